/*
 * Holds state shared across activities: the server root URL, hash and event id, attendee lists for
 * four categories with filtered copies, the search text and a few flags. On start it opens the
 * settings store, reads the first setting when one exists, and opens either the event list or the
 * registration screen.
 */
package com.zenrerio;

import android.content.Intent;

import com.model.Attendee;
import com.model.Setting;
import com.galdeno.SettingDataSource;

import java.util.ArrayList;

public class Application extends android.app.Application {
	private String rootUrl;
	private String hash;
	private String event_id;
	
	public final String hostUrl = "http://admin-demo.example";
	public final String registerUrl = "http://admin-register.example/settings.php";
	
	private SettingDataSource datasource;
	
	public ArrayList<Attendee> attendee_all = new ArrayList<Attendee>() ;
	public ArrayList<Attendee> attendee_profile = new ArrayList<Attendee>();
	public ArrayList<Attendee> attendee_promotion = new ArrayList<Attendee>();
	public ArrayList<Attendee> attendee_reservation = new ArrayList<Attendee>();
	
	public ArrayList<Attendee> filtered_all = new ArrayList<Attendee>() ;
	public ArrayList<Attendee> filtered_profile = new ArrayList<Attendee>();
	public ArrayList<Attendee> filtered_promotion = new ArrayList<Attendee>();
	public ArrayList<Attendee> filtered_reservation = new ArrayList<Attendee>();
	
	public Boolean hadParse = false;
	public Boolean hadFiltered = false;
	/**
	 * Read by Attendee_Adapter when it is built; the empty default means no filtering.
	 */
	public String textSearch = "";
	public int indexDeatailTab = 0;
	
	@Override
	public void onCreate() {
		datasource = new SettingDataSource(this);

		// open a connection
		datasource.open();
		
		final int count = datasource.queryNumEntries();
        // If there is at least one stored setting, the root URL and hash come from the first one
        // and Event_list starts; with none, Register starts instead.
        if(count > 0){
        	Setting new_setting = datasource.getFirstSetting();
        	setRootUrl(new_setting.getRootUrl());
        	setHash(new_setting.getHash());
            Intent main = new Intent(this, Event_list.class);
            // Starting an activity from the application context, which is not an activity,
            // requires a new task.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
        }else {
        	Intent main = new Intent(this, Register.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
		}
        // The store is closed after this read, so later code uses the copied fields rather than
        // the data source.
        datasource.close();
	}


	public String getRootURL() {
    	return rootUrl;
    }
	
	
	public void setRootUrl(String url) {
		rootUrl = url;
	}
	
	public String getHash() {
    	return hash;
    }
	
	
	public void setHash(String input_hash) {
		hash = input_hash;
	}
	
	public String getEventId() {
    	return event_id;
    }
	
	
	public void setEventId(String input_eventid) {
		event_id = input_eventid;
	}
}
