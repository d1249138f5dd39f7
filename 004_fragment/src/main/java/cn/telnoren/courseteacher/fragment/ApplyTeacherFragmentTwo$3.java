/*
 * Switches ApplyTeacherFragmentTwo to the university school type when that item of an
 * ActionSheetDialog is chosen. onClick puts the school_type_university string into the view from
 * access$000, hides the view from access$100 and shows mTextUniversity. It then hands
 * NPSchoolType.University to the fragment through access$202. ApplyTeacherFragmentTwo$4 writes the
 * same three fragment members with the opposite values, so the two listeners must change together.
 * A set $change hook takes over each call instead.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import cn.telnoren.courseteacher.R;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.slidepopuplist.ActionSheetDialog;
import com.newport.service.type.NPSchoolType;

/**
 * Its only state is the fragment reference; the selected school type itself lives in the fragment.
 */
public class ApplyTeacherFragmentTwo$3 implements ActionSheetDialog.OnSheetItemClickListener {
    /**
     * When non-null, every method here forwards to access$dispatch and skips its own body.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Owner fragment. Its views and school type are changed by onClick through the access$
     * accessors.
     */
    public final ApplyTeacherFragmentTwo this$0;

    /**
     * The fragment is stored first. The init$args and init$body calls happen only while the hook
     * is set.
     */
    public ApplyTeacherFragmentTwo$3(ApplyTeacherFragmentTwo fragment) {
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            Object[] anInstanceMethod$arr = new Object[3];
            anInstanceMethod$arr[0] = null;
            anInstanceMethod$arr[1] = fragment;
            anInstanceMethod$arr[2] = new Object[0];
            anInstanceMethod$arr = (Object[]) change.access$dispatch(
                    "init$args.([Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$3;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)Ljava/lang/Object;",
                    anInstanceMethod$arr);
            // 首项是 init$body 的参数数组
            Object[] bodyArgs = (Object[]) anInstanceMethod$arr[0];
            // init$args cannot know the new receiver, so it is put into the argument array here,
            // before init$body.
            bodyArgs[0] = this;
            change.access$dispatch(
                    "init$body.(Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$3;Lcn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo;[Ljava/lang/Object;)V",
                    bodyArgs);
        }
    }

    /**
     * The which index is not used, so the item this listener is bound to always selects
     * University.
     */
    public void onClick(int which) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(I)V", new Object[]{this, new Integer(which)});
            return;
        }
        // The text is read from the activity's resources on each click, so getActivity() must be
        // non-null here.
        ApplyTeacherFragmentTwo.access$000(this.this$0).setText(this.this$0.getActivity().getResources().getString(R.string.school_type_university));
        // These two lines must stay the reverse of
        // ApplyTeacherFragmentTwo$4 so that exactly one of the two views shows after any switch.
        ApplyTeacherFragmentTwo.access$100(this.this$0).setVisibility(View.GONE);

        // mTextUniversity is reached directly rather than through an accessor, so it must stay
        // accessible from this class.
        this.this$0.mTextUniversity.setVisibility(View.VISIBLE);

        // Set last, after the views. ApplyTeacherFragmentTwo$4 passes TechnicalSecondarySchool to
        // the same accessor, so whichever listener ran most recently decides the value.
        ApplyTeacherFragmentTwo.access$202(this.this$0, NPSchoolType.University);
    }

    /**
     * Dispatches the hook's key s by its hashCode to the super$ helper in the matching case on o.
     * Boolean and int results are boxed and void ones give null. An unknown key raises
     * InstantReloadException with the key, its hash and this class.
     */
    public static Object access$super(ApplyTeacherFragmentTwo$3 o, String s, Object... os) {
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
                            "cn/telnoren/courseteacher/fragment/ApplyTeacherFragmentTwo$3"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Caught Throwables, checked ones included, pass through unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument through an unchecked cast; the return type only lets callers write
     * "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper runs Object's own implementation for access$super.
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
