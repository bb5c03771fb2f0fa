/*
 * Shows every attendee of the chosen event in a list tab and fills the shared attendee lists that
 * the profile, promotion and reservation tabs read. When hadParse is unset and a network is up, it
 * downloads the event's attendee XML in a background task. It parses that XML into four lists kept
 * on the Application object and rewrites the event's rows in the local database. Without a network
 * it reads attendee_all back from that database instead. Tapping a row opens Attendee_detail in
 * the parent container, and search text from the host activity reaches the adapter through
 * refreshListview.
 */
package com.zenrerio;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.adapter.Attendee_Adapter;
import com.model.Attendee;
import com.galdeno.AttendeeDataSource;
import com.utils.BaseContainerFragment;
import com.utils.XMLParseSaxAttendee;
import com.utils.XMLParser;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Attendee_list_all extends Fragment implements SearchListener 
{
	NodeList nodelist;
	XMLParser parser;	
	ListView list;
	Attendee_Adapter _adapter;
	ProgressDialog pDialog;
	/**
	 * Application-wide state shared with the sibling tabs and Event_list: the four attendee lists,
	 * the hadParse flag, the current event id, the root URL and the hash.
	 */
	private Application variable;
	FrameLayout contentLayout;
	ArrayList<Attendee> attendee_list;

	public Attendee_list_all() 
	{
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.attendee_list_all,
				container, false);

		list = rootView.findViewById(R.id.list);
		contentLayout = rootView.findViewById(R.id.realtabcontent);
		variable = (Application) getActivity().getApplicationContext();
		// The host activity must be an Attendee_list, or this cast throws ClassCastException; its
		// search box is shown while this tab is up.
		Attendee_list parentList = (Attendee_list)getActivity();
		
		parentList.showTextSearch();
		
		// hadParse is set only after a download that worked, so after one this tab reuses
		// variable.attendee_all instead of fetching again.
		if(variable.hadParse)
		{
			Log.d("onCreateView", "hadParse");
			_adapter = new Attendee_Adapter(getActivity(),variable.attendee_all);
			list.setAdapter(_adapter);
		}
		else
		{
			if(isNetworkAvailable())
			{
				System.out.println("had network");
				
				// The request is built from the root URL, the current event id and the hash, all
				// read from the Application object.
				String strUrl = variable.getRootURL()+"/list.php?event_id="+variable.getEventId()+"&hash="+variable.getHash();
				Log.d("URL_attendee", strUrl);
				new DownloadXML().execute(strUrl);
			}
			else
			{
				System.out.println("NOT had network");
				Toast.makeText(getActivity().getApplicationContext(), "NOT had network", Toast.LENGTH_SHORT).show();
				Log.d("onCreateView", "NOT hadParse");
				
				AttendeeDataSource datasource = new AttendeeDataSource(getActivity().getApplicationContext());
				datasource.open();
				
				// Offline, only attendee_all is refilled, from the rows the last download stored
				// for this event id; the profile, promotion and reservation lists are left as they
				// were.
				variable.attendee_all = datasource.getAttendeesByEventId(variable.getEventId());
				// With no stored rows no adapter is set, so _adapter stays null; onResume and
				// refreshListView check for that.
				if(variable.attendee_all.size() > 0){
					_adapter = new Attendee_Adapter(getActivity(),variable.attendee_all);
					list.setAdapter(_adapter);
				}
				
				datasource.close();
			}
		}
		
		list.setBackgroundResource(R.drawable.bg_image); 
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The attendee is taken from the adapter's data list at the tapped position, not
				// from variable.attendee_all.
				Attendee attendee = _adapter.data.get(position);
			    
				Attendee_detail fragment = new Attendee_detail();
		        Bundle bundle = new Bundle();
		        bundle.putSerializable("attendee", attendee);
		        bundle.putInt("position", position);
		        // The type string labels which shared list the attendee came from; each sibling
		        // tab passes its own value.
		        bundle.putString("type", "attendee_all");
		        fragment.setArguments(bundle);
		        ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);
			   
				
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    // Redraws the rows when the tab comes back, for example after the detail screen is popped,
	    // from whatever the shared list now holds.
	    if(_adapter != null)
	    {
	    	_adapter.notifyDataSetChanged();
	    }
	}
	
	/**
	 * Only redraws the current data; it neither downloads nor reads the database again.
	 */
	public void refreshListView()
	{
		System.out.println("refreshListView");
		if(_adapter != null)
	    {
	    	_adapter.notifyDataSetChanged();
	    }
	}
	
	public void hideSearchText(){
		Log.d("this.getParentFragment - hideSearchText", ""+this.getParentFragment().toString());
	}
	
	/**
	 * Runs the download off the main thread: onPreExecute shows a progress dialog, doInBackground
	 * fetches, parses and stores, and onPostExecute dismisses the dialog and binds the list.
	 */
	private class DownloadXML extends AsyncTask<String, Void, ArrayList<Attendee>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			// Set progressdialog message
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// Show progressdialog
			pDialog.show();
		}

		@Override
		protected ArrayList<Attendee> doInBackground(String... Url) {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		    try {
		        // do not resolve external entities
		        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        //create a URL from the link
		        URL linkURL = new URL(Url[0]);
		        //create an input source from the link
		        InputSource xmlInput = new InputSource(linkURL.openStream());
		        // parse the URL
		        SAXParser saxParser = parserFactory.newSAXParser();
		        // The handler is given the event id and splits the parsed attendees into the four
		        // lists stored just below.
		        XMLParseSaxAttendee userhandler = new XMLParseSaxAttendee(variable.getEventId());
		        saxParser.parse(xmlInput, userhandler);
		        // store attendee data
		        variable.attendee_all = userhandler.attendees_all;
		        variable.attendee_profile = userhandler.attendees_profile;
		        variable.attendee_promotion = userhandler.attendees_promotion;
		        variable.attendee_reservation = userhandler.attendees_reservation;
		        
		        Log.d("doInBackground", "update to db");
			        
			        AttendeeDataSource datasource = new AttendeeDataSource(getActivity().getApplicationContext());
			        datasource.open();
			        
			        
			        // Deleting this event's old rows before inserting keeps the stored copy equal
			        // to the latest download with no duplicates; only attendee_all is written.
			        datasource.deleteAttendeeByEventId(variable.getEventId());
			        for(Attendee obj: variable.attendee_all) {
			        	datasource.createAttendee(obj);
			        }
			        
			        datasource.close();
			    

		    }
		    catch (Exception e) {
		        Log.e("Error", String.valueOf(e.getMessage()));
		        e.printStackTrace();
		        // null tells onPostExecute that the download failed.
		        return null;
		    }
		    Log.d("attendee_all count", ""+variable.attendee_all.size());
		    return variable.attendee_all;
		}

		@Override
		protected void onPostExecute(ArrayList<Attendee> resultList) {
			pDialog.dismiss();

			_adapter = new Attendee_Adapter(getActivity(),variable.attendee_all);
		    list.setAdapter(_adapter);	
		    if(resultList == null)
		    {
		    	// The failure is shown and hadParse stays unset, so the next view downloads again.
		    	Toast.makeText(getActivity(), "Download fehlgeschlagen!", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    // Event_list clears this flag whenever an event is picked, so each newly chosen event
		    // is downloaded once before the tab starts reusing its lists.
		    variable.hadParse = true;
		}
	}

	@Override
	public void refreshListview(String text) {
		Log.d("URL_attendee", " text frere "+text); 
		_adapter.searchData(text);
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	         = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True only when an active network exists and is connected or connecting.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
