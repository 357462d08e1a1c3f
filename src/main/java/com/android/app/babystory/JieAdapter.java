/*
 * List adapter that builds one row view per position for the section list, showing each
 * ValueNode's value as its title. Each row is inflated once, kept in a map keyed by position and
 * returned on later calls, so convertView is never reused.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.app.open.book.ValueNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class JieAdapter extends ArrayAdapter {
	private Context context;
	private Map viewCache = new HashMap();
	private JieActivity activity;

	public JieAdapter(final JieActivity activity,
			final Activity _context, final List objects) {
		super(_context, 0, objects);
		this.activity = activity;
		context = _context;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// Row data comes from the activity's items, while the row count comes from the list given
		// to the constructor, so both must hold the same entries in the same order.
		final ValueNode node = (ValueNode) activity.items.get(position);
		View view = (View) viewCache.get(position);
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater
					.from(context);
			view = inflater.inflate(R.layout.jie_item, null);

			// 放置节点名称
			final TextView titleView = (TextView) view.findViewById(R.id.title);
			// The title is set only at first inflation; a later change to the item at this
			// position does not reach the cached view.
			titleView.setText(node.getValue());

			viewCache.put(position, view);
		}
		return view;
	}

}
