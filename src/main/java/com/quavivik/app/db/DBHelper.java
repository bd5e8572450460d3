/*
 * Opens or creates the app's SQLite database through SQLiteOpenHelper by name, creating the user
 * and history tables on first open and rebuilding the user table when the version number rises. A
 * static block also makes a folder on external storage when storage is mounted.
 */
package com.quavivik.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {

	public static final String TAG = "DBHelper";
	private static String path = null;
	static {
		// Runs once when the class loads; any exception is logged and swallowed, so class loading
		// still completes.
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);// 判断是否有外存卡
			if (sdCardExist)// 没有外存卡则不执行存储
			{
				path = Environment.getExternalStorageDirectory().toString();
			}
			if (path != null && !path.equals("")) {
				path += "/quavivik/";
				File f = new File(path);
				if (!f.exists()) {
					f.mkdir();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public DBHelper(Context context) {
		super(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
	}

	/**
	 * 初始化建立数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v(TAG, "onCreate");

		// Both tables are created on a fresh database file; onUpgrade recreates only the user
		// table it drops.
		db.execSQL(DBConstants.CREATE_TB_USER);
		db.execSQL(DBConstants.CREAT_TB_HISTORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop runs inside its own transaction, and the create that follows runs outside it.
		if (oldVersion < newVersion) {
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS " + DBConstants.TB_USER + ";");
			db.setTransactionSuccessful();
			db.endTransaction();
			db.execSQL(DBConstants.CREATE_TB_USER);
		}
	}
}
