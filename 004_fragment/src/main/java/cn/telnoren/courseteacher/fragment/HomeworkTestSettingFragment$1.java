/*
 * Handles clicks on six rows of the homework/test settings fragment, choosing a branch by view id.
 * The date and time rows first load a stored value into the shared object returned by access$300,
 * then open a date or time picker seeded from it, and nested listener classes receive the picked
 * value. The access date and access time rows are refused with an alert when access$000 is earlier
 * than now and access$100 equals HomeworkSettingType_Setting. The constructor and onClick first
 * check $change, and when it is set the call goes to access$dispatch instead of the body here.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;
import cn.telnoren.courseteacher.activity.PrerequisiteTaskActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.utilitys.time.NPTimeUtil;

/** Click handler for the date, time, prerequisite and student tip rows of the settings fragment. */
public class HomeworkTestSettingFragment$1 implements android.view.View.OnClickListener {
	/**
	 * When non-null, constructor and onClick calls are routed through it by a method descriptor
	 * string instead of running the code in this class.
	 */
	public static transient volatile IncrementalChange $change = null;

	public static final long serialVersionUID = 0;

	/**
	 * Target of every accessor call in onClick; it is set once, by the private constructor.
	 */
	public final HomeworkTestSettingFragment fragment;

	/**
	 * Runs the private constructor first, so fragment is set even when $change later supplies the
	 * body.
	 */
	public HomeworkTestSettingFragment$1(final HomeworkTestSettingFragment receiver) {
		this((Object[]) null, receiver);
		IncrementalChange change = $change;
		if (change != null) {
			Object[] argList = new Object[] { null, receiver, new Object[0] };
			Object dispatchInitializationResult = change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1;Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment;[Ljava/lang/Object;)Ljava/lang/Object;", argList);
			// Element 0 of the dispatch result is the argument array, and element 1 is the name of
			// the constructor to run.
			argList = (java.lang.Object[]) ((java.lang.Object[]) dispatchInitializationResult)[0];
			// the reloaded class may only pick one of the constructors known here
			String constructorName = (String) ((java.lang.Object[]) dispatchInitializationResult)[1];
			// Only the two listed hash codes are accepted; any other name fails with an
			// InstantReloadException instead of building a partly set object.
			switch (constructorName.hashCode()) {
				case -1968665286:
				case 1858322405:
					break;
				default:
					throw rethrow$(new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", constructorName, constructorName.hashCode(), "cn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1")));
			}
			// Slot 0 was null when first dispatched; the new instance goes there so init$body
			// works on this object.
			argList[0] = this;
			change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1;Lcn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment;[Ljava/lang/Object;)V", argList);
		}
	}

	/**
	 * Lets a replaced implementation reach the Object methods of this instance, since it cannot
	 * call super itself. The name is matched by hash code, and args[0] carries the wait timeout or
	 * the equals operand.
	 */
	public static Object access$super(HomeworkTestSettingFragment$1 instance, String name, Object... args) {
		try {
			Object result;
			switch (name.hashCode()) {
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
					// Primitive results are boxed because the method returns Object.
					result = new Integer(instance.super$hashCode());
					break;
				case 1814730534:
					result = new Boolean(instance.super$equals(args[0]));
					break;
				case 2025021518:
					result = instance.super$clone();
					break;
				// Any name not among the seven listed throws InstantReloadException.
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "cn/telnoren/courseteacher/fragment/HomeworkTestSettingFragment$1"));
			}
			return result;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public void onClick(android.view.View view) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
		} else {
			// A view id not matched here falls out of the switch with no effect.
			switch(view.getId()) {
                case R.id.relativelayout_access_date:
                    // In the Setting mode, an access date earlier than the current time can't be
                    // edited. The alert replaces the picker, and break leaves the switch.
                    if(HomeworkTestSettingFragment.access$000(fragment) < NPTimeUtil.getNowMillisecondTimes() && HomeworkTestSettingFragment.access$100(fragment) == HomeworkTestSettingActivity.HomeworkSettingType_Setting) {
                        fragment.alertDialog(fragment.getResources().getString(R.string.access_time_tips));
                        break;
                    }

                    // The shared object is reset from access$200 before reading, so the picker
                    // opens on that value rather than on whatever an earlier row left in it.
                    HomeworkTestSettingFragment.access$300(this.fragment).setTime(HomeworkTestSettingFragment.access$200(this.fragment));
                    // Fields 1, 2 and 5 of the shared object are passed as the picker's year,
                    // month and day; HomeworkTestSettingFragment$1$1 gets the chosen date.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getActivity(), new HomeworkTestSettingFragment$1$1(this), HomeworkTestSettingFragment.access$300(this.fragment).get(1), HomeworkTestSettingFragment.access$300(this.fragment).get(2), HomeworkTestSettingFragment.access$300(this.fragment).get(5));
                    datePickerDialog.show();
                    break;
                case R.id.relativelayout_day:
                    // The same shared object is reloaded from access$700, so this picker starts
                    // from that value; HomeworkTestSettingFragment$1$2 receives the choice.
                    HomeworkTestSettingFragment.access$300(this.fragment).setTime(HomeworkTestSettingFragment.access$700(this.fragment));
                    DatePickerDialog endDialog = new DatePickerDialog(fragment.getActivity(), new HomeworkTestSettingFragment$1$2(this), HomeworkTestSettingFragment.access$300(this.fragment).get(1), HomeworkTestSettingFragment.access$300(this.fragment).get(2), HomeworkTestSettingFragment.access$300(this.fragment).get(5));
                    endDialog.show();
                    break;
                case R.id.relativelayout_access_time:
                    // Same guard as the access date row, so the access time is locked under the
                    // same condition.
                    if(HomeworkTestSettingFragment.access$000(fragment) < NPTimeUtil.getNowMillisecondTimes() && HomeworkTestSettingFragment.access$100(fragment) == HomeworkTestSettingActivity.HomeworkSettingType_Setting) {
                        fragment.alertDialog(fragment.getResources().getString(R.string.access_time_tips));
                        break;
                    }

                    // Hour and minute arrive as strings; for example "09" and "05" give 9 and 5.
                    // Integer.parseInt throws NumberFormatException if either string is null or
                    // not a plain integer, and then no picker is shown.
                    int intStartHour = Integer.parseInt(HomeworkTestSettingFragment.access$1100(this.fragment));
                    int intStartMinute = Integer.parseInt(HomeworkTestSettingFragment.access$1200(this.fragment));
                    // Fields 11 and 12 of the shared object are set from the parsed values and
                    // read back as the picker's hour and minute. The final true selects a 24-hour
                    // view.
                    HomeworkTestSettingFragment.access$300(this.fragment).set(11, intStartHour);
                    HomeworkTestSettingFragment.access$300(this.fragment).set(12, intStartMinute);
                    TimePickerDialog startTimeDialog = new TimePickerDialog(fragment.getActivity(), new HomeworkTestSettingFragment$1$3(this), HomeworkTestSettingFragment.access$300(this.fragment).get(11), HomeworkTestSettingFragment.access$300(this.fragment).get(12), true);
                    startTimeDialog.show();
                    break;
                case R.id.relativelayout_status_time:
                    // The end time row has no lock and parses access$1600 and access$1700 under
                    // the same rules; HomeworkTestSettingFragment$1$4 takes the pick.
                    int intEndHour = Integer.parseInt(HomeworkTestSettingFragment.access$1600(this.fragment));
                    int intEndMinute = Integer.parseInt(HomeworkTestSettingFragment.access$1700(this.fragment));
                    HomeworkTestSettingFragment.access$300(this.fragment).set(11, intEndHour);
                    HomeworkTestSettingFragment.access$300(this.fragment).set(12, intEndMinute);
                    TimePickerDialog endTimeDialog = new TimePickerDialog(fragment.getActivity(), new HomeworkTestSettingFragment$1$4(this), HomeworkTestSettingFragment.access$300(this.fragment).get(11), HomeworkTestSettingFragment.access$300(this.fragment).get(12), true);
                    endTimeDialog.show();
                    break;
                case R.id.linearlayout_question:
                    // The intent from access$2200 is reused and gains courseId and hteId extras
                    // before its target is set to PrerequisiteTaskActivity.
                    HomeworkTestSettingFragment.access$2200(this.fragment).putExtra("courseId", HomeworkTestSettingFragment.access$2100(this.fragment));
                    HomeworkTestSettingFragment.access$2200(this.fragment).putExtra("hteId", HomeworkTestSettingFragment.access$2300(this.fragment));
                    HomeworkTestSettingFragment.access$2200(this.fragment).setClass(this.fragment.getActivity(), PrerequisiteTaskActivity.class);
                    // Because it is started from the activity rather than the fragment, the result
                    // with request code 222 reaches the activity's onActivityResult.
                    this.fragment.getActivity().startActivityForResult(HomeworkTestSettingFragment.access$2200(this.fragment), 222);
                    break;
                case R.id.relativelayout_show_studenttip_status:
                    // access$2400 is called with a key and a tip text before the toggle.
                    HomeworkTestSettingFragment.access$2400(this.fragment, "homeworksetting_studenttip", this.fragment.getResources().getString(R.string.set_show_student_tips));
                    // Flips the flag from access$2500 and sets the switch from access$2600 to
                    // match it. For example, true becomes false and the switch is unchecked.
                    if(HomeworkTestSettingFragment.access$2500(this.fragment)) {
                        HomeworkTestSettingFragment.access$2600(this.fragment).setChecked(false);
                        HomeworkTestSettingFragment.access$2502(this.fragment, false);
                    } else {
                        HomeworkTestSettingFragment.access$2600(this.fragment).setChecked(true);
                        HomeworkTestSettingFragment.access$2502(this.fragment, true);
                    }
            }

		}
	}

	/**
	 * Only assigns the field; the dummy array just keeps this signature apart from the public
	 * constructor.
	 */
	private HomeworkTestSettingFragment$1(java.lang.Object[] dummy, final HomeworkTestSettingFragment receiver) {
		super();

		fragment = receiver;
	}

	/**
	 * The unchecked cast to T lets checked exceptions be thrown from methods that don't declare
	 * them. The RuntimeException return type only lets callers write throw rethrow$(...); no value
	 * is ever returned.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Each super$ wrapper exposes one Object method to access$super.
	 */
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
