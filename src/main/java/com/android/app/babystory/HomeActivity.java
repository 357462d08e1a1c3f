/*
 * Lists the titles of the homes that SettingsLoader reads, and registers itself with StoryStore so
 * that exit() can finish it. A tapped row goes to HomeItemClickListener with this activity, and
 * Back asks before leaving.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.app.open.book.Setting;
import com.android.app.open.book.SettingsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页(HomeActivity): 列出 data.xml 中的家.
 */
public final class HomeActivity extends Activity {
	List homes;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before anything else so that the store's exit() has this activity to finish.
		getStore().home = this;
		homes = new SettingsLoader().loadSettings(this);
		final List titles = new ArrayList();
		for (Object home : homes) {
			// Rows show each Setting's value in the same order as homes, so a row's position is
			// its index in homes.
			titles.add(((Setting) home).getValue());
		}
		final ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new HomeItemClickListener(this));
		setContentView(list);
	}

	/**
	 * 退出前确认.
	 */
	@Override
	public final void onBackPressed() {
		new AlertDialog.Builder(this).setMessage(R.string.exit_confirm)
				.setPositiveButton(R.string.ok, new HomeDialogClickListener(this))
				.setNegativeButton(R.string.cancel, null).show();
	}

	final StoryStore getStore() {
		return (StoryStore) getApplication();
	}
}
