/*
 * Binds DBSerializedBean's type-keyed source row to the Offer table; the no-argument constructor
 * lets ORMLite instantiate rows.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBOffer.TABLE_OFFER)
public class DBOffer extends DBSerializedBean {

        public static final String TABLE_OFFER = "Offer";

        public DBOffer() {
        }

        public DBOffer(Type type, String source) {
            super(type, source);
        }

}
