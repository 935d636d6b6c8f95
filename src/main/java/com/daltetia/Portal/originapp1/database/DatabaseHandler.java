/*
 * Stores the logged-in user and a cached item record in a local SQLite database named user_api.
 * onCreate defines the login and comment tables. Each read or write method opens its own
 * connection and closes it before returning. The readers look only at the first row of a table,
 * and the comment updates have no WHERE clause, so they rewrite every row. Most readers swallow
 * errors and return their empty default.
 */
package com.daltetia.Portal.originapp1.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.daltetia.Portal.originapp1.constant.Constant;

import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "user_api";

	// Login table name
	private static final String TABLE_LOGIN = "login";

	// Comment table name
	private static final String TABLE_COMMENT = "comment";

	// Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_PHONENUM = "phone_num";
	private static final String KEY_CREATED_AT = "created_at";

	public DatabaseHandler(Context context) {
		// The helper is opened at version 1; raising the version makes onUpgrade drop and rebuild
		// both tables, which discards stored logins and comments.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order id, name, pass, LoginId, resume matters because getUserDetails reads
		// positions 1 to 3.
		String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_LOGIN + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + Constant.KEY_NAME + " TEXT,"
				+ Constant.KEY_PASS + " TEXT," + Constant.KEY_LOGINID + " TEXT,"
				+ Constant.RESUME + " TEXT)";
		db.execSQL(CREATE_LOGIN_TABLE);

		String CREATE_COMMENT_TABLE = "CREATE TABLE " + TABLE_COMMENT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,activity_name TEXT,"
				+ "c_id TEXT,"
				+ "title TEXT,pubTime"
				+ " TEXT,imageUrl TEXT,intro TEXT,isCollect TEXT,"
				
				+ "origin TEXT)";
		db.execSQL(CREATE_COMMENT_TABLE);

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENT);
		// Recreating the tables after the drops leaves an empty schema at the current version.
		onCreate(db);

	}

	/**
	 * Storing login details in database
	 * */
	public void addUser(String name, String pass, String login_id, String resume) {
		// Each call adds a row, and earlier users remain until resetUser or resetTables deletes
		// them, while the readers see only the first row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(Constant.KEY_NAME, name); // Name
		values.put(Constant.KEY_PASS, pass); // Pass
		values.put(Constant.KEY_LOGINID, login_id); // LoginId
		values.put(Constant.RESUME, resume); //Resume
		// Inserting Row
		db.insert(TABLE_LOGIN, null, values);
		db.close(); // Closing database connection
	}

	// update resume
	public void updateUserResume(String userid) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// SQLite stores an Integer put into a TEXT column as the text 100, which isResume then
		// treats as non-zero.
		values.put(Constant.RESUME, Integer.valueOf(100)); // Resume
		// Updating Row
		db.update(TABLE_LOGIN, values, Constant.KEY_LOGINID + "=?",
				new String[] { userid });
		db.close(); // Closing database connection
	}

	/**
	 * Storing home details in database
	 * */
	public void addComment(HashMap<String, String> home_object) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("activity_name", home_object.get("activity_name"));
		// The map's id entry is stored in the c_id column, and GetCIdActName returns it under that
		// name.
		values.put("c_id", home_object.get("id"));
		values.put("title", home_object.get("title"));
		values.put("pubTime", home_object.get("pubTime"));
		values.put("imageUrl", home_object.get("imageUrl"));
		values.put("intro", home_object.get("intro"));
		values.put("isCollect", home_object.get("isCollect"));
		values.put("origin", home_object.get("origin"));

		// Inserting Row
		db.insert(TABLE_COMMENT, null, values);
		db.close(); // Closing database connection
	}

	// update comment
	public void UpdateComment(HashMap<String, String> home_object) {
		// The update below has a null where clause, so every comment row receives these values.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("activity_name", home_object.get("activity_name"));
		values.put("c_id", home_object.get("id"));
		values.put("title", home_object.get("title"));
		values.put("pubTime", home_object.get("pubTime"));
		values.put("imageUrl", home_object.get("imageUrl"));
		values.put("intro", home_object.get("intro"));
		values.put("isCollect", home_object.get("isCollect"));
		values.put("origin", home_object.get("origin"));
		// update
		db.update(TABLE_COMMENT, values, null, null);
		db.close(); // Closing database connection
	}

	// set isCollect
	public void SetCollect(String isCollect) {
		SQLiteDatabase db = this.getWritableDatabase();
		// With no WHERE clause, every comment row gets the same isCollect value; a failed
		// statement is only logged.
		String sql = "Update comment set isCollect = ?";
		try {
			db.execSQL(sql, new Object[] { isCollect });
		} catch (SQLException e) {
			Log.i("err", "update failed");
		}

	}

	public String GetCollect() {

		String isCollect = "";
		String selectQuery = "SELECT  * FROM comment";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			// Move to first row
			cursor.moveToFirst();
			// An empty table leaves isCollect as the empty string; otherwise the method returns
			// the first row's value.
			if (cursor.getCount() > 0) {
				isCollect = cursor.getString(cursor
						.getColumnIndex("isCollect"));
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}

		return isCollect;
	}

	// get the c_id and activity_name
	public HashMap<String, String> GetCIdActName() {
		HashMap<String, String> comment = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM comment";

		SQLiteDatabase db = this.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQuery, null);
			// Move to first row
			cursor.moveToFirst();
			// With no rows the map comes back empty, so callers get null for both keys.
			if (cursor.getCount() > 0) {
				comment.put("activity_name", cursor.getString(cursor
						.getColumnIndex("activity_name")));
				comment.put(
						"c_id",
						cursor.getString(cursor
								.getColumnIndex("c_id")));
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return comment;
	}

	// count the rows in the comment table
	public int getRowComment() {
		// Counts rows by fetching every row and reading the cursor count; any failure gives 0.
		String countQuery = "SELECT  * FROM comment";
		SQLiteDatabase db = this.getReadableDatabase();

		int rowCount = 0;
		try {
			Cursor cursor = db.rawQuery(countQuery, null);
			rowCount = cursor.getCount();
			db.close();
			cursor.close();
		} catch (Exception e) {
		}
		// return row count
		return rowCount;
	}

	/**
	 * Getting user data from database
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM login";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			// Move to first row
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// By the CREATE order, positions 1, 2 and 3 are name, pass and LoginId; resume, at
				// position 4, is not read.
				user.put(Constant.KEY_NAME, cursor.getString(1));
				user.put(Constant.KEY_PASS, cursor.getString(2));
				user.put(Constant.KEY_LOGINID, cursor.getString(3));
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}
		return user;
	}

	// check whether a user is stored in db
	public boolean isLogin() {
		String countQuery = "SELECT  * FROM login";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(countQuery, null);
			// Any row at all counts as logged in, and the finally block still closes the cursor
			// and the database before true is returned.
			if (cursor.getCount() > 0) {
				return true;
			}
			db.close();
			cursor.close();
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}
		return false;
	}
	
	// check whether the stored user's resume flag is not "0"
		public boolean isResume() {
			String countQuery = "SELECT  * FROM login";
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(countQuery, null);
				cursor.moveToFirst();
				// On an empty table moveToFirst fails and getString throws, and the catch makes
				// the method return false. Example: a stored resume of 100 returns true, and 0
				// returns false.
				if (!cursor.getString(cursor.getColumnIndex(Constant.RESUME)).equals("0")) {
					return true;
				}
				db.close();
				cursor.close();
			} catch (Exception e) {
			} finally {
				cursor.close();
				db.close();
			}
			return false;
		}

	/**
	 * Delete all rows of the login table
	 * */
	public void resetUser() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row, so isLogin then returns false.
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}

	/**
	 * Clears both tables, reopening the database for the second delete because the first
	 * connection has already been closed.
	 */
	public void resetTables() {
		// 第一个表格
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_LOGIN, null, null);
		db.close();
		// 第二个表格
		db = this.getWritableDatabase();
		db.delete(TABLE_COMMENT, null, null);
		db.close();
	}

}
