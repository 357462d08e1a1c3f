/*
 * Dialog button listener for the home screen that calls the store's exit for whichever button is
 * pressed, ignoring which.
 */
package com.android.app.babystory;

import android.content.DialogInterface;

final class HomeDialogClickListener implements DialogInterface.OnClickListener {
	
	private HomeActivity activity;

	HomeDialogClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.getStore().exit();
	}
	
}
