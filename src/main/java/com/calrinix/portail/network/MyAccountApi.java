/*
 * Injectable wrapper over MyAccountAPIClient. getAccount, createAccount and getIPPublic pass their
 * arguments to the matching client call and return its Observable unchanged, so subscribing,
 * threading and error handling are left to the caller.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.model.MyAccountResponse;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class MyAccountApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(MyAccountApi.class.getSimpleName());
    private MyAccountAPIClient rest;

    @Inject
    public MyAccountApi(MyAccountAPIClient apiInterface) {
        this.rest = apiInterface;
    }

    // Returns a fixed URL-encoded JSON id; the argument is not used.
    public String getJsonAndroidId(String androidId) {
        return "{\"androidId\"%3A\"c85a3605ed428578\"}";
    }

    public  Observable<MyAccountResponse> getAccount(String androidId) {
        // The id is sent as the client query parameter.
        return rest.getCustomer(androidId);
    }

    public  Observable<BaseResponse>  createAccount(String androidId, MyAccount myAccount) {
        // parserToJsonRequest runs on the account before it is handed to Retrofit as the request
        // body.
        myAccount.parserToJsonRequest();
        myAccount.parserToJsonRequest();
        return rest.createCustomer(androidId, myAccount);
    }

    public  Observable<BaseResponse>  createAccountTest(String androidId, String json) {
        return rest.createCustomer("toto", null );
    }

    public  Observable<String> getIPPublic() {
        return rest.getIPPublic();
    }

}
