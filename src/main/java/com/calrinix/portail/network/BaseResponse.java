package com.calrinix.portail.network;

import com.google.gson.annotations.SerializedName;

/**
 * Plain answer of the customer and notification services; callers compare the status with "OK",
 * ignoring case.
 */
public class BaseResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "status='" + status + '\'' +
                '}';
    }
}
