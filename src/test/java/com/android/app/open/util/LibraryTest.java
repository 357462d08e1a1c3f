/*
 * Checks, under Robolectric, how DeviceIdentifier settles on a device id, what Md5Utils.sign
 * returns, what StoragePaths creates and reads, and how StringUtils judges values. Every test
 * starts from the state that device() sets up: storage mounted, phone-state permission granted,
 * and the record file deleted. The id tests share the app's preferences, and they clear those
 * preferences and the record file so the identifier must fall back to its next source.
 */
package com.android.app.open.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.app.babystory.Md5Utils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The library calls of com.android.app.open.util and Md5Utils.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private Application app;
	private SharedPreferences preferences;

	/**
	 * A device's state: storage mounted, phone state readable, no id recorded yet.
	 */
	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		preferences = app.getSharedPreferences("BooKMall", 0);
		// Deleting the record file keeps an id saved by an earlier test from being found again.
		new File(StoragePaths.getRootDir() + "data/babystory/record").delete();
	}

	private void phoneId(final String id) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	@Test
	public void thePhonesIdIsFoundAgainInPreferencesThenInTheRecordFile() {
		phoneId("356938035643809");
		assertEquals("356938035643809", new DeviceIdentifier(app).getDeviceId());
		// The first lookup stored the old phone id, so a new phone id is ignored once an id is
		// stored.
		phoneId("490154203237518");
		assertEquals("356938035643809", new DeviceIdentifier(app).getDeviceId());
		// Clearing preferences leaves only the record file to supply the id, and the id it reads
		// is written back under "device_id".
		preferences.edit().clear().commit();
		assertEquals("356938035643809", new DeviceIdentifier(app).getDeviceId());
		assertEquals("356938035643809", preferences.getString("device_id", null));
	}

	@Test
	public void withoutAUsablePhoneIdTheAndroidIdGivesTheId() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4e5f60789");
		// The seven-digit id and the all-zero id both count as unusable. Each pass clears both
		// stores, so the fallback id is worked out afresh and not read back.
		for (String id : new String[] {"1234567", "000000000000000"}) {
			phoneId(id);
			preferences.edit().clear().commit();
			new File(StoragePaths.getRootDir() + "data/babystory/record").delete();
			// Both inputs give the same value, so the result depends only on the Android id set
			// above.
			assertEquals("998c3f4d-6a68-3d35-80c3-e550d0a3", new DeviceIdentifier(app).getDeviceId());
		}
	}

	@Test
	public void md5SignJoinsThePartsAndTheSalt() {
		assertEquals("443b0d917e9625881a12a449bd71d909",
				Md5Utils.sign(1700000000L, "reader01", "store", 3, "partner"));
	}

	@Test
	public void storagePathsMakeTheirFoldersAndReadFiles() throws Exception {
		assertEquals(StoragePaths.getAppDir() + "downloads/", StoragePaths.getDownloadsDir());
		assertTrue(StoragePaths.getDownloadsFile().isDirectory());
		assertTrue(new File(StoragePaths.getUpdateDir()).isDirectory());
		final File file = new File(StoragePaths.getRootDir(), "content.txt");
		// Before the file exists the result is null, and a file holding only whitespace also gives
		// null.
		assertNull(StoragePaths.readFileContent(file));
		Files.writeString(file.toPath(), "  \n\t\n");
		assertNull(StoragePaths.readFileContent(file));
		Files.writeString(file.toPath(), " ab \n cd\n");
		// All whitespace, newlines included, is removed, so " ab \n cd\n" reads as "abcd".
		assertEquals("abcd", StoragePaths.readFileContent(file));
	}

	@Test
	public void stringUtilsTellEmptyAndEqualValues() {
		assertTrue(StringUtils.isEmpty(null));
		// The literal string "null" counts as empty, while a single space does not.
		assertTrue(StringUtils.isEmpty("null"));
		assertFalse(StringUtils.isEmpty(" "));
		// The casts choose between the String and Object overloads of equalsNullSafe.
		assertTrue(StringUtils.equalsNullSafe((String) null, null));
		assertFalse(StringUtils.equalsNullSafe("a", null));
		assertFalse(StringUtils.equalsNullSafe((Object) null, 1));
		assertTrue(StringUtils.equalsNullSafe((Object) 1, 1));
	}
}
