/*
 * onDraw paints a full ring in the ring colour, then an arc over it in the progress colour whose
 * sweep follows mProgress; setProgress clamps the value and redraws. Both paints share one stroke
 * width, read from resources in init.
 */
package com.talroro.control.button.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talroro.npbase_control.R;

/**
 * A round download-progress indicator: a ring whose arc shows setProgress(0..100), clockwise
 * from the top.
 */
public class NPIosProgressBar extends View {

	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;

	public NPIosProgressBar(Context context) {
		super(context);
		init(context);
	}

	public NPIosProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NPIosProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float stroke = context.getResources().getDimension(R.dimen.npiosprogressbar_stroke_width);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(stroke);
		mRingPaint.setColor(context.getResources().getColor(R.color.npiosprogressbar_ring_color));
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(stroke);
		mProgressPaint.setColor(context.getResources().getColor(R.color.npiosprogressbar_progress_color));
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: 150 draws a full circle, -5 draws none.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by half the stroke width so the stroke stays inside the square.
		float half = mRingPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// Centres the largest square that fits inside the padding: a 120 by 80 view without
		// padding gives size 80, left 20 and top 0.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		mOval.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(mOval, 0, 360, false, mRingPaint);
		// Starts at -90 degrees, the top; progress 25 sweeps 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mProgressPaint);
	}
}
