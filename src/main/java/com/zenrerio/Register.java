/*
 * Registers the device with a licence server. The user types a masked key, and licenseRegister
 * sends it with the device model as URL-encoded JSON in a query string, then parses the XML reply.
 * Error code 1 replaces the stored Setting, copies hash and root URL into the shared Application
 * and opens the event list, while codes 2 and 3 show an inline message. The SettingDataSource
 * exists only after a successful registration, which is why the lifecycle methods check it for
 * null. postData builds a similar request as an HTTP POST and returns the raw reply body.
 */
package com.zenrerio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.Setting;
import com.galdeno.SettingDataSource;
import com.utils.MaskedWatcher;
import com.utils.XMLParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Register extends Activity {
	
	//Licence key input
		private EditText register_key;
		
	//Key for XML DATA of licence return
		private static final String KEY_NODE = "app";
		private static final String KEY_ERROR = "errorcode";
		private static final String KEY_HASH = "hash";
		private static final String KEY_NAME = "name";
		private static final String KEY_URL = "url";
		private static final String KEY_DEVICE = "device";
		private static final String KEY_DEVICEID = "deviceid";
		
	//Database Connection
		private SettingDataSource datasource;
		
		/**
		 * Shared Application instance that receives the hash and root URL after a successful
		 * registration.
		 */
		private Application variable;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_register);
			
			// Relaxing the thread policy lets licenseRegister run its network request and parsing
			// on the UI thread; under the default policy of newer releases, network access there
			// throws NetworkOnMainThreadException.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			
			variable = ((Application) getApplicationContext());
			

	//Format input as groups of four characters to use as License key
			register_key = (EditText) findViewById(R.id.register_key);
			register_key.addTextChangedListener(new MaskedWatcher("AAAA-AAAA-AAAA-AAAA"));
			// The keyboard is forced visible only when the key field actually took focus.
			if (register_key.requestFocus())
			{
				(getWindow()).setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
			
		}
	
	//Click Event of next button to go to next view
			public void licenseRegister(View view){
			
				// The key text is used as it stands, with no length or format check before
				// sending.
				String licence_key = register_key.getText().toString();
				
				Log.d("Test", licence_key);
				
				
			    String licenceUrl = "http://licence-server.example/settings.php" + "?json=";
			    
			    // Carries the same three fields as postData: licence, device-type fixed to
			    // android, and device-name taken from Build.MODEL.
			    String strjson = "{\"licence\":\""+ register_key.getText().toString() +"\",\"device-type\":\"android\",\"device-name\":\"" + android.os.Build.MODEL + "\"}";
			    
			    Log.d("strjson", strjson);
			    
			    // Uri.encode percent-encodes the whole JSON, braces and quotes included, so it can
			    // be appended after ?json= as one query value; for example {"a":"b"} becomes
			    // %7B%22a%22%3A%22b%22%7D.
			    strjson = Uri.encode(strjson);
			   
		
			    strjson = licenceUrl + strjson;
			    
			    Log.d("strjson_convert", strjson);
			    
			    XMLParser xml_parser = new XMLParser(); // Create Parser Object
			    // The request runs synchronously on the click handler's thread, which relies on
			    // the thread policy set in onCreate.
			    String _xml = xml_parser.getXmlFromUrl(strjson); // Read from _url
			    
			    Log.d("_xml", String.valueOf(_xml));
			   
			    Document doc = xml_parser.getDomElement(_xml);
			    
			    // Each app element becomes one map of its six child values; only the first map is
			    // used below, so the reply is expected to contain at least one app element.
			    NodeList nl = doc.getElementsByTagName(KEY_NODE);
			    
			 // looping through Nodes to get values
			    ArrayList<HashMap<String, String>> node_Array = new ArrayList<HashMap<String, String>> ();
			    for (int i = 0; i < nl.getLength(); i++) {
			    	
			    	// creating new HashMap
			        HashMap<String, String> node_Map = new HashMap<String, String>();
			        Element e = (Element) nl.item(i);
			        // adding each child node to HashMap key => value
			        node_Map.put(KEY_ERROR, xml_parser.getValue(e, KEY_ERROR));
			        node_Map.put(KEY_HASH, xml_parser.getValue(e, KEY_HASH));
			        node_Map.put(KEY_NAME, xml_parser.getValue(e, KEY_NAME));
			        node_Map.put(KEY_URL, xml_parser.getValue(e, KEY_URL));
			        node_Map.put(KEY_DEVICE, xml_parser.getValue(e, KEY_DEVICE));
			        node_Map.put(KEY_DEVICEID, xml_parser.getValue(e, KEY_DEVICEID));
			        
			        node_Array.add(node_Map);
			    }
			    
			    HashMap<String, String> node = node_Array.get(0);
			    
			    String _errorcode = node.get(KEY_ERROR);
			    Log.d("errorCode",_errorcode);
			    
			    // Code 1 stores the new setting, sets the globals and opens the event list; codes
			    // 2 and 3 show an error message; any other code leaves the screen unchanged.
			    if(_errorcode.equals("1")){
			    	
			    	//Open database
			    	datasource = new SettingDataSource(this);
				    datasource.open();
				    
				// delete old setting data
				    datasource.deleteSetting();
				    
				// new setting
				    Setting new_setting = new Setting();
				    new_setting.setHash(node.get(KEY_HASH));
				    new_setting.setName(node.get(KEY_NAME));
				    new_setting.setRootUrl(node.get(KEY_URL));
				    new_setting.setDevice(node.get(KEY_DEVICE));
				    new_setting.setDeviceId(node.get(KEY_DEVICEID));
				    
				//CreateSetting
						Log.d("CreateSetting_tbl",String.valueOf(datasource.createSetting(new_setting)));
						
					variable.setHash(node.get(KEY_HASH)); /*Global variale Hash*/
					variable.setRootUrl(node.get(KEY_URL)); /*Global variable setrootUrl*/
						
			    	// Register is not finished here, so it stays below the event list.
			    	Intent intent = new Intent(this, Event_list.class);
			    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	startActivity(intent);
				    
			    }else if(_errorcode.equals("2")){

			    	LinearLayout error_info = ((LinearLayout)findViewById(R.id.error_info));
			    	TextView text_error_info = ((TextView)findViewById(R.id.text_error_info));
			    	// Code 2 shows a message that the licence key is not valid, in the error panel
			    	// made visible just below.
			    	text_error_info.setText("Lizenzschlüssel ist nicht gültig");
			    	error_info.setVisibility(View.VISIBLE);
			    	
			    	
			    }else if(_errorcode.equals("3")){

			    	LinearLayout error_info = ((LinearLayout)findViewById(R.id.error_info));
			    	TextView text_error_info = ((TextView)findViewById(R.id.text_error_info));
			    	// Code 3 uses the same panel, with a message that all allowed devices are
			    	// already in use.
			    	text_error_info.setText("Alle erlaubten Geräte sind bereits in Gebrauch");
			    	error_info.setVisibility(View.VISIBLE);
			    	
			    }
			}
		
			
			
			/**
			 * Sends the licence fields as a POST, with the JSON placed in a header and in a
			 * request parameter rather than in the body, and returns the reply body. If execute
			 * throws ClientProtocolException or IOException, both are caught and the method
			 * returns the empty string held in json; a JSONException from put propagates to the
			 * caller.
			 */
			public String postData() throws JSONException {
		       
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://licence-server.example/settings.php");
				
				JSONObject holder = new JSONObject();
				
				String json = null;
				
				try {
					json = "";
					holder.put("licence", register_key.getText().toString());
					holder.put("device-type", "android");
					holder.put("device-name", android.os.Build.MODEL);
					
					JSONArray jsonpost = new JSONArray();
					jsonpost.put(holder);
					
					httppost.setHeader("json","?json="+holder.toString());
					httppost.getParams().setParameter("jsonpost", jsonpost);
					System.out.print(holder);
					Log.d("JSON_para", holder.toString());
							
					HttpResponse response = httpclient.execute(httppost);
					Log.d("response", response.toString());
					
					if (response != null) {
			            InputStream is = response.getEntity().getContent();
			            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			            StringBuilder sb = new StringBuilder();
			 
			            String line = null;
			            try {
			                // Each line is appended with a trailing newline, so a reply of the two
			                // lines a and b comes back as "a\nb\n".
			                while ((line = reader.readLine()) != null) {
			                    sb.append(line + "\n");
			                }
			            } catch (IOException e) {
			                e.printStackTrace();
			            } finally {
			                // The stream is closed in finally, so it is released even when reading
			                // fails partway.
			                try {
			                    is.close();
			                } catch (IOException e) {
			                    e.printStackTrace();
			                }
			            }
			            return sb.toString();
			        }
				} catch (ClientProtocolException e) {
					 
		        } catch (IOException e) {
		 
		        }
			return json;
		}
		   
		  @Override
			protected void onResume() {
			    // datasource is created only after a successful registration, so these null checks
			    // keep resume and pause from failing before that.
			    if (datasource!=null){
			    	datasource.open();
			    }
				super.onResume();
			}
		 
			@Override
			protected void onPause() {
				if (datasource!=null){
					datasource.close();
				}
			
				super.onPause();
			}
		  
		//Disable Back button after show activity
			 @Override
			    public void onBackPressed() {
			        
			        // Returning without calling super.onBackPressed means Back never finishes this
			        // activity.
			        return ;
			    }
		}
