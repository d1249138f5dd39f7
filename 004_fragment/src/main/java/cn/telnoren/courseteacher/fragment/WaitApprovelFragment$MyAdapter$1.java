/*
 * Keeps the fragment's selection map in step with one list row's approval checkbox. The adapter,
 * the row's view holder and the row position are captured when the listener is built. Checking the
 * box puts the position with true into the map from access$700 and passes true to access$602.
 * Unchecking removes the position and passes false to both access$602 and access$102. The map is
 * the same one the fragment's confirm-click handlers walk, so this listener decides which
 * positions they act on. The static $change hook can replace the constructor and the handler.
 */
package cn.telnoren.courseteacher.fragment;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class WaitApprovelFragment$MyAdapter$1 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Its this$0 is the fragment whose accessors are called. Each call goes through this
     * reference.
     */
    public final WaitApprovelFragment.MyAdapter adapter;
    /**
     * Holder whose approvalCheck is read. The state comes from that box, not from the isChecked
     * argument.
     */
    public final WaitApprovelFragment.MyAdapter.ViewHolder holder;
    /**
     * Captured when the listener is built and used unchanged as the map key.
     */
    public final int position;
    public static final long serialVersionUID = 0;
    // Instant Run patch hook
    transient public static volatile IncrementalChange $change;

    public WaitApprovelFragment$MyAdapter$1(WaitApprovelFragment.MyAdapter adapter, WaitApprovelFragment.MyAdapter.ViewHolder holder, int position) {
        // The hook is read once, so one construction follows one path.
        IncrementalChange change = $change;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (change != null) {
            // The int position is boxed as Integer to fit the Object array, and the null slot is
            // later filled with this for init$body.
            Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$1;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$ViewHolder;I[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, adapter, holder, new Integer(position), new Object[0]});
            Object[] bodyArgs = (Object[])initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$1;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter;Lcn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$ViewHolder;I[Ljava/lang/Object;)V", bodyArgs);
        } else {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Read once, so one check change is handled wholly by the replacement or by the code
        // below.
        IncrementalChange change = $change;
        if (change != null) {
            // The flag is boxed for dispatch, and the replacement receives this, the button and
            // the flag.
            change.access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, compoundButton, new Boolean(isChecked)});
        } else if (holder.approvalCheck.isChecked()) {
            // This branch runs only while the holder's box is checked.
            WaitApprovelFragment.access$602(adapter.this$0, true);
            // The stored value is therefore always true here. put replaces any earlier entry for
            // the same position, so checking a row twice keeps one entry; the int key is boxed to
            // Integer.
            WaitApprovelFragment.access$700(adapter.this$0).put(position, holder.approvalCheck.isChecked());
        } else {
            // remove on a position that is not in the map changes nothing, so unchecking a row
            // that was never checked leaves the map as it was.
            WaitApprovelFragment.access$700(adapter.this$0).remove(position);
            WaitApprovelFragment.access$602(adapter.this$0, false);
            // Unchecking any single row also passes false to access$102, the accessor the
            // fragment-level box in WaitApprovelFragment$1 drives. Checking a row does not touch
            // it.
            WaitApprovelFragment.access$102(adapter.this$0, false);
        }
    }

    // Constructor selected by Instant Run through the hash of the target constructor signature
    WaitApprovelFragment$MyAdapter$1(Object[] args, InstantReloadException e) {
        // One accepted hash copies the adapter, holder and position from args[2] to args[4], with
        // the position unboxed through Number. The other sets null, null and 0.
        String signature = (String)args[1];
        switch(signature.hashCode()) {
            case -1968665286:
                this.adapter = null;
                this.holder = null;
                this.position = 0;
                break;
            case 1598355421:
                this.adapter = (WaitApprovelFragment.MyAdapter)args[2];
                this.holder = (WaitApprovelFragment.MyAdapter.ViewHolder)args[3];
                this.position = ((Number)args[4]).intValue();
                break;
            default:
                // An unmatched signature is reported with its text, its hash and this class name.
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$1"}));
        }
    }

    // Lets patched code reach the superclass implementations
    public static Object access$super(WaitApprovelFragment$MyAdapter$1 instance, String name, Object... args) {
        try {
            Object result;
            // The method is chosen by the hash of its name, and boxed arguments are unwrapped
            // where needed.
            switch(name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
                    // The timeout arrives as any Number and is converted with longValue.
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
                    throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$MyAdapter$1"}));
            }
            return result;
        } catch (Throwable thrown) {
            // Whatever the target threw propagates with its original type.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets checked throwables pass without a throws clause.
        throw (T)thrown;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        // Target of the single wait case in access$super.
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
