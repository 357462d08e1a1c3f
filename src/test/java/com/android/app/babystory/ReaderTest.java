/*
 * Robolectric tests of the reader, opened with the intent that a tap on the first section of
 * animals/forest produces. page() redraws the current page onto a RecordingCanvas with the same
 * load call onCreate uses. touch() sends a press and release at one point. menu() picks an options
 * item and returns the dialog it opened.
 */
package com.android.app.babystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;

import com.android.app.open.reader.RecordingCanvas;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader, opened with the intent that a section's tap makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	private DataPageViewDetailActivity reader;

	@Before
	public void openTheFirstSection() {
		// Storage is marked mounted before the reader opens, as TextPagerTest also does before
		// each load.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final JieActivity jie = BrowseTest.open(JieActivity.class, "animals", "forest");
		reader = Robolectric.buildActivity(DataPageViewDetailActivity.class,
				BrowseTest.tap(jie, 0)).setup().get();
	}

	private List<String> page() {
		final RecordingCanvas canvas = new RecordingCanvas();
		reader.getPager().load(canvas, "animals", "forest");
		return canvas.texts;
	}

	/**
	 * A tap at x; answers whether the widget took the touch.
	 */
	private boolean touch(final float x) {
		final long time = SystemClock.uptimeMillis();
		// Down and up at the same point and time make a tap, not a drag. The returned value is
		// whether the down event was consumed.
		final boolean taken = reader.getPageWidget().dispatchTouchEvent(
				MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 200, 0));
		reader.getPageWidget().dispatchTouchEvent(
				MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 200, 0));
		return taken;
	}

	private Dialog menu(final int item) {
		reader.openOptionsMenu();
		// item is the menu item id: 1 for the font dialog and 2 for the background dialog.
		reader.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theFirstPageShowsTheTextWithItsInfoLine() {
		final List<String> rows = page();
		assertEquals("春天到了，小兔子饿了。", rows.get(0));
		// The last two texts are the info line and the progress, which is 0.0% on the first page.
		assertEquals("森林里>小兔子找萝卜", rows.get(rows.size() - 2));
		assertEquals("0.0%", rows.get(rows.size() - 1));
		final Bitmap shown = reader.currentPageBitmap;
		final int background = reader.getColor(R.color.style_01);
		assertEquals(background, shown.getPixel(1, 1));
		int ink = 0;
		for (int x = 0; x < shown.getWidth(); x++) {
			// Counts pixels 10 px above the bottom that differ from the background. This proves
			// drawing reached currentPageBitmap itself and not only the recording canvas.
			ink += shown.getPixel(x, shown.getHeight() - 10) != background ? 1 : 0;
		}
		assertTrue(ink > 0);
	}

	@Test
	public void touchesOnTheRightAndLeftHalvesTurnForwardAndBack() {
		final List<String> first = page();
		// x 300 lies on the right half of the display and turns forward. x 20, on the left half,
		// turns back to the first page's exact texts.
		assertTrue(touch(300));
		final List<String> second = page();
		assertNotEquals(first.get(0), second.get(0));
		assertNotEquals("0.0%", second.get(second.size() - 1));
		assertTrue(touch(20));
		assertEquals(first, page());
	}

	@Test
	public void theFirstAndTheLastPageStopTheTurnWithAToast() {
		final List<String> first = page();
		// On the first page a back tap is refused, the first-page toast appears and the page stays
		// the same.
		assertFalse(touch(20));
		assertEquals(reader.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
		assertEquals(first, page());
		boolean taken = true;
		// At most 20 forward taps are sent, stopping at the first refused one, so the text must
		// run out before that.
		for (int i = 0; i < 20 && taken; i++) {
			taken = touch(300);
		}
		assertFalse(taken);
		assertTrue(reader.getPager().isAtEnd());
		assertEquals(reader.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFontDialogStepsBy2WithinTheBoundsAndSavesTheSize() {
		final Dialog dialog = menu(1);
		// From the default 20, each increase adds 2: first 22, then 24.
		for (int size = 22; size <= 24; size += 2) {
			dialog.findViewById(R.id.font_inc_btn).performClick();
			assertEquals(size, reader.getPager().getTextSize());
		}
		// A third increase stays at 24 and shows the toast for the upper bound.
		dialog.findViewById(R.id.font_inc_btn).performClick();
		assertEquals(24, reader.getPager().getTextSize());
		assertEquals("字体已设置到最大了", ShadowToast.getTextOfLatestToast());
		// Six decreases step 24 down to 12 by 2. The seventh stays at 12 and shows the lower-bound
		// toast.
		for (int i = 0; i < 7; i++) {
			dialog.findViewById(R.id.font_dec_btn).performClick();
		}
		assertEquals(12, reader.getPager().getTextSize());
		assertEquals("字体已设置到最小了", ShadowToast.getTextOfLatestToast());
		// Rerunning onCreate rebuilds the config from the preferences, proving that 12 was saved.
		reader.getStore().onCreate();
		assertEquals(12, reader.getStore().getConfig().getTextSize());
	}

	@Test
	public void aChosenBackgroundRedrawsThePageAndIsSaved() {
		// Choosing style 3 redraws at once: the page's corner pixel takes style_03's colour, and
		// the store reread from preferences reports 3.
		menu(2).findViewById(R.id.style_03_layout).performClick();
		assertEquals(reader.getColor(R.color.style_03), reader.currentPageBitmap.getPixel(1, 1));
		reader.getStore().onCreate();
		assertEquals(3, reader.getStore().getConfig().getBackgroundStyle());
	}
}
