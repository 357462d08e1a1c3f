/*
 * Listener the reader gives its TextPager. attach shows the first-page toast and sets finished,
 * and detach shows the last-page toast and sets ready. Each getter then reports its flag from that
 * point on, and nothing in this class clears either flag.
 */
package com.android.app.babystory;

import android.content.Context;
import android.widget.Toast;

import com.android.app.open.reader.Loadable;

/**
 * 书页边界(PageEdgeLoadable): 在第一页和最后一页提示, 并停止翻页.
 */
final class PageEdgeLoadable implements Loadable {
	private boolean finished;
	private boolean ready;

	/**
	 * Called at the first page.
	 */
	@Override
	public final void attach(final Context context) {
		Toast.makeText(context, R.string.first_page, Toast.LENGTH_SHORT).show();
		finished = true;
	}

	/**
	 * Called at the last page.
	 */
	@Override
	public final void detach(final Context context) {
		Toast.makeText(context, R.string.last_page, Toast.LENGTH_SHORT).show();
		ready = true;
	}

	@Override
	public final boolean isFinished() {
		return finished;
	}

	@Override
	public final boolean isReady() {
		return ready;
	}
}
