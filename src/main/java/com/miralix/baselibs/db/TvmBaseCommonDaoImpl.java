/*
 * Supplies an ORMLite Dao for one entity class fixed at construction. It fetches the Dao from the
 * inherited databaseHelper on first use and reuses the cached instance afterwards.
 */
package com.miralix.baselibs.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TvmBaseCommonDaoImpl<T, D> extends TvmBaseCommonDao<T, D> {
    private Class<T> clazz;
    /**
     * Only clazz is ever used as the key, so this map holds at most one Dao.
     */
    private Map<Class<T>, Dao<T, D>> daoCache = new HashMap<Class<T>, Dao<T, D>>();

    public TvmBaseCommonDaoImpl(Context context, Class<T> clazz,
            String dbName) {
        super(context, dbName);
        this.clazz = clazz;
    }

    @Override
    public Dao<T, D> getDao() throws SQLException {
        Dao<T, D> dao = daoCache.get(clazz);
        if (null == dao) {
            dao = (Dao<T, D>) databaseHelper.getDao(clazz);
            daoCache.put(clazz, dao);
        }
        return dao;
    }
}
