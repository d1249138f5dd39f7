/*
 * Queues each selected item and then runs the fragment's access$1000 step when a SweetAlert
 * dialog's confirm button is clicked. Positions come from the keys of the map returned by
 * access$700, and items come from the list returned by access$300. Each item is appended to the
 * collection returned by access$900, and access$1000 is called once afterwards. The list itself is
 * only read here. The static $change hook can take over the constructor and the handler, and
 * access$super gives replacement code Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.Iterator;
import java.util.Map;

public class WaitApprovelFragment$4 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Fragment supplying the map, the list, the target collection and the final call. It is fixed
     * at construction.
     */
    public final WaitApprovelFragment fragment;
    public static final long serialVersionUID = 0;
    // Instant Run patch hook
    transient public static volatile IncrementalChange $change;

    public WaitApprovelFragment$4(WaitApprovelFragment fragment) {
        // The hook is read once, so one construction takes one path.
        IncrementalChange change = $change;
        this.fragment = fragment;
        if (change != null) {
            // The argument array from init$args gets this in slot 0 before init$body runs with it.
            Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$4;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, fragment, new Object[0]});
            Object[] bodyArgs = (Object[])initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$4;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment;[Ljava/lang/Object;)V", bodyArgs);
        } else {
        }
    }

    public void onClick(SweetAlertDialog dialog) {
        // Read once, so the click is handled wholly by either the replacement handler or the code
        // below.
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, dialog});
        } else {
            // The chained setters return the dialog. Both listeners are dropped before dismiss, so
            // the closed dialog keeps neither handler.
            dialog.setCancelClickListener(null).setConfirmClickListener(null).dismiss();
            // Nothing is removed from the list here, so reading by index inside the loop sees
            // stable positions.
            Iterator iterator = WaitApprovelFragment.access$700(fragment).entrySet().iterator();

            while(iterator.hasNext()) {
                // Only the key is read. Items are appended in whatever order the map's entrySet
                // yields, which this code does not fix.
                Map.Entry<Integer, Boolean> p = (Map.Entry)iterator.next();
                int position = (Integer)p.getKey();
                // With selections at positions 0 and 2, the items at 0 and 2 are appended. A key
                // at or past the list size makes get throw IndexOutOfBoundsException before
                // access$1000 is reached.
                WaitApprovelFragment.access$900(fragment).add(WaitApprovelFragment.access$300(fragment).get(position));
            }

            // Called once after the loop, with every selected item already appended. An empty map
            // appends nothing, and the call still runs.
            WaitApprovelFragment.access$1000(fragment);
        }
    }

    // Constructor selected by Instant Run through the hash of the target constructor signature
    WaitApprovelFragment$4(Object[] args, InstantReloadException e) {
        // The hash of the signature in args[1] decides whether the fragment comes from args[2] or
        // stays null.
        String signature = (String)args[1];
        switch(signature.hashCode()) {
            case -1968665286:
                this.fragment = null;
                break;
            case -1656132474:
                this.fragment = (WaitApprovelFragment)args[2];
                break;
            default:
                // An unknown signature stops construction with its text, its hash and this class
                // name.
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$4"}));
        }
    }

    // Lets patched code reach the superclass implementations
    public static Object access$super(WaitApprovelFragment$4 instance, String name, Object... args) {
        try {
            Object result;
            // The method is chosen by the hash of its name, and a name with no case falls to the
            // default throw.
            switch(name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
                    // The boxed timeout is unwrapped through Number, which accepts any numeric
                    // wrapper type.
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
                    throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$4"}));
            }
            return result;
        } catch (Throwable thrown) {
            // Everything caught here, checked or not, leaves through rethrow with its original
            // type.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type only lets callers write throw rethrow(...), and nothing is ever
        // returned.
        throw (T)thrown;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        // The single wait overload that access$super can reach.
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
