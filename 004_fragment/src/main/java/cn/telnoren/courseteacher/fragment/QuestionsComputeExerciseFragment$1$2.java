/*
 * Confirm handler for a SweetAlertDialog, nested in a QuestionsComputeExerciseFragment$1 instance
 * stored in this$1. A click dismisses the dialog and then finishes the activity hosting the
 * fragment reached through this$1.this$0. A non-null static $change routes the constructor and
 * onClick to an Instant Run patch via access$dispatch. access$super and the super$ helpers give
 * that patch the Object methods of this instance.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class QuestionsComputeExerciseFragment$1$2 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Null until a patch is installed. It is read once into a local per call so check and dispatch
     * agree, and volatile lets a patch set on another thread be seen.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Outer listener; its this$0 field leads to the fragment whose activity gets finished.
     */
    public final QuestionsComputeExerciseFragment$1 this$1;

    public QuestionsComputeExerciseFragment$1$2(QuestionsComputeExerciseFragment$1 this$1) {
        IncrementalChange incrementalChange = $change;
        this.this$1 = this$1;
        // Instant Run hook: a hot-swapped patch may run its own constructor body.
        if (incrementalChange != null) {
            // init$args yields, as element 0, the locals array for init$body, and slot 0 is set to
            // this so the patched constructor body targets this object.
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$2;Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$1, new Object[0]});
            Object[] locals = (Object[]) initArgs[0];
            locals[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$2;Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1;[Ljava/lang/Object;)V", locals);
        }
    }

    /**
     * Only for the Instant Run runtime: the signature hash from args[1] picks a null this$1 or the
     * listener in args[2], and anything else throws InstantReloadException.
     */
    QuestionsComputeExerciseFragment$1$2(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$1 = null;
                break;
            case 2064470948:
                this.this$1 = (QuestionsComputeExerciseFragment$1) args[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$2"));
        }
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The patch handles the click completely, so the method returns before dismissing or
            // finishing.
            incrementalChange.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sweetAlertDialog});
            return;
        }
        // The dialog is dismissed first, then finish ends the whole host activity rather than only
        // this fragment.
        sweetAlertDialog.dismiss();
        this.this$1.this$0.getActivity().finish();
    }

    /**
     * Maps s, by hash code, to one of seven Object methods, passes the wait timeout from os[0] as
     * a long, and boxes int and boolean results; void calls return null.
     */
    public static Object access$super(QuestionsComputeExerciseFragment$1$2 o, String s, Object... os) {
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // The generic rethrow$ lets any Throwable, checked ones included, leave this method
            // unwrapped; the outer throw is never reached.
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
