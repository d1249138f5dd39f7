/*
 * The whole state is the single flag mIsOpen. A tap flips it, asks for a redraw and notifies the
 * listener, and onDraw reads the flag to choose the track colour and which end the knob sits at.
 * Colours are read from resources once at construction, while the default size is read from
 * dimensions on each measure.
 */
package com.talroro.control.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talroro.npbase_control.R;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with a white knob at the
 * right or left end. A tap flips it and tells the SlideListener (open or close); setState sets
 * the shown state without telling the listener.
 */
public class NPSlideSwitch extends View {

	public interface SlideListener {
		void open();

		void close();
	}

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mOnColor;
	private int mOffColor;
	/**
	 * The flag starts false, so a new switch shows off until setState or a tap changes it.
	 */
	private boolean mIsOpen;
	private SlideListener mListener;

	public NPSlideSwitch(Context context) {
		super(context);
		init(context);
	}

	public NPSlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NPSlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mOnColor = context.getResources().getColor(R.color.npslideswitch_on_color);
		mOffColor = context.getResources().getColor(R.color.npslideswitch_off_color);
		mKnobPaint.setColor(context.getResources().getColor(R.color.npslideswitch_knob_color));
		// Being clickable lets View's touch handling turn a tap into a performClick call.
		setClickable(true);
	}

	public void setSlideListener(SlideListener listener) {
		mListener = listener;
	}

	public void setState(boolean isOpen) {
		mIsOpen = isOpen;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// The state is flipped and the redraw requested before the listener is told, so open()
		// follows a change to on. super.performClick then also runs any OnClickListener.
		mIsOpen = !mIsOpen;
		invalidate();
		if (mListener != null) {
			if (mIsOpen) {
				mListener.open();
			} else {
				mListener.close();
			}
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the dimension unless the spec is EXACTLY, which gives the spec's size,
		// or AT_MOST with a smaller limit, which gives that limit.
		int width = resolveSize((int) getResources().getDimension(R.dimen.npslideswitch_width), widthMeasureSpec);
		int height = resolveSize((int) getResources().getDimension(R.dimen.npslideswitch_height), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft();
		float top = getPaddingTop();
		// A radius of half the inner height makes the track's ends semicircles. For example, an
		// inner size of 80 by 40 gives a radius of 20, an inset of 4, and a knob of radius 16
		// centred at x 60 when on or x 20 when off, with y 20.
		float radius = h / 2;
		mRect.set(left, top, left + w, top + h);
		mTrackPaint.setColor(mIsOpen ? mOnColor : mOffColor);
		canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
		float inset = h / 10;
		// Setting the knob's centre one radius in from the end keeps it inside the track's round
		// end.
		float cx = mIsOpen ? left + w - radius : left + radius;
		canvas.drawCircle(cx, top + radius, radius - inset, mKnobPaint);
	}
}
