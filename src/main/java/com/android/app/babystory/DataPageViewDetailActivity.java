/*
 * Shows one text as turnable pages. onCreate reads homeName, zhangName and jieName from the
 * intent, builds a TextPager sized to the display, loads the jieName text into it and draws the
 * first page into currentPageCanvas. PageWidget shows the two screen-sized bitmaps that back
 * currentPageCanvas and nextPageCanvas, so whatever the pager draws into them is what the user
 * sees. The public getters expose the pager, store, canvas, names and widget to the objects that
 * receive this activity: the touch listener and the two dialogs.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.app.open.reader.TextPager;

import java.io.IOException;

/**
 * 阅读页(DataPageViewDetailActivity): 显示一节的文字, 可翻页, 调字体和背景.
 */
public final class DataPageViewDetailActivity extends Activity {
	PageWidget pageWidget;
	TextPager pager;
	Canvas currentPageCanvas;
	Canvas nextPageCanvas;
	Bitmap currentPageBitmap;
	Bitmap nextPageBitmap;
	String homeName;
	String zhangName;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeName = getIntent().getStringExtra("homeName");
		zhangName = getIntent().getStringExtra("zhangName");
		final String jieName = getIntent().getStringExtra("jieName");
		final Display display = getWindowManager().getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();
		// Both bitmaps are full display size, so a page drawn at the pager's width and height
		// fills one exactly.
		currentPageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		nextPageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		currentPageCanvas = new Canvas(currentPageBitmap);
		nextPageCanvas = new Canvas(nextPageBitmap);

		pager = new TextPager(this, width, height);
		// Config and background come from the application before any load, so the first page is
		// drawn with the saved text size and background style.
		pager.setConfig(getStore().getConfig());
		pager.setBackground(getStore().createBackground(width, height));
		pager.setListener(new PageEdgeLoadable());
		try {
			// Reads the text named by jieName. On IOException only a toast is shown, and the page
			// load below still runs.
			pager.load(this, jieName, "babystory");
		} catch (IOException e) {
			Toast.makeText(this, R.string.open_failed, Toast.LENGTH_LONG).show();
		}
		// Draws the first page into currentPageCanvas, which writes into currentPageBitmap, the
		// bitmap the widget shows.
		pager.load(currentPageCanvas, homeName, zhangName);

		pageWidget = new PageWidget(this);
		pageWidget.setBitmaps(currentPageBitmap, nextPageBitmap);
		pageWidget.setOnTouchListener(new PageTouchListener(this));
		setContentView(pageWidget);
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Item ids 1 and 2 are what onOptionsItemSelected checks, and any id other than 1 opens
		// the background dialog.
		menu.add(0, 1, 0, R.string.font_size);
		menu.add(0, 2, 0, R.string.background);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == 1) {
			new FontSizeDialog(this).show();
		} else {
			new BgStyleDialog(this).show();
		}
		return true;
	}

	public final TextPager getPager() {
		return pager;
	}

	public final StoryStore getStore() {
		return (StoryStore) getApplication();
	}

	public final Canvas getCurrentPageCanvas() {
		return currentPageCanvas;
	}

	public final String getHomeName() {
		return homeName;
	}

	public final String getZhangName() {
		return zhangName;
	}

	public final PageWidget getPageWidget() {
		return pageWidget;
	}
}
