/*
 * Removes every selected item from the fragment's list when a SweetAlert dialog's confirm button
 * is clicked. The selection map from access$700 is keyed by list position and is walked to collect
 * the matching items from the list returned by access$300. Those items are then removed in one
 * removeAll call, and the adapter from access$1100 is told to redraw. The constructor and the
 * handler defer to the static $change hook when it is set, and access$super exposes Object's
 * methods to replacement code.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.course.NPStudentApply;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WaitApprovelFragment$3 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Fragment whose selection map, list and adapter the click acts on. It is fixed at
     * construction and never null-checked.
     */
    public final WaitApprovelFragment fragment;
    public static final long serialVersionUID = 0;
    // Instant Run patch hook
    transient public static volatile IncrementalChange $change;

    public WaitApprovelFragment$3(WaitApprovelFragment fragment) {
        // The volatile hook is read once, so the constructor follows a single decision about
        // whether to delegate.
        IncrementalChange change = $change;
        this.fragment = fragment;
        if (change != null) {
            // The null first slot is replaced by this in the array returned by init$args before
            // init$body runs.
            Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$3;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, fragment, new Object[0]});
            Object[] bodyArgs = (Object[])initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$3;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment;[Ljava/lang/Object;)V", bodyArgs);
        } else {
        }
    }

    public void onClick(SweetAlertDialog dialog) {
        // Read once, so this click runs entirely in either the replacement handler or the code
        // below.
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, dialog});
        } else {
            // The setters return the dialog, which lets the three calls chain. Clearing both
            // listeners before dismiss leaves the dialog holding neither handler once it closes.
            dialog.setCancelClickListener(null).setConfirmClickListener(null).dismiss();
            // Items are gathered first and removed afterwards because removing by index inside the
            // loop would shift later positions. With selections at 1 and 3 in a five-item list,
            // removing index 1 first would make get(3) return the item that was at 4.
            List<NPStudentApply> data = new ArrayList();
            Iterator iterator = WaitApprovelFragment.access$700(fragment).entrySet().iterator();

            while(iterator.hasNext()) {
                // Only the key is used and the Boolean value is ignored, so a position counts as
                // selected simply by being present in the map.
                Map.Entry<Integer, Boolean> p = (Map.Entry)iterator.next();
                int position = (Integer)p.getKey();
                // A key at or past the list size makes get throw IndexOutOfBoundsException. The
                // map must therefore hold only positions valid in the current list.
                data.add(WaitApprovelFragment.access$300(fragment).get(position));
            }

            // removeAll matches by equals, so any other element equal to a selected one is removed
            // too. An empty selection removes nothing, but the redraw below still runs.
            WaitApprovelFragment.access$300(fragment).removeAll(data);
            // Notified only after the list has shrunk, so the adapter rebinds against the final
            // contents.
            WaitApprovelFragment.access$1100(fragment).notifyDataSetChanged();
        }
    }

    // Constructor selected by Instant Run through the hash of the target constructor signature
    WaitApprovelFragment$3(Object[] args, InstantReloadException e) {
        // The signature hash picks the fields to set. One accepted case copies the fragment from
        // args[2], and the other leaves it null.
        String signature = (String)args[1];
        switch(signature.hashCode()) {
            case -1968665286:
                this.fragment = null;
                break;
            case -489436155:
                this.fragment = (WaitApprovelFragment)args[2];
                break;
            default:
                // An unmatched signature is reported with its text, its hash and this class name.
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$3"}));
        }
    }

    // Lets patched code reach the superclass implementations
    public static Object access$super(WaitApprovelFragment$3 instance, String name, Object... args) {
        try {
            Object result;
            // Looks up the target method by the hash of its name. Boxed arguments are unwrapped
            // and primitive results are wrapped.
            switch(name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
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
                    throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$3"}));
            }
            return result;
        } catch (Throwable thrown) {
            // Exceptions from the target call, and the default branch's InstantReloadException,
            // propagate unchanged.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets a checked throwable pass without a throws clause on access$super.
        throw (T)thrown;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        // Receives the single long that access$super unboxed from args[0].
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
