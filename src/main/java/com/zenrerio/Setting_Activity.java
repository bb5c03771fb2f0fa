/*
 * Shows the stored licence setting and offers a reset that clears settings, events and attendees,
 * empties the shared hash, root URL and event id, and returns to Register. The settings datasource
 * opened in onCreate is used by the reset handler and closed again in onDestroy.
 */
package com.zenrerio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.model.Setting;
import com.galdeno.AttendeeDataSource;
import com.galdeno.EventDataSource;
import com.galdeno.SettingDataSource;

public class Setting_Activity extends Activity{

	//Database Connection
	SettingDataSource _datasource;
	
	private Application variable;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		
		  variable = ((Application) getApplicationContext());
		  
		  //Open database
		  	_datasource = new SettingDataSource(this);
	        _datasource.open();
	        
		//Setting Table
	        Setting  _setting = _datasource.getFirstSetting();
	        
	    //Setting APP_NAME     
	        TextView setting_name = findViewById(R.id.setting_name);
	        setting_name.setText(_setting.getName());
	    //Setting DEVICE_Name   
	        TextView setting_device = findViewById(R.id.setting_device);
	        setting_device.setText(_setting.getDevice());
	    //Setting Device_ID   
	        TextView setting_deviceId = findViewById(R.id.setting_deviceId);
	        setting_deviceId.setText(_setting.getDeviceId());
	        
	   //Click button back
	        Button back_button = findViewById(R.id.left_button);
	        back_button.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		
	    			//Close settings and return to previous view
	    			finish();
	    		}
	    	});
	        
	    //Reset Button Clickevent
	        Button reset_button = findViewById(R.id.reset_button);
	        reset_button.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		
		    	//delete all Setting & Event & Attende
		    		_datasource.deleteSetting();
		    		_datasource.close();
		    		
		    	//reset global variable
		    		variable.setHash("");
		    		variable.setRootUrl("");
		    		variable.setEventId("");
		    		
		    		EventDataSource _event_datasource = new EventDataSource(v.getContext());
		    		_event_datasource.open();
		    		_event_datasource.deleteAllEvent();
		    		_event_datasource.close();
		    		
		    		AttendeeDataSource _att_datasource = new AttendeeDataSource(v.getContext());
		    		_att_datasource.open();
		    		_att_datasource.deleteAllAttendee();
		    		_att_datasource.close();
		    			    		
		    	//Go to register page
		    		Intent intent = new Intent(v.getContext(), Register.class);
			    	startActivity(intent);
		    		
		    		}
		    	});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The settings database stays open while the screen is shown, for the reset button.
		_datasource.close();
	}

}
