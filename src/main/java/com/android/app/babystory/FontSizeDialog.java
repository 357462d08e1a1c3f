/*
 * Full-screen dialog with two buttons that grow or shrink the reader's text by 2 per click. Each
 * click checks the new size against the pager config's limits. Within them, it saves the size to
 * the store, writes it into the config, resizes the pager, reloads the current page canvas and
 * requests a repaint of the page widget. A click that would go out of range only shows a toast.
 */
package com.android.app.babystory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.app.open.reader.TextPager;
import com.android.app.open.settings.ReaderSettings;

/**
 * 字体大小调节窗口(FontSizeDialog).
 */
public final class FontSizeDialog extends Dialog implements
		View.OnClickListener {
	private DataPageViewDetailActivity activity;
	private Button incButton;
	private Button decButton;

	/**
	 * 实例化一个含参数<code>Context</code>的FontSizeDialog.
	 * 
	 * @param context
	 *            窗口运行的上下文环境.
	 */
	public FontSizeDialog(final Context context) {
		super(context, R.style.dialog_fullscreen);
		// Casts the context, so the dialog only works when opened from a
		// DataPageViewDetailActivity.
		activity = (DataPageViewDetailActivity) context;
	}

	/**
	 * 处理字体调节事件.
	 * 
	 * @param v
	 *            被点击的按钮.
	 */
	@Override
	public final void onClick(final View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.font_inc_btn:
			final TextPager pager = activity.getPager();
			// Steps 2 from the pager's current size: size 20 with a max of 22 gives 22, which is
			// accepted, and the next click gives 24, which is refused.
			final int size1 = pager.getTextSize() + 2;
			final ReaderSettings config1 = pager.getConfig();
			if (size1 > config1.maxTextSize) {
				Toast.makeText(getContext(), "字体已设置到最大了",
						Toast.LENGTH_LONG).show();
				// Returning here leaves the store, config and page untouched.
				return;
			}
			Log.d("FontDialog", "增加字体到->" + size1);
			// Persist and update the config before resize and load, so the reloaded page lays out
			// at the new size. postInvalidate then shows it.
			activity.getStore().saveTextSize(size1);
			config1.setTextSize(size1);
			pager.resize(size1);
			pager.load(activity.getCurrentPageCanvas(), activity.getHomeName(), activity.getZhangName());
			activity.getPageWidget().postInvalidate();
			break;
		case R.id.font_dec_btn:
			Log.d("FontDialog", "font_dec_btn");
			final TextPager pager2 = activity.getPager();
			final int size2 = pager2.getTextSize() - 2;
			final ReaderSettings config2 = pager2.getConfig();
			// The limit is inclusive: a result equal to minTextSize is still applied.
			if (size2 < config2.minTextSize) {
				Toast.makeText(getContext(), "字体已设置到最小了",
						Toast.LENGTH_LONG).show();
				return;
			}
			Log.d("FontDialog", "减小字体到->" + size2);
			// Same order as the increase path, so the reload lays out at the smaller size.
			activity.getStore().saveTextSize(size2);
			config2.setTextSize(size2);
			pager2.resize(size2);
			pager2.load(activity.getCurrentPageCanvas(), activity.getHomeName(), activity.getZhangName());
			activity.getPageWidget().postInvalidate();
			break;
		default:
			break;
		}
	}

	/**
	 * 构建字体调节窗口, 监听增减的钮.
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_dialog);
		// Both IDs must exist in font_dialog for the listener setup below to succeed.
		incButton = (Button) findViewById(R.id.font_inc_btn);
		decButton = (Button) findViewById(R.id.font_dec_btn);
		//放大字体监听器
		incButton.setOnClickListener(this);
		//缩小字体监听器
		decButton.setOnClickListener(this);
	}

}
