/*
 * Supplies the database file names and the schema version from private constants.
 * getDatabaseName(type) derives a name from a filtered type string, and getDatabaseName(username,
 * dbType) picks the shared file or a per-user push-data file.
 */
package com.miralix.baselibs.db.tools;

import android.text.TextUtils;

import com.miralix.baselibs.utils.StringUtils;

/**
 * 数据库相关工具类
 */
public class DBTool {

    private final static String dbName = "mini.db";
    private final static String dbTempName = "mini_temp.db";
    private final static int dbVersion = 3;

    // 数据库名
    public static String getDatabaseName(final String type) {
        // A null or empty type falls back to the shared name, "mini.db".
        if (TextUtils.isEmpty(type)) return dbName;
        String typeString = StringUtils.fiterSpecialCharacter(StringUtils.fiterEmptyCharacter(type));
        if (TextUtils.isEmpty(typeString)) return dbName;
        return "mini_" + typeString + ".db";
    }

    // 数据库名（按DB类型和用户名）
    public static String getDatabaseName(final String username, DBType dbType) {
        String tempDbName;
        switch (dbType) {
            case DATABASE_TYPE_USER://系统数据库（包括用户和部分全局数据）
                tempDbName = dbName;
                break;
            case DATABASE_TYPE_PUSHDATA://单个用户的PushData数据库
                // The username is used as given, without the filtering in the other overload: "u1"
                // gives "mini_u1_pushdata.db".
                tempDbName = "mini_" + username + "_pushdata.db";
                break;
            default:
                // Any constant not handled above gets the shared system database.
                tempDbName = dbName;
                break;
        }
        return tempDbName;
    }

    // 临时数据库名
    public static String getDatabaseTempName() {
        return dbTempName;
    }

    // 数据库版本
    public static int getDatabaseVersion() {
        return dbVersion;
    }
}
