/*
 * Robolectric tests of the verse screen started from the main screen's add_frame button. One test
 * picks a verse in the second tab and hands the finished activity's result to MainActivity; the
 * other backs out and checks that nothing is added to the photo. The tabs activity is built from
 * the same intent main started, so receiveResult matches its reply to main's request.
 */
package com.belvinex.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShairiTabsTest {
	MainActivity main;
	ShadowActivity.IntentForResult started;
	ShairiTabs tabs;

	@Before
	public void openVersesFromMainScreen() {
		main = MainActivityTest.start();
		started = MainActivityTest.open(main, R.id.add_frame);
		tabs = Robolectric.buildActivity(ShairiTabs.class, started.intent).setup().get();
	}

	@Test
	public void verseFromSecondTabStandsOnPhotoInTwoLines() {
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		// Robolectric's TabHost keeps the tabs in its shadow and hands out each tab's content.
		host.setCurrentTab(1);
		assertEquals(main.getResources().getStringArray(R.array.categories)[1], host.getCurrentTabTag());
		ListView verses = (ListView) host.getCurrentView();
		// performItemClick reaches ShairiTabs.onItemClick, which reads the item at position 1 of
		// this tab's list.
		verses.performItemClick(null, 1, 1);

		// The second tab is expected to list the friendship array, so its item 1 is the verse that
		// should come back.
		String verse = main.getResources().getStringArray(R.array.friendship)[1];
		assertTrue(tabs.isFinishing());
		assertEquals(verse, shadowOf(tabs).getResultIntent().getStringExtra("result"));
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(tabs).getResultIntent());
		// Main breaks the verse at its dash; the verse has one dash, which gives two lines that
		// rejoin with '-' into the original.
		String[] lines = main.clipart_userTxt.userText.getText().toString().split("\n");
		assertEquals(2, lines.length);
		assertEquals(verse, lines[0] + "-" + lines[1]);
	}

	@Test
	public void backLeavesMainScreenAsItWas() {
		tabs.onBackPressed();
		// Back finishes with RESULT_CANCELED and no intent, and main must then leave the clipart
		// out of layBg.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(tabs).getResultCode());
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(-1, main.layBg.indexOfChild(main.clipart_userTxt));
	}
}
