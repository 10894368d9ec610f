/*
 * Keeps RedDotPushData rows in an ORMLite SQLite database and creates that table on first open. On
 * upgrade it runs version-gated steps in order: databases older than 66 get a color column on
 * reddotpushdata, and those older than 48 also lose the pushmessagedata table, after which the
 * creation step runs again. getDBHelper builds one shared helper lazily, and release clears it.
 * The version comes from DBTool.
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
import com.miralix.baselibs.model.RedDotPushData;
import com.miralix.baselibs.utils.LogUtil;

import java.sql.SQLException;

public class PushDataHelper extends OrmLiteSqliteOpenHelper {

	private static PushDataHelper instance = null;

	public PushDataHelper(Context context, String dbName) {
		// Uses the application context, so the helper is independent of the caller's lifetime.
		super(context.getApplicationContext(), dbName, null, DBTool.getDatabaseVersion());
	}

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
        	LogUtil.i("PushDataHelper", "onCreate");
            // Because of IfNotExists, drapTable can rerun this method without touching an existing
            // reddotpushdata table.
            TableUtils.createTableIfNotExists(connectionSource, RedDotPushData.class);
        } catch (SQLException e) {
        	LogUtil.e("PushDataHelper", "Can't create database", e);
            // Rethrowing as a RuntimeException makes opening the database fail rather than go on
            // without the table.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Not synchronized. The first dbname wins, and later calls get the same helper regardless of
     * the name they pass, until release is called.
     */
    public static PushDataHelper getDBHelper(Context context,String dbname) {
        if (null == instance) {
            instance = new PushDataHelper(context,dbname);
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
        	LogUtil.i("PushDataHelper", "oldVersion :" + oldVersion);
            // Example: upgrading from 40 runs both steps, upgrading from 50 runs only this one,
            // and upgrading from 66 or later runs neither.
            if(oldVersion < 66){
                updateColumn(database, "reddotpushdata", "color", "varchar", null);
            }
            
            if(oldVersion < 48){
                // drapTable's rerun of onCreate is the only point in onUpgrade where
                // reddotpushdata is created if it is missing.
                drapTable(database, "pushmessagedata");
            }
        } catch (Exception e) {
        	LogUtil.e("PushDataHelper", "Can't drop databases", e);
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
                // One row at most is read, since only the column names matter, and those are
                // reported even for an empty table.
                Cursor c = database.rawQuery("SELECT * from "+tabName+" limit 1 ", null);
                if(null!=c){
                    //检查数据库表中是否已有该列columnName
                    boolean isExist = false;
                    for(int i=0;i<c.getColumnCount();i++){
                        // The comparison ignores case, so an existing COLOR column stops the
                        // ALTER.
                        if(columnName.equalsIgnoreCase(c.getColumnName(i))){
                            isExist = true;
                            break;
                        }
                    }
                    if(!isExist){
                    	if(null != defaultValue){
                    		// defaultValue goes in through its string form without quotes, so a
                    		// number works as is and text must be quoted by the caller.
                    		database.execSQL("alter table "+tabName+" add "+columnName+" "+columnType+" default " + defaultValue);
                    	} else {
                    		database.execSQL("alter table "+tabName+" add "+columnName+" "+columnType);
                    	}
                    }
                    c.close();
                }
            } catch (Exception e) {
                // Errors are printed here rather than thrown. For example, if reddotpushdata is
                // absent, the color step fails here and onUpgrade moves on to the next check.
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
    			// The base class's one-argument onCreate then calls the override above, which
    			// creates reddotpushdata if it is not there.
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
