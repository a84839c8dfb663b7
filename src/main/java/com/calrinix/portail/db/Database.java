/*
 * Stores each kind of content (contact, newsletter, promotion, string resources, notifications,
 * selections, offers) as a JSON text row in its own ORMLite table, tagged with a
 * DBSerializedBean.Type. Save methods wrap the model in a bean with gson.toJson, except contact,
 * which stores its getSource text, and then call createOrUpdate. Get methods find the row whose
 * type text matches through getSerializedBean and rebuild the model with deserialize. Offer and
 * OfferList share the DBOffer table, and a read returns the first row whose type matches,
 * whichever model was written there.
 */
package com.calrinix.portail.db;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.calrinix.portail.db.bean.DBContact;
import com.calrinix.portail.db.bean.DBNewsletter;
import com.calrinix.portail.db.bean.DBNotification;
import com.calrinix.portail.db.bean.DBOffer;
import com.calrinix.portail.db.bean.DBPromotion;
import com.calrinix.portail.db.bean.DBSelection;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.db.bean.DBStringResources;
import com.calrinix.portail.model.NotificationNewsletter;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.model.Offer;
import com.calrinix.portail.model.OfferList;
import com.calrinix.portail.model.Selections;
import com.calrinix.portail.model.StringResources;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.model.parse.ParseNewsletter;
import com.calrinix.portail.model.parse.ParsePromotionPages;
import com.calrinix.portail.util.HCNXLog;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Database {

    private static final Logger logger = LoggerFactory.getLogger(Database.class);

    private final DatabaseHelper databaseHelper;
    private final Gson gson;

    public Database(DatabaseHelper databaseHelper, Gson gson) {
        this.databaseHelper = databaseHelper;
        this.gson = gson;
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    // Contact
    public ParseContact getContact(@NonNull DBSerializedBean.Type type) {
        // Contact rows hold the text from getSource rather than Gson output, yet they are read
        // back through Gson as ParseContact.
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoContact(), type);
        return deserialize(bean, ParseContact.class);
    }

    // Newsletter
    public ParseNewsletter getNewsletter(@NonNull DBSerializedBean.Type type) {
        HCNXLog.e("Database","MEF! getNewsletter  PARSE!!!");
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoNewsletter(), type);
        return deserialize(bean, ParseNewsletter.class);
    }

    // Promotion
    public ParsePromotionPages getPromotion(@NonNull DBSerializedBean.Type type) {
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoPromotion(), type);
        return deserialize(bean, ParsePromotionPages.class);
    }

    // Contact
    public void saveContact(@NonNull DBSerializedBean.Type type, ParseContact contact) {
        // contact must not be null; its source text is stored as it is.
        DBContact dbContact = new DBContact(type, contact.getSource());
        databaseHelper.daoContact().createOrUpdate(dbContact);
    }

    // Newsletter
    public void saveNewsletter(@NonNull DBSerializedBean.Type type, ParseNewsletter newsletter) {
        // Both saveNewsletter overloads write the same DBNewsletter table, while getNewsletter
        // always reads it back as ParseNewsletter.
        DBNewsletter dbNewsletter = new DBNewsletter(type, gson.toJson(newsletter));
        databaseHelper.daoNewsletter().createOrUpdate(dbNewsletter);
    }

    public void saveNewsletter(@NonNull DBSerializedBean.Type type, NotificationNewsletter newsletter) {
        DBNewsletter dbNewsletter = new DBNewsletter(type, gson.toJson(newsletter));
        databaseHelper.daoNewsletter().createOrUpdate(dbNewsletter);
    }

    // Promotion
    public void savePromotion(@NonNull DBSerializedBean.Type type, ParsePromotionPages promotion) {
        DBPromotion dbPromotion = new DBPromotion(type, gson.toJson(promotion));
        databaseHelper.daoPromotion().createOrUpdate(dbPromotion);
    }

    // String Resources
    public void saveStringResources(@NonNull DBSerializedBean.Type type, StringResources stringResources) {
        DBStringResources dbStringResources = new DBStringResources(type, gson.toJson(stringResources));
        databaseHelper.daoStringResources().createOrUpdate(dbStringResources);
    }

    /**
     * StringResourcesManager reads this with Type.OLD. It returns null when no row has that type
     * or when the stored JSON no longer fits StringResources.
     */
    public StringResources getStringResources(@NonNull DBSerializedBean.Type type) {
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoStringResources(), type);
        return deserialize(bean, StringResources.class);
    }

    // Notifications
    public void saveNotifications(@NonNull DBSerializedBean.Type type, Notifications notifs) {
        DBNotification dbNotification = new DBNotification(type, gson.toJson(notifs));
        databaseHelper.daoNotification().createOrUpdate(dbNotification);
	}

	public Notifications getNotifications(@NonNull DBSerializedBean.Type type) {
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoNotification(), type);
        return deserialize(bean, Notifications.class);
    }

    // Selections
    public void saveSelections(@NonNull DBSerializedBean.Type type, Selections selections) {
        DBSelection dbSelection = new DBSelection(type, gson.toJson(selections));
        databaseHelper.daoSelection().createOrUpdate(dbSelection);
	}

	public Selections getSelections(@NonNull DBSerializedBean.Type type) {
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoSelection(), type);
        return deserialize(bean, Selections.class);
    }

    // Portail Offer
    public void savePortailOffer(@NonNull DBSerializedBean.Type type, Offer offer) {
        DBOffer dbOffer = new DBOffer(type, gson.toJson(offer));
        databaseHelper.daoOffer().createOrUpdate(dbOffer);
    }

    public Offer getPortailOffer(@NonNull DBSerializedBean.Type type) {
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoOffer(), type);
        return deserialize(bean, Offer.class);
    }

    /**
     * Writes the same DBOffer table as savePortailOffer. getPortailOffer and getPortailOfferList
     * both take the first row with the type, so a row written by the other method is parsed with
     * the other class.
     */
    public void savePortailOfferList(@NonNull DBSerializedBean.Type type, OfferList offerList) {
        DBOffer dbOffer = new DBOffer(type, gson.toJson(offerList));
        databaseHelper.daoOffer().createOrUpdate(dbOffer);
    }

    public OfferList getPortailOfferList(@NonNull DBSerializedBean.Type type) {
        DBSerializedBean bean = getSerializedBean(databaseHelper.daoOffer(), type);
        return deserialize(bean, OfferList.class);
    }

    /**
     * Returns null for a missing bean and also when Gson throws, for example after a model field
     * changed type since the row was written. The error is only logged, so callers must handle
     * null.
     */
    private <T> T deserialize(DBSerializedBean bean, Class<T> tClass) {
        if (bean != null) {
            try {
                return gson.fromJson(bean.source, tClass);
            } catch (Exception e) {
                logger.error("stored in DB model({}) incompatible with new one", tClass.getSimpleName());
            }
        }
        return null;
    }

    /**
     * Loads every row of the table and returns the first whose type column equals type.toString(),
     * or null if none does. The cost grows with table size, and duplicate rows of one type resolve
     * to whichever queryForAll returns first.
     */
    private <T extends DBSerializedBean> DBSerializedBean getSerializedBean(RuntimeExceptionDao<T, Integer> dao, DBSerializedBean.Type type) {
        DBSerializedBean result = null;
        List<T> rows = dao.queryForAll();
        if (!rows.isEmpty()) {
            for (DBSerializedBean bean : rows) {
                if (TextUtils.equals(bean.type, type.toString())) {
                    result = bean;
                    break;
                }
            }
        }
        return result;
    }

}
