/*
 * Reads and writes saved login records, plus a stored introduction value, in the database opened
 * by DbOpenHelper. Separately, it keeps one user name and password as JSON in a character-shifted
 * text file on external storage. Constructing the DAO sets the static helper that every method
 * uses. After close() clears it, calls on any instance fail until a new instance is built. Saving
 * a login first counts rows with that user name, then either inserts a row or hands off to update.
 * Listing returns records newest first by last-login time.
 */
package com.yx19196.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.yx19196.bean.UserLoginInfoVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class UserLoginInfoDao {
	static final String TABLE_NAME = "user_login_info";
	static final String TABLE_APPINFO = "user_introduction";
	static final String COLUMN_APPINFO_INTRODUCTION = "introduction";
	
	static final String COLUMN_USER_NAME = "username";
	static final String COLUMN_PASS_WORD = "password";
	static final String COLUMN_IS_REMBER_PASS = "is_rember_pass";
	static final String COLUMN_IS_AUTO_LOGIN = "is_auto_login";
	static final String COLUMN_TOKEN = "token";
	static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
	static final String COLUMN_TOKEN_TIME = "token_time";
	/**
	 * Path of the file used by createFile and saveData; readData2 rebuilds the same path from the
	 * storage directory and file name.
	 */
	public static final String FILE_NAME_SAVE = Environment
	.getExternalStorageDirectory().getAbsolutePath()
	+ File.separator
	+ "yx19196" //$NON-NLS-1$
	+ ".txt"; //$NON-NLS-1$
	/**
	 * Static, so every instance shares the helper from the most recent constructor, and close()
	 * clears it for all of them.
	 */
	public static DbOpenHelper dbHelper;
    public UserLoginInfoDao(Context context){
    	dbHelper=DbOpenHelper.getInstance(context);
    }
	/**
	 * Adds a row without looking at existing ones, so repeated calls leave several rows, and
	 * search() then reports the last one read.
	 */
	public void insert(String channelNum){
    	SQLiteDatabase db=dbHelper.getWritableDatabase();
    	if(db!=null&&db.isOpen()){
    		ContentValues values=new ContentValues();
    		values.put(COLUMN_APPINFO_INTRODUCTION, channelNum);
    		try{
    			db.insert(TABLE_APPINFO, null, values);
    		}catch (Exception e) {
				e.printStackTrace();	
			}
    	}
    }
	public void update(String channelNum){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		if(db!=null&&db.isOpen()){
			ContentValues values=new ContentValues();
    		values.put(COLUMN_APPINFO_INTRODUCTION, channelNum);
    		// search() runs first on the readable database; only rows whose value equals the one
    		// it returns are rewritten.
    		db.update(TABLE_APPINFO, values,COLUMN_APPINFO_INTRODUCTION+" = ?",new String[]{search()});
		}
	}
	public String search(){
    	SQLiteDatabase db=dbHelper.getReadableDatabase();
    	String channelNum=null;
    	if(db!=null&&db.isOpen()){  
			String quertSql="select "+COLUMN_APPINFO_INTRODUCTION+" from "+TABLE_APPINFO;
				Cursor cursor=db.rawQuery(quertSql, null);
				if(cursor!=null){
					// Each row overwrites the previous value, so the result is the last row the
					// cursor returns, or null when the table is empty.
					while (cursor.moveToNext()) {
						channelNum=cursor.getString(cursor.getColumnIndex(COLUMN_APPINFO_INTRODUCTION));
					}
					cursor.close();
				}
        }
    	return channelNum;
    }
    /**
     * 插入用户的登录信息,如果改用户已经在数据库中存在,则更新相应的内容
     * 
     * @param userLoginInfo 用户信息
     */
    public void insert(UserLoginInfoVo userLoginInfo) {
    	SQLiteDatabase db=dbHelper.getWritableDatabase();
    	if(db!=null&&db.isOpen()){
    		// Because username is UNIQUE, the count is 0 or 1, and 0 means the record is inserted
    		// rather than updated.
    		if (isLogin(userLoginInfo.getUserName()) == 0) {
    			// 用户不存在
    			// 保存到数据库
    			ContentValues values=new ContentValues();
    			values.put(COLUMN_USER_NAME, userLoginInfo.getUserName());
    			values.put(COLUMN_PASS_WORD, userLoginInfo.getPassWord());
    			values.put(COLUMN_IS_REMBER_PASS, userLoginInfo.getRemberPass());
    			values.put(COLUMN_IS_AUTO_LOGIN, userLoginInfo.getAutoLogin());
    			values.put(COLUMN_TOKEN, userLoginInfo.getToken());
    			values.put(COLUMN_LAST_LOGIN_TIME, userLoginInfo.getLastLoginTime());
    			values.put(COLUMN_TOKEN_TIME, userLoginInfo.getTokenTime());
    			try{
    				db.insert(TABLE_NAME, null, values);
    			}catch (Exception e) {	
    				e.printStackTrace();
    			}
    		} else {
    			// 已经存在
        		update(userLoginInfo);
        	}
    	}
    }
    /**
     * Asks for at most one record, giving the most recently logged-in user, or null when none are
     * stored.
     */
    public UserLoginInfoVo getNewUserLoginInfo() {
		List<UserLoginInfoVo> user = getUserLoginInfo(1);
		if (user != null && user.size() > 0) {
			return user.get(0);
		} else {
			return null;
		}
	}
    /**
     * 
     * @param num 需要返回的用户信息数量
     * @return 返回用户信息的集合
     */
    public List<UserLoginInfoVo> getUserLoginInfo(int num) {
    	SQLiteDatabase db=dbHelper.getReadableDatabase();
    	List<UserLoginInfoVo> userList=new ArrayList<UserLoginInfoVo>();
    	if(db!=null&&db.isOpen()){
			// For num = 3 this reads ORDER BY last_login_time DESC LIMIT 0,3, which gives up to
			// three rows, newest first. The column holds text, so ordering compares strings, and
			// "99" sorts above "100" unless the values are the same length.
			String quertSql=new StringBuilder("SELECT * FROM ").append(TABLE_NAME)
		    .append("  ORDER BY ")
		    .append(COLUMN_LAST_LOGIN_TIME).append("  DESC LIMIT 0,")
			.append(num).append(";").toString();
			Cursor cursor=db.rawQuery(quertSql, null);
			if(cursor!=null){
				while (cursor.moveToNext()) {
					UserLoginInfoVo userLoginInfoVo=new UserLoginInfoVo();
					userLoginInfoVo.setUserName(cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME)));
					userLoginInfoVo.setPassWord(cursor.getString(cursor.getColumnIndex(COLUMN_PASS_WORD)));
					// The two flag columns are read back as ints through getInt.
					userLoginInfoVo.setAutoLogin(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_AUTO_LOGIN)));
					userLoginInfoVo.setRemberPass(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_REMBER_PASS)));
					userLoginInfoVo.setToken(cursor.getString(cursor.getColumnIndex(COLUMN_TOKEN)));
					userLoginInfoVo.setUserName(cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME)));
					userLoginInfoVo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(COLUMN_LAST_LOGIN_TIME)));
					userLoginInfoVo.setTokenTime(cursor.getString(cursor.getColumnIndex(COLUMN_TOKEN_TIME)));
					userList.add(userLoginInfoVo);
					userLoginInfoVo=null;
				}
				cursor.close();
			}
		}
		// Never null: the list is empty when the database is not open or no rows exist.
		return userList;
    }
    /**
     * 从数据库删除用户信息
     * 
     * @param userLoginInfo 用户
     */
    public void delete(UserLoginInfoVo userLoginInfo) {
    	SQLiteDatabase db=dbHelper.getWritableDatabase();
    	if(db!=null&&db.isOpen()){
    		// Removes the row with this user name; nothing changes if no row matches.
    		db.delete(TABLE_NAME, COLUMN_USER_NAME + " = ?",
    				new String[] { userLoginInfo.getUserName() });
    	}
    }
    /**
     * 更新用户信息
     * 
     * @param userLoginInfo 用户
     */
    public void update(UserLoginInfoVo userLoginInfo) {
    	SQLiteDatabase db=dbHelper.getWritableDatabase();
    	if(db!=null&&db.isOpen()){
    		ContentValues values=new ContentValues();
    		// 不允许修改用户名
    		values.put(COLUMN_PASS_WORD, userLoginInfo.getPassWord());
    		values.put(COLUMN_IS_AUTO_LOGIN, userLoginInfo.getAutoLogin());
    		values.put(COLUMN_IS_REMBER_PASS, userLoginInfo.getRemberPass());
    		if (!TextUtils.isEmpty(userLoginInfo.getToken())) {
    			// 如果新的token不为空,则表示服务端返回了新的token的值,此时更新token 的时间
    			values.put(COLUMN_TOKEN, userLoginInfo.getToken());
    			// 当更新token时,同时更新token 的过期时间
    			values.put(COLUMN_TOKEN_TIME, userLoginInfo.getTokenTime());
    		} else {
    			// 否则写入空的token,不更新token 的时间
    			values.put(COLUMN_TOKEN, userLoginInfo.getToken());
    		}
    		values.put(COLUMN_LAST_LOGIN_TIME, userLoginInfo.getLastLoginTime());
    		// Matches on user name only, so a record that is not stored yet is not created here;
    		// insert(UserLoginInfoVo) covers that case.
    		db.update(TABLE_NAME, values, COLUMN_USER_NAME + " = ?",
    				new String[] { userLoginInfo.getUserName() });
    	}
    }
    public void updateUserToken(UserLoginInfoVo userLoginInfo) {
    	SQLiteDatabase db=dbHelper.getWritableDatabase();
    	if(db!=null&&db.isOpen()){
    	ContentValues values=new ContentValues();
    	values.put(COLUMN_TOKEN, userLoginInfo.getToken());
    	// The stored token time is seconds since the epoch, found by dropping the milliseconds, so
    	// 1500 ms becomes 1.
    	values.put(COLUMN_TOKEN_TIME,Calendar.getInstance().getTimeInMillis() / 1000);
    	db.update(TABLE_NAME, values, COLUMN_USER_NAME + "= ?",
    			new String[] { userLoginInfo.getUserName() });
    	}
    }
    /**
     * 关闭连接,释放资源
     */
    public void close() {
    	SQLiteDatabase readDb=dbHelper.getReadableDatabase();
    	SQLiteDatabase writeDb=dbHelper.getWritableDatabase();
    	if(readDb.isOpen()){
    		readDb.close();
    	}
    	if(writeDb.isOpen()){
    		writeDb.close();
    	}
    	dbHelper.close();
    	// Clearing the static helper affects every instance, and later calls throw
    	// NullPointerException until a constructor runs again.
    	dbHelper = null;
    }
    /**
     * 查询该用户在数据库中的数量
     * 
     * @param userName 用户名
     * @return 0表示没登录过.1表示已经登录过(用户信息已经保存在数据库)
     */
    private int isLogin(String userName) {
    	SQLiteDatabase db=dbHelper.getReadableDatabase();
    	int count=0;
    	if(db!=null&&db.isOpen()){
    		String sql = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE "
			+ COLUMN_USER_NAME + "=?";
    		Cursor cursor=db.rawQuery(sql, new String[]{userName});
    		if(cursor!=null){
    			// COUNT(*) always yields exactly one row, so moveToFirst lands on it and column 0
    			// holds the count.
    			cursor.moveToFirst();
    			count=cursor.getInt(0);
    			cursor.close();
    		}
    	}
    	return count;
    }
    
    /**
     * Creates the file when missing. A failure is only printed, and the File is returned either
     * way.
     */
    public  File createFile() {
		File file = new File(FILE_NAME_SAVE);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
    
    public void saveData(String name, String pwd) {
		File file = createFile();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username", name);
			jsonObject.put("password", pwd);
			// Passing false truncates the file, so each save replaces it with a single record.
			FileOutputStream fos = new FileOutputStream(file, false);
			String encryptingCode = "";
			// Non-ASCII characters go as JSON escapes, which read back the same: encrypt's char arithmetic
			// overflows for most of them (Chinese among them) and leaves half surrogates for others
			StringBuilder json = new StringBuilder();
			for (char ch : jsonObject.toString().toCharArray()) {
				json.append(ch > 0x7f ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
			}
			// Each char c becomes (c + 5) * 8, so '{' (123) turns into 1024.
			encryptingCode = encrypt(json.toString());	
			// getBytes uses the platform default charset, which must match the one FileReader uses
			// in readData2 for the shifted chars to come back intact.
			byte[] bytes = encryptingCode.getBytes();
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the file written by saveData, joins its lines without line breaks and returns the
	 * decoded JSON text. It returns an empty string when the file is missing or unreadable.
	 */
	public String readData2() {

		String text = ""; // 读取文件内容的字符串
		String decryptingCode = "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(Environment.getExternalStorageDirectory(),"yx19196.txt")));

			StringBuilder sb = new StringBuilder();
			String str = null;
			while((str = reader.readLine()) != null) {
				sb.append(str);
			}
			text = sb.toString();
			decryptingCode = decrypt(text);					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return decryptingCode;
	}
	
	private String decrypt(String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++)  
            c[i] = (char)(c[i] / 8 - 5);
        return String.valueOf(c);
    }
	private String encrypt(String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++)  
            c[i] = (char)((c[i] + 5) * 8);
        return String.valueOf(c);
    }
}
