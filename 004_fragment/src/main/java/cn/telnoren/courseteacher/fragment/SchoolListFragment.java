package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telnoren.courseteacher.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIDictionary;
import com.talroro.db.NPDBDictionary;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPSchool;

import java.util.List;

/**
 * The university picker of the teacher application, in SchoolListActivity, for the city of the extra cityId: the schools
 * are synced from the server (syncSchools) into the local store, then the city's are listed from
 * it (searchSchoolListByLocaleId). A failed load offers to retry ($3, with the same sources) or to
 * leave ($4). A row answers RESULT_OK with the extras schoolId and schoolName.
 */
public class SchoolListFragment extends SyncedPickListFragment<NPSchool> {

	public static final String EXTRA_SCHOOL_ID = "schoolId";
	public static final String EXTRA_SCHOOL_NAME = "schoolName";

	private long mCityId;

	public SchoolListFragment() {
		super(NPSchool.class, R.string.choose_university_title, EXTRA_SCHOOL_ID, EXTRA_SCHOOL_NAME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCityId = getActivity().getIntent().getLongExtra("cityId", 0);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	long idOf(NPSchool item) {
		return item.uid;
	}

	@Override
	String nameOf(NPSchool item) {
		return item.name;
	}

	@Override
	void sync(NPOnClientCallback<Integer> callback) {
		NPAPIDictionary.sharedInstance().syncSchools(callback);
	}

	@Override
	void search(NPOnClientCallback<List<NPSchool>> callback) {
		NPDBDictionary.sharedInstance().searchSchoolListByLocaleId(mCityId, callback);
	}

	@Override
	SweetAlertDialog.OnSweetClickListener retryListener(boolean fromServer, boolean fromDb) {
		return new SchoolListFragment$3(this, fromServer, fromDb);
	}

	@Override
	SweetAlertDialog.OnSweetClickListener leaveListener() {
		return new SchoolListFragment$4(this);
	}

	static void access$200(SchoolListFragment fragment, boolean fromServer, boolean fromDb) {
		fragment.loadingData(fromServer, fromDb);
	}
}
