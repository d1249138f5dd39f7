/*
 * Screen where a user applies for teacher identity by entering a name, an ID number, a sex and a
 * school picked from an autocomplete list. onCreateView inflates the layout, injects the annotated
 * views and wires the list and radio listeners, then loadingData starts a server school sync
 * behind a loading HUD. The listeners write mSelectedSchoolId and sextypex, which onClick reads
 * when the next-step button submits through NPAPIUser with the ApplyTeachersFragment$6 callback.
 * The back button instead asks whether to log out.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.utils.applyteachers.SearchAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIDictionary;
import com.talroro.api.NPAPIUser;
import com.talroro.db.NPDBDictionary;
import com.talroro.pay.R;
import com.talroro.utilitys.regex.NPRegexIdCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.newport.service.Dictionary.NPSchool;
import com.newport.service.type.NPSexType;

import info.wangchen.simplehud.SimpleHUD;

import java.util.List;

/**
 * 申请认证教师信息界面
 */
public class ApplyTeachersFragment extends NPBaseFragment {

    public static final long serialVersionUID = 0;

    @ViewInject(R.id.teachers_sex_group)
    private RadioGroup mRadipGroup;
    @ViewInject(R.id.teachers_sex_man)
    private RadioButton mCheckMan;
    @ViewInject(R.id.teachers_sex_woman)
    private RadioButton mCheckWoMan;
    @ViewInject(R.id.teachers_name)
    private EditText mTeacherName;
    @ViewInject(R.id.teacher_id_card)
    private EditText mTeacherIDcard;
    /**
     * Package-private so ApplyTeachersFragment$1 can write the chosen school name into it.
     */
    @ViewInject(R.id.autocomplete_cityview)
    AutoCompleteTextView mAutoTextView;

    @ViewInject(R.id.select_school_ly)
    private RelativeLayout mSchoolLayout;

    /**
     * Zero means no school has been chosen, and onClick refuses to submit until a pick from the
     * list sets a positive uid. Typing in the box alone never changes it.
     */
    long mSelectedSchoolId = 0;

    /**
     * Stays null until a radio button is checked, and is passed as is to applyForTeacherIdentity.
     */
    public NPSexType sextypex = null;

    List<NPSchool> mSchoolList;

    /**
     * Read by ApplyTeachersFragment$1, which looks up the clicked school in its mObjects by list
     * position.
     */
    public SearchAdapter mAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View llayout;
        llayout =
                inflater.inflate(R.layout.olui_apply_for_teachers_identity, container, false);
        // Injection must run before initview, because initview uses the @ViewInject fields and
        // they are null until then.
        ViewUtils.inject(this, llayout);
        initview(llayout);

        return llayout;
    }

    private void initview(View llayout) {

        mAnalyticsPageName = this.getClass().getName();
        setNavitationBar(llayout, getResources().getString(R.string.txt_title_bar_for_apply_teacher_identity),
                getResources().getString(R.string.title_back_button),
                getResources().getString(R.string.txt_next_step));
        // Suggestions appear after a single typed character.
        mAutoTextView.setThreshold(1);
        mAutoTextView.setOnItemClickListener(new ApplyTeachersFragment$1(this));
        mRadipGroup.setOnCheckedChangeListener(new ApplyTeachersFragment$2(this));
        // Only the server path is requested on first show; the local database path is not.
        loadingData(true, false);
    }

    /**
     * Shows the loading HUD, then starts the server sync, the database search, or both, passing
     * each a listener that holds this fragment. With both flags false, only the HUD is shown.
     */
    final void loadingData(boolean isFromServer, boolean isFromDb) {

        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(
                R.string.txt_loading_information), false);
        if (isFromServer) {
            NPAPIDictionary.sharedInstance().syncSchools(new ApplyTeachersFragment$3(this));
        }

        if (isFromDb) {
            NPDBDictionary.sharedInstance().searchSchoolList(new ApplyTeachersFragment$4(this));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button: asks for confirmation, and only the confirm action in
            // ApplyTeachersFragment$5 logs out. Passing a null cancel listener leaves the
            // library's default cancel handling.
            case R.id.navitationLeftTextBut:
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(
                                (String) getActivity().getResources().getText(
                                        R.string.txt_warning_for_logout))
                        .setContentText(
                                getActivity().getResources().getString(
                                        R.string.txt_do_you_want_to_loginout_utilization))
                        .setConfirmText(
                                (String) getActivity().getResources().getText(R.string.txt_yes))
                        .setConfirmClickListener(new ApplyTeachersFragment$5(this))
                        .showCancelButton(true)
                        .setCancelText(
                                getActivity().getResources().getString(R.string.txt_cancel_button))
                        .setCancelClickListener(null).show();
                break;
            // Next step: checks the name, then the ID number, then the school, and stops at the
            // first failure with a toast.
            case R.id.navitationRightTextBut:// 提交教师信息

                // The name is not trimmed, so a name made only of spaces passes this check and is
                // submitted as typed.
                if (mTeacherName.getText().toString() == null || mTeacherName.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.ttx_toast_tip_tips_input_user_name),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ID number is trimmed for validation, and the trimmed text is what gets
                // submitted.
                if (!NPRegexIdCheck.IDCardValidate(mTeacherIDcard.getText().toString().trim())) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.ttx_toast_tip_input_user_id_number_correctly),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // A positive id exists only after a pick from the suggestion list, so a school
                // name that was typed but not picked is rejected here.
                if (mSelectedSchoolId > 0) {
                    NPAPIUser.sharedInstance().applyForTeacherIdentity(
                            mTeacherName.getText().toString(),
                            mTeacherIDcard.getText().toString().trim(), sextypex, mSelectedSchoolId,
                            new ApplyTeachersFragment$6(this));
                } else {
                    // 必须选择学校否则不能提交
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.ttx_toast_tips_select_school),
                            Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }

}
