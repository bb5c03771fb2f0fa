/*
 * Holds the stored licence setting (hash, name, root URL, device and device id) as a bean with no
 * behavior beyond its accessors. Unlike the other model classes, it is not Serializable.
 */
package com.model;

public class Setting {

	//Table Schema
			int _setting_id;
			String _setting_hash;
			String _setting_name;
			String _setting_url;
			String _setting_device;
			String _setting_deviceid;
	
	/**
	 * Setter and getter
	 */
			public void setId(int id){
				this._setting_id = id;
			}
			public int getId(){
				return this._setting_id;
			}
			
			public void setHash(String hash){
				this._setting_hash= hash;
			}
		 	public String getHash(){
		 		return this._setting_hash;
			}
		 	
		 	public void setName(String name){
		 		this._setting_name = name;
		 	}
		 	public String getName(){
		 		return this._setting_name;
			}
		 	
		 	/**
		 	 * setRootUrl and getRootUrl read and write _setting_url.
		 	 */
		 	public void setRootUrl(String url){
		 		this._setting_url = url;
		 	}
		 	public String getRootUrl(){
		 		return this._setting_url;
			}
		 
		 	public void setDevice(String device){
		 		this._setting_device = device;
		 	}
		 	public String getDevice(){
		 		return this._setting_device;
			}
		 
		 	public void setDeviceId(String deviceid){
		 		this._setting_deviceid = deviceid;
		 	}
		 	public String getDeviceId(){
		 		return this._setting_deviceid;
			}
}
