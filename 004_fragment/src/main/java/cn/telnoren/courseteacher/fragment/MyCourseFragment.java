package cn.telnoren.courseteacher.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;
import cn.telnoren.courseteacher.common.base.manage.NPUIManager;

import com.handmark.pulltorefresh.library.NPScrollToLastCallBack;
import com.talroro.api.NPAPICourse;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.control.base.adapter.NPViewHolder;
import com.talroro.db.NPDBCourse;
import com.talroro.entity.NPPaginationInfo;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCoursePage;

import java.util.ArrayList;
import java.util.List;

/**
 * My courses:
 * the main content of MainActivity. A pull-down (and the first load) brings the teacher's courses
 * from the server into the local store (SearchTeacherCreatedCourseSync), then the list shows them
 * page by page from the store; scrolling to the end reads the next page ($1). Its NPUIManager
 * slides the pages of the side menu (profile, settings) and of a course over the list. The inner
 * classes are named ones, as the $N names are taken by the files beside it.
 */
public class MyCourseFragment extends NPBaseListFragment {

	public NPUIManager mUIManager;

	private List<NPCourse> mCourseList = new ArrayList<NPCourse>();
	private NPScrollToLastCallBack mScrollToLastCallBack;
	/** A load is under way: the rows drawn meanwhile ask for no further page. */
	private boolean mLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_course, container, false);
		mAnalyticsPageName = getClass().getName();
		setNavitationBar(view, getResources().getString(R.string.my_course_title), R.drawable.setting_nav_menu, -1);
		initNetworkAndProgressView(view);
		mUIManager = new NPUIManager(getActivity(), view);
		mScrollToLastCallBack = new MyCourseFragment$1(this);
		initListView(view, new MyAdapter());
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			((MainActivity) getActivity()).mSlidingMenu.showMenu(true);
		}
	}

	/** A pull-down reloads page 1 after the sync with the server; a pull-up reads the next page. */
	@Override
	public void loadingDataList() {
		loadingDataBegin();
		mLoading = true;
		if (mPaginationInfo.whetherPullUpToRefresh()) {
			mPaginationInfo.currentPageNum++;
			loadingPage();
		} else {
			mPaginationInfo.currentPageNum = 1;
			NPAPICourse.sharedInstance().SearchTeacherCreatedCourseSync(new SyncCallback());
		}
	}

	private void loadingPage() {
		NPDBCourse.sharedInstance().searchTeacherCreatedCourses(mPaginationInfo.currentPageNum,
				mPaginationInfo.pageRowsCount, new PageCallback(mPaginationInfo.refreshState));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object course = parent.getItemAtPosition(position);
		if (course instanceof NPCourse) {
			mUIManager.setContentType(UI_COURSE_HOME, course);
		}
	}

	static NPPaginationInfo access$100(MyCourseFragment fragment) {
		return fragment.mPaginationInfo;
	}

	static NPPaginationInfo access$200(MyCourseFragment fragment) {
		return fragment.mPaginationInfo;
	}

	static NPPaginationInfo access$300(MyCourseFragment fragment) {
		return fragment.mPaginationInfo;
	}

	/** After the sync, successful or not (the store still holds the last courses), page 1 is read. */
	private void syncDone(NPError error) {
		if (!isAdded()) {
			return;
		}
		if (error != null) {
			loadingDataError(error);
		}
		loadingPage();
	}

	private void pageLoaded(NPPaginationInfo.RefreshState state, NPCoursePage page, NPError error) {
		mLoading = false;
		if (!isAdded()) {
			return;
		}
		if (error != null) {
			loadingDataError(error);
			return;
		}
		if (page.page != null) {
			mPaginationInfo.totalPagesCount = (int) page.page.totalPagesCount;
			mPaginationInfo.totalRowCount = (int) page.page.totalRowsCount;
		}
		if (state != NPPaginationInfo.RefreshState.PullUp) {
			mCourseList.clear();
		}
		if (page.courses != null) {
			mCourseList.addAll(page.courses);
		}
		loadingDataSucceed();
	}

	// The callbacks reach the inherited (protected) members only through the methods above: javac
	// would otherwise make accessors named access$100, access$200 ... for them.
	class SyncCallback implements NPOnClientCallback<Integer> {
		@Override
		public void onSuccess(Integer count) {
			syncDone(null);
		}

		@Override
		public void onError(NPError error) {
			syncDone(error);
		}
	}

	class PageCallback implements NPOnClientCallback<NPCoursePage> {
		private final NPPaginationInfo.RefreshState mState;

		PageCallback(NPPaginationInfo.RefreshState state) {
			mState = state;
		}

		@Override
		public void onSuccess(NPCoursePage page) {
			pageLoaded(mState, page, null);
		}

		@Override
		public void onError(NPError error) {
			pageLoaded(mState, null, error);
		}
	}

	class MyAdapter extends NPBaseAdapter {

		@Override
		public int getCount() {
			return mCourseList.size();
		}

		@Override
		public NPCourse getItem(int position) {
			return mCourseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.my_course_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.my_course_image);
				viewHolder.imageProgress = (ProgressBar) convertView.findViewById(R.id.my_course_image_progress);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.my_course_name);
				viewHolder.stateText = (TextView) convertView.findViewById(R.id.my_course_state);
				viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.my_course_description);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			NPCourse course = getItem(position);
			viewHolder.nameText.setText(course.name);
			viewHolder.descriptionText.setText(Html.fromHtml(course.description == null ? "" : course.description));
			viewHolder.stateText.setText(stateText(getResources(), course));
			String imageUrl = NPImageTool.getCalculateImageUrl(course.coverUrl, viewHolder.imageView,
					NPImageTool.NPImageType.CourseThum);
			HexImageLoader.loadingImage(imageUrl, viewHolder.imageView,
					CommonSkinConfig.sharedInstance().getCourseImageId(),
					new MyCourseFragment$MyAdapter$1(this, viewHolder), new MyCourseFragment$MyAdapter$2(this, viewHolder));
			// The next page is read when the row before the last one is drawn.
			if (position >= getCount() - 2 && !mLoading) {
				mScrollToLastCallBack.onScrollToLast(position);
			}
			return convertView;
		}

		/** The state's label, here and on the course information. */
		static String stateText(Resources res, NPCourse course) {
			if (course.state == null) {
				return "";
			}
			switch (MyCourseFragment$4.$SwitchMap$com$newport$service$type$NPCourseState[course.state.ordinal()]) {
			case 1:
				return res.getString(R.string.my_course_state_coming_soon);
			case 2:
				return res.getString(R.string.my_course_state_registing);
			case 3:
				return res.getString(R.string.my_course_state_unpublished);
			case 4:
				return res.getString(R.string.my_course_state_finished);
			default:
				return "";
			}
		}

		class ViewHolder extends NPViewHolder {
			ImageView imageView;
			ProgressBar imageProgress;
			TextView nameText;
			TextView stateText;
			TextView descriptionText;
		}
	}
}
