/*
 * Confirm handler for a SweetAlertDialog that belongs directly to a
 * QuestionsComputeExerciseFragment held in this$0. A click dismisses the dialog, calls the
 * fragment's access$1700, and then finishes the host activity. When the static $change holds an
 * Instant Run patch, the constructor and onClick are sent to it through access$dispatch.
 * access$super with the super$ helpers lets that patch call Object's methods on this instance.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class QuestionsComputeExerciseFragment$2 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Stays null while no patch is loaded. Each method copies it to a local once so the check and
     * the dispatch see one patch, and volatile makes a new patch visible across threads.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final QuestionsComputeExerciseFragment this$0;

    public QuestionsComputeExerciseFragment$2(QuestionsComputeExerciseFragment this$0) {
        IncrementalChange incrementalChange = $change;
        this.this$0 = this$0;
        // Instant Run hook: a hot-swapped patch may run its own constructor body.
        if (incrementalChange != null) {
            // The locals array is element 0 of the init$args result. Its slot 0 is replaced with
            // this so that init$body initialises the real listener.
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$2;Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] locals = (Object[]) initArgs[0];
            locals[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$2;Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment;[Ljava/lang/Object;)V", locals);
        }
    }

    /**
     * Used by the Instant Run runtime alone: the hash of the signature in args[1] selects a null
     * this$0 or the fragment from args[2], and an unmatched signature throws
     * InstantReloadException.
     */
    QuestionsComputeExerciseFragment$2(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case -934899644:
                this.this$0 = (QuestionsComputeExerciseFragment) args[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$2"));
        }
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // Returning after the dispatch stops the original three steps from running alongside
            // the patch.
            incrementalChange.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sweetAlertDialog});
            return;
        }
        // Order matters here: the dialog closes, access$1700 runs while the fragment still has its
        // activity, and only then is that activity finished.
        sweetAlertDialog.dismiss();
        QuestionsComputeExerciseFragment.access$1700(this.this$0);
        this.this$0.getActivity().finish();
    }

    /**
     * Chooses by the hash code of s among seven Object methods, boxing int and boolean results and
     * yielding null for finalize and wait.
     */
    public static Object access$super(QuestionsComputeExerciseFragment$2 o, String s, Object... os) {
        try {
            Object o1;
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Any Throwable from a super call, checked or not, is rethrown unchanged through the
            // generic rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
