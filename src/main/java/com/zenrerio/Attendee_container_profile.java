/*
 * Fills the container with an Attendee_list_profile fragment and makes that fragment its listener.
 */
package com.zenrerio;

public class Attendee_container_profile extends Attendee_container_base {

	@Override
	protected void initView() {
		Attendee_list_profile list = new Attendee_list_profile();
		listener = list;
		replaceFragment(list, false);
	}

}
