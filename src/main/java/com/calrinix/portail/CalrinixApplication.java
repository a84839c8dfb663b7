package com.calrinix.portail;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrinix.portail.conf.DaggerPortailComponent;
import com.calrinix.portail.conf.PortailComponent;
import com.calrinix.portail.conf.PortailModule;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.util.PreferencesUtil;
import com.parse.Parse;
import com.soltebex.SolteBexFactory;

/**
 * Application start: builds the object graph, then sets up Parse push and the ad SDK.
 */
public class CalrinixApplication extends Application {

    private static final String TAG = CalrinixApplication.class.getSimpleName();

    /**
     * Java system property with the base URL of the one server every client talks to, for example
     * "http://127.0.0.1:8080" (no trailing slash). Unset, each client keeps its own host.
     */
    public static final String SERVER_PROPERTY = "portail.server";

    private static final String PARSE_PATH = "/parse/";

    private static CalrinixApplication instance;

    private PortailComponent portailComponent;

    /**
     * The running application; set at the start of onCreate.
     */
    public static CalrinixApplication get() {
        return instance;
    }

    public static CalrinixApplication get(Context context) {
        return (CalrinixApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        // Nothing is built here: every provider waits for its first get().
        portailComponent = DaggerPortailComponent.builder()
                .portailModule(new PortailModule(this))
                .build();
        portailComponent.inject(this);

        initParse();
        // The banner fragment only asks for an ad at once when the SDK is already initialised.
        SolteBexFactory.initialize(this, BTConstants.APP_ID);
    }

    /**
     * Application id and client key come from the manifest meta-data com.parse.APPLICATION_ID and
     * com.parse.CLIENT_KEY, which the builder reads itself.
     */
    private void initParse() {
        Parse.Configuration.Builder configuration = new Parse.Configuration.Builder(this);
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            configuration.server(server + PARSE_PATH);
        }
        try {
            Parse.initialize(configuration.build());
        } catch (IllegalStateException e) {
            // Parse keeps its set-up for the life of the process; a second application object in
            // the same process finds it done already.
            Log.w(TAG, "Parse already initialized: " + e.getMessage());
        }
    }

    public PortailComponent getPortailComponent() {
        return portailComponent;
    }

    /**
     * Locale sent to the notification server, country first: "FR_fr".
     */
    public String getLocale() {
        return PreferencesUtil.getCountry(this) + "_" + PreferencesUtil.getLanguage(this);
    }
}
