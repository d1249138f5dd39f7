package cn.telnoren.courseteacher.fragment;

import com.newport.service.course.NPStudentApply;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.List;

/**
 * Answer of an approval sent by WaitApprovelFragment (access$1000):
 * the applications still waiting after it, or the error.
 */
public class WaitApprovelFragment$5 implements NPOnClientCallback<List<NPStudentApply>> {
    public final WaitApprovelFragment fragment;

    public WaitApprovelFragment$5(WaitApprovelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<NPStudentApply> stillWaiting) {
        WaitApprovelFragment.access$1200(fragment, stillWaiting);
    }

    @Override
    public void onError(NPError error) {
        WaitApprovelFragment.access$1300(fragment, error);
    }
}
