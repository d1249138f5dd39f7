/*
 * Item-click listener for a NotificationContentFragment. It builds one URL string per attachment
 * of the object from the fragment's access$000 and passes the list, with the clicked position, to
 * the fragment's access$100. this$0 is set once at construction and used on every click. A
 * non-null $change sends the constructor and onItemClick to an Instant Run patch via
 * access$dispatch instead, and access$super gives that patch the Object methods of this instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.notification.NPNotificationAttachment;

import java.util.ArrayList;

public class NotificationContentFragment$2 implements AdapterView.OnItemClickListener {
    /**
     * Null unless a patch is installed. It is read once per call into a local so the null check
     * and the dispatch use the same patch; volatile lets the UI thread see a patch set elsewhere.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final NotificationContentFragment this$0;

    public NotificationContentFragment$2(NotificationContentFragment this$0) {
        IncrementalChange incrementalChange = $change;
        this.this$0 = this$0;
        // Instant Run hook: a hot-swapped patch may run its own constructor body.
        if (incrementalChange != null) {
            // The locals array comes from element 0 of the init$args result, and slot 0 is
            // overwritten with this before init$body runs, so the patched body acts on this
            // object.
            Object[] initArgs = (Object[]) incrementalChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NotificationContentFragment$2;Lcn/telnoren/courseteacher/fragment/NotificationContentFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] locals = (Object[]) initArgs[0];
            locals[0] = this;
            incrementalChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NotificationContentFragment$2;Lcn/telnoren/courseteacher/fragment/NotificationContentFragment;[Ljava/lang/Object;)V", locals);
        }
    }

    /**
     * Used only by the Instant Run runtime. The hash of the signature in args[1] selects between
     * leaving this$0 null and taking it from args[2]; an unknown signature throws
     * InstantReloadException.
     */
    NotificationContentFragment$2(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case -1706418236:
                this.this$0 = (NotificationContentFragment) args[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NotificationContentFragment$2"));
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // position and id are boxed into Integer and Long because the dispatch arguments
            // travel as an Object array.
            incrementalChange.access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
            return;
        }
        // Empty strings stand in for null urls so positions line up with attachments. With urls a,
        // null, c and row 2 clicked, access$100 receives 2 and a, empty, c.
        ArrayList<String> urls = new ArrayList<>();
        for (NPNotificationAttachment attachment : NotificationContentFragment.access$000(this.this$0).attachment) {
            if (attachment.url != null) {
                urls.add(attachment.url);
            } else {
                urls.add("");
            }
        }
        // Unlike the plain click listener, which always passes 0, this forwards the tapped row's
        // position as the start index.
        NotificationContentFragment.access$100(this.this$0, position, urls);
    }

    /**
     * Dispatches by hash code of s to seven Object methods, boxing primitive results and returning
     * null for void ones. Any other s throws InstantReloadException.
     */
    public static Object access$super(NotificationContentFragment$2 o, String s, Object... os) {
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/NotificationContentFragment$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // A checked Throwable from the super call is rethrown as is, not wrapped, because the
            // generic rethrow$ hides its checked type.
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
