/*
 * Click handler for the sort option that selects NPStatisticsOrderBy.ScoreAsc in the fragment's
 * menu popup. A click logs an analytics event, shows this option's marker and colours its label
 * with the configured checked colour, then resets the other two labels to black_100. It stores the
 * sort type, mirrors the label into the current-sort text, reloads the list and dismisses the
 * popup. The sibling handlers CheckHomeworkFragment$3 and $5 apply the same sequence to the other
 * two options, so each visibility and colour pattern leaves one option marked.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.type.NPStatisticsOrderBy;

public class CheckHomeworkFragment$4 implements View.OnClickListener {

    /**
     * Checked at the top of onClick; a non-null patch replaces all the steps below.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Fragment whose views, sort type and popup the click updates; fixed at construction.
     */
    public final CheckHomeworkFragment fragment;

    public CheckHomeworkFragment$4(CheckHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            // Records the click with its own key and localized label string before any view
            // changes.
            fragment.umengCustomAnalytics("checkhomework_totop", fragment.getResources().getString(R.string.check_homework_to_top));

            fragment.getIdSortRed().setVisibility(View.INVISIBLE);
            // Only the marker for this option is made VISIBLE; the other two are INVISIBLE, which
            // hides them but keeps their space.
            fragment.getTotopRed().setVisibility(View.VISIBLE);
            fragment.getTolowRed().setVisibility(View.INVISIBLE);
            fragment.getTotopSortText().setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
            fragment.getIdSortText().setTextColor(fragment.getResources().getColor(R.color.black_100));
            fragment.getTolowSortText().setTextColor(fragment.getResources().getColor(R.color.black_100));
            // Setting the order before loadingDataList means the reload starts with ScoreAsc in
            // place; swapping the two lines would start it with the previously stored order.
            fragment.setSortType(NPStatisticsOrderBy.ScoreAsc);
            // The current-sort header is copied from this option's label, not from a separate
            // string.
            fragment.getCurrentSortysortText().setText(fragment.getTotopSortText().getText().toString());
            fragment.loadingDataList();
            // Closing the popup is the final step of every selection.
            fragment.getMenuPopWindow().dismiss();
        }
    }

    // Lets Instant Run patches reach the superclass implementations, keyed by signature hash.
    public static Object access$super(CheckHomeworkFragment$4 instance, String signature, Object... args) {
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
                            "cn/telnoren/courseteacher/fragment/CheckHomeworkFragment$4"));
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
