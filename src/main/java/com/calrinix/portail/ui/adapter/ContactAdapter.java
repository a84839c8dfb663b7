package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.util.RingtoneUtil;
import com.calrinix.portail.util.WallpaperUtil;
import com.squareup.otto.Bus;

import java.io.File;

import javax.inject.Inject;

/**
 * Shows one row per contact of the cursor. A tap gives the file to that contact: a ringtone
 * becomes its personal ringtone, a wallpaper its photo. The result is posted on the bus as an
 * AlertMessageEvent by the util that does the work.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private static final String COLUMN_DISPLAY_NAME = "display_name";

    @Inject
    Bus bus;

    private Context context;
    private LayoutInflater inflater;
    private Cursor contactsCursor;
    private File file;
    private FileType fileType;
    private StringResourcesManager stringResourcesManager;

    /**
     * The cursor must hold the Contacts _ID and display_name columns; it stays owned by the
     * caller, which closes it.
     */
    public ContactAdapter(Context context, Cursor contactsCursor, File file, FileType fileType,
                          StringResourcesManager stringResourcesManager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contactsCursor = contactsCursor;
        this.file = file;
        this.fileType = fileType;
        this.stringResourcesManager = stringResourcesManager;
        CalrinixApplication.get().getPortailComponent().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root is the TextView showing the contact's name.
        return new ViewHolder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        contactsCursor.moveToPosition(position);
        holder.nameTextView.setText(contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(COLUMN_DISPLAY_NAME)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactsCursor.getCount();
    }

    private void onContactClick(int position) {
        switch (fileType) {
            case RINGTONE:
                RingtoneUtil.setPersonalContactRingtone(context, file, contactsCursor, position,
                        stringResourcesManager, bus);
                break;

            case WALLPAPER:
                contactsCursor.moveToPosition(position);
                String contactId = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // The photo row belongs to a raw contact, so the contact's id is turned into the
                // id of its (first) raw contact.
                String rawContactId = getRawContactId(contactId);
                if (rawContactId != null) {
                    WallpaperUtil.setContactPhoto(context, file, rawContactId, stringResourcesManager, bus);
                }
                break;

            default:
                break;
        }
    }

    private String getRawContactId(String contactId) {
        String rawContactId = null;
        Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + " = ?",
                new String[]{contactId},
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                rawContactId = cursor.getString(0);
            }
            cursor.close();
        }
        return rawContactId;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView;
        }
    }
}
