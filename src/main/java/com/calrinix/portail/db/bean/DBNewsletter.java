/*
 * Maps DBSerializedBean's type key and source column to the Newsletter table; the constructors
 * only delegate to the parent.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBNewsletter.TABLE_NEWSLETTER)
public class DBNewsletter extends DBSerializedBean {

        public static final String TABLE_NEWSLETTER = "Newsletter";

        public DBNewsletter() {
        }

        public DBNewsletter(Type type, String source) {
            super(type, source);
        }

}
