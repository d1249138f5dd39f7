/*
 * setImage stores the picture and aspect, then layoutImage fits the picture into the view and
 * resets the frame. onSizeChanged runs that layout again, so every resize recentres the frame and
 * drops any earlier drag. mImageRect is the shared state: it stays empty until there is both a
 * bitmap and a nonzero view size, and drawing, touch and getCropRect all check it first. mMatrix
 * maps bitmap pixels to view pixels for drawing, and getCropRect undoes that mapping by hand.
 */
package com.talroro.control.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talroro.npbase_control.R;

/**
 * Shows a picture scaled to fit, darkened outside a crop frame that the user drags to move.
 * The frame keeps the aspect ratio it is given (1:1 for a square) or, with none, the picture's
 * own; it starts as the largest such frame centred on the picture. getCropRect gives the frame
 * in the picture's pixels.
 */
public class CropImageView extends View {

	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint mShadePaint = new Paint();
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	private final RectF mImageRect = new RectF();
	/**
	 * In view coordinates; dragging keeps it inside mImageRect.
	 */
	private final RectF mFrame = new RectF();
	private Bitmap mBitmap;
	/**
	 * Zero or negative in either one means the frame takes the picture's own shape.
	 */
	private int mAspectX;
	private int mAspectY;
	/**
	 * Finger position at the previous event, so each move shifts the frame by the difference.
	 */
	private float mLastX;
	private float mLastY;

	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mShadePaint.setColor(context.getResources().getColor(R.color.npcrop_shade_color));
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.npcrop_frame_width));
		mFramePaint.setColor(context.getResources().getColor(R.color.npcrop_frame_color));
	}

	public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
		mBitmap = bitmap;
		mAspectX = aspectX;
		mAspectY = aspectY;
		layoutImage();
		invalidate();
	}

	/** The frame in the picture's pixels, or the whole picture before the view is laid out. */
	public Rect getCropRect() {
		if (mBitmap == null) {
			return null;
		}
		// Before layout, the frame is worked out in bitmap pixels directly. For example, a
		// 1000x500 picture at 1:1 gives (250, 0, 750, 500).
		if (mImageRect.width() <= 0) {
			RectF full = initialFrame(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()));
			return new Rect(Math.round(full.left), Math.round(full.top), Math.round(full.right), Math.round(full.bottom));
		}
		// One ratio serves both axes because layoutImage scales them equally. For example, a
		// 2000-pixel-wide picture shown 500 wide gives 4, so a frame 10 view pixels in maps to 40.
		float scale = mBitmap.getWidth() / mImageRect.width();
		int left = Math.round((mFrame.left - mImageRect.left) * scale);
		int top = Math.round((mFrame.top - mImageRect.top) * scale);
		int right = Math.round((mFrame.right - mImageRect.left) * scale);
		int bottom = Math.round((mFrame.bottom - mImageRect.top) * scale);
		// Rounding can step one pixel past an edge, so the result is clamped to the bitmap.
		return new Rect(Math.max(0, left), Math.max(0, top),
				Math.min(mBitmap.getWidth(), right), Math.min(mBitmap.getHeight(), bottom));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutImage();
	}

	private void layoutImage() {
		if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			mImageRect.setEmpty();
			return;
		}
		// The smaller ratio makes the whole picture fit. For example, a 2048x1536 picture in a
		// 1080x1920 view gets about 0.527, is drawn about 1080x810, and is placed about 555 from
		// the top.
		float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
		float w = mBitmap.getWidth() * scale;
		float h = mBitmap.getHeight() * scale;
		float left = (getWidth() - w) / 2;
		float top = (getHeight() - h) / 2;
		mImageRect.set(left, top, left + w, top + h);
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(left, top);
		mFrame.set(initialFrame(mImageRect));
	}

	private RectF initialFrame(RectF image) {
		float w = image.width();
		float h = image.height();
		if (mAspectX > 0 && mAspectY > 0) {
			// Cross-multiplying compares the image's w:h with aspectX:aspectY without dividing.
			// For example, an 800x600 image at 1:1 is wider, so w becomes 600.
			if (w * mAspectY > h * mAspectX) {
				w = h * mAspectX / mAspectY;
			} else {
				h = w * mAspectY / mAspectX;
			}
		}
		float left = image.left + (image.width() - w) / 2;
		float top = image.top + (image.height() - h) / 2;
		return new RectF(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null || mImageRect.isEmpty()) {
			return;
		}
		canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
		// The bands above and below span the full width, and the side bands cover only the frame's
		// height, so no area is shaded twice.
		canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mFrame.top, mShadePaint);
		canvas.drawRect(mImageRect.left, mFrame.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
		canvas.drawRect(mImageRect.left, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
		canvas.drawRect(mFrame.right, mFrame.top, mImageRect.right, mFrame.bottom, mShadePaint);
		canvas.drawRect(mFrame, mFramePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before layout means this view does not receive the rest of the gesture.
		if (mImageRect.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mLastX;
			float dy = event.getY() - mLastY;
			mLastX = event.getX();
			mLastY = event.getY();
			// The move is clamped so the frame stays inside the picture. For example, with 5
			// pixels of room on the left, a dx of -20 becomes -5.
			dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, dx));
			dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, dy));
			mFrame.offset(dx, dy);
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
