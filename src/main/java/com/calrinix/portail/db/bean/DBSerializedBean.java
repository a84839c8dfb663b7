/*
 * Shared columns for ORMLite tables whose subclasses add only a table name. Because type is the id
 * column, each table holds at most one source per type value, and the constructor writes only NEW
 * or OLD.
 */
package com.calrinix.portail.db.bean;

import com.j256.ormlite.field.DatabaseField;

public class DBSerializedBean {

    public static final String FIELD_SOURCE = "source";
    public static final String TYPE = "type";

    public enum Type {
        NEW, OLD
    }

    @DatabaseField(columnName = TYPE, id = true)
    public String type;

    @DatabaseField(columnName = FIELD_SOURCE)
    public String source;

    public DBSerializedBean() {
    }

    public DBSerializedBean(Type type, String source) {
        this.type = type.toString();
        this.source = source;
    }
}
