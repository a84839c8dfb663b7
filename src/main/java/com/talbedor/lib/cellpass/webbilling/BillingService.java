/*
 * Handles three action intents, then stops itself after each one. A return from billing removes
 * the notification, records the transaction id it carries in the static field, and has the current
 * CellpassBilling finish the billing. Going to the background posts a notification whose tap
 * reopens the billing activity; coming back to the front removes it. All three share one
 * notification id, so each cancel removes the one that was posted.
 */
package com.talbedor.lib.cellpass.webbilling;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.talbedor.lib.cellpass.CellpassBilling;
import com.talbedor.lib.cellpass.activities.CellpassWebBilling;
import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.utils.Funcs;

/**
 * Keeps the current Cellpass transaction, finishes it when the billing page returns to the
 * application, and shows a notification leading back to the billing page while the application
 * is in the background.
 */
public class BillingService extends Service {
	
	public static final String ACTION_APP_BACK_TO_FRONT = "com.talbedor.lib.cellpass.billing.APP_BACK_TO_FRONT";
	public static final String ACTION_RETURN_FROM_BILLING = "com.talbedor.lib.cellpass.billing.RETURN_FROM_BILLING";
	public static final String ACTION_APP_GOES_TO_BACK = "com.talbedor.lib.cellpass.billing.APP_GOES_TO_BACK";
	public static final String KEY_RETURNED_URI = "transaction_returned_uri";
	
	private static final String NOTIF_CHANNEL_ID = "cellpass_billing";
	private static final int NOTIF_ID = 0xCE11;
	
	/**
	 * Static, so it outlives each short-lived service instance and can be read through the static
	 * getter while the process lives.
	 */
	private static String cellpassCurrentTransactionId = null;
	
	public static String getCellpassCurrentTransactionId() {
		return cellpassCurrentTransactionId;
	}
	
	public static void setCellpassCurrentTransactionId(String transactionId) {
		cellpassCurrentTransactionId = transactionId;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service works only through started intents.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gives a null action, which matches no branch, so the service only stops.
		String action = intent != null ? intent.getAction() : null;
		if (Defines.DEBUG) {
			Funcs.d("BillingService : " + action);
		}
		
		if (ACTION_RETURN_FROM_BILLING.equals(action)) {
			billingReturned(intent);
		} else if (ACTION_APP_GOES_TO_BACK.equals(action)) {
			showBackToBillingNotification(intent);
		} else if (ACTION_APP_BACK_TO_FRONT.equals(action)) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIF_ID);
		}
		
		// Stopping with this startId leaves the service running if a newer command has arrived
		// meanwhile; START_NOT_STICKY keeps a killed service from being restarted with a null
		// intent.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
	
	/**
	 * The billing page is over : the current billing asks the servers for the outcome
	 */
	protected void billingReturned(Intent intent) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIF_ID);
		
		String transactionId = intent.getStringExtra(CellpassWebBilling.KEY_TRANSACTION_ID);
		// A return without this extra keeps the id set earlier, for example through
		// setCellpassCurrentTransactionId.
		if (transactionId != null) {
			cellpassCurrentTransactionId = transactionId;
		}
		if (Defines.DEBUG) {
			Funcs.d("Return from billing, transaction " + cellpassCurrentTransactionId + " : " + intent.getStringExtra(KEY_RETURNED_URI));
		}
		
		CellpassBilling billing = CellpassBilling.getCurrentBilling();
		Activity activity = billing != null ? billing.getActivity() : null;
		// With no current billing, or one without an activity, the outcome is not fetched here.
		if (activity != null) {
			billing.finishBillingWithBcuId(activity);
		}
	}
	
	protected void showBackToBillingNotification(Intent intent) {
		int iconResId = intent.getIntExtra(CellpassWebBilling.KEY_NOTIF_ICON_RES_ID, -1);
		// Without the icon extra the default -1 applies and no notification is posted, since one
		// cannot be built without a small icon.
		if (iconResId < 0) {
			return;
		}
		String title = intent.getStringExtra(CellpassWebBilling.KEY_NOTIF_TITLE);
		
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a notification needs a channel; the title doubles as its name,
			// falling back to the channel id.
			manager.createNotificationChannel(new NotificationChannel(NOTIF_CHANNEL_ID, title != null ? title : NOTIF_CHANNEL_ID,
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		
		Intent backIntent = new Intent(intent.getStringExtra(CellpassWebBilling.KEY_NOTIF_ACTION));
		backIntent.setPackage(getPackageName());
		backIntent.putExtra(CellpassWebBilling.KEY_OPEN_FROM_NOTIF, true);
		// With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent and
		// replaces its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification = new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
				.setSmallIcon(iconResId)
				.setContentTitle(title)
				.setContentText(intent.getStringExtra(CellpassWebBilling.KEY_NOTIF_TEXT))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		// Posting under the same id replaces an earlier notification instead of adding a second
		// one.
		manager.notify(NOTIF_ID, notification);
	}
	
}
