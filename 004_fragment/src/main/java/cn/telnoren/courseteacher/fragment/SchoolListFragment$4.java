/*
 * Ends the screen on click by finishing the Activity that hosts the owning SchoolListFragment; the
 * dialog itself is not dismissed here. The constructor and onClick check the static $change and,
 * when it is set, forward the call through IncrementalChange.access$dispatch instead of running
 * their own body. access$super routes dispatched calls to Object's inherited methods by name hash,
 * and rethrow$ lets any exception out as is.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class SchoolListFragment$4 implements SweetAlertDialog.OnSweetClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    public final SchoolListFragment this$0;

    public SchoolListFragment$4(SchoolListFragment schoolListFragment) {
        // Read once into a local so that the check and the dispatch below act on the same
        // replacement.
        IncrementalChange incrementalChange = $change;
        this.this$0 = schoolListFragment;
        if (incrementalChange != null) {
            // Hot-swapped constructor: fetch the init arguments, then run the swapped body on this instance
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/SchoolListFragment$4;Lcn/telnoren/courseteacher/fragment/SchoolListFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, schoolListFragment, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            // Replaces the null receiver placeholder sent to init$args, so the swapped constructor
            // body runs on this instance.
            bodyArgs[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/SchoolListFragment$4;Lcn/telnoren/courseteacher/fragment/SchoolListFragment;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sweetAlertDialog});
        } else {
            // getActivity() is null when the fragment is not attached, so this relies on the click
            // arriving while the fragment still has its Activity.
            this.this$0.getActivity().finish();
        }
    }

    // Lets hot-swapped code reach Object's methods on this instance by signature
    public static Object access$super(SchoolListFragment$4 self, String methodName, Object... args) {
        try {
            Object result;
            // Each case matches one Object method by the hash of its name and signature; results
            // are boxed, void calls yield null, and unknown names throw InstantReloadException.
            switch (methodName.hashCode()) {
                case -2128160755:
                    result = self.super$toString();
                    break;
                case -1554832987:
                    self.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    // args[0] may be any Number; it is narrowed to long for the timeout.
                    self.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = self.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = self.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = self.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = self.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "cn/telnoren/courseteacher/fragment/SchoolListFragment$4"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls Object's implementation directly, so dispatched code gets the
     * inherited behaviour even where this class overrides nothing.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
