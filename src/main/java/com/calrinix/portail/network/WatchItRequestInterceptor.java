/*
 * Retrofit interceptor that adds to each request it handles the system http.agent property as the
 * User-Agent header. It also adds three query parameters: the fixed package name, the default
 * locale string and a fixed app version.
 */
package com.calrinix.portail.network;

import java.util.Locale;

import retrofit.RequestInterceptor;

public class WatchItRequestInterceptor implements RequestInterceptor {

    private static final String FIELD_LOCALE = "locale";
    private static final String FIELD_APP_VERSION = "appVersion";
    private static final String FIELD_PACKAGE_NAME = "packageName";
    private static final String VALUE_PACKAGE_NAME = "com.calrinix.portail";

    private static final String USER_AGENT = "User-Agent";

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader(USER_AGENT, System.getProperty("http.agent"));
        request.addQueryParam(FIELD_PACKAGE_NAME, VALUE_PACKAGE_NAME);
        request.addQueryParam(FIELD_LOCALE, Locale.getDefault().toString());
        request.addQueryParam(FIELD_APP_VERSION, "1.0.59");
    }
}
