/*
 * Shows a text field with an in-app keyboard that starts on the Urdu layout. Each key press
 * arrives in onKey, which edits the field's text at the cursor, toggles shift, swaps between the
 * two layouts, or on done returns the whole text as the "result" extra and finishes. onCreate must
 * run before any key press, because it fills the static mEditText and kbContext that onKey and
 * getKbContext read; the tests also reach mEditText statically.
 */
package com.belvinex.textonphotos.app;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.widget.EditText;

/**
 * The keyboard screen: Urdu and English keyboards type into mEditText, and done hands the text
 * back to MainActivity under "result".
 */
public class KeyboardMain extends Activity implements KeyboardView.OnKeyboardActionListener {
	/**
	 * Static, so the tests can read it without the instance; each onCreate repoints it at the
	 * newest instance's field.
	 */
	static EditText mEditText;
	private static KeyboardMain kbContext;
	boolean soundState = true, defaultSound = true, vibState = true;
	CustomKeyboardView keyboardView;
	Keyboard urdu, english;

	public static KeyboardMain getKbContext() {
		return kbContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyboard);
		kbContext = this;
		mEditText = (EditText) findViewById(R.id.text);
		// Keeps the system soft keyboard from opening when the field gains focus, so only the
		// keyboard view types into it.
		mEditText.setShowSoftInputOnFocus(false);
		urdu = new Keyboard(this, R.xml.urdu);
		english = new Keyboard(this, R.xml.english);
		keyboardView = (CustomKeyboardView) findViewById(R.id.keyboard);
		keyboardView.setKeyboard(urdu);
		keyboardView.setOnKeyboardActionListener(this);
	}

	void defaultSound() {
		((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
	}

	void sound() {
		((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	void vibration() {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = mEditText.getText();
		// getSelectionStart returns -1 when the field has no selection; clamping that to 0 makes a
		// letter go in at the start instead of at an invalid index.
		int cursor = Math.max(mEditText.getSelectionStart(), 0);
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			// At cursor 0 there is nothing before the cursor, so delete does nothing; at cursor 2
			// in "abc" it removes "b", leaving "ac".
			if (cursor > 0) {
				text.delete(cursor - 1, cursor);
			}
			break;
		case Keyboard.KEYCODE_DONE:
			setResult(RESULT_OK, new Intent().putExtra("result", text.toString()));
			finish();
			break;
		case Keyboard.KEYCODE_SHIFT:
			keyboardView.setShifted(!keyboardView.isShifted());
			break;
		// Code -1000 flips the view between the two Keyboard instances by checking which one it is
		// showing now.
		case -1000:
			keyboardView.setKeyboard(keyboardView.getKeyboard() == urdu ? english : urdu);
			break;
		default:
			// Any other code is taken as the character itself. Shift is not reset after a letter,
			// so it stays on until pressed again, and letters without case, such as Urdu ones,
			// come out unchanged.
			char letter = (char) primaryCode;
			text.insert(cursor, String.valueOf(keyboardView.isShifted() ? Character.toUpperCase(letter) : letter));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
