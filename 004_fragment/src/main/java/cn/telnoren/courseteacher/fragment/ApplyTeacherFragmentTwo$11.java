/*
 * Opens the image picker from an item of an ActionSheetDialog in ApplyTeacherFragmentTwo by
 * calling Crop.pickImage with the host activity. Like the sibling listeners, it lets a set $change
 * hook replace each call. access$super and the super$ helpers give that hook a way to reach
 * Object's methods through a key string.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.crop.Crop;
import com.talroro.control.slidepopuplist.ActionSheetDialog;

/**
 * Its only state is the fragment reference; the sheet position plays no part.
 */
public class ApplyTeacherFragmentTwo$11 implements ActionSheetDialog.OnSheetItemClickListener {
    /**
     * Checked at the start of each method; a non-null value diverts the call to access$dispatch.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Owner fragment, used only to get the activity that is handed to Crop.
     */
    public final ApplyTeacherFragmentTwo this$0;

    /**
     * Assigns the fragment, then, only when the hook is set, runs init$args and init$body, with
     * the receiver added between the two calls.
     */
    public ApplyTeacherFragmentTwo$11(ApplyTeacherFragmentTwo fragment) {
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            Object[] anInstanceMethod$arr = new Object[3];
            anInstanceMethod$arr[0] = null;
            anInstanceMethod$arr[1] = fragment;
            anInstanceMethod$arr[2] = new Object[0];
            anInstanceMethod$arr = (Object[]) change.access$dispatch(
                    "init$args.([Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$11;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)Ljava/lang/Object;",
                    anInstanceMethod$arr);
            // 首项是 init$body 的参数数组
            Object[] bodyArgs = (Object[]) anInstanceMethod$arr[0];
            // The receiver goes into the argument array that init$args returned, before init$body
            // runs.
            bodyArgs[0] = this;
            change.access$dispatch(
                    "init$body.(Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$11;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)V",
                    bodyArgs);
        }
    }

    /**
     * The which index is ignored, so every item bound to this listener opens the picker.
     */
    public void onClick(int which) {
        IncrementalChange change = $change;
        if (change != null) {
            // This uses if/else rather than an early return, with the same effect: while the hook
            // is set, the picker is not opened here.
            change.access$dispatch("onClick.(I)V", new Object[]{this, new Integer(which)});
        } else {
            // Only the host activity is passed; getActivity() must return an attached activity at
            // this point.
            Crop.pickImage(this.this$0.getActivity());
        }
    }

    /**
     * Matches the key s by hashCode and calls the super$ helper for that case on o. int and
     * boolean results are boxed, void calls give null, and an unmatched key throws
     * InstantReloadException naming the key, its hash and this class.
     */
    public static Object access$super(ApplyTeacherFragmentTwo$11 o, String s, Object... os) {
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
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "cn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$11"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Rethrows whatever was caught unchanged, including checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument through an unchecked cast and never returns; the return type only allows
     * "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These wrappers give the static access$super a route to Object's own methods.
     */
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
