/*
 * Swaps fragments inside one container frame through the child fragment manager, so each container
 * keeps a back stack of its own that popFragment unwinds.
 */
package com.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zenrerio.R;

/**
 * A tab's container: it shows one fragment at a time in its frame and keeps its own back stack.
 */
public class BaseContainerFragment extends Fragment {

	public void replaceFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(R.id.container_framelayout, fragment);
		transaction.commit();
		// Runs the commit at once, so the new fragment and its view exist by the time this method
		// returns.
		getChildFragmentManager().executePendingTransactions();
	}

	/**
	 * Pops the container's own back stack; false when there was nothing to pop.
	 */
	public boolean popFragment() {
		boolean isPop = false;
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			isPop = true;
			// popBackStack is asynchronous, so the pop happens on a later pass of the main looper.
			getChildFragmentManager().popBackStack();
		}
		return isPop;
	}
}
