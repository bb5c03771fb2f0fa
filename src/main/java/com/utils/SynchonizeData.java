/*
 * Background task that uploads this event's locally stored check-ins to the server and reloads the
 * attendee lists from the XML the server answers with. onPreExecute shows a progress dialog on the
 * UI thread. doInBackground builds the request URL from the CheckinInfo table, fetches and parses
 * the reply into the shared application object, and records an outcome code. onPostExecute turns
 * that code into a message and, on success, clears the local rows.
 */
package com.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenrerio.Application;
import com.zenrerio.R;
import com.model.Attendee;
import com.model.CheckinInfo;
import com.galdeno.CheckinInfoDataSource;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SynchonizeData extends AsyncTask<String, Void, ArrayList<Attendee>> {
    private Application _variable;
    private Context _context;

    private ProgressDialog pDialog;
    /**
     * Written only in doInBackground and read in onPostExecute, which runs after it on the UI
     * thread.
     */
    private String _errCode;

    public SynchonizeData(Application variable, Context context){
        _context = context;
        _variable = variable;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(_context);
        pDialog.setMessage("Synchronizing...");
        pDialog.setIndeterminate(false);
        pDialog.show();
    }

    @Override
    protected ArrayList<Attendee> doInBackground(String... Url) {

        SAXParserFactory factory = SAXParserFactory.newInstance();

        try {
            String strjson = parseString();
            // An empty string means there are no local check-ins, so no request is made and the
            // lists stay as they were.
            if (!strjson.equals("")) {
                Log.d("doInBackground-strjson", "0");
                URL linkURL = new URL(strjson);
                InputSource xmlInput = new InputSource(linkURL.openStream());

                SAXParser saxParser = factory.newSAXParser();
                XMLParseSaxAttendee handler = new XMLParseSaxAttendee(_variable.getEventId());
                saxParser.parse(xmlInput, handler);

                _variable.attendee_all = handler.attendees_all;
                _variable.attendee_profile = handler.attendees_profile;
                _variable.attendee_promotion = handler.attendees_promotion;
                _variable.attendee_reservation = handler.attendees_reservation;

                _errCode=handler.errorCode;
            }else{
                Log.d("doInBackground-strjson", "_errCode is 0");
                _errCode="0";
            }

        } catch (Exception e) {
            e.printStackTrace();
            _errCode="3";
        }

        // After a failure, or when nothing was sent, this is the previously loaded list;
        // onPostExecute does not use the value.
        return _variable.attendee_all;
    }

    @Override
    protected void onPostExecute(ArrayList<Attendee> resultList) {

        pDialog.dismiss();
        String msgContent="";
        // a failed request is set to 3 above; an answer without an error code leaves it null
        switch(_errCode == null ? "" : _errCode){
            case "1":
                Log.d("_errCode", "1");
                CheckinInfoDataSource datasource = new CheckinInfoDataSource(_context);
                datasource.open();
                // Code 1 means the server accepted the upload, so this event's local rows are
                // deleted; with any other code they stay and are sent again next time.
                datasource.deleteCheckinInfoByEventId(_variable.getEventId());
                datasource.close();
                msgContent="Erfolgreich!";
                break;
            case "2":
                Log.d("_errCode", "2");
                msgContent="Hash nicht korrekt!";
                break;
            case "0":
                Log.d("_errCode", "0");
                msgContent="Artikel hat keine Aktualisierung!";
                break;
            case "3":
                Log.d("_errCode", "3");
                Toast.makeText(_context,
                        "Sync ist fehlgeschlagen!",
                        Toast.LENGTH_LONG)
                        .show();
                msgContent="Sync ist fehlgeschlagen!";
                break;
            // Any other code leaves the message empty, yet the dialog below is still shown.
            default:
                Log.d("_errCode", "other");
                break;
        }


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_context);
        alertDialogBuilder.setTitle("GuestCheck");
        alertDialogBuilder.setIcon(R.drawable.icon);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.setMessage(msgContent);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private String parseString(){
        String result = "";

        CheckinInfoDataSource datasource = new CheckinInfoDataSource(_context);
        datasource.open();
        ArrayList<CheckinInfo> list = datasource.getCheckinInfoByEventId(_variable.getEventId());
        datasource.close();
        Log.d("CheckinInfo size", String.valueOf(list.size()));

        if(list.size()!=0){

            // Packs the whole payload into one query parameter, e.g.
            // {"hash":"h","listId":"7","guests":[{"number":"A1","promotion":"Reservation","checkin":"3","checkintime":"..."}]},
            // with every value written as a quoted string.
            String strUrl = _variable.getRootURL() + "/sync.php?json=";
            String strjson = "{" + "\"hash\":" + "\"" + _variable.getHash() + "\",\"listId\":\"" + _variable.getEventId() +
                    "\",\"guests\": [";

            for (CheckinInfo obj : list) {
                strjson = strjson + "{"
                        + "\"" + "number" + "\":" + "\"" + obj.getNumber() + "\"" + ",\"" + "promotion" + "\":" + "\"" + obj.getType() + "\"" + ",\"" + "checkin" + "\":" + "\"" + obj.getCheckinLocal() + "\"" + ",\"" + "checkintime" + "\":" + "\"" + obj.getCheckinTime() + "\"" +
                        "},";
            }

            // Every guest object ends with a comma, so the last one is cut before the array
            // closes; the list is known to be non-empty here.
            strjson = strjson.substring(0, strjson.length()-1);

            strjson = strjson + "]}";

            // Uri.encode percent-escapes the JSON, including quotes, braces and spaces, so it
            // stays intact as a URL query value.
            strjson = Uri.encode(strjson);
            result = strUrl + strjson;
        }

        Log.d("return", "return");
        return result;
    }

}
