/*
 * Holds one event row as a Serializable bean. It can be built empty and filled through its
 * setters, or filled all at once through the seven-argument constructor. Accessors only store and
 * return their fields.
 */
package com.model;

import java.io.Serializable;

public class Event implements Serializable {

	private static final long serialVersionUID = 2353535972320628538L;
// Table Schema
		int _id;
        String _event_id;
        String _event_name;
        String _event_start;
        String _event_end;
        String _event_location;
        String _event_picture;
        String _event_items;
  
//empty constructor
        public Event(){
        }
        
/**
  * initiate Event model
  */
	public Event(String event_id, String event_name, String event_start, String event_end, String event_location, String event_picture, String event_items){
		_event_id = event_id;
		_event_name = event_name;
		_event_start = event_start;
		_event_end = event_end;
		_event_location = event_location;
		_event_picture = event_picture;
		_event_items = event_items;
		
	}
	
	
/**
 * Setter and getter
 */
		public void setId(int id){
			this._id = id;
		}
		public int getId(){
			return this._id;
		}
		
		public void setEventId(String id){
			this._event_id = id;
		}
	 	public String getEventId(){
	 		return this._event_id;
	 	}
		
		public void setName(String name){
			this._event_name = name;
		}
		public String getName(){
			return this._event_name;
		}
		
		public void setStart(String start){
			this._event_start = start;
		}
		public String getStart(){
			return this._event_start;
		}
		
		public void setEnd(String end){
			this._event_end = end;
		}
		public String getEnd(){
			return this._event_end;
		}	
		
		public void setLocation(String location){
			this._event_location = location;
		}
		public String getLocation(){
			return this._event_location;
		}	
		
		/**
		 * The picture accessors are named PictureUrl but read and write _event_picture.
		 */
		public void setPictureUrl(String picture_url){
			this._event_picture = picture_url;
		}
		public String getPictureUrl(){
			return this._event_picture;
		}
		
		/**
		 * Items is kept as one String; this class never splits it into separate entries.
		 */
		public void setItems(String items){
			this._event_items = items;
		}
		public String getItems(){
			return this._event_items;
		}		
}
