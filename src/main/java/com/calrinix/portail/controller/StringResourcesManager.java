/*
 * Resolves Android string resources, preferring a StringResources object stored in the injected
 * Database over the app's bundled strings. getString turns a resource id into its entry name and
 * looks for a StringResources field whose Gson SerializedName equals that name. A non-null field
 * value wins; otherwise Context.getString supplies the local text. The stored object is loaded
 * lazily and kept until reinitStringResources loads it again.
 */
package com.calrinix.portail.controller;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.StringResources;

import java.lang.reflect.Field;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringResourcesManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(StringResourcesManager.class);

    @Inject
    Database database;

    private StringResources stringResources;

    /**
     * Injection runs first so database is set before loading. If loading yields null, every
     * getString tries again.
     */
    public StringResourcesManager(Context context) {
        CalrinixApplication.get(context).getPortailComponent().inject(this);
        initStringResources();
    }

    /**
    * Counterpart of Resources.getString
    * Returns the stored string if available, else the local string
    */
    public String getString(Context context, @StringRes int resId) {
        String value = null;
        if(stringResources == null) {
            initStringResources();
        }
        // The entry name, for example snack_no_in_app_service for
        // R.string.snack_no_in_app_service, is the key compared with the SerializedName values.
        String localName = context.getResources().getResourceEntryName(resId);
        if(stringResources != null) {
            // Fields are scanned by reflection on every call. The first annotated match ends the
            // loop even when its value is null, and the local string is then used.
            for(Field f : stringResources.getClass().getDeclaredFields()) {
                if(f.isAnnotationPresent(SerializedName.class)) {
                    SerializedName sn = f.getAnnotation(SerializedName.class);
                    if(TextUtils.equals(localName, sn.value())) {
                        f.setAccessible(true);
                        try {
                            if (f.get(stringResources) != null) {
                                value = f.get(stringResources).toString();
                            }
                            LOGGER.debug("String resource: {}",value);
                            break;
                        } catch (IllegalAccessException e) {
                            LOGGER.error("Can not access field",e);
                            break;
                        }
                    }
                }
            }
        }
        if(value == null) {
            value = context.getString(resId);
        }
        return value;
    }

    /**
     * Formatted counterpart of Resources.getString
     */
    public String getString(Context context, @StringRes int resId, Object... formatArgs) {
        // The stored or local template goes through String.format, so a stored replacement has to
        // keep the same placeholders as the local string.
        return String.format(getString(context, resId), formatArgs);
    }

    private void initStringResources() {
        // Does nothing when injection left database null or when an object is already cached.
        if(stringResources == null && database != null) {
            stringResources  = database.getStringResources(DBSerializedBean.Type.OLD);
        }
    }

    /**
     * Unlike initStringResources, this always queries and replaces the cache, even with null when
     * no row of type OLD exists or its JSON no longer fits.
     */
    public void reinitStringResources(){
        stringResources  = database.getStringResources(DBSerializedBean.Type.OLD);
    }

}
