/*
 * Keeps a per-event check-in record for each attendee number in the CheckinInfo table, which is
 * separate from the Attendee table. As in the other data sources, open() must run first because
 * every method uses the handle it sets, and close() releases that handle. Records are inserted
 * whole and later updated in place by number and event id, and each update stamps the current
 * device time. Reads map rows back through cursorToCheckinInfo.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.model.CheckinInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CheckinInfoDataSource {
   
  private SQLiteDatabase database;
  private DatabaseHelper dbHelper;
  /**
   * Columns every query fetches; the attendeeId row key is left out.
   */
  private String[] allColumns = { DatabaseHelper._ID_EVENT, DatabaseHelper.ATTENDEE_ID, DatabaseHelper.ATTENDEE_NUMBER, DatabaseHelper.ATTENDEE_CHECKINLOCAL, DatabaseHelper.ATTENDEE_CHECKINTIME, DatabaseHelper.ATTENDEE_TYPE};

  public CheckinInfoDataSource(Context context) {
    dbHelper = new DatabaseHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  /**
   * Inserts one record and returns its new attendeeId row key, or -1 on failure. String.valueOf
   * turns the check-in time into text before it is stored.
   */
  public long insertCheckinInfo(CheckinInfo obj) {
    ContentValues values = new ContentValues();
    values.put(DatabaseHelper._ID_EVENT, obj.getEventId());
    values.put(DatabaseHelper.ATTENDEE_ID, obj.getAttendeeId() );
    values.put(DatabaseHelper.ATTENDEE_NUMBER, obj.getNumber());
    values.put(DatabaseHelper.ATTENDEE_CHECKINLOCAL, obj.getCheckinLocal());
    values.put(DatabaseHelper.ATTENDEE_CHECKINTIME, String.valueOf(obj.getCheckinTime()));
    values.put(DatabaseHelper.ATTENDEE_TYPE, obj.getType());
   
    long attendee_id = database.insert(DatabaseHelper.TABLE_CHECKIN, null, values);
    return attendee_id;
  }
  
  /**
   * A null where clause clears the check-in records of all events.
   */
  public int deleteAllCheckinInfo() {
		
	int rows = database.delete(DatabaseHelper.TABLE_CHECKIN, null, null);
	return rows;
  }

  public int deleteCheckinInfoByEventId(String eventId) {
	  
	int rows = database.delete(DatabaseHelper.TABLE_CHECKIN, DatabaseHelper._ID_EVENT + " = ?", new String[]{ eventId });
    return rows;
  }

  /**
   * Returns null when no record has this number in this event, because the moveToFirst check keeps
   * the mapper off an empty cursor. If several records match, the first one SQLite yields is
   * returned.
   */
  public CheckinInfo getCheckinInfoByAttendeeCode(String AttendeeCode, String eventId) {
	  CheckinInfo objReturn = null;
	  Cursor cursor = database.query(DatabaseHelper.TABLE_CHECKIN, allColumns, DatabaseHelper.ATTENDEE_NUMBER +" = ? AND "+ DatabaseHelper._ID_EVENT+" = ?", new String[] { AttendeeCode, eventId }, null, null, null);

	  try{
		  if ( cursor != null ) {
			  
		    if(cursor.moveToFirst()) {
		    	objReturn = cursorToCheckinInfo(cursor);
		    }    
		  }
	  }finally{
		  cursor.close();
		}

	  return objReturn;
  }
  
public ArrayList<CheckinInfo> getCheckinInfoByEventId(String eventId) {
		
	    ArrayList<CheckinInfo> objReturn = new ArrayList<CheckinInfo>();
	    
	  	// A bound argument has no affinity, so SQLite compares "0" with the integer checkinlocal
	  	// column as the number 0. A row with checkinlocal 1 is returned, while rows holding 0 or
	  	// NULL are left out, because NULL != 0 is not true.
	  	Cursor cursor = database.query(DatabaseHelper.TABLE_CHECKIN, allColumns,  DatabaseHelper.ATTENDEE_CHECKINLOCAL+" != ?" + " AND " + DatabaseHelper._ID_EVENT+" = ?", new String[] { "0", eventId }, null, null, null);

		try{
			if ( cursor != null ) {
	
			   if (cursor.moveToFirst()) do {   
				   objReturn.add(cursorToCheckinInfo(cursor));
				} while(cursor.moveToNext());
		
			}
		}finally{
			cursor.close();
		}
	
		return objReturn;
  }

  /**
   * Removes every record that matches both number and event id; nothing happens if none match.
   */
  public void deleteCheckinInfoByAttendeeCode(String AttendeeCode, String eventId) {
	  
	database.delete(DatabaseHelper.TABLE_CHECKIN,  DatabaseHelper.ATTENDEE_NUMBER +" = ? AND "+ DatabaseHelper._ID_EVENT+" = ?", new String[] { AttendeeCode, eventId });
	 
  }
  
  /**
   * Only checkinlocal and checkintime change. The row is found by the object's number and event
   * id, and the result is the count of updated rows, which is 0 when none match.
   */
  public long updateCheckinInfoByAttendeeCode(CheckinInfo checkinInfo) {

      ContentValues contentValues = new ContentValues();
      
      // The stored time is the device clock at the moment of the update, not the object's own
      // check-in time. HH gives a 24-hour clock, so five past nine in the evening is written as
      // 21:05 after the date part.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      Date date = new Date();

      contentValues.put(DatabaseHelper.ATTENDEE_CHECKINLOCAL, checkinInfo.getCheckinLocal());
      contentValues.put(DatabaseHelper.ATTENDEE_CHECKINTIME, dateFormat.format(date));
      
      long id = database.update(DatabaseHelper.TABLE_CHECKIN, contentValues,
    		  DatabaseHelper.ATTENDEE_NUMBER + " = ? AND "+  DatabaseHelper._ID_EVENT + " = ?", new String[] { checkinInfo.getNumber(), checkinInfo.getEventId() });
      return id;
  }
  
  /**
   * Maps five of the six fetched columns. checkintime is fetched but never set, so the returned
   * records carry no stored time.
   */
  private CheckinInfo cursorToCheckinInfo(Cursor cursor) {
	  CheckinInfo checkin = new CheckinInfo();
	  checkin.setAttendeeId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_ID)));
	  checkin.setEventId(cursor.getString(cursor.getColumnIndex(DatabaseHelper._ID_EVENT)));
	  checkin.setNumber(cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_NUMBER)));
	  checkin.setType(cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_TYPE)));
	  checkin.setCheckinLocal(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_CHECKINLOCAL)));
	    
	  return checkin;
  }

}
