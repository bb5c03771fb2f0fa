/*
 * Stores and loads attendee records in the Attendee table of the SQLite database that
 * DatabaseHelper opens. open() must run before any insert, query or delete, because each of them
 * uses the database handle it assigns, and close() closes the helper and with it that handle.
 * Writes copy an Attendee's getters into column values one by one. Reads run a query over
 * allColumns and turn each row into a new Attendee through cursorToAttendee. Rows are matched by
 * the auto-assigned attendeeId key, by the text id column, by event id, or by number together with
 * event id.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.model.Attendee;

import java.util.ArrayList;

public class AttendeeDataSource {
   
  /**
   * Null until open() runs; every data method dereferences it.
   */
  private SQLiteDatabase database;
  /**
   * Owns the connection; every helper is built on the same database file name, so the data sources
   * share one database.
   */
  private DatabaseHelper dbHelper;
  /**
   * Columns fetched by every query. The attendeeId row key is left out, so attendees read back
   * carry only the text id. cursorToAttendee looks columns up by name, so the order here does not
   * matter, but any column it reads must be listed here or getColumnIndex returns -1.
   */
  private String[] allColumns = { DatabaseHelper._ID_EVENT, DatabaseHelper.ATTENDEE_ID, DatabaseHelper.ATTENDEE_NUMBER, 
		  DatabaseHelper.ATTENDEE_FIRSTNAME, DatabaseHelper.ATTENDEE_LASTNAME, DatabaseHelper.ATTENDEE_TYPE,
		  DatabaseHelper.ATTENDEE_SHORTINFO, DatabaseHelper.ATTENDEE_GUEST, DatabaseHelper.ATTENDEE_COMPANY,
		  DatabaseHelper.ATTENDEE_ADDRESS, DatabaseHelper.ATTENDEE_CHECKIN, DatabaseHelper.ATTENDEE_CHECKINLOCAL,
		  DatabaseHelper.ATTENDEE_CHECKINTIME, DatabaseHelper.ATTENDEE_ZIP, DatabaseHelper.ATTENDEE_PLACE, 
		  DatabaseHelper.ATTENDEE_COUNTRY, DatabaseHelper.ATTENDEE_PHONE, DatabaseHelper.ATTENDEE_MOBILE, 
		  DatabaseHelper.ATTENDEE_FAX, DatabaseHelper.ATTENDEE_COMMENT, DatabaseHelper.ATTENDEE_BIRTHDAY, 
		  DatabaseHelper.ATTENDEE_MEMBERSTART, DatabaseHelper.ATTENDEE_MEMBEREND, DatabaseHelper.ATTENDEE_STATUS,
		  DatabaseHelper.ATTENDEE_VIP, DatabaseHelper.ATTENDEE_PROMOTER, DatabaseHelper.ATTENDEE_PROMOTION,
		  DatabaseHelper.ATTENDEE_RESERVATION, DatabaseHelper.ATTENDEE_SUSPICION, DatabaseHelper.ATTENDEE_CLOSED};

  /**
   * Only builds the helper; no database is opened until open().
   */
  public AttendeeDataSource(Context context) {
    dbHelper = new DatabaseHelper(context);
  }

  /**
   * getWritableDatabase creates the tables through DatabaseHelper.onCreate on first use, or drops
   * and recreates them through onUpgrade when the stored version is older, and throws if the file
   * cannot be opened.
   */
  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  /**
   * Closes the open database; open() must be called again before any further use.
   */
  public void close() {
    dbHelper.close();
  }

  /**
   * Inserts one row holding every mapped field and returns the attendeeId row key that SQLite
   * assigns, or -1 if the insert fails. The key itself is never put into the values, so
   * autoincrement picks it.
   */
  public long createAttendee(Attendee obj) {
    ContentValues values = new ContentValues();
    values.put(DatabaseHelper._ID_EVENT, obj.getEventId());
    values.put(DatabaseHelper.ATTENDEE_ID, obj.getAttendeeId());
    values.put(DatabaseHelper.ATTENDEE_NUMBER, obj.getNumber());
    values.put(DatabaseHelper.ATTENDEE_FIRSTNAME, obj.getFirstName());
    values.put(DatabaseHelper.ATTENDEE_LASTNAME, obj.getLastName());
    values.put(DatabaseHelper.ATTENDEE_TYPE, obj.getType());
    values.put(DatabaseHelper.ATTENDEE_SHORTINFO, obj.getShortInfo());
    values.put(DatabaseHelper.ATTENDEE_GUEST, obj.getGuest());
    values.put(DatabaseHelper.ATTENDEE_CHECKIN, obj.getCheckin());
    values.put(DatabaseHelper.ATTENDEE_CHECKINLOCAL, obj.getCheckinLocal());
    values.put(DatabaseHelper.ATTENDEE_CHECKINTIME, obj.getCheckinTime());
    values.put(DatabaseHelper.ATTENDEE_COMPANY, obj.getCompany());
    values.put(DatabaseHelper.ATTENDEE_ADDRESS, obj.getAddress());
    values.put(DatabaseHelper.ATTENDEE_ZIP, obj.getZip());
    values.put(DatabaseHelper.ATTENDEE_PLACE, obj.getPlace());
    values.put(DatabaseHelper.ATTENDEE_COUNTRY, obj.getCountry());
    values.put(DatabaseHelper.ATTENDEE_PHONE, obj.getPhone());
    values.put(DatabaseHelper.ATTENDEE_MOBILE, obj.getMobile());
    values.put(DatabaseHelper.ATTENDEE_FAX, obj.getFax());
    values.put(DatabaseHelper.ATTENDEE_COMMENT, obj.getComment());
    values.put(DatabaseHelper.ATTENDEE_BIRTHDAY, obj.getBirthday());
    values.put(DatabaseHelper.ATTENDEE_MEMBERSTART, obj.getMemberStart());
    values.put(DatabaseHelper.ATTENDEE_MEMBEREND, obj.getMemberEnd());
    values.put(DatabaseHelper.ATTENDEE_STATUS, obj.getStatus());
    values.put(DatabaseHelper.ATTENDEE_VIP, obj.getVip());
    values.put(DatabaseHelper.ATTENDEE_SUSPICION, obj.getSuspicion());
    values.put(DatabaseHelper.ATTENDEE_CLOSED, obj.getClosed());
    values.put(DatabaseHelper.ATTENDEE_PROMOTER, obj.getPromoter());
    values.put(DatabaseHelper.ATTENDEE_PROMOTION, obj.getPromotion());
    values.put(DatabaseHelper.ATTENDEE_RESERVATION, obj.getReservation());
   
    long attendee_id = database.insert(DatabaseHelper.TABLE_ATTENDEE, null, values);
    return attendee_id;
  }

  /**
   * Matches the integer attendeeId row key, such as the value createAttendee returned, not the
   * text id column that getAttendeeById searches. The long is concatenated into the clause, so id
   * 7 yields the clause attendeeId = 7.
   */
  public void deleteAttendeeById(long id) {
    database.delete(DatabaseHelper.TABLE_ATTENDEE, DatabaseHelper._ID_ATTENDEE + " = " + id, null);
  }

  /**
   * Removes every attendee of one event, with eventId passed as a bound argument, and returns the
   * number of rows removed.
   */
  public int deleteAttendeeByEventId(String eventId) {
	  
	int rows = database.delete(DatabaseHelper.TABLE_ATTENDEE, DatabaseHelper._ID_EVENT + " = ?", new String[] { eventId });
    return rows;
  }
  
  /**
   * A null where clause removes every attendee row, across all events.
   */
  public int deleteAllAttendee() {
	  
	int rows = database.delete(DatabaseHelper.TABLE_ATTENDEE, null, null);
	return rows;
  }

  /**
   * Searches the text id column, not the attendeeId key that deleteAttendeeById matches. The id
   * must match a row, because the first row is mapped without checking what moveToFirst returned.
   * The finally block closes the cursor after mapping, whatever the outcome.
   */
  public Attendee getAttendeeById(long id) {
	  Cursor cursor = database.query(DatabaseHelper.TABLE_ATTENDEE, allColumns,  DatabaseHelper.ATTENDEE_ID +" = "+ id, null, null, null, null);
	  try{
	    	if ( cursor != null ) {
	    		cursor.moveToFirst();
	        }
		    return cursorToAttendee(cursor);
	    }finally{
	    	cursor.close();
	    }

  }
  
  /**
   * Finds the attendee with the given number in the given event. Both values are bound, so quotes
   * in them need no escaping. As in getAttendeeById, a matching row must exist.
   */
  public Attendee getAttendeeByAttendeeCode(String AttendeeCode, String eventId) {
	  Cursor cursor = database.query(DatabaseHelper.TABLE_ATTENDEE, allColumns, DatabaseHelper.ATTENDEE_NUMBER +" = ?"+ " AND "+ DatabaseHelper._ID_EVENT + " = ?", new String[] { AttendeeCode, eventId }, null, null, null);
	  
	  try{
	    	if ( cursor != null ) {
	    		cursor.moveToFirst();
	        }
		    return cursorToAttendee(cursor);
	    }finally{
	    	cursor.close();
	    }

  }
  
  /**
   * Same lookup on the text id column as getAttendeeById, but with a bound string. The mapped
   * attendee is held in cursorRes so that the cursor is closed before the result is returned.
   */
  public Attendee getAttendeeByAttendeeId(String AttendeeId) {
	  Attendee cursorRes = null; 
	  Cursor cursor = database.query(DatabaseHelper.TABLE_ATTENDEE, allColumns, DatabaseHelper.ATTENDEE_ID +" = ?", new String[] { AttendeeId }, null, null, null); 

	  try{
	    	if ( cursor != null ) {
	    		cursor.moveToFirst();
	        }
	    	cursorRes = cursorToAttendee(cursor); 
	    }finally{
	    	cursor.close();
	    }
	  return cursorRes;
  }

  /**
   * Loads every attendee of every event, in whatever order SQLite yields them, since no ORDER BY
   * is given.
   */
  public ArrayList<Attendee> getAllAttendees() {
    ArrayList<Attendee> attendees = new ArrayList<Attendee>();

    Cursor cursor = database.query(DatabaseHelper.TABLE_ATTENDEE,
        allColumns, null, null, null, null, null);
    
    try{
	    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop never
	    // runs and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Attendee attendee = cursorToAttendee(cursor);
	      attendees.add(attendee);
	      cursor.moveToNext();
	    }
    }finally{
    	cursor.close();
    }

    return attendees;
  }
  
  public ArrayList<Attendee> getAttendeesByEventId(String eventId){
	  ArrayList<Attendee> attendees = new ArrayList<Attendee>();

	  	// Only this event's rows are fetched, with eventId bound.
	  	Cursor cursor = database.query(DatabaseHelper.TABLE_ATTENDEE, allColumns,DatabaseHelper._ID_EVENT  +" = ?", new String[] { eventId }, null, null, null); 

		try{
		  	if ( cursor != null ) {

			   // The do-while body runs only when moveToFirst finds a row, so an event with no
			   // attendees gives an empty list.
			   if (cursor.moveToFirst()) do {   
				   attendees.add(cursorToAttendee(cursor));
				} while(cursor.moveToNext());  
		
			}
		}finally{
			cursor.close();
		}
	
		return attendees;
  }
  
  
  
  /**
   * Maps the row the cursor is on; the cursor must be on a row. The "id" text column gives the
   * attendee id, and through getInt the numeric id; the attendeeId row key is not read. vip,
   * suspicion and closed are text columns also read with getInt, leaving SQLite to convert them to
   * numbers.
   */
  private Attendee cursorToAttendee(Cursor cursor) {
    Attendee attendee = new Attendee();
    attendee.setId( cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_ID)) );
    attendee.setAttendeeId( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_ID)) );
    attendee.setEventId( cursor.getString(cursor.getColumnIndex(DatabaseHelper._ID_EVENT)) );
    attendee.setNumber( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_NUMBER)) );
    attendee.setFirstName( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_FIRSTNAME)) );
    attendee.setLastName( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_LASTNAME)) );
    attendee.setType( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_TYPE)) );
    attendee.setShortInfo( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_SHORTINFO)) );
    // guests, checkin and checkinlocal are declared integer in the schema, so getInt reads their
    // stored numbers directly.
    attendee.setGuest(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_GUEST)) );
    attendee.setCheckin(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_CHECKIN)) );
    attendee.setCheckinLocal( cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_CHECKINLOCAL)) );
    attendee.setCheckinTime( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_CHECKINTIME)) );
    attendee.setCompany( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_COMPANY)) );
    attendee.setAddress( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_ADDRESS)) );
    attendee.setZip( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_ZIP)) );
    attendee.setPlace( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_PLACE)) );
    attendee.setCountry( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_COUNTRY)) );
    attendee.setPhone( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_PHONE)) );
    attendee.setMobile( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_MOBILE)) );
    attendee.setFax( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_FAX)) );
    attendee.setComment( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_COMMENT)) );
    attendee.setBirthday( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_BIRTHDAY)) );
    attendee.setMemberStart( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_MEMBERSTART)) );
    attendee.setMemberEnd( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_MEMBEREND)) );
    attendee.setStatus( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_STATUS)) );
    attendee.setVip( cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_VIP)) );
    attendee.setSuspicion( cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_SUSPICION)) );
    attendee.setClosed( cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_CLOSED)) );
    attendee.setPromoter( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_PROMOTER)) );
    attendee.setPromotion( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_PROMOTION)) );
    attendee.setReservation( cursor.getString(cursor.getColumnIndex(DatabaseHelper.ATTENDEE_RESERVATION)) );
    
    return attendee;
  }

}
