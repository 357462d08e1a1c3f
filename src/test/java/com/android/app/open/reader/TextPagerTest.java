/*
 * Tests TextPager directly with default ReaderSettings, a 470-pixel-high page and the bundled
 * stories. rows() draws the current page on a RecordingCanvas and drops the last two texts. text()
 * reads the asset without line breaks, so joining every page's rows must rebuild the file exactly.
 */
package com.android.app.open.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.android.app.open.settings.ReaderSettings;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextPagerTest {

	/**
	 * The rows of the current page, without its info line.
	 */
	private static List<String> rows(final TextPager pager) {
		final RecordingCanvas canvas = new RecordingCanvas();
		pager.load(canvas, "animals", "forest");
		// The last two texts are the info line and the progress text, so this assumes the progress
		// is shown.
		return canvas.texts.subList(0, canvas.texts.size() - 2);
	}

	private static TextPager pager(final int width, final String file) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Context context = RuntimeEnvironment.getApplication();
		final TextPager pager = new TextPager(context, width, 470);
		pager.setConfig(new ReaderSettings());
		pager.load(context, file, "test");
		return pager;
	}

	private static String text(final String file) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(file)) {
			// Newlines are removed because the drawn rows carry the text without them.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\n", "");
		}
	}

	@Test
	public void aTextOfSeveralPagesPagesToTheEndAndBackToTheStart() throws Exception {
		final String file = "stories/animals/rabbit.txt";
		final TextPager pager = pager(320, file);
		final List<List<String>> pages = new ArrayList<>();
		pages.add(rows(pager));
		// Collects the rows after each nextPage while isAtEnd is false. The joined pages must
		// still equal the whole file.
		for (pager.nextPage(); !pager.isAtEnd(); pager.nextPage()) {
			pages.add(rows(pager));
		}
		assertTrue(pages.size() > 2);
		final StringBuilder shown = new StringBuilder();
		for (List<String> page : pages) {
			shown.append(String.join("", page));
		}
		assertEquals(text(file), shown.toString());
		// Walks back one page at a time, and each page must match the one recorded going forward.
		for (int i = pages.size() - 2; i >= 0; i--) {
			pager.prevPage();
			assertEquals(pages.get(i), rows(pager));
		}
		// A prevPage on the first page leaves it there, and isAtStart holds.
		pager.prevPage();
		assertTrue(pager.isAtStart());
		assertEquals(pages.get(0), rows(pager));
	}

	@Test
	public void aLargerFontBeforeTheFirstPageOrOnAFullPageLosesNoText() throws Exception {
		final String file = "stories/animals/rabbit.txt";
		// Width 100 fits few characters per row, so the text runs over many pages.
		final TextPager pager = pager(100, file);
		// Resizing before the first draw, and again after a full page is drawn, must neither drop
		// nor repeat text.
		pager.resize(22);
		rows(pager);
		pager.resize(24);
		final StringBuilder shown = new StringBuilder(String.join("", rows(pager)));
		for (pager.nextPage(); !pager.isAtEnd(); pager.nextPage()) {
			shown.append(String.join("", rows(pager)));
		}
		assertEquals(text(file), shown.toString());
	}

	@Test
	public void aSecondTextAndAHiddenProgressStillDrawTheirPage() throws Exception {
		final TextPager pager = pager(320, "stories/animals/rabbit.txt");
		rows(pager);
		// Loading a second file restarts at that file's first page.
		pager.load(RuntimeEnvironment.getApplication(), "stories/animals/bear.txt", "test");
		assertEquals("今天是小熊的生日。", rows(pager).get(0));
		// With the progress hidden, the info line is the last text drawn, as the final assertion
		// checks.
		pager.hideProgress();
		final RecordingCanvas canvas = new RecordingCanvas();
		pager.load(canvas, "animals", "forest");
		assertEquals("今天是小熊的生日。", canvas.texts.get(0));
		assertEquals("森林里>小熊过生日", canvas.texts.get(canvas.texts.size() - 1));
	}
}
