/*
 * Generic ORMLite open helper that creates every table class it was given when the database is
 * first opened. On a version change it drops them all and creates them again, discarding their
 * data. It also caches one RuntimeExceptionDao per entity class, so repeated lookups reuse the
 * same dao until close clears the cache.
 */
package com.calrinix.portail.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleOpenHelper.class);

    private final List<Class> tableClasses;
    private final Map<Class, RuntimeExceptionDao> daoCache = new WeakHashMap<>();

    public SimpleOpenHelper(Context context, String databaseName, int databaseVersion, SQLiteDatabase.CursorFactory factory,
                            List<Class> tableClasses) {
        super(context, databaseName, factory, databaseVersion);
        // Copied into an unmodifiable list so callers cannot change the set of tables after
        // construction.
        this.tableClasses = Collections.unmodifiableList(new ArrayList<Class>(tableClasses));
    }

    public SimpleOpenHelper(Context context, String databaseName, int databaseVersion, SQLiteDatabase.CursorFactory factory,
                            Class... tableClasses) {
        this(context, databaseName, databaseVersion, factory, Arrays.asList(tableClasses));
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            for (Class<?> c : tableClasses) {
                // The statements are generated only for trace logging; createTable below does the
                // actual work.
                for (String st : TableUtils.getCreateTableStatements(connectionSource, c)) {
                    LOGGER.trace("SQL: {}", st);
                }

                TableUtils.createTable(connectionSource, c);
            }
        } catch (SQLException e) {
            // SQLException is wrapped in an unchecked exception because the overridden method
            // declares no checked exception.
            throw new RuntimeException("error creating database", e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> c : tableClasses) {
                // With ignoreErrors set to true, a failure on one drop, such as a missing table,
                // is ignored and the loop goes on through the other classes.
                TableUtils.dropTable(connectionSource, c, true);
            }
            // Recreates exactly the same tables; oldVersion and newVersion appear only in the
            // error message.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException("error upgrading database from " + oldVersion + " to " + newVersion, e);
        }
    }

    /**
     * The cache holds raw daos, so the ID type is whatever the caller asks for; DatabaseHelper
     * asks for Integer.
     */
    public <T, ID> RuntimeExceptionDao<T, ID> getRuntimeDao(Class<T> dataClass) {
        // Keyed weakly by Class. On a miss, ORMLite is asked for the dao and the result is stored.
        RuntimeExceptionDao<T, ID> dao = daoCache.get(dataClass);
        if (dao == null) {
            dao = getRuntimeExceptionDao(dataClass);
            daoCache.put(dataClass, dao);
        }

        return dao;
    }

    @Override
    public void close() {
        // The cache is cleared after the connection closes, so later lookups fetch their daos from
        // ORMLite again.
        super.close();
        daoCache.clear();
    }

}
