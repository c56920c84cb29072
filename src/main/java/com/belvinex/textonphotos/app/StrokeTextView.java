package com.belvinex.textonphotos.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text outlined: the outline in the stroke colour and width first, then
 * the text in its own colour filled over it.
 */
public class StrokeTextView extends TextView {
	private int strokeColor = Color.BLACK;
	private float strokeWidth;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		invalidate();
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The paint is shared with super.onDraw, so the style must be FILL again before that call
		// or the text itself is drawn as an outline.
		TextPaint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
		canvas.save();
		// Moves to where TextView draws its layout, so the outline lines up with the fill drawn
		// after it.
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
		paint.setStyle(Paint.Style.FILL);
		// TextView sets the paint to the text colour here, so the stroke colour does not carry
		// into the fill.
		super.onDraw(canvas);
	}
}
