/*
 * Acts as the click handler for a SweetAlertDialog button that deletes the fragment's topic. On
 * click it closes the dialog and asks the shared NPAPIDiscuss instance to remove the topic named
 * by the fragment's mTopicUid. The result goes to a new AskThemeFragment$4$1 built around this
 * listener. When the static $change field is set, the constructor and onClick pass their work to
 * that IncrementalChange instead. access$super gives such a replacement Object's own methods on
 * this instance.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.api.NPAPIDiscuss;

public class AskThemeFragment$4 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Null unless a replacement is installed. Each call reads it once into a local.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The owning fragment. Its mTopicUid is read at click time, not when this listener is built.
     */
    public final AskThemeFragment this$0;

    public AskThemeFragment$4(AskThemeFragment this$0) {
        IncrementalChange change = $change;
        // Assigned before any dispatch, so the replacement constructor body finds it set.
        this.this$0 = this$0;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/AskThemeFragment$4;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/AskThemeFragment$4;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sweetAlertDialog});
        } else {
            // The dialog closes first, before the remove request is made, so it is gone whatever
            // removeTopic's outcome turns out to be.
            sweetAlertDialog.dismiss();
            // The callback receives this listener, whose public this$0 field exposes the fragment
            // for handling the reply.
            NPAPIDiscuss.sharedInstance().removeTopic(this.this$0.mTopicUid, new AskThemeFragment$4$1(this));
        }
    }

    // Instant Run hook that calls the superclass implementation of a method on the given object.
    public static Object access$super(AskThemeFragment$4 self, String method, Object... args) {
        try {
            Object result;
            // Dispatch is by the hash of the descriptor string. An unmatched hash throws
            // InstantReloadException naming the method, its hash and this class.
            switch (method.hashCode()) {
                case -2128160755:
                    result = self.super$toString();
                    break;
                case -1554832987:
                    self.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    // wait takes a boxed Number timeout converted to long, and throws if the
                    // caller does not hold this object's monitor.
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
                            method, Integer.valueOf(method.hashCode()), "cn/telnoren/courseteacher/fragment/AskThemeFragment$4"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked throwables escape unwrapped through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased generic cast lets the original throwable propagate without a declared throws
        // clause.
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
