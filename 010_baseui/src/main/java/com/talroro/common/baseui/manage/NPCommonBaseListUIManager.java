/*
 * Base for screens built around a pull-to-refresh swipe list. Call initListView once with the
 * parent view and an adapter: it wires the list, its empty view and its refresh callbacks, then
 * starts the first load. Each pull stores its direction in mPaginationInfo.refreshState and then
 * calls the abstract loadingDataList, so the subclass can tell a reload from loading the next
 * page. The loading hooks inherited from the base class are overridden so that each load also ends
 * the list's refresh animation, updates the adapter and toggles the empty-state text.
 */
package com.talroro.common.baseui.manage;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.SwipePullToRefreshListView;
import com.handmark.pulltorefresh.library.hexstudy.NPPullToRefresh;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.npbaseuilib.R;

/**
 * 所有ListView的UIManager父类
 */
public abstract class NPCommonBaseListUIManager extends
		NPCommonBaseUIManager implements AdapterView.OnItemClickListener {

	/**
	 * Looked up in initListView; null before that, so the loading hooks below must not run before
	 * initListView.
	 */
	protected SwipePullToRefreshListView mListView;
	protected NPBaseAdapter mAdapter;
	/**
	 * Shared with loadingDataList, which reads refreshState to tell a pull-down reload from a
	 * pull-up load.
	 */
	protected NPPaginationInfo mPaginationInfo = new NPPaginationInfo();
	/**
	 * May be null if the layout has no emptyText view, which is why every use is null-checked.
	 */
	protected TextView mEmptyText;

	public NPCommonBaseListUIManager() {
	}

	protected NPCommonBaseListUIManager(Activity activity,
			NPCommonUIManager uiManager) {
		super(activity, uiManager);
	}

	@Override
	protected void initNetworkAndProgressView(View parentView) {
		// Only the network view is created here, so mProgressView stays null unless a subclass
		// also calls initProgressView; the list's own refresh header serves as the loading
		// indicator.
		initNetworkView(parentView);
	}

	protected void initListView(View parentView, NPBaseAdapter adapter) {

		// Set before the first load at the end of this method, so that load is treated as a
		// pull-down reload.
		mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;

		mListView = (SwipePullToRefreshListView)parentView.findViewById(R.id.listViewContro);
		mListView.setScrollingWhileRefreshingEnabled(true);
		mListView.setEmptyView(parentView.findViewById(R.id.listViewEmptyContro));
		mEmptyText = (TextView) parentView.findViewById(R.id.emptyText);
		// With PULL_FROM_START only pull-down gestures fire; onPullUpToRefresh below fires only if
		// a subclass switches to a mode that includes the end of the list.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

					// 下拉，刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						mPaginationInfo.refreshState = com.talroro.entity.NPPaginationInfo.RefreshState.PullDown;
						refreshView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										NPPullToRefresh
												.setingPullDownToRefreshLable(mActivity));
						loadingDataList();
					}

					// 上拉，加载
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						mPaginationInfo.refreshState = com.talroro.entity.NPPaginationInfo.RefreshState.PullUp;
						refreshView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										NPPullToRefresh
												.setingPullDownToRefreshLable(mActivity));
						loadingDataList();
					}
				});
		
		// Runs before setAdapter so that a subclass adding header views does so before the adapter
		// is attached.
		addHeadView();

		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// Initial load; it runs with refreshState still PullDown.
		loadingDataList();
	}

	/**
	 * 隐藏listview的分隔线
	 */
	public void hideListViewDivider() {
		SwipeMenuListView listview = mListView.getRefreshableView();
		listview.setDividerHeight(0);
	}
	
	/**
	 * ListView加头部VIEW
	 */
	public void addHeadView() {
		
	}

	@Override
	protected void loadingDataBegin() {
		super.loadingDataBegin();

		if (mEmptyText != null) {
			// Hides the empty message while a load is in progress so it does not flash before any
			// data arrives.
			mEmptyText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadingDataSucceed() {
		// Does not call super, but repeats its network and progress steps, and first refreshes the
		// adapter and stops the pull animation.
		mAdapter.notifyDataSetChanged();
		mListView.onRefreshComplete();

		if (mNetWorkView != null) {
			mNetWorkView.closeNetWorkErrorMsgView();
		}

		if (mProgressView != null) {
			mProgressView.closeStartProgress();
		}

		if (mEmptyText != null) {
			mEmptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadingDataError(NPError error) {
		mListView.onRefreshComplete();

		if (mProgressView != null) {
			mProgressView.closeStartProgress();
		}

		// For this one error code the network error view is shown; for any other code the error's
		// userTipMessage is shown as a short toast. error must not be null.
		if ("99999998".equals(error.errorCode)) {
			if (mNetWorkView != null) {
				mNetWorkView.showNetWorkErrorMsgView();
			}
		} else {
			Toast.makeText(mActivity, error.userTipMessage, Toast.LENGTH_SHORT)
					.show();
		}

		if (mEmptyText != null) {
			mEmptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void netWorkRefreshData() {
		// Retrying from the network error view reruns the subclass load with whatever refreshState
		// the last pull left behind.
		loadingDataList();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public abstract void loadingDataList();
}
