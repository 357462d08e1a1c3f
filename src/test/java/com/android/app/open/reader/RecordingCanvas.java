/*
 * Lets tests read a page's texts. Only this drawText overload is recorded, and every other call
 * reaches Canvas unchanged.
 */
package com.android.app.open.reader;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that keeps the texts drawn on it, in order: a page's rows, then its info line.
 */
public final class RecordingCanvas extends Canvas {
	public final List<String> texts = new ArrayList<>();

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		texts.add(text);
	}
}
