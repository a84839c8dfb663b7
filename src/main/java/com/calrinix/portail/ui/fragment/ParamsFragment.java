package com.calrinix.portail.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.NotificationParam;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.network.BPortailAPI;
import com.calrinix.portail.network.BaseResponse;
import com.calrinix.portail.ui.activity.MainActivity;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PreferencesUtil;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Actions;

/**
 * Settings screen that adds one switch per stored notification param and reacts to the switches
 * being toggled.
 */
public class ParamsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

	private static final String TAG = ParamsFragment.class.getSimpleName();

	@Inject
	Database db;

	@Inject
	BPortailAPI btApi;

	@Inject
	StringResourcesManager stringResourcesManager;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection comes before anything else because onViewCreated and the change handlers read
		// db, btApi and stringResourcesManager.
		CalrinixApplication.get().getPortailComponent().inject(this);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The preference key is the packaged my_account_title string, the key declared in
		// R.xml.preferences.
		final Preference myAccountPref = getPreferenceManager().findPreference(getActivity().getString(
																												R.string.my_account_title));
		myAccountPref.setTitle(stringResourcesManager.getString(getActivity(), R.string.my_account_subscribe));

		// Display notifications parameters
		final Notifications notifs = db.getNotifications(DBSerializedBean.Type.NEW);
		if (notifs != null) {
			if (notifs.getNotificationParams() != null && !notifs.getNotificationParams().isEmpty()) {
				final List<NotificationParam> params = notifs.getNotificationParams();
				if (params != null && !params.isEmpty()) {
					addPreferences(params);
				}
			}
		}
	}

	/**
	 * Adds a switch preference to the notifications group for each notification param.
	 * @see #onPreferenceChange(Preference, Object)
	 * @param params stored notification params.
	 */
	private void addPreferences(final List<NotificationParam> params) {
		// "notifs_group" has to be a PreferenceCategory key in R.xml.preferences.
		final PreferenceCategory category = (PreferenceCategory) getPreferenceManager().findPreference("notifs_group");

		// Create all the Switch preference
		for (final NotificationParam param : params) {
			final SwitchPreference preference = new SwitchPreference(getActivity());
			preference.setTitle(param.getTitle());
			// The label becomes the key that onPreferenceChange compares, case-insensitively, with
			// "meteo" and "astro".
			preference.setKey(param.getLabel());
			preference.setSwitchTextOn(stringResourcesManager.getString(getActivity(), R.string.yes));
			preference.setSwitchTextOff(R.string.no);

			if (param.getLabel().equalsIgnoreCase("astro")) {
				// The astro switch is on for a stored value of 0 or more; turning it off stores
				// -1, which reads as off here.
				if (PreferencesUtil.getAstroNotif(getActivity()) >= 0) {
					preference.setChecked(true);
				} else {
					preference.setChecked(false);
				}
			}

			preference.setOnPreferenceChangeListener(this);
			category.addPreference(preference);
		}
	}

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object newValue) {
		if (newValue instanceof Boolean) {
			final boolean want = (boolean) newValue;
			// Only switching meteo on shows the popup; switching it off is simply accepted.
			if (preference.getKey().equalsIgnoreCase("meteo") && (Boolean)newValue) {
				showMeteoPopUp();
			} else if (preference.getKey().equalsIgnoreCase("astro")) {
				// Send update notif event Backend

				if (want)
				{
					// If we want to set it to true, we do redirect to lifestyle and don't save the preference
					preference.getEditor().remove(preference.getKey()).commit();
					// Returning false rejects the change, so the switch stays off and nothing is
					// stored for this key.
					redirectToLifestyle();
					return false;
				}
				// Switching astro off stores -1 first, then tells the backend.
				PreferencesUtil.saveAstroNotif(getActivity(), -1, want);
				updateNotification(preference.getKey(), (boolean) newValue);
			}
		}
		// Other keys and non-Boolean values are accepted and saved as they are.
		return true;
	}

	private void redirectToLifestyle() {
		Intent intent = MainActivity.generateIntent(getActivity(), "lifestyle");
		// Result code 1 with the intent built for "lifestyle" is handed back to the calling activity
		// before this one closes.
		getActivity().setResult(1, intent);
		getActivity().finish();
	}

	private void showMeteoPopUp() {
		final BaseDialogFragment meteoPopUpDialog = MeteoPopUpDialog.newInstance(new Bundle());
		meteoPopUpDialog.show(getFragmentManager(), MeteoPopUpDialog.TAG);
	}

	/**
	 * Post update notification request for the given topic and the status.
	 * @param param Action String (Use Params of switches preference).
	 * @param status Topic on/off.
	 */
	private void updateNotification(final String param, final boolean status) {
		// The status goes as the text "true" or "false", together with the FCM token and the app
		// locale.
		btApi.updateNotificationStatus(PreferencesUtil.getFCMToken(getActivity()),
									   param,
									   String.valueOf(status),
									   CalrinixApplication.get(getActivity()).getLocale())
			 .doOnError(new Action1<Throwable>() {
				 @Override
				 public void call(final Throwable throwable) {
					 showError(stringResourcesManager.getString(getActivity(), R.string.error_notif_post) + throwable.getMessage());
				 }
			 })
			 .subscribe(new Action1<BaseResponse>() {
				 @Override
				 public void call(final BaseResponse response) {
					 HCNXLog.w(TAG, "updateNotif SuccessFull: " + response.toString());
				 }
			 }, Actions.empty());
	}

	/**
	 * Shows the given error message in a popup.
	 */
	private void showError(final String error) {
		final ErrorPopupFragment errorFragment = ErrorPopupFragment.newInstance(error);
		errorFragment.show(getFragmentManager(), TAG);
	}

}
