package cn.telnoren.courseteacher.fragment;

import android.widget.RadioGroup;

import com.newport.service.type.NPSexType;

public class ApplyTeachersFragment$2 implements RadioGroup.OnCheckedChangeListener {
    public final ApplyTeachersFragment fragment;

    public ApplyTeachersFragment$2(ApplyTeachersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup sex, int checkID) {
        // 2131558911 is the id of the male radio button
        if (checkID == 2131558911) {
            fragment.sextypex = NPSexType.Male;
        } else {
            fragment.sextypex = NPSexType.Female;
        }
    }
}
