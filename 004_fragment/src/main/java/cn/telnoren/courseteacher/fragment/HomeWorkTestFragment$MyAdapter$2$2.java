/*
 * Confirm-button handler for the delete dialog opened from the id-3 swipe item. It dismisses that
 * dialog and calls removeHte on the NPAPIHte shared instance with the uid of the item at the
 * stored row. The callback for that request is a HomeWorkTestFragment$MyAdapter$2$2$1 built around
 * this listener, and any change to the list after the response is left to that callback. Patch
 * dispatch and access$super follow the same pattern as the other classes here.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.api.NPAPIHte;
import com.newport.service.Hte.NPHte;

public class HomeWorkTestFragment$MyAdapter$2$2 implements SweetAlertDialog.OnSweetClickListener {
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The constructor parameter named dialog is stored as deletedialog. The menu listener gives
     * access to adapter.fragment.hteList, and position is the tapped row index.
     */
    public HomeWorkTestFragment$MyAdapter$2$2(HomeWorkTestFragment$MyAdapter$2 menuListener, SweetAlertDialog dialog, int position) {
        IncrementalChange change = $change;
        this.menuListener = menuListener;
        this.deletedialog = dialog;
        this.position = position;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2$2;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2;Lcn/pedant/SweetAlert/SweetAlertDialog;I[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, menuListener, dialog, position, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2$2;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2;Lcn/pedant/SweetAlert/SweetAlertDialog;I[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    public final HomeWorkTestFragment$MyAdapter$2 menuListener;
    /**
     * The delete confirmation dialog itself. onClick closes this stored dialog, not the
     * sweetAlertDialog passed in.
     */
    public final SweetAlertDialog deletedialog;
    /**
     * Row index into hteList. It is read only when confirm is pressed, so it must still point at
     * the item the user swiped.
     */
    public final int position;

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V",
                    new Object[]{this, sweetAlertDialog});
            return;
        }
        // The dialog is dismissed first. The delete request only starts here, and its outcome
        // arrives later through the callback.
        deletedialog.dismiss();
        // The uid is taken from the NPHte at position, after casting the list element, and sent
        // together with the callback.
        NPAPIHte.sharedInstance()
                .removeHte(((NPHte) menuListener.adapter.fragment.hteList.get(position)).getUid(),
                        new HomeWorkTestFragment$MyAdapter$2$2$1(this));
    }

    // Lets patched code call superclass methods, selected by the hash of their signature
    public static Object access$super(HomeWorkTestFragment$MyAdapter$2$2 receiver, String methodName, Object... args) {
        // Seven cases cover Object's methods, because OnSweetClickListener adds no inherited
        // implementations. Void calls return null and unmatched names throw
        // InstantReloadException.
        try {
            Object result;
            switch (methodName.hashCode()) {
                case -2128160755:
                    result = receiver.super$toString();
                    break;
                case -1554832987:
                    receiver.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    receiver.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = receiver.super$getClass();
                    break;
                case 1403628309:
                    result = receiver.super$hashCode();
                    break;
                case 1814730534:
                    result = receiver.super$equals(args[0]);
                    break;
                case 2025021518:
                    result = receiver.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "cn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2$2"));
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable as is, so checked exceptions from finalize, wait or
            // clone reach the caller unwrapped.
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws its argument unchanged. Because T is erased the cast does nothing at runtime, and the
     * return type only allows writing throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Direct super calls into Object, used only by access$super.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long millis) throws InterruptedException {
        super.wait(millis);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
