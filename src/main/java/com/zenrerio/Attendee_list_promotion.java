/*
 * Lists the attendees held in variable.attendee_promotion, a list filled by Attendee_list_all's
 * download, and opens Attendee_detail for a tapped row inside the parent container fragment. It
 * shows the host activity's search box and forwards search text to the adapter. It does no loading
 * of its own, so the rows reflect the last download.
 */
package com.zenrerio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.Attendee_Adapter;
import com.model.Attendee;
import com.utils.BaseContainerFragment;

public class Attendee_list_promotion extends Fragment implements SearchListener
{
	private Attendee_Adapter _adapter;
	private ListView list;
	private Application variable;

	public Attendee_list_promotion() 
	{
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)

	{
		Log.d("Attendee_list_promotion", "onCreateView");
		// The host activity must be Attendee_list, or this cast throws ClassCastException.
		Attendee_list parentList = (Attendee_list)getActivity();
		
		parentList.showTextSearch();
		
		View rootView = inflater.inflate(R.layout.attendee_list_promotion,
				container, false);
		list = rootView.findViewById(R.id.list);
		variable = (Application) getActivity().getApplicationContext();
		_adapter = new Attendee_Adapter(getActivity(),variable.attendee_promotion);
		list.setAdapter(_adapter);
		list.setBackgroundResource(R.drawable.bg_image); 
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped attendee is read from the adapter's data list, not from the shared
				// list.
				Attendee attendee = _adapter.data.get(position);
			    
				Attendee_detail fragment = new Attendee_detail();
		        Bundle bundle = new Bundle();
		        bundle.putSerializable("attendee", attendee);
		        bundle.putInt("position", position);
		        // Labels the attendee as coming from the promotion list for Attendee_detail.
		        bundle.putString("type", "attendee_promotion");
		        fragment.setArguments(bundle);
		        ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);   
				
			}
		});
		
		return rootView;
	}

	
	@Override
	public void onResume()
	{
	    super.onResume();
	    if(_adapter != null)
	    {
	    	// Redraws the rows on return so that changes to the shared list since the last draw
	    	// appear.
	    	_adapter.notifyDataSetChanged();
	    }
	}

	@Override
	public void refreshListview(String text) {
		// Search text from the host activity is handed to the adapter's searchData unchanged.
		Log.d("URL_attendee", " text frere "+text);
		_adapter.searchData(text);
	}
}
