/*
 * Listens to a ViewPager for the owning GalleryActivity and reacts only to page selection.
 * onPageSelected passes the new zero-based page index, together with the activity, to
 * GalleryActivity.access$202. The scroll-progress and scroll-state callbacks have no local body.
 * Each callback first reads $change and hands the call to access$dispatch when it is set, while
 * access$super and the super$ helpers expose the Object methods to that path.
 */
package cn.telnoren.courseteacher.activity;

import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class GalleryActivity$1 implements ViewPager.OnPageChangeListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The activity whose page index is passed on. It is final, so both constructors assign it or
     * throw.
     */
    public final GalleryActivity this$0;

    public GalleryActivity$1(GalleryActivity this$0) {
        IncrementalChange change = $change;
        this.this$0 = this$0;
        // Instant Run hot-swap hook for the constructor body
        if (change != null) {
            Object[] os = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/activity/GalleryActivity$1;Lcn/telnoren/courseteacher/activity/GalleryActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, this$0, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            os1[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/activity/GalleryActivity$1;Lcn/telnoren/courseteacher/activity/GalleryActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    /**
     * ViewPager calls this once a new page becomes current. Swiping from the first page to the
     * second passes 1.
     */
    public void onPageSelected(int position) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
        } else {
            // Only the position is passed on, and it is not checked against the page count here.
            GalleryActivity.access$202(this.this$0, position);
        }
    }

    /**
     * Fired repeatedly during a drag with the page position, a fraction in [0, 1) and a pixel
     * offset. Nothing happens unless a hook is set.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }

    }

    /**
     * state is one of ViewPager's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or
     * SCROLL_STATE_SETTLING values, and it is ignored without a hook.
     */
    public void onPageScrollStateChanged(int state) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }

    }

    /**
     * Argument-array constructor: the hash of the key in os[1] decides whether this$0 is taken
     * from os[2] or set to null. An unknown key throws InstantReloadException naming it.
     */
    GalleryActivity$1(Object[] os, InstantReloadException e) {
        String s = (String) os[1];
        switch (s.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case -1745228191:
                this.this$0 = (GalleryActivity) os[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/activity/GalleryActivity$1"));
        }
    }

    /**
     * Calls the Object version of the method the key names, boxing int and boolean results and
     * returning null for void ones. Unmatched hashes throw.
     */
    public static Object access$super(GalleryActivity$1 o, String s, Object... os) {
        try {
            Object o1;
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    // The timeout arrives boxed and is read with longValue, so any Number works:
                    // an Integer 500 waits up to 500 ms. wait requires holding o's monitor, or it
                    // throws IllegalMonitorStateException, which is rethrown unchanged.
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/activity/GalleryActivity$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the caught Throwable as is, and the erased generic cast keeps checked exceptions out
     * of the caller's signature.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
