/*
 * Carries one check-in record, a subset of the attendee columns plus a Date time stamp, as a
 * Serializable bean whose accessors only store and return their fields.
 */
package com.model;

import java.io.Serializable;
import java.util.Date;

public class CheckinInfo implements Serializable{

	private static final long serialVersionUID = -5494647831853730936L;
	
	// Table Schema
			long _id;
			String _event_id;
			String _attendee_id;
			String _attendee_number;
			String _attendee_type;
			int _attendee_checkinlocal;
			/**
			 * Unlike in Attendee, the check-in time is a java.util.Date; the getter returns the
			 * same Date object that was set, so changing that object afterwards also changes this
			 * record.
			 */
			Date _attendee_checkintime;
		
	//Setter and Getter
			public void setId(long id){
				this._id = id;
			}
			public long getId(){
				return this._id;
			}
			
			public void setEventId(String event_id){
				this._event_id = event_id;
			}
			
			public String getEventId(){
				return this._event_id;
			}
			
			public void setAttendeeId(String id){
				this._attendee_id = id;
			}
		 	public String getAttendeeId(){
		 		return this._attendee_id;
			}
	
		 	public void setNumber(String number){
		 		this._attendee_number = number;
		 	}
		 	public String getNumber(){
		 		return this._attendee_number;
			}
	 
		 	public void setType(String type){
		 		this._attendee_type = type;
		 	}
		 	public String getType(){
		 		return this._attendee_type;
			}
			
			
		 	/**
		 	 * The local check-in flag is a plain int that defaults to 0; nothing here ties it to a
		 	 * check-in time being present.
		 	 */
		 	public void setCheckinLocal(int checkin){
		 		this._attendee_checkinlocal = checkin;
		 	}
		 	public int getCheckinLocal(){
		 		return this._attendee_checkinlocal;
			}

		 	public void setCheckinTime(Date checkintime){
		 		this._attendee_checkintime = checkintime;
		 	}
		 	public Date getCheckinTime(){
		 		return this._attendee_checkintime;
			}	
}
