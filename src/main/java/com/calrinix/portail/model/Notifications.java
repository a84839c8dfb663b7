package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notification settings read from JSON: the newsletter block and the switchable notification
 * params. Either is null when its key is missing.
 */
public class Notifications {

    @SerializedName("notificationNewsletter")
    private NotificationNewsletter notificationNewsletter;

    @SerializedName("notificationParams")
    private List<NotificationParam> notificationParams;

    public NotificationNewsletter getNotificationNewsletter() {
        return notificationNewsletter;
    }

    public List<NotificationParam> getNotificationParams() {
        return notificationParams;
    }
}
