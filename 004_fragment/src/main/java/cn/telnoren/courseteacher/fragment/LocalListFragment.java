package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIDictionary;
import com.talroro.db.NPDBDictionary;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPLocale;

import java.util.List;

/**
 * The city picker of the teacher application, in LocalListActivity: the cities are synced from the server
 * (syncLocales) into the local store, then listed from it (searchLocalesList). A failed load
 * offers to retry ($3, with the same sources) or to leave ($4). A row answers RESULT_OK with the
 * extras cityId and cityName.
 */
public class LocalListFragment extends SyncedPickListFragment<NPLocale> {

	public static final String EXTRA_CITY_ID = "cityId";
	public static final String EXTRA_CITY_NAME = "cityName";

	public LocalListFragment() {
		super(NPLocale.class, R.string.choose_city_title, EXTRA_CITY_ID, EXTRA_CITY_NAME);
	}

	@Override
	long idOf(NPLocale item) {
		return item.uid;
	}

	@Override
	String nameOf(NPLocale item) {
		return item.name;
	}

	@Override
	void sync(NPOnClientCallback<Integer> callback) {
		NPAPIDictionary.sharedInstance().syncLocales(callback);
	}

	@Override
	void search(NPOnClientCallback<List<NPLocale>> callback) {
		NPDBDictionary.sharedInstance().searchLocalesList(callback);
	}

	@Override
	SweetAlertDialog.OnSweetClickListener retryListener(boolean fromServer, boolean fromDb) {
		return new LocalListFragment$3(this, fromServer, fromDb);
	}

	@Override
	SweetAlertDialog.OnSweetClickListener leaveListener() {
		return new LocalListFragment$4(this);
	}

	static void access$200(LocalListFragment fragment, boolean fromServer, boolean fromDb) {
		fragment.loadingData(fromServer, fromDb);
	}
}
