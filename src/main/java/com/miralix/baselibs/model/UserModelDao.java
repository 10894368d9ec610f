/*
 * Reads UserModel rows through the ORMLite Dao provided by TvmBaseCommonDaoImpl; queryLasted
 * returns the most recently edited row for a given exit state.
 */
package com.miralix.baselibs.model;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.miralix.baselibs.db.TvmBaseCommonDaoImpl;

import java.sql.SQLException;
import java.util.List;

/**
 * UserModel表的增删改查
 */

public class UserModelDao extends TvmBaseCommonDaoImpl {
    public UserModelDao(Context context, Class clazz, String tableName) {
        super(context, clazz, tableName);
    }

    public UserModelDao(Context context) {
        super(context, UserModel.class, null);
    }

    /**
     * Filters on isExit, sorts by editTime descending and keeps one row, so the greatest editTime
     * string wins. Returns null when no row matches. A SQLException from building or running the
     * query is printed and also yields null.
     */
    public UserModel queryLasted(boolean isExit) throws SQLException {
        @SuppressWarnings("unchecked")
        Dao<UserModel, String> dao = (Dao<UserModel, String>) getDao();
        try {
            QueryBuilder<UserModel, String> builder = dao.queryBuilder();
            builder.where().eq("isExit", isExit);
            // orderByRaw passes this text directly into the SQL, so it must match the column name
            // editTime exactly.
            builder.orderByRaw("editTime desc").limit(1l);
            List<UserModel> list = builder.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
