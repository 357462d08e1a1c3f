/*
 * Application that owns the single ReaderSettings and the "reader" SharedPreferences. onCreate
 * loads the saved text size and background style into a fresh config. The save methods write only
 * to the preferences, so the config changes only through its own setters or a new onCreate.
 * createBackground turns the config's style into a filled bitmap, and exit() finishes the home
 * activity that registered itself.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.app.open.settings.ReaderSettings;

/**
 * 应用的存储(StoryStore): 阅读设置, 保存的字体大小和背景, 以及退出.
 */
public final class StoryStore extends Application {
	/**
	 * The colours of background styles 1 to 4, the same that bg_dialog's swatches show.
	 */
	private static final int[] STYLE_COLORS = { R.color.style_01, R.color.style_02,
			R.color.style_03, R.color.style_04 };
	private SharedPreferences preferences;
	private ReaderSettings config;
	/**
	 * The home activity, which exit() finishes.
	 */
	Activity home;

	/**
	 * Reads the saved size and background style into a new config.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("reader", MODE_PRIVATE);
		config = new ReaderSettings();
		// A missing key falls back to the fresh config's default: 20 for size and 1 for style.
		config.setTextSize(preferences.getInt("text_size", config.getTextSize()));
		config.setBackgroundStyle(preferences.getInt("background_style",
				config.getBackgroundStyle()));
	}

	public final ReaderSettings getConfig() {
		return config;
	}

	public final void saveTextSize(final int size) {
		// commit() writes synchronously, so a following onCreate, as the tests call, reads the new
		// value.
		preferences.edit().putInt("text_size", size).commit();
	}

	public final void saveBackgroundStyle(final int style) {
		preferences.edit().putInt("background_style", style).commit();
	}

	/**
	 * A bitmap of the given size filled with the colour of the config's background style.
	 */
	public final Bitmap createBackground(final int width, final int height) {
		final Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Style 3 takes STYLE_COLORS[2]. A style outside 1 to 4 throws
		// ArrayIndexOutOfBoundsException.
		background.eraseColor(getResources().getColor(
				STYLE_COLORS[config.getBackgroundStyle() - 1]));
		return background;
	}

	public final void exit() {
		if (home != null) {
			home.finish();
		}
	}
}
