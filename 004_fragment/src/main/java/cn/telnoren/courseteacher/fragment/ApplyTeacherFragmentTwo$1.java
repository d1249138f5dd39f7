/*
 * Logs the user out and sends them back to the login screen when the confirm button of a
 * SweetAlertDialog shown by ApplyTeacherFragmentTwo is pressed: it clears the stored user,
 * dismisses the dialog, finishes the host activity and starts LoginSelected. Every method first
 * reads the static $change hook. When the hook is set, the call goes through access$dispatch with
 * a signature key, and the local body is skipped. access$super and the super$ helpers let that
 * hook reach Object's own methods by a key string.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;

import cn.telnoren.courseteacher.common.login.LoginSelected;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.db.NPDBUser;

/**
 * 点击了：退出登录并返回登录页
 */
public class ApplyTeacherFragmentTwo$1 implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Read once into a local at the top of each method. Null means the code below runs as written;
     * non-null means calls are routed through access$dispatch. Because the field is volatile, a
     * hook set from another thread is seen on the next call.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Owning fragment, used by onClick to reach the host activity. It is assigned before the hook
     * block, so init$body already finds it set.
     */
    public final ApplyTeacherFragmentTwo this$0;

    /**
     * Stores the fragment first. Only when the hook is set does it build a three-slot array
     * (receiver placeholder, fragment, empty extras) for init$args, then pass the returned
     * argument array on to init$body.
     */
    public ApplyTeacherFragmentTwo$1(ApplyTeacherFragmentTwo fragment) {
        IncrementalChange change = $change;
        this.this$0 =
                fragment;
        if (change != null) {
            Object[] anInstanceMethod$arr = new Object[3];
            anInstanceMethod$arr[0] = null;
            anInstanceMethod$arr[1] = fragment;
            anInstanceMethod$arr[2] = new Object[0];
            anInstanceMethod$arr = (Object[]) change.access$dispatch(
                    "init$args.([Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$1;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)Ljava/lang/Object;",
                    anInstanceMethod$arr);
            // 首项是 init$body 的参数数组
            Object[] bodyArgs = (Object[]) anInstanceMethod$arr[0];
            // The receiver slot is filled only now because init$args runs before this instance is
            // handed over, and init$body needs it to act on this object.
            bodyArgs[0] = this;
            change.access$dispatch(
                    "init$body.(Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$1;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)V",
                    bodyArgs);
        }
    }

    /**
     * With the hook set, the click is forwarded with this and the dialog, and none of the steps
     * below run.
     */
    public void onClick(SweetAlertDialog sDialog) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[]{this, sDialog});
            return;
        }
        // The stored user is cleared before anything else, so the login screen starts with no
        // session.
        NPDBUser.sharedInstance().logoutAndClear();
        sDialog.dismiss();
        // finish() only schedules the activity to close, so the same activity is still used below
        // to build and start the Intent.
        this.this$0.getActivity().finish();

        Intent intent = new Intent();
        // LoginSelected receives the "out" extra with the value 23 as it stands.
        intent.putExtra("out", 23);
        intent.setClass(this.this$0.getActivity(), LoginSelected.class);
        this.this$0.getActivity().startActivity(intent);
    }

    /**
     * Lets the hook call Object's own methods on o. The key s is matched only by its hashCode, and
     * each case calls the super$ helper in its branch: int and boolean results are boxed, and void
     * ones return null. wait expects os[0] to be a Number, while equals takes os[0] as is. A key
     * whose hash matches no case raises InstantReloadException naming the key, its hash and this
     * class.
     */
    public static Object access$super(ApplyTeacherFragmentTwo$1 o, String s, Object... os) {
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
                            "cn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Any Throwable, checked ones included, leaves unchanged through rethrow$ instead of
            // being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception be thrown without a throws clause at the
     * caller. It never returns; the RuntimeException return type only lets callers write "throw
     * rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers give access$super a way to reach Object's implementations from the static
     * dispatcher.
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
