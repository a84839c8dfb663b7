/*
 * ORMLite entity storing one source string per type in the Notifications table, with every column
 * inherited from DBSerializedBean.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBNotification.TABLE_NOTIFICATION)
public class DBNotification extends DBSerializedBean {

        public static final String TABLE_NOTIFICATION = "Notifications";

        public DBNotification() {
        }

        public DBNotification(Type type, String source) {
            super(type, source);
        }

}
