/*
 * Reads and writes rows of the Setting table through a DatabaseHelper connection, and open() must
 * create that connection before any other call. Rows are inserted with an auto-assigned settingId,
 * counted, fetched by key or as the first row, and removed all at once. Each read maps the row the
 * cursor is on through cursorToSetting.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.model.Setting;

public class SettingDataSource {

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	
	private String[] allColumns = {	DatabaseHelper.SETTING_ID, DatabaseHelper.SETTING_HASH, DatabaseHelper.SETTING_APPNAME, 
			DatabaseHelper.SETTING_URL, DatabaseHelper.SETTING_DEVICE, DatabaseHelper.SETTING_DEVICEID};
	  
	public SettingDataSource(Context context){
	      dbHelper = new DatabaseHelper(context);
	}
	  
	public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	}

	public void close() {
	    dbHelper.close();
	}
	
	/**
	 * settingId is left out, so SQLite assigns it. The method returns that key, or -1 on failure.
	 * Earlier rows are kept, so deleteSetting must run first if only one row should exist.
	 */
	public long createSetting(Setting obj) {
	    ContentValues values = new ContentValues();
	    values.put(DatabaseHelper.SETTING_HASH, obj.getHash());
	    values.put(DatabaseHelper.SETTING_APPNAME, obj.getName() );
	    values.put(DatabaseHelper.SETTING_URL, obj.getRootUrl());
	    values.put(DatabaseHelper.SETTING_DEVICE, obj.getDevice());
	    values.put(DatabaseHelper.SETTING_DEVICEID, obj.getDeviceId());
	   
	    long setting_id = database.insert(DatabaseHelper.TABLE_SETTING, null, values);
	    return setting_id;
	}
	
	/**
	 * With no where clause, every settings row is removed.
	 */
	public void deleteSetting() {
		database.delete(DatabaseHelper.TABLE_SETTING, null, null);
	}
	
    /**
     * count(*) always yields exactly one row, so reading column 0 after moveToFirst works even on
     * an empty table, where it gives 0.
     */
    public int queryNumEntries(){
        String strQuery = "SELECT count(*) FROM "+ DatabaseHelper.TABLE_SETTING;
    	Cursor mcursor = database.rawQuery(strQuery, null);
        try{
	    	mcursor.moveToFirst();
	    	return mcursor.getInt(0);
	    }finally{
	    	mcursor.close();
	    }
	}
    
    public Setting getSettingById(long id) {

		// The id is concatenated into the clause, so id 3 gives settingId = 3. A row with that key
		// must exist, because the first row is mapped without checking moveToFirst.
		Cursor cursor = database.query(DatabaseHelper.TABLE_SETTING, allColumns, DatabaseHelper.SETTING_ID + " = " + id, null,null, null, null);
	    try{
	    	if ( cursor != null ) {
	    		cursor.moveToFirst();
	        }

		    return cursorToSetting(cursor);
	    }finally{
	    	cursor.close();
	    }

    }
  
    /**
     * With no ORDER BY, "first" means the first row SQLite yields. The table must hold at least
     * one row, and queryNumEntries() > 0 ensures that.
     */
    public Setting getFirstSetting(){

		Cursor cursor = database.query(DatabaseHelper.TABLE_SETTING, allColumns, null, null, null, null, null);
	    try{
	    	if ( cursor != null ) {
	    		cursor.moveToFirst();
	        }

		    return cursorToSetting(cursor);
	    }finally{
	    	cursor.close();
	    }
      
    }

	/**
	 * Reads columns by name, so each column it reads must appear in allColumns.
	 */
	private Setting cursorToSetting(Cursor cursor) {
		Setting setting = new Setting();
		setting.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.SETTING_ID)));
		setting.setHash(cursor.getString(cursor.getColumnIndex(DatabaseHelper.SETTING_HASH)));
		setting.setName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.SETTING_APPNAME)));
		setting.setRootUrl(cursor.getString(cursor.getColumnIndex(DatabaseHelper.SETTING_URL)));
		setting.setDevice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.SETTING_DEVICE)));
		setting.setDeviceId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.SETTING_DEVICEID)));

		return setting;
	}

}
