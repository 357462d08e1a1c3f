/*
 * Opens the page reader for a tapped section, passing the home name, chapter name and the
 * section's name as extras. It counts the visit in the store's config before starting the reader.
 */
package com.android.app.babystory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.app.open.book.ValueNode;
import com.android.app.open.settings.ReaderSettings;

final class JieItemClickListener implements AdapterView.OnItemClickListener {
	private JieActivity activity;

	JieItemClickListener(final JieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final ValueNode node = (ValueNode) activity.items.get(position);
		final Intent intent = new Intent();
		intent.setClass(activity, DataPageViewDetailActivity.class);
		intent.putExtra("homeName", activity.homeName);
		intent.putExtra("zhangName", activity.zhangName);
		// The node's name is sent here, whereas the list row shows its value.
		intent.putExtra("jieName", node.getName());
		// ---更新史记录---
		final ReaderSettings config = activity.getStore().getConfig();
		// Both counters rise by one per tap in the in-memory config; nothing here saves them.
		config.readCount = config.readCount + 1;
		config.totalReadCount = config.totalReadCount + 1;
		// ---更新史记录---
		activity.startActivityForResult(intent, 1);
	}
}
