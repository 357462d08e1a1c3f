package com.android.app.babystory;

import android.app.ProgressDialog;
import android.os.Looper;
import android.os.Message;

/**
 * 开始一个搜索线程.
 */
final class SearchThread extends Thread {
	
	private String keyword;
	private SearchActivity activity;

	public SearchThread(final SearchActivity activity,
			final String keyword) {
		super();
		this.activity = activity;
		this.keyword = keyword;
		// The dialog is built in the constructor, on the caller's thread. The worker thread only
		// posts messages.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("正在查找,请稍候...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
	}

	@Override
	public final void run() {
		Looper.prepare();
		// A new Message is needed each time, because a sent message belongs to the queue. Message
		// 1 shows the dialog and message 2 updates and dismisses it.
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
		activity.search(keyword);
		msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
		// Nothing is posted to this thread's looper, so it is quit first and loop() returns at
		// once, which ends the thread.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
