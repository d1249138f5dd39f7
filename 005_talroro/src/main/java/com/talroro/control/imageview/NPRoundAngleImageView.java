/*
 * Each draw clips the canvas to a rounded rectangle the size of the view, lets ImageView draw the
 * picture inside it, and then restores the canvas. The radius is read once when the view is built,
 * while the rectangle is rebuilt on every draw.
 */
package com.talroro.control.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talroro.npbase_control.R;

/**
 * An ImageView whose picture is drawn with rounded corners (radius
 * {@code @dimen/npround_angle_image_radius}), used for user avatars.
 */
public class NPRoundAngleImageView extends ImageView {

	/**
	 * The path and rectangle are reused on every draw so that onDraw allocates nothing.
	 */
	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();
	private float mRadius;

	public NPRoundAngleImageView(Context context) {
		super(context);
		init(context);
	}

	public NPRoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NPRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mRadius = context.getResources().getDimension(R.dimen.npround_angle_image_radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		// addRoundRect appends to the path, so without reset each frame would add another
		// rectangle to the clip.
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// Restoring to the saved count limits the clip to the picture and does not affect whatever
		// draws after it.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
