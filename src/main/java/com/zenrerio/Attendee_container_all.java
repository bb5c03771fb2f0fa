package com.zenrerio;

public class Attendee_container_all extends Attendee_container_base {

	@Override
	protected void initView() {
		// Keeps the fragment in the inherited listener field, then shows it.
		listener = new Attendee_list_all();
		Attendee_list_all obj =(Attendee_list_all) listener;
		replaceFragment(obj, false);
	}

	
}
