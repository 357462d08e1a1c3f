/*
 * Searches section titles on a background SearchThread and lists the hits in a layout built in
 * code: keyword field, search button and result list, in that order. The thread calls search(),
 * which replaces records. updateDisplay(), kept to the main thread with the help of a
 * SearchHandler created here on that thread, then rebuilds the list from records. Tapping a hit
 * starts DataPageViewDetailActivity with the hit's homeName, zhangName and jieName, the same
 * extras the section list sends.
 */
package com.android.app.babystory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.app.open.book.Property;
import com.android.app.open.book.Setting;
import com.android.app.open.book.SettingsLoader;
import com.android.app.open.book.ValueNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索(SearchActivity): 按标题查找节, 打开找到的节.
 */
public final class SearchActivity extends Activity {
	/**
	 * This class never sets this field. SearchTest treats it becoming null as the end of a search.
	 */
	ProgressDialog progressDialog;
	SearchHandler handler;
	/**
	 * The hits of the last search, each a PathRecord.
	 */
	private List records = new ArrayList();
	private EditText keywordView;
	private ListView resultView;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new SearchHandler(this);
		keywordView = new EditText(this);
		final Button searchButton = new Button(this);
		searchButton.setText(R.string.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The keyword is read on the main thread before the thread starts. Each tap starts
				// a new thread with the text as it stands.
				new SearchThread(SearchActivity.this, keywordView.getText().toString()).start();
			}
		});
		resultView = new ListView(this);
		resultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView parent, final View view,
					final int position, final long id) {
				// position is an index into records, the list the current adapter was built on.
				final PathRecord record = (PathRecord) records.get(position);
				final Intent intent = new Intent();
				intent.setClass(SearchActivity.this, DataPageViewDetailActivity.class);
				intent.putExtra("homeName", record.getHomeName());
				intent.putExtra("zhangName", record.getZhangName());
				intent.putExtra("jieName", record.getJieName());
				startActivityForResult(intent, 1);
			}
		});
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(keywordView);
		layout.addView(searchButton);
		layout.addView(resultView);
		setContentView(layout);
	}

	/**
	 * Runs on the search thread: keeps each section whose title holds the keyword.
	 */
	final void search(final String keyword) {
		// Hits go into a new list that is assigned to records only at the end, so updateDisplay
		// never sees a half-filled list from this run.
		final List hits = new ArrayList();
		// Walks the three levels the loader returns: each Setting's children are Property
		// chapters, and their children are ValueNode sections. A cast fails if the tree holds
		// other types.
		for (Object home : new SettingsLoader().loadSettings(this)) {
			final Setting setting = (Setting) home;
			for (Object zhang : setting.getChildren()) {
				final Property chapter = (Property) zhang;
				for (Object jie : chapter.getChildren()) {
					final ValueNode section = (ValueNode) jie;
					// String.contains is case-sensitive, and an empty keyword matches every
					// section.
					if (section.getValue().contains(keyword)) {
						final PathRecord record = new PathRecord();
						record.setHomeName(setting.getName());
						record.setZhangName(chapter.getName());
						record.setJieName(section.getName());
						// The bookName is the title the result row shows. The other three names
						// are what a tap sends to the reader.
						record.setBookName(section.getValue());
						hits.add(record);
					}
				}
			}
		}
		records = hits;
	}

	/**
	 * Runs on the main thread: lists the hits, or says that nothing was found.
	 */
	final void updateDisplay() {
		// Resource id 0 is never inflated because getView is overridden. Rows use
		// simple_list_item_1 with a SearchHolder kept in the view tag, so a recycled row skips
		// findViewById.
		resultView.setAdapter(new ArrayAdapter(this, 0, records) {
			@Override
			public View getView(final int position, final View convertView,
					final ViewGroup parent) {
				View view = convertView;
				if (view == null) {
					view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1,
							parent, false);
					final SearchHolder holder = new SearchHolder(SearchActivity.this);
					holder.titleView = (TextView) view.findViewById(android.R.id.text1);
					view.setTag(holder);
				}
				final SearchHolder holder = (SearchHolder) view.getTag();
				holder.titleView.setText(((PathRecord) records.get(position)).getBookName());
				return view;
			}
		});
		// An empty result still replaces the adapter, clearing the old rows, before the toast is
		// shown.
		if (records.isEmpty()) {
			Toast.makeText(this, R.string.not_found, Toast.LENGTH_LONG).show();
		}
	}
}
