/*
 * Draws a page turn from two bitmaps it is handed: the current one is drawn in full and the next
 * one is drawn offset by shown pixels. During a drag, handleTouch sets shown from the finger's
 * distance. On release the Scroller carries shown up to the width, computeScroll feeds each step
 * back, and at the end keepNext copies the next bitmap into the current one and sets shown to 0.
 */
package com.android.app.babystory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 书页(PageWidget): 显示当前页, 翻页时下一页从拖动的一侧滑入.
 */
public final class PageWidget extends View {
	private final Scroller scroller;
	private Bitmap currentBitmap;
	private Bitmap nextBitmap;
	private float touchX;
	private boolean draggingBack;
	/**
	 * How far the next page has slid in, from 0 (current page shown) to the width (next page
	 * shown).
	 */
	private int shown;

	public PageWidget(final Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public final void setBitmaps(final Bitmap current, final Bitmap next) {
		currentBitmap = current;
		nextBitmap = next;
		shown = 0;
		invalidate();
	}

	/**
	 * A touch that begins on the left half drags back.
	 */
	public final void setTouchPoint(final float x, final float y) {
		touchX = x;
		// The half is an integer: at width 481 it is 240, so x = 240 counts as forward.
		draggingBack = x < getWidth() / 2;
	}

	public final boolean isDraggingBack() {
		return draggingBack;
	}

	/**
	 * Follows the drag, and on release animates the rest of the turn.
	 */
	public final void handleTouch(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// With width 480 and touchX 300, a move to x = 100 gives shown 200. A drag longer than
			// the width stops at 480.
			shown = (int) Math.min(getWidth(), Math.abs(event.getX() - touchX));
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Scrolls from shown to the width over 400 ms, so shown 200 of 480 runs on for 280 px.
			// A released turn always completes and never springs back.
			scroller.startScroll(shown, 0, getWidth() - shown, 0, 400);
			invalidate();
		}
	}

	/**
	 * Ends a running turn at once, with the next page shown.
	 */
	public final void stopAnimation() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			keepNext();
		}
	}

	/**
	 * Copies the next page into the current bitmap, which is then shown, so that a page later
	 * drawn into the current bitmap shows too.
	 */
	private void keepNext() {
		new Canvas(currentBitmap).drawBitmap(nextBitmap, 0, 0, null);
		shown = 0;
	}

	@Override
	public final void computeScroll() {
		if (scroller.computeScrollOffset()) {
			shown = scroller.getCurrX();
			if (scroller.isFinished()) {
				keepNext();
			}
			postInvalidate();
		}
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		if (currentBitmap != null) {
			canvas.drawBitmap(currentBitmap, 0, 0, null);
		}
		if (nextBitmap != null && shown > 0) {
			// At width 480 and shown 200, a forward turn starts the next page at x 280 so it
			// slides in from the right. A back turn starts it at -280 so it slides in from the
			// left.
			final int left = draggingBack ? shown - getWidth() : getWidth() - shown;
			canvas.drawBitmap(nextBitmap, left, 0, null);
		}
	}
}
