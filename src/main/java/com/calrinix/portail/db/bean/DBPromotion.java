/*
 * ORMLite entity for table Promotion holding a type-keyed source string; both constructors just
 * pass through to DBSerializedBean.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBPromotion.TABLE_PROMOTION)
public class DBPromotion extends DBSerializedBean {

        public static final String TABLE_PROMOTION = "Promotion";

        public DBPromotion() {
        }

        public DBPromotion(Type type, String source) {
            super(type, source);
        }

}
