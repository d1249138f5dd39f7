/*
 * Fills a lookup table from each NPCourseState constant's ordinal to a case number from 1 to 4,
 * once, when the class is initialised. Code that switches on a course state can then branch on
 * these fixed numbers whatever order the enum's constants have. Each entry is set in its own try
 * block, so a constant absent from the loaded enum raises a NoSuchFieldError that is caught, and
 * the remaining entries are still filled. The other members only serve the $change and
 * access$super dispatch path and do not touch the table.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.type.NPCourseState;

/** Maps NPCourseState ordinals to the case labels of a switch over the course state. */
public class MyCourseFragment$4 {
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	/**
	 * Sized to the enum's constant count, so every ordinal has a slot; with six constants, for
	 * example, the array has length 6, four slots get 1 to 4 and the other two stay 0, which
	 * matches no case number.
	 */
	public static final int[] $SwitchMap$com$newport$service$type$NPCourseState = new int[NPCourseState.values().length];

	static {
		try {
			// An empty catch per entry keeps one missing constant from stopping the static block,
			// which would leave the later entries unset.
			$SwitchMap$com$newport$service$type$NPCourseState[NPCourseState.ComingSoon.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$newport$service$type$NPCourseState[NPCourseState.Registing.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$newport$service$type$NPCourseState[NPCourseState.Unpublished.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$newport$service$type$NPCourseState[NPCourseState.Finished.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}

	/**
	 * Reads a signature string from os[1]; one hash returns with nothing set, and any other throws
	 * InstantReloadException naming the string, its hash and this class.
	 */
	MyCourseFragment$4(Object[] os, InstantReloadException e) {
		String s = (String) os[1];
		switch (s.hashCode()) {
		case -1968665286:
			return;
		default:
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/MyCourseFragment$4"));
		}
	}

	/** Lets reloaded code call the superclass implementations by signature. */
	public static Object access$super(MyCourseFragment$4 o, String s, Object... os) {
		try {
			Object o1;
			// Each case matches a signature hash and calls the paired Object method through its
			// super$ helper, boxing int and boolean results.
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
						s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/MyCourseFragment$4"));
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
