/*
 * Holds one attendee row as a plain Serializable bean. Every column of the attendee schema is a
 * package-private field with a matching setter and getter, and no method does more than store or
 * return its own field. Flags are kept as int and all dates and times as String, so any parsing or
 * range checking is left to the callers.
 */
package com.model;

import java.io.Serializable;

public class Attendee implements Serializable {

	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes such as added fields; changing it makes old serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2281534036937118485L;
	// Table Schema
			long _id;
			String _event_id;
			String _attendee_id;
			String _attendee_number;
			String _attendee_firstname;
			String _attendee_lastname;
			String _attendee_type;
			String _attendee_shortinfo;
			/**
			 * This and the other int fields (checkin, checkinlocal, vip, suspicion, closed)
			 * default to 0 until set, while every String field defaults to null, so readers must
			 * handle null for any column that was never filled.
			 */
			int _attendee_guest;
			int _attendee_checkin;
			/**
			 * The local check-in value is a separate field from _attendee_checkin, so the two can
			 * differ for the same attendee; nothing in this class links them.
			 */
			int _attendee_checkinlocal;
			/**
			 * The check-in time is a String here, whereas CheckinInfo keeps the same kind of value
			 * as a Date, so copying between the two needs a conversion by the caller.
			 */
			String _attendee_checkintime;
			String _attendee_company;
			String _attendee_address;
			String _attendee_zip;
			String _attendee_place;
			String _attendee_country;
			String _attendee_phone;
			String _attendee_mobile;
			String _attendee_fax;
			String _attendee_comment;
			String _attendee_birthday;
			/**
			 * _attendee_start and _attendee_end are reached through setMemberStart/getMemberStart
			 * and setMemberEnd/getMemberEnd, not through accessors named after the fields.
			 */
			String _attendee_start;
			String _attendee_end;
			String _attendee_status;
			int _attendee_vip;
			int _attendee_suspicion;
			int _attendee_closed;
			String _attendee_promoter;
			String _attendee_promotion;
			String _attendee_reservation;
		
	/**
	 * Setter and getter
	 */
			
		public void setId(long id){
			this._id = id;
		}
		public long getId(){
			return this._id;
		}
		
		public void setEventId(String eventId){
			this._event_id = eventId;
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
	 	
	 	public void setFirstName(String firstName){
	 		this._attendee_firstname = firstName;
	 	}
	 	public String getFirstName(){
	 		return this._attendee_firstname;
		}
	 	
	 	public void setLastName(String lastName){
	 		this._attendee_lastname = lastName;
	 	}
	 	public String getLastName(){
	 		return this._attendee_lastname;
		}
	 	
	 	public void setType(String type){
	 		this._attendee_type = type;
	 	}
	 	public String getType(){
	 		return this._attendee_type;
		}
		
	 	public void setShortInfo(String shortinfo){
	 		this._attendee_shortinfo = shortinfo;
	 	}
	 	public String getShortInfo(){
	 		return this._attendee_shortinfo;
		}	
		
	 	public void setGuest(int guest){
	 		this._attendee_guest = guest;
	 	}
	 	public int getGuest(){
	 		return this._attendee_guest;
		}
	 	
	 	/**
	 	 * Any int is accepted for the check-in flags; the class does not restrict them to 0 and 1.
	 	 */
	 	public void setCheckin(int checkin){
	 		this._attendee_checkin = checkin;
	 	}
	 	public int getCheckin(){
	 		return this._attendee_checkin;
		}	 	

	 	/**
	 	 * setCheckinLocal and getCheckinLocal touch only _attendee_checkinlocal, never
	 	 * _attendee_checkin, even though the parameter is named checkin.
	 	 */
	 	public void setCheckinLocal(int checkin){
	 		this._attendee_checkinlocal = checkin;
	 	}
	 	public int getCheckinLocal(){
	 		return this._attendee_checkinlocal;
		}
	 	
	 	public void setCheckinTime(String checkintime){
	 		this._attendee_checkintime = checkintime;
	 	}
	 	public String getCheckinTime(){
	 		return this._attendee_checkintime;
		}	 	

	 	public void setCompany(String company){
	 		this._attendee_company = company;
	 	}
	 	public String getCompany(){
	 		return this._attendee_company;
		}
		 
	 	public void setAddress(String address){
	 		this._attendee_address = address;
	 	}
	 	public String getAddress(){
	 		return this._attendee_address;
	 	}
	 	
	 	public void setZip(String zip){
	 		this._attendee_zip = zip;
	 	}
	 	public String getZip(){
	 		return this._attendee_zip;
	 	}
	 	
	 	public void setPlace(String place){
	 		this._attendee_place = place;
	 	}
	 	public String getPlace(){
	 		return this._attendee_place;
	 	}	 	

	 	public void setCountry(String country){
	 		this._attendee_country = country;
	 	}
	 	public String getCountry(){
	 		return this._attendee_country;
	 	}	
	 	
		public void setPhone(String phone){
			this._attendee_phone = phone;
		}
		public String getPhone(){
			return this._attendee_phone;
		}
		
		public void setMobile(String mobile){
			this._attendee_mobile = mobile;
		}
		public String getMobile(){
			return this._attendee_mobile;
		}
		
		public void setFax(String fax){
			this._attendee_fax = fax;
		}
		public String getFax(){
			return this._attendee_fax;
		}
		
	 	public void setComment(String comment){
	 		this._attendee_comment = comment;
	 	}
	 	public String getComment(){
	 		return this._attendee_comment;
	 	}
	 	
	 	public void setBirthday(String birthday){
	 		this._attendee_birthday = birthday;
	 	}
	 	public String getBirthday(){
	 		return this._attendee_birthday;
	 	}	 	
	 	
	 	public void setMemberStart(String start){
	 		this._attendee_start = start;
	 	}
	 	public String getMemberStart(){
	 		return this._attendee_start;
	 	}
	 	
	 	public void setMemberEnd(String end){
	 		this._attendee_end = end;
	 	}
	 	public String getMemberEnd(){
	 		return this._attendee_end;
	 	}	 	

	 	public void setStatus(String status){
	 		this._attendee_status = status;
	 	}
	 	public String getStatus(){
	 		return this._attendee_status;
	 	}
	 	
	 	public void setVip(int vip){
	 		this._attendee_vip = vip;
	 	}
	 	public int getVip(){
	 		return this._attendee_vip;
	 	}

	 	public void setSuspicion(int suspicion){
	 		this._attendee_suspicion = suspicion;
	 	}
	 	public int getSuspicion(){
	 		return this._attendee_suspicion;
	 	}
	 	
	 	public void setClosed(int closed){
	 		this._attendee_closed = closed;
	 	}
	 	public int getClosed(){
	 		return this._attendee_closed;
	 	}	 	
	 	
	 	public void setPromoter(String promoter){
	 		this._attendee_promoter = promoter;
	 	}
	 	public String getPromoter(){
	 		return this._attendee_promoter;
	 	}
	 	
	 	public void setPromotion(String promotion){
	 		this._attendee_promotion = promotion;
	 	}
	 	public String getPromotion(){
	 		return this._attendee_promotion;
	 	}	 	

	 	public void setReservation(String reservation){
	 		this._attendee_reservation = reservation;
	 	}
	 	public String getReservation(){
	 		return this._attendee_reservation;
	 	}		 	
}
