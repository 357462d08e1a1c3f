/*
 * Robolectric tests of the search screen, opened with the intent the home list's search row
 * starts. find() drives the view tree that SearchActivity builds (child 0 the keyword field, 1 the
 * button and 2 the result list), and pumps the main looper while the background thread works.
 */
package com.android.app.babystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search, opened from the search home.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SearchActivity search;

	@Before
	public void openTheSearchHome() {
		final Intent intent = BrowseTest.tap(Robolectric.setupActivity(HomeActivity.class), 2);
		search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/**
	 * Types the keyword, taps the button and waits on the main looper for the handler's work.
	 */
	private ListView find(final String keyword) throws InterruptedException {
		final ViewGroup layout = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content))
				.getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(keyword);
		layout.getChildAt(1).performClick();
		// Polls up to 500 times at 10 ms, about 5 s, and stops once progressDialog is null, which
		// the test takes as the search being done. Idling the looper lets the handler's posted
		// work run.
		for (int i = 0; i < 500 && search.progressDialog != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (ListView) layout.getChildAt(2);
	}

	@Test
	public void aKeywordListsTheSectionsWhoseTitlesHoldItAndAHitOpensTheReader() throws Exception {
		// In the bundled data this keyword matches two section titles.
		final ListView hits = find("小");
		assertEquals(2, hits.getCount());
		// Every SearchThread must have ended within 5 s once the hits are shown.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SearchThread) {
				thread.join(5000);
				assertFalse(thread.isAlive());
			}
		}
		// Row 1 is built fresh by getView. Its tag is the SearchHolder whose titleView shows the
		// record's bookName.
		final SearchHolder row = (SearchHolder) hits.getAdapter().getView(1, null, hits).getTag();
		assertEquals("小熊过生日", row.titleView.getText().toString());
		hits.performItemClick(null, 1, 1);
		final Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(DataPageViewDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("animals", intent.getStringExtra("homeName"));
		assertEquals("forest", intent.getStringExtra("zhangName"));
		assertEquals("stories/animals/bear.txt", intent.getStringExtra("jieName"));
	}

	@Test
	public void aKeywordThatNoTitleHoldsListsNoneAndSaysSo() throws Exception {
		// No match still installs an empty adapter and shows the not_found toast.
		assertEquals(0, find("狮子").getCount());
		assertEquals(search.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
	}
}
