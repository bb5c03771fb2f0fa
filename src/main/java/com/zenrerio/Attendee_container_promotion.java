package com.zenrerio;

public class Attendee_container_promotion extends Attendee_container_base {

	@Override
	protected void initView() {
		// Keeps the fragment in the inherited listener field, then shows it.
		listener = new Attendee_list_promotion();
		Attendee_list_promotion obj = (Attendee_list_promotion) listener;
		replaceFragment(obj, false);
		
	}

}
