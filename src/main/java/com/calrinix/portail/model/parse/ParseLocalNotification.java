/*
 * Gson wrapper whose only content is the newsletter object found under "notification_newsletter".
 */
package com.calrinix.portail.model.parse;

import com.google.gson.annotations.SerializedName;

public class ParseLocalNotification {

    @SerializedName("notification_newsletter")
    private ParseNewsletter newsletter;

    public ParseNewsletter getNewsletter() {
        return newsletter;
    }

}
