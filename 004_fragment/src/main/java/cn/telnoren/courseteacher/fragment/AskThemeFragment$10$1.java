/*
 * When its view is clicked, builds a list with one URL per attachment of the fragment's discussion
 * data, in order, and opens it starting at index 0. It reaches the fragment through the enclosing
 * AskThemeFragment$10 instance, whose this$0 field holds it. The attachment list comes from
 * access$600, and access$700 receives the start index and the built list. When $change is set, the
 * constructor and onClick instead pass their work to that IncrementalChange. access$super gives
 * such a replacement Object's own methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.discuss.NPDiscussAttachment;

import java.util.ArrayList;

public class AskThemeFragment$10$1 implements View.OnClickListener {
    /**
     * Null unless a replacement is installed. It is read once into a local per call.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The enclosing listener. The fragment is reached through its this$0 field rather than stored
     * here.
     */
    public final AskThemeFragment$10 this$1;

    public AskThemeFragment$10$1(AskThemeFragment$10 this$1) {
        IncrementalChange change = $change;
        // Assigned before any dispatch, so the replacement constructor body sees it set.
        this.this$1 = this$1;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/AskThemeFragment$10$1;Lcn/telnoren/courseteacher/fragment/AskThemeFragment$10;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$1, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/AskThemeFragment$10$1;Lcn/telnoren/courseteacher/fragment/AskThemeFragment$10;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // A new list is built on every click, so it reflects the attachments as they are at
            // that moment.
            ArrayList<String> urls = new ArrayList<>();
            for (NPDiscussAttachment attachment : AskThemeFragment.access$600(this.this$1.this$0).listDiscussAttachment) {
                if(attachment.url != null){
                    urls.add(attachment.url);
                } else{
                    // A null URL becomes an empty string instead of being skipped, so each index
                    // in urls still matches the attachment at the same index. For attachments with
                    // URLs "a", null and "c", the list is "a", "", "c".
                    urls.add("");
                }
            }

            // This always starts at index 0, whereas the item-click listener in AskThemeFragment$3
            // passes the tapped position.
            AskThemeFragment.access$700(this.this$1.this$0, 0, urls);
        }
    }

    // Instant Run hook that calls the superclass implementation of a method on the given object.
    public static Object access$super(AskThemeFragment$10$1 self, String method, Object... args) {
        try {
            Object result;
            // The case is chosen by the hash of the descriptor string. An unmatched hash throws
            // InstantReloadException with the method, its hash and this class.
            switch (method.hashCode()) {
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
                            method, Integer.valueOf(method.hashCode()), "cn/telnoren/courseteacher/fragment/AskThemeFragment$10$1"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked throwables leave unwrapped. The returned type only lets the throw statement
            // compile.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is erased, so no ClassCastException occurs and the original throwable
        // propagates as is.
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
