package com.zenrerio;

public class Attendee_container_profile extends Attendee_container_base {

	@Override
	protected void initView() {
		// Keeps the fragment in the inherited listener field, then shows it.
		listener = new Attendee_list_profile();
		Attendee_list_profile obj = (Attendee_list_profile) listener;
		replaceFragment(obj, false);
	}

}
