/*
 * Loads the next page of the fragment's course list when the list is scrolled to its last item, as
 * long as pages remain. The callback keeps a reference to its fragment and reads that fragment's
 * pagination state through the fragment's access$ methods. If another page exists, it marks the
 * refresh as a pull-up and asks the fragment to load data. Each method first checks the static
 * $change field; when it is set, the call and its arguments go to that object's access$dispatch
 * instead of the body below.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.handmark.pulltorefresh.library.NPScrollToLastCallBack;
import com.talroro.entity.NPPaginationInfo;

public class MyCourseFragment$1 implements NPScrollToLastCallBack {
	/**
	 * Shared by every instance of this class, and volatile so that a replacement set on one thread
	 * is seen by callbacks running on another; while it is null, the method bodies below run as
	 * written.
	 */
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	/**
	 * The fragment whose page counters, refresh state and loader this callback uses.
	 */
	public final MyCourseFragment this$0;

	public MyCourseFragment$1(MyCourseFragment paramMyCourseFragment) {
		IncrementalChange change = $change;
		this.this$0 = paramMyCourseFragment;
		if (change != null) {
			// The array returned for init$args holds, at index 0, the argument array for
			// init$body, and slot 0 of that array is then filled with this object before the body
			// call.
			Object[] localObject = (Object[]) change.access$dispatch(
					"init$args.([Lcn/telnoren/courseteacher/fragment/MyCourseFragment$1;Lcn/telnoren/courseteacher/fragment/MyCourseFragment;[Ljava/lang/Object;)Ljava/lang/Object;",
					new Object[] { null, paramMyCourseFragment, new Object[0] });
			Object[] arrayOfObject = (Object[]) localObject[0];
			arrayOfObject[0] = this;
			change.access$dispatch(
					"init$body.(Lcn/telnoren/courseteacher/fragment/MyCourseFragment$1;Lcn/telnoren/courseteacher/fragment/MyCourseFragment;[Ljava/lang/Object;)V",
					arrayOfObject);
		}
	}

	@Override
	public void onScrollToLast(Integer paramInteger) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onScrollToLast.(Ljava/lang/Integer;)V", new Object[] { this, paramInteger });
			return;
		}
		// With 3 pages in total, this passes on page 2 (2 < 3) and loads; on page 3 (3 < 3) it
		// fails and nothing happens, so scrolling past the last page makes no request.
		if (MyCourseFragment.access$100(this.this$0).currentPageNum < MyCourseFragment.access$200(this.this$0).totalPagesCount) {
			// The state is set before the load call, so it already reads PullUp when
			// loadingDataList runs.
			MyCourseFragment.access$300(this.this$0).refreshState = NPPaginationInfo.RefreshState.PullUp;
			this.this$0.loadingDataList();
		}
	}

	/** Lets reloaded code call the superclass implementations by signature. */
	public static Object access$super(MyCourseFragment$1 o, String s, Object... os) {
		try {
			Object o1;
			// Only the hash of s is compared, and each case runs the paired super$ helper; any
			// hash not listed throws InstantReloadException naming the string, its hash and this
			// class.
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
						s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/MyCourseFragment$1"));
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

	/**
	 * Each super$ helper calls the Object implementation directly, which lets access$super reach
	 * the superclass version from a static context.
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
