/*
 * Base for list fragments that load data into a pull-to-refresh swipe list. initListView wires the
 * list, empty view, refresh listeners and adapter, then calls the abstract loadingDataList at
 * once. Each pull first records its direction in mPaginationInfo.refreshState and calls
 * loadingDataList again, and a network-panel retry calls it as well. Subclasses report back
 * through loadingDataSucceed or loadingDataError, which end the refresh animation before updating
 * the adapter or showing the error.
 */
package com.talroro.common.baseui.fragment;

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
 * Fragment列表基础类
 * 
 */
public abstract class NPCommonBaseListFragment extends NPCommonBaseFragment
		implements AdapterView.OnItemClickListener {
	// 列表控件
	protected SwipePullToRefreshListView mListView; // a custom ListView

	// 列表显示数据
	protected NPBaseAdapter mAdapter;

	// 分页信息
	protected NPPaginationInfo mPaginationInfo = new NPPaginationInfo();

	protected TextView mEmptyText;

	protected void initListView(View contentView, NPBaseAdapter adapter) {
		// The first load is marked as pull-down, so loadingDataList sees the same state as after a
		// user pull-down.
		mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;

		mListView = ((SwipePullToRefreshListView) contentView.findViewById(R.id.listViewContro));
		mListView.setScrollingWhileRefreshingEnabled(true);

		mListView.setEmptyView(contentView
				.findViewById(R.id.listViewEmptyContro));
		mEmptyText = (TextView) contentView.findViewById(R.id.emptyText);

		// Only pulling from the start is enabled, so onPullUpToRefresh fires only if a subclass
		// changes the mode.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;

						refreshView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										NPPullToRefresh
												.setingPullDownToRefreshLable(getActivity()));

						loadingDataList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullUp;

						// Pull-up reuses the pull-down helper for its last-updated label.
						refreshView
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										NPPullToRefresh
												.setingPullDownToRefreshLable(getActivity()));

						loadingDataList();
					}
				});

		// Called before the adapter is set, giving subclasses a hook to add header views first.
		addHeadView();

		mAdapter = adapter;

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		loadingDataList();
	}

	/**
	 * Creates only the error panel, so mProgressView stays null and the loading methods drive only
	 * that panel.
	 */
	@Override
	protected void initNetworkAndProgressView(View contentView) {

		initNetworkView(contentView);
	}

	/**
	 * mListView is null until initListView has run.
	 */
	public void hideListViewDivider() {
		mListView.getRefreshableView().setDividerHeight(0);
	}

	public void addHeadView() {

	}

	@Override
	protected void loadingDataBegin() {
		super.loadingDataBegin();

		if (mEmptyText != null) {
			mEmptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Does not call super. It repeats the parent's steps after refreshing the adapter and ending
	 * the pull refresh, then shows the mEmptyText that loadingDataBegin hid.
	 */
	@Override
	protected void loadingDataSucceed() {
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

	/**
	 * Matches the parent's error handling, but first ends the pull refresh and finally shows
	 * mEmptyText again.
	 */
	@Override
	protected void loadingDataError(NPError errorMsg) {
		mListView.onRefreshComplete();
		if (mProgressView != null) {
			mProgressView.closeStartProgress();
		}
		if ("99999998".equals(errorMsg.errorCode)) {
			if (mNetWorkView != null) {
				mNetWorkView.showNetWorkErrorMsgView();
			}

		} else {
			Toast.makeText(getActivity(), errorMsg.userTipMessage,
					Toast.LENGTH_SHORT).show();
		}

		if (mEmptyText != null) {
			mEmptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void netWorkRefreshData() {
		loadingDataList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Called on first setup, on each pull and on network retry; mPaginationInfo.refreshState says
	 * which direction triggered the call.
	 */
	public abstract void loadingDataList();

}
