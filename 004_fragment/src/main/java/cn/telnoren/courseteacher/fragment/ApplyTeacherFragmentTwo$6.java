/*
 * Handles the primary-school item of an action sheet, with the same steps as the middle-school
 * listener. It uses the primary-school label and NPSchoolType.PrimarySchool, shows the access$100
 * view, and hides mTextUniversity.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import cn.telnoren.courseteacher.R;
import com.talroro.control.slidepopuplist.ActionSheetDialog;
import com.newport.service.type.NPSchoolType;

public class ApplyTeacherFragmentTwo$6 implements ActionSheetDialog.OnSheetItemClickListener {
    public final ApplyTeacherFragmentTwo fragment;

    public ApplyTeacherFragmentTwo$6(ApplyTeacherFragmentTwo $receiver) {
        this.fragment = $receiver;
    }

    /**
     * The which index is ignored, so this listener only ever means primary school.
     */
    public void onClick(int which) {
        ApplyTeacherFragmentTwo.access$000(this.fragment).setText(this.fragment.getActivity().getResources().getString(R.string.school_type_primary));
        ApplyTeacherFragmentTwo.access$100(this.fragment).setVisibility(View.VISIBLE);
        this.fragment.mTextUniversity.setVisibility(View.GONE);
        // Passes the fragment and the chosen school type to access$202.
        ApplyTeacherFragmentTwo.access$202(this.fragment, NPSchoolType.PrimarySchool);
    }
}
