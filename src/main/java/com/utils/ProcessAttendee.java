/*
 * Static helpers that change an attendee's local check-in count and mirror it into the local
 * CheckinInfo table, with one row per attendee number and event. Each method opens its own data
 * source, changes the passed Attendee in place so any list showing it sees the new count, then
 * inserts, updates or deletes the row and closes the source. These rows are what the sync task
 * later reads by event and sends to the server.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.model.Attendee;
import com.model.CheckinInfo;
import com.galdeno.CheckinInfoDataSource;

import java.util.ArrayList;
import java.util.Date;

public class ProcessAttendee {

    public static void checkinAll(Attendee attendee, Context context){
        CheckinInfoDataSource datasource = new CheckinInfoDataSource(context);
        datasource.open();

        // Toggles a full check-in. With guest=5, checkin=2 and local=0 the total is 2, so local
        // becomes 3. With checkin=2 and local=3 the total equals 5 and checkin differs, so local
        // resets to 0. With checkin=5, local becomes -5 and the combined count is 0.
        int checkin_number = 0;
        int _totalcheck = attendee.getCheckin() + attendee.getCheckinLocal();
        if(_totalcheck == attendee.getGuest()){
            if(attendee.getCheckin() == attendee.getGuest()){
                checkin_number = attendee.getGuest()*(-1);
            }else{
                checkin_number = 0;
            }
        }else{
            checkin_number = attendee.getGuest() - attendee.getCheckin();
        }

        //update count 当前添加的数量
        attendee.setCheckinLocal(checkin_number);

        //update ListView Info
        // Write into CheckinInfo Table, not update Attendee Table
        CheckinInfo checkinObj = datasource.getCheckinInfoByAttendeeCode(attendee.getNumber(), attendee.getEventId());
        Log.d("getCheckinLocal", String.valueOf(attendee.getCheckinLocal()));

        // If haven't record, insert one
        if(checkinObj == null){
            CheckinInfo tmpObj = new CheckinInfo();
            tmpObj.setAttendeeId(attendee.getAttendeeId());
            tmpObj.setEventId(attendee.getEventId());
            tmpObj.setNumber(attendee.getNumber());
            tmpObj.setType(attendee.getType());

            tmpObj.setCheckinLocal(attendee.getCheckinLocal());

            Date date = new Date();
            // Only a newly inserted row gets the current time; the update branch keeps the time of
            // the first local check-in.
            tmpObj.setCheckinTime(date);

            datasource.insertCheckinInfo(tmpObj);
        }
        // Already have, update one
        else {
            checkinObj.setCheckinLocal(attendee.getCheckinLocal());

            datasource.updateCheckinInfoByAttendeeCode(checkinObj);
        }

        datasource.close();
    }

    //update check-out one attendees info
    public static void checkoutAll(int position, ArrayList<Attendee> data, Context context){
        // Sets the local count to 0 and removes the row, so the attendee shows only the server's
        // count and no row remains for the next sync.
        CheckinInfoDataSource datasource = new CheckinInfoDataSource(context);
        datasource.open();

        Attendee attendee = data.get(position);
        attendee.setCheckinLocal(0);
        data.set(position, attendee);

        datasource.deleteCheckinInfoByAttendeeCode(attendee.getNumber(), attendee.getEventId());

        datasource.close();
    }

    /**
     * Adds a signed delta to the local count. For example, local 2 plus checkin_number -1 gives 1.
     * It then writes that total, not the delta, into the row, inserting the row on first use.
     */
    public static void checkin_count(int checkin_number, Attendee attendee, Context context){
        CheckinInfoDataSource datasource = new CheckinInfoDataSource(context);
        datasource.open();

        //update count 当前添加的数量
        attendee.setCheckinLocal(checkin_number + attendee.getCheckinLocal());

        //update ListView Info
        // Write into CheckinInfo Table, not update Attendee Table
        CheckinInfo checkinObj = datasource.getCheckinInfoByAttendeeCode(attendee.getNumber(), attendee.getEventId());
        Log.d("getCheckinLocal", String.valueOf(attendee.getCheckinLocal()));

        // If haven't record, insert one
        if(checkinObj == null){
            CheckinInfo tmpObj = new CheckinInfo();
            tmpObj.setAttendeeId(attendee.getAttendeeId());
            tmpObj.setEventId(attendee.getEventId());
            tmpObj.setNumber(attendee.getNumber());
            tmpObj.setType(attendee.getType());

            tmpObj.setCheckinLocal(attendee.getCheckinLocal());

            Date date = new Date();
            tmpObj.setCheckinTime(date);

            datasource.insertCheckinInfo(tmpObj);
        }
        // Already have, update one
        else {
            checkinObj.setCheckinLocal(attendee.getCheckinLocal());

            datasource.updateCheckinInfoByAttendeeCode(checkinObj);
        }

        datasource.close();
    }


    /**
     * True only when an active network exists and is connected or connecting; unlike the others,
     * this is an instance method.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
