/*
 * Opens the SDK's SQLite database through one shared helper. On first use it creates a
 * login-record table, keyed by unique user name, and a one-column table of integers. Whenever the
 * schema version rises, it rebuilds both tables by dropping and recreating them, so stored rows do
 * not survive an upgrade.
 */
package com.yx19196.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper extends SQLiteOpenHelper {
	private final String TAG = this.getClass().getSimpleName();
	
	// 数据库名称
	private static final String DB_NAME = "YL_SDK";
	
	/**
	 * Raising this number makes onUpgrade run on existing installs, which discards every stored
	 * login record and value.
	 */
	private static final int VERSION = 3;
	
	private static DbOpenHelper instance;
	
    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }
 
    
    /**
     * Lazily creates the shared helper with the first caller's Context; later calls ignore their
     * Context argument and return the same object.
     */
    public static DbOpenHelper getInstance(Context context) {
    	if(instance==null){
    		instance=new DbOpenHelper(context);
    	}
        return instance;
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
    	String ddlSql = "CREATE TABLE IF NOT EXISTS user_login_info( " +
		"_id  INTEGER  PRIMARY KEY AUTOINCREMENT," +
		"username VARCHAR( 30 )  NOT NULL UNIQUE," +
		"password VARCHAR( 30 )," +
		"is_rember_pass BOOLEAN," +
		"is_auto_login BOOLEAN," +
		"token TEXT," +
		"last_login_time VARCHAR( 15 ), " +
		"token_time  VARCHAR(15)" +
		" );";
		String sql2="create table if not exists user_introduction(_id integer primary key autoincrement,introduction integer(10))";
		db.execSQL(ddlSql);
		db.execSQL(sql2);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.e("DBOpenHelper", "onUpgradeonUpgradeonUpgradeonUpgrade");
    	// Table names come from UserLoginInfoDao, so the drops match exactly the two tables
    	// onCreate builds.
    	db.execSQL("DROP TABLE IF EXISTS "+ UserLoginInfoDao.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS "+ UserLoginInfoDao.TABLE_APPINFO);
		// Recreates the now-empty tables; earlier rows are not carried over.
		onCreate(db); 
    }
}
