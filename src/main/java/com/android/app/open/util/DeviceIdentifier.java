/*
 * Resolves a device id once, at construction, trying in order the BooKMall preferences, a record
 * file under the data storage directory, the telephony device id, and finally a UUID derived from
 * the Android ID. An id read from the record file is copied back into preferences; a newly derived
 * id is saved to both preferences and the record file, so later instances find it at the first
 * step.
 */
package com.android.app.open.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Get Device Id.
 */
public final class DeviceIdentifier {

	private String storageDir;
	private Context context;
	private String deviceId;
	private UUID fallbackUuid;

	public DeviceIdentifier(Context ctx) {
		this.context = ctx;
		deviceId = this.context.getSharedPreferences(
				"BooKMall", Context.MODE_PRIVATE).getString(
				"device_id", null);
		// true once an id has been found in preferences or in the record file
		boolean idFound = deviceId != null;
		if (!idFound) {
			// storageDir is null on a fresh instance, so this builds and creates the directory.
			if (storageDir == null)
				ensureStorageDir();

			File recordFile = new File(storageDir, "record");
			String content = StoragePaths.readFileContent(recordFile);
			idFound = content != null;
			if (idFound) {
				deviceId = content;
				this.context
						.getSharedPreferences("BooKMall",
								Context.MODE_PRIVATE).edit()
						.putString("device_id", deviceId)
						.commit();
			}
		}
		if (!idFound) {
			// try to get the MEID
			String possibleDeviceId = ((TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// Rejected when null, shorter than 8 characters after trimming, or equal to one fixed
			// string.
			if (possibleDeviceId == null
					|| possibleDeviceId.trim().length() < 8
					|| possibleDeviceId.equals("000000000000000")) {
				// that wasn't viable, fall back to the Android ID
				final String androidId = Settings.Secure.getString(
						this.context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				try {
					// One specific Android ID value, or an encoding failure, gets a random UUID
					// instead of a name-based one built from the ID's UTF-8 bytes.
					if (!"9774d56d682e549c".equals(androidId))
						fallbackUuid = UUID.nameUUIDFromBytes(androidId
								.getBytes("utf8"));
					else
						fallbackUuid = UUID.randomUUID();
				} catch (UnsupportedEncodingException e) {
					fallbackUuid = UUID.randomUUID();

				}
				deviceId = fallbackUuid.toString();
				// UUID.toString gives 36 characters, so this keeps the first 32 and drops the last
				// four hex digits.
				if (deviceId.length() > 32) {
					deviceId = deviceId.substring(0, 32);
				}

			} else {
				deviceId = possibleDeviceId;
			}

			this.context
					.getSharedPreferences("BooKMall",
							Context.MODE_PRIVATE).edit()
					.putString("device_id", deviceId).commit();
			if (storageDir == null)
				ensureStorageDir();
			File dir = new File(storageDir);
			final File recordFile = new File(dir, "record");
			FileWriter writer = null;
			try {
				writer = new FileWriter(recordFile, false);
				writer.write(deviceId);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (writer != null)
						writer.close();
				} catch (Exception ignored) {
				}
			}

		}
	}

	private void ensureStorageDir() {
		String pkg = context.getPackageName();
		// Uses the last package segment: a package a.b.reader gives data/reader/ under the root
		// directory.
		String dirName = pkg.substring(pkg.lastIndexOf(".") + 1);
		File dataBase = new File(StoragePaths.getRootDir() + "data/");
		if (!dataBase.exists())
			dataBase.mkdirs();
		storageDir = StoragePaths.getRootDir() + "data" + "/" + dirName + "/";
		File storeDir = new File(storageDir);
		if (!storeDir.exists())
			storeDir.mkdirs();
	}

	public String getDeviceId() {
		if (deviceId != null)
			return deviceId;

		if (fallbackUuid != null) {
			String str = fallbackUuid.toString();
			if (str.length() > 36) {
				str = str.substring(0, 36);
			}
			return str;
		}

		return null;
	}

}
