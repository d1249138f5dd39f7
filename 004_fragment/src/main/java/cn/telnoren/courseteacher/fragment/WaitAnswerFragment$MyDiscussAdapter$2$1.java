/*
 * Click handler for the delete entry of the more-options popup: it asks NPAPIDiscuss to remove the
 * topic held by the fragment in mTopicId, then closes the popup. It reaches the fragment through
 * the chain this$2.this$1.this$0, which runs from the popup-opening listener to the adapter to the
 * fragment. Like the other handlers here, it first defers to a shared $change replacement when one
 * is set, and access$super exposes the Object methods by hashed key.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.api.NPAPIDiscuss;

public class WaitAnswerFragment$MyDiscussAdapter$2$1 implements View.OnClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    /**
     * The listener that opened the popup; its this$1.this$0 chain yields the fragment holding
     * mTopicId and mMoreWindow.
     */
    public final WaitAnswerFragment$MyDiscussAdapter$2 this$2;

    public WaitAnswerFragment$MyDiscussAdapter$2$1(WaitAnswerFragment$MyDiscussAdapter$2 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            // The early return keeps the local removal and dismiss from also running after the
            // replacement.
            return;
        }
        // The removal result goes to a new callback that is given this listener. The topic id is
        // read at click time, so the request uses whatever mTopicId holds at that moment.
        NPAPIDiscuss.sharedInstance().removeTopic(this.this$2.this$1.this$0.mTopicId, new WaitAnswerFragment$MyDiscussAdapter$2$1$1(this));
        // The popup closes as soon as the request is sent, without waiting for the callback.
        this.this$2.this$1.this$0.mMoreWindow.dismiss();
    }

    // Instant Run hook that forwards calls to the superclass implementations
    public static Object access$super(WaitAnswerFragment$MyDiscussAdapter$2$1 o, String s, Object... os) {
        try {
            Object o1;
            // Only Object methods are exposed here, since the class has no superclass other than
            // Object; unknown keys throw InstantReloadException.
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
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "cn/telnoren/courseteacher/fragment/WaitAnswerFragment$MyDiscussAdapter$2$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Passes the caught Throwable on unchanged through an unchecked, erased cast; it never
     * returns.
     */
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
