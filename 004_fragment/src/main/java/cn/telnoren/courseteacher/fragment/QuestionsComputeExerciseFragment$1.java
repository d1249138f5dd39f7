/*
 * Receives the result of the load started in QuestionsComputeExerciseFragment.loadingData and
 * applies it through the fragment's static access methods. Both paths return early once the
 * fragment is no longer added.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.R;

import com.newport.service.Exercise.NPComputerExerciseAndComputerStudentAnswer;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Load callback of QuestionsComputeExerciseFragment: on success it keeps the exercise and
 * shows it with the first student's answer; on failure a dialog offers to retry ($1$1) or to leave
 * ($1$2).
 */
public class QuestionsComputeExerciseFragment$1 implements NPOnClientCallback<NPComputerExerciseAndComputerStudentAnswer> {
    /**
     * The fragment that this callback reports to.
     */
    public final QuestionsComputeExerciseFragment this$0;

    public QuestionsComputeExerciseFragment$1(QuestionsComputeExerciseFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(NPComputerExerciseAndComputerStudentAnswer exercise) {
        if (!this.this$0.isAdded()) {
            return;
        }
        // Order matters: the exercise is stored before showExerciseInfo reads it, the score fields
        // exist before showStudentInfo clears them, and the index goes back to 0, so each reload
        // starts again at the first student.
        QuestionsComputeExerciseFragment.access$002(this.this$0, exercise);
        QuestionsComputeExerciseFragment.access$100(this.this$0);
        QuestionsComputeExerciseFragment.access$202(this.this$0, 0);
        QuestionsComputeExerciseFragment.access$300(this.this$0);
        QuestionsComputeExerciseFragment.access$400(this.this$0);
    }

    @Override
    public void onError(NPError error) {
        if (!this.this$0.isAdded()) {
            return;
        }
        // The error state is set first; the dialog's buttons then lead either to a retry or to
        // leaving.
        QuestionsComputeExerciseFragment.access$500(this.this$0, error);
        SweetAlertDialog dialog = new SweetAlertDialog(this.this$0.getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(this.this$0.getResources().getString(R.string.prompt));
        dialog.setContentText(this.this$0.getResources().getString(R.string.network_error));
        dialog.setConfirmText(this.this$0.getResources().getString(R.string.btn_retry));
        dialog.setConfirmClickListener(new QuestionsComputeExerciseFragment$1$1(this));
        dialog.setCancelText(this.this$0.getResources().getString(R.string.cancell));
        dialog.setCancelClickListener(new QuestionsComputeExerciseFragment$1$2(this));
        dialog.show();
    }
}
