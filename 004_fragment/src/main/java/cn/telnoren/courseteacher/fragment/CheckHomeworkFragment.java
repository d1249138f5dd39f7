/*
 * Shows each student's result for one homework, with a class filter and a sort order. onCreate
 * reads the homework's details from the intent. onCreateView fills the header, builds the sort and
 * class popups, registers the removal receiver, and seeds the class list with an all-classes entry
 * before the course's classes arrive. loadingDataList requests a page for the current class uid
 * and order; ScoreCallback replaces or extends mScoreList according to the refresh state taken at
 * request time, and updates the submitted counts only for all classes. The popup listeners read
 * and change this state through the public getters and setters.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talroro.api.NPAPICourse;
import com.talroro.api.NPAPIHte;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.time.NPTimeUtil;
import com.newport.service.Hte.NPStudentHteScore;
import com.newport.service.Hte.NPStudentHteScoreSummary;
import com.newport.service.course.NPClass;
import com.newport.service.type.NPStatisticsOrderBy;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores of one homework, in CheckHomeWorkActivity, started from the course home with the homework's extras. The
 * students' results (SearchStudentHteScoreListPaging) page by page, for all classes or the class
 * chosen in the class popup ($8 opens it, $7 picks, $6 closes; the classes come from
 * getCourseClass), in the order chosen in the sort popup ($2 opens it, $3-$5 pick student number,
 * score ascending or descending, $1 closes). A broadcast of HomeWorkTestFragment.ACTION_REMOVED
 * (the homework was deleted) closes the page ($11).
 */
public class CheckHomeworkFragment extends NPBaseListFragment {

	/**
	 * The ids and times come from intent extras and are 0 when an extra is missing.
	 */
	private long mCourseId;
	private long mHteId;
	private String mHteName;
	/**
	 * These start from the extras and are replaced by the server's summary while all classes are
	 * shown.
	 */
	private int mSubmitCount;
	private int mTotalCount;
	private long mPublishTime;
	private long mEndTime;

	/**
	 * Student number ascending until a sort item is picked.
	 */
	private NPStatisticsOrderBy mSortType = NPStatisticsOrderBy.studentNoAsc;
	/**
	 * 0 means all classes and matches the uid of the entry added in onCreateView.
	 */
	private long mSelectClassUid;
	/**
	 * Starts with the all-classes entry; ClassCallback appends the course's classes after it.
	 * ClassListAdapter holds this same list object, so it must be changed in place, never
	 * reassigned.
	 */
	private List<NPClass> mClassList = new ArrayList<NPClass>();
	/**
	 * ScoreAdapter holds this same list object, so the callback clears and fills it in place.
	 */
	private List<NPStudentHteScore> mScoreList = new ArrayList<NPStudentHteScore>();

	private TextView mSubmitText;
	private View mClassFilter;
	private TextView mClassFilterText;
	private View mSortFilter;
	private TextView mCurrentSortText;

	private PopupWindow mMenuPopWindow;
	private View mIdSortRed;
	private View mTotopRed;
	private View mTolowRed;
	private TextView mIdSortText;
	private TextView mTotopSortText;
	private TextView mTolowSortText;

	private PopupWindow mClassPopWindow;
	private ClassListAdapter mClassListAdapter;

	/**
	 * Kept so that onDestroyView unregisters the instance registered in onCreateView.
	 */
	private CheckHomeworkFragment$11 mRemovedReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		mSubmitCount = intent.getIntExtra("submitCount", 0);
		// The homework name, used as the page title; it is null when the extra is missing.
		mHteName = intent.getStringExtra("hteName");
		mTotalCount = intent.getIntExtra("totalCount", 0);
		mCourseId = intent.getLongExtra("courseId", 0);
		mHteId = intent.getLongExtra("hteId", 0);
		mPublishTime = intent.getLongExtra("publishTime", 0);
		mEndTime = intent.getLongExtra("endTime", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_check_homework, container, false);
		mAnalyticsPageName = getClass().getName();
		setNavitationBar(view, mHteName, CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
		initNetworkAndProgressView(view);

		mSubmitText = (TextView) view.findViewById(R.id.check_homework_submit);
		((TextView) view.findViewById(R.id.check_homework_time)).setText(getResources().getString(
				R.string.homework_test_time,
				NPTimeUtil.timestamp2String(mPublishTime, NPTimeUtil.NPDateFormatterType.yyyyMMddHHmm),
				NPTimeUtil.timestamp2String(mEndTime, NPTimeUtil.NPDateFormatterType.yyyyMMddHHmm)));
		// Shows the counts from the extras until the first page brings fresh ones.
		showSubmitCount();
		mClassFilter = view.findViewById(R.id.check_homework_class_filter);
		mClassFilterText = (TextView) view.findViewById(R.id.check_homework_class_text);
		mSortFilter = view.findViewById(R.id.check_homework_sort_filter);
		mCurrentSortText = (TextView) view.findViewById(R.id.check_homework_sort_text);
		mClassFilter.setOnClickListener(new CheckHomeworkFragment$8(this));
		mSortFilter.setOnClickListener(new CheckHomeworkFragment$2(this));

		View menuView = inflater.inflate(R.layout.check_homework_sort_popup, null);
		mIdSortRed = menuView.findViewById(R.id.check_homework_idsort_red);
		mTotopRed = menuView.findViewById(R.id.check_homework_totop_red);
		mTolowRed = menuView.findViewById(R.id.check_homework_tolow_red);
		mIdSortText = (TextView) menuView.findViewById(R.id.check_homework_idsort_text);
		mTotopSortText = (TextView) menuView.findViewById(R.id.check_homework_totop_text);
		mTolowSortText = (TextView) menuView.findViewById(R.id.check_homework_tolow_text);
		menuView.findViewById(R.id.check_homework_idsort).setOnClickListener(new CheckHomeworkFragment$3(this));
		menuView.findViewById(R.id.check_homework_totop).setOnClickListener(new CheckHomeworkFragment$4(this));
		menuView.findViewById(R.id.check_homework_tolow).setOnClickListener(new CheckHomeworkFragment$5(this));
		menuView.findViewById(R.id.check_homework_sort_outside).setOnClickListener(new CheckHomeworkFragment$1(this));
		// Each popup is built once and reused; listeners reach it through getMenuPopWindow and
		// getClassPopWindow.
		mMenuPopWindow = popup(menuView);

		View classView = inflater.inflate(R.layout.check_homework_class_popup, null);
		ListView classListView = (ListView) classView.findViewById(R.id.check_homework_class_list);
		mClassListAdapter = new ClassListAdapter();
		classListView.setAdapter(mClassListAdapter);
		classListView.setOnItemClickListener(new CheckHomeworkFragment$7(this));
		classView.findViewById(R.id.check_homework_class_outside).setOnClickListener(new CheckHomeworkFragment$6(this));
		mClassPopWindow = popup(classView);

		mRemovedReceiver = new CheckHomeworkFragment$11(this);
		// The registration is tied to the view's life: added here and removed in onDestroyView.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRemovedReceiver,
				new IntentFilter(HomeWorkTestFragment.ACTION_REMOVED));

		// This entry with uid 0 lets the class popup choose "all classes", which sends 0 as the
		// class uid.
		NPClass all = new NPClass();
		all.setUid(0);
		all.setName(getResources().getString(R.string.check_homework_all_classes));
		mClassList.add(all);
		// The course's classes are appended when they arrive.
		NPAPICourse.sharedInstance().getCourseClass(mCourseId, new ClassCallback());

		initListView(view, new ScoreAdapter());
		// Both directions are on: pull-down reloads page 1, pull-up asks for the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		return view;
	}

	private PopupWindow popup(View content) {
		// Focusable, full width, as tall as its content, with a transparent background and outside
		// touches allowed.
		PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		return window;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRemovedReceiver);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			backClick(v);
		}
	}

	private void showSubmitCount() {
		// Fills the string with the submitted count and the total count.
		mSubmitText.setText(getResources().getString(R.string.course_home_hte_submitted, mSubmitCount, mTotalCount));
	}

	/** Page 1 again on a pull-down or a new class or order; the next page on a pull-up. */
	@Override
	public void loadingDataList() {
		// A pull-up moves to the next page, for example from 2 to 3; any other state starts again
		// at page 1.
		loadingDataBegin();
		if (mPaginationInfo.whetherPullUpToRefresh()) {
			mPaginationInfo.currentPageNum++;
		} else {
			mPaginationInfo.currentPageNum = 1;
		}
		// The callback keeps the refresh state of this request, because the field is set back to
		// PullDown right after the request starts.
		NPAPIHte.sharedInstance().searchStudentHteScoreListPaging(mCourseId, mSelectClassUid, mHteId,
				mPaginationInfo.currentPageNum, mPaginationInfo.pageRowsCount, mSortType,
				new ScoreCallback(mPaginationInfo.refreshState));
		// A later reload (class or order chosen) starts from page 1.
		mPaginationInfo.refreshState = NPPaginationInfo.RefreshState.PullDown;
	}

	/**
	 * A public entry to analyticsEvent for the listener classes.
	 */
	public void umengCustomAnalytics(String eventId, String label) {
		analyticsEvent(eventId, label);
	}

	public PopupWindow getMenuPopWindow() {
		return mMenuPopWindow;
	}

	public PopupWindow getClassPopWindow() {
		return mClassPopWindow;
	}

	public View getClassFilter() {
		return mClassFilter;
	}

	/**
	 * The three markers and texts let the sort listeners highlight the chosen order.
	 */
	public View getIdSortRed() {
		return mIdSortRed;
	}

	public View getTotopRed() {
		return mTotopRed;
	}

	public View getTolowRed() {
		return mTolowRed;
	}

	public TextView getIdSortText() {
		return mIdSortText;
	}

	public TextView getTotopSortText() {
		return mTotopSortText;
	}

	public TextView getTolowSortText() {
		return mTolowSortText;
	}

	public TextView getCurrentSortysortText() {
		return mCurrentSortText;
	}

	/**
	 * Only stores the order; the caller starts the reload.
	 */
	public void setSortType(NPStatisticsOrderBy sortType) {
		mSortType = sortType;
	}

	public List<NPClass> getClassList() {
		return mClassList;
	}

	public long getSelectClassUid() {
		return mSelectClassUid;
	}

	public void setSelectClassUid(long classUid) {
		// Stores the uid and shows the name of the class with that uid. If none matches, the label
		// keeps its old text; if several match, the last one wins.
		mSelectClassUid = classUid;
		for (NPClass c : mClassList) {
			if (c.uid == classUid) {
				mClassFilterText.setText(c.name);
			}
		}
	}

	public ClassListAdapter getClassListAdapter() {
		return mClassListAdapter;
	}

	class ClassCallback implements NPOnClientCallback<List<NPClass>> {
		@Override
		public void onSuccess(List<NPClass> list) {
			// The classes are dropped if the fragment is detached or the list is null.
			if (isAdded() && list != null) {
				mClassList.addAll(list);
				mClassListAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * On an error the popup lists only the all-classes entry.
		 */
		@Override
		public void onError(NPError error) {
		}
	}

	class ScoreCallback implements NPOnClientCallback<NPStudentHteScoreSummary> {
		private final NPPaginationInfo.RefreshState mState;

		ScoreCallback(NPPaginationInfo.RefreshState state) {
			mState = state;
		}

		@Override
		public void onSuccess(NPStudentHteScoreSummary summary) {
			if (!isAdded()) {
				return;
			}
			// Any state other than PullUp replaces the list.
			if (mState != NPPaginationInfo.RefreshState.PullUp) {
				mScoreList.clear();
			}
			if (summary.page != null) {
				// The page totals are cast to int for the pager.
				mPaginationInfo.totalPagesCount = (int) summary.page.totalPagesCount;
				mPaginationInfo.totalRowCount = (int) summary.page.totalRowsCount;
			}
			// A pull-up past the last page adds no rows. For example, with 3 pages and page 4
			// requested nothing is added, and the page number falls back to 3, so the next pull-up
			// asks for page 4 again. With 0 pages it falls back to 1.
			if (summary.studentHteScoreList != null
					&& (mState != NPPaginationInfo.RefreshState.PullUp
							|| mPaginationInfo.currentPageNum <= mPaginationInfo.totalPagesCount)) {
				mScoreList.addAll(summary.studentHteScoreList);
			}
			if (mState == NPPaginationInfo.RefreshState.PullUp && mPaginationInfo.currentPageNum > mPaginationInfo.totalPagesCount) {
				mPaginationInfo.currentPageNum = Math.max(1, mPaginationInfo.totalPagesCount);
			}
			// Only while all classes are shown does the summary replace the header counts; with a
			// class chosen, the header keeps its earlier numbers.
			if (mSelectClassUid == 0) {
				mSubmitCount = summary.submittedStuCount;
				mTotalCount = summary.totalStuCount;
				showSubmitCount();
			}
			loadingDataSucceed();
		}

		@Override
		public void onError(NPError error) {
			// Errors after the fragment is detached are ignored.
			if (isAdded()) {
				loadingDataError(error);
			}
		}
	}

	class ScoreAdapter extends ListRowAdapter<NPStudentHteScore> {
		ScoreAdapter() {
			super(CheckHomeworkFragment.this, mScoreList, R.layout.check_homework_item);
		}

		@Override
		void bindView(View row, int position, NPStudentHteScore score) {
			((TextView) row.findViewById(R.id.check_homework_item_name)).setText(score.stuName);
			((TextView) row.findViewById(R.id.check_homework_item_number)).setText(score.stuNo);
			((TextView) row.findViewById(R.id.check_homework_item_class)).setText(score.className);
			String result;
			// Not submitted shows one fixed text. Submitted shows the score over the full score,
			// plus a not-marked note when the homework has not been marked.
			if (!score.isSubmit) {
				result = getResources().getString(R.string.check_homework_not_submitted);
			} else {
				result = getResources().getString(R.string.check_homework_score, formatScore(score.score),
						formatScore(score.fullScore));
				if (!score.isMarked) {
					result += " " + getResources().getString(R.string.check_homework_not_marked);
				}
			}
			((TextView) row.findViewById(R.id.check_homework_item_score)).setText(result);
		}

		private String formatScore(double value) {
			// Whole numbers lose their decimals: 85.0 gives "85" and 85.5 gives "85.5".
			return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
		}
	}

	/** The classes of the popup; the chosen one is marked. */
	public class ClassListAdapter extends ListRowAdapter<NPClass> {
		/**
		 * Starts at 0, the all-classes entry at the top.
		 */
		private int mSelectedPosition;

		ClassListAdapter() {
			super(CheckHomeworkFragment.this, mClassList, R.layout.check_homework_class_item);
		}

		/**
		 * Only stores the position; the caller must notify the adapter to redraw.
		 */
		public void setSelectedPosition(int position) {
			mSelectedPosition = position;
		}

		@Override
		void bindView(View row, int position, NPClass item) {
			TextView text = (TextView) row.findViewById(R.id.check_homework_class_item_name);
			text.setText(item.name);
			// Only the chosen row has selected text and a visible check; INVISIBLE keeps the
			// check's space in the other rows.
			text.setSelected(position == mSelectedPosition);
			row.findViewById(R.id.check_homework_class_item_check)
					.setVisibility(position == mSelectedPosition ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
