/*
 * Manages a main pager and a sub pager, both found in the given manage view, with scrolling
 * disabled; their page views are kept in mListViews and mListViewsSub. Each setContentType
 * overload leads to the three-argument form, which here only registers this manager as the main
 * activity's back listener. A back press moves the visible pager (the sub pager first) to page 0.
 * When a pager settles on page 0, its listener removes that pager's views and hides it. For the
 * main pager, the listener also unregisters the back listener and notifies mRefreshListener.
 */
package com.talroro.common.baseui.manage;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talroro.common.baseui.activity.NPCommonMainActivity;
import com.talroro.control.viewpager.NPNoScrollViewPager;
import com.talroro.npbaseuilib.R;

import java.util.ArrayList;
import java.util.List;

public class NPCommonUIManager implements NPCommonMainActivity.OnBackListener {

	protected Activity mActivity;
	protected NPCommonMainActivity mMainActivity;
	protected LayoutInflater mInflater;
	protected View mView;
	protected NPNoScrollViewPager mViewPager;
	protected NPNoScrollViewPager mViewPagerSub;
	protected List<View> mListViews;
	protected List<View> mListViewsSub;
	protected RelativeLayout mMainLayout;
	protected NPCommonBaseUIManager mMainUIManager;
	
	// 用来只要有变化就回调
	protected OnRefreshListener mRefreshListener;

	/**
	 * The activity must be an NPCommonMainActivity or the cast throws ClassCastException;
	 * manageView must contain viewPager and viewPagerSub before init runs.
	 */
	public NPCommonUIManager(Activity activity, View manageView) {
		mActivity = activity;
		mView = manageView;
		mMainActivity = (NPCommonMainActivity) activity;
		mInflater = LayoutInflater.from(activity);
		init();
	}

	private void init() {
		mViewPager = (NPNoScrollViewPager) findViewById(R.id.viewPager);
		mViewPagerSub = (NPNoScrollViewPager) findViewById(R.id.viewPagerSub);
		// Scrolling is disabled on both pagers, so pages change only through setCurrentItem calls.
		mViewPager.setNoScroll(true);
		mViewPagerSub.setNoScroll(true);
		mListViews = new ArrayList<View>();
		mListViewsSub = new ArrayList<View>();

		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPagerSub.setOnPageChangeListener(new MyOnPageChangeListenerSub());
	}

	private View findViewById(int id) {
		return mView.findViewById(id);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setContentType(int requestCode) {
		setContentType(requestCode, null);
	}
	
	public void setCurrentItem(){
		// A sub pager with child views counts as open; in that case only it is moved to page 0,
		// otherwise the main pager is.
		if (mViewPagerSub.getChildCount() > 0) {
			mViewPagerSub.setCurrentItem(0, true);
		} else {
			mViewPager.setCurrentItem(0, true);
		}
	}
	
	public void setCurrentItemToHome(){
		// Unlike setCurrentItem, with the sub pager open this moves both pagers to page 0, so
		// their listeners can clear and hide both.
		if (mViewPagerSub.getChildCount() > 0) {
			mViewPagerSub.setCurrentItem(0, true);
			mViewPager.setCurrentItem(0, true);
		} else {
			mViewPager.setCurrentItem(0, true);
		}
	}

	public void setContentType(int requestCode, Object obj) {
		setContentType(requestCode, obj, null);
	}

	public void setContentType(int requestCode, Object obj, Object obj2) {
		// Registering here pairs with the unregister in MyOnPageChangeListener once the main pager
		// returns to page 0.
		mMainActivity.registerBackListener(this);
	}

	@Override
	public void onBack() {
		// The sub pager is checked first because it is the inner layer; if neither pager is shown,
		// the back press does nothing here.
		if (mViewPagerSub.isShown()) {
			mViewPagerSub.setCurrentItem(0, true);
		} else if (mViewPager.isShown()) {
			mViewPager.setCurrentItem(0, true);
		}
	}

	protected class MyPagerAdapter extends PagerAdapter {
		private List<View> listViews;

		public MyPagerAdapter(List<View> listViews) {
			this.listViews = listViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the exact View that instantiateItem added; isViewFromObject compares by
			// identity, which this relies on.
			container.removeView(listViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listViews.get(position));
			return listViews.get(position);
		}

		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	// 一定要在切换动画结束后才清除上个类的引用
	protected class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Last position reported by onPageScrolled; -1 until the first scroll, so idle events
		 * before any scroll are ignored.
		 */
		int onPageScrolled = -1;

		@Override
		public void onPageScrollStateChanged(int state) {
			System.out.println("onPageScrollStateChanged--->" + state);
			// State 0 is ViewPager's idle state. Example: moving from page 1 to 0 reports position
			// 0 while scrolling, then idle fires; at that point both values are 0 and the pager is
			// cleared, hidden and the refresh listener is told.
			if (onPageScrolled == 0 && state == 0) {
				mMainActivity.unRegisterBackListener(NPCommonUIManager.this);
				mViewPager.removeAllViews();
				mViewPager.setVisibility(View.INVISIBLE);
				
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
				
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			onPageScrolled = position;
		}

		@Override
		public void onPageSelected(int position) {

		}
	}

	protected class MyOnPageChangeListenerSub implements ViewPager.OnPageChangeListener {

		int onPageScrolled = -1;

		@Override
		public void onPageScrollStateChanged(int state) {
			// Same settle-on-page-0 check as the main listener, but it only clears and hides the
			// sub pager, without unregistering the back listener or notifying any refresh
			// listener.
			if (onPageScrolled == 0 && state == 0) {
				mViewPagerSub.removeAllViews();
				mViewPagerSub.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			onPageScrolled = position;
		}

		@Override
		public void onPageSelected(int position) {

		}
	}
	
	/**
	 * Called after the main pager returns to page 0 and is cleared.
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}
}
