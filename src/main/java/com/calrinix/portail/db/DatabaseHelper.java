/*
 * Names the app's SQLite file and passes its seven ORMLite table classes to SimpleOpenHelper,
 * which creates them on first open and drops and recreates them when the version changes. Each dao
 * method returns the cached RuntimeExceptionDao for one table with Integer ids, which is the form
 * Database expects.
 */
package com.calrinix.portail.db;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.calrinix.portail.db.bean.DBContact;
import com.calrinix.portail.db.bean.DBNewsletter;
import com.calrinix.portail.db.bean.DBNotification;
import com.calrinix.portail.db.bean.DBOffer;
import com.calrinix.portail.db.bean.DBPromotion;
import com.calrinix.portail.db.bean.DBSelection;
import com.calrinix.portail.db.bean.DBStringResources;

public class DatabaseHelper extends SimpleOpenHelper {

    /**
     * Raising this number makes SimpleOpenHelper.onUpgrade drop every listed table, so all stored
     * content is lost on upgrade.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "databaselogicom.db";

    public DatabaseHelper(Context context) {
        // The null CursorFactory makes SQLite use its default cursor. Only the classes in this
        // list get tables.
        super(context, DATABASE_NAME, DATABASE_VERSION, null,
                DBContact.class,
                DBNewsletter.class,
                DBPromotion.class,
                DBStringResources.class,
                DBOffer.class,
                DBNotification.class,
                DBSelection.class);
    }

    public RuntimeExceptionDao<DBContact, Integer> daoContact() {
        return getRuntimeDao(DBContact.class);
    }

    public RuntimeExceptionDao<DBNewsletter, Integer> daoNewsletter() {
        return getRuntimeDao(DBNewsletter.class);
    }

    public RuntimeExceptionDao<DBPromotion, Integer> daoPromotion() {
        return getRuntimeDao(DBPromotion.class);
    }

    public RuntimeExceptionDao<DBStringResources, Integer> daoStringResources() {
        return getRuntimeDao(DBStringResources.class);
    }

    public RuntimeExceptionDao<DBOffer, Integer> daoOffer() {
        return getRuntimeDao(DBOffer.class);
    }

    public RuntimeExceptionDao<DBNotification, Integer> daoNotification() {
        return getRuntimeDao(DBNotification.class);
    }

    public RuntimeExceptionDao<DBSelection, Integer> daoSelection() {
        return getRuntimeDao(DBSelection.class);
    }

}
