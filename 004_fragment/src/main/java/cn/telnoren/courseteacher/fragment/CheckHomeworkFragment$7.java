/*
 * Item-click listener for the class list in the fragment's class popup. A tap picks the NPClass at
 * the clicked position, stores its uid as the selected class and reloads the data list. It then
 * moves the adapter's highlight to that row and closes the popup. The position indexes both
 * getClassList() and the adapter, so both must hold the classes in the same order. Patch
 * forwarding through $change and access$super works as in the fragment's other listeners.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.course.NPClass;

public class CheckHomeworkFragment$7 implements AdapterView.OnItemClickListener {

    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Owning fragment; supplies the class list, selected uid, adapter and popup.
     */
    public final CheckHomeworkFragment fragment;

    public CheckHomeworkFragment$7(CheckHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IncrementalChange change = $change;
        if (change != null) {
            // The int position and long id are boxed into Integer and Long so they fit the Object
            // array passed to the patch.
            change.access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                    new Object[]{this, parent, view, new Integer(position), new Long(id)});
        } else {
            // For example, a tap on the third row reads getClassList().get(2) and selects that
            // class's uid.
            NPClass class1 = fragment.getClassList().get(position);
            // Tapping the class that is already selected closes the popup here, but the method
            // does not return. The uid is stored again, the list reloads and dismiss runs a second
            // time.
            if (fragment.getSelectClassUid() == class1.uid) {
                fragment.getClassPopWindow().dismiss();
            }
            // The uid is stored before loadingDataList runs, so the reload starts with the new
            // class already selected.
            fragment.setSelectClassUid(class1.uid);
            fragment.loadingDataList();

            fragment.getClassListAdapter().setSelectedPosition(position);
            // Invalidating the adapter after moving the selected position makes the list redraw,
            // so the highlight follows the tap.
            fragment.getClassListAdapter().notifyDataSetInvalidated();

            fragment.getClassPopWindow().dismiss();
        }
    }

    // Lets Instant Run patches reach the superclass implementations, keyed by signature hash.
    public static Object access$super(CheckHomeworkFragment$7 instance, String signature, Object... args) {
        try {
            Object result;
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()),
                            "cn/telnoren/courseteacher/fragment/CheckHomeworkFragment$7"));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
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
