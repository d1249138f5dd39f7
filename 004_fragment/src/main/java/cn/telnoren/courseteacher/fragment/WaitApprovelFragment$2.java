/*
 * Forwards the answer of WaitApprovelFragment's list request to that fragment. A list goes to
 * access$400, which runs showApplies, and an error goes to access$500, which runs showError; both
 * drop the answer once the fragment is detached.
 */
package cn.telnoren.courseteacher.fragment;

import com.newport.service.course.NPStudentApply;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.List;

/**
 * Answer of the list load of WaitApprovelFragment: the
 * applications still waiting, or the error.
 */
public class WaitApprovelFragment$2 implements NPOnClientCallback<List<NPStudentApply>> {
    public final WaitApprovelFragment fragment;

    public WaitApprovelFragment$2(WaitApprovelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<NPStudentApply> applies) {
        WaitApprovelFragment.access$400(fragment, applies);
    }

    @Override
    public void onError(NPError error) {
        WaitApprovelFragment.access$500(fragment, error);
    }
}
