/*
 * Mirrors a fragment-level checkbox into the fragment when its check state changes. The box
 * returned by access$000 is read, true or false is passed to access$102, and the adapter returned
 * by access$200 is then told to redraw. When the static $change hook is set, the constructor and
 * the handler hand their work to it instead. access$super lets that replacement code reach
 * Object's own methods on this instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class WaitApprovelFragment$1 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment whose accessors the handler calls. It is fixed at construction and never
     * null-checked, so a null fragment throws NullPointerException on the first check change.
     */
    public final WaitApprovelFragment fragment;
    public static final long serialVersionUID = 0;
    // Instant Run patch hook
    transient public static volatile IncrementalChange $change;

    public WaitApprovelFragment$1(WaitApprovelFragment fragment) {
        // The volatile hook is read once into a local, so the whole constructor follows one
        // decision even if another thread swaps the hook midway.
        IncrementalChange change = $change;
        // Assigned before the hook check, so the final field is already set on both branches and
        // when the replacement body runs.
        this.fragment = fragment;
        if (change != null) {
            // init$args receives a null slot where this will go, then the fragment, then an empty
            // array. The first element of its result is the argument array for init$body, and slot
            // 0 of that array is then filled with this.
            Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$1;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, fragment, new Object[0]});
            Object[] bodyArgs = (Object[])initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$1;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment;[Ljava/lang/Object;)V", bodyArgs);
        } else {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Read once for the same reason as in the constructor: one call follows one hook value.
        IncrementalChange change = $change;
        if (change != null) {
            // The primitive flag is boxed because dispatch takes an Object array. The replacement
            // handler receives this, the button and the flag.
            change.access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, compoundButton, new Boolean(isChecked)});
        } else {
            // The state comes from the box returned by access$000, not from the isChecked
            // argument, so the value passed on always matches that box at the moment of the call.
            if (WaitApprovelFragment.access$000(fragment).isChecked()) {
                WaitApprovelFragment.access$102(fragment, true);
            } else {
                WaitApprovelFragment.access$102(fragment, false);
            }

            // Runs on both branches, so the adapter from access$200 rebinds its views against the
            // new value.
            WaitApprovelFragment.access$200(fragment).notifyDataSetChanged();
        }
    }

    // Constructor selected by Instant Run through the hash of the target constructor signature
    WaitApprovelFragment$1(Object[] args, InstantReloadException e) {
        // args[1] holds the target constructor signature, and its hash picks which fields to fill.
        // args[2] supplies the fragment in the case that reads it, and the other accepted case
        // leaves the field null.
        String signature = (String)args[1];
        switch(signature.hashCode()) {
            case -1968665286:
                this.fragment = null;
                break;
            case 1843956483:
                this.fragment = (WaitApprovelFragment)args[2];
                break;
            default:
                // An unknown signature fails with its text, its hash and this class name, rather
                // than leaving an object with an unset final field.
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$1"}));
        }
    }

    // Lets patched code reach the superclass implementations
    public static Object access$super(WaitApprovelFragment$1 instance, String name, Object... args) {
        try {
            Object result;
            // Dispatch is by the hash of the method name. Primitive results are boxed, and void
            // methods give null.
            switch(name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
                    // The timeout arrives boxed, so it is unboxed through Number, which accepts
                    // any numeric wrapper.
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
                    throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$1"}));
            }
            return result;
        } catch (Throwable thrown) {
            // Whatever the call threw, including the InstantReloadException from the default
            // branch, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced. It exists so callers can write throw
        // rethrow(...) and end the flow there.
        throw (T)thrown;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        // Only the wait(long) overload is reachable through access$super.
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
