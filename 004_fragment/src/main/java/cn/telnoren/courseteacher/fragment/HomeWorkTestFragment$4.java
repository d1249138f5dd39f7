/*
 * Receives broadcasts for one HomeWorkTestFragment and answers each by calling that fragment's
 * loadingDataList, so the fragment rebuilds its data list. The intents it gets depend on where the
 * receiver is registered, and onReceive does not look at the intent at all. Every entry point
 * first reads the static $change field. When a patch object is present, the call goes through
 * access$dispatch with a method-signature string and the body here is skipped. access$super and
 * the private super$ wrappers let patched code reach the BroadcastReceiver and Object
 * implementations.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class HomeWorkTestFragment$4 extends BroadcastReceiver {
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * Stores the fragment before checking for a patch, so the final field is set on both paths.
     * Patched construction takes two calls. init$args is given null in the receiver slot, because
     * the instance cannot be handed out yet, and returns an array whose first element holds the
     * argument array for init$body. That slot is then filled with this before init$body runs.
     */
    public HomeWorkTestFragment$4(HomeWorkTestFragment fragment) {
        IncrementalChange change = $change;
        this.fragment = fragment;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$4;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, fragment, new Object[0]});
            // initArgs[0] is the argument array prepared by init$args, and its index 0 is the
            // receiver slot that init$body expects.
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$4;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    /**
     * The one fragment this receiver refreshes. It is set once in the constructor and shared by
     * every broadcast this instance handles.
     */
    public final HomeWorkTestFragment fragment;

    /**
     * Any delivered intent, whatever its action or extras, triggers the same reload. With a patch
     * installed only the patched onReceive runs and loadingDataList is not called from here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                    new Object[]{this, context, intent});
            return;
        }
        fragment.loadingDataList();
    }

    // Lets patched code call superclass methods, selected by the hash of their signature
    public static Object access$super(HomeWorkTestFragment$4 receiver, String methodName, Object... args) {
        // The switch keys on methodName.hashCode(), so each case constant must equal the hash of
        // the exact name string that patched code passes. Void methods report null as their
        // result. Boxed arguments are unpacked by position. Numeric ones go through Number, so for
        // example an Integer or a Long of 500 both reach wait as 500L.
        try {
            Object result;
            switch (methodName.hashCode()) {
                case -2128160755:
                    result = receiver.super$toString();
                    break;
                case -1866448526:
                    result = receiver.super$getAbortBroadcast();
                    break;
                case -1750265552:
                    // The result code arrives boxed and is narrowed with intValue, so a Long 3
                    // becomes the int 3.
                    receiver.super$setResultCode(((Number) args[0]).intValue());
                    result = null;
                    break;
                case -1708376663:
                    result = receiver.super$isOrderedBroadcast();
                    break;
                case -1554832987:
                    receiver.super$finalize();
                    result = null;
                    break;
                case -1370181318:
                    receiver.super$setResultData((String) args[0]);
                    result = null;
                    break;
                case -1354024795:
                    receiver.super$clearAbortBroadcast();
                    result = null;
                    break;
                case -1021472056:
                    receiver.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -676630455:
                    result = receiver.super$isInitialStickyBroadcast();
                    break;
                case -600167525:
                    receiver.super$setOrderedHint((Boolean) args[0]);
                    result = null;
                    break;
                case -44124851:
                    // Reads three positional arguments: code, data string, then extras Bundle. A
                    // wrong order fails with ClassCastException, and the catch below rethrows it
                    // unchanged.
                    receiver.super$setResult(((Number) args[0]).intValue(), (String) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case -16892261:
                    result = receiver.super$getResultExtras((Boolean) args[0]);
                    break;
                case 86865995:
                    receiver.super$setResultExtras((Bundle) args[0]);
                    result = null;
                    break;
                case 201261558:
                    result = receiver.super$getClass();
                    break;
                case 745144346:
                    result = receiver.super$getResultCode();
                    break;
                case 875801888:
                    receiver.super$setDebugUnregister((Boolean) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    result = receiver.super$hashCode();
                    break;
                case 1450842402:
                    result = receiver.super$goAsync();
                    break;
                case 1779869689:
                    result = receiver.super$peekService((Context) args[0], (Intent) args[1]);
                    break;
                case 1814730534:
                    result = receiver.super$equals(args[0]);
                    break;
                case 1901710532:
                    result = receiver.super$getDebugUnregister();
                    break;
                case 1969655228:
                    result = receiver.super$getResultData();
                    break;
                case 2025021518:
                    result = receiver.super$clone();
                    break;
                case 2103697272:
                    receiver.super$abortBroadcast();
                    result = null;
                    break;
                default:
                    // Reached when no case matches. The exception message carries both the name
                    // and its hash, which is needed to see why the lookup missed.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "cn/telnoren/courseteacher/fragment/HomeWorkTestFragment$4"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * T is erased, so the cast to T does no runtime check and any Throwable is thrown as is, while
     * the signature declares only the type parameter. Callers therefore need no throws clause for
     * checked exceptions. It never returns; the RuntimeException return type only allows the form
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ wrapper calls the inherited implementation with super, so a patched override
     * never loops back into itself. access$super is the only caller here, and being in the same
     * class it can reach these private methods.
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

    /**
     * finalize, wait and clone declare checked exceptions. access$super can still call them
     * because its catch passes everything through rethrow$.
     */
    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setResultData(String data) {
        super.setResultData(data);
    }

    private void super$clearAbortBroadcast() {
        super.clearAbortBroadcast();
    }

    private void super$wait(long millis) throws InterruptedException {
        super.wait(millis);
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

    /**
     * goAsync hands back the inherited PendingResult, so patched code can keep a broadcast open
     * past onReceive the same way the base class allows.
     */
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
