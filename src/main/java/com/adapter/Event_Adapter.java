/*
 * Backs an event list view with rows that reuse the recycled view and its ViewHolder tag when one
 * is given. Each row shows the uppercased name and the start text, with CR/LF, newline-tab and tab
 * replaced by spaces. It also shows the items value and a thumbnail that ImageLoader fetches from
 * the event's picture URL.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerio.R;
import com.model.Event;
import com.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class Event_Adapter extends BaseAdapter{
	private Activity activity;
    private ArrayList<Event> data;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    public Event_Adapter(Activity a, ArrayList<Event> listData) {
        activity = a;
        data=listData;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A new row is inflated and tagged only when nothing is recycled; otherwise the holder
        // stored in the tag is reused.
        if(convertView==null) {
            vi = inflater.inflate(R.layout.event_row, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = vi.findViewById(R.id.event_name);
            viewHolder.date = vi.findViewById(R.id.event_date);
            viewHolder.checkin_count = vi.findViewById(R.id.checkin_count);
            viewHolder.thumb_image = vi.findViewById(R.id.event_image);
            
        	vi.setTag(viewHolder);
        }
        
        ViewHolder holder = (ViewHolder) vi.getTag();
     // Setting all values in listview
        Event event = data.get(position);
        holder.name.setText(event.getName().toUpperCase(Locale.getDefault()));
        holder.date.setText(event.getStart().replaceAll("(\r\n|\n\t|\t)", " "));
        holder.checkin_count.setText(event.getItems());
        
        // The image is requested again on every bind because a recycled row may still show another
        // event's picture.
        imageLoader.DisplayImage(event.getPictureUrl(), holder.thumb_image);
        return vi;
    }
    
    static class ViewHolder {
		public TextView name;
		public TextView date;
		public TextView checkin_count;
		public ImageView thumb_image;
	}
}
