/*
 * Click listener that dismisses the menu popup of the CheckHomeworkFragment it was built with; the
 * toggle in CheckHomeworkFragment$2 shows and hides the same popup. Every entry point first reads
 * the static $change slot. When a patch is installed, the call goes to it with its signature
 * string and arguments; otherwise the local code runs. access$super and the private super$ helpers
 * let such a patch reach the plain Object methods of an instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

@SuppressWarnings({"unused"})
public class CheckHomeworkFragment$1 implements View.OnClickListener {

    // Shared by all instances of this listener; volatile so a patch stored from another thread is
    // seen by the next click without locking.
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    // Set once in the constructor; onClick dereferences it, so the listener must be built with a
    // non-null fragment.
    public final CheckHomeworkFragment fragment;

    public CheckHomeworkFragment$1(CheckHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reading the field once keeps the null check and the dispatch on the same reference, even
        // if the slot changes between them.
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            fragment.getMenuPopWindow().dismiss();
        }
    }

    // Lets Instant Run patches reach the superclass implementations, keyed by signature hash.
    public static Object access$super(CheckHomeworkFragment$1 instance, String signature, Object... args) {
        try {
            Object result;
            // Dispatch is by the int hash of the signature; an unmatched hash reaches the default
            // branch, which throws InstantReloadException naming the signature, its hash and this
            // class.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        // Primitive results are boxed because the method returns Object; void
                        // targets report null.
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()),
                            "cn/telnoren/courseteacher/fragment/CheckHomeworkFragment$1"));
            }
            return result;
        } catch (Throwable throwable) {
            // Routing through rethrow$ lets a checked exception from finalize, wait or clone leave
            // this method as the original object instead of a wrapper.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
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
