/*
 * Robolectric tests of the newsletter notification. One test restarts the app through AppHost and
 * edits the stored OLD copy of the notifications in the app's database between starts. The other
 * calls NotificationUtils directly and checks NotificationNewsletter equality. Both count what the
 * notification manager's shadow holds, so a count covers every notification posted so far in the
 * test unless cancelAll clears it first.
 */
package com.calrinix.portail.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.NotificationNewsletter;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.util.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The newsletter notification at start. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterNotificationTest {

    /**
     * The shadow of this manager records posted notifications, which the tests count and read.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) CalrinixApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static NotificationNewsletter newsletter(int active, String description, String btnText, String btnURL) {
        NotificationNewsletter newsletter = new NotificationNewsletter();
        newsletter.setActive(active);
        newsletter.setDescription(description);
        newsletter.setBtnText(btnText);
        newsletter.setBtnURL(btnURL);
        return newsletter;
    }

    @Test
    public void aNewsletterThatDiffersFromTheStoredOneIsNotifiedOnce() throws Exception {
        SplashScreenActivity first = (SplashScreenActivity) AppHost.startApp();
        // A fresh start posts nothing, so the single notification counted later comes from the
        // edited copy alone.
        assertEquals(0, shadowOf(notifications()).size());

        // the newsletter the server sent before this one
        Notifications stored = first.db.getNotifications(DBSerializedBean.Type.OLD);
        // These are read before the edit, and they are the fields the restarted app is expected to
        // show: only the stored description changes, so the incoming newsletter still carries
        // these values.
        String title = stored.getNotificationNewsletter().getBtnText();
        String text = stored.getNotificationNewsletter().getDescription();
        stored.getNotificationNewsletter().setDescription("Last week's news");
        first.db.saveNotifications(DBSerializedBean.Type.OLD, stored);
        // The second start finds its newsletter unlike the stored one and posts it.
        AppHost.startApp();
        assertEquals(1, shadowOf(notifications()).size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // Clearing the shadow's list makes the next count cover the third start alone; zero means
        // the second start left a stored copy equal to the incoming one.
        notifications().cancelAll();
        AppHost.startApp();
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void anyChangedFieldIsAChangeAndOnlyActiveZeroIsShown() {
        NotificationNewsletter news = newsletter(0, "News", "See", "http://news.example/1");
        // The newsletters are equal on the same four values and unequal when any single one of
        // them changes.
        assertEquals(news, newsletter(0, "News", "See", "http://news.example/1"));
        assertNotEquals(news, newsletter(1, "News", "See", "http://news.example/1"));
        assertNotEquals(news, newsletter(0, "Other", "See", "http://news.example/1"));
        assertNotEquals(news, newsletter(0, "News", "Open", "http://news.example/1"));
        assertNotEquals(news, newsletter(0, "News", "See", "http://news.example/2"));

        // Active 1 posts nothing; the count of one after posting news shows that only the active 0
        // newsletter was added.
        NotificationUtils.showNewsLetterNotification(CalrinixApplication.get(), newsletter(1, "News", "See", null));
        assertEquals(0, shadowOf(notifications()).size());
        NotificationUtils.showNewsLetterNotification(CalrinixApplication.get(), news);
        assertEquals(1, shadowOf(notifications()).size());
    }
}
