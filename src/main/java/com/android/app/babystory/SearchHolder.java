/*
 * Holds a TextView field and the SearchActivity given to its constructor.
 */
package com.android.app.babystory;

import android.widget.TextView;

/**
 * 搜索(SearchHolder).
 */
public final class SearchHolder {
	
	TextView titleView;
	private SearchActivity activity;

	protected SearchHolder(final SearchActivity activity) {
		this.activity = activity;
	}

}
