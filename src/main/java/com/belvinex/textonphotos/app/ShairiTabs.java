/*
 * Builds one tab per entry of the categories array, each holding a list of that category's verses,
 * and returns the tapped verse as the "result" extra before finishing. The verses typed array
 * holds string-array resource ids that are read by the same index as categories, so the two arrays
 * must line up entry for entry.
 */
package com.belvinex.textonphotos.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

/**
 * The verse screen: a tab for each category, each a list of its verses. A tapped verse goes back
 * to MainActivity under "result", its lines joined by '-'.
 */
public class ShairiTabs extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// When the TabHost is found by id rather than supplied by a TabActivity, setup must run
		// before the first addTab.
		tabHost.setup();
		String[] categories = getResources().getStringArray(R.array.categories);
		TypedArray verses = getResources().obtainTypedArray(R.array.verses);
		for (int i = 0; i < categories.length; i++) {
			// Declared final so that the content factory below captures this tab's own array and
			// not a later one.
			final String[] list = getResources().getStringArray(verses.getResourceId(i, 0));
			tabHost.addTab(tabHost.newTabSpec(categories[i]).setIndicator(categories[i])
					.setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String tag) {
							ListView listView = new ListView(ShairiTabs.this);
							listView.setAdapter(new ArrayAdapter<String>(ShairiTabs.this,
									android.R.layout.simple_list_item_1, list));
							// Every tab's list shares this activity as its click listener, and
							// onItemClick reads the verse from whichever list was tapped.
							listView.setOnItemClickListener(ShairiTabs.this);
							return listView;
						}
					}));
		}
		// Recycled only after the loop, because each pass reads one resource id from it.
		verses.recycle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("result", (String) parent.getItemAtPosition(position)));
		finish();
	}
}
