/*
 * Downloads an attendee XML list from a URL and parses it with the SAX handler for the
 * application's current event. On success, the four lists it builds replace those on the shared
 * application object. The caller's progress dialog is dismissed in every case, whether loading
 * worked or not.
 */
package com.utils;

import android.app.ProgressDialog;
import android.util.Log;

import com.zenrerio.Application;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseXML {
    Application variable;
    String url;
    ProgressDialog pDialog;

    public ParseXML(ProgressDialog pDialog, Application variable, String url) {
        this.pDialog = pDialog;
        this.variable = variable;
        this.url = url;
        Log.d("ParseXML", "1");
    }

    /**
     * Loads all attendees of the current event from the given URL and dismisses the dialog
     * */

    public void execute() {

        try {
            URL linkURL = new URL(url);
            Log.d("url", url);

            // openStream blocks on the network read. Any exception here or during parsing is only
            // logged, so the lists assigned below keep their earlier values.
            InputSource xmlInput = new InputSource(linkURL.openStream());
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            XMLParseSaxAttendee handler = new XMLParseSaxAttendee(variable.getEventId());
            saxParser.parse(xmlInput, handler);
            variable.attendee_all = handler.attendees_all;
            variable.attendee_profile = handler.attendees_profile;
            variable.attendee_promotion = handler.attendees_promotion;
            variable.attendee_reservation = handler.attendees_reservation;

            Log.d("execute", "1");
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }finally{
            pDialog.dismiss();
        }

    }
}
