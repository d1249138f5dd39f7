package com.talroro.control.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talroro.npbase_control.R;

/**
 * The main screen's side menu: a view group holding a menu view (setMenu) behind a content view
 * (setContent). showMenu slides the content to the right, uncovering the menu, which then fills
 * the width less {@code @dimen/npslidingmenu_behind_offset}; showContent slides it back, toggle
 * does whichever of the two applies, and a tap on the uncovered strip of content while the menu
 * is open closes it. The OnOpenedListener hears when the menu has opened. The host puts this
 * view in its window, for example with setContentView(slidingMenu), or declares it in a layout
 * with the menu as first child and the content as second.
 */
public class NPSlidingMenu extends ViewGroup {

	public interface OnOpenedListener {
		void onOpened();
	}

	private static final int ANIMATION_DURATION = 250;

	private View mMenu;
	private View mContent;
	private boolean mMenuShowing;
	private int mBehindOffset;
	private OnOpenedListener mOpenedListener;

	public NPSlidingMenu(Context context) {
		super(context);
		init(context);
	}

	public NPSlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mBehindOffset = context.getResources().getDimensionPixelSize(R.dimen.npslidingmenu_behind_offset);
	}

	/** Declared in a layout, the first child is the menu and the second the content. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() == 2) {
			mMenu = getChildAt(0);
			mContent = getChildAt(1);
			mMenu.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
	}

	public void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		// Behind the content: index 0 draws first and gets touches last.
		addView(mMenu, 0);
		mMenu.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	public void setContent(int layoutResId) {
		setContent(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
	}

	public void setContent(View content) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = content;
		addView(mContent);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle(boolean animate) {
		if (mMenuShowing) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	public void showMenu(boolean animate) {
		mMenuShowing = true;
		if (mMenu != null) {
			mMenu.setVisibility(View.VISIBLE);
		}
		slideContentTo(getMenuWidth(), animate, true);
	}

	public void showContent(boolean animate) {
		mMenuShowing = false;
		slideContentTo(0, animate, false);
	}

	private void slideContentTo(float x, boolean animate, final boolean opening) {
		if (mContent == null) {
			finishSlide(opening);
			return;
		}
		mContent.animate().setListener(null);
		mContent.animate().cancel();
		if (animate && getWidth() > 0) {
			mContent.animate().translationX(x).setDuration(ANIMATION_DURATION)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mContent.animate().setListener(null);
							finishSlide(opening);
						}
					}).start();
		} else {
			mContent.setTranslationX(x);
			finishSlide(opening);
		}
	}

	private void finishSlide(boolean opening) {
		if (opening) {
			if (mOpenedListener != null) {
				mOpenedListener.onOpened();
			}
		} else if (!mMenuShowing && mMenu != null) {
			mMenu.setVisibility(View.INVISIBLE);
		}
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (mMenu != null) {
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		if (mContent != null) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (mMenu != null) {
			mMenu.layout(0, 0, mMenu.getMeasuredWidth(), height);
		}
		if (mContent != null) {
			mContent.layout(0, 0, width, height);
			// A menu opened before the first layout (width 0) gets its real offset here.
			if (changed && mMenuShowing) {
				mContent.animate().cancel();
				mContent.setTranslationX(getMenuWidth());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the menu is open, touches on the uncovered strip of content belong to this view.
		return mMenuShowing && ev.getX() >= getMenuWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mMenuShowing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && ev.getX() >= getMenuWidth()) {
			showContent(true);
		}
		return true;
	}
}
