/*
 * Drives one row's image progress bar from the image loader's events for that row's picture. It is
 * built with the adapter and the row's ViewHolder. When loading starts it resets the bar to 0 and
 * shows it, and on completion or failure it hides the bar with GONE. Cancelling is not overridden,
 * so that event runs the SimpleImageLoadingListener handler and this class leaves the bar alone.
 * The percentages in between come from MyAdapter$2, which writes to the imageProgress field of the
 * ViewHolder it holds.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MyCourseFragment$MyAdapter$1 extends SimpleImageLoadingListener {
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	/**
	 * The adapter this listener belongs to; none of the handlers here read it.
	 */
	public final MyCourseFragment.MyAdapter this$1;
	/**
	 * The row holder captured at construction; its imageProgress bar is the only view these
	 * handlers change.
	 */
	public final MyCourseFragment.MyAdapter.ViewHolder val$viewHolder;

	public MyCourseFragment$MyAdapter$1(MyCourseFragment.MyAdapter paramMyAdapter, MyCourseFragment.MyAdapter.ViewHolder paramViewHolder) {
		IncrementalChange change = $change;
		// Both fields are assigned before the $change check, so they are set whichever constructor
		// path runs.
		this.this$1 = paramMyAdapter;
		this.val$viewHolder = paramViewHolder;
		if (change != null) {
			// The array returned for init$args holds, at index 0, the argument array for
			// init$body; slot 0 of it is then set to this object.
			Object[] localObject = (Object[]) change.access$dispatch(
					"init$args.([Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$1;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$ViewHolder;[Ljava/lang/Object;)Ljava/lang/Object;",
					new Object[] { null, paramMyAdapter, paramViewHolder, new Object[0] });
			Object[] arrayOfObject = (Object[]) localObject[0];
			arrayOfObject[0] = this;
			change.access$dispatch(
					"init$body.(Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$1;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter;Lcn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$ViewHolder;[Ljava/lang/Object;)V",
					arrayOfObject);
		}
	}

	@Override
	public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
		// A non-null $change takes the whole event, so the bar is not changed here in that case.
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onLoadingComplete.(Ljava/lang/String;Landroid/view/View;Landroid/graphics/Bitmap;)V",
					new Object[] { this, paramString, paramView, paramBitmap });
			return;
		}
		// GONE: the bar leaves the layout once the bitmap has arrived.
		this.val$viewHolder.imageProgress.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onLoadingFailed.(Ljava/lang/String;Landroid/view/View;Lcom/nostra13/universalimageloader/core/assist/FailReason;)V",
					new Object[] { this, paramString, paramView, paramFailReason });
			return;
		}
		// A failed load hides the bar as well, so it does not stay on screen when no bitmap
		// arrives.
		this.val$viewHolder.imageProgress.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String paramString, View paramView) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onLoadingStarted.(Ljava/lang/String;Landroid/view/View;)V",
					new Object[] { this, paramString, paramView });
			return;
		}
		// Progress is reset before the bar is shown, so no value left over
		// from an earlier load on this bar appears for the new one.
		this.val$viewHolder.imageProgress.setProgress(0);
		this.val$viewHolder.imageProgress.setVisibility(View.VISIBLE);
	}

	/** Lets reloaded code call the superclass implementations by signature. */
	public static Object access$super(MyCourseFragment$MyAdapter$1 o, String s, Object... os) {
		try {
			Object o1;
			// Besides the Object methods, the cases cover all four loading callbacks of
			// SimpleImageLoadingListener, including onLoadingCancelled, which this class does not
			// override; any hash not listed throws InstantReloadException.
			switch (s.hashCode()) {
			case -2128160755:
				o1 = o.super$toString();
				break;
			case -2041591875:
				o.super$onLoadingStarted((String) os[0], (View) os[1]);
				o1 = null;
				break;
			case -1554832987:
				o.super$finalize();
				o1 = null;
				break;
			case -1021472056:
				o.super$wait(((Number) os[0]).longValue());
				o1 = null;
				break;
			case -591971357:
				o.super$onLoadingComplete((String) os[0], (View) os[1], (Bitmap) os[2]);
				o1 = null;
				break;
			case 137289133:
				o.super$onLoadingCancelled((String) os[0], (View) os[1]);
				o1 = null;
				break;
			case 201261558:
				o1 = o.super$getClass();
				break;
			case 398754688:
				o.super$onLoadingFailed((String) os[0], (View) os[1], (FailReason) os[2]);
				o1 = null;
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
						"cn/telnoren/courseteacher/fragment/MyCourseFragment$MyAdapter$1"));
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

	/**
	 * The onLoading* helpers call the SimpleImageLoadingListener versions, bypassing the overrides
	 * above, while the others call the Object methods.
	 */
	private void super$onLoadingStarted(String p0, View p1) {
		super.onLoadingStarted(p0, p1);
	}

	private void super$finalize() throws Throwable {
		super.finalize();
	}

	private void super$wait(long p0) throws InterruptedException {
		super.wait(p0);
	}

	private void super$onLoadingComplete(String p0, View p1, Bitmap p2) {
		super.onLoadingComplete(p0, p1, p2);
	}

	private void super$onLoadingCancelled(String p0, View p1) {
		super.onLoadingCancelled(p0, p1);
	}

	private Class super$getClass() {
		return super.getClass();
	}

	private void super$onLoadingFailed(String p0, View p1, FailReason p2) {
		super.onLoadingFailed(p0, p1, p2);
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
