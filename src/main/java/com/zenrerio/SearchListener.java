/*
 * Callback that passes a search query string to a listener so it can refresh its list view.
 */
package com.zenrerio;

public interface SearchListener {
	void refreshListview(String query);
}
