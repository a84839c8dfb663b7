/*
 * Shows the twelve horoscope signs as a grid and keeps the user's single horoscope notification
 * choice in sync with the server, local preferences and the stored notification settings.
 * onPostViewCreated fills horoscopeItems before building the adapter, because the adapter is
 * created over that list. A tap either opens a confirmation pop-up (subscribe) or unsubscribes at
 * once. Each change is sent to the API first, and only a successful response saves the chosen id
 * in preferences. The stored settings are updated separately. onResume and list setup both read
 * that saved id back to highlight the selected sign.
 */
package com.calrinix.portail.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.HoroscopeItem;
import com.calrinix.portail.model.NotificationParam;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.network.BPortailAPI;
import com.calrinix.portail.network.BaseResponse;
import com.calrinix.portail.ui.adapter.HoroscopeAdapter;
import com.calrinix.portail.ui.decorators.HoroscopeDecorator;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Actions;

/**
 * Fragment class for Lifestyle screen
 */
public class LifestyleFragment extends BaseFragment {
    private static final String TAG = LifestyleFragment.class.getSimpleName();

    /**
     * Used twice: as the notification type sent to the API, and as the label matched in the stored
     * notification params.
     */
    private static final String ITEM_TYPE = "astro";
    /**
     * Column count shared by the decorator and the grid, so the spacing matches the layout.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Passed to HoroscopeDecorator as its spacing value.
     */
    private static final int DIVIDER_SIZE = 15;
    /**
     * Fragment-manager tag under which the confirmation pop-up is shown.
     */
    private static final String POPUP_TAG = "horoscopeTag";

    @BindView(R.id.lifestyle_horoscope_list)
    protected RecyclerView recyclerView;

    /**
     * Filled once by initHoroscopeItems and handed to the adapter, which displays these same
     * items.
     */
    private List<HoroscopeItem> horoscopeItems = new ArrayList<>();
    /**
     * Stays null until the view is created, which is why onResume checks it before use.
     */
    private HoroscopeAdapter horoscopeAdapter;

    /**
     * Package-private so LifestyleFragment_MembersInjector can assign it directly.
     */
    @Inject BPortailAPI btApi;
    @Inject Database db;

    public static LifestyleFragment newInstance() {
        return new LifestyleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are set before the base
        // class's creation code runs.
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lifestyle;
    }

    @Override
    protected void onPostViewCreated(View view, Bundle savedInstanceState) {
        // The items must exist before initHoroscopeList builds the adapter over them.
        initHoroscopeItems();
        initHoroscopeList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // onResume can run before any view is created, so there may be no adapter yet. Reselecting
        // here picks up a choice saved while the screen was away.
        if (horoscopeAdapter != null) {
            horoscopeAdapter.selectItemById(loadHoroscopeItem());
        }
    }

    /**
     * Init list with Horoscopes
     */
    private void initHoroscopeList() {
        horoscopeAdapter = new HoroscopeAdapter(getActivity(), horoscopeItems, stringResourcesManager);
        horoscopeAdapter.setOnItemClickListener(new HoroscopeAdapter.OnItemClickListener() {
            @Override
            public void onClick(final HoroscopeItem horoscopeItem, final boolean subscribe) {
                // Show pop-up horoscope
                final HoroscopePopupFragment horoscopePopupFragment =
                        HoroscopePopupFragment.newInstance(horoscopeItem.getImageResId());

                // Subscribing waits for the pop-up's OK. Unsubscribing skips the pop-up and
                // updates the API and the stored settings at once.
                if (subscribe) {
                    horoscopePopupFragment.show(getActivity()
                            .getFragmentManager(), POPUP_TAG);
                } else {
                    updateHoroscopeNotif(horoscopeItem.getId(), subscribe);
                    updateHoroscopeInDB(horoscopeItem.getName(), subscribe);
                }

                // Update the subscription once the pop-up is confirmed
                horoscopePopupFragment.setHoroscopePopupListener(new HoroscopePopupFragment.HoroscopePopupListener() {
                    // Reached only through the pop-up, so it applies the subscribe choice captured
                    // when the item was tapped.
                    @Override
                    public void onOKClick() {
                        updateHoroscopeNotif(horoscopeItem.getId(), subscribe);
                        updateHoroscopeInDB(horoscopeItem.getName(), subscribe);
                    }

                    @Override
                    public void onDismiss() { /** Unused */ }
                });
            }
        });

        // Add divider between items in list
        recyclerView.addItemDecoration(new HoroscopeDecorator(SPAN_COUNT, DIVIDER_SIZE, false));

        // Position 0 takes all 3 columns and every other item takes one. With 12 items, the first
        // fills its own row and the other 11 fill rows of 3, 3, 3 and 2.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return position == 0 ? SPAN_COUNT : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(horoscopeAdapter);
        // Highlights the id last confirmed by the server, read back from preferences.
        horoscopeAdapter.selectItemById(loadHoroscopeItem());
    }

    /**
     * Init Horoscopes
     */
    private void initHoroscopeItems() {
        // Ids 1 to 12 are the values sent to the API and saved in preferences, so selectItemById
        // depends on them.
        horoscopeItems.add(new HoroscopeItem(1,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_1),
                R.drawable.horoscope_1));
        horoscopeItems.add(new HoroscopeItem(2,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_2),
                R.drawable.horoscope_2));
        horoscopeItems.add(new HoroscopeItem(3,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_3),
                R.drawable.horoscope_3));
        horoscopeItems.add(new HoroscopeItem(4,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_4),
                R.drawable.horoscope_4));
        horoscopeItems.add(new HoroscopeItem(5,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_5),
                R.drawable.horoscope_5));
        horoscopeItems.add(new HoroscopeItem(6,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_6),
                R.drawable.horoscope_6));
        horoscopeItems.add(new HoroscopeItem(7,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_7),
                R.drawable.horoscope_7));
        horoscopeItems.add(new HoroscopeItem(8,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_8),
                R.drawable.horoscope_8));
        horoscopeItems.add(new HoroscopeItem(9,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_9),
                R.drawable.horoscope_9));
        horoscopeItems.add(new HoroscopeItem(10,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_10),
                R.drawable.horoscope_10));
        horoscopeItems.add(new HoroscopeItem(11,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_11),
                R.drawable.horoscope_11));
        horoscopeItems.add(new HoroscopeItem(12,
                stringResourcesManager.getString(getActivity(), R.string.horoscope_12),
                R.drawable.horoscope_12));
    }

    private int loadHoroscopeItem() {
        // Returns the id stored by saveAstroNotif after a successful API update.
        return PreferencesUtil.getAstroNotif(getActivity());
    }

    /**
     * Update horoscope notification
     * @param id the horoscope Item id
     * @param subscribe true if user subscribe for true, false if user unsubscribe
     */
    private void updateHoroscopeNotif(final int id, final boolean subscribe) {
        // The value sent is the sign id as text when subscribing (id 5 sends "5"), and the literal
        // "false" when unsubscribing.
        btApi.updateNotificationStatus(PreferencesUtil.getFCMToken(getActivity()),
                ITEM_TYPE,
                subscribe ? String.valueOf(id) : "false",
                CalrinixApplication.get(getActivity()).getLocale())
                                            .subscribe(new Action1<BaseResponse>() {
                                                @Override
                                                public void call(final BaseResponse response) {
                                                    // Preferences change only on success. Errors go to
                                                    // Actions.empty(), so after a failure the saved
                                                    // selection stays as it was.
                                                    PreferencesUtil.saveAstroNotif(
                                                            getActivity(), id, subscribe);
                                                    HCNXLog.w(TAG, "updateHoroscopeNotif SuccessFull: "
                                                            + response.toString());
                                                }
                                            }, Actions.empty());
    }

    /**
     * Changes the stored NEW notification settings without waiting for the API. It exits without
     * saving when nothing is stored or the param list is null or empty.
     */
    private void updateHoroscopeInDB(final String label, final boolean subscribe) {
        // Get Old Notif
        Notifications notifications = db.getNotifications(DBSerializedBean.Type.NEW);

        if (notifications == null || notifications.getNotificationParams() == null
                || notifications.getNotificationParams().isEmpty()) {
            return;
        }

        List<NotificationParam> params = notifications.getNotificationParams();
        if (params == null || params.isEmpty()) {
            return;
        }

        // Every param labelled "astro" gets the subscribe flag, and the whole Notifications object
        // is saved again after each match.
        for (NotificationParam param : params) {
            if (param.getLabel().equals(ITEM_TYPE)) {
                // Save in DB as new params
                param.setActive(subscribe);
                db.saveNotifications(DBSerializedBean.Type.NEW, notifications);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getAnalyticsScreenName() {
        // Screen name comes from a string resource, so it follows the app's resources.
        return getString(R.string.analytics_lifestyle);
    }
}
