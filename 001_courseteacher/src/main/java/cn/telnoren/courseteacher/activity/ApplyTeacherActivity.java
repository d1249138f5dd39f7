package cn.telnoren.courseteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.CommonHelper;
import cn.telnoren.courseteacher.fragment.ApplyTeacherFragmentTwo;
import cn.telnoren.courseteacher.fragment.ApplyTeachersFragment;
import cn.telnoren.courseteacher.fragment.LocalListFragment;
import cn.telnoren.courseteacher.fragment.SchoolListFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.control.crop.Crop;

/**
 * Host of the teacher application: ApplyTeachersFragment (name,
 * ID number, sex, school from the suggestions; it gives way to ApplySuccessFragment once sent), or
 * with the extra EXTRA_VERSION = 2 ApplyTeacherFragmentTwo (ID photos, city and university
 * pickers). The pickers and the photo steps answer here: the city (LocalListActivity, 9002) and
 * the university (SchoolListActivity, 9003) go into the fragment's fields, an album photo is
 * cropped square (beginCrop), the crop and a camera photo are uploaded (handleCrop, setCropImg).
 */
public class ApplyTeacherActivity extends NPBaseActionBarActivity {

	public static final String EXTRA_VERSION = "version";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			Fragment fragment = getIntent().getIntExtra(EXTRA_VERSION, 1) == 2 ? new ApplyTeacherFragmentTwo()
					: new ApplyTeachersFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.teach_fragment_container, fragment).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.teach_fragment_container);
		if (!(current instanceof ApplyTeacherFragmentTwo)) {
			return;
		}
		ApplyTeacherFragmentTwo fragment = (ApplyTeacherFragmentTwo) current;
		// A request the fragment started itself comes with its index in the upper bits.
		int code = requestCode & 0xffff;
		if (code == Crop.REQUEST_CROP) {
			fragment.handleCrop(resultCode, data);
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (code == 9002) {
			fragment.mCityId = data.getLongExtra(LocalListFragment.EXTRA_CITY_ID, 0);
			fragment.mTextSchoollocal.setText(data.getStringExtra(LocalListFragment.EXTRA_CITY_NAME));
			// The university belongs to the city chosen before.
			fragment.mSchoolId = 0;
			fragment.mTextUniversity.setText("");
		} else if (code == 9003) {
			fragment.mSchoolId = data.getLongExtra(SchoolListFragment.EXTRA_SCHOOL_ID, 0);
			fragment.mTextUniversity.setText(data.getStringExtra(SchoolListFragment.EXTRA_SCHOOL_NAME));
		} else if (code == CommonHelper.PHOTOBUM && data.getData() != null) {
			fragment.beginCrop(data.getData());
		} else if (code == ApplyTeacherFragmentTwo.PICK_FROM_CAMERA) {
			fragment.setCropImg(data);
		}
	}
}
