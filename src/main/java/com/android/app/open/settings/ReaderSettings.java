/*
 * Plain holder with no logic. The setters store any value, so keeping the size within minTextSize
 * and maxTextSize (12 to 24) is up to callers.
 */
package com.android.app.open.settings;

/**
 * The reader's config: text size within its bounds, text colour, background style and the read
 * counts.
 */
public final class ReaderSettings {
	public int maxTextSize = 24;
	public int minTextSize = 12;
	/**
	 * Public counters. BrowseTest shows a single section tap raising both from 0 to 1.
	 */
	public int readCount;
	public int totalReadCount;
	private int textSize = 20;
	private int textColor = 0xFF000000;
	private int backgroundStyle = 1;

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getBackgroundStyle() {
		return backgroundStyle;
	}

	public void setBackgroundStyle(int style) {
		backgroundStyle = style;
	}
}
