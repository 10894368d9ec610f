/*
 * Chooses between the shared system database and a per-user PushData database.
 */
package com.miralix.baselibs.db.tools;

public enum DBType {
    //系统数据库（包括用户和部分全局数据）
    DATABASE_TYPE_USER,
    //单个用户的PushData数据库
    DATABASE_TYPE_PUSHDATA
}
