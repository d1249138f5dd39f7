/*
 * Builds the swipe menu for a row of the fragment's adapter, choosing the items from the NPHte
 * this creator was made with. The ids it assigns, 4 and 3, are the values
 * HomeWorkTestFragment$MyAdapter$2 switches on when an item is tapped, so both classes must change
 * together. Contexts, widths converted from dp with NPScreenUtil, and titles from string resources
 * all come from the adapter's fragment. That fragment must be attached to an activity when create
 * runs. Patch dispatch and access$super follow the same pattern as the receiver classes.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.telnoren.courseteacher.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talroro.utilitys.NPScreenUtil;
import com.newport.service.Hte.NPHte;

public class HomeWorkTestFragment$MyAdapter$1 implements SwipeMenuCreator {
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * Keeps the adapter, which is the route to the fragment's activity and resources, and the
     * NPHte whose state decides the menu. On the patched path init$args gets null for the
     * receiver, and its returned slot is then filled with this for init$body.
     */
    public HomeWorkTestFragment$MyAdapter$1(HomeWorkTestFragment.MyAdapter adapter, NPHte hte) {
        IncrementalChange change = $change;
        this.adapter = adapter;
        this.hte = hte;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$1;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter;Lcom/newport/service/Hte/NPHte;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, adapter, hte, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$1;Lcn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter;Lcom/newport/service/Hte/NPHte;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    public final HomeWorkTestFragment.MyAdapter adapter;
    /**
     * Read only in create. Its isPublish and submittedStuCount fields decide whether the id-4 item
     * appears.
     */
    public final NPHte hte;

    @Override
    public void create(SwipeMenu menu) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("create.(Lcom/baoyz/swipemenulistview/SwipeMenu;)V", new Object[]{this, menu});
            return;
        }
        // "cancel publish" item, only while published and nothing has been submitted yet
        SwipeMenuItem editItem = new SwipeMenuItem(adapter.fragment.getActivity().getApplicationContext());
        // The check `<= 0` treats zero and any negative count the same, so only a positive count
        // of submissions hides the item.
        if (hte.isPublish == true && hte.submittedStuCount <= 0) {
            editItem.setId(4);
            editItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
            // This item is 75 dp wide and the delete item is 50 dp. The dp value is converted to
            // pixels against the activity's display metrics.
            editItem.setWidth(NPScreenUtil.dp2px(adapter.fragment.getActivity(), 75));
            editItem.setTitleSize(18);
            editItem.setTitle(adapter.fragment.getResources().getString(R.string.pre_edit_pub));
            editItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(editItem);
        } else {
            menu.removeMenuItem(editItem);
        }
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(adapter.fragment.getActivity().getApplicationContext());
        // set item id
        deleteItem.setId(3);
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(NPScreenUtil.dp2px(adapter.fragment.getActivity(), 50));
        // The title comes from the fragment's resources, so it follows the app's current locale.
        deleteItem.setTitle(adapter.fragment.getResources().getString(R.string.pre_delete));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    // Lets patched code call superclass methods, selected by the hash of their signature
    public static Object access$super(HomeWorkTestFragment$MyAdapter$1 receiver, String methodName, Object... args) {
        // SwipeMenuCreator is an interface, so only the seven Object methods have cases. Any other
        // name ends in InstantReloadException, which gives the name and its hash.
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
                            "cn/telnoren/courseteacher/fragment/HomeWorkTestFragment$MyAdapter$1"));
            }
            return result;
        } catch (Throwable thrown) {
            // Sends the original Throwable back to the patched caller without wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws its argument unchanged. The erased type parameter lets checked exceptions pass
     * without a throws clause, and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each wrapper calls the Object implementation through super, so an override in a patch does
     * not recurse into itself.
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
