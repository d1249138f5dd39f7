/*
 * Maps the sex radio group's checked button onto the fragment's sextypex field, which is later
 * sent with the teacher application.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.widget.RadioGroup;

import com.newport.service.type.NPSexType;

public class ApplyTeachersFragment$2 implements RadioGroup.OnCheckedChangeListener {
    public final ApplyTeachersFragment fragment;

    public ApplyTeachersFragment$2(ApplyTeachersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup sex, int checkID) {
        // Any checked id other than the male button, including the female one, yields Female.
        if (checkID == R.id.teachers_sex_man) {
            fragment.sextypex = NPSexType.Male;
        } else {
            fragment.sextypex = NPSexType.Female;
        }
    }
}
