/*
 * Handler for search progress messages: message 1 shows the progress dialog, and message 2
 * refreshes the results and then closes the dialog.
 */
package com.android.app.babystory;

import android.os.Handler;
import android.os.Message;

import com.android.app.open.util.ErrorLogger;

/**
 * 搜索Handler(SearchHandler).
 */
final class SearchHandler extends Handler {
	
	private SearchActivity activity;

	SearchHandler(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.show();
			}
			break;
		case 2:
			if (activity.progressDialog != null) {
				try {
					activity.updateDisplay();
				} catch (Exception e) {
					ErrorLogger.logStackTrace(e);
				}
				activity.progressDialog.dismiss();
				// Clearing the field makes any later message 1 or 2 do nothing until a new dialog
				// is set.
				activity.progressDialog = null;
			}
			break;
		default:
			break;
		}
	}

}
