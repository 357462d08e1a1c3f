/*
 * Holds one static check of the platform's external storage state, and has no instance state.
 */
package com.android.app.open.util;

import android.os.Environment;

public final class StorageState {

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
