/*
 * Stores DBSerializedBean rows in the Selections table, at most one per type, since type is the
 * inherited primary key.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBSelection.TABLE_SELECTION)
public class DBSelection extends DBSerializedBean {

        public static final String TABLE_SELECTION = "Selections";

        public DBSelection() {
        }

        public DBSelection(Type type, String source) {
            super(type, source);
        }

}
