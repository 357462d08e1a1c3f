/*
 * Full-screen dialog that lets the reader pick one of four page backgrounds while a page is open.
 * A click on a style layout records a style number from 1 to 4 in the store's config and persists
 * it. It then rebuilds the pager's background bitmap at the display size, reapplies the text
 * color, redraws the current page canvas and asks the page widget to repaint. The dialog reads and
 * changes the pager and store owned by the host activity.
 */
package com.android.app.babystory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.android.app.open.reader.TextPager;

/**
 * 在书中的背景设置窗口(BgStyleDialog)
 */
public final class BgStyleDialog extends Dialog implements
		View.OnClickListener {
	private DataPageViewDetailActivity activity;

	/**
	 * 实例化一个参数为<code>Context</code>的BgStyleDialog.
	 * 
	 * @param context
	 *            窗口所属的上下文.
	 */
	public BgStyleDialog(final Context context) {
		super(context, R.style.dialog_fullscreen);
		// The context must be a DataPageViewDetailActivity; any other context fails here with a
		// ClassCastException.
		activity = (DataPageViewDetailActivity) context;
	}

	/**
	 * 处理选择背景的事件, 选择背景后, 重新加载页面, 显示内容选择的背景的页面.
	 * 
	 * @param v
	 *            被点击的背景样式.
	 */
	@Override
	public final void onClick(final View v) {
		final int id = v.getId();
		final TextPager pager = activity.getPager();
		switch (id) {
		case R.id.style_01_layout:
			activity.getStore().getConfig().setBackgroundStyle(1);
			break;
		case R.id.style_02_layout:
			activity.getStore().getConfig().setBackgroundStyle(2);
			break;
		case R.id.style_03_layout:
			activity.getStore().getConfig().setBackgroundStyle(3);
			break;
		case R.id.style_04_layout:
			activity.getStore().getConfig().setBackgroundStyle(4);
			break;
		// An unknown view leaves the stored style as it was, but the save and reload below still
		// run.
		default:
			break;
		}
		// The background is built at the full display size, for example 480 by 800, so it covers
		// the page canvas.
		final Display display = activity.getWindowManager().getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();
		Log.d("BgDialog", "背景变成->" + activity.getStore().getConfig().getBackgroundStyle());
		activity.getStore().saveBackgroundStyle(activity.getStore().getConfig().getBackgroundStyle());
		pager.setBackground(activity.getStore().createBackground(width, height));
		pager.setTextColor(activity.getStore().getConfig().getTextColor());
		// Reloading into the current page canvas repaints it with the new background and color;
		// postInvalidate then schedules the widget to draw it.
		pager.load(activity.getCurrentPageCanvas(), activity.getHomeName(), activity.getZhangName());
		activity.getPageWidget().postInvalidate();
	}

	/**
	 * 构建背景选择窗口, 监听背景选择对应的钮.
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The four style IDs must exist in bg_dialog, or findViewById returns null and the
		// listener calls below fail.
		setContentView(R.layout.bg_dialog);
		final LinearLayout style_01 = (LinearLayout) findViewById(R.id.style_01_layout);
		final LinearLayout style_02 = (LinearLayout) findViewById(R.id.style_02_layout);
		final LinearLayout style_03 = (LinearLayout) findViewById(R.id.style_03_layout);
		final LinearLayout style_04 = (LinearLayout) findViewById(R.id.style_04_layout);
		style_01.setOnClickListener(this);
		style_02.setOnClickListener(this);
		style_03.setOnClickListener(this);
		style_04.setOnClickListener(this);
	}

}
