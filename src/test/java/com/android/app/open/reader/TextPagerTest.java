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
		return canvas.texts.subList(0, canvas.texts.size() - 2);
	}

	@Test
	public void aTextOfSeveralPagesPagesToTheEndAndBackToTheStart() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Context context = RuntimeEnvironment.getApplication();
		final String file = "stories/animals/rabbit.txt";
		final TextPager pager = new TextPager(context, 320, 470);
		pager.setFileCache(new ReaderSettings());
		pager.load(context, file, "test");
		final List<List<String>> pages = new ArrayList<>();
		pages.add(rows(pager));
		for (pager.nextPage(); !pager.isAtEnd(); pager.nextPage()) {
			pages.add(rows(pager));
		}
		assertTrue(pages.size() > 2);
		final StringBuilder shown = new StringBuilder();
		for (List<String> page : pages) {
			shown.append(String.join("", page));
		}
		try (InputStream in = context.getAssets().open(file)) {
			assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\n", ""),
					shown.toString());
		}
		for (int i = pages.size() - 2; i >= 0; i--) {
			pager.prevPage();
			assertEquals(pages.get(i), rows(pager));
		}
		pager.prevPage();
		assertTrue(pager.isAtStart());
		assertEquals(pages.get(0), rows(pager));
	}
}
