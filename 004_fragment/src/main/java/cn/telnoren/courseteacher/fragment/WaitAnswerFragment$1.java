/*
 * Broadcast receiver that, on any broadcast it gets, asks its WaitAnswerFragment to reload its
 * data list through loadingDataList. It keeps the fragment in this$0 and checks the shared static
 * $change before doing any work: when a replacement is set, onReceive is handed to it, otherwise
 * the local body runs. access$super lets that replacement reach the BroadcastReceiver and Object
 * implementations by a hashed method key, using the private super$ wrappers, and rethrow$ lets any
 * exception they raise pass out unwrapped.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class WaitAnswerFragment$1 extends BroadcastReceiver {
    /**
     * Shared by every instance of this class; when non-null, calls to onReceive go to it instead
     * of the local body. volatile makes a value set from another thread visible to the next call.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    /**
     * Must be non-null, because onReceive dereferences it without a check.
     */
    public final WaitAnswerFragment this$0;

    public WaitAnswerFragment$1(WaitAnswerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once into a local, so the null test and the dispatch use the same value even if
        // $change is swapped in between.
        IncrementalChange change = $change;
        if (change != null) {
            // The descriptor names the method and its JVM signature; the array carries the
            // receiver first, then the arguments in order.
            change.access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        } else {
            // The context and intent are never read, so every broadcast delivered here triggers
            // the same reload, whatever its action or extras.
            this.this$0.loadingDataList();
        }
    }

    // Instant Run hook that forwards calls to the superclass implementations
    public static Object access$super(WaitAnswerFragment$1 o, String s, Object... os) {
        try {
            Object o1;
            // Only the hash of s is compared, not s itself; a key whose hash matches no case
            // reaches the default branch.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1866448526:
                    {
                        boolean abortBroadcast = o.super$getAbortBroadcast();
                        // Primitive results are boxed because the method returns Object; the void
                        // calls yield null instead.
                        o1 = new Boolean(abortBroadcast);
                        break;
                    }
                case -1750265552:
                    // Numeric arguments are taken as Number, so an Integer or a Long both work: a
                    // Long 7 becomes int 7 through intValue.
                    o.super$setResultCode(((Number) os[0]).intValue());
                    o1 = null;
                    break;
                case -1708376663:
                    {
                        boolean orderedBroadcast = o.super$isOrderedBroadcast();
                        o1 = new Boolean(orderedBroadcast);
                        break;
                    }
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1370181318:
                    o.super$setResultData((String) os[0]);
                    o1 = null;
                    break;
                case -1354024795:
                    o.super$clearAbortBroadcast();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case -676630455:
                    {
                        boolean initialStickyBroadcast = o.super$isInitialStickyBroadcast();
                        o1 = new Boolean(initialStickyBroadcast);
                        break;
                    }
                case -600167525:
                    o.super$setOrderedHint((Boolean) os[0]);
                    o1 = null;
                    break;
                case -44124851:
                    // Arguments are read by position from os (code, data, extras); an array that
                    // is too short throws ArrayIndexOutOfBoundsException, which the catch below
                    // passes on.
                    o.super$setResult(((Number) os[0]).intValue(), (String) os[1], (Bundle) os[2]);
                    o1 = null;
                    break;
                case -16892261:
                    o1 = o.super$getResultExtras((Boolean) os[0]);
                    break;
                case 86865995:
                    o.super$setResultExtras((Bundle) os[0]);
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 745144346:
                    {
                        int resultCode = o.super$getResultCode();
                        o1 = new Integer(resultCode);
                        break;
                    }
                case 875801888:
                    o.super$setDebugUnregister((Boolean) os[0]);
                    o1 = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1450842402:
                    o1 = o.super$goAsync();
                    break;
                case 1779869689:
                    o1 = o.super$peekService((Context) os[0], (Intent) os[1]);
                    break;
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 1901710532:
                    {
                        boolean debugUnregister = o.super$getDebugUnregister();
                        o1 = new Boolean(debugUnregister);
                        break;
                    }
                case 1969655228:
                    o1 = o.super$getResultData();
                    break;
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                case 2103697272:
                    o.super$abortBroadcast();
                    o1 = null;
                    break;
                default:
                    // Unknown keys fail with the key, its hash and this class's path in the
                    // message; for example, key 'foo' is reported with hash 101574. The catch
                    // below rethrows this exception unchanged.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/WaitAnswerFragment$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Catching Throwable also covers the checked exceptions from finalize, wait and clone,
            // which this method does not declare; rethrow$ passes them on as they are.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument unchanged. The cast to T is unchecked and erased, so no
     * ClassCastException occurs and checked exceptions escape without a throws clause. It never
     * returns; the RuntimeException return type only lets callers write throw rethrow$(...) so
     * that the branch is known to end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ wrapper calls the superclass version directly and skips any override here;
     * access$super needs them because a static method cannot use super.
     */
    private String super$toString() {
        return super.toString();
    }

    private boolean super$getAbortBroadcast() {
        return super.getAbortBroadcast();
    }

    private void super$setResultCode(int p0) {
        super.setResultCode(p0);
    }

    private boolean super$isOrderedBroadcast() {
        return super.isOrderedBroadcast();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setResultData(String p0) {
        super.setResultData(p0);
    }

    private void super$clearAbortBroadcast() {
        super.clearAbortBroadcast();
    }

    /**
     * The caller must hold this object's monitor; otherwise wait throws
     * IllegalMonitorStateException, which rethrow$ passes on.
     */
    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private boolean super$isInitialStickyBroadcast() {
        return super.isInitialStickyBroadcast();
    }

    private void super$setOrderedHint(boolean p0) {
        super.setOrderedHint(p0);
    }

    private void super$setResult(int p0, String p1, Bundle p2) {
        super.setResult(p0, p1, p2);
    }

    private Bundle super$getResultExtras(boolean p0) {
        return super.getResultExtras(p0);
    }

    private void super$setResultExtras(Bundle p0) {
        super.setResultExtras(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$getResultCode() {
        return super.getResultCode();
    }

    private void super$setDebugUnregister(boolean p0) {
        super.setDebugUnregister(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private BroadcastReceiver.PendingResult super$goAsync() {
        return super.goAsync();
    }

    private IBinder super$peekService(Context p0, Intent p1) {
        return super.peekService(p0, p1);
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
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
