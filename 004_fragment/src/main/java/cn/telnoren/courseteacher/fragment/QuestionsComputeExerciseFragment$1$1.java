/*
 * Confirm handler for a SweetAlertDialog, nested inside a QuestionsComputeExerciseFragment$1
 * instance held in this$1. On click it dismisses the dialog, then calls the fragment's access$600
 * on the fragment reached through this$1.this$0. When the static $change is set, the constructor
 * and onClick run an Instant Run patch through access$dispatch instead. access$super and the
 * super$ helpers let that patch invoke Object's methods on this instance.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class QuestionsComputeExerciseFragment$1$1 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Null while no patch is loaded. Each method copies it to a local once so the null check and
     * the call use one value; volatile makes a newly installed patch visible to the UI thread.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Reference to the enclosing listener; the fragment is reached one level further out, through
     * its this$0.
     */
    public final QuestionsComputeExerciseFragment$1 this$1;

    public QuestionsComputeExerciseFragment$1$1(QuestionsComputeExerciseFragment$1 this$1) {
        IncrementalChange incrementalChange = $change;
        this.this$1 = this$1;
        // Instant Run hook: a hot-swapped patch may run its own constructor body.
        if (incrementalChange != null) {
            // The patch's init$args gets a null placeholder, the outer listener and an empty
            // array. Element 0 of its result is the locals array, whose slot 0 is set to this
            // before init$body.
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$1;Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$1, new Object[0]});
            Object[] locals = (Object[]) initArgs[0];
            locals[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$1;Lcn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1;[Ljava/lang/Object;)V", locals);
        }
    }

    /**
     * Runtime-only constructor: the hash of the signature in args[1] chooses between a null this$1
     * and the listener cast from args[2]; any other signature throws InstantReloadException naming
     * it.
     */
    QuestionsComputeExerciseFragment$1$1(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$1 = null;
                break;
            case 1197418723:
                this.this$1 = (QuestionsComputeExerciseFragment$1) args[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$1"));
        }
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // After dispatching to the patch, the method returns so the original dismiss and
            // fragment call do not run a second time.
            incrementalChange.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sweetAlertDialog});
            return;
        }
        // The dialog is dismissed before the fragment's access$600 runs, so it is closed whatever
        // that call then does.
        sweetAlertDialog.dismiss();
        QuestionsComputeExerciseFragment.access$600(this.this$1.this$0);
    }

    /**
     * Resolves s by hash code to one of seven Object methods, converting the wait timeout in os[0]
     * from a Number and boxing int and boolean results.
     */
    public static Object access$super(QuestionsComputeExerciseFragment$1$1 o, String s, Object... os) {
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/QuestionsComputeExerciseFragment$1$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable unchanged, so checked exceptions from the super
            // calls escape unwrapped.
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
