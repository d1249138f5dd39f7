package cn.telnoren.courseteacher.fragment;

import android.widget.Toast;

import cn.telnoren.courseteacher.R;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * The answer to "cancel publish" (PublishHte on a published
 * homework nobody has handed in takes it back). The list reloads; an error shows its message.
 */
public class HomeWorkTestFragment$MyAdapter$2$1$1 implements NPOnClientCallback<Boolean> {

	public final HomeWorkTestFragment$MyAdapter$2$1 confirmListener;

	public HomeWorkTestFragment$MyAdapter$2$1$1(HomeWorkTestFragment$MyAdapter$2$1 confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onSuccess(Boolean result) {
		HomeWorkTestFragment fragment = confirmListener.menuListener.adapter.fragment;
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.homework_test_pub_cancelled),
					Toast.LENGTH_SHORT).show();
			fragment.loadingDataList();
		}
	}

	@Override
	public void onError(NPError error) {
		HomeWorkTestFragment fragment = confirmListener.menuListener.adapter.fragment;
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
