/*
 * Closes the SweetAlertDialog on click and passes the owning SchoolListFragment and two boolean
 * flags, captured at construction, to SchoolListFragment.access$200. The constructor and onClick
 * each read the static $change first; when it is non-null, the call goes through
 * IncrementalChange.access$dispatch with a method-signature string and the body below is skipped.
 * access$super lets that dispatched code reach Object's own methods on an instance, and rethrow$
 * passes its exceptions on unchanged.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class SchoolListFragment$3 implements SweetAlertDialog.OnSweetClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    public final SchoolListFragment this$0;
    public final boolean val$api;
    public final boolean val$db;

    public SchoolListFragment$3(SchoolListFragment schoolListFragment, boolean api, boolean db) {
        // $change is copied into a local once, so the null test and the dispatch see the same
        // value even if another thread replaces the volatile field in between.
        IncrementalChange incrementalChange = $change;
        this.this$0 = schoolListFragment;
        this.val$api = api;
        this.val$db = db;
        if (incrementalChange != null) {
            // Hot-swapped constructor: fetch the init arguments, then run the swapped body on this instance
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/SchoolListFragment$3;Lcn/telnoren/courseteacher/fragment/SchoolListFragment;ZZ[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, schoolListFragment, new Boolean(api), new Boolean(db), new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            // Slot 0 was passed as null in the init$args call above, so it must be filled with
            // this before init$body runs.
            bodyArgs[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/SchoolListFragment$3;Lcn/telnoren/courseteacher/fragment/SchoolListFragment;ZZ[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sweetAlertDialog});
            return;
        }
        // Dismissal comes before access$200, so the dialog is already closed during that call; the
        // flags sent are the constructor's values, not values read at click time.
        sweetAlertDialog.dismiss();
        SchoolListFragment.access$200(this.this$0, this.val$api, this.val$db);
    }

    // Lets hot-swapped code reach Object's methods on this instance by signature
    public static Object access$super(SchoolListFragment$3 self, String methodName, Object... args) {
        try {
            Object result;
            // Dispatch is by methodName.hashCode(): each case calls the matching super$ helper,
            // boxes primitive results and returns null for void ones. An unmatched hash raises
            // InstantReloadException naming the method, its hash and this class.
            switch (methodName.hashCode()) {
                case -2128160755:
                    result = self.super$toString();
                    break;
                case -1554832987:
                    self.super$finalize();
                    result = null;
                    break;
                case -1021472056:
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
                            methodName, Integer.valueOf(methodName.hashCode()), "cn/telnoren/courseteacher/fragment/SchoolListFragment$3"));
            }
            return result;
        } catch (Throwable thrown) {
            // Every Throwable, including the InstantReloadException above, leaves unchanged; the
            // throw keyword is only there because rethrow$ is typed to return.
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception escapes without being
        // wrapped or declared.
        throw (T) thrown;
    }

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
