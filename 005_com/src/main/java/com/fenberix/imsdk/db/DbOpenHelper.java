/*
 * Keeps one process-wide SQLiteOpenHelper for the logged-in user's database and defines that
 * database's seven tables. The database file name is built from FenberixImSdk.login_uid. The DAO
 * classes in this package fetch the helper through getInstance and compare it with the one they
 * cached. After closeDB clears it, the next getInstance opens the file for whatever login_uid
 * holds at that moment. onCreate runs only when a file is new, and onUpgrade is empty, so an
 * existing file keeps the schema it was first created with.
 */
package com.fenberix.imsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenberix.im.sdk.lib.FenberixImSdk;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
     * existing files, and onUpgrade does nothing.
     */
    private static final int DATABASE_VERSION = 1;
 
    /**
     * The shared helper: getInstance sets it, and closeDB resets it to null so that a new login
     * can switch database files.
     */
    private static DbOpenHelper instance;
    
    /**
     * Zero-length array used only as a monitor, held by getInstance and by both getDb...Database
     * methods.
     */
    private static final  byte[] _writeLock = new byte[0];  

    private DbOpenHelper(Context context) {
        // The name is read once here, so a helper stays bound to the login_uid that was current
        // when it was built, even if login_uid changes later.
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
        Log.i("DbOpenHelper", " dabase name is  "+getUserDatabaseName());
    }

    /**
     * Builds the helper lazily on the first call. Later calls return the same object and ignore
     * their context argument, so the helper keeps the first context passed. Holds both the class
     * monitor and _writeLock.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        synchronized(_writeLock){
	        if (instance == null) {
	            instance = new DbOpenHelper(context);
	        }
        }
        return instance;
    }

    /**
     * Returns the database of the static instance, not of this object, while holding this object's
     * monitor and _writeLock.
     */
    public synchronized  SQLiteDatabase getDbReadableDatabase(){  
    	synchronized(_writeLock){
    		return instance.getReadableDatabase();
    	}
    } 
    
    public synchronized  SQLiteDatabase getDbWritableDatabase(){  
    	synchronized(_writeLock){
    		return instance.getWritableDatabase();
    	}
    }
    
    /**  
	 * 取得用户数据库名字  
	 */  
    private static String getUserDatabaseName() {  
                         
        // Prefixes the file name with the uid, giving each user a separate file. For example, a
        // login_uid of 42 gives 42my_im.db. If login_uid is null, Java string concatenation yields
        // nullmy_im.db.
        return FenberixImSdk.login_uid + "my_im.db";
    } 
    
    @Override
    public void onCreate(SQLiteDatabase db) { 
    	// Called by the framework only when the database file does not exist yet. The seven tables
    	// are created in this order, and the framework runs onCreate inside its own transaction,
    	// so a failing statement leaves no partial schema.
    	create_users_db(db);
    	create_userchat_db(db);
    	create_Session_db(db);
    	create_friendNotify_db(db);
    	create_key_db(db);
    	create_osmsg_db(db);
    	create_channelMessage_db(db);
    }

    /**
     * Column names and types are appended in pairs. Each type string carries the comma that
     * separates it from the next column, and the last pair, voiceText, has none, so adding a
     * column also needs a comma on the entry before it.
     */
    private void create_userchat_db(SQLiteDatabase db) {
			StringBuilder newTableSQL = new StringBuilder();  
            newTableSQL.append("create table ").append("chat_msgs").append(" ( ").  
            append("id").     			append("  INTEGER PRIMARY KEY AUTOINCREMENT,").
            append("r_Id").     			append("   INTEGER,").
            append("r_nickname").     	append("  TEXT,").
            append("r_icon").     		append(" TEXT,").
            append("s_id").     			append("  INTEGER,").
            append("s_nickname").     	append("  TEXT,").
            append("s_icon").     		append("  TEXT,").
            append("messageBody").		append("  TEXT,").
            append("readState").		append("  INTEGER,").
            append("msgTime").			append("  TEXT,").
            append("type").			append("  INTEGER,").
            append("voiceDuration").	append("  TEXT ,").
            append("sender_userLv").		append("  TEXT ,").
            append("sender_vipLv").		append("  TEXT ,").
            append("receiver_userLv").		append("  TEXT ,").
            append("receiver_vipLv").		append("  TEXT ,").
            append("ext1").			append("  TEXT ,").
            append("voiceText").		append("  TEXT ").
            
            append(" )");

            db.execSQL(newTableSQL.toString());
		}
    
    /**
     * channel_msgs repeats the first twelve columns of chat_msgs, then has channelType and
     * wildcard instead of the level, ext1 and voiceText columns.
     */
    private void create_channelMessage_db(SQLiteDatabase db) {
    	StringBuilder newTableSQL = new StringBuilder();  
        newTableSQL.append("create table ").append("channel_msgs").append(" ( ").  
        append("id").     			append("  INTEGER PRIMARY KEY AUTOINCREMENT,").
        append("r_Id").     			append("   INTEGER,").
        append("r_nickname").     	append("  TEXT,").
        append("r_icon").     		append(" TEXT,").
        append("s_id").     			append("  INTEGER,").
        append("s_nickname").     	append("  TEXT,").
        append("s_icon").     		append("  TEXT,").
        append("messageBody").		append("  TEXT,").
        append("readState").		append("  INTEGER,").
        append("msgTime").			append("  TEXT,").
        append("type").			append("  INTEGER,").
        append("voiceDuration").	append("  TEXT ,").
        append("channelType").		append("  INTEGER,").
        append("wildcard").		append("  TEXT  ").
        append(" )");

        db.execSQL(newTableSQL.toString());
	}
    
    /**
     * Creates the table named uers with an autoincrement id. openid and userid carry no uniqueness
     * constraint, so the same user can be stored more than once.
     */
    private void create_users_db(SQLiteDatabase db) {
			StringBuilder newTableSQL = new StringBuilder();  
            newTableSQL.append("create table ").append("uers").append(" ( ").  
            append("id").     			append(" integer  primary key autoincrement,").
            append("openid").     		append(" text,").
            append("userid").     		append(" text,").
            append("userName").     	append(" text,").
            append("online").     		append(" integer,").
            append("headUrl").     		append(" text,").
            append("level").     		append(" text,").
            append("vip").		append(" text , ").
            append("blacklist").		append(" integer , ").
            append("zhandouli").		append(" text,").
            append("qufu").			append(" text   ").		
            append(" )");

            db.execSQL(newTableSQL.toString());
		
	}
    
    /**
     * This table spells its column names in upper case, unlike the others. SQLite matches column
     * names without regard to case, so queries may use either form.
     */
    private void create_Session_db(SQLiteDatabase db) {
    	StringBuilder newTableSQL = new StringBuilder();  
        newTableSQL.append("create table ").append("T_IM_Session").append(" ( ").  
          append("ID").      				append(" integer  primary key autoincrement,").
          append("OBJECT_ID").      		append(" text,").
          append("LAST_HANDLE_TIME").      append(" text ,").
          append("OBJECT_TYPE").      	append(" integer, ").
          append("LAST_MESSAGE").      	append(" text, ").
          append("UNREADER_NUM").      	append(" integer, ").

          append("PICFLAG").      		append(" integer, ").	
          append("MSGTYPE").      		append(" integer , ").
          append("SEND_NAME").      		append(" text, ").
          append("SEND_HEAD").      		append(" text ,").
          append("SEND_USER_LV").      	append(" text, ").
          append("SEND_VIP_LV").      	append(" text , ").

          append("IS_SHIELD").      		append(" integer   ").
          
          append(" )");

          db.execSQL(newTableSQL.toString());
	}

    /**
     * Table and column names come from FriendNotifyDao's constants. Renaming one there changes the
     * schema only for newly created files, because onUpgrade alters nothing in existing ones.
     */
    private void create_friendNotify_db(SQLiteDatabase db) {
    	StringBuilder newTableSQL = new StringBuilder();  
		newTableSQL.append("create table ").append(FriendNotifyDao.TABLE_NAME).append(" ( ").  
		append(FriendNotifyDao.COLUMN_NAME_ID).     			append(" integer  primary key autoincrement,").
		append(FriendNotifyDao.COLUMN_NAME_OPENID).     		append(" text,").
		append(FriendNotifyDao.COLUMN_NAME_NICKNAME).     	    append(" text,").
		append(FriendNotifyDao.COLUMN_NAME_ICONURL).     	    append(" text,").
		append(FriendNotifyDao.COLUMN_NAME_GREET).     	    	append(" text,").
		append(FriendNotifyDao.COLUMN_NAME_TIME).     			append(" text").
		append(" )");
		db.execSQL(newTableSQL.toString());
	}

	/**
	 * Names come from OSMessageDao. Message type and scope are integers, while the time column is
	 * declared text even though OSMessageDao reads it back with getLong.
	 */
	private  void   create_osmsg_db(SQLiteDatabase db)
	{
		StringBuilder newTableSQL = new StringBuilder();  
		newTableSQL.append("create table ").append(OSMessageDao.TABLE_NAME).append(" ( ").  
		append(OSMessageDao.COLUMN_NAME_ID).     			append(" integer  primary key autoincrement,").
		append(OSMessageDao.COLUMN_NAME_MSG_TYPE).     		append(" integer  ,").
		append(OSMessageDao.COLUMN_NAME_SCOPE).     	    append(" integer   ,").
		append(OSMessageDao.COLUMN_NAME_TEXT).     	    	append(" text,").
		append(OSMessageDao.COLUMN_NAME_TIME).     			append(" text").
		append(" )");

		db.execSQL(newTableSQL.toString());

	}
    
    /**
     * The key_word table holds only id, key and type; KeyWordDao writes type as 1 for every key it
     * stores.
     */
    private  void create_key_db(SQLiteDatabase db)
    {
   	  	StringBuilder newTableSQL = new StringBuilder();  
   		newTableSQL.append("create table ").append(KeyWordDao.TABLE_NAME).append(" ( ").  
   		append(KeyWordDao.COLUMN_NAME_ID).     			append(" integer  primary key autoincrement,").
   		append(KeyWordDao.COLUMN_NAME_key).     		append(" text,").
   		append(KeyWordDao.COLUMN_NAME_type).     	    append(" text").
   		append(" )");

   		db.execSQL(newTableSQL.toString());

    }
    
    /**
     * With DATABASE_VERSION at 1 this is not reached, because the framework calls onUpgrade only
     * when the constructor's version exceeds the version stored in the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

	/**
	 * Closes the shared connection and drops the singleton, so the next getInstance opens the file
	 * for the current login_uid. A failure while closing is printed, and the instance is still
	 * cleared. Holds the lock getInstance holds, so no caller gets the helper while it is closed.
	 */
	public void closeDB(){
		synchronized(DbOpenHelper.class){
		if(instance != null){
			
			try{  
			    // getWritableDatabase opens the file if it is not open yet, then the connection is
			    // closed; any failure is printed.
			    SQLiteDatabase db = instance.getWritableDatabase();  
			            	              
			    db.close();                 
			} catch(Exception e){  
			    e.printStackTrace();  
			} 					

			// Each DAO compares its cached helper with the result of getInstance, so clearing this
			// makes every DAO build a fresh instance on its next getInstance.
			instance = null;
		}
		}
	}
}
