/*
 * Builds the course home from one course, read from CourseHomeManager each time the view is
 * created. With no course, the page stays empty and nothing is requested. Otherwise three requests
 * start together and may finish in any order. The homework answer fills its list and then enables
 * the shortcut buttons. A notification sync, whether it succeeds or not, is followed by a read of
 * the local store. The timetable is flattened into one pager page per week section. Each answer is
 * applied only while the fragment is attached. Static accessors expose private fields, including
 * the pager index, to other classes of the package.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.talroro.api.NPAPICourse;
import com.talroro.api.NPAPIHte;
import com.talroro.api.NPAPINotification;
import com.talroro.db.NPDBNotification;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.newport.service.Hte.NPHte;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCourseTable;
import com.newport.service.course.NPWeekSection;
import com.newport.service.notification.NPNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Course home overview, tab 0 of CourseHomeManager: the course's cover
 * ($1/$2) in a header that opens the course information (CourseInfoFragment), the shortcuts to the waiting approvals, markings and questions ($13), the published
 * homework with their hand-in counts (searchHteSubmissionListForCourseHP; a row opens
 * CheckHomeWorkActivity, $3), the course's notifications (synced, then read from the local store;
 * a row opens NotificationContentActivity, $4) and the week sections of the timetable in a pager
 * with prev/next ($10/$11). The course is the one CourseHomeManager keeps. Own inner classes are
 * named ones, as the $N names are taken by the files beside it.
 */
public class CourseHomeFragment extends NPBaseFragment {

	ProgressBar mImageProgress;

	/**
	 * Null when CourseHomeManager holds no course; every request is then skipped, since each one
	 * uses its uid.
	 */
	private NPCourse mCourse;
	private List<NPHte> mHteList = new ArrayList<NPHte>();
	private List<NPNotification> mNotificationList = new ArrayList<NPNotification>();
	/**
	 * Read directly by WeekPagerAdapter and only ever cleared and refilled, never reassigned, so
	 * the adapter always sees the current contents.
	 */
	private List<NPWeekSection> mWeekList = new ArrayList<NPWeekSection>();
	/**
	 * Index of the page shown; it is reset to 0 whenever the timetable arrives, and read and
	 * stepped through the static accessors below.
	 */
	private int mWeekIndex;

	private ImageView mCoverImage;
	private ListView mHteListView;
	private ListView mNotificationListView;
	private TextView mHteEmptyText;
	private TextView mNotificationEmptyText;
	private TextView mWeekEmptyText;
	private ViewPager mWeekPager;
	private Button mPrevButton;
	private Button mNextButton;
	private View mWaitApprovalButton;
	private View mWaitJudgeButton;
	private View mWaitAnswerButton;

	private HteAdapter mHteAdapter;
	private NotificationAdapter mNotificationAdapter;
	private WeekPagerAdapter mWeekAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_home, container, false);
		mAnalyticsPageName = getClass().getName();
		// Read once per view creation; a course changed in the manager later shows only when the
		// view is built again.
		mCourse = CourseHomeManager.getmCourseInfo();
		setNavitationBar(view, mCourse == null ? "" : mCourse.name, R.drawable.setting_nav_menu, -1);

		mCoverImage = (ImageView) view.findViewById(R.id.course_home_cover);
		mImageProgress = (ProgressBar) view.findViewById(R.id.course_home_cover_progress);
		((TextView) view.findViewById(R.id.course_home_name)).setText(mCourse == null ? "" : mCourse.name);
		((TextView) view.findViewById(R.id.course_home_description)).setText(
				mCourse == null || mCourse.description == null ? "" : Html.fromHtml(mCourse.description));
		view.findViewById(R.id.course_home_header).setOnClickListener(this);
		mWaitApprovalButton = view.findViewById(R.id.course_home_wait_approval);
		mWaitJudgeButton = view.findViewById(R.id.course_home_wait_judge);
		mWaitAnswerButton = view.findViewById(R.id.course_home_wait_answer);
		mHteListView = (ListView) view.findViewById(R.id.course_home_hte_list);
		mHteEmptyText = (TextView) view.findViewById(R.id.course_home_hte_empty);
		mNotificationListView = (ListView) view.findViewById(R.id.course_home_notification_list);
		mNotificationEmptyText = (TextView) view.findViewById(R.id.course_home_notification_empty);
		mWeekPager = (ViewPager) view.findViewById(R.id.course_home_week_pager);
		mWeekEmptyText = (TextView) view.findViewById(R.id.course_home_week_empty);
		mPrevButton = (Button) view.findViewById(R.id.prev);
		mNextButton = (Button) view.findViewById(R.id.next);

		mHteAdapter = new HteAdapter();
		mHteListView.setAdapter(mHteAdapter);
		// The adapters are created before loadingData runs, since its answers fill them.
		mHteListView.setOnItemClickListener(new CourseHomeFragment$3(this));
		mNotificationAdapter = new NotificationAdapter();
		mNotificationListView.setAdapter(mNotificationAdapter);
		mNotificationListView.setOnItemClickListener(new CourseHomeFragment$4(this));
		mWeekAdapter = new WeekPagerAdapter();
		mWeekPager.setAdapter(mWeekAdapter);
		mWeekPager.setOnPageChangeListener(new CourseHomeFragment$11(this));
		CourseHomeFragment$10 weekButtons = new CourseHomeFragment$10(this);
		mPrevButton.setOnClickListener(weekButtons);
		mNextButton.setOnClickListener(weekButtons);
		// Hidden until the timetable answer decides from the page count whether they show.
		mPrevButton.setVisibility(View.GONE);
		mNextButton.setVisibility(View.GONE);

		// Without a course nothing loads, because loadingData and its callbacks read mCourse.uid.
		if (mCourse != null) {
			String imageUrl = NPImageTool.getCalculateImageUrl(mCourse.coverUrl, mCoverImage,
					NPImageTool.NPImageType.CourseThum);
			HexImageLoader.loadingImage(imageUrl, mCoverImage, CommonSkinConfig.sharedInstance().getCourseImageId(),
					new CourseHomeFragment$1(this), new CourseHomeFragment$2(this));
			loadingData();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			((MainActivity) getActivity()).mSlidingMenu.showMenu(true);
		} else if (v.getId() == R.id.course_home_header) {
			// The course information opens over the tabs' content; back (its nav button) returns.
			getFragmentManager().beginTransaction().hide(this)
					.add(R.id.home_page_fragment_view_layout, new CourseInfoFragment())
					.addToBackStack(null).commit();
		}
	}

	/** Homework, notifications and the timetable, each on its own. */
	private void loadingData() {
		// The three calls don't depend on each other, and no order of their answers is assumed.
		NPAPIHte.sharedInstance().searchHteSubmissionListForCourseHP(mCourse.uid, new CourseHomeFragment$13(this));
		NPAPINotification.sharedInstance().syncNotification(new NotificationSyncCallback());
		NPAPICourse.sharedInstance().getCourseTable(mCourse.uid, new CourseTableCallback());
	}

	/** Called by $13 when the homework arrived. */
	void showHteList(List<NPHte> list) {
		showRows(mHteAdapter, list, mHteEmptyText);
	}

	/**
	 * Items first, then notify, then the empty text, so isEmpty reflects the new items.
	 */
	private <T> void showRows(ListRowAdapter<T> adapter, List<T> list, TextView emptyText) {
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The shortcut buttons open their pages through $13's listeners. */
	void bindShortcuts(CourseHomeFragment$13 listener) {
		// Called on both homework success and error, so the shortcuts work even when the list
		// failed; until either answer arrives the buttons have no listener.
		mWaitApprovalButton.setOnClickListener(new CourseHomeFragment$13$1(listener));
		mWaitJudgeButton.setOnClickListener(new CourseHomeFragment$13$2(listener));
		mWaitAnswerButton.setOnClickListener(new CourseHomeFragment$13$3(listener));
	}

	void showError(NPError error) {
		// A null error is skipped, and so is one that arrives after the fragment has left its
		// activity.
		if (isAdded() && error != null) {
			loadingDataError(error);
		}
	}

	/**
	 * Static accessors that give other classes of the package reach into private fields.
	 */
	static List access$000(CourseHomeFragment fragment) {
		return fragment.mHteList;
	}

	static NPCourse access$100(CourseHomeFragment fragment) {
		return fragment.mCourse;
	}

	static List access$200(CourseHomeFragment fragment) {
		return fragment.mNotificationList;
	}

	static int access$2000(CourseHomeFragment fragment) {
		return fragment.mWeekIndex;
	}

	/**
	 * Sets the index and returns the new value.
	 */
	static int access$2002(CourseHomeFragment fragment, int index) {
		fragment.mWeekIndex = index;
		return index;
	}

	/**
	 * Returns the index before stepping it: with mWeekIndex at 2, it returns 2 and leaves 3.
	 */
	static int access$2008(CourseHomeFragment fragment) {
		return fragment.mWeekIndex++;
	}

	/**
	 * Returns the old value and then steps back: with mWeekIndex at 2, it returns 2 and leaves 1.
	 */
	static int access$2010(CourseHomeFragment fragment) {
		return fragment.mWeekIndex--;
	}

	static ViewPager access$2100(CourseHomeFragment fragment) {
		return fragment.mWeekPager;
	}

	static Button access$2200(CourseHomeFragment fragment) {
		return fragment.mPrevButton;
	}

	static Button access$2300(CourseHomeFragment fragment) {
		return fragment.mNextButton;
	}

	static List access$2400(CourseHomeFragment fragment) {
		return fragment.mWeekList;
	}

	/** After the sync (or without it, when it fails) the course's notifications come from the store. */
	class NotificationSyncCallback implements NPOnClientCallback<Integer> {
		/**
		 * Both outcomes read the store, so the stored notifications still show when the sync
		 * fails.
		 */
		@Override
		public void onSuccess(Integer count) {
			loadNotifications();
		}

		@Override
		public void onError(NPError error) {
			loadNotifications();
		}

		private void loadNotifications() {
			// mCourse is non-null here, since loadingData only runs with a course.
			NPDBNotification.sharedInstance().getNotificationByCourseId(mCourse.uid, new NotificationCallback());
		}
	}

	class NotificationCallback implements NPOnClientCallback<List<NPNotification>> {
		@Override
		public void onSuccess(List<NPNotification> list) {
			// The store answers later; by then the fragment may have left its activity.
			if (isAdded()) {
				showRows(mNotificationAdapter, list, mNotificationEmptyText);
			}
		}

		@Override
		public void onError(NPError error) {
			// Goes through showError, which checks isAdded itself.
			showError(error);
		}
	}

	/** The sections of all weeks, week by week; the pager opens on the first. */
	class CourseTableCallback implements NPOnClientCallback<List<NPCourseTable>> {
		@Override
		public void onSuccess(List<NPCourseTable> tables) {
			if (!isAdded()) {
				return;
			}
			// Cleared even on a null answer, which then leaves an empty pager and shows the empty
			// text.
			mWeekList.clear();
			if (tables != null) {
				// A copy is sorted, so the list passed in stays untouched.
				List<NPCourseTable> sorted = new ArrayList<NPCourseTable>(tables);
				Collections.sort(sorted, new Comparator<NPCourseTable>() {
					@Override
					public int compare(NPCourseTable a, NPCourseTable b) {
						// A three-way comparison avoids subtraction, which could overflow; weeks
						// with equal dates keep their order, since Collections.sort is stable.
						return a.weekBeginDate < b.weekBeginDate ? -1 : (a.weekBeginDate == b.weekBeginDate ? 0 : 1);
					}
				});
				// Sections of all weeks are flattened in week order. Example: weeks with 2 and 3
				// sections give five pages, 0-1 from the first week and 2-4 from the second. A
				// week with null sections adds none.
				for (NPCourseTable table : sorted) {
					if (table.sections != null) {
						mWeekList.addAll(table.sections);
					}
				}
			}
			// Back to the first page without animation; because of its getItemPosition, the
			// adapter rebuilds every page.
			mWeekIndex = 0;
			mWeekAdapter.notifyDataSetChanged();
			mWeekPager.setCurrentItem(0, false);
			mWeekEmptyText.setVisibility(mWeekList.isEmpty() ? View.VISIBLE : View.GONE);
			// Page 0 has nothing before it, so prev is hidden. Next shows only from two pages up,
			// so a single page hides both buttons.
			mPrevButton.setVisibility(View.GONE);
			mNextButton.setVisibility(mWeekList.size() > 1 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onError(NPError error) {
			showError(error);
		}
	}

	class HteAdapter extends ListRowAdapter<NPHte> {
		HteAdapter() {
			// The adapter is built on mHteList itself.
			super(CourseHomeFragment.this, mHteList, R.layout.course_home_hte_item);
		}

		@Override
		void bindView(View row, int position, NPHte hte) {
			((TextView) row.findViewById(R.id.course_home_hte_name)).setText(hte.name);
			((TextView) row.findViewById(R.id.course_home_hte_count)).setText(
					getResources().getString(R.string.course_home_hte_submitted, hte.submittedStuCount, hte.totalStuCount));
			((TextView) row.findViewById(R.id.course_home_hte_time)).setText(
					NPTimeUtil.timestamp2String(hte.endDateTime, NPTimeUtil.NPDateFormatterType.yyyyMMddHHmm));
		}
	}

	class NotificationAdapter extends ListRowAdapter<NPNotification> {
		NotificationAdapter() {
			super(CourseHomeFragment.this, mNotificationList, R.layout.course_home_notification_item);
		}

		@Override
		void bindView(View row, int position, NPNotification notification) {
			((TextView) row.findViewById(R.id.course_home_notification_title)).setText(notification.title);
			((TextView) row.findViewById(R.id.course_home_notification_time)).setText(
					NPTimeUtil.timestamp2String(notification.createTime, NPTimeUtil.NPDateFormatterType.yyyyMMddHHmm));
		}
	}

	class WeekPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mWeekList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(getActivity()).inflate(R.layout.course_home_week_item, container, false);
			WeekSectionViewHolder holder = new WeekSectionViewHolder(page);
			holder.show(mWeekList.get(position));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key is the page view, so it is removed directly.
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so no
			// page keeps a stale section after the timetable is replaced.
			return POSITION_NONE;
		}
	}

	/** One week section: its name and its HTML content, whose images come from the local cache ($1). */
	class WeekSectionViewHolder {
		TextView nameText;
		TextView contentText;
		/**
		 * Kept so that showContent can render again after an image download.
		 */
		String content;

		WeekSectionViewHolder(View page) {
			nameText = (TextView) page.findViewById(R.id.course_home_week_name);
			contentText = (TextView) page.findViewById(R.id.course_home_week_content);
		}

		void show(NPWeekSection section) {
			nameText.setText(section.name);
			// Null content becomes an empty string, so rendering always has text.
			content = section.content == null ? "" : section.content;
			showContent();
		}

		/** Renders the content again (an image that has arrived in the cache then shows). */
		void showContent() {
			// A new image getter for each render ties image lookups to this holder; no tag handler
			// is passed. When a download finishes, CourseHomeFragment$WeekSectionViewHolder$1$1
			// calls showContent again, and the image, now cached, shows.
			contentText.setText(Html.fromHtml(content, new CourseHomeFragment$WeekSectionViewHolder$1(this), null));
		}
	}
}
