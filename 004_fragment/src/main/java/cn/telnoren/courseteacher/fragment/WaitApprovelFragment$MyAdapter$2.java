/*
 * Handles a click on the view this listener is attached to. It shows a loading message, makes the
 * fragment's access$900 collection hold exactly the captured NPStudentApply, and calls the
 * fragment's access$1000. The adapter and the item captured at construction decide which fragment
 * and which item are used. WaitApprovelFragment$4 fills the same collection with the selected
 * items before the same call, so this is the one-item form of that flow. The static $change hook
 * can take over the constructor and the handler, and access$super exposes Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.course.NPStudentApply;

import info.wangchen.simplehud.SimpleHUD;

public class WaitApprovelFragment$MyAdapter$2 implements View.OnClickListener {
    /**
     * Its this$0 is the fragment supplying the activity, the resources and the accessors.
     */
    public final WaitApprovelFragment.MyAdapter adapter;
    /**
     * Item captured when the listener is built. A later change to the list does not change which
     * item this click acts on.
     */
    public final NPStudentApply studentApply;
    public static final long serialVersionUID = 0;
    // Instant Run patch hook
    transient public static volatile IncrementalChange $change;

    public WaitApprovelFragment$MyAdapter$2(WaitApprovelFragment.MyAdapter adapter, NPStudentApply studentApply) {
        // The hook is read once, so construction follows one path.
        IncrementalChange change = $change;
        this.adapter = adapter;
        this.studentApply = studentApply;
        if (change != null) {
            // The null slot returned in the argument array is filled with this before init$body
            // receives it.
            Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$2;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter;Lcom/newport/service/course/NPStudentApply;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, adapter, studentApply, new Object[0]});
            Object[] bodyArgs = (Object[])initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$2;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter;Lcom/newport/service/course/NPStudentApply;[Ljava/lang/Object;)V", bodyArgs);
        } else {
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        // Read once, so a click is handled wholly by either the replacement handler or the code
        // below.
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            // The message text comes from the fragment's resources. getResources throws
            // IllegalStateException if the fragment is not attached, so this click needs an
            // attached fragment.
            SimpleHUD.showLoadingMessage(this.adapter.this$0.getActivity(), this.adapter.this$0.getResources().getString(R.string.waitapprovel_loading), true);
            // Clearing first makes the collection hold only this item, whatever an earlier action
            // left in it. For example, two leftover items plus this one would otherwise give
            // three.
            WaitApprovelFragment.access$900(this.adapter.this$0).clear();
            WaitApprovelFragment.access$900(this.adapter.this$0).add(this.studentApply);
            // Called only after the collection holds exactly this one item.
            WaitApprovelFragment.access$1000(this.adapter.this$0);
        }
    }

    // Constructor selected by Instant Run through the hash of the target constructor signature
    WaitApprovelFragment$MyAdapter$2(Object[] args, InstantReloadException e) {
        // One accepted hash copies the adapter and the item from args[2] and args[3]. The other
        // sets both to null.
        String signature = (String)args[1];
        switch(signature.hashCode()) {
            case -2124775030:
                this.adapter = (WaitApprovelFragment.MyAdapter)args[2];
                this.studentApply = (NPStudentApply)args[3];
                break;
            case -1968665286:
                this.adapter = null;
                this.studentApply = null;
                break;
            default:
                // Any other signature fails with its text, its hash and this class name.
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$2"}));
        }
    }

    // Lets patched code reach the superclass implementations
    public static Object access$super(WaitApprovelFragment$MyAdapter$2 instance, String name, Object... args) {
        try {
            Object result;
            // The method is chosen by the hash of its name, and primitive results are boxed.
            switch(name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
                    // The boxed timeout is unwrapped through Number.
                    instance.superWait(((Number)args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.superGetClass();
                    break;
                case 1403628309:
                    result = new Integer(instance.superHashCode());
                    break;
                case 1814730534:
                    result = new Boolean(instance.superEquals(args[0]));
                    break;
                case 2025021518:
                    result = instance.superClone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$2"}));
            }
            return result;
        } catch (Throwable thrown) {
            // Exceptions from the target, and the default branch's throw, leave unchanged.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type exists only so callers can write throw rethrow(...).
        throw (T)thrown;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        // The wait overload that access$super reaches.
        super.wait(timeout);
    }

    private Class superGetClass() {
        return super.getClass();
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }

    private Object superClone() throws CloneNotSupportedException {
        return super.clone();
    }
}
