/*
 * Handles taps on the home list. Entries whose name ends in "search", in any letter case, open the
 * search screen, and all other entries open the chapter list for that home. Both screens start for
 * a result with request code 1.
 */
package com.android.app.babystory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.app.open.book.Setting;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
	private HomeActivity activity;

	HomeItemClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// 被选择的 家
		final Setting home = (Setting) activity.homes.get(position);
		final String name = home.getName();
		// 名称以 "search" 结尾(不区分大小写)时进入搜索
		boolean isSearch = false;
		if (name == null) {
			isSearch = false;
		} else if (name.endsWith("search")) {
			isSearch = true;
		} else {
			// Case-insensitive check on the last 6 characters: "BookSEARCH" ends in "SEARCH",
			// which lowercases to "search", while "sea" is shorter than 6 and fails.
			final int len = "search".length();
			if (name.length() < len) {
				isSearch = false;
			} else {
				final int i = name.length() - len;
				final String subStr = name.substring(i);
				isSearch = subStr.toLowerCase().equals("search");
			}
		}
		if (isSearch) { // 搜索
			final Intent intent = new Intent();
			intent.setClass(activity, SearchActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			// 章
			final Intent intent = new Intent();
			intent.setClass(activity,
					ZhangActivity.class);
			// Passes the home's name so the chapter screen knows which home to list.
			intent.putExtra("homeName", home.getName());
			activity.startActivityForResult(intent, 1);
		}
	}

}
