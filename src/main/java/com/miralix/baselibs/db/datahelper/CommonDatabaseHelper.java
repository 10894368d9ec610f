/*
 * Opens an ORMLite SQLite database and creates the UserModel and SearchHistoryModel tables on
 * first open. On upgrade it first adds any missing columns, then runs the same creation step
 * again. getDBHelper builds one shared helper lazily, and release drops the reference to it. The
 * version given to SQLite comes from DBTool, so raising it there triggers onUpgrade. updateColumn
 * and drapTable change the schema directly on the raw SQLiteDatabase, and they print their errors
 * rather than throw them.
 */
package com.miralix.baselibs.db.datahelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.miralix.baselibs.db.tools.DBTool;
import com.miralix.baselibs.model.SearchHistoryModel;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.utils.LogUtil;

import java.sql.SQLException;

/**
 * 需要存数据库的model类，必须要加上@DatabaseField属性。
 * 如果有多个类要存数据库，可以继承自该类
 *
 */
public class CommonDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static CommonDatabaseHelper instance = null;

	public CommonDatabaseHelper(Context context,String dbName) {
		// Uses the application context, so the helper's lifetime is not tied to the caller's
		// context.
		super(context.getApplicationContext(), dbName, null, DBTool.getDatabaseVersion());
	}

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
        	LogUtil.i(CommonDatabaseHelper.class.getName(), "onCreate");
            // createTableIfNotExists leaves existing tables and their rows untouched, which is why
            // onUpgrade can rerun this method without losing data.
            TableUtils.createTableIfNotExists(connectionSource, UserModel.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryModel.class);
        } catch (SQLException e) {
        	LogUtil.e(CommonDatabaseHelper.class.getName(), "Can't create database", e);
            // Wrapping the error in a RuntimeException makes opening the database fail, instead of
            // going on without tables.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * This method is not synchronized. The first call's dbname decides the database file, and
     * later calls get that same helper whatever name they pass, until release is called.
     */
    public static CommonDatabaseHelper getDBHelper(Context context,String dbname) {
        if (null == instance) {
            instance = new CommonDatabaseHelper(context,dbname);
        }
        return instance;
    }
    
    /**
     * The context argument is unused; this returns the connection source held by the ORMLite base
     * helper.
     */
    public AndroidConnectionSource getConnectionSource(Context context) {
        return connectionSource;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        try {
        	LogUtil.i(CommonDatabaseHelper.class.getName(), "onUpgrade");
            
            // Schema versions below 3 add three columns to usermodel; its rows stay.
            if(oldVersion < 3){
                updateColumn(database, "usermodel", "newsCountry", "varchar", null);
                updateColumn(database, "usermodel", "newsProvince", "varchar", null);
                updateColumn(database, "usermodel", "newsCity", "varchar", null);
            }
            // This runs after the column additions for every old version. For example, upgrading
            // from version 5 runs only this step, and it creates whichever of the two tables is
            // missing.
            onCreate(database, connectionSource);
        } catch (Exception e) {
        	LogUtil.e(CommonDatabaseHelper.class.getName(), "Can't drop databases", e);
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
     * @param database
     * @param tabName,表名称
     * @param columnName,需要新加的字段的名称
     * @param columnType,需要新加字段的类型
     * @param defaultValue
     * @throws SQLException
     */
    public synchronized void updateColumn(SQLiteDatabase database, String tabName, String columnName, String columnType,Object defaultValue) throws SQLException{
    	if(null != database){
    		try { 
                // LIMIT 1 is enough, because the cursor reports the table's column names even when
                // it returns no rows.
                Cursor c = database.rawQuery("SELECT * from "+tabName+" limit 1 ", null);
                if(null!=c) {
                    //检查数据库表中是否已有该列columnName
                    boolean isExist = false;
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        // The match ignores case, so an existing newscountry column counts as
                        // newsCountry and no ALTER is issued.
                        if (columnName.equalsIgnoreCase(c.getColumnName(i))) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                    	if(null != defaultValue){
                    		// defaultValue is appended in its string form without quotes. A value
                    		// of 0 gives "default 0", so a text default must arrive already
                    		// quoted.
                    		database.execSQL("alter table "+tabName+" add "+columnName+" "+columnType+" default " + defaultValue);
                    	} else {
                    		database.execSQL("alter table "+tabName+" add "+columnName+" "+columnType);
                    	}
                    }
                    c.close();
                }
            } catch (Exception e) {
                // Errors such as a missing table are printed here and not rethrown. onUpgrade
                // therefore carries on to onCreate, which builds the table with all its columns.
                e.printStackTrace();
            }
    	}
    }
    
    /**
     * 
     * Description:删除表
     * @param database
     * @param tabName,表名称
     * @throws SQLException
     */
    public synchronized void drapTable(SQLiteDatabase database, String tabName) throws SQLException {
    	if(null != database){
    		try { 
    			// IF EXISTS makes dropping an absent table a no-op.
    			String sql = "DROP TABLE IF EXISTS " + tabName;
    			// After the drop, the ORMLite base class's one-argument onCreate gets a connection
    			// source and calls the override above, which recreates the tables with their
    			// current columns.
    			database.execSQL(sql);
    			//创建表对象
                onCreate(database);
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
    	
    }
    
    public static void release(){
        // Only clears the static reference and does not close the helper, so the next getDBHelper
        // call builds a new one.
        instance = null;
    }
}
