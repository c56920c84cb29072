/*
 * Robolectric tests that open the keyboard screen from the main screen's edit_text button and
 * press its keys by touching their centres on the keyboard view. They check the text in
 * KeyboardMain.mEditText, the punctuation popup, the layout switch and shift, and the result that
 * done sends back to MainActivity. The keyboard activity is built from the same intent the main
 * screen started, so receiveResult can match its reply to main's request.
 */
package com.belvinex.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeyboardMainTest {
	MainActivity main;
	ShadowActivity.IntentForResult started;
	KeyboardMain keyboard;

	@Before
	public void openKeyboardFromMainScreen() {
		main = MainActivityTest.start();
		started = MainActivityTest.open(main, R.id.edit_text);
		keyboard = Robolectric.buildActivity(KeyboardMain.class, started.intent).setup().get();
	}

	static void touch(View view, int action, float x, float y) {
		// The keyboard view maps these view-relative coordinates to the key under them.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses the key with this code on the keyboard shown; a long press holds it a second. */
	void press(int code, boolean longPress) {
		CustomKeyboardView view = keyboard.keyboardView;
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				// A key's x and y are relative to the keyboard, so the view's padding is added to
				// reach the key's centre in view coordinates.
				float x = view.getPaddingLeft() + key.x + key.width / 2f, y = view.getPaddingTop() + key.y + key.height / 2f;
				touch(view, MotionEvent.ACTION_DOWN, x, y);
				// Advancing the main looper's clock by one second lets the view's long-press timer
				// fire before the finger lifts; a normal press advances nothing.
				shadowOf(Looper.getMainLooper()).idleFor(longPress ? Duration.ofSeconds(1) : Duration.ZERO);
				touch(view, MotionEvent.ACTION_UP, x, y);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// Fails the test when the layout on screen has no key with this code, for example a Latin
		// letter while the Urdu layout is up.
		throw new AssertionError("no key " + code);
	}

	void type(String text) {
		for (char c : text.toCharArray()) {
			// Each character doubles as its key code, because onKey inserts the code cast to a
			// char.
			press(c, false);
		}
	}

	String text() {
		return KeyboardMain.mEditText.getText().toString();
	}

	@Test
	public void lettersGoInAtTheCursorAndDeleteTakesTheOneBefore() {
		// With the cursor set between the two letters, the next letter goes in at index 1.
		type("بت");
		KeyboardMain.mEditText.setSelection(1);
		type("ا");
		assertEquals("بات", text());
		// The insert moved the cursor to 2, so delete removes index 1 and leaves the cursor at 1.
		press(Keyboard.KEYCODE_DELETE, false);
		assertEquals("بت", text());
		assertEquals(1, KeyboardMain.mEditText.getSelectionStart());
		KeyboardMain.mEditText.setSelection(0);
		// At cursor 0 delete has nothing before the cursor to remove.
		press(Keyboard.KEYCODE_DELETE, false);
		assertEquals("بت", text());
	}

	@Test
	public void longPressOnFullStopOpensPunctuationThatInsertsAtCursor() {
		type("با");
		KeyboardMain.mEditText.setSelection(1);
		// The long press opens the popup instead of typing the key's own character, so the text
		// does not change.
		press(1748, true);
		assertEquals("با", text());
		assertTrue(CustomKeyboardView.popupWindow.isShowing());
		View mark = CustomKeyboardView.popupView.findViewById(R.id.punch2);
		// The popup mark goes in at cursor 1, between the two letters, and the cursor moves past
		// it to 2.
		touch(mark, MotionEvent.ACTION_DOWN, 1, 1);
		touch(mark, MotionEvent.ACTION_UP, 1, 1);
		assertEquals("ب؟ا", text());
		assertEquals(2, KeyboardMain.mEditText.getSelectionStart());
		assertFalse(CustomKeyboardView.popupWindow.isShowing());
	}

	@Test
	public void switchKeyChangesKeyboardsAndShiftGivesCapitals() {
		// The screen opens on Urdu, so this switches to English. Shift then stays on for both b
		// and c, and the second shift press turns it off.
		press(-1000, false);
		type("a");
		press(Keyboard.KEYCODE_SHIFT, false);
		type("bc");
		press(Keyboard.KEYCODE_SHIFT, false);
		type("d.");
		assertEquals("aBCd.", text());
		// Switching back returns to the Urdu layout and keeps the text typed so far.
		press(-1000, false);
		type("ب");
		assertEquals("aBCd.ب", text());
	}

	@Test
	public void doneReturnsTextThatMainPutsOnPhoto() {
		// Builds the words with a space, adds the mark that punch1 inserts, then types one more
		// letter and deletes it, so the mark ends the text.
		type("دل");
		press(' ', false);
		type("بات");
		press(1748, true);
		View mark = CustomKeyboardView.popupView.findViewById(R.id.punch1);
		touch(mark, MotionEvent.ACTION_DOWN, 1, 1);
		touch(mark, MotionEvent.ACTION_UP, 1, 1);
		type("ت");
		press(Keyboard.KEYCODE_DELETE, false);
		press(Keyboard.KEYCODE_DONE, false);

		assertTrue(keyboard.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
		// Done's result intent is handed to main as the keyboard's reply, and main puts the text
		// on its clipart inside layBg.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(keyboard).getResultIntent());
		assertEquals("دل بات،", main.clipart_userTxt.userText.getText().toString());
		assertEquals(main.layBg, main.clipart_userTxt.getParent());
	}
}
