/*
 * Gson model of per-event tracking switches, one int for each of six keys such as "app/init" or
 * "app/heartbeat". Each getter reports true only when its value is exactly 1, so a missing key,
 * read as 0, counts as false.
 */
package com.calrinix.portail.model.parse;

import com.google.gson.annotations.SerializedName;

public class ParseTrackingDeactivation {

    @SerializedName("app/init")
    private int init;
    @SerializedName("app/start")
    private int start;
    @SerializedName("app/from")
    private int from;
    @SerializedName("app/consume")
    private int consume;
    @SerializedName("app/heartbeat")
    private int heartbeat;
    @SerializedName("app/update")
    private int update;

    public boolean isInit() {
        return init == 1;
    }

    public boolean isStart() {
        return start == 1;
    }

    public boolean isFrom() {
        return from == 1;
    }

    public boolean isConsume() {
        return consume == 1;
    }
    public boolean isHeartbeat() {
        return heartbeat == 1;
    }
    public boolean isUpdate() {
        return update == 1;
    }
}
