package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * The annotation uses this class's own constant, whose value is "Selections".
 */
@DatabaseTable(tableName = DBSelection.TABLE_STRING_RESOURCES)
public class DBSelection extends DBSerializedBean {

        public static final String TABLE_STRING_RESOURCES = "Selections";

        /**
         * Needed by ORMLite to build instances when reading rows.
         */
        public DBSelection() {
        }

        public DBSelection(Type type, String source) {
            super(type, source);
        }

}
