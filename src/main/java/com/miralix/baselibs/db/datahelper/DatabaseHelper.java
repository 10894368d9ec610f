/*
 * Opens an ORMLite SQLite database under a name the caller gives, but creates no tables itself.
 * Its onCreate only logs, and onUpgrade merely calls that onCreate. getDBHelper builds one shared
 * instance lazily, and release clears it. The database version comes from DBTool. updateColumn
 * adds a column when it is absent and drapTable drops a table; both work directly on the
 * SQLiteDatabase and print errors instead of throwing them.
 */
package com.miralix.baselibs.db.datahelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.miralix.baselibs.db.tools.DBTool;
import com.miralix.baselibs.utils.LogUtil;

import java.sql.SQLException;

/**
 * 需要存数据库的model类，必须要加上@DatabaseField属性。
 * 如果有多个类要存数据库，可以继承自该类
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance = null;

    public DatabaseHelper(Context context, String dbName) {
        // Uses the application context, so the helper is not tied to the caller's context.
        super(context.getApplicationContext(), dbName, null, DBTool.getDatabaseVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // No table is created here, so neither an upgrade nor drapTable adds tables to this
        // database.
        LogUtil.i(DatabaseHelper.class.getName(), "onCreate");
    }

    /**
     * Not synchronized. The first call's dbname picks the file, and later calls get the same
     * helper whatever name they pass, until release is called.
     */
    public static DatabaseHelper getDBHelper(Context context, String dbname) {
        if (null == instance) {
            instance = new DatabaseHelper(context, dbname);
        }
        return instance;
    }

    /**
     * The context argument is unused; this returns the ORMLite base helper's connection source.
     */
    public AndroidConnectionSource getConnectionSource(Context context) {
        return connectionSource;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            LogUtil.i(DatabaseHelper.class.getName(), "onUpgrade");
            // Nothing is dropped or altered on upgrade. This only reaches the logging onCreate, so
            // existing tables and rows keep their old layout.
            onCreate(database, connectionSource);
        } catch (Exception e) {
            LogUtil.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     *
     * Description:更新表字段
     *
     * @param database
     * @param tabName,表名称
     * @param columnName,需要新加的字段的名称
     * @param columnType,需要新加字段的类型
     * @param defaultValue
     * @throws SQLException
     */
    public synchronized void updateColumn(SQLiteDatabase database, String tabName, String columnName, String columnType, Object defaultValue) throws SQLException {
        if (null != database) {
            try {
                // At most one row is read. Only the column names matter, and they are available
                // even for an empty table.
                Cursor c = database.rawQuery("SELECT * from " + tabName + " limit 1 ", null);
                if (null != c) {
                    //检查数据库表中是否已有该列columnName
                    boolean isExist = false;
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        // The comparison ignores case, so a column stored as newscountry matches a
                        // request for newsCountry.
                        if (columnName.equalsIgnoreCase(c.getColumnName(i))) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        if (null != defaultValue) {
                            // defaultValue is appended through its string form without quotes. For
                            // example, 0 gives "default 0", so a text default must come in already
                            // quoted.
                            database.execSQL("alter table " + tabName + " add " + columnName + " " + columnType + " default " + defaultValue);
                        } else {
                            database.execSQL("alter table " + tabName + " add " + columnName + " " + columnType);
                        }
                    }
                    c.close();
                }
            } catch (Exception e) {
                // A missing table makes rawQuery throw. The error is only printed here, so no
                // column is added and the caller sees no exception.
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * Description:删除表
     *
     * @param database
     * @param tabName,表名称
     * @throws SQLException
     */
    public synchronized void drapTable(SQLiteDatabase database, String tabName) throws SQLException {
        if (null != database) {
            try {
                // IF EXISTS makes dropping an absent table a no-op.
                String sql = "DROP TABLE IF EXISTS " + tabName;
                // After the drop, the base class's one-argument onCreate calls the override above.
                // That override only logs, so the table stays dropped.
                database.execSQL(sql);
                //创建表对象
                onCreate(database);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void release() {
        // Only clears the static reference; close is not called here.
        instance = null;
    }
}
