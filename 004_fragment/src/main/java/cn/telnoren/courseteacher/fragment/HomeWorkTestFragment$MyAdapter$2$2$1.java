/*
 * Handles the server's answer to deleting a homework. On success it tells the user, broadcasts
 * ACTION_REMOVED and reloads the list; on failure it shows the error's userTipMessage.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * The answer to "delete" (RemoveHte). The list reloads and an open
 * score page of the homework closes (ACTION_REMOVED); an error shows its message.
 */
public class HomeWorkTestFragment$MyAdapter$2$2$1 implements NPOnClientCallback<Boolean> {

	public final HomeWorkTestFragment$MyAdapter$2$2 confirmListener;

	public HomeWorkTestFragment$MyAdapter$2$2$1(HomeWorkTestFragment$MyAdapter$2$2 confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onSuccess(Boolean result) {
		// Reaches the fragment through the confirm listener, the menu listener and the adapter.
		// isAdded guards against an answer that arrives after the fragment has left, when
		// getActivity would give null.
		HomeWorkTestFragment fragment = confirmListener.menuListener.adapter.fragment;
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.homework_test_deleted),
					Toast.LENGTH_SHORT).show();
			LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent(HomeWorkTestFragment.ACTION_REMOVED));
			fragment.loadingDataList();
		}
	}

	@Override
	public void onError(NPError error) {
		HomeWorkTestFragment fragment = confirmListener.menuListener.adapter.fragment;
		if (fragment.isAdded()) {
			// The list is not reloaded on failure, so the row stays.
			Toast.makeText(fragment.getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
