package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;
import com.calrinix.portail.network.BaseResponse;

/**
 * Customer lookup answer; the account is null when the customer is unknown.
 */
public class MyAccountResponse extends BaseResponse {

    @SerializedName("myAccount")
    private MyAccount myAccount;

    public MyAccount getMyAccount() {
        return myAccount;
    }
}
