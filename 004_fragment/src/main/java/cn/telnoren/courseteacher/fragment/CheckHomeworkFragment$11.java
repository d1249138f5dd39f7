/*
 * Broadcast receiver owned by a CheckHomeworkFragment that finishes the fragment's host activity
 * on every intent it receives, without looking at the intent's action or extras. As in the
 * fragment's click listeners, onReceive first checks the static $change slot and forwards the call
 * to an installed patch with its signature string and argument array. access$super maps signature
 * hashes to private super$ helpers. These cover Object and BroadcastReceiver methods such as
 * result codes, abort flags, goAsync and peekService, so a patch can call the base versions on
 * this instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class CheckHomeworkFragment$11 extends BroadcastReceiver {

    /**
     * One slot per class, read at the start of onReceive; volatile so a patch stored by another
     * thread is visible on the next broadcast.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Assigned once in the constructor and used only in onReceive.
     */
    public final CheckHomeworkFragment fragment;

    public CheckHomeworkFragment$11(CheckHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copying the slot to a local keeps the null check and the dispatch on the same reference.
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                    new Object[]{this, context, intent});
        } else {
            // The fragment must still be attached when a broadcast arrives, since
            // Fragment.getActivity returns null once it is detached.
            fragment.getActivity().finish();
        }
    }

    // Lets Instant Run patches reach the superclass implementations, keyed by signature hash.
    public static Object access$super(CheckHomeworkFragment$11 instance, String signature, Object... args) {
        try {
            Object result;
            // Each case pairs one signature hash with one super$ helper; a hash with no case falls
            // to the default and throws InstantReloadException naming the signature, its hash and
            // this class.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1866448526:
                    {
                        // Boolean and int results are boxed because access$super returns Object;
                        // void calls return null.
                        boolean abortBroadcast = instance.super$getAbortBroadcast();
                        result = new Boolean(abortBroadcast);
                        break;
                    }
                case -1750265552:
                    // Numeric arguments arrive as objects. Casting to Number before intValue
                    // accepts any boxed numeric type, while a non-number throws
                    // ClassCastException, which the catch passes on unchanged.
                    instance.super$setResultCode(((Number) args[0]).intValue());
                    result = null;
                    break;
                case -1708376663:
                    {
                        boolean orderedBroadcast = instance.super$isOrderedBroadcast();
                        result = new Boolean(orderedBroadcast);
                        break;
                    }
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1370181318:
                    instance.super$setResultData((String) args[0]);
                    result = null;
                    break;
                case -1354024795:
                    instance.super$clearAbortBroadcast();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -676630455:
                    {
                        boolean initialStickyBroadcast = instance.super$isInitialStickyBroadcast();
                        result = new Boolean(initialStickyBroadcast);
                        break;
                    }
                case -600167525:
                    // The Boolean element is unboxed into the boolean parameter, so a null entry
                    // here throws NullPointerException.
                    instance.super$setOrderedHint((Boolean) args[0]);
                    result = null;
                    break;
                case -44124851:
                    // Arguments are taken by position: args[0] is the result code, args[1] the
                    // data string and args[2] the extras bundle.
                    instance.super$setResult(((Number) args[0]).intValue(), (String) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case -16892261:
                    // args[0] becomes the makeMap flag of getResultExtras, and the Bundle it
                    // returns is passed back as the result.
                    result = instance.super$getResultExtras((Boolean) args[0]);
                    break;
                case 86865995:
                    instance.super$setResultExtras((Bundle) args[0]);
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 745144346:
                    {
                        int resultCode = instance.super$getResultCode();
                        result = new Integer(resultCode);
                        break;
                    }
                case 875801888:
                    instance.super$setDebugUnregister((Boolean) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1450842402:
                    // The PendingResult from goAsync is returned to the caller, which is then
                    // responsible for calling finish on it.
                    result = instance.super$goAsync();
                    break;
                case 1779869689:
                    result = instance.super$peekService((Context) args[0], (Intent) args[1]);
                    break;
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1901710532:
                    {
                        boolean debugUnregister = instance.super$getDebugUnregister();
                        result = new Boolean(debugUnregister);
                        break;
                    }
                case 1969655228:
                    result = instance.super$getResultData();
                    break;
                case 2025021518:
                    result = instance.super$clone();
                    break;
                case 2103697272:
                    instance.super$abortBroadcast();
                    result = null;
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()),
                            "cn/telnoren/courseteacher/fragment/CheckHomeworkFragment$11"));
            }
            return result;
        } catch (Throwable throwable) {
            // rethrow$ never returns; declaring its result as RuntimeException lets this line be a
            // throw statement, so Java accepts that the try block always exits here.
            throw rethrow$(throwable);
        }
    }

    /**
     * Unchecked cast to an erased type parameter: the throwable is rethrown as itself, so checked
     * exceptions escape without a throws clause or wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the BroadcastReceiver or Object version directly through super,
     * bypassing this class's overrides, which is how access$super reaches base behaviour for a
     * patch.
     */
    private String super$toString() {
        return super.toString();
    }

    private boolean super$getAbortBroadcast() {
        return super.getAbortBroadcast();
    }

    private void super$setResultCode(int code) {
        super.setResultCode(code);
    }

    private boolean super$isOrderedBroadcast() {
        return super.isOrderedBroadcast();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setResultData(String data) {
        super.setResultData(data);
    }

    private void super$clearAbortBroadcast() {
        super.clearAbortBroadcast();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private boolean super$isInitialStickyBroadcast() {
        return super.isInitialStickyBroadcast();
    }

    private void super$setOrderedHint(boolean isOrdered) {
        super.setOrderedHint(isOrdered);
    }

    private void super$setResult(int code, String data, Bundle extras) {
        super.setResult(code, data, extras);
    }

    private Bundle super$getResultExtras(boolean makeMap) {
        return super.getResultExtras(makeMap);
    }

    private void super$setResultExtras(Bundle extras) {
        super.setResultExtras(extras);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$getResultCode() {
        return super.getResultCode();
    }

    private void super$setDebugUnregister(boolean debug) {
        super.setDebugUnregister(debug);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private BroadcastReceiver.PendingResult super$goAsync() {
        return super.goAsync();
    }

    private IBinder super$peekService(Context context, Intent service) {
        return super.peekService(context, service);
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private boolean super$getDebugUnregister() {
        return super.getDebugUnregister();
    }

    private String super$getResultData() {
        return super.getResultData();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private void super$abortBroadcast() {
        super.abortBroadcast();
    }
}
