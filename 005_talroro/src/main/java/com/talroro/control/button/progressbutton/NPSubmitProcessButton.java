/*
 * onDraw paints the button's background itself in three layers: the filled rounded body, the
 * progress fill clipped to the left share of the width, then the outline. Button's own drawing
 * then puts the label on top. setProgress and the colour setters only store a value and
 * invalidate, and init reads the defaults from resources.
 */
package com.talroro.control.button.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.talroro.npbase_control.R;

/**
 * A button that shows a download's progress: its rounded body is filled with the normal colour
 * and outlined with the stroke colour (setNormalColor), and setProgress(0..100) fills it from
 * the left with the progress colour; the label is drawn on top.
 */
public class NPSubmitProcessButton extends Button {

	private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private float mCornerRadius;
	private int mProgress;

	public NPSubmitProcessButton(Context context) {
		super(context);
		init(context);
	}

	public NPSubmitProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NPSubmitProcessButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mCornerRadius = context.getResources().getDimension(R.dimen.npprocessbutton_corner_radius);
		mNormalPaint.setColor(context.getResources().getColor(R.color.npprocessbutton_normal_color));
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.npprocessbutton_stroke_width));
		mStrokePaint.setColor(context.getResources().getColor(R.color.npprocessbutton_stroke_color));
		mProgressPaint.setColor(context.getResources().getColor(R.color.npprocessbutton_progress_color));
		// The body is drawn in onDraw instead of by a background drawable.
		setBackgroundDrawable(null);
	}

	public void setProgress(int progress) {
		// Clamped to 0..100, so the fill never exceeds the button's width.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		mProgress = progress;
		invalidate();
	}

	public void setProgressColor(int color) {
		mProgressPaint.setColor(color);
		invalidate();
	}

	public void setNormalColor(int normalColor, int strokeColor) {
		mNormalPaint.setColor(normalColor);
		mStrokePaint.setColor(strokeColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = mStrokePaint.getStrokeWidth() / 2;
		// Inset by half the stroke width so the outline is not cut at the view's edges.
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mNormalPaint);
		// At 0 there is no fill, so the clipping is skipped.
		if (mProgress > 0) {
			int save = canvas.save();
			// The clip's right edge is the width times the progress: a 200-pixel button at 30
			// fills 60 pixels and keeps the rounded left end.
			canvas.clipRect(0, 0, getWidth() * mProgress / 100f, getHeight());
			canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mProgressPaint);
			// Restored so the outline and the label are not clipped.
			canvas.restoreToCount(save);
		}
		canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mStrokePaint);
		// Called last so the text is drawn over the layers above.
		super.onDraw(canvas);
	}
}
