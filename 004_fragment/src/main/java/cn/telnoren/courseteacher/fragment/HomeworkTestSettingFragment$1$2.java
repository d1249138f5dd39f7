/*
 * Reacts to a date picked in a date dialog. It writes the day into the calendar returned by
 * access$300 for the fragment reached through this$1.this$0, shows the date as text on the view
 * from access$800, and passes that text on through access$702 and access$1002. Each method first
 * checks the Instant Run hook $change and, when a patch is installed, forwards its arguments there
 * instead of running its own body. The second constructor and access$super let that runtime build
 * instances and reach Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.utilitys.time.NPTimeUtil;

public class HomeworkTestSettingFragment$1$2 implements DatePickerDialog.OnDateSetListener {

    

/**
 * Static and volatile, so a patch installed for the class is seen by every instance; null means
 * the local bodies run.
 */
public static transient volatile IncrementalChange $change;
public static final long serialVersionUID = 0L;
public final HomeworkTestSettingFragment$1 this$1;

public HomeworkTestSettingFragment$1$2(HomeworkTestSettingFragment$1 this$1) {
    IncrementalChange localChange = $change;
    this.this$1 = this$1;
    if (localChange != null) {
        // Instant Run hook: let the patched class run its own constructor body
        Object[] initArgs = (Object[]) localChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$2;Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                null, this$1, new Object[0] });
        // init$args returns an array whose first element holds the arguments for init$body; slot 0
        // is then set to the new instance so the patched body acts on it.
        Object[] bodyArgs = (Object[]) initArgs[0];
        bodyArgs[0] = this;
        localChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$2;Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1;[Ljava/lang/Object;)V", bodyArgs);
    }
}

@Override
public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    // $change is read once, so the null check and the dispatch use the same patch.
    IncrementalChange localChange = $change;
    if (localChange != null) {
        localChange.access$dispatch("onDateSet.(Landroid/widget/DatePicker;III)V", new Object[]{
                this, datePicker, new Integer(year), new Integer(month), new Integer(day) });
    } else {
        // Only year, month and day are set, so any hour and minute already in the calendar are
        // kept; the month is zero-based, so March arrives as 2.
        HomeworkTestSettingFragment.access$300(this$1.this$0).set(year, month, day);
        // The pattern pads month and day to two digits, so 5 March ends in -03-05.
        String seletorDate = DateFormat.format("yyy-MM-dd", HomeworkTestSettingFragment.access$300(this$1.this$0)).toString();
        HomeworkTestSettingFragment.access$800(this$1.this$0).setText(seletorDate);
        // Only a text that differs from what access$900 returns is parsed back with
        // NPTimeUtil.strToDate and handed to access$702; a null from access$900 counts as
        // different.
        if (!seletorDate.equals(HomeworkTestSettingFragment.access$900(this$1.this$0))) {
            HomeworkTestSettingFragment.access$702(this$1.this$0, NPTimeUtil.strToDate(HomeworkTestSettingFragment.access$800(this$1.this$0).getText().toString()));
        }
        // Runs on every pick, changed or not, so access$1002 receives the text now shown.
        HomeworkTestSettingFragment.access$1002(this$1.this$0, HomeworkTestSettingFragment.access$800(this$1.this$0).getText().toString());
    }
}

/**
 * Matches the constructor name in os[1] by its hash: one case leaves this$1 null, the other takes
 * it from os[2], and any other name throws InstantReloadException.
 */
HomeworkTestSettingFragment$1$2(Object[] os, InstantReloadException e) {
    String s = (String) os[1];
    switch (s.hashCode()) {
        case -1968665286:
            this.this$1 = null;
            break;
        case 1698803050:
            this.this$1 = (HomeworkTestSettingFragment$1) os[2];
            break;
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "cn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$2"));
    }
}

/**
 * Calls Object's own method named by s on o, bypassing any override; primitive results are boxed
 * and void calls return null.
 */
public static Object access$super(HomeworkTestSettingFragment$1$2 o, String s, Object... os) {
    try {
        Object result;
        switch (s.hashCode()) {
            case -2128160755:
                result = o.super$toString();
                break;
            case -1554832987:
                o.super$finalize();
                result = null;
                break;
            case -1021472056:
                o.super$wait(((Number) os[0]).longValue());
                result = null;
                break;
            case 201261558:
                result = o.super$getClass();
                break;
            case 1403628309: {
                int hashCode = o.super$hashCode();
                result = new Integer(hashCode);
                break;
            }
            case 1814730534: {
                boolean equals = o.super$equals(os[0]);
                result = new Boolean(equals);
                break;
            }
            case 2025021518:
                result = o.super$clone();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "cn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$2"));
        }
        return result;
    } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}

/**
 * Throws its argument through an unchecked cast, so checked exceptions escape undeclared; it never
 * returns, and the return type only allows throw rethrow$(...).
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
