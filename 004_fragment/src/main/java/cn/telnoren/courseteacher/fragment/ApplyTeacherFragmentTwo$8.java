/*
 * Handles the male item of a sex action sheet. It puts the localized male label into the
 * access$300 view.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import com.talroro.control.slidepopuplist.ActionSheetDialog;
import com.newport.service.type.NPSexType;

public class ApplyTeacherFragmentTwo$8 implements ActionSheetDialog.OnSheetItemClickListener {
    public final ApplyTeacherFragmentTwo fragment;

    public ApplyTeacherFragmentTwo$8(ApplyTeacherFragmentTwo $receiver) {
        this.fragment = $receiver;
    }

    public void onClick(int which) {
        ApplyTeacherFragmentTwo.access$300(this.fragment).setText(this.fragment.getActivity().getResources().getString(R.string.sex_male));
        // Sets sextypex to NPSexType.Male, and the which index is not used.
        this.fragment.sextypex = NPSexType.Male;
    }
}
