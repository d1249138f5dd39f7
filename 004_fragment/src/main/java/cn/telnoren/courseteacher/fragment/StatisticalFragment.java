/*
 * A statistics screen that switches between two child fragments using a two-button radio group
 * under a skinned top bar. onCreateView inflates the layout and injects the annotated views, then
 * initView styles the bar and buttons from shared config singletons and checks the first radio
 * button. Each check change runs setTabSelection, which hides any existing child and then adds or
 * shows the chosen one in fragContainer, reusing children found by their class-name tag.
 * onCheckedChanged also colors the checked button's text white and resets the other to the
 * unchecked color.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.pay.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
* 统计
*/
public class StatisticalFragment extends NPBaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreateView.
     */
    @ViewInject(R.id.statistcalLayout)
    private View mTab; //标签一层

    @ViewInject(R.id.radioGroup)
    private RadioGroup mRadioGroup;

    public Activity mMainActivity;
    @ViewInject(R.id.statescalRb)
    private RadioButton mResults;
    /**
     * Child fragment references stay null until setTabSelection creates one or finds it by tag.
     */
    private StatiscalResutlsFragment mResutlsFragment;
    @ViewInject(R.id.knewledgeBaseRb)
    private RadioButton mKonwledge;
    private StatiscalKonwLedgeFragment mKonwledgeFragment;
    @ViewInject(R.id.fragContainer)
    private View mContainer; //内容容器

    public StatisticalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistical, container,
                false);
        // Injection must happen before initView, which reads mResults, mKonwledge and mRadioGroup
        // and would hit null fields otherwise.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {

        this.mAnalyticsPageName = this.getClass().getName();

        RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        topLayout.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        ImageButton leftBut = (ImageButton) view.findViewById(R.id.navitationLeftBut);
        leftBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).mSlidingMenu.showMenu(true);
            }
        });

        // Both buttons start with the unchecked text color; onCheckedChanged switches the selected
        // one to white.
        mResults.setBackgroundResource(NPCourseTeacherConfiger.sharedInstance().courseHome_stational_drawable);
        mKonwledge.setBackgroundResource(NPCourseTeacherConfiger.sharedInstance().courseHome_stational_right_drawable);

        mResults.setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_actionbar_unchencked_text_color);
        mKonwledge.setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_actionbar_unchencked_text_color);

        // The listener is set before the first child is checked, so that call reaches
        // onCheckedChanged and loads tab 0 on first display.
        mRadioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // When the child manager already holds these fragments but the fields are null, the lookup
        // by the same tag used in add reuses them instead of adding a second copy.
        if (mResutlsFragment == null) {
            mResutlsFragment = (StatiscalResutlsFragment) getChildFragmentManager()
                    .findFragmentByTag(StatiscalResutlsFragment.class.getName());
        }
        if (mKonwledgeFragment == null) {
            mKonwledgeFragment = (StatiscalKonwLedgeFragment) getChildFragmentManager()
                    .findFragmentByTag(StatiscalKonwLedgeFragment.class.getName());
        }
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Index 0 is the results tab and 1 the knowledge tab; any other value only hides both
        // children before the commit.
        switch (index) {
            case 0:
                // The first selection of a tab adds a new fragment; later selections just show the
                // hidden instance, so its views and state are kept.
                if (mResutlsFragment == null) {
                    // 如果mResutlsFragment为空，则创建一个并添加到界面上
                    mResutlsFragment = new StatiscalResutlsFragment();
                    transaction.add(R.id.fragContainer, mResutlsFragment, StatiscalResutlsFragment.class.getName());
                } else {
                    // 如果mResutlsFragment不为空，则直接将它显示出来
                    transaction.show(mResutlsFragment);
                }
                break;
            case 1:
                if (mKonwledgeFragment == null) {
                    // 如果mKonwledgeFragment为空，则创建一个并添加到界面上
                    mKonwledgeFragment = new StatiscalKonwLedgeFragment();
                    transaction.add(R.id.fragContainer, mKonwledgeFragment, StatiscalKonwLedgeFragment.class.getName());
                } else {
                    // 如果mKonwledgeFragment不为空，则直接将它显示出来
                    transaction.show(mKonwledgeFragment);
                }
                break;
        }
        // All hides and the add or show go into one transaction, so the switch is committed
        // together.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A tab never opened has no fragment yet, so there is nothing to hide.
        if (mResutlsFragment != null) {
            transaction.hide(mResutlsFragment);
        }
        if (mKonwledgeFragment != null) {
            transaction.hide(mKonwledgeFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left navigation button's id is handled, opening the sliding menu of the hosting
        // MainActivity; other ids are ignored.
        switch (v.getId()) {
            case R.id.navitationLeftBut:
                ((MainActivity) getActivity()).mSlidingMenu.showMenu(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking knewledgeBaseRb calls setTabSelection(1), which hides the results
        // fragment and shows or adds the knowledge fragment, then turns the knowledge text white
        // and the results text back to the unchecked color.
        switch (checkedId) {
            case R.id.statescalRb:
                setTabSelection(0);
                mResults.setTextColor(this.getResources().getColor(R.color.white));
                mKonwledge.setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_actionbar_unchencked_text_color);
                break;
            case R.id.knewledgeBaseRb:
                setTabSelection(1);
                mKonwledge.setTextColor(this.getResources().getColor(R.color.white));
                mResults.setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_actionbar_unchencked_text_color);
                break;
        }
    }
}
