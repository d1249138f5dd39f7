/*
 * Builds a course home screen with a bar of five radio-button tabs and swaps five fragments in and
 * out of one shared container. getView inflates the layout and initView wires the buttons, then
 * checks the first tab, which fires onCheckedChanged. That callback maps the checked button id to
 * an index for setTabSelection and recolours every tab's text. setTabSelection creates each
 * fragment the first time its tab is chosen and afterwards only hides and shows it, so every
 * fragment instance lives as long as this manager. The course object from the constructor sits in
 * a static field, read through static accessors and handed to the e-book fragment when that
 * fragment is first created.
 */
package cn.telnoren.courseteacher.uimanager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.base.manage.NPBaseUIManager;
import cn.telnoren.courseteacher.common.base.manage.NPUIManager;
import cn.telnoren.courseteacher.fragment.AskFragment;
import cn.telnoren.courseteacher.fragment.CourseHomeFragment;
import cn.telnoren.courseteacher.fragment.HomeWorkTestFragment;
import cn.telnoren.courseteacher.fragment.StatisticalFragment;

import com.talroro.ebook.fragment.CommonEbookCourseFragment;
import com.talroro.npskinlib.CommonSkinConfig;
import com.newport.service.course.NPCourse;

/**
 * 课程首页管理类 负责fragment切换
 */
public class CourseHomeManager extends NPBaseUIManager implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so every instance of this class and every caller of the static accessors share one
     * course, and each new manager overwrites it.
     */
    private static NPCourse mCourseInfo;
    private RadioGroup mRadioGroup;
    private RadioButton mMainCourseHomeButton;
    private RadioButton mHomeworkTestButton;
    private RadioButton mCourseBookButton;
    private RadioButton mDiscussButton;
    private RadioButton mAnalysisButton;

    /**
     * Each fragment field stays null until its tab is first selected; hideFragments and
     * setTabSelection use null to mean "not yet added to the container".
     */
    private CourseHomeFragment mCourseHomeFragment;
    private HomeWorkTestFragment mHomeWorkTestFragment;
    private AskFragment mAskFragment;
    private CommonEbookCourseFragment mCourseEBookFragment;
    private StatisticalFragment mStatisticalFragment;

    /**
     * Same activity as mActivity, cast once so the support fragment manager is at hand for every
     * tab switch.
     */
    private FragmentActivity myActivity;

    /**
     * The activity must be a FragmentActivity and object must be an NPCourse, or the casts below
     * throw ClassCastException.
     */
    public CourseHomeManager(Activity activity, NPUIManager pManager, Object object) {
        super(activity, pManager);
        mCourseInfo = (NPCourse) object;
        myActivity = (FragmentActivity) mActivity;
    }

    @Override
    public View getView() {
        // Inflates with no parent, so the caller decides where the returned view is attached.
        View view = mInflater.inflate(R.layout.ui_course_home, null);
        initView(view);
        mAnalyticsPageName = CourseHomeManager.this.getClass().getName();
        // Runs only after initView, so the first tab is already checked and its fragment
        // transaction already committed when onResume is called.
        onResume();
        return view;
    }

    private void initView(View view) {
        mRadioGroup = (RadioGroup) view.findViewById(R.id.home_tabgroup);
        mMainCourseHomeButton = (RadioButton) view.findViewById(R.id.home_tab_main_course);
        mHomeworkTestButton = (RadioButton) view.findViewById(R.id.home_tab_work);
        mCourseBookButton = (RadioButton) view.findViewById(R.id.home_tab_book);
        mDiscussButton = (RadioButton) view.findViewById(R.id.home_tab_topic);
        mAnalysisButton = (RadioButton) view.findViewById(R.id.home_tab_analys);
        // Every tab gets the same background from the shared skin config; only text colour marks
        // the checked tab.
        mMainCourseHomeButton.setBackgroundResource(CommonSkinConfig.sharedInstance().courseHomeTabDrawable);
        mHomeworkTestButton.setBackgroundResource(CommonSkinConfig.sharedInstance().courseHomeTabDrawable);
        mCourseBookButton.setBackgroundResource(CommonSkinConfig.sharedInstance().courseHomeTabDrawable);
        mDiscussButton.setBackgroundResource(CommonSkinConfig.sharedInstance().courseHomeTabDrawable);
        mAnalysisButton.setBackgroundResource(CommonSkinConfig.sharedInstance().courseHomeTabDrawable);
        // The listener is registered before the first child is checked, so checking it calls
        // onCheckedChanged and opens tab 0; with the order swapped, no fragment would be shown at
        // start.
        mRadioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids that match no case do nothing: no transaction is started and no colours change.
        switch (checkedId) {
            // Each case passes a fixed index to setTabSelection, then gives the checked colour to
            // its own button and the unchecked colour to the other four, so the button order in
            // each case differs but the result is always one highlighted tab.
            case R.id.home_tab_main_course:
                setTabSelection(0);
                mMainCourseHomeButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabcheckedTextColor);
                mHomeworkTestButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mCourseBookButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mDiscussButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mAnalysisButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                break;
            case R.id.home_tab_work:
                setTabSelection(1);
                mHomeworkTestButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabcheckedTextColor);
                mMainCourseHomeButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mCourseBookButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mDiscussButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mAnalysisButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                break;
            // Example: tapping the book tab gives index 2; the first time, a
            // CommonEbookCourseFragment is created and added, and later taps only show that same
            // fragment again.
            case R.id.home_tab_book:
                setTabSelection(2);
                mCourseBookButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabcheckedTextColor);
                mHomeworkTestButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mMainCourseHomeButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mDiscussButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mAnalysisButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                break;
            case R.id.home_tab_topic:
                setTabSelection(3);
                mDiscussButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabcheckedTextColor);
                mHomeworkTestButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mCourseBookButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mMainCourseHomeButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mAnalysisButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                break;
            case R.id.home_tab_analys:
                setTabSelection(4);
                mAnalysisButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabcheckedTextColor);
                mHomeworkTestButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mCourseBookButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mDiscussButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                mMainCourseHomeButton.setTextColor(CommonSkinConfig.sharedInstance().courseHomeTabUncheckedTextColor);
                break;
        }
    }

    /**
     * A single transaction hides every fragment created so far and then adds or shows the chosen
     * one, so at most one fragment is visible after the commit.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = myActivity.getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mCourseHomeFragment == null) {
                    mCourseHomeFragment = new CourseHomeFragment();
                    // Added on first use, with no later remove or replace, so the fragment and its
                    // view state persist across tab switches.
                    transaction.add(R.id.home_page_fragment_view_layout, mCourseHomeFragment);
                } else {
                    transaction.show(mCourseHomeFragment);
                }
                break;
            case 1:
                if (mHomeWorkTestFragment == null) {
                    mHomeWorkTestFragment = new HomeWorkTestFragment();
                    transaction.add(R.id.home_page_fragment_view_layout, mHomeWorkTestFragment);
                } else {
                    transaction.show(mHomeWorkTestFragment);
                }
                break;
            case 2:
                if (mCourseEBookFragment == null) {
                    // Receives whatever the static course field holds when this tab is first
                    // opened; later setmCourseInfo calls do not change the reference already
                    // handed to this fragment.
                    mCourseEBookFragment = new CommonEbookCourseFragment(mCourseInfo);
                    transaction.add(R.id.home_page_fragment_view_layout, mCourseEBookFragment);
                } else {
                    transaction.show(mCourseEBookFragment);
                }
                break;
            case 3:
                if (mAskFragment == null) {
                    mAskFragment = new AskFragment();
                    transaction.add(R.id.home_page_fragment_view_layout, mAskFragment);
                } else {
                    transaction.show(mAskFragment);
                }
                break;
            case 4:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new StatisticalFragment();
                    transaction.add(R.id.home_page_fragment_view_layout, mStatisticalFragment);
                } else {
                    transaction.show(mStatisticalFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment views
        // change on a later pass of the main thread.
        transaction.commit();
    }

    /**
     * Also hides the fragment about to be shown; the show queued after it in the same transaction
     * leaves that one visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mCourseHomeFragment != null) {
            transaction.hide(mCourseHomeFragment);
        }
        if (mHomeWorkTestFragment != null) {
            transaction.hide(mHomeWorkTestFragment);
        }
        if (mAskFragment != null) {
            transaction.hide(mAskFragment);
        }
        if (mCourseEBookFragment != null) {
            transaction.hide(mCourseEBookFragment);
        }
        if (mStatisticalFragment != null) {
            transaction.hide(mStatisticalFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the course_data id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.course_data:
                // Pauses this manager before MainActivity's sliding menu is shown, and mActivity
                // must be a MainActivity for the cast on the next line.
                onPause();
                ((MainActivity)mActivity).mSlidingMenu.showMenu(true);
                break;
        }
    }

    /**
     * Returns the shared static course, null until some constructor or setmCourseInfo has stored
     * one.
     */
    public static NPCourse getmCourseInfo() {
        return mCourseInfo;
    }

    /**
     * Replaces the course for every instance at once; fragments that have already been created
     * keep the course they were built with.
     */
    public static void setmCourseInfo(NPCourse mCourseInfo) {
        CourseHomeManager.mCourseInfo = mCourseInfo;
    }

}
