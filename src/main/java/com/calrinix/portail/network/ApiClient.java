/*
 * Declares the remote service as a Retrofit interface: each method maps to one GET, or to one
 * form-encoded POST for addEvent, and its annotated parameters become query or form fields. Each
 * call returns an Rx Observable of the response body, converted to the declared type. Catalog
 * reads are authenticated by an appSign, while account-bound calls pass the stored token, the
 * visit token and a userKey. The three getbyskui methods hit the same path and differ only in the
 * type the response is converted to, so the caller chooses the item type. Both search overloads
 * send q as the JSON text that Api builds.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.Credits;
import com.calrinix.portail.model.DeliveryUrl;
import com.calrinix.portail.model.GameItem;
import com.calrinix.portail.model.Offer;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.RingtoneItem;
import com.calrinix.portail.model.VisitToken;
import com.calrinix.portail.model.WallpaperItem;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Restfull APIs
 */
public interface ApiClient {

    /**
     * Interface fields are implicitly public static final, so this is a constant. The paths below
     * are relative and resolve against whatever root the RestAdapter is built with.
     */
    public static String API_ROOT = "https://api.portail.example";

    /*** Authentification Methods ***/
    @GET("/Services/Rest/server/service/Oauth/method/getToken")
    Observable<String> getToken(@Query("appSign") String appSign, @Query("timestamp") long timestamp);

    /*** VisitToken Method ***/
    @GET("/Services/Rest/server/service/Stats/method/generateVisitToken")
    Observable<VisitToken> generateVisitToken(@Query("packageName") String packageName, @Query("appversion") String appVersion, @Query("locale") String locale, @Query("token") String token);

    /*** Tracking ***/
    @FormUrlEncoded
    @POST("/Services/Rest/server/service/Stats/method/addEvent")
    Observable<String> addVisitTokenEvent(@Field("packageName") String packageName, @Field("appversion") String appVersion, @Field("locale") String locale, @Field("token") String token, @Field("visitToken") String visitToken, @Field("userKey") String userKey, @Field("eventInfos") String eventInfosJsonStr);

    /*** Getbyselectionname Method ***/
    @GET("/Services/Rest/server/service/Products/method/getbyselectionname")
    Observable<ProductList> getBySelectionName(@Query("appSign") String appSign, @Query("selectionName") String selectionName, @Query("pageIndex") int pageIndex, @Query("resultPerPage") int resultPerPage);

    /*** [RINGTONES] Gets a product by its SKUI ***/
    @GET("/Services/Rest/server/service/Products/method/getbyskui")
    Observable<RingtoneItem> getRingtoneBySkui(@Query("appSign") String appSign, @Query("skui") String skui);

    /*** [GAMES] Gets a product by its SKUI ***/
    @GET("/Services/Rest/server/service/Products/method/getbyskui")
    Observable<GameItem> getGameBySkui(@Query("appSign") String appSign, @Query("skui") String skui);

    /*** [WALLPAPERS] Gets a product by its SKUI ***/
    @GET("/Services/Rest/server/service/Products/method/getbyskui")
    Observable<WallpaperItem> getWallpaperBySkui(@Query("appSign") String appSign, @Query("skui") String skui);

    /*** Search Methods ***/
    @GET("/Services/Rest/server/service/Searches/method/search")
    Observable<ProductList> getSearchResult(@Query("q") String query);

    /*** Search Methods with product type ***/
    @GET("/Services/Rest/server/service/Searches/method/search")
    Observable<ProductList> getSearchResult(@Query("q") String query, @Query("productType") String productType);

    /*** getCredits ***/
    @GET("/Services/Rest/server/service/Customer/method/getcredits")
    Observable<List<Credits>> getCredits(@Query("token") String token, @Query("userKey") String userKey);

    /*** Delivery url of a product, parameters : token, visitToken, userKey, skui ***/
    @GET("/Services/Rest/server/service/Delivery/method/getdeliveryurlbysku")
    Observable<DeliveryUrl> getDeliveryUrlBySku(
            @Query("token") String token,
            @Query("visitToken") String visitToken,
            @Query("userKey") String userKey,
            @Query("skui") String skui
    );

    /*** Site offers ***/
    @GET("/Services/Rest/server/service/Offers/method/getsiteoffers")
    Observable<List<Offer>> getSiteOffers();

    /**
     * Unlike the others, this path sits outside /Services/Rest and takes no parameters; its
     * response is declared as a String.
     */
    @GET("/myip.json")
    Observable<String> getIPPublic();
}
