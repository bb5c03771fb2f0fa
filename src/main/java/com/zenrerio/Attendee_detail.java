/*
 * Shows one attendee from the fragment arguments: name, flags, guest and check-in counts, a grid
 * of numbered check-in buttons, and a label/value list of contact details. onCreateView reads the
 * arguments and fills the fixed views, then builds the dynamic parts through drawCheckinButton and
 * drawAttendeeInfo. onConfigurationChanged rebuilds only the button grid, using the stored
 * checkin_count and the new screen width. Every action (numbered button, check-in-all, back) ends
 * in processData, which writes the attendee back into the shared lists on the Application object
 * and pops this detail off the container fragment of the tab named by type.
 */
package com.zenrerio;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.Attendee;
import com.utils.BaseContainerFragment;
import com.utils.ProcessAttendee;

import java.util.ArrayList;
import java.util.Locale;

public class Attendee_detail extends Fragment{
	View rootView;
	Attendee attendee;
	Application variable;
	/**
	 * Key taken from the arguments. It chooses which extra shared list processData updates and
	 * which tab container it pops. The expected values are the four case labels in processData.
	 */
	String type;
	int position;
	/**
	 * Guests not yet checked in: guest count minus both check-in counters. It is kept as a field
	 * so the button grid can be redrawn after a configuration change.
	 */
	int checkin_count;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attendee_detail,container,false);
		// The host activity must be Attendee_list, or this cast fails. The search bar stays hidden
		// while the detail is shown and is shown again by the back button.
		Attendee_list parentList = (Attendee_list)getActivity();
		parentList.hideTextSearch();
		variable = (Application)this.getActivity().getApplicationContext();
		// The arguments must hold "attendee" (Serializable), "position" and "type". A missing
		// bundle or attendee makes the following calls fail.
		Bundle bun = getArguments();
		attendee = (Attendee)bun.getSerializable("attendee");
		position = bun.getInt("position");
		type = bun.getString("type");
		TextView name = rootView.findViewById(R.id.attendee_name);
		name.setText(attendee.getFirstName().toUpperCase(Locale.getDefault())+" "+attendee.getLastName().toUpperCase(Locale.getDefault()));
		ImageView img_vip = rootView.findViewById(R.id.attendee_vip);
		// Each flag icon stays visible only when its counter is 1 or more.
		if(attendee.getVip()<1)
			img_vip.setVisibility(View.GONE);
		ImageView img_sus = rootView.findViewById(R.id.attendee_suspect);
		if(attendee.getSuspicion()<1)
			img_sus.setVisibility(View.GONE);
		ImageView img_block = rootView.findViewById(R.id.attendee_block);
		if(attendee.getClosed()<1)
			img_block.setVisibility(View.GONE);
		TextView info = rootView.findViewById(R.id.attendee_info);
		info.setText(attendee.getShortInfo().toUpperCase(Locale.getDefault()));
		TextView guest = rootView.findViewById(R.id.attendee_guest);
		// The local and synced check-in counters are added together. Example: guest 5, checkin 2,
		// local 1 gives total 3 and checkin_count 2, so two numbered buttons are drawn.
		int total_checkin = attendee.getCheckin()+attendee.getCheckinLocal();
		
		checkin_count = attendee.getGuest()-total_checkin;
		// When every guest is in, the block that would hold the numbered buttons is hidden.
		if(checkin_count==0)
		{
			RelativeLayout relativeNumberPerson = rootView.findViewById(R.id.number_person);
			relativeNumberPerson.setVisibility(View.GONE);
		}
		// Together with the next label this reads as "5 | 3", guests then checked in.
		guest.setText(String.valueOf(attendee.getGuest())+" |");

		
		TextView checkin = rootView.findViewById(R.id.attendee_check);
		checkin.setText(" "+String.valueOf(total_checkin));
		
		TextView attendee_type = rootView.findViewById(R.id.attendee_type);
		attendee_type.setText(attendee.getType().toUpperCase(Locale.getDefault()));
		
		Log.d("checkin_count", "checkin_count"+String.valueOf(checkin_count) +" , attendee.getGuest()"+String.valueOf(attendee.getGuest())+" , attendee.getCheckin()"+String.valueOf(attendee.getCheckin())+" , attendee.getCheckinLocal()"+String.valueOf(attendee.getCheckinLocal()));
		
		DisplayMetrics dMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

		float density = dMetrics.density;
		int w = Math.round(dMetrics.widthPixels/density); // screen width in dp
		// The width is passed in dp; drawCheckinButton converts it back to pixels.
		drawCheckinButton(checkin_count,w);
		drawAttendeeInfo(attendee);
		
		Button checkinAll = rootView.findViewById(R.id.checkinall_button);
        // With nobody left to admit, the button is relabelled as check-out-all in red. The same
        // click handler runs in both states.
        if(checkin_count==0)
        {
        	checkinAll.setText("CHECK OUT ALLE");
        	checkinAll.setTextColor(Color.RED);
        }
        checkinAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
        		// processData runs after ProcessAttendee so that this fragment's attendee object
        		// is written to the shared lists and the detail is closed.
        		ProcessAttendee.checkinAll(attendee, v.getContext());
				processData(attendee);
            }
        });
        
        Button back_button = rootView.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
            	processData(attendee);
            	Attendee_list parentList = (Attendee_list)getActivity();
            	parentList.showTextSearch();
            }
        });
		return rootView;
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		
        super.onConfigurationChanged(newConfig);

        // Both orientations redraw the grid from the new width. The height is computed only for
        // logging.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Handle screen rotation
        	Log.d("orientation", "ORIENTATION_LANDSCAPE");
        	
    		DisplayMetrics dMetrics = new DisplayMetrics();
    		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

    		float density = dMetrics.density; 
    		int w = Math.round(dMetrics.widthPixels/density); 
    		int h = Math.round(dMetrics.heightPixels/density);
    		
    		Log.d("orientation", "screenHeight: " + h + ", screenWidth: " + w);
    		
    		LinearLayout formLayout = rootView.findViewById(R.id.buttoninfo);
            // The old rows must be cleared first, because drawCheckinButton only appends rows to
            // this layout.
            formLayout.removeAllViews();
            
            drawCheckinButton(checkin_count,w);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
        	Log.d("orientation", "ORIENTATION_PORTRAIT");
        	
        	DisplayMetrics dMetrics = new DisplayMetrics();
    		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

    		float density = dMetrics.density; 
    		int w = Math.round(dMetrics.widthPixels/density); 
    		int h = Math.round(dMetrics.heightPixels/density);
    		
    		Log.d("orientation", "screenHeight: " + h + ", screenWidth: " + w);
    		
    		LinearLayout formLayout = rootView.findViewById(R.id.buttoninfo);
            formLayout.removeAllViews();
            
            drawCheckinButton(checkin_count,w);
        }
		
    }
	
	private void drawCheckinButton(int checkin_count,float width)
	{
		
        // The button size in pixels serves both as the per-button width and height and as the
        // divisor for buttons per row.
        int widthBtn = (int)this.getResources().getDimension(R.dimen.checkin_number_size);
        Log.d("widthBtn", String.valueOf(widthBtn));
        // width is in dp, so it is turned into pixels like the button size. Subtracting 0.49999
        // before rounding acts as floor for positive values. Example: width 360 and button size 60
        // (both in dp) give 370/60 = 6.17, so 6 per row.
        int count_of_row = Math.round(dipToPixels(width+10)/widthBtn-0.49999f);
        // checkin_count/count_of_row is integer division before 0.49999 is added and rounded up.
        // Example: 7 guests and 6 per row give 7/6=1, ceil(1.49999)=2 lines. 6 and 6 also give 2
        // lines, the second without buttons. 0 gives one empty line.
        int count_of_line = (int)Math.ceil(checkin_count/count_of_row+0.49999f);
        
        Log.d("getDimension", String.valueOf(getResources().getDimension(R.dimen.checkin_number_size)));
        Log.d("getDimensionPixelSize", String.valueOf(getResources().getDimensionPixelSize(R.dimen.checkin_number_size)));
        Log.d("checkin_number_size", String.valueOf(R.dimen.checkin_number_size));
        Log.d("width", String.valueOf(width));
        Log.d("count_of_row", String.valueOf(count_of_row));
        Log.d("count_of_line", String.valueOf(count_of_line));
        
        LinearLayout layout = rootView.findViewById(R.id.buttoninfo);
        
        for(int i=0;i<count_of_line;i++)
        {        	
        	LinearLayout row = new LinearLayout(this.getActivity());
        	row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        for(int j=0;j<count_of_row;j++)
	        {
	        	// Buttons are numbered 1 to checkin_count left to right, row after row. Example:
	        	// with 6 per row, i=1 and j=0 give index 7. Indexes past checkin_count are
	        	// skipped, so the last row may be short.
	        	int index = j+1 + i*count_of_row;
	        	if(index<=checkin_count)
	        	{
		        	Button btnTag = new Button(this.getActivity());
		        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthBtn, widthBtn); 
		        	// The margins are raw pixels, not dp.
		        	lp.setMargins(3, 3, 3, 3);
		        	btnTag.setLayoutParams(lp);
		        	
				    btnTag.setBackgroundResource(R.drawable.checkin);
		        	btnTag.setText(String.valueOf(index));
		            btnTag.setTextColor(Color.parseColor("#1c87da"));
		            
		            btnTag.setTypeface(null, Typeface.BOLD);
		            btnTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.checkin_text_size));
		            
		            // The view id carries the button's number, so the shared click handler can
		            // read which button was pressed.
		            btnTag.setId(index);
		            btnTag.setOnClickListener(new View.OnClickListener() {
			            @Override
			            public void onClick(View view) { 
			            	Log.d("Button clicked", String.valueOf(view.getId()));
			            	// The pressed number is handed to ProcessAttendee together with the
			            	// attendee, then processData stores the attendee and closes the
			            	// detail.
			            	ProcessAttendee.checkin_count(view.getId(),attendee,view.getContext());
			            	processData(attendee);
			            }
			        });
		            row.addView(btnTag);
	        	}
	        }
	        layout.addView(row);
        }
	}
	
	private void drawAttendeeInfo(Attendee obj)
	{
		// Rows are appended in the fixed order below. Each field is skipped when it is null or
		// empty.
		LinearLayout formLayout = rootView.findViewById(R.id.attendeeInfo);
		if((obj.getCompany()!=null) && (!obj.getCompany().equals("")))
		{
			drawRowInfo("Company:",obj.getCompany(),formLayout);
		}
		if((obj.getAddress()!=null) && (!obj.getAddress().equals("")))
		{
			drawRowInfo("Address:",obj.getAddress(),formLayout);
		}
		if((obj.getZip()!=null) && (!obj.getZip().equals("")))
		{
			drawRowInfo("Zip:",obj.getZip(),formLayout);
		}
		if((obj.getPlace()!=null) && (!obj.getPlace().equals("")))
		{
			drawRowInfo("Place:",obj.getPlace(),formLayout);
		}
		if((obj.getCountry()!=null) && (!obj.getCountry().equals("")))
		{
			drawRowInfo("Country:",obj.getCountry(),formLayout);
		}
		if((obj.getPhone()!=null) && (!obj.getPhone().equals("")))
		{
			drawRowInfo("Phone:",obj.getPhone(),formLayout);
		}
		if((obj.getMobile()!=null) && (!obj.getMobile().equals("")))
		{
			drawRowInfo("Mobile:",obj.getMobile(),formLayout);
		}
		if((obj.getFax()!=null) && (!obj.getFax().equals("")))
		{
			drawRowInfo("Fax:",obj.getFax(),formLayout);
		}
		if((obj.getBirthday()!=null) && (!obj.getBirthday().equals("")))
		{
			drawRowInfo("Birthday:",obj.getBirthday(),formLayout);
		}
		if((obj.getPromoter()!=null) && (!obj.getPromoter().equals("")))
		{
			drawRowInfo("Promoter:",obj.getPromoter(),formLayout);
		}
		if((obj.getPromotion()!=null) && (!obj.getPromotion().equals("")))
		{
			drawRowInfo("Promotion:",obj.getPromotion(),formLayout);
		}
		// Reservation is skipped when null or "0" instead of empty, so an empty reservation string
		// still gets a row.
		if((obj.getReservation()!=null) && (!obj.getReservation().equals("0")))
		{
			drawRowInfo("Reservation:",obj.getReservation(),formLayout);
		}
	}
	
	private void drawRowInfo(String label,String value,LinearLayout formLayout)
	{
		LinearLayout row = new LinearLayout(this.getActivity());
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// A zero width with weights 0.3 and 0.7 splits the row width 30/70 between label and
		// value.
		LinearLayout.LayoutParams leftLayout = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,0.3f);
		TextView lbl = new TextView(this.getActivity());
	    
	    lbl.setLayoutParams(leftLayout);
	    lbl.setVisibility(View.VISIBLE);
	    lbl.setText(label);
	    lbl.setTextColor(Color.WHITE);
	    lbl.setTypeface(null, Typeface.BOLD);
	    lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_info_size));
	    lbl.setGravity(Gravity.RIGHT);
	    row.addView(lbl);
	    
	    
	    LinearLayout.LayoutParams rightLayout = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,0.7f);
	    // The 20 px gap is raw pixels.
	    rightLayout.setMargins(20, 0, 0, 0);
	    TextView txt = new TextView(this.getActivity());
	    txt.setLayoutParams(rightLayout);
	    txt.setVisibility(View.VISIBLE);
	    txt.setText(value);
	    txt.setTextColor(Color.WHITE);
	    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_info_size));
	    row.addView(txt);
	    formLayout.addView(row);
	}
	/**
	 * Converts dp to pixels with the current display density. Example: 370 dp at density 2 gives
	 * 740 px.
	 */
	private float dipToPixels(float dipValue) {
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}
	
	/**
	 * Replaces the first entry with the same attendee id by item. When no id matches, the list is
	 * left unchanged.
	 */
	private void updateAttendee(ArrayList<Attendee> originalList,Attendee item)
	{
		int count = originalList.size();
		for(int i=0; i<count; i++) {
			Attendee _attendee = originalList.get(i);
			if(_attendee.getAttendeeId() == item.getAttendeeId())
			{
				originalList.set(i, item);
				break;
			}
        }
	}
	
	private void processData(Attendee attendee)
	{
		// attendee_all is updated for every type. The matching case then also updates its own list
		// and pops the tab's container. An unknown type updates only attendee_all and leaves the
		// detail open.
		updateAttendee(variable.attendee_all, attendee);
    	switch(type)
    	{
    	case "attendee_all":
    		((BaseContainerFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("ALLE")).popFragment();
    		break;
    	case "attendee_reservation":
    		updateAttendee(variable.attendee_reservation, attendee);
    		((BaseContainerFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("RESERVATIONEN")).popFragment();
    		break;
    	case "attendee_promotion":
    		updateAttendee(variable.attendee_promotion, attendee);
    		((BaseContainerFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("PROMOTIONEN")).popFragment();
    		break;
    	case "attendee_profile":
    		updateAttendee(variable.attendee_profile, attendee);
    		((BaseContainerFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("MEMBERS")).popFragment();
    		break;
    	}
	}
	
}
