/*
 * Launches whatever activity the manifest marks MAIN/LAUNCHER by asking the package manager for
 * the launch intent and loading its class by name. It then prints every item of the ListView that
 * activity installs. It assumes the launcher's content is a ListView, as HomeActivity's is.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app under Robolectric, its host here: launches the manifest's MAIN/LAUNCHER
 * activity and prints the titles that its home list shows. Run by the README's start command,
 * not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by name so the run follows the manifest instead of naming an
		// activity.
		final Class launcher = Class.forName(launch.getComponent().getClassName());
		final Activity activity = (Activity) Robolectric.buildActivity(launcher, launch).setup().get();
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final ListView list = (ListView) content.getChildAt(0);
		System.out.println("Started " + launcher.getSimpleName() + ", its list shows:");
		// Prints the adapter's items, which for HomeActivity are the home titles.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("  " + list.getAdapter().getItem(i));
		}
	}
}
