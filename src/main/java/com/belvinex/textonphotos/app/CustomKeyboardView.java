/*
 * A keyboard view that, on a long press of either of two keys, builds a popup of twenty buttons;
 * pressing one inserts its text tag at the cursor of KeyboardMain.mEditText, and releasing it
 * plays the feedback set in KeyboardMain and closes the popup. onDraw paints custom drawables over
 * the shift key and the key with code -1000. The popup window and its view are static and rebuilt
 * on every qualifying long press.
 */
package com.belvinex.textonphotos.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.List;

public class CustomKeyboardView extends KeyboardView {

	/**
	 * Static, so all instances share the popup most recently built.
	 */
	public static PopupWindow popupWindow;

	public static View popupView;

	Rect location;

	/**
	 * Fixed at twenty slots; setKeys fills each from the popup layout, which must contain every
	 * id.
	 */
	private Button mButtons[] = new Button[20];
	Context context;

	public CustomKeyboardView(Context context, AttributeSet attr) {

		super(context, attr);
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {

		boolean popup = false;
		// Only keys whose first code is one of these two values open the popup; true tells
		// KeyboardView the press was handled, false leaves the default handling.
		if (key.codes[0] == 46 || key.codes[0] == 1748) {

			popUpKeys();
			popupWindow.showAtLocation(popupView, Gravity.BOTTOM, location.left
					- 15, location.bottom + key.height + 5);
			popup = true;

			soundEffect();
		}

		return popup;
	}

	private void soundEffect() {

		// Sound plays only when soundState is set, and defaultSound picks which of the two sounds;
		// vibration is controlled separately by vibState.
		if (KeyboardMain.getKbContext().soundState) {

			if (KeyboardMain.getKbContext().defaultSound) {

				KeyboardMain.getKbContext().defaultSound();
			} else {
				KeyboardMain.getKbContext().sound();

			}
		}

		if (KeyboardMain.getKbContext().vibState) {

			KeyboardMain.getKbContext().vibration();
		}

	}

	private void popUpKeys() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and wrapped in a new window each time.
		popupView = inflater.inflate(R.layout.popup, null);
		popupWindow = new PopupWindow(popupView);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		location = new Rect();
		location.right = location.left + popupView.getWidth();
		location.bottom = location.top + popupView.getHeight();
		setKeys();
	}

	private void setKeys() {

		mButtons[0] = (Button) popupView.findViewById(R.id.punch1);
		mButtons[1] = (Button) popupView.findViewById(R.id.punch2);
		mButtons[2] = (Button) popupView.findViewById(R.id.punch3);
		mButtons[3] = (Button) popupView.findViewById(R.id.punch4);
		mButtons[4] = (Button) popupView.findViewById(R.id.punch5);
		mButtons[5] = (Button) popupView.findViewById(R.id.punch6);
		mButtons[6] = (Button) popupView.findViewById(R.id.punch7);
		mButtons[7] = (Button) popupView.findViewById(R.id.punch8);
		mButtons[8] = (Button) popupView.findViewById(R.id.punch9);
		mButtons[9] = (Button) popupView.findViewById(R.id.punch10);
		mButtons[10] = (Button) popupView.findViewById(R.id.punch11);
		mButtons[11] = (Button) popupView.findViewById(R.id.punch12);
		mButtons[12] = (Button) popupView.findViewById(R.id.punch13);
		mButtons[13] = (Button) popupView.findViewById(R.id.punch14);
		mButtons[14] = (Button) popupView.findViewById(R.id.punch15);
		mButtons[15] = (Button) popupView.findViewById(R.id.punch16);
		mButtons[16] = (Button) popupView.findViewById(R.id.punch17);
		mButtons[17] = (Button) popupView.findViewById(R.id.punch18);
		mButtons[18] = (Button) popupView.findViewById(R.id.punch19);
		mButtons[19] = (Button) popupView.findViewById(R.id.punch20);

		for (int i = 0; i < mButtons.length; i++) {

			mButtons[i].setTextSize(20);

			mButtons[i].setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					boolean consumed = true;
					// Masking the action makes extra-finger pointer down and up events match the
					// same cases as the first finger.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {

					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						v.setPressed(true);
						// Text is inserted on press, while feedback and dismissal happen on
						// release.
						addText(v);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:

						if (KeyboardMain.getKbContext().soundState) {

							if (KeyboardMain.getKbContext().defaultSound) {

								KeyboardMain.getKbContext().defaultSound();
							} else {
								KeyboardMain.getKbContext().sound();

							}
						}

						if (KeyboardMain.getKbContext().vibState) {

							KeyboardMain.getKbContext().vibration();
						}

						v.setPressed(false);
						popupWindow.dismiss();
						break;
					// Moves and other actions are reported as not consumed.
					default:
						consumed = false;
						break;

					}

					return consumed;

				}

				private void addText(View v) {

					// Splits the text at the selection end and inserts the button's tag, which
					// must be a String; with "abc", cursor 1 and tag "," the result is "a,bc" with
					// the cursor at 2. A negative selection end means no cursor, and nothing is
					// inserted.
					int selectionEnd = KeyboardMain.mEditText.getSelectionEnd();
					if (selectionEnd >= 0) {

						String text = (String) v.getTag();
						KeyboardMain.mEditText
								.setText(KeyboardMain.mEditText.getText()
										.toString()
										.substring(
												0,
												KeyboardMain.mEditText
														.getSelectionEnd())
										+ text.concat(KeyboardMain.mEditText
												.getText()
												.toString()
												.substring(
														KeyboardMain.mEditText
																.getSelectionEnd(),
														KeyboardMain.mEditText
																.getText()
																.length())));
						KeyboardMain.mEditText.setSelection(selectionEnd + 1);
					}
				}

			});

		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint preview = new Paint();
		preview.setTextSize(40);
		preview.setColor(Color.BLACK);

		List<Keyboard.Key> keys = getKeyboard().getKeys();
		for (Keyboard.Key key : keys) {

			// Drawn after super.onDraw, so these drawables cover the key's normal face across its
			// whole bounds.
			if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {

				Drawable dr2 = getResources().getDrawable(R.drawable.key_b_btn);
				dr2.setBounds(key.x, key.y, key.x + key.width, key.y
						+ key.height);
				dr2.draw(canvas);
			}

			if (key.codes[0] == -1000) {

				Drawable dr2 = getResources().getDrawable(R.drawable.shift);
				dr2.setBounds(key.x, key.y, key.x + key.width, key.y
						+ key.height);
				dr2.draw(canvas);
			}

		}

	}

}
