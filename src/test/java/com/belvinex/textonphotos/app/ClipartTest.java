/*
 * Robolectric tests of the movable text box that MainActivity puts on the photo. Each test starts
 * the main screen and answers the keyboard with "abc" so that the box exists, then drives the
 * box's touch handles, buttons and slider and checks its margins, size, rotation and visibility.
 * params is read once in setup and asserted after each move, so the tests rely on the box changing
 * that same params object rather than setting a new one.
 */
package com.belvinex.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClipartTest {
	MainActivity main;
	Clipart clipart;
	RelativeLayout.LayoutParams params;

	@Before
	public void putTextOnPhoto() {
		main = MainActivityTest.start();
		MainActivityTest.answer(main, R.id.edit_text, "abc");
		ShadowLooper.idleMainLooper();
		clipart = main.clipart_userTxt;
		params = (RelativeLayout.LayoutParams) clipart.getLayoutParams();
	}

	static void touch(View view, int action, float rawX, float rawY) {
		// With no offset applied, the event's raw coordinates equal the x and y given here; idling
		// afterwards lets any posted work land before the asserts.
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void dragMovesByMarginsWithinBounds() {
		// Down at (100, 50) and then a move to (150, 80) shift the margins by the finger's travel:
		// 50 and 30.
		touch(clipart, MotionEvent.ACTION_DOWN, 100, 50);
		touch(clipart, MotionEvent.ACTION_MOVE, 150, 80);
		assertEquals(50, params.leftMargin);
		assertEquals(30, params.topMargin);
		// Two thirds of its width out to the left is too far: x stays, y still follows.
		touch(clipart, MotionEvent.ACTION_MOVE, 100 - 2 * clipart.getWidth() / 3, 110);
		// The rejected x leaves the left margin at 50, while y still follows to 110 - 50 = 60.
		assertEquals(50, params.leftMargin);
		assertEquals(60, params.topMargin);
		// Up to where a third is left inside on the right, and no further.
		int right = main.layBg.getWidth() - clipart.getWidth() / 3;
		// A move of right - 1 beyond the down x of 100 lands the margin exactly at right - 1. One
		// more pixel is refused, and the margin stays where it was.
		touch(clipart, MotionEvent.ACTION_MOVE, 100 + right - 1, 110);
		assertEquals(right - 1, params.leftMargin);
		touch(clipart, MotionEvent.ACTION_MOVE, 100 + right, 110);
		assertEquals(right - 1, params.leftMargin);
		// Dragging changes only the margins, not the box's width.
		assertEquals(params.width, clipart.getWidth());
	}

	@Test
	public void scaleHandleResizesAroundCentreAndRefusesSmallSides() {
		int width = clipart.getWidth(), height = clipart.getHeight();
		// Moving the handle 30 px to the right widens the box by twice that, 60, and sets the left
		// margin to -30, so the box grows equally on both sides of its centre.
		touch(clipart.btn_scale, MotionEvent.ACTION_DOWN, 100, 100);
		touch(clipart.btn_scale, MotionEvent.ACTION_MOVE, 130, 100);
		assertEquals(width + 60, params.width);
		assertEquals(-30, params.leftMargin);
		assertEquals(height, clipart.getHeight());
		// With the finger 40 px below where it went down and back at x 100, the height is 80
		// larger, the top margin is -40, and the width is back to where it started.
		touch(clipart.btn_scale, MotionEvent.ACTION_MOVE, 100, 140);
		assertEquals(height + 80, params.height);
		assertEquals(-40, params.topMargin);
		// Shrinking the width to 150 px or less leaves it as the last move made it.
		touch(clipart.btn_scale, MotionEvent.ACTION_MOVE, 100 - (width - 150) / 2, 100);
		assertEquals(width, params.width);
		// A slightly narrower box is also refused; the left margin stays at the 0 from the move
		// before, so a refused size moves nothing.
		touch(clipart.btn_scale, MotionEvent.ACTION_MOVE, 100 - (width - 149) / 2 - 1, 100);
		assertEquals(width, params.width);
		assertEquals(0, params.leftMargin);
	}

	@Test
	public void rotateHandleTurnsAroundCentre() {
		// The box sits at the background's origin with zero margins, so its centre on screen is
		// the background's screen position plus half the box's size.
		int[] bg = new int[2];
		main.layBg.getLocationOnScreen(bg);
		int pivotX = bg[0] + clipart.getWidth() / 2, pivotY = bg[1] + clipart.getHeight() / 2;
		// Screen y grows downward, so going from 100 px right of the centre to 100 px below it is
		// a quarter turn clockwise: 90 degrees.
		touch(clipart.btn_rotate, MotionEvent.ACTION_DOWN, pivotX + 100, pivotY);
		touch(clipart.btn_rotate, MotionEvent.ACTION_MOVE, pivotX, pivotY + 100);
		assertEquals(90f, clipart.getRotation(), 0);
		// The new down starts a fresh gesture; going from right of the centre to above it adds -90
		// to the 90 already set, giving 0.
		touch(clipart.btn_rotate, MotionEvent.ACTION_DOWN, pivotX + 100, pivotY);
		touch(clipart.btn_rotate, MotionEvent.ACTION_MOVE, pivotX, pivotY - 100);
		assertEquals(0f, clipart.getRotation(), 0);
	}

	@Test
	public void deleteRemovesIt() {
		// Delete takes the box out of layBg and leaves it with no parent.
		clipart.btn_delete.performClick();
		assertNull(clipart.getParent());
		assertEquals(-1, main.layBg.indexOfChild(clipart));
	}

	@Test
	public void sliderSetsTextSizeNotBelowTwenty() {
		// The slider's value becomes the text size in pixels and the label text. A value under 20
		// is pushed back up to 20 on the bar, the size, the label and txtsize.
		clipart.sb.setProgress(50);
		assertEquals(50f, clipart.userText.getTextSize(), 0);
		assertEquals("50", clipart.seekbarVal.getText().toString());
		clipart.sb.setProgress(10);
		assertEquals(20, clipart.sb.getProgress());
		assertEquals(20f, clipart.userText.getTextSize(), 0);
		assertEquals("20", clipart.seekbarVal.getText().toString());
		assertEquals(20, clipart.txtsize);
	}

	@Test
	public void frameTapOrClosingMenuHidesHandles() {
		// Tapping the frame hides the box's handles and the slider.
		main.framel.performClick();
		assertEquals(View.GONE, clipart.btn_delete.getVisibility());
		assertEquals(View.GONE, clipart.sb.getVisibility());

		// Touching the box shows its handles again. The first fab tap leaves the scale handle
		// visible, and the second hides it along with the ring.
		touch(clipart, MotionEvent.ACTION_DOWN, 100, 50);
		assertTrue(clipart.btn_rotate.isShown());
		View fab = main.findViewById(R.id.fab);
		fab.performClick();
		assertEquals(View.VISIBLE, clipart.btn_scale.getVisibility());
		fab.performClick();
		assertEquals(View.GONE, clipart.btn_scale.getVisibility());
		assertEquals(View.GONE, clipart.imgring.getVisibility());
	}
}
