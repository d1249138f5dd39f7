/*
 * Starts the camera for a new avatar photo when an item of an ActionSheetDialog in
 * ApplyTeacherFragmentTwo is chosen. onClick builds a file Uri in the external storage root and
 * keeps it in the fragment's mUserSelectedUrl. It then asks the camera app to write the picture
 * there, with the result returned to the host activity under request code 1. As in the other
 * listeners, a set $change hook takes over each call, and access$super with the super$ helpers
 * lets that hook reach Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.slidepopuplist.ActionSheetDialog;

import java.io.File;

/**
 * Holds no state of its own beyond the fragment reference; the Uri it creates is kept on the
 * fragment.
 */
public class ApplyTeacherFragmentTwo$10 implements ActionSheetDialog.OnSheetItemClickListener {
    /**
     * Null means each method runs its own body; when set, every call is forwarded through
     * access$dispatch.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Owner fragment. onClick writes its mUserSelectedUrl and starts the camera through its
     * activity.
     */
    public final ApplyTeacherFragmentTwo this$0;

    /**
     * The fragment is stored before the hook check. Only a set hook leads to the init$args then
     * init$body round trip.
     */
    public ApplyTeacherFragmentTwo$10(ApplyTeacherFragmentTwo fragment) {
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            Object[] anInstanceMethod$arr = new Object[3];
            anInstanceMethod$arr[0] = null;
            anInstanceMethod$arr[1] = fragment;
            anInstanceMethod$arr[2] = new Object[0];
            anInstanceMethod$arr = (Object[]) change.access$dispatch(
                    "init$args.([Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$10;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)Ljava/lang/Object;",
                    anInstanceMethod$arr);
            // 首项是 init$body 的参数数组
            Object[] bodyArgs = (Object[]) anInstanceMethod$arr[0];
            // init$body needs the real receiver, which init$args could not supply.
            bodyArgs[0] = this;
            change.access$dispatch(
                    "init$body.(Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$10;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)V",
                    bodyArgs);
        }
    }

    /**
     * The which index is never read, so any item of the sheet this listener is bound to starts the
     * camera.
     */
    public void onClick(int which) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(I)V", new Object[]{this, new Integer(which)});
            return;
        }
        // IMAGE_CAPTURE with an "output" extra makes the camera write the full picture to that Uri
        // instead of returning a small bitmap.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file name comes from the current time in milliseconds; for example, a time of 1000
        // gives avatar_1000.png, so repeated captures get separate files. The Uri is kept on the
        // fragment before the camera starts, so it is still there when the result comes back.
        this.this$0.mUserSelectedUrl = Uri.fromFile(new
                File(Environment.getExternalStorageDirectory(), "avatar_" + String.valueOf(System.currentTimeMillis()) +
                ".png"));
        intent.putExtra("output", this.this$0.mUserSelectedUrl);
        // Started on the activity, not the fragment, so the result arrives in the activity's
        // onActivityResult with request code 1.
        this.this$0.getActivity().startActivityForResult(intent, 1);
    }

    /**
     * Dispatches the hook's key s by hashCode to the matching super$ helper on o. Results are
     * boxed where needed, void ones return null, and an unknown key raises InstantReloadException
     * with the key, its hash and this class.
     */
    public static Object access$super(ApplyTeacherFragmentTwo$10 o, String s, Object... os) {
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
                            "cn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$10"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Every Throwable, checked ones included, is rethrown as is.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T hides checked exceptions from the compiler. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The super$ methods expose Object's implementations to the static access$super.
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
