/*
 * Lists the course's homework and tests, and lets the teacher open, cancel or delete each one. A
 * load asks the server for every homework of the course that CourseHomeManager holds. ListCallback
 * puts the answer into hteList, which MyAdapter uses as its rows. Each drawn row installs its own
 * menu creator, while one menu click listener, set at creation, acts on the chosen row. Any
 * ACTION_REFRESH received while the view exists reloads the list.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.talroro.api.NPAPIHte;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.time.NPTimeUtil;
import com.newport.service.Hte.NPHte;
import com.newport.service.course.NPCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework and tests of the course, tab 1 of CourseHomeManager: all the course's homework
 * (SearchHteListPaging), each row with a swipe menu ($MyAdapter$1: cancel publish while nobody
 * has handed in, delete; $MyAdapter$2 asks first, then PublishHte / RemoveHte). A row opens its
 * settings (HomeworkTestSettingActivity); any broadcast of ACTION_REFRESH ($4, sent when the
 * settings close) reloads the list.
 */
public class HomeWorkTestFragment extends NPBaseListFragment {

	/** Reloads the list ($4). */
	public static final String ACTION_REFRESH = "cn.telnoren.courseteacher.HOMEWORK_TEST_REFRESH";
	/** A homework was removed: its score page closes (CheckHomeworkFragment$11). */
	public static final String ACTION_REMOVED = "cn.telnoren.courseteacher.HOMEWORK_TEST_REMOVED";

	/**
	 * This is the adapter's own list: MyAdapter passes this list object to ListRowAdapter, whose
	 * setItems clears and refills it.
	 */
	public List<NPHte> hteList = new ArrayList<NPHte>();

	private NPCourse mCourse;
	private HomeWorkTestFragment$4 mRefreshReceiver;
	private MyAdapter mHteAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homework_test, container, false);
		mAnalyticsPageName = getClass().getName();
		mCourse = CourseHomeManager.getmCourseInfo();
		setNavitationBar(view, getResources().getString(R.string.homework_test_title),
				R.drawable.setting_nav_menu, -1);
		initNetworkAndProgressView(view);
		mRefreshReceiver = new HomeWorkTestFragment$4(this);
		// Registered here and removed in onDestroyView, so each registration is paired with its
		// removal and no receiver outlives its view.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter(ACTION_REFRESH));
		mHteAdapter = new MyAdapter(this);
		initListView(view, mHteAdapter);
		// One listener serves the whole list. It is given the adapter, through which the cancel
		// and delete callbacks reach this fragment as adapter.fragment.
		mListView.getRefreshableView().setOnMenuItemClickListener(new HomeWorkTestFragment$MyAdapter$2(mHteAdapter));
		return view;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// The left navigation button opens the main activity's sliding menu rather than going
		// back.
		if (v.getId() == R.id.navitationLeftBut) {
			((MainActivity) getActivity()).mSlidingMenu.showMenu(true);
		}
	}

	@Override
	public void loadingDataList() {
		// Without a course no request is made and the loading state is left untouched.
		if (mCourse == null) {
			return;
		}
		loadingDataBegin();
		// The whole list comes in one answer, and ListCallback replaces every row with it.
		NPAPIHte.sharedInstance().searchHteListPaging(mCourse.uid, new ListCallback());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Positions whose item is not a homework are ignored.
		if (!(item instanceof NPHte)) {
			return;
		}
		NPHte hte = (NPHte) item;
		Intent intent = new Intent(getActivity(), HomeworkTestSettingActivity.class);
		// A published homework opens in the settings mode and an unpublished one in the add mode.
		// mCourse is not null here, because rows exist only after loadingDataList, which needs a
		// course.
		intent.putExtra("setting", hte.isPublish ? HomeworkTestSettingActivity.HomeworkSettingType_Setting
				: HomeworkTestSettingActivity.HomeworkSettingType_Add);
		intent.putExtra("courseId", mCourse.uid);
		intent.putExtra("hteId", hte.uid);
		intent.putExtra("publishTime", hte.publishDateTime);
		intent.putExtra("endTime", hte.endDateTime);
		startActivity(intent);
	}

	class ListCallback implements NPOnClientCallback<List<NPHte>> {
		@Override
		public void onSuccess(List<NPHte> list) {
			if (!isAdded()) {
				return;
			}
			// A null list empties the rows, as setItems does.
			mHteAdapter.setItems(list);
			loadingDataSucceed();
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				loadingDataError(error);
			}
		}
	}

	/** The rows; each row gets its own swipe menu ($1, built for the row just drawn). */
	class MyAdapter extends ListRowAdapter<NPHte> {

		/**
		 * Public so that the menu callbacks can reach the fragment through adapter.fragment.
		 */
		public final HomeWorkTestFragment fragment;

		MyAdapter(HomeWorkTestFragment fragment) {
			super(fragment, fragment.hteList, R.layout.homework_test_item);
			this.fragment = fragment;
		}

		/**
		 * A published homework shows its handed-in and total counts and its publish and end times;
		 * for example, 12 of 30 fills homework_test_published with 12 and 30. An unpublished one
		 * shows the unpublished text and an empty time.
		 */
		@Override
		void bindView(View row, int position, NPHte hte) {
			((TextView) row.findViewById(R.id.homework_test_item_name)).setText(hte.name);
			((TextView) row.findViewById(R.id.homework_test_item_state)).setText(hte.isPublish
					? getResources().getString(R.string.homework_test_published, hte.submittedStuCount, hte.totalStuCount)
					: getResources().getString(R.string.homework_test_unpublished));
			((TextView) row.findViewById(R.id.homework_test_item_time)).setText(hte.isPublish
					? getResources().getString(R.string.homework_test_time,
							NPTimeUtil.timestamp2String(hte.publishDateTime, NPTimeUtil.NPDateFormatterType.yyyyMMddHHmm),
							NPTimeUtil.timestamp2String(hte.endDateTime, NPTimeUtil.NPDateFormatterType.yyyyMMddHHmm))
					: "");
			// The list wraps this row in its menu right after this call, with the creator set here.
			mListView.getRefreshableView().setMenuCreator(new HomeWorkTestFragment$MyAdapter$1(this, hte));
		}
	}
}
