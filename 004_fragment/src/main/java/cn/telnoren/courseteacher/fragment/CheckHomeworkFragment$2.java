/*
 * Click listener that toggles the fragment's menu popup. When the popup is hidden, a click shows
 * it as a drop-down under the class-filter view; when it is showing, a click dismisses it. Like
 * the other listeners in this set, it forwards the call to the patch in the static $change slot
 * when one is installed. access$super lets such a patch reach the Object methods of an instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class CheckHomeworkFragment$2 implements View.OnClickListener {

    /**
     * Volatile static slot read at the start of onClick; null means the local code runs.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Owning fragment, fixed at construction; supplies the popup and its anchor view.
     */
    public final CheckHomeworkFragment fragment;

    public CheckHomeworkFragment$2(CheckHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (!fragment.getMenuPopWindow().isShowing()) {
            // Anchored to the same class-filter view that CheckHomeworkFragment$8 uses for the
            // class popup.
            fragment.getMenuPopWindow().showAsDropDown(fragment.getClassFilter());
        } else {
            fragment.getMenuPopWindow().dismiss();
        }
    }

    // Lets Instant Run patches reach the superclass implementations, keyed by signature hash.
    public static Object access$super(CheckHomeworkFragment$2 instance, String signature, Object... args) {
        try {
            Object result;
            // Switch on the signature's hash; unmatched hashes throw InstantReloadException from
            // the default branch.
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
                            "cn/telnoren/courseteacher/fragment/CheckHomeworkFragment$2"));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any throwable as itself through an unchecked generic cast, so checked exceptions
     * from finalize, wait or clone pass through access$super unwrapped.
     */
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
