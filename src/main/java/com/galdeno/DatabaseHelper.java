/*
 * Defines the schema of the guestCheck.db SQLite file: the table and column names that the data
 * sources use in their queries, and the CREATE statements for the Event, Attendee, Setting and
 * CheckinInfo tables. SQLiteOpenHelper calls onCreate when the file is first opened, and calls
 * onUpgrade when DATABASE_VERSION is higher than the version stored in the file. onUpgrade drops
 * all four tables and recreates them. Any schema change therefore means raising the version, and
 * it wipes every stored row on devices that update.
 */
package com.galdeno;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
 
	 //Deklaration of the Variable's
    //Event-Tabelle
    public static final String TABLE_EVENT = "Event";
    public static final String EVENT_NODE = "event";
    /**
     * The Event and Attendee id columns share the name id; each table has its own such column.
     */
    public static final String EVENT_ID = "id";
    /**
     * eventId is the integer autoincrement key of Event, but a plain text column in Attendee and
     * CheckinInfo, where it ties rows to an event.
     */
    public static final String _ID_EVENT = "eventId";
    public static final String EVENT_NAME = "name";
    public static final String EVENT_START = "start";
    public static final String EVENT_END = "ende";
    public static final String EVENT_LOCATION = "location";
    public static final String EVENT_PICTURE = "picture";
    public static final String EVENT_ITEMS = "items";
    
    //Attendee-Tabelle
    public static final String TABLE_ATTENDEE = "Attendee";
    public static final String ATTENDEE_NODE = "item";
    public static final String ATTENDEE_ID = "id";
    /**
     * attendeeId is the autoincrement row key of both Attendee and CheckinInfo, and each table
     * numbers its rows on its own.
     */
    public static final String _ID_ATTENDEE = "attendeeId";
    public static final String ATTENDEE_NUMBER = "number";
    public static final String ATTENDEE_FIRSTNAME = "firstname";
    public static final String ATTENDEE_LASTNAME = "lastname";
    public static final String ATTENDEE_TYPE = "typ";
    public static final String ATTENDEE_SHORTINFO = "shortinfo";
    public static final String ATTENDEE_GUEST = "guests";
    public static final String ATTENDEE_CHECKIN = "checkin";
    public static final String ATTENDEE_CHECKINLOCAL = "checkinlocal";
    public static final String ATTENDEE_CHECKINTIME = "checkintime";
    public static final String ATTENDEE_COMPANY = "company";
    public static final String ATTENDEE_ADDRESS = "address1";
    public static final String ATTENDEE_ZIP = "zip";
    public static final String ATTENDEE_PLACE = "place";
    public static final String ATTENDEE_COUNTRY = "country";
    public static final String ATTENDEE_PHONE = "phone";
    public static final String ATTENDEE_MOBILE = "mobile";
    public static final String ATTENDEE_FAX = "fax";
    public static final String ATTENDEE_COMMENT = "comment";
    public static final String ATTENDEE_BIRTHDAY = "birthday";
    public static final String ATTENDEE_MEMBERSTART = "memberstart";
    public static final String ATTENDEE_MEMBEREND = "memberende";
    public static final String ATTENDEE_STATUS = "status";
    public static final String ATTENDEE_VIP = "vip";
    public static final String ATTENDEE_PROMOTER = "promoter";
    public static final String ATTENDEE_PROMOTION = "promotion";
    public static final String ATTENDEE_RESERVATION = "reservation";
    public static final String ATTENDEE_SUSPICION = "suspicion";
    public static final String ATTENDEE_CLOSED = "closed";
    
    //Settings-Tabelle
    public static final String TABLE_SETTING = "Setting";
    public static final String SETTING_ID = "settingId";
    public static final String SETTING_HASH = "hash";
    /**
     * Same column name as EVENT_NAME, but in the Setting table.
     */
    public static final String SETTING_APPNAME = "name";
    public static final String SETTING_URL = "url";
    public static final String SETTING_DEVICE = "device";
    public static final String SETTING_DEVICEID = "deviceid";
    
    //Checkin-Tabelle
    public static final String TABLE_CHECKIN = "CheckinInfo";
    
    /**
     * Every helper instance opens this same file, so all data sources work on one database.
     */
    private static final String DATABASE_NAME = "guestCheck.db";
    /**
     * Must be raised whenever a CREATE statement changes, because installs that already have the
     * file never run onCreate again.
     */
    private static final int DATABASE_VERSION  = 6; 
    
    // Erstellung der Event-Tabelle
    private static final String CREATE_TABLE_EVENT = "create table "
          + TABLE_EVENT + "(" + _ID_EVENT + " integer primary key autoincrement, " + EVENT_NAME
          + " text, " + EVENT_ID + " text, " + EVENT_START + " text, " + EVENT_END + " text, " + EVENT_LOCATION + " text, " + EVENT_PICTURE + " text, " + EVENT_ITEMS +" text);";
    
    // Erstellung der Attendee-Tabelle
    private static final String CREATE_TABLE_ATTENDEE = "create table "
            + TABLE_ATTENDEE + "(" + _ID_ATTENDEE + " integer primary key autoincrement, " + ATTENDEE_ID
            + " text, " + _ID_EVENT + " text, " + ATTENDEE_NUMBER + " text, " + ATTENDEE_FIRSTNAME + " text, " + ATTENDEE_LASTNAME + " text, " + ATTENDEE_TYPE + " text, "
            + ATTENDEE_SHORTINFO + " text, " + ATTENDEE_GUEST + " integer, " + ATTENDEE_CHECKIN + " integer, " + ATTENDEE_CHECKINLOCAL + " integer, " + ATTENDEE_CHECKINTIME + " date, "+ATTENDEE_COMPANY + " text, "
            + ATTENDEE_ADDRESS + " text, " + ATTENDEE_ZIP + " text, " + ATTENDEE_PLACE + " text, " + ATTENDEE_COUNTRY + " text, " + ATTENDEE_PHONE + " text, " + ATTENDEE_MOBILE + " text, "
            + ATTENDEE_FAX + " text, " + ATTENDEE_COMMENT + " text, " + ATTENDEE_BIRTHDAY + " text, " + ATTENDEE_MEMBERSTART + " text, " + ATTENDEE_MEMBEREND + " text, " + ATTENDEE_STATUS + " text, " + ATTENDEE_VIP + " text, "
            + ATTENDEE_PROMOTER + " text, " + ATTENDEE_PROMOTION + " text, " + ATTENDEE_RESERVATION + " text, " + ATTENDEE_SUSPICION + " text, " + ATTENDEE_CLOSED + " text" + ");";
    
    // Erstellung der Settings-Tabelle
    private static final String CREATE_TABLE_SETTING = "create table "
            + TABLE_SETTING + "(" + SETTING_ID + " integer primary key autoincrement, " + SETTING_HASH
            + " text, " + SETTING_APPNAME + " text, " + SETTING_URL + " text, " + SETTING_DEVICE + " text, " + SETTING_DEVICEID + " text" + ");";
    
    // Erstellung der Checkin-Tabelle
    private static final String CREATE_TABLE_CHECKIN = "create table "
              + TABLE_CHECKIN + "("  + _ID_ATTENDEE + " integer primary key autoincrement, " + ATTENDEE_ID
              + " text, " + _ID_EVENT + " text, " + ATTENDEE_NUMBER + " text, " + ATTENDEE_TYPE + " text, " + ATTENDEE_CHECKINLOCAL + " integer, " + ATTENDEE_CHECKINTIME + " date" + "); ";
    
    /**
     * No cursor factory is passed, so queries return the default SQLite cursors.
     */
    public DatabaseHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
      // Runs only when the database file does not exist yet. No table references another, so the
      // order of these statements does not matter.
      database.execSQL(CREATE_TABLE_EVENT);
      database.execSQL(CREATE_TABLE_ATTENDEE);
      database.execSQL(CREATE_TABLE_SETTING);
      database.execSQL(CREATE_TABLE_CHECKIN);
    }

    /**
     * No data is migrated: whatever the two versions are, every table is dropped and rebuilt
     * empty, and that also clears the stored settings.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Log.w(DatabaseHelper.class.getName(),
          "Upgrading database from version " + oldVersion + " to "
              + newVersion + ", which will destroy all old data");
      // IF EXISTS keeps the drop from failing when a table is missing from the old file.
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT);
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTENDEE);
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTING);
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHECKIN);
      // Rebuilds the tables with the current CREATE statements.
      onCreate(db);
    }
    
}
