/*
 * Shows a dialog listing the device's contacts, sorted by display name, for a file and file type
 * passed in as arguments. Once the view exists the arguments are parsed. Each resume then checks
 * the write-contacts permission and, when it is held, queries the contacts provider and gives the
 * cursor to a ContactAdapter along with the file, the type and the string manager. The fragment
 * owns the cursor: it closes it on stop and again before each new query, and detaches the adapter
 * first both times. When the query returns no rows the list is hidden and an empty-state label is
 * shown instead.
 */
package com.calrinix.portail.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrinix.portail.R;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.ui.adapter.ContactAdapter;
import com.calrinix.portail.util.PermissionsUtil;

import java.io.File;

import rx.functions.Action0;

public class ContactListFragment extends BaseDialogFragment {

    private static final String KEY_FILE = "file";
    private static final String KEY_FILE_TYPE = "file_type";
    private static final int REQUEST_WRITE_CONTACTS = 2;

    /**
     * Sort order passed to the contacts query: ascending by display name.
     */
    private static final String SORTING = "display_name ASC";

    @BindView(R.id.contact_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.contact_list_title)
    TextView titleTextView;
    @BindView(R.id.contact_list_is_empty)
    TextView isEmptyTextView;

    /**
     * Picks DISPLAY_NAME_PRIMARY on Honeycomb and later, and DISPLAY_NAME before that.
     */
    @SuppressLint("InlinedApi")
    private static final String[] PROJECTION =
            {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.LOOKUP_KEY,
                    Build.VERSION.SDK_INT
                            >= Build.VERSION_CODES.HONEYCOMB ?
                            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                            ContactsContract.Contacts.DISPLAY_NAME
            };

    private File file;
    private FileType fileType;

    /**
     * Shared by the query action and onStop; it stays non-null after being closed, so code that
     * reads it must not assume the cursor is open.
     */
    private Cursor contactsCursor;

    /**
     * Kept until a permission result arrives, so onRequestPermissionsResult can run it later.
     */
    private Action0 onPermissionGrantedAction;

    /**
     * file and fileType must both be non-null, because their path and enum name are read here;
     * they are stored as strings so the fragment can be rebuilt from its arguments.
     */
    public static ContactListFragment newInstance(File file, FileType fileType) {
        ContactListFragment fragment = new ContactListFragment();

        Bundle args = new Bundle();
        args.putString(KEY_FILE, file.getAbsolutePath());
        args.putString(KEY_FILE_TYPE, fileType.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onPostViewCreated(View view, Bundle savedInstanceState) {
        // Must run before any query, because the adapter built in initContactsCursor takes file
        // and fileType.
        parseArguments(getArguments());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        titleTextView.setText(stringResourcesManager.getString(getActivity(), R.string.product_details_set_to_contact));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen queries the contacts again and picks
        // up any changes.
        checkContactsPermission(initContactsCursor());
    }

    /**
     * Wraps the query in a deferred action so it can run either at once or after the permission
     * prompt.
     */
    private Action0 initContactsCursor() {
        return new Action0() {
            @Override
            public void call() {
                // A cursor left open by a pause without a stop is closed before the new query.
                recyclerView.setAdapter(null);
                if (contactsCursor != null) {
                    contactsCursor.close();
                }
                contactsCursor = getActivity().getContentResolver().query(
                        ContactsContract.Contacts.CONTENT_URI,
                        null,
                        null,
                        null,
                        SORTING);

                // A null cursor and a cursor with zero rows both fall to the empty-state branch.
                if (contactsCursor != null && contactsCursor.getCount() > 0) {
                    recyclerView.setAdapter(new ContactAdapter(getActivity(), contactsCursor, file, fileType, stringResourcesManager));
                    isEmptyTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    isEmptyTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching the adapter before closing keeps the list from binding rows from a closed
        // cursor.
        recyclerView.setAdapter(null);
        if (contactsCursor != null) {
            contactsCursor.close();
        }
    }

    /**
     * A missing bundle or missing keys leave file and fileType unchanged, so they may still be
     * null when the adapter is built.
     */
    protected void parseArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey(KEY_FILE)) {
                String filePath = args.getString(KEY_FILE);
                if (filePath != null) {
                    file = new File(filePath);
                }
            }

            if (args.containsKey(KEY_FILE_TYPE)) {
                String fileTypeString = args.getString(KEY_FILE_TYPE);
                if (fileTypeString != null) {
                    // Enum valueOf throws IllegalArgumentException when the stored name matches no
                    // FileType constant.
                    fileType = FileType.valueOf(fileTypeString);
                }
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_contact_list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_CONTACTS:
                // The stored action runs only for a single granted result; a denial, an empty
                // result array or no stored action leaves the list unbuilt until the next resume
                // tries again.
                if ((grantResults.length == 1)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && (onPermissionGrantedAction != null)) {
                    onPermissionGrantedAction.call();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A null action is ignored: nothing is stored and no permission check is made.
     */
    private void checkContactsPermission(Action0 onPermissionGrantedAction) {
        if (onPermissionGrantedAction != null) {
            this.onPermissionGrantedAction = onPermissionGrantedAction;

            String describeText = stringResourcesManager.getString(getActivity(), R.string.permission_describe_write_contacts);
            // When verifyPermissions returns true the action runs now; otherwise it waits for
            // onRequestPermissionsResult with request code REQUEST_WRITE_CONTACTS.
            if (PermissionsUtil.verifyPermissions(getActivity(), Manifest.permission.WRITE_CONTACTS, REQUEST_WRITE_CONTACTS, describeText)) {
                this.onPermissionGrantedAction.call();
            }
        }
    }

    @OnClick(R.id.contact_list_close)
    public void onDismissClick(View view) {
        // Allowing state loss lets the close tap dismiss the dialog even after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

}
