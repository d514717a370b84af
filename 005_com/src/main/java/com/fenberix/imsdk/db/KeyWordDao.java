/*
 * Keeps a list of keyword strings in the key_word table of the per-user database. As with the
 * other DAOs here, the one cached instance is replaced whenever DbOpenHelper returns a different
 * helper. saveKeyList swaps the whole list in one transaction. savekey and deleteContact add or
 * remove single keys, and getKeyList reads every key back.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理申请好友key_word 的数据库的 接口
 */
public class KeyWordDao {

	public static final String TABLE_NAME = "key_word";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_key = "key";
	public static final String COLUMN_NAME_type = "type";
	private DbOpenHelper dbHelper;
	private static KeyWordDao userdao=null;
	private static final  byte[] _writeLock = new byte[0]; 
	public static KeyWordDao getInstance(Context context) {
		if(userdao==null || userdao.dbHelper != DbOpenHelper.getInstance(context))
		{
			userdao = new KeyWordDao(context);
		}
			  return userdao;
	}

	private KeyWordDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}


	public void saveKeyList(List<String> keys) {
		synchronized(_writeLock){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// The delete and all the inserts commit together at endTransaction. A key whose
				// insert throws is skipped, and the rest still commit.
				db.beginTransaction();
				//任何的更新先删除保存的key
				db.delete(TABLE_NAME, null, null);
				for (String k: keys) {
					ContentValues values = new ContentValues();
					values.put(KeyWordDao.COLUMN_NAME_key, k);
					// Every key stored by this class gets type 1.
					values.put(KeyWordDao.COLUMN_NAME_type, 1);
					try{
						// Duplicates are kept: no column besides id is constrained, so a list
						// holding the same key twice stores two rows.
						db.replace(KeyWordDao.TABLE_NAME, null, values);
					}catch(Exception ee){
						//忽略数据库异常
					}
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}
	}
	
	public void deleteContact(String key) {
		synchronized(_writeLock){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sql = new StringBuilder();
				sql.append("delete  from     ").append(KeyWordDao.TABLE_NAME).append(" where ")
								.append( KeyWordDao.COLUMN_NAME_key).append("=?   ");

				// Removes every row whose key equals the argument, so all duplicates go at once.
				// The value is bound as a parameter, not spliced into the SQL text.
				db.execSQL(sql.toString(), new String[] {key});
			}
		}
	}
	
	public void savekey(String key) {
		// Runs without _writeLock and does not look for an equal key first, so calling it twice
		// with the same key stores two rows.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KeyWordDao.COLUMN_NAME_key, key);
		values.put(KeyWordDao.COLUMN_NAME_type, 1);
		if (db.isOpen()) {
				db.insert(KeyWordDao.TABLE_NAME, null, values);
				
		}
	}
	

	public  List<String> getKeyList() {
		List<String> list= new ArrayList<String>();
		Cursor cursor = null;
		synchronized(_writeLock){
			try {
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				sql.append("select * from ").append(KeyWordDao.TABLE_NAME);
				// There is no ORDER BY, so keys come back in whatever order SQLite scans them.
				// Errors are printed, and the keys read so far are returned.
				cursor = data.rawQuery(sql.toString(), new String[] {});
				while(cursor.moveToNext()) {
					String key  = cursor.getString(cursor.getColumnIndex(KeyWordDao.COLUMN_NAME_key));
					list.add(key);
				} 	
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor!=null){
					cursor.close();
				}
			}	
		}	
		return list;
	}
}
