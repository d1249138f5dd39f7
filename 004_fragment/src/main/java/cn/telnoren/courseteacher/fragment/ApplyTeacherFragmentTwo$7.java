/*
 * Handles the female item of a sex action sheet. It writes the localized female label into the
 * access$300 view.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import com.talroro.control.slidepopuplist.ActionSheetDialog;
import com.newport.service.type.NPSexType;

public class ApplyTeacherFragmentTwo$7 implements ActionSheetDialog.OnSheetItemClickListener {
    public final ApplyTeacherFragmentTwo fragment;

    public ApplyTeacherFragmentTwo$7(ApplyTeacherFragmentTwo $receiver) {
        this.fragment = $receiver;
    }

    public void onClick(int which) {
        ApplyTeacherFragmentTwo.access$300(this.fragment).setText(this.fragment.getActivity().getResources().getString(R.string.sex_female));
        // The public sextypex field is assigned directly rather than through an access$ method.
        this.fragment.sextypex = NPSexType.Female;
    }
}
