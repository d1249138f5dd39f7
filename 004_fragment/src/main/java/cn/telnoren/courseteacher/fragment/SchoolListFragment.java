package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIDictionary;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.db.NPDBDictionary;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPSchool;

import java.util.ArrayList;
import java.util.List;

/**
 * The university picker of the teacher application (written for the missing outer class of
 * SchoolListFragment$3/$4), in SchoolListActivity, for the city of the extra cityId: the schools
 * are synced from the server (syncSchools) into the local store, then the city's are listed from
 * it (searchSchoolListByLocaleId). A failed load offers to retry ($3, with the same sources) or to
 * leave ($4). A row answers RESULT_OK with the extras schoolId and schoolName.
 */
public class SchoolListFragment extends NPBaseListFragment {

	public static final String EXTRA_SCHOOL_ID = "schoolId";
	public static final String EXTRA_SCHOOL_NAME = "schoolName";

	private List<NPSchool> mSchoolList = new ArrayList<NPSchool>();
	private long mCityId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teach_pick_list, container, false);
		mAnalyticsPageName = getClass().getName();
		mCityId = getActivity().getIntent().getLongExtra("cityId", 0);
		setNavitationBar(view, getResources().getString(R.string.choose_university_title),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
		initNetworkAndProgressView(view);
		initListView(view, new SchoolAdapter());
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			backClick(v);
		}
	}

	@Override
	public void loadingDataList() {
		loadingData(true, false);
	}

	private void loadingData(boolean fromServer, boolean fromDb) {
		loadingDataBegin();
		if (fromServer) {
			NPAPIDictionary.sharedInstance().syncSchools(new SyncCallback());
		}
		if (fromDb) {
			NPDBDictionary.sharedInstance().searchSchoolListByLocaleId(mCityId, new SchoolsCallback());
		}
	}

	static void access$200(SchoolListFragment fragment, boolean fromServer, boolean fromDb) {
		fragment.loadingData(fromServer, fromDb);
	}

	/** Retry ($3) or leave ($4) after a failed load. */
	private void showRetryDialog(NPError error, boolean fromServer, boolean fromDb) {
		loadingDataSucceed();
		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getResources().getString(R.string.teach_load_failed))
				.setContentText(error == null ? "" : error.userTipMessage)
				.setConfirmText(getResources().getString(R.string.teach_retry))
				.setConfirmClickListener(new SchoolListFragment$3(this, fromServer, fromDb))
				.showCancelButton(true)
				.setCancelText(getResources().getString(R.string.teach_leave))
				.setCancelClickListener(new SchoolListFragment$4(this))
				.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof NPSchool) {
			Intent data = new Intent();
			data.putExtra(EXTRA_SCHOOL_ID, ((NPSchool) item).uid);
			data.putExtra(EXTRA_SCHOOL_NAME, ((NPSchool) item).name);
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}

	class SyncCallback implements NPOnClientCallback<Integer> {
		@Override
		public void onSuccess(Integer count) {
			if (isAdded()) {
				loadingData(false, true);
			}
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				showRetryDialog(error, true, false);
			}
		}
	}

	class SchoolsCallback implements NPOnClientCallback<List<NPSchool>> {
		@Override
		public void onSuccess(List<NPSchool> list) {
			if (!isAdded()) {
				return;
			}
			mSchoolList.clear();
			if (list != null) {
				mSchoolList.addAll(list);
			}
			loadingDataSucceed();
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				showRetryDialog(error, false, true);
			}
		}
	}

	class SchoolAdapter extends NPBaseAdapter {
		@Override
		public int getCount() {
			return mSchoolList.size();
		}

		@Override
		public NPSchool getItem(int position) {
			return mSchoolList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teach_simple_list_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.teach_simple_item_text)).setText(getItem(position).name);
			return convertView;
		}
	}
}
