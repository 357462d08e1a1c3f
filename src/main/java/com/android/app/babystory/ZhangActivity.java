/*
 * Lists the children of the setting named by the intent's homeName through ZhangAdapter, and hands
 * taps to ZhangItemClickListener.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.android.app.open.book.SettingsLoader;

import java.util.List;

/**
 * 章列表(ZhangActivity): 一个家的各章.
 */
public final class ZhangActivity extends Activity {
	List chapters;
	String homeName;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeName = getIntent().getStringExtra("homeName");
		final SettingsLoader loader = new SettingsLoader();
		// This must run before findSetting, which searches the settings this call loads.
		loader.loadSettings(this);
		chapters = loader.findSetting(homeName).getChildren();
		final ListView list = new ListView(this);
		list.setAdapter(new ZhangAdapter(this, this, chapters));
		list.setOnItemClickListener(new ZhangItemClickListener(this));
		setContentView(list);
	}
}
