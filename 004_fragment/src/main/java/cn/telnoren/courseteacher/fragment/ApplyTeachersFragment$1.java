/*
 * Handles a pick from the school autocomplete list. The tapped position indexes the fragment's
 * adapter objects. The school's name fills the text box, and its uid becomes the selected school
 * id that is checked on submit.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.newport.service.Dictionary.NPSchool;

public class ApplyTeachersFragment$1 implements AdapterView.OnItemClickListener {
    public final ApplyTeachersFragment fragment;

    public ApplyTeachersFragment$1(ApplyTeachersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NPSchool schoolmodel = (NPSchool) fragment.mAdapter.mObjects.get(position);
        fragment.mAutoTextView.setText(schoolmodel.name);
        fragment.mSelectedSchoolId = schoolmodel.uid;
    }
}
