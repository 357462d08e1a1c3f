/*
 * Robolectric tests that walk the app's lists from the home down to the reader. Shared helpers
 * find the ListView that setContentView installed, tap a row and return the Intent it started,
 * open an activity with homeName and zhangName extras, and read a row's title. ReaderTest and
 * SearchTest reuse list, tap and open. The tests rely on the bundled data: three homes, the second
 * named night and the third a search home.
 */
package com.android.app.babystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.open.book.Setting;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home list, chapters and sections, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	static ListView list(final Activity activity) {
		// setContentView places the activity's view as the only child of android.R.id.content, and
		// each activity tested here sets a ListView.
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Intent tap(final Activity activity, final int position) {
		// A null view is enough because only the click listener runs. The started Intent is taken
		// from Robolectric's record of started activities.
		list(activity).performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T open(final Class<T> type, final String... names) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Names fill keys in order: one name sets homeName, two set homeName and zhangName, and a
		// third would index past keys.
		final String[] keys = { "homeName", "zhangName" };
		for (int i = 0; i < names.length; i++) {
			intent.putExtra(keys[i], names[i]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String rowTitle(final ListView list, final int position) {
		// Builds a fresh row with getView and reads its R.id.title view, so the adapter's row
		// layout must hold that id.
		return ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void theHomeListShowsTheHomesOfDataXml() {
		final ListView list = list(Robolectric.setupActivity(HomeActivity.class));
		assertEquals(3, list.getCount());
		// The adapter holds the title strings, not the Setting objects.
		assertEquals("动物故事", list.getItemAtPosition(0));
		assertEquals("搜索故事", list.getItemAtPosition(2));
	}

	@Test
	public void tappingAHomeOpensItsChapters() {
		final Intent intent = tap(Robolectric.setupActivity(HomeActivity.class), 1);
		assertEquals(ZhangActivity.class.getName(), intent.getComponent().getClassName());
		// The extra is the Setting's name, not the title the row shows.
		assertEquals("night", intent.getStringExtra("homeName"));
	}

	@Test
	public void aHomeWhoseNameEndsWithSearchInAnyCaseOpensSearch() {
		final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals(SearchActivity.class.getName(), tap(home, 2).getComponent().getClassName());
		// Replacing homes after setup changes what taps open, so the click listener reads homes at
		// tap time. BookSEARCH ends with search ignoring case, sea is too short, a null name opens
		// chapters without failing, and searchbook only starts with search.
		home.homes = Arrays.asList(new Setting("BookSEARCH", "", ""), new Setting("sea", "", ""),
				new Setting(null, "", ""), new Setting("searchbook", "", ""));
		final String[] opened = { "SearchActivity", "ZhangActivity", "ZhangActivity", "ZhangActivity" };
		for (int i = 0; i < opened.length; i++) {
			assertTrue(tap(home, i).getComponent().getClassName().endsWith(opened[i]));
		}
	}

	@Test
	public void backAsksAndConfirmingEndsTheApp() {
		final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.onBackPressed();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(home.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted to the main looper before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void theChaptersOfAHomeOpenTheirSections() {
		final ZhangActivity zhang = open(ZhangActivity.class, "animals");
		assertEquals("小河边", rowTitle(list(zhang), 1));
		final Intent intent = tap(zhang, 1);
		assertEquals(JieActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("animals", intent.getStringExtra("homeName"));
		// Row 1 of animals is river, and the intent carries both names on to the section list.
		assertEquals("river", intent.getStringExtra("zhangName"));
	}

	@Test
	public void aSectionOpensTheReaderAndCountsTheRead() {
		final JieActivity jie = open(JieActivity.class, "animals", "forest");
		assertEquals("小熊过生日", rowTitle(list(jie), 1));
		final Intent intent = tap(jie, 1);
		assertEquals(DataPageViewDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("animals", intent.getStringExtra("homeName"));
		assertEquals("forest", intent.getStringExtra("zhangName"));
		// jieName carries the section's asset path, which the reader loads.
		assertEquals("stories/animals/bear.txt", intent.getStringExtra("jieName"));
		// Both counters start at 0 in a fresh application, so one tap gives 1.
		assertEquals(1, jie.getStore().getConfig().readCount);
		assertEquals(1, jie.getStore().getConfig().totalReadCount);
	}
}
