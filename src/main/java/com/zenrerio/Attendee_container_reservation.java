/*
 * Fills the container with an Attendee_list_reservation fragment and makes that fragment its
 * listener.
 */
package com.zenrerio;

public class Attendee_container_reservation extends Attendee_container_base {

	@Override
	protected void initView() {
		Attendee_list_reservation list = new Attendee_list_reservation();
		listener = list;
		replaceFragment(list, false);
	}

}
