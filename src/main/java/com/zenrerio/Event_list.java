/*
 * Start screen that lists events and opens the attendee screen for the one tapped. When a network
 * is available, onCreate downloads the event XML from the root URL with the stored hash. A
 * background task parses it and replaces every stored event in the local database. Offline, the
 * screen shows the events last stored there. Picking an event records its id on the Application
 * object and clears hadParse, so Attendee_list_all downloads that event's attendees anew.
 */
package com.zenrerio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.adapter.Event_Adapter;
import com.model.Event;
import com.galdeno.EventDataSource;
import com.utils.XMLParseSaxEvent;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class Event_list extends Activity  
{
	/**
	 * Shared by the download task, the offline path and the click listener; a tapped row's
	 * position indexes this list.
	 */
	ArrayList<Event> event_list;
	Event_Adapter adapter;
	ListView list;
	ProgressDialog pDialog;
	private String strUrl;
	private Application variable;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_list);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
		list = findViewById(R.id.list);
		list.setBackgroundResource(R.drawable.bg_image); 

		variable = (Application) getApplicationContext();
		
		if(isNetworkAvailable())
		{
			System.out.println("had network");
			strUrl = variable.getRootURL()+"/events.php?hash="+variable.getHash();
			Log.d("URL_event",strUrl);
	
			new DownloadXML().execute(strUrl);
		}
		else
		{
			System.out.println("NOT had network");
			Toast.makeText(getBaseContext(), "NOT had network", Toast.LENGTH_SHORT).show();
			EventDataSource datasource = new EventDataSource(getApplicationContext());
		    datasource.open();
		    
		    // Offline, the adapter shows every event kept from the last download that reached the
		    // database.
		    event_list = datasource.getAllEvents();
		    datasource.close();
		    adapter = new Event_Adapter(this, event_list);
			list.setAdapter(adapter);
		}
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
					{
						// Works because event_list and the adapter are always set together, in the
						// offline branch or in onPostExecute.
						Event event =  event_list.get(position);
						
						Intent intent = new Intent(view.getContext(), Attendee_list.class);
						variable.setEventId(event.getEventId());
						// Clearing hadParse makes the attendee tab download this event instead of
						// reusing the previous event's lists.
						variable.hadParse = false;
						// The chosen event goes to Attendee_list as an extra under the key event.
						intent.putExtra("event", event);
						startActivity(intent);
					}
		});
		
		
		Button setting_button = findViewById(R.id.right_button);
		setting_button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                
            	Intent intent = new Intent(v.getContext(), Setting_Activity.class);
				startActivity(intent);
            }
        });
		
		
		Button refresh_button = findViewById(R.id.left_button);
		refresh_button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                
            	// Only redraws from the current event_list; nothing is downloaded again.
            	adapter.notifyDataSetChanged();
            }
        });
	}
	
	/**
	 * With no call to super, the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed(){
		
	}
	
	private class DownloadXML extends AsyncTask<String, Void, ArrayList<Event>> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			pDialog = new ProgressDialog(Event_list.this);
			// Set progressdialog message
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// Show progressdialog
			pDialog.show();
		}

		@Override
		protected ArrayList<Event> doInBackground(String... Url) 
		{
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		    try 
		    {
		        // do not resolve external entities
		        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        //create a URL from the link
		        URL linkURL = new URL(Url[0]);
		        //create an input source from the link
		        InputSource xmlInput = new InputSource(linkURL.openStream());
		        // parse the URL
		        SAXParser saxParser = parserFactory.newSAXParser();
		        XMLParseSaxEvent userhandler = new XMLParseSaxEvent();
		        saxParser.parse(xmlInput, userhandler);
		        // store event data
		        event_list = userhandler.events;
		        Log.d("event_list", ""+event_list.size());
		        
		    EventDataSource datasource = new EventDataSource(getApplicationContext());
            datasource.open();
            // All stored events are deleted first, so after the loop the table holds only this
            // download's events.
            datasource.deleteAllEvent();
            
            for(Event obj: event_list) {
            	datasource.insertEvent(obj);
            }
            
            datasource.close();
		    } 
		    catch (Exception e)
		    {
		        Log.e("Error", String.valueOf(e.getMessage()));
		        e.printStackTrace();
		    }
		    // If the download or parse throws, event_list is returned still null.
		    return event_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Event> resultList) 
		{
			pDialog.dismiss();
			// The field is checked rather than resultList; both hold the same reference here. An
			// empty list replaces null so the adapter and the click listener always have a list.
			if(event_list == null)
			{
				Toast.makeText(Event_list.this, "Download fehlgeschlagen!", Toast.LENGTH_SHORT).show();
				event_list = new ArrayList<Event>();
			}
			adapter = new Event_Adapter(Event_list.this, event_list);
			list.setAdapter(adapter);
		}
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	         = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True only when an active network exists and is connected or connecting.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
