/*
 * Click listener for a NotificationContentFragment. On each click it collects one URL string per
 * attachment of the object returned by the fragment's access$000, then passes that list with index
 * 0 to the fragment's access$100. The fragment is fixed in this$0 at construction. When $change
 * holds an Instant Run patch, the constructor and onClick hand their work to it through
 * access$dispatch, and access$super lets the patch reach this instance's Object methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.notification.NPNotificationAttachment;

import java.util.ArrayList;

public class NotificationContentFragment$1 implements View.OnClickListener {
    /**
     * Shared by all instances and null until a patch is installed. Each method reads it once into
     * a local so the check and the dispatch see the same patch, and volatile makes a newly set
     * patch visible to the UI thread.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final NotificationContentFragment this$0;

    public NotificationContentFragment$1(NotificationContentFragment this$0) {
        IncrementalChange incrementalChange = $change;
        this.this$0 = this$0;
        // Instant Run hook: a hot-swapped patch may run its own constructor body.
        if (incrementalChange != null) {
            // Element 0 of the init$args result becomes the locals array; its slot 0 is set to
            // this so init$body works on the real instance.
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NotificationContentFragment$1;Lcn/telnoren/courseteacher/fragment/NotificationContentFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] locals = (Object[]) initArgs[0];
            locals[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NotificationContentFragment$1;Lcn/telnoren/courseteacher/fragment/NotificationContentFragment;[Ljava/lang/Object;)V", locals);
        }
    }

    /**
     * Runtime-only constructor that picks a variant by the hash code of the signature in args[1].
     * One case leaves this$0 null, the other casts args[2] to the fragment, and any other
     * signature throws InstantReloadException with the signature, its hash and this class name.
     */
    NotificationContentFragment$1(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case -35904667:
                this.this$0 = (NotificationContentFragment) args[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NotificationContentFragment$1"));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The patch replaces the whole body, so returning keeps the code below from also
            // running.
            incrementalChange.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // A null url is stored as an empty string rather than skipped, so list index i stays
        // matched to attachment i: urls a, null, c give a, empty, c.
        ArrayList<String> urls = new ArrayList<>();
        for (NPNotificationAttachment attachment : NotificationContentFragment.access$000(this.this$0).attachment) {
            if (attachment.url != null) {
                urls.add(attachment.url);
            } else {
                urls.add("");
            }
        }
        // The start index is always 0 here, whichever view was clicked.
        NotificationContentFragment.access$100(this.this$0, 0, urls);
    }

    /**
     * Matches s by hash code against seven Object methods, takes the wait timeout from os[0] as a
     * Number converted to long, and boxes int and boolean results. Void methods yield null.
     */
    public static Object access$super(NotificationContentFragment$1 o, String s, Object... os) {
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/NotificationContentFragment$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // rethrow$ throws the original Throwable itself, so a checked exception from finalize,
            // wait or clone propagates unwrapped; the outer throw is never reached.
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
