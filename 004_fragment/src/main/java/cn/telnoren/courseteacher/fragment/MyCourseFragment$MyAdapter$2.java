/*
 * Turns the image loader's progress reports into a percentage on one row's progress bar. It is
 * built with the adapter and the row's ViewHolder, and each onProgressUpdate call rounds current
 * over total times 100 into that holder's imageProgress. MyAdapter$1 shows that bar at 0 when a
 * load starts and hides it at the end, so these updates fill the bar between those two events.
 * When $change is set, each method passes its call to that object's access$dispatch instead of
 * running its body.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class MyCourseFragment$MyAdapter$2 implements ImageLoadingProgressListener {
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	public final MyCourseFragment.MyAdapter this$1;
	/**
	 * The row holder whose imageProgress bar receives each computed percentage.
	 */
	public final MyCourseFragment.MyAdapter.ViewHolder val$viewHolder;

	public MyCourseFragment$MyAdapter$2(MyCourseFragment.MyAdapter paramMyAdapter, MyCourseFragment.MyAdapter.ViewHolder paramViewHolder) {
		IncrementalChange change = $change;
		this.this$1 = paramMyAdapter;
		// The fields are assigned before the $change check, so the dispatch path also sees them
		// set.
		this.val$viewHolder = paramViewHolder;
		if (change != null) {
			Object[] localObject = (Object[]) change.access$dispatch(
					"init$args.([Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$2;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$ViewHolder;[Ljava/lang/Object;)Ljava/lang/Object;",
					new Object[] { null, paramMyAdapter, paramViewHolder, new Object[0] });
			Object[] arrayOfObject = (Object[]) localObject[0];
			arrayOfObject[0] = this;
			change.access$dispatch(
					"init$body.(Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$2;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$ViewHolder;[Ljava/lang/Object;)V",
					arrayOfObject);
		}
	}

	/**
	 * Receives the current and total amounts of one load, once per report, with paramInt1 as the
	 * current amount and paramInt2 as the total.
	 */
	public void onProgressUpdate(String paramString, View paramView, int paramInt1, int paramInt2) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onProgressUpdate.(Ljava/lang/String;Landroid/view/View;II)V",
					new Object[] { this, paramString, paramView, new Integer(paramInt1), new Integer(paramInt2) });
			return;
		}
		// The multiplication by 100.0F happens first in float, so there is no integer truncation:
		// 512 of 2048 gives 51200 / 2048 = 25.0 and sets 25, and 1 of 3 gives 33.33 and rounds to
		// 33. A positive current over a total of 0 gives Infinity, which rounds to
		// Integer.MAX_VALUE, and 0 over 0 gives NaN, which rounds to 0.
		this.val$viewHolder.imageProgress.setProgress(Math.round(100.0F * paramInt1 / paramInt2));
	}

	/** Lets reloaded code call the superclass implementations by signature. */
	public static Object access$super(MyCourseFragment$MyAdapter$2 o, String s, Object... os) {
		try {
			Object o1;
			// Each case matches the hash of a signature and runs the paired Object method through
			// its super$ helper; any other hash throws InstantReloadException.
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
						"cn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$2"));
			}
			return o1;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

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
