/*
 * Receives a broadcast and responds by opening the sliding menu of the MainActivity it was built
 * with. When the static $change hook is set, onReceive hands the call to that hook instead. The
 * hook can call back into access$super to run an inherited BroadcastReceiver or Object method on a
 * given receiver. access$super picks that method by the hash of a name string, unpacks boxed
 * arguments from an array, and goes through private super$ wrappers so that the inherited version
 * runs rather than any override.
 */
package cn.telnoren.courseteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class MenuReceiver extends BroadcastReceiver {
    /**
     * Read once per call. While it is null, onReceive runs its own body; once it is set, onReceive
     * forwards its signature string and arguments to it and returns without touching the menu.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID;

    /**
     * Fixed at construction and never replaced; onReceive reads its mSlidingMenu field on every
     * broadcast.
     */
    public final MainActivity activity;

    public MenuReceiver(MainActivity activity) {
        this.activity = activity;
    }

    static {
        serialVersionUID = 0L;
    }

    /**
     * Copying the hook to a local makes the null check and the dispatch use the same hook even if
     * the static field changes between them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        IncrementalChange change = $change;
        if (change != null) {
            // The signature string names the method with JVM descriptors (Context and Intent
            // parameters, void return), and the array puts this first so the hook can act on this
            // instance.
            change.access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            return;
        }
        // Runs for every broadcast this receiver gets, whatever the intent's action or extras.
        this.activity.mSlidingMenu.showMenu(true);
    }

    // Invokes a superclass method selected by the hash of its signature string.
    public static Object access$super(MenuReceiver receiver, String name, Object... args) {
        try {
            Object result;
            // Switching on hashCode turns the string lookup into an int switch; for example, a
            // name whose hash is 1403628309 reaches super$hashCode, and its int comes back boxed
            // as an Integer.
            switch (name.hashCode()) {
                case -2128160755:
                    result = receiver.super$toString();
                    break;
                case -1866448526:
                    {
                        boolean abortBroadcast = receiver.super$getAbortBroadcast();
                        result = new Boolean(abortBroadcast);
                        break;
                    }
                case -1750265552:
                    // Numeric arguments arrive boxed, so they are read through Number to accept
                    // any numeric box type; a null or non-numeric element throws, and the catch
                    // below rethrows it.
                    receiver.super$setResultCode(((Number) args[0]).intValue());
                    result = null;
                    break;
                case -1708376663:
                    {
                        boolean orderedBroadcast = receiver.super$isOrderedBroadcast();
                        result = new Boolean(orderedBroadcast);
                        break;
                    }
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
                    // Object.wait requires the caller to hold the receiver's monitor, otherwise it
                    // throws IllegalMonitorStateException, which passes out through rethrow$.
                    receiver.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -676630455:
                    {
                        boolean initialStickyBroadcast = receiver.super$isInitialStickyBroadcast();
                        result = new Boolean(initialStickyBroadcast);
                        break;
                    }
                case -600167525:
                    receiver.super$setOrderedHint((Boolean) args[0]);
                    result = null;
                    break;
                case -44124851:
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
                    {
                        int resultCode = receiver.super$getResultCode();
                        result = new Integer(resultCode);
                        break;
                    }
                case 875801888:
                    receiver.super$setDebugUnregister((Boolean) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = receiver.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1450842402:
                    // The returned PendingResult keeps the broadcast open until the caller
                    // finishes it.
                    result = receiver.super$goAsync();
                    break;
                case 1779869689:
                    result = receiver.super$peekService((Context) args[0], (Intent) args[1]);
                    break;
                case 1814730534:
                    {
                        boolean equals = receiver.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1901710532:
                    {
                        boolean debugUnregister = receiver.super$getDebugUnregister();
                        result = new Boolean(debugUnregister);
                        break;
                    }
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
                    // An unknown name fails with the name and its hash rather than returning null,
                    // so a caller cannot mistake a missing method for a void one.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/activity/MainActivity$1"));
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Because T is erased, the cast is never checked, so any Throwable, checked or not, is thrown
     * unchanged; the RuntimeException return type only lets callers write throw rethrow$(...), and
     * the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each wrapper is a private instance method because a super call is only legal inside an
     * instance method; calling receiver.toString() directly from static code would dispatch to an
     * override instead of the inherited version.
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

    /**
     * Passing true makes the superclass create an empty Bundle when no result extras are set.
     */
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
