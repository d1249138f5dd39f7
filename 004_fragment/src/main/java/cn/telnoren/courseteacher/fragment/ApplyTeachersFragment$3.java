/*
 * Answers the school sync for ApplyTeachersFragment through its back-reference this$0. Both paths
 * first check that the fragment is still added, because the answer can arrive after it has left
 * its activity. They then hide the loading HUD. On success, control passes back to loadingData; on
 * error, a warning dialog waits for the user.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.error.NPError;
import com.talroro.pay.R;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

/**
 * The answer to the schools' sync (syncSchools). After it the
 * schools are read from the local store ($4); a failure offers to retry ($3$1) or to leave ($3$2).
 */
public class ApplyTeachersFragment$3 implements NPOnClientCallback<Integer> {

	public final ApplyTeachersFragment this$0;

	public ApplyTeachersFragment$3(ApplyTeachersFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onSuccess(Integer count) {
		// When the fragment is detached, getActivity() would be null, so nothing runs and the HUD
		// is left to the activity.
		if (this$0.isAdded()) {
			SimpleHUD.dismiss(this$0.getActivity());
			this$0.loadingData(false, true);
		}
	}

	@Override
	public void onError(NPError error) {
		if (!this$0.isAdded()) {
			return;
		}
		SimpleHUD.dismiss(this$0.getActivity());
		// A null error leaves the message empty. Both listeners receive this callback, so $3$1 and
		// $3$2 can reach the fragment through this$0.
		new SweetAlertDialog(this$0.getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText(this$0.getResources().getString(R.string.teach_load_failed))
				.setContentText(error == null ? "" : error.userTipMessage)
				.setConfirmText(this$0.getResources().getString(R.string.teach_retry))
				.setConfirmClickListener(new ApplyTeachersFragment$3$1(this))
				.showCancelButton(true)
				.setCancelText(this$0.getResources().getString(R.string.teach_leave))
				.setCancelClickListener(new ApplyTeachersFragment$3$2(this))
				.show();
	}
}
