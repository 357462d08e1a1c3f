/*
 * Routes touches on the page widget into page turns. On a press it stops any running animation,
 * records the touch point and redraws the current page. It then steps the pager back or forward
 * according to the widget's drag direction and draws the target page into the next-page canvas
 * before handing both bitmaps to the widget. Every event from the widget, press or not, then goes
 * to handleTouch, unless one of the boundary checks below returns false first.
 */
package com.android.app.babystory;

import android.view.MotionEvent;
import android.view.View;

import com.android.app.open.reader.Loadable;

/**
 * 书页的触控监听器(PageTouchListener).
 */
public final class PageTouchListener implements View.OnTouchListener {
	
	private DataPageViewDetailActivity activity;

	/**
	 * 实例化一个参数为<code>DataPageViewDetailActivity</code>的PageTouchListener.
	 * 
	 * @param activity
	 *            内容页活化.
	 */
	public PageTouchListener(final DataPageViewDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重写onTouch函数，实现在书页上的点击/触控事件.
	 * 
	 * @param v
	 *            内容页面布局的view.
	 * @param event
	 *            触控事件上的属性.
	 * @return 是否处理了该事件.
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		boolean handled = false;
		// Touches on any other view are left unhandled.
		if (v == activity.pageWidget) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.pageWidget.stopAnimation();
				// The touch point is set before isDraggingBack is read, so the direction reflects
				// this press.
				activity.pageWidget.setTouchPoint(event.getX(), event.getY());
				Loadable loadable = activity.pager.getListener();
				activity.pager.load(activity.currentPageCanvas, activity.homeName, activity.zhangName);
				// 翻到上一页
				if (activity.pageWidget.isDraggingBack()) {
					activity.pager.prevPage();
					if (activity.pager.isAtStart()) {
						if (loadable != null) {
							loadable.attach(activity.getApplicationContext());
						}
						// At the first page, a finished loadable ends the press here: false is
						// returned and handleTouch is skipped.
						if (loadable != null && loadable.isFinished()) {
							return false;
						}
					}
					activity.pager.load(activity.nextPageCanvas, activity.homeName, activity.zhangName);
					activity.pageWidget
							.setBitmaps(activity.currentPageBitmap, activity.nextPageBitmap);
				} else { // 翻到下一页
					activity.pager.nextPage();
					// Past the last page, the loadable is detached, and if it then reports ready
					// the press returns false before handleTouch.
					if (activity.pager.isAtEnd() && loadable != null) {
						loadable.detach(activity.getApplicationContext());
						if (loadable.isReady()) {
							return false;
						}
					}
					activity.pager.load(activity.nextPageCanvas, activity.homeName, activity.zhangName);
				}
				activity.pageWidget
						.setBitmaps(activity.currentPageBitmap, activity.nextPageBitmap);
			}
			activity.pageWidget
					.handleTouch(event);
			// True tells Android that the widget consumed the event.
			handled = true;
		}
		return handled;
	}

}
