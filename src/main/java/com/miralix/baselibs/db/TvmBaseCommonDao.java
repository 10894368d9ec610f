/*
 * Subclasses supply only getDao. Every helper method fetches that DAO again and delegates one call
 * to it, passing any SQLException straight to the caller. The helper is resolved once, in the
 * constructor, and kept for subclasses to build their DAO from.
 */
package com.miralix.baselibs.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.miralix.baselibs.db.datahelper.CommonDatabaseHelper;
import com.miralix.baselibs.db.tools.DBTool;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * Common reads and writes over one entity's DAO. The tables live in CommonDatabaseHelper's
 * database (DBTool's name for dbName; null gives the shared "mini.db").
 */
public abstract class TvmBaseCommonDao<T, D> {

    protected OrmLiteSqliteOpenHelper databaseHelper;

    public TvmBaseCommonDao(Context context, String dbName) {
        // The helper comes from CommonDatabaseHelper's lookup, so DAOs built with the same
        // resolved name use the same database.
        databaseHelper = CommonDatabaseHelper.getDBHelper(context, DBTool.getDatabaseName(dbName));
    }

    /**
     * Called again by each method below; nothing here caches the result.
     */
    public abstract Dao<T, D> getDao() throws SQLException;

    public List<T> queryAll() throws SQLException {
        return getDao().queryForAll();
    }

    /**
     * Returns the number of rows removed, 0 when no row matched.
     */
    public int delete(T t) throws SQLException {
        return getDao().delete(t);
    }

    public int delete(Collection<T> list) throws SQLException {
        return getDao().delete(list);
    }

    /**
     * Inserts, or updates the row with the same id.
     */
    public void saveOrUpdate(T t) throws SQLException {
        // Decides between insert and update by the entity's id, so an unsaved entity with a
        // default id is inserted.
        getDao().createOrUpdate(t);
    }
}
