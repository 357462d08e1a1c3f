/*
 * List adapter for chapters that inflates one zhang_item row per position, showing the chapter's
 * value as the title. Views are cached by position in a map and returned on later calls, and
 * convertView is ignored.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.app.open.book.Property;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ZhangAdapter extends ArrayAdapter {
	private Context context;
	private Map viewCache = new HashMap();
	private ZhangActivity activity;

	public ZhangAdapter(final ZhangActivity activity,
			final Activity _context, final List objects) {
		super(_context, 0, objects);
		this.activity = activity;
		context = _context;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// 章节
		final Property chapter = (Property) activity.chapters
				.get(position);
		// 这个组件的View
		View view = (View) viewCache.get(position);
		// Chapter data is read from activity.chapters while the count comes from the constructor's
		// list, so the two must agree by position.
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater
					.from(context);
			view = inflater.inflate(R.layout.zhang_item, null);

			// 放置章节名称
			final TextView titleView = (TextView) view.findViewById(R.id.title);
			// The title is set only when the row is first built, so later chapter edits at this
			// position stay hidden.
			titleView.setText(chapter.getValue());

			// The position is boxed as the key; the cache grows to one view per row shown and is
			// never cleared.
			viewCache.put(position, view);
		}
		return view;
	}

}
