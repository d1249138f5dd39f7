/*
 * Reacts to a time picked in a time dialog. It writes hour and minute into the calendar returned
 * by access$300 for the fragment reached through this$1.this$0, shows them as text on the view
 * from access$1300, and passes the values on through access$1102, access$1202 and access$1502.
 * Each method first checks the Instant Run hook $change and, when a patch is installed, forwards
 * its arguments there instead of running its own body. The second constructor and access$super let
 * that runtime build instances and reach Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.Calendar;

public class HomeworkTestSettingFragment$1$3 implements TimePickerDialog.OnTimeSetListener {

    

/**
 * Static and volatile, so a patch installed for the class is seen by every instance; null means
 * the local bodies run.
 */
public static transient volatile IncrementalChange $change;
public static final long serialVersionUID = 0L;
public final HomeworkTestSettingFragment$1 this$1;

public HomeworkTestSettingFragment$1$3(HomeworkTestSettingFragment$1 this$1) {
    IncrementalChange localChange = $change;
    this.this$1 = this$1;
    if (localChange != null) {
        // Instant Run hook: let the patched class run its own constructor body
        Object[] initArgs = (Object[]) localChange.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$3;Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                null, this$1, new Object[0] });
        // init$args returns an array whose first element holds the arguments for init$body; slot 0
        // is then set to the new instance so the patched body acts on it.
        Object[] bodyArgs = (Object[]) initArgs[0];
        bodyArgs[0] = this;
        localChange.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$3;Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1;[Ljava/lang/Object;)V", bodyArgs);
    }
}

@Override
public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // $change is read once, so the null check and the dispatch use the same patch.
    IncrementalChange localChange = $change;
    if (localChange != null) {
        localChange.access$dispatch("onTimeSet.(Landroid/widget/TimePicker;II)V", new Object[]{
                this, view, new Integer(hourOfDay), new Integer(minute) });
    } else {
        // Only hour and minute are set, so the date fields already in the calendar are kept.
        HomeworkTestSettingFragment.access$300(this$1.this$0).set(Calendar.HOUR_OF_DAY, hourOfDay);
        HomeworkTestSettingFragment.access$300(this$1.this$0).set(Calendar.MINUTE, minute);
        // HH:mm uses a 24-hour clock padded to two digits, so 9:05 pm becomes 21:05.
        String seletorDateTime = DateFormat.format("HH:mm", HomeworkTestSettingFragment.access$300(this$1.this$0)).toString();
        HomeworkTestSettingFragment.access$1300(this$1.this$0).setText(seletorDateTime);
        // A null from access$1400 counts as different; an equal text skips the two calls below.
        if (!seletorDateTime.equals(HomeworkTestSettingFragment.access$1400(this$1.this$0))) {
            // Hour and minute are read back and turned into unpadded decimal text, so 9:05 gives
            // "9" and "5", unlike the padded view text.
            HomeworkTestSettingFragment.access$1102(this$1.this$0, "" + HomeworkTestSettingFragment.access$300(this$1.this$0).get(Calendar.HOUR_OF_DAY));
            HomeworkTestSettingFragment.access$1202(this$1.this$0, "" + HomeworkTestSettingFragment.access$300(this$1.this$0).get(Calendar.MINUTE));
        }
        // Runs on every pick, changed or not, so access$1502 receives the text now shown.
        HomeworkTestSettingFragment.access$1502(this$1.this$0, HomeworkTestSettingFragment.access$1300(this$1.this$0).getText().toString());
    }
}

/**
 * Matches the constructor name in os[1] by its hash: one case leaves this$1 null, the other takes
 * it from os[2], and any other name throws InstantReloadException.
 */
HomeworkTestSettingFragment$1$3(Object[] os, InstantReloadException e) {
    String s = (String) os[1];
    switch (s.hashCode()) {
        case -1968665286:
            this.this$1 = null;
            break;
        case -1641935351:
            this.this$1 = (HomeworkTestSettingFragment$1) os[2];
            break;
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "cn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$3"));
    }
}

/**
 * Calls Object's own method named by s on o, bypassing any override; primitive results are boxed
 * and void calls return null.
 */
public static Object access$super(HomeworkTestSettingFragment$1$3 o, String s, Object... os) {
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
                        "cn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1$3"));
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
