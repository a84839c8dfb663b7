/*
 * Retrofit service for customer accounts under a shared REST prefix, with each call returning an
 * rx Observable. A customer is read with the client id either as a query parameter or embedded in
 * the path. A customer is created either by a POST that carries a MyAccount body or by a GET whose
 * path ends in a forcePost segment. The public IP is read from a separate JSON endpoint.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.model.MyAccountResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface MyAccountAPIClient {
    String API_ROOT = "https://portail.example";

    @GET("/Services/Rest/server/service/Json/method/customer/client/{\"androidId\":\"c85a3605ed428578\"}")
    Observable<MyAccountResponse> getCustomerTest();

    @GET("/Services/Rest/server/service/Json/method/customer")
    Observable<MyAccountResponse> getCustomer(@Query("client") String client);

    @GET("/Services/Rest/server/service/Json/method/customer/client/{infocustomer}/forcePost/1/")
    Observable<BaseResponse> createCustomerTest(@Path("infocustomer") String client);

    @POST("/Services/Rest/server/service/Json/method/customer")
    Observable<BaseResponse> createCustomer(@Query("client") String client, @Body MyAccount customer);

    @GET("/Services/Rest/server/service/Json/method/customer/client/{androidId}/")
    Observable<BaseResponse> getStatusRequest(@Path("androidId") String client);

    @GET("/myip.json")
    Observable<String> getIPPublic();
}
