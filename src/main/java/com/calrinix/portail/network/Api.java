/*
 * Wraps the Retrofit ApiClient and adds request signing, token bookkeeping and side effects to the
 * Observables it returns. Catalog calls carry a SHA-1 app signature built from the current second.
 * getToken and generateVisitToken store their results in preferences, and getCredits and
 * getDeliveryUrlBySku later read those stored values, so the token calls must have succeeded
 * first. Credit totals reach SubscriptionController from inside map steps, so that update runs
 * only when the returned Observable emits.
 */
package com.calrinix.portail.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.model.Credits;
import com.calrinix.portail.model.DeliveryUrl;
import com.calrinix.portail.model.GameItem;
import com.calrinix.portail.model.Offer;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.RingtoneItem;
import com.calrinix.portail.model.VisitToken;
import com.calrinix.portail.model.WallpaperItem;
import com.calrinix.portail.model.file.FileDescriptor;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.PreferencesUtil;

import java.security.MessageDigest;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class Api {

    /**
     * Search payload: a JSON object with one "all" key whose string value is the escaped user
     * query.
     */
    private static final String SEARCH_FORMAT = "{\"all\": \"%s\"}";

    private static final Logger LOGGER = LoggerFactory.getLogger(Api.class.getSimpleName());

    /**
     * Set by field injection after the constructor runs, so it is still null inside the
     * constructor; every preference and Android-id lookup below depends on it.
     */
    @Inject
    Context context;

    private ApiClient restApi;

    @Inject
    SubscriptionController subscriptionController;

    @Inject
    public Api(ApiClient apiInterface) {
        this.restApi = apiInterface;
    }

    /**
     * Generates the application signature
     *
     * @param timeStamp the timestamp of the request
     * @return the app sign
     */
    public static String generateAppSign(long timeStamp) {
        // Package name, salt and timestamp in seconds are joined with no separators; a caller that
        // sends a timestamp must sign that same value.
        String source = "com.calrinix.portail" + "APP_SIGN_SALT_PLACEHOLDER" + String.valueOf(timeStamp);

        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.reset();
            crypt.update(source.getBytes("UTF-8"));
            // SHA-1 yields 20 bytes, so a signature is 40 lowercase hex characters.
            sha1 = byteToHex(crypt.digest());
        } catch (Exception e) {
            // On any failure the empty string set above is returned instead of throwing.
            LOGGER.error("SHA1 generate error", e);
        }
        return sha1;
    }

    private static String byteToHex(byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            // %02x on a Byte adds 256 to negatives, so -1 becomes "ff" and 10 becomes "0a"; each
            // byte gives exactly two characters.
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    // Escapes the characters that would break out of a JSON string value
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; in the reverse order the backslash
        // added for a quote would be doubled too. Example: a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // Conversion of timestamp to seconds
    public static long getTimestamp() {
        long tsMillisec = System.currentTimeMillis();
        // Truncates toward zero, so 5,999 ms gives 5 s; every signature uses whole seconds.
        return TimeUnit.MILLISECONDS.toSeconds(tsMillisec);
    }

    // API request for the token
    public Observable<String> getToken() {
        // Read once so the signature and the timestamp query parameter carry the same second; two
        // separate reads could fall on different seconds.
        long timestamp = getTimestamp();
        return restApi.getToken(generateAppSign(timestamp), timestamp)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String token) {
                        // The token is stored only when the request emits, and before subscribers
                        // receive it.
                        PreferencesUtil.saveToken(context, token);
                        return token;
                    }
                });
    }

    /**
     * Generates a visit token and saves it in the preferences
     *
     * @param token token
     * @return VisitToken
     */
    public Observable<VisitToken> generateVisitToken(String token) {
        // Sends the package name, a fixed version number, the device language code and the token.
        // The doOnError step only logs; the error still reaches the subscriber.
        return restApi.generateVisitToken("com.calrinix.portail", String.valueOf(59), Locale.getDefault().getLanguage(), token).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("API", "Error while generateVisitToken");
                throwable.printStackTrace();
            }
        }).map(new Func1<VisitToken, VisitToken>() {
            @Override
            public VisitToken call(VisitToken visitToken) {
                // Only the token string is stored, not the whole VisitToken; getDeliveryUrlBySku
                // reads it back.
                PreferencesUtil.saveVisitToken(context, visitToken.getVisitToken());
                return visitToken;
            }
        });
    }

    public Observable<String> sendTrackingForToken(String token, String visitToken) {
        // Posts a one-event JSON array marking tracking start, with the Android id as userKey;
        // both side steps only log and pass values and errors through unchanged.
        return restApi.addVisitTokenEvent("com.calrinix.portail", "1.0.59", Locale.getDefault().getLanguage(), token, visitToken, ApplicationUtil.getAndroidId(context), "[{\"action\":\"tracking/start\"}]").doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("API", "Error while generateVisitToken");
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                Log.e("API", "success send Event ");
            }
        });
    }

    /**
     * Get a page of products of a selection
     *
     * @param selectionName Selection Name
     * @return List of products
     */
    public Observable<ProductList> getBySelectionName(String selectionName, int pageIndex, int resultPerPage) {

        long timestamp = getTimestamp();
        // Only the signature is sent, not the timestamp it was built from.
        return restApi.getBySelectionName(generateAppSign(timestamp), selectionName, pageIndex, resultPerPage);
    }

    public Observable<RingtoneItem> getRingtoneBySkui(String skui) {
        return restApi.getRingtoneBySkui(generateAppSign(getTimestamp()), skui);
    }

    public Observable<GameItem> getGameBySkui(String skui) {
        return restApi.getGameBySkui(generateAppSign(getTimestamp()), skui);
    }

    public Observable<WallpaperItem> getWallpaperBySkui(String skui) {
        return restApi.getWallpaperBySkui(generateAppSign(getTimestamp()), skui);
    }

    public Observable<ProductList> getSearchResult(String query) {
        // A null query stays null through escapeJson, and String.format renders it as the text
        // null inside the quotes.
        return restApi.getSearchResult(String.format(SEARCH_FORMAT, escapeJson(query)));
    }


    public Observable<ProductList> getSearchResult(String query, String productType) {
        return restApi.getSearchResult(String.format(SEARCH_FORMAT, escapeJson(query)), productType);
    }

    public DownloadRequestController downloadFile(Activity context, FileDescriptor fileDescriptor, String title, String description, StringResourcesManager stringResourcesManager) {
        // Only constructs the controller; the Activity parameter shadows the injected context
        // field.
        return new DownloadRequestController(context, fileDescriptor, title, description, stringResourcesManager);
    }

    /**
     * Get Credits
     *
     * @return Credits
     */
    public Observable<List<Credits>> getCredits() {
        // Uses the token stored by getToken and the Android id as userKey.
        return restApi.getCredits(PreferencesUtil.getToken(context), ApplicationUtil.getAndroidId(context))
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("API", "getCredits error " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }).map(new Func1<List<Credits>, List<Credits>>() {
                    @Override
                    public List<Credits> call(List<Credits> credits) {
                        Credits finalCredit = null;
                        // Sums every entry onto the last one. Example: entries of 3, 5 and 2 leave
                        // the last entry at 10, and since it is the same object, the returned list
                        // then reads 3, 5, 10.
                        if (credits != null && !credits.isEmpty()) {
                            int sum = 0;
                            for (Credits credit : credits) {
                                sum = sum + credit.getCredits();
                                finalCredit = credit;
                            }
                            finalCredit.setCredits(sum);
                        }

                        // Also called for a null or empty list, with null in that case.
                        subscriptionController.updateCredits(finalCredit);
                        return credits;
                    }
                });
    }

    public Observable<DeliveryUrl> getDeliveryUrlBySku(String skui) {
        // Reads both stored tokens, so getToken and generateVisitToken must have stored them
        // first.
        return restApi.getDeliveryUrlBySku(
                PreferencesUtil.getToken(context),
                PreferencesUtil.getVisitToken(context),
                ApplicationUtil.getAndroidId(context), skui).map(new Func1<DeliveryUrl, DeliveryUrl>() {
            @Override
            public DeliveryUrl call(DeliveryUrl deliveryUrl) {
                if (deliveryUrl != null && deliveryUrl.getCredits() != null && !deliveryUrl.getCredits().isEmpty()) {
                    // Only the first credits entry is forwarded; a null response, a null list or
                    // an empty list leaves the controller untouched.
                    subscriptionController.updateCredits(deliveryUrl.getCredits().get(0));
                }
                return deliveryUrl;
            }
        });
    }

    public Observable<List<Offer>> getSiteOfferList() {
        // Identity map: the list passes through unchanged.
        return restApi.getSiteOffers().map(new Func1<List<Offer>, List<Offer>>() {
            @Override
            public List<Offer> call(List<Offer> offerList) {
                return offerList;
            }
        });
    }

    public Observable<Offer> getSiteOffers() {
        return restApi.getSiteOffers().flatMap(new Func1<List<Offer>, Observable<Offer>>() {
            @Override
            public Observable<Offer> call(List<Offer> offers) {
                // Emits the first offer whose id equals the subscription service id and then
                // completes; with no match the Observable completes without emitting. A null offer
                // id simply fails the equals test.
                for (Offer offer : offers) {
                    if (BTConstants.PORTAIL_SUBSCRIBE_SERVICE_ID.equals(offer.getId())) {
                        return Observable.just(offer);
                    }
                }
                return Observable.empty();
            }
        });
    }

    public Observable<String> getIPPublic() {
        // Plain pass-through with no signature or token.
        return restApi.getIPPublic();
    }
}
