/*
 * A movable, resizable, rotatable text sticker: it inflates a layout holding a stroked text view,
 * a selection ring, rotate, scale and delete buttons and a seek bar that sets the text size, and
 * installs touch handlers on itself and on the buttons. Dragging the body moves it by rewriting
 * its RelativeLayout margins, the scale button grows it around its centre and the rotate button
 * turns it about its centre. The handlers share the basex/basey anchor fields and the layoutParams
 * field, each resetting them on ACTION_DOWN and reading them on ACTION_MOVE. The parent must be a
 * RelativeLayout, since delete, rotate and drag cast it to one.
 */
package com.belvinex.textonphotos.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Clipart extends RelativeLayout {
	Context cntx;
	public int txtsize;
	RelativeLayout.LayoutParams layoutParams;
	public ImageButton btn_rotate, btn_scale, btn_delete;
	/**
	 * Gesture anchors whose meaning depends on the handler: the raw touch point for scale, the
	 * offset from the pivot for rotate, and the finger offset from the margins for drag; pivx/pivy
	 * hold the rotation centre in parent coordinates.
	 */
	int basex, basey, pivx, pivy;
	RelativeLayout layBg, layGroup, clip;
	float startDegree;
	/**
	 * When true, the drag, scale, rotate and delete handlers skip their work, though the controls
	 * are still made visible on touch.
	 */
	boolean freeze = false;
	float opacity = 1f;
	int imageId;
	StrokeTextView userText;
	ImageView imgring;
	public LayoutInflater mInflater;
	SeekBar sb;
	TextView seekbarVal, textsize;
	/**
	 * min is the lowest accepted text size; basew, baseh, margl and margt snapshot size and
	 * margins when a scale gesture starts.
	 */
	int min, basew, baseh, margl, margt;
	int height, index, pos;
	String[] values;
	ArrayList<Clipart> clipartList;
	Bitmap originalBitmap, shadowBitmap;
	boolean isShadow;
	String imageUri;

	public Clipart(Context context) {

		super(context);
		cntx = context;
		layGroup = this;
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipart, this, true);
		btn_rotate = (ImageButton) findViewById(R.id.rotate);
		btn_scale = (ImageButton) findViewById(R.id.sacle);
		btn_delete = (ImageButton) findViewById(R.id.del);
		imgring = (ImageView) findViewById(R.id.image);
		userText = (StrokeTextView) findViewById(R.id.clipart);
		userText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		sb = (SeekBar) findViewById(R.id.seekBar);
		seekbarVal = (TextView) findViewById(R.id.seekbarValue);
		textsize = (TextView) findViewById(R.id.textsize);
		sb.setProgress(20);
		seekbarVal.setText(String.valueOf(20));
		sb.setMax(200);
		min = 20;
		sb.setVisibility(View.GONE);

		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				seekbarVal.setVisibility(View.VISIBLE);
				// A value below min is pushed back to min; setProgress then calls this listener
				// again with min, and that call's else branch applies the size.
				if (progress < min) {
					seekBar.setProgress(min);
					seekbarVal.setText(String.valueOf(min));
					textsize.setVisibility(View.VISIBLE);
				} else {
					txtsize = progress;
					// TextView.setTextSize with one argument takes scaled pixels, so a progress of
					// 20 means 20sp; txtsize keeps the last value applied.
					userText.setTextSize(progress);
					seekbarVal.setText(String.valueOf(progress));
					textsize.setVisibility(View.VISIBLE);
				}
			}

		});

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// The initial size is the screen width divided by 1.2 by a quarter of the screen height,
		// for example 900 by 480 on a 1080 by 1920 display.
		layoutParams = new RelativeLayout.LayoutParams((int) (width / 1.2),
				height / 4);
		layGroup.setLayoutParams(layoutParams);
		touchEnable();

		btn_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!freeze) {
					// Clicks the parent before removing this view from it, so any click listener
					// on the parent runs first.
					layBg = (RelativeLayout) Clipart.this.getParent();
					layBg.performClick();
					layBg.removeView(layGroup);
				}
			}
		});

		btn_scale.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The seek bar is shown on any touch of the scale button, even when frozen.
				sb.setVisibility(View.VISIBLE);
				if (!freeze) {

					int eventaction = event.getAction();
					int X = (int) event.getRawX();
					int Y = (int) event.getRawY();

					// Re-read on every event so the scale step works on the margins the drag
					// handler last set.
					layoutParams = (LayoutParams) layGroup.getLayoutParams();

					switch (eventaction) {

					case MotionEvent.ACTION_DOWN:

						layGroup.invalidate();
						basex = X;
						basey = Y;
						basew = layGroup.getWidth();
						baseh = layGroup.getHeight();
						int[] location = new int[2];
						layGroup.getLocationOnScreen(location);
						margl = layoutParams.leftMargin;
						margt = layoutParams.topMargin;

						break;

					case MotionEvent.ACTION_MOVE:

						// Angle of the drag from the ACTION_DOWN point, mapped from atan2's
						// -180..180 range into 0..360.
						float rot = (float) (Math.toDegrees(Math.atan2(Y
								- basey, X - basex)));
						if (rot < 0) {
							rot = rot + 360;
						}
						int diffx = X - basex;
						int diffy = Y - basey;
						double distance = Math
								.sqrt((diffx * diffx + diffy * diffy));

						// Project the drag vector onto the view's rotated axes
						X = (int) (distance * Math.cos(Math.toRadians(rot
								- layGroup.getRotation())));
						Y = (int) (distance * Math.sin(Math.toRadians(rot
								- layGroup.getRotation())));

						// Width grows by twice the projected X while the left margin moves left by
						// X, so the centre stays put; for example basew 400 and X 50 give width
						// 500 and leftMargin margl - 50.
						int neww = 2 * X + basew;
						int newh = 2 * Y + baseh;

						// An axis is resized only while its new size exceeds 150 pixels; otherwise
						// that axis keeps its current size and margin.
						if (neww > 150) {

							layoutParams.width = neww;
							layoutParams.leftMargin = margl - X;
						}
						if (newh > 150) {

							layoutParams.height = newh;
							layoutParams.topMargin = margt - Y;

						}

						layGroup.setLayoutParams(layoutParams);
						layGroup.performLongClick();
						break;
					}
				}
				return true;
			}
		});

		btn_rotate.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (!freeze) {

					layoutParams = (LayoutParams) layGroup.getLayoutParams();

					// Touch points are made relative to the parent so they share a frame with the
					// margins; the pivot is the view's centre, margins plus half its size.
					layBg = (RelativeLayout) Clipart.this.getParent();
					int[] viewCoords = new int[2];
					layBg.getLocationOnScreen(viewCoords);

					int touchX = (int) event.getRawX() - viewCoords[0];
					int touchY = (int) event.getRawY() - viewCoords[1];

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layGroup.invalidate();
						startDegree = layGroup.getRotation();
						pivx = layoutParams.leftMargin + Clipart.this.getWidth()
								/ 2;
						pivy = layoutParams.topMargin + Clipart.this.getHeight()
								/ 2;
						basex = touchX - pivx;
						// The y difference is taken as pivot minus touch so that up is positive,
						// as atan2 expects.
						basey = pivy - touchY;
						break;

					case MotionEvent.ACTION_MOVE:

						int tempx = touchX - pivx;
						int tempy = pivy - touchY;
						// The turn from the start vector to the current one: a start at (100, 0)
						// is 0 degrees and a current point below the pivot at (0, -100) is -90,
						// giving 90, which setRotation applies clockwise.
						int angleInDegrees = (int) (Math
								.toDegrees(Math.atan2(basey, basex)) - Math
								.toDegrees(Math.atan2(tempy, tempx)));

						if (angleInDegrees < 0) {
							angleInDegrees += 360;
						}
						// Added to the rotation held at ACTION_DOWN and wrapped to stay under 360.
						float result = (startDegree + angleInDegrees) % 360;

						layGroup.setRotation(result);
						break;
					}
				}
				return true;
			}
		});
	}

	void touchEnable() {

		layGroup.setOnTouchListener(new OnTouchListener() {

			// Fed only ACTION_DOWN events from the handler below.
			final GestureDetector gestureDetector = new GestureDetector(cntx,
					new GestureDetector.SimpleOnGestureListener() {

						public boolean onDoubleTap(MotionEvent e) {

							return false;

						}
					});

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Controls are shown on every touch, frozen or not.
				visibleAll();
				if (!freeze) {

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						layGroup.invalidate();
						gestureDetector.onTouchEvent(event);
						layGroup.bringToFront();
						layGroup.performClick();
						// Offset between the finger and the top-left margins, so that on move
						// margin = raw position - offset keeps the grabbed point under the finger.
						basex = (int) (event.getRawX() - layoutParams.leftMargin);
						basey = (int) (event.getRawY() - layoutParams.topMargin);
						seekbarVal.setVisibility(View.VISIBLE);
						textsize.setVisibility(View.VISIBLE);
						break;
					case MotionEvent.ACTION_MOVE:
						int x = (int) event.getRawX();
						int y = (int) event.getRawY();
						layBg = (RelativeLayout) Clipart.this
								.getParent();

						// A new left margin is taken only between minus two thirds of the width
						// and the parent width minus a third, so at least a third stays on screen;
						// for width 300 and parent 1000 the range is -200 to 900, and a move
						// outside it leaves that axis unchanged.
						if ((x - basex) > -(2 * layGroup.getWidth() / 3)
								&& (x - basex) < layBg.getWidth()
										- (layGroup.getWidth() / 3))
							layoutParams.leftMargin = x - basex;

						if ((y - basey) > -(2 * layGroup.getHeight() / 3)
								&& (y - basey) < layBg.getHeight()
										- (layGroup.getHeight() / 3))
							layoutParams.topMargin = y - basey;

						layoutParams.rightMargin = (int) getResources()
								.getDimension(R.dimen.margin_clipart);
						layoutParams.bottomMargin = (int) getResources()
								.getDimension(R.dimen.margin_clipart);
						layGroup.setLayoutParams(layoutParams);
						break;
					}
				}
				return true;
			}
		});

	}

	/**
	 * Hides every control, leaving only the text; visibleAll shows them again.
	 */
	public void disableAll() {

		btn_delete.setVisibility(View.GONE);
		btn_rotate.setVisibility(View.GONE);
		btn_scale.setVisibility(View.GONE);
		sb.setVisibility(View.GONE);
		seekbarVal.setVisibility(View.GONE);
		textsize.setVisibility(View.GONE);
		imgring.setVisibility(View.GONE);
	}

	public void visibleAll() {

		btn_delete.setVisibility(View.VISIBLE);
		btn_rotate.setVisibility(View.VISIBLE);
		btn_scale.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);

		sb.setVisibility(View.VISIBLE);
		seekbarVal.setVisibility(View.VISIBLE);
		textsize.setVisibility(View.VISIBLE);
		textsize.setVisibility(View.VISIBLE);
		seekbarVal.setVisibility(View.VISIBLE);
	}

	public interface AddTextInterface {

		void addText(View view);

	}

	private AddTextInterface onAddClipArtView;

}
