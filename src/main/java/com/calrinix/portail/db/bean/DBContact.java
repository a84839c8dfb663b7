/*
 * ORMLite entity for table Contact; its columns come from DBSerializedBean, so each row is one
 * source string keyed by its type.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBContact.TABLE_CONTACT)
public class DBContact extends DBSerializedBean {

        public static final String TABLE_CONTACT = "Contact";

        public DBContact() {
        }

        public DBContact(Type type, String source) {
            super(type, source);
        }

}
