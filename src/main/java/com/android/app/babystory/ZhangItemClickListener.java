/*
 * Opens the section list for a tapped chapter, passing the current home name and the chapter's
 * name so JieActivity can read both back as extras.
 */
package com.android.app.babystory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.app.open.book.Property;

final class ZhangItemClickListener implements AdapterView.OnItemClickListener {
	private ZhangActivity activity;

	ZhangItemClickListener(final ZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent,
			final View view, final int position, final long id) {
		// 被选择的章节
		final Property chapter = (Property) activity.chapters
				.get(position);
		final Intent intent = new Intent();
		intent.setClass(activity, JieActivity.class);
		intent.putExtra("homeName", activity.homeName);
		// Uses the chapter's name, not the value shown in its row.
		intent.putExtra("zhangName", chapter.getName());
		activity.startActivityForResult(intent, 1);
	}

}
