/*
 * Fills the container with an Attendee_list_promotion fragment and makes that fragment its
 * listener.
 */
package com.zenrerio;

public class Attendee_container_promotion extends Attendee_container_base {

	@Override
	protected void initView() {
		Attendee_list_promotion list = new Attendee_list_promotion();
		listener = list;
		replaceFragment(list, false);
		
	}

}
