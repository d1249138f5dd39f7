/*
 * Refreshes the owning AlbumActivity's display whenever a broadcast arrives. onReceive ignores the
 * context and the intent, and calls notifyDataSetChanged on the object that
 * AlbumActivity.access$000 returns for the activity held in this$0. Every entry point first reads
 * the static $change. When it is set, the call is handed to access$dispatch as a method key string
 * plus an array of boxed arguments, and the local body is skipped. access$super and the private
 * super$ helpers let that dispatch path reach BroadcastReceiver and Object methods, and the second
 * constructor rebuilds this$0 from an argument array.
 */
package cn.telnoren.courseteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 *
 * 类   名：AlbumActivity 广播监听器
 */
public class AlbumActivity$1 extends BroadcastReceiver {
    /**
     * Static and volatile, so a value installed by one thread is visible to all threads. Each
     * method copies it once into a local, so the null check and the dispatch call see the same
     * value.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The outer activity whose display is refreshed. It is final, so every constructor path must
     * assign it exactly once or throw.
     */
    public final AlbumActivity this$0;

    public AlbumActivity$1(AlbumActivity this$0) {
        IncrementalChange change = $change;
        // this$0 is assigned before the hook check, so the field is set whether or not the hook
        // branch runs.
        this.this$0 = this$0;
        // Instant Run hot-swap hook for the constructor body
        if (change != null) {
            Object[] os = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/activity/AlbumActivity$1;Lcn/telnoren/courseteacher/activity/AlbumActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, this$0, new Object[0]});
            // init$args returns an array whose first slot holds the argument array for init$body.
            // Slot 0 of that inner array is overwritten with this, so init$body receives the
            // instance being constructed.
            Object[] os1 = (Object[]) os[0];
            os1[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/activity/AlbumActivity$1;Lcn/telnoren/courseteacher/activity/AlbumActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IncrementalChange change = $change;
        // With no hook installed, the refresh below is the whole behaviour, and the intent's
        // action and extras are never read.
        if (change != null) {
            change.access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        } else {
            AlbumActivity.access$000(this.this$0).notifyDataSetChanged();
        }
    }

    /**
     * Alternative constructor driven by an argument array: os[1] is a String key, and its hashCode
     * picks whether this$0 comes from os[2] or is set to null.
     */
    AlbumActivity$1(Object[] os, InstantReloadException e) {
        String s = (String) os[1];
        switch (s.hashCode()) {
            case -899183193:
                this.this$0 = (AlbumActivity) os[2];
                break;
            case 1550206337:
                this.this$0 = null;
                break;
            // An unknown key fails with InstantReloadException, naming the key, its hash and this
            // class's path, so this$0 is never left unassigned.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/activity/AlbumActivity$1"));
        }
    }

    /**
     * Runs a superclass method on o, chosen by the hash of the key s, with arguments taken from
     * os. Primitive results are boxed into Boolean or Integer, and void methods yield null.
     * Matching uses hashCode alone, so the key must hash to one of the listed cases.
     */
    public static Object access$super(AlbumActivity$1 o, String s, Object... os) {
        try {
            Object o1;
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1866448526:
                    {
                        boolean abortBroadcast = o.super$getAbortBroadcast();
                        o1 = new Boolean(abortBroadcast);
                        break;
                    }
                case -1750265552:
                    // os[0] is read as any Number and narrowed with intValue, so an Integer 3 or a
                    // Long 3L both set result code 3.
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
                    // The Boolean cast auto-unboxes into the boolean parameter, so a null in os[0]
                    // throws NullPointerException, which the catch below rethrows unchanged.
                    o.super$setOrderedHint((Boolean) os[0]);
                    o1 = null;
                    break;
                case -44124851:
                    // setResult takes its three arguments in a fixed order: os[0] as the int code,
                    // os[1] as the String data and os[2] as the Bundle extras.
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/activity/AlbumActivity$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T is erased at run time. The original Throwable is therefore thrown as
     * is, while callers treat the method as throwing no checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper exists because super.method() can only be written inside this class. The
     * static access$super reaches the superclass version through these helpers rather than this
     * class's own override.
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

    /**
     * finalize and wait declare checked exceptions, which reach access$super's caller through the
     * catch and rethrow$ path.
     */
    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setResultData(String p0) {
        super.setResultData(p0);
    }

    private void super$clearAbortBroadcast() {
        super.clearAbortBroadcast();
    }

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

    /**
     * The PendingResult is handed back to access$super, which returns it as o1 without change.
     */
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
