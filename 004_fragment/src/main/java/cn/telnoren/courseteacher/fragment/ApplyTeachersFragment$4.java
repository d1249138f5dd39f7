/*
 * Receives the schools read from the local store and uses them to feed the school field's
 * drop-down. Like $3, it does nothing once the fragment is detached, and it hides the HUD on both
 * paths. A failure shows the same retry-or-leave dialog, whose buttons are handled by $4$1 and
 * $4$2.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.utils.applyteachers.SearchAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.error.NPError;
import com.talroro.pay.R;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPSchool;

import info.wangchen.simplehud.SimpleHUD;

import java.util.List;

/**
 * The schools read from the local store (searchSchoolList). They
 * become the suggestions of the school field (SearchAdapter); a failure offers to retry ($4$1) or
 * to leave ($4$2).
 */
public class ApplyTeachersFragment$4 implements NPOnClientCallback<List<NPSchool>> {

	public final ApplyTeachersFragment this$0;

	public ApplyTeachersFragment$4(ApplyTeachersFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onSuccess(List<NPSchool> schools) {
		if (!this$0.isAdded()) {
			return;
		}
		SimpleHUD.dismiss(this$0.getActivity());
		// The fragment keeps the list that feeds the adapter, so other fragment code can look
		// schools up without going through the adapter.
		this$0.mSchoolList = schools;
		// Each success builds a new adapter and replaces the earlier one, so a retry never leaves
		// the previous suggestions attached.
		this$0.mAdapter = new SearchAdapter(this$0.getActivity(), schools);
		this$0.mAutoTextView.setAdapter(this$0.mAdapter);
	}

	@Override
	public void onError(NPError error) {
		if (!this$0.isAdded()) {
			return;
		}
		SimpleHUD.dismiss(this$0.getActivity());
		// The title, retry and leave texts come from the shared string resources; a null error
		// gives an empty message.
		new SweetAlertDialog(this$0.getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText(this$0.getResources().getString(R.string.teach_load_failed))
				.setContentText(error == null ? "" : error.userTipMessage)
				.setConfirmText(this$0.getResources().getString(R.string.teach_retry))
				.setConfirmClickListener(new ApplyTeachersFragment$4$1(this))
				.showCancelButton(true)
				.setCancelText(this$0.getResources().getString(R.string.teach_leave))
				.setCancelClickListener(new ApplyTeachersFragment$4$2(this))
				.show();
	}
}
