/*
 * Handles taps on the fragment's swipe-menu items. onMenuItemClick turns the tapped menu index
 * into its SwipeMenuItem and switches on the id set by HomeWorkTestFragment$MyAdapter$1. Id 3
 * opens a confirmation dialog whose confirm button runs HomeWorkTestFragment$MyAdapter$2$2, and id
 * 4 opens one whose confirm button runs HomeWorkTestFragment$MyAdapter$2$1. Each confirm listener
 * gets this object, its own dialog and the row position, so it can later find the item in the
 * fragment's hteList. Nothing is sent from here; requests start only when a dialog is confirmed.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class HomeWorkTestFragment$MyAdapter$2 implements SwipeMenuListView.OnMenuItemClickListener {
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * Keeps the adapter for reaching its fragment. On the patched path init$args gets null for the
     * receiver, and the slot is filled with this before init$body runs.
     */
    public HomeWorkTestFragment$MyAdapter$2(HomeWorkTestFragment.MyAdapter adapter) {
        IncrementalChange change = $change;
        this.adapter = adapter;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, adapter, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    /**
     * The confirm listeners read this field to reach the fragment's activity, resources and
     * hteList.
     */
    public final HomeWorkTestFragment.MyAdapter adapter;

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        IncrementalChange change = $change;
        if (change != null) {
            return (Boolean) change.access$dispatch("onMenuItemClick.(ILcom/baoyz/swipemenulistview/SwipeMenu;I)Z",
                    new Object[]{this, position, menu, index});
        }
        // The index counts within this menu only. For example, with items [id 4, id 3], index 1 is
        // the delete item.
        SwipeMenuItem item = menu.getMenuItems().get(index);
        // An id with no case shows nothing and still reaches return true.
        switch (item.getId()) {
            case 3:
                // delete
                SweetAlertDialog deletedialog = new SweetAlertDialog(adapter.fragment.getActivity(),
                        SweetAlertDialog.NORMAL_TYPE);
                // The dialog is built first so that it can be passed into its own confirm
                // listener, which lets that listener dismiss exactly this dialog. The cancel
                // button is shown with a null cancel listener.
                deletedialog.setTitleText((String) adapter.fragment.getActivity().getResources()
                        .getText(R.string.tips))
                        .setContentText(adapter.fragment.getActivity().getResources().getString(R.string.delete_hte))
                        .setConfirmText((String) adapter.fragment.getActivity().getResources().getText(R.string.confirm))
                        .setConfirmClickListener(new HomeWorkTestFragment$MyAdapter$2$2(this, deletedialog, position))
                        .showCancelButton(true)
                        .setCancelText(adapter.fragment.getActivity().getResources().getString(R.string.back))
                        .setCancelClickListener(null)
                        .show();
                break;
            case 4:
                // cancel publishing
                SweetAlertDialog dialog = new SweetAlertDialog(adapter.fragment.getActivity(), SweetAlertDialog.NORMAL_TYPE);
                // Same dialog setup as the delete case. It differs only in the content string,
                // taken here from the fragment's resources, and in the confirm listener.
                dialog.setTitleText((String) adapter.fragment.getActivity().getResources().getText(R.string.tips))
                        .setContentText(adapter.fragment.getResources().getString(R.string.delete_pub_hte))
                        .setConfirmText((String) adapter.fragment.getActivity().getResources().getText(R.string.confirm))
                        .setConfirmClickListener(new HomeWorkTestFragment$MyAdapter$2$1(this, dialog, position))
                        .showCancelButton(true)
                        .setCancelText(adapter.fragment.getActivity().getResources().getString(R.string.back))
                        .setCancelClickListener(null)
                        .show();
                break;
        }

        return true;
    }

    // Lets patched code call superclass methods, selected by the hash of their signature
    public static Object access$super(HomeWorkTestFragment$MyAdapter$2 receiver, String methodName, Object... args) {
        // Seven Object-method cases, because the listener interface supplies no inherited
        // behaviour. An unmatched name throws InstantReloadException, which gives the name and its
        // hash.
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
                            "cn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$2"));
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, checked or unchecked, without wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * The erased cast lets any Throwable leave without a throws clause. The method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These wrappers call Object's implementations through super, and they are reached only from
     * access$super.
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
