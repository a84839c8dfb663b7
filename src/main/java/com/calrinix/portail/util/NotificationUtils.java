package com.calrinix.portail.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.calrinix.portail.R;
import com.calrinix.portail.model.NotificationNewsletter;
import com.calrinix.portail.ui.activity.DeepLinkActivity;
import com.calrinix.portail.ui.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notifications utils for displaying notifications.
 */
public class NotificationUtils {
    // Deeplink to main activity
    private static final String HOME_PAGE_URL = "logicomp://main";
    /**
     * Id source for notifications posted without a type. It starts at 1320 and grows by one per
     * post, so untyped ids run 1321, 1322, and so on. These stay above the fixed NotificationType
     * ids.
     */
    private static int notificationId = 1320;
    private static final Logger LOGGER = LoggerFactory.getLogger(NotificationUtils.class.getSimpleName());

    private NotificationUtils() {
    }

    /**
     * Creates a notification with content
     *
     * @param context         of the notification
     * @param smallIconResId  small icon for the notification
     * @param title           of the notification
     * @param message         of the notification
     * @param soundUri        sound of the notification
     * @param universalLinkUri to open on click on the notification
     * @return {@link Notification} object
     */
    public static Notification createNotification(final Context context, @DrawableRes final int smallIconResId, @NonNull final String title, @NonNull final String message, final Uri soundUri, final Uri universalLinkUri) {

        // BigTextStyle lets a long message expand instead of being cut to one line.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message));

        // A zero or negative resource id is never passed to the builder.
        if (smallIconResId > 0) {
            notificationBuilder.setSmallIcon(smallIconResId);
        }

        if (soundUri != null) {
            notificationBuilder.setSound(soundUri);
        }

        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder
                .setContentIntent(getPushIntent(context, universalLinkUri))
                .setAutoCancel(true);

        return notificationBuilder.build();
    }

    /**
     * Show notification to user
     *
     * @param context          of notification
     * @param notification     to show
     * @param notificationType {@link NotificationType} id of Notification
     */
    public static void showNotification(final Context context, final Notification notification, final NotificationType notificationType) {
        // The counter advances on every call, even when a type supplies the id or notifications
        // are disabled.
        notificationId++;
        final NotificationManager hNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A stored true under NOTIFICATIONS suppresses the post entirely; the notification object
        // is simply dropped.
        if (!PreferencesUtil.isNotificationsDisabled(context)) {
            // Typed posts reuse a fixed id (100, 200 or 300), so a new one replaces the earlier
            // notification of that type. Untyped posts always get a new id and stack.
            hNotificationManager.notify(notificationType == null ? notificationId : notificationType.notificationId, notification);
        }
    }

    /**
     * Show notification to user
     *
     * @param context                   of notification
     * @param title                     of notification
     * @param message                   of notification
     * @param universalLinkString universalLink to open on click on notification, the home page if null
     */
    public static void showNotification(final Context context, final String title, final String message, final String universalLinkString) {
        // With no type, the id comes from the counter.
        NotificationUtils.showNotification(context, title, message, universalLinkString, null, null);
    }

    /**
     * Show a newsletter notification with a large icon downloaded from uriImage
     */
    public static void showNotification(final Context context, final String title, final String message, final String universalLinkString, final String uriImage) {

        // Before Jelly Bean no image is fetched, and a plain notification goes out under the
        // NEWSLETTER id. Otherwise the task downloads the image first. Its sound is null, so that
        // path is silent unless it falls back.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            showNotification(context, title, message, universalLinkString, NotificationType.NEWSLETTER);
        } else {
            // A null link opens the main screen through HOME_PAGE_URL, so the task always holds a
            // non-null link.
            Uri universalLinkUri = universalLinkString == null ? Uri.parse(HOME_PAGE_URL) : Uri.parse(universalLinkString);
            new SendNotification(context, title, message, universalLinkUri, R.drawable.ic_launcher, uriImage,null, NotificationType.NEWSLETTER).execute();
        }
    }

    /**
     * Show notification to user
     *  @param context                    of notification
     * @param title                      of notification
     * @param message                    of notification
     * @param universalLinkString   to open on click on notification, the home page if null
     * @param notificationType type of notification
     */
    public static void showNotification(final Context context, final String title, final String message, final String universalLinkString, final NotificationType notificationType) {
        showNotification(context, title, message, universalLinkString, null, notificationType);
    }

    /**
     * Show notification to user
     *
     * @param context                    of notification
     * @param title                      of notification
     * @param message                    of notification
     * @param universalLinkString   to open on click on notification, the home page if null
     * @param notificationType type of notification
     */
    public static void showNotification(final Context context, final String title, final String message, final String universalLinkString, final String uriImage, final NotificationType notificationType) {

        // Every notification built here plays the default notification sound.
        Uri hSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Uri universalLinkUri = universalLinkString == null ? Uri.parse(HOME_PAGE_URL) : Uri.parse(universalLinkString);

        final Notification hNotification = createNotification(context, R.drawable.ic_launcher, title, message, hSoundUri, universalLinkUri);
        showNotification(context, hNotification, notificationType);
    }

    /**
     *  showNotification showNewsLetterNotification (seulement si actif = 0)
     * @param context
     * @param notificationPopupContextNotNull
     */
    public static void showNewsLetterNotification(final Context context, @NonNull final NotificationNewsletter notificationPopupContextNotNull) {
        // Only an active value of 0 shows it. The button text becomes the title, the description
        // the message, and the button URL the click target.
        if (notificationPopupContextNotNull.getActive() == 0) {
            showNotification(context, notificationPopupContextNotNull.getBtnText(), notificationPopupContextNotNull.getDescription(), notificationPopupContextNotNull.getBtnURL(), NotificationType.NEWSLETTER);
        }
    }

    /**
     * @param context of the application
     * @param universalLinkUri to open on click on the notification
     * @return {@link PendingIntent} to open the {@link com.calrinix.portail.ui.activity.DeepLinkActivity} or the {@link com.calrinix.portail.ui.activity.MainActivity}
     */
    private static PendingIntent getPushIntent(final Context context, final Uri universalLinkUri) {

        Intent intentMain = new Intent();

        // A link whose scheme matches deep_link_scheme, compared ignoring case, opens
        // DeepLinkActivity. Any other link goes to MainActivity as an ACTION_VIEW intent.
        if (universalLinkUri!=null && TextUtil.equalsCaseInsensitive(universalLinkUri.getScheme(), context.getString(R.string.deep_link_scheme))) {
            intentMain.setClass(context, DeepLinkActivity.class);
        } else {
            intentMain = new Intent(Intent.ACTION_VIEW, universalLinkUri, context, MainActivity.class);
            // The intent names MainActivity explicitly, so it resolves whenever that activity is
            // in this package. The link is then also passed as the "url" extra.
            if(intentMain.resolveActivity(context.getPackageManager()) != null) {
                intentMain.putExtra("url", universalLinkUri.toString());
            }
        }
        // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target activity and closes
        // the activities above it, instead of stacking a new copy.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The DeepLinkActivity branch carries no data until this line.
        intentMain.setData(universalLinkUri);
        // Request code 0 and no flags: an equal intent with the same action, data and class
        // returns the existing PendingIntent. Different links differ in data, so each gets its
        // own.
        return PendingIntent.getActivity(context, 0, intentMain, 0);
    }

    /**
     * Notification types for Free applications, Astro notifications...
     */
    public enum NotificationType {
        /**
         * Fixed ids, all below the counter's range. Each type therefore shows at most one
         * notification at a time.
         */
        FREE_WORKFLOW(100), NEWSLETTER(200), HOROSCOPE(300);
        final int notificationId;

        NotificationType(final int id) {
            notificationId = id;
        }
    }

    /**
     * Task to download the large icon and display a notification
     */
    private static class SendNotification extends AsyncTask<String, Void, Bitmap> {

        Context context;
        private Uri deepLink;
        private int idSmallIcon;
        private Uri sound;
        String title;
        String message;
        private String urlLargeImage;
        private NotificationType notificationType;

        /**
         * Holds everything needed to build the notification once the image arrives. execute() is
         * called without arguments; only urlLargeImage is fetched.
         */
        public SendNotification(Context context, String title, String message, Uri deepLink, int sIcon, String uriLargeIcon, Uri sound, NotificationType notificationType) {
            this.context = context;
            this.deepLink = deepLink;
            this.idSmallIcon = sIcon;
            this.sound = sound;
            this.title = title;
            this.message = message;
            this.urlLargeImage = uriLargeIcon;
            this.notificationType = notificationType;
        }

        // fetches the large icon from the urlLargeImage link
        @Override
        protected Bitmap doInBackground(String... urls) {

            // A malformed or null URL, or any I/O failure, returns null. An undecodable stream
            // also gives a null bitmap. onPostExecute turns null into a plain notification. The
            // stream and the connection are closed either way.
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlLargeImage);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();

                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(Bitmap resultBigPictureBitmap) {

                // Without a bitmap, the same title, message and link go out through the compat
                // path under the NEWSLETTER id.
                if (resultBigPictureBitmap != null) {
                    super.onPostExecute(resultBigPictureBitmap);

                    try {

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        PendingIntent contentIntent = getPushIntent(context, deepLink);

                        // Uses the framework builder, which is why this method targets Jelly Bean.
                        Notification.Builder notification = new Notification.Builder(context);

                        notification = notification.setContentTitle(title);
                        notification = notification.setContentText(message);
                        notification = notification.setContentIntent(contentIntent);
                        notification
                                .setAutoCancel(true)
                                .build();

                        if (resultBigPictureBitmap != null) {
                            notification.setLargeIcon(resultBigPictureBitmap);
                        }

                        // Same guard as createNotification: no icon is set for a non-positive id.
                        if (idSmallIcon > 0) {
                            notification.setSmallIcon(idSmallIcon);
                        }

                        if (sound != null) {
                            notification.setSound(sound);
                        }

                        // Posted under the type's fixed id, so it replaces any earlier
                        // notification of that type.
                        if (!PreferencesUtil.isNotificationsDisabled(context)) notificationManager.notify(notificationType.notificationId, notification.build());

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while building or posting retries through the compat path.
                        // That path also adds the default sound.
                        NotificationUtils.showNotification(context, title, message, deepLink.toString(), NotificationType.NEWSLETTER);
                    }
                } else {
                    NotificationUtils.showNotification(context, title, message, deepLink.toString(), NotificationType.NEWSLETTER);
                }
        }
    }
}
