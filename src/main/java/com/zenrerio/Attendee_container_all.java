/*
 * Fills the container with an Attendee_list_all fragment and makes that fragment its listener.
 */
package com.zenrerio;

public class Attendee_container_all extends Attendee_container_base {

	@Override
	protected void initView() {
		Attendee_list_all list = new Attendee_list_all();
		listener = list;
		replaceFragment(list, false);
	}

	
}
