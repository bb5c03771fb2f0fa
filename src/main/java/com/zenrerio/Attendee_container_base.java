/*
 * Inflates the shared container layout and runs initView at most once per instance, after the
 * activity exists. refreshListView forwards search text to listener when one is set.
 */
package com.zenrerio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.BaseContainerFragment;

/**
 * The frame of one tab. Its subclasses put their list in it, once, when it is first shown.
 */
public class Attendee_container_base extends BaseContainerFragment {
	protected SearchListener listener;
	private boolean mIsViewInited;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.container_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated can run again when the fragment's view is rebuilt, and the flag keeps
		// initView from running a second time on the same instance.
		if (!mIsViewInited) {
			mIsViewInited = true;
			initView();
		}
	}

	protected void initView() {
	}

	/**
	 * Hands the search text to the list; an unattached container has none.
	 */
	public void refreshListView(String text) {
		if (listener != null) {
			listener.refreshListview(text);
		}
	}
}
