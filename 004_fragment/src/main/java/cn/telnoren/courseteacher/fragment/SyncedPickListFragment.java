/*
 * Loads a picker in two steps: loadingDataList starts sync with a SyncCallback, and a successful
 * sync runs search with an ItemsCallback. The two flags of loadingData pick which step runs, so a
 * retry can restart at either one. A failure at either step shows a warning dialog whose retry
 * listener is built with the flags of the step that failed.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.List;

/**
 * A picker whose rows are synced from the server into the local store, then listed from it
 * (LocalListFragment, SchoolListFragment). A failed step offers to retry it (the picker's $3, with
 * the same sources) or to leave ($4).
 */
public abstract class SyncedPickListFragment<T> extends PickListFragment<T> {

	SyncedPickListFragment(Class<T> itemClass, int titleId, String idExtra, String nameExtra) {
		super(itemClass, titleId, idExtra, nameExtra);
	}

	abstract void sync(NPOnClientCallback<Integer> callback);

	abstract void search(NPOnClientCallback<List<T>> callback);

	abstract SweetAlertDialog.OnSweetClickListener retryListener(boolean fromServer, boolean fromDb);

	abstract SweetAlertDialog.OnSweetClickListener leaveListener();

	@Override
	public void loadingDataList() {
		// Starts with the sync step only; the search follows from SyncCallback's success.
		loadingData(true, false);
	}

	/**
	 * loadingDataBegin runs for each step, including the search started from SyncCallback.
	 */
	void loadingData(boolean fromServer, boolean fromDb) {
		loadingDataBegin();
		if (fromServer) {
			sync(new SyncCallback());
		}
		if (fromDb) {
			search(new ItemsCallback());
		}
	}

	@Override
	void onItemsError(NPError error) {
		// A failed search retries only the search (fromDb true, fromServer false).
		showRetryDialog(error, false, true);
	}

	private void showRetryDialog(NPError error, boolean fromServer, boolean fromDb) {
		// Ends the loading state before the dialog asks whether to retry.
		loadingDataSucceed();
		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getResources().getString(R.string.teach_load_failed))
				.setContentText(error == null ? "" : error.userTipMessage)
				.setConfirmText(getResources().getString(R.string.teach_retry))
				.setConfirmClickListener(retryListener(fromServer, fromDb))
				.showCancelButton(true)
				.setCancelText(getResources().getString(R.string.teach_leave))
				.setCancelClickListener(leaveListener())
				.show();
	}

	class SyncCallback implements NPOnClientCallback<Integer> {
		@Override
		public void onSuccess(Integer count) {
			// The count is unused; success only starts the search, and only while the fragment is
			// attached.
			if (isAdded()) {
				loadingData(false, true);
			}
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				// A failed sync retries only the sync.
				showRetryDialog(error, true, false);
			}
		}
	}
}
