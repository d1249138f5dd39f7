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
import com.newport.service.Dictionary.NPLocale;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker of the teacher application (written for the missing outer class of
 * LocalListFragment$3/$4), in LocalListActivity: the cities are synced from the server
 * (syncLocales) into the local store, then listed from it (searchLocalesList). A failed load
 * offers to retry ($3, with the same sources) or to leave ($4). A row answers RESULT_OK with the
 * extras cityId and cityName.
 */
public class LocalListFragment extends NPBaseListFragment {

	public static final String EXTRA_CITY_ID = "cityId";
	public static final String EXTRA_CITY_NAME = "cityName";

	private List<NPLocale> mLocaleList = new ArrayList<NPLocale>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teach_pick_list, container, false);
		mAnalyticsPageName = getClass().getName();
		setNavitationBar(view, getResources().getString(R.string.choose_city_title),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
		initNetworkAndProgressView(view);
		initListView(view, new LocaleAdapter());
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
			NPAPIDictionary.sharedInstance().syncLocales(new SyncCallback());
		}
		if (fromDb) {
			NPDBDictionary.sharedInstance().searchLocalesList(new LocalesCallback());
		}
	}

	static void access$200(LocalListFragment fragment, boolean fromServer, boolean fromDb) {
		fragment.loadingData(fromServer, fromDb);
	}

	/** Retry ($3) or leave ($4) after a failed load. */
	private void showRetryDialog(NPError error, boolean fromServer, boolean fromDb) {
		loadingDataSucceed();
		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getResources().getString(R.string.teach_load_failed))
				.setContentText(error == null ? "" : error.userTipMessage)
				.setConfirmText(getResources().getString(R.string.teach_retry))
				.setConfirmClickListener(new LocalListFragment$3(this, fromServer, fromDb))
				.showCancelButton(true)
				.setCancelText(getResources().getString(R.string.teach_leave))
				.setCancelClickListener(new LocalListFragment$4(this))
				.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof NPLocale) {
			Intent data = new Intent();
			data.putExtra(EXTRA_CITY_ID, ((NPLocale) item).uid);
			data.putExtra(EXTRA_CITY_NAME, ((NPLocale) item).name);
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

	class LocalesCallback implements NPOnClientCallback<List<NPLocale>> {
		@Override
		public void onSuccess(List<NPLocale> list) {
			if (!isAdded()) {
				return;
			}
			mLocaleList.clear();
			if (list != null) {
				mLocaleList.addAll(list);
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

	class LocaleAdapter extends NPBaseAdapter {
		@Override
		public int getCount() {
			return mLocaleList.size();
		}

		@Override
		public NPLocale getItem(int position) {
			return mLocaleList.get(position);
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
