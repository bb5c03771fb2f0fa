package com.zenrerio;

public class Attendee_container_reservation extends Attendee_container_base {

	@Override
	protected void initView() {
		// Keeps the fragment in the inherited listener field, then shows it.
		listener = new Attendee_list_reservation();
		Attendee_list_reservation obj = (Attendee_list_reservation) listener;
		replaceFragment(obj, false);
	}

}
