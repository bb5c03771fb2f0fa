/*
 * Backs an attendee list view with a full list and a filtered list: getCount and getView read the
 * filtered list, and searchData rebuilds it from the full one. The constructor applies the
 * application's current search text at once, so the list may already be narrowed when it first
 * shows. Each row's check-in total adds the attendee's own count to a local count read from the
 * check-in data source that the constructor opens. Tapping a row's check-in image runs
 * ProcessAttendee.checkinAll on that attendee and redraws the list.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerio.Application;
import com.zenrerio.R;
import com.model.Attendee;
import com.model.CheckinInfo;
import com.galdeno.CheckinInfoDataSource;
import com.utils.ProcessAttendee;

import java.util.ArrayList;
import java.util.Locale;

public class Attendee_Adapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The list actually shown; after an empty search it is the same list object as originalData,
	 * otherwise a new filtered list.
	 */
	public ArrayList<Attendee> data;
	private static LayoutInflater inflater = null;
	/**
	 * The unfiltered list; searchData always filters from here, so earlier searches do not narrow
	 * later ones.
	 */
	private ArrayList<Attendee> originalData;

	Application application;
	CheckinInfoDataSource checkinDatasource;

	public Attendee_Adapter(final Activity a, ArrayList<Attendee> listData) {

		activity = a;
		originalData = listData;
		data = listData;
		application = ((Application) activity.getApplicationContext());
		// Runs before inflater is set, so searchData must not build rows itself; it only swaps
		// data and asks for a redraw.
		searchData(application.textSearch);

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkinDatasource = new CheckinInfoDataSource(a.getBaseContext());
		checkinDatasource.open();

	}

	/**
	 * An empty filter restores the full list at once; any other filter rebuilds data on the UI
	 * thread, keeping an attendee whose first name, last name or number contains the text.
	 */
	public void searchData(final String filterString) {
		if (filterString.isEmpty()) {
			data = originalData;
			notifyDataSetChanged();
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ArrayList<Attendee> new_data = new ArrayList<Attendee>();
					
					final int count = originalData.size();
					for (int i = 0; i < count; i++) {
						Attendee attendee = originalData.get(i);
						// Each field is lowercased with the default locale before the contains
						// test, while filterString is used as passed.
						if ((attendee.getFirstName()
								.toLowerCase(Locale.getDefault())
								.contains(filterString))
								|| (attendee.getLastName()
										.toLowerCase(Locale.getDefault())
										.contains(filterString))
								|| (attendee.getNumber()
										.toLowerCase(Locale.getDefault())
										.contains(filterString))) {

							new_data.add(attendee);
						}
					}
					// Update attendee list
					data = new_data;
					notifyDataSetChanged();
				}
			});
		}
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the index itself, not the Attendee at that index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return parseItemList(position, convertView);

	}

	/**
	 * Replaces both lists, so any active filter is dropped until searchData runs again.
	 */
	public void setListItems(ArrayList<Attendee> newList) {
		originalData = newList;
		data = newList;
		notifyDataSetChanged();
	}

	/**
	 * Inflates a new row on every call and ignores the recycled view passed in, so the icons
	 * hidden below never carry over into another row.
	 */
	private View parseItemList(final int position, View vi) {
		Log.d("parseItemList", "1");
		vi = inflater.inflate(R.layout.attendee_row, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.guest = vi.findViewById(R.id.attendee_guest);
		viewHolder.checkin = vi.findViewById(R.id.attendee_checkin);
		viewHolder.name = vi.findViewById(R.id.attendee_name);
		viewHolder.vip = vi.findViewById(R.id.attendee_vip);
		viewHolder.suspect = vi.findViewById(R.id.attendee_suspect);
		viewHolder.block = vi.findViewById(R.id.attendee_block);
		viewHolder.info = vi.findViewById(R.id.attendee_info);
		viewHolder.checkindate = vi.findViewById(R.id.attendee_checkindate);
		viewHolder.checkin_image = vi.findViewById(R.id.attendee_check_img);
		vi.setTag(viewHolder);

		Log.d("parseItemList", "Manh gia");
		ViewHolder holder = (ViewHolder) vi.getTag();
		Attendee attendee = data.get(position);
		CheckinInfo checkinObj = checkinDatasource.getCheckinInfoByAttendeeCode(attendee.getNumber(),attendee.getEventId());
        int checkinAll = 0;
		if(checkinObj != null){
			 // For example, a stored count of 2 plus a local count of 1 gives a total of 3; the
			 // local count is also copied onto the attendee.
			 checkinAll =  attendee.getCheckin() + checkinObj.getCheckinLocal();
			 attendee.setCheckinLocal(checkinObj.getCheckinLocal());
			 data.set(position, attendee);
			 
		}else{
			 checkinAll = attendee.getCheckin();
		}
		holder.guest.setText(String.valueOf(attendee.getGuest()) + " | ");
		holder.checkin.setText(String.valueOf(checkinAll));
		holder.name.setText(attendee.getFirstName().toUpperCase(Locale.getDefault())
				+ " " + attendee.getLastName().toUpperCase(Locale.getDefault()));
		holder.info.setText("");
		Log.d("Vip", String.valueOf(attendee.getVip()));
		if (attendee.getVip() < 1) {
			Log.d("Vip", String.valueOf(attendee.getVip()));
			holder.vip.setVisibility(View.GONE);
		}
		if (attendee.getSuspicion() < 1) {
			Log.d("Suspicion", String.valueOf(attendee.getSuspicion()));
			holder.suspect.setVisibility(View.GONE);
		}
		if (attendee.getClosed() < 1) {
			Log.d("Closed", String.valueOf(attendee.getClosed()));
			holder.block.setVisibility(View.GONE);
		}
		// A guest count equal to the total, such as 3 and 3, shows check_off with no date;
		// otherwise check_on shows the check-in time with CR/LF, newline-tab and tab removed.
		if (attendee.getGuest() == checkinAll) {
			holder.checkin_image.setImageResource(R.drawable.check_off);
			holder.checkindate.setText("");
		} else {
			holder.checkin_image.setImageResource(R.drawable.check_on);
			if (attendee.getCheckinTime() != null) {
				holder.checkindate.setText(attendee.getCheckinTime()
						.replaceAll("(\r\n|\n\t|\t)", ""));
			}
		}
		// The listener keeps this row's index and looks the attendee up in data only when clicked.
		holder.checkin_image.setOnClickListener(new imageViewClickListener(
				position));

		return vi;
	}

	static class ViewHolder {
		public TextView guest;
		public TextView checkin;
		public TextView name;
		public ImageView vip;
		public ImageView suspect;
		public ImageView block;
		public TextView info;
		public TextView checkindate;
		public ImageView checkin_image;
	}

	/**
	 * The index is read against whatever data holds at click time, so it depends on the list not
	 * changing between drawing and clicking.
	 */
	class imageViewClickListener implements View.OnClickListener {

		int position = 0;

		public imageViewClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Attendee attendee = data.get(position);
					ProcessAttendee.checkinAll(attendee, activity);
					data.set(position, attendee);
					notifyDataSetChanged();
				}
			});

		}
	}

}
