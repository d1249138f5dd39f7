package cn.telnoren.courseteacher.fragment;

import android.widget.Toast;

import com.talroro.error.NPError;
import com.talroro.pay.R;
import com.talroro.reflector.NPOnClientCallback;

/**
 * The answer to the application (ApplyForTeacherIdentity). Once it
 * is sent the screen gives way to ApplySuccessFragment in the same container; a refusal shows its
 * message.
 */
public class ApplyTeachersFragment$6 implements NPOnClientCallback<Boolean> {

	public final ApplyTeachersFragment this$0;

	public ApplyTeachersFragment$6(ApplyTeachersFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onSuccess(Boolean result) {
		if (!this$0.isAdded()) {
			return;
		}
		this$0.getFragmentManager().beginTransaction()
				.replace(this$0.getId(), new ApplySuccessFragment()).commit();
	}

	@Override
	public void onError(NPError error) {
		if (this$0.isAdded()) {
			Toast.makeText(this$0.getActivity(), error == null || error.userTipMessage == null
					? this$0.getResources().getString(R.string.apply_teacher_fail) : error.userTipMessage,
					Toast.LENGTH_SHORT).show();
		}
	}
}
