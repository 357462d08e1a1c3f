/*
 * Lists the children of the property named by the intent's homeName and zhangName through
 * JieAdapter, and passes taps to JieItemClickListener.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.android.app.open.book.SettingsLoader;

import java.util.List;

/**
 * 节列表(JieActivity): 一章的各节.
 */
public final class JieActivity extends Activity {
	List items;
	String homeName;
	String zhangName;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeName = getIntent().getStringExtra("homeName");
		zhangName = getIntent().getStringExtra("zhangName");
		final SettingsLoader loader = new SettingsLoader();
		// findProperty below looks up names in the settings this call reads, so this call must
		// come first. Its returned list is not needed here.
		loader.loadSettings(this);
		// Names match in any case. For unknown names findProperty returns null, as
		// SettingsLoaderTest shows, and getChildren() then throws NullPointerException.
		items = loader.findProperty(homeName, zhangName).getChildren();
		final ListView list = new ListView(this);
		list.setAdapter(new JieAdapter(this, this, items));
		list.setOnItemClickListener(new JieItemClickListener(this));
		setContentView(list);
	}

	final StoryStore getStore() {
		return (StoryStore) getApplication();
	}
}
