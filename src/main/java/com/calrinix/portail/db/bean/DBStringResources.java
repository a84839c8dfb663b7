/*
 * ORMLite entity for the StringResources table that reuses DBSerializedBean's columns, so each
 * type key maps to a single source string.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBStringResources.TABLE_STRING_RESOURCES)
public class DBStringResources extends DBSerializedBean {

        public static final String TABLE_STRING_RESOURCES = "StringResources";

        public DBStringResources() {
        }

        public DBStringResources(Type type, String source) {
            super(type, source);
        }

}
