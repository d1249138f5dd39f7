/*
 * When an item in the fragment's attachment grid or list is tapped, builds one URL per attachment
 * of the fragment's discussion data and opens that list at the tapped position. The attachments
 * come from access$600 on the owning fragment, and access$700 receives the position and the URL
 * list. When the static $change field is set, the constructor and onItemClick pass their work to
 * that IncrementalChange instead. The boxed position and id go along as arguments. access$super
 * gives such a replacement Object's own methods on this instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.discuss.NPDiscussAttachment;

import java.util.ArrayList;

public class AskThemeFragment$3 implements AdapterView.OnItemClickListener {
    /**
     * Null unless a replacement is installed. Each call reads it once into a local.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The owning fragment, which holds the attachment data and opens the URL list.
     */
    public final AskThemeFragment this$0;

    public AskThemeFragment$3(AskThemeFragment this$0) {
        IncrementalChange change = $change;
        // Assigned before any dispatch, so the replacement constructor body finds it set.
        this.this$0 = this$0;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/AskThemeFragment$3;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/AskThemeFragment$3;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IncrementalChange change = $change;
        if (change != null) {
            // The primitive position and id are boxed because the dispatch takes an Object array.
            change.access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
        } else {
            ArrayList<String> urls = new ArrayList<>();
            for (NPDiscussAttachment attachment : AskThemeFragment.access$600(this.this$0).listDiscussAttachment) {
                if(attachment.url != null){
                    urls.add(attachment.url);
                } else{
                    // Nulls are kept as empty strings, so urls has exactly one entry per
                    // attachment. With URLs "a", null and "c", the list is "a", "", "c".
                    urls.add("");
                }
            }

            // Because no attachment is skipped, the adapter position indexes urls directly,
            // provided the adapter shows the same attachment list in the same order. Tapping the
            // third item passes 2. The id argument is not used.
            AskThemeFragment.access$700(this.this$0, position, urls);
        }
    }

    // Instant Run hook that calls the superclass implementation of a method on the given object.
    public static Object access$super(AskThemeFragment$3 self, String method, Object... args) {
        try {
            Object result;
            // Dispatch is by the hash of the descriptor string. A hash that matches no case throws
            // InstantReloadException.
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
                            method, Integer.valueOf(method.hashCode()), "cn/telnoren/courseteacher/fragment/AskThemeFragment$3"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked throwables escape unchanged through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is and needs no throws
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
