/*
 * Maps Event objects to and from rows of the event table. The constructor makes the helper, open()
 * obtains the writable database that every other method uses, and close() releases it through the
 * helper. Inserts copy the seven event fields into ContentValues, and reads query the listed
 * columns and rebuild one Event per cursor row.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.model.Event;

import java.util.ArrayList;

/**
 * Reads and writes Event rows through its own DatabaseHelper; open() must run first.
 */
public class EventDataSource {

  private SQLiteDatabase database;
  private DatabaseHelper dbHelper;
  /**
   * These are the columns getAllEvents asks for. cursorToEvent looks each one up by name, so their
   * order here does not matter, but every column it reads must be listed here.
   */
  private String[] allColumns = { DatabaseHelper._ID_EVENT, DatabaseHelper.EVENT_ID, DatabaseHelper.EVENT_NAME,
		  DatabaseHelper.EVENT_START, DatabaseHelper.EVENT_END, DatabaseHelper.EVENT_LOCATION,
		  DatabaseHelper.EVENT_PICTURE, DatabaseHelper.EVENT_ITEMS };

  public EventDataSource(Context context) {
    dbHelper = new DatabaseHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  /**
   * The eventId row key is assigned by autoincrement and returned, or -1 on failure.
   */
  public long insertEvent(Event obj) {
    ContentValues values = new ContentValues();
    values.put(DatabaseHelper.EVENT_ID, obj.getEventId());
    values.put(DatabaseHelper.EVENT_NAME, obj.getName());
    values.put(DatabaseHelper.EVENT_START, obj.getStart());
    values.put(DatabaseHelper.EVENT_END, obj.getEnd());
    values.put(DatabaseHelper.EVENT_LOCATION, obj.getLocation());
    values.put(DatabaseHelper.EVENT_PICTURE, obj.getPictureUrl());
    values.put(DatabaseHelper.EVENT_ITEMS, obj.getItems());

    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The null column
    // hack is not needed because values is never empty.
    return database.insert(DatabaseHelper.TABLE_EVENT, null, values);
  }

  public int deleteAllEvent() {
	// A null where clause deletes every row, and the result is the number of rows removed, which
	// is 0 for an empty table.
	return database.delete(DatabaseHelper.TABLE_EVENT, null, null);
  }

  public ArrayList<Event> getAllEvents() {
    ArrayList<Event> events = new ArrayList<Event>();

    Cursor cursor = database.query(DatabaseHelper.TABLE_EVENT, allColumns, null, null, null, null, null);
    try{
	    // moveToFirst is false on an empty table, so the list comes back empty rather than null.
	    // The finally closes the cursor even if mapping a row throws.
	    if (cursor.moveToFirst()) do {
	      events.add(cursorToEvent(cursor));
	    } while (cursor.moveToNext());
    }finally{
    	cursor.close();
    }

    return events;
  }

  private Event cursorToEvent(Cursor cursor) {
    Event event = new Event(cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_ID)),
    		cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_NAME)),
    		cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_START)),
    		cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_END)),
    		cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_LOCATION)),
    		cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_PICTURE)),
    		cursor.getString(cursor.getColumnIndex(DatabaseHelper.EVENT_ITEMS)));
    // The table's own row key is not a constructor argument, so it is set after the Event is
    // built.
    event.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper._ID_EVENT)));
    return event;
  }

}
