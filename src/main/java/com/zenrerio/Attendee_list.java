/*
 * Hosts the attendee screen for one event: a header filled from the Event in the launching intent,
 * a search field, and four tabs. The tab tags (ALLE, MEMBERS, PROMOTIONEN, RESERVATIONEN) double
 * as the fragment tags used to find each tab's container. Typing stores the search text in the
 * shared Application object and asks the current tab's container to refresh. Back presses pop that
 * container first and close the activity only when nothing was popped. Attendee_detail calls
 * hideTextSearch and showTextSearch around its own display.
 */
package com.zenrerio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.model.Event;
import com.utils.BaseContainerFragment;
import com.utils.ImageLoader;
import com.utils.SynchonizeData;

import java.util.ArrayList;
import java.util.Locale;

public class Attendee_list extends FragmentActivity {
	private FragmentTabHost mTabHost;
	Event event;
	Application variable;
	EditText txt_search;
	ArrayList<String> attendeeTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_list);
		variable = (Application) this.getApplicationContext();

		mTabHost = findViewById(android.R.id.tabhost); // initiate tabHost
		// setup must run before setupTab, because addTab places each tab's fragment into
		// realtabcontent through this fragment manager.
		mTabHost.setup(this, this.getSupportFragmentManager(),
				R.id.realtabcontent); // setup TabHost

		setupTab(Attendee_container_all.class, "ALLE", R.drawable.tab_alle);
		setupTab(Attendee_container_profile.class, "MEMBERS",
				R.drawable.tab_profile);
		setupTab(Attendee_container_promotion.class, "PROMOTIONEN",
				R.drawable.tab_promotion);
		setupTab(Attendee_container_reservation.class, "RESERVATIONEN",
				R.drawable.tab_reservation);

		// The launching intent must carry a Serializable Event under "event", or the header calls
		// below fail.
		event = (Event) getIntent().getSerializableExtra("event");
		TextView name = findViewById(R.id.event_name);
		name.setText(event.getName().toUpperCase(Locale.getDefault()));
		TextView date = findViewById(R.id.event_date);
		// Carriage-return/newline pairs, newline-tab pairs and lone tabs become single spaces, so
		// the start text fits on one line.
		date.setText(event.getStart().replaceAll("(\r\n|\n\t|\t)", " "));
		TextView guest = findViewById(R.id.event_guest);
		guest.setText(event.getItems());
		ImageView img = findViewById(R.id.sum_image);
		ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.DisplayImage(event.getPictureUrl(), img);
		
		txt_search = findViewById(R.id.textSearch);
		// The shared search text is reset so the tab containers start unfiltered.
		variable.textSearch = "";
		txt_search.clearFocus();
		txt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("Text [" + s + "]");
				// The text is stored in the shared object before the refresh, so containers
				// created later can read the same filter.
				variable.textSearch = s.toString();
				// This fresh instance is only a fallback when the current tag matches no case.
				// Each listed tag is replaced by the container registered under that tag.
				Attendee_container_base container = new Attendee_container_base();
				switch(mTabHost.getCurrentTabTag())
		     	{
		     	case "ALLE":
		     	    container = (Attendee_container_base)getSupportFragmentManager().findFragmentByTag("ALLE");
		     	    break;
		     	case "MEMBERS":
		     	    container = (Attendee_container_base)getSupportFragmentManager().findFragmentByTag("MEMBERS");
		     	    break;
		     	case "PROMOTIONEN":
		     	    container = (Attendee_container_base)getSupportFragmentManager().findFragmentByTag("PROMOTIONEN");
		     	    break;
		     	case "RESERVATIONEN":
		     	    container = (Attendee_container_base)getSupportFragmentManager().findFragmentByTag("RESERVATIONEN");
		     	    break;
		     	}
		     	
		     	System.out.println("Text 1");
		     	container.refreshListView(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		Button back_button = findViewById(R.id.left_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Attendee_list.this.finish();
			}
		});
		
		Button update_button = findViewById(R.id.right_button);
		update_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press starts a new SynchonizeData task with the shared Application object.
				SynchonizeData s = new SynchonizeData(variable,v.getContext());
				s.execute();
			}
		});
		
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

			}
		});
	}

	public void hideTextSearch()
	{
		LinearLayout searchLayout = findViewById(R.id.search_bg);
        searchLayout.setVisibility(View.GONE);
	}
	
	public void showTextSearch()
	{
		LinearLayout searchLayout = findViewById(R.id.search_bg);
        searchLayout.setVisibility(View.VISIBLE);
	}
	
	private void setupTab(Class<?> c, final String tag, final int id) {
		View tabview = createTabView(mTabHost.getContext(), tag, id);
		// The tag names the tab and is the tag its fragment is found by in onTextChanged,
		// onBackPressed and Attendee_detail.processData.
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag).setIndicator(tabview);
		mTabHost.addTab(spec, c, null);

	}

	private static View createTabView(final Context context, final String text,
			final int id) {
		// The indicator is inflated from tabs_bg with no parent and shows the tag text above the
		// given icon.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = view.findViewById(R.id.tabsText);
		tv.setText(text);
		ImageView img = view.findViewById(R.id.tabsImg);
		img.setImageResource(id);
		
		return view;
	}

	@Override
	public void onBackPressed() {
		// This stays false for an unknown tab tag, so such a back press closes the activity.
		boolean isPopFragment = false;
		String currentTabTag = mTabHost.getCurrentTabTag();
		if (currentTabTag.equals("ALLE")) {
		        isPopFragment = ((BaseContainerFragment) getSupportFragmentManager()
		        		.findFragmentByTag("ALLE")).popFragment();
		}
		else if (currentTabTag.equals("MEMBERS")) {
	        isPopFragment = ((BaseContainerFragment) getSupportFragmentManager()
	        		.findFragmentByTag("MEMBERS")).popFragment();
    	}
		else if (currentTabTag.equals("PROMOTIONEN")) {
	        isPopFragment = ((BaseContainerFragment) getSupportFragmentManager()
	        		.findFragmentByTag("PROMOTIONEN")).popFragment();
		}
		else if (currentTabTag.equals("RESERVATIONEN")) {
	        isPopFragment = ((BaseContainerFragment) getSupportFragmentManager()
	        		.findFragmentByTag("RESERVATIONEN")).popFragment();
    	}

		// popFragment returns false when the container had nothing to pop, so back then leaves the
		// activity.
		if (!isPopFragment) {
		    finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) { // capture key presses
		// A key pressed while the search field lacks focus moves focus there and is typed into it.
		// The key is then also passed to the default handling.
		if(!txt_search.hasFocus()) {
			txt_search.requestFocus();
			txt_search.onKeyDown(keyCode,event);
		}
		return super.onKeyDown(keyCode, event); // pass on to be processed as usual
	}
	
}
