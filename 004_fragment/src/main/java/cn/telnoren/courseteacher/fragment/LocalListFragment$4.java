/*
 * A SweetAlertDialog click listener that finishes the activity hosting the captured
 * LocalListFragment and does not touch the dialog itself. When $change is set, it takes over the
 * constructor and onClick through access$dispatch.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/** Finishes the hosting activity when the dialog button is clicked. */
public class LocalListFragment$4 implements SweetAlertDialog.OnSweetClickListener {
	public static transient volatile IncrementalChange $change = null;

	public static final long serialVersionUID = 0;

	/**
	 * Used only to reach the hosting activity at click time.
	 */
	public final LocalListFragment fragment;

	/**
	 * Calls the private constructor first, so fragment is assigned before any reload check.
	 */
	public LocalListFragment$4(final LocalListFragment receiver) {
		this((Object[]) null, receiver);
		IncrementalChange change = $change;
		if (change != null) {
			Object[] argList = new Object[] { null, receiver, new Object[0] };
			Object dispatchInitializationResult = change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/LocalListFragment$4;Lcn/telnoren/courseteacher/fragment/LocalListFragment;[Ljava/lang/Object;)Ljava/lang/Object;", argList);
			// Index 0 returns the arguments, and index 1 names the constructor the reloaded class
			// chose.
			argList = (java.lang.Object[]) ((java.lang.Object[]) dispatchInitializationResult)[0];
			// the reloaded class may only pick one of the constructors known here
			String constructorName = (String) ((java.lang.Object[]) dispatchInitializationResult)[1];
			// Only the two hash codes listed are accepted; anything else throws
			// InstantReloadException.
			switch (constructorName.hashCode()) {
				case -1968665286:
				case -1516295412:
					break;
				default:
					throw rethrow$(new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", constructorName, constructorName.hashCode(), "cn/telnoren/courseteacher/fragment/LocalListFragment$4")));
			}
			argList[0] = this;
			change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/LocalListFragment$4;Lcn/telnoren/courseteacher/fragment/LocalListFragment;[Ljava/lang/Object;)V", argList);
		}
	}

	/**
	 * Gives reloaded code access to the Object methods of this instance, matched by name hash
	 * code; unknown names throw.
	 */
	public static Object access$super(LocalListFragment$4 instance, String name, Object... args) {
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
					result = new Integer(instance.super$hashCode());
					break;
				case 1814730534:
					result = new Boolean(instance.super$equals(args[0]));
					break;
				case 2025021518:
					result = instance.super$clone();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "cn/telnoren/courseteacher/fragment/LocalListFragment$4"));
			}
			return result;
		} catch (Throwable undeclared) {
			// Rethrown unwrapped, checked or not.
			throw rethrow$(undeclared);
		}
	}


	public void onClick(SweetAlertDialog sweetAlertDialog) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[] {this, sweetAlertDialog});
		} else {
			// getActivity() returns null once the fragment is detached, and this call would then
			// throw NullPointerException.
			this.fragment.getActivity().finish();
		}
	}

	/**
	 * Only stores the fragment; the dummy parameter keeps this signature distinct.
	 */
	private LocalListFragment$4(java.lang.Object[] dummy, final LocalListFragment receiver) {
		super();
		this.fragment = receiver;
	}

	/**
	 * Lets checked exceptions escape without a throws clause; callers write throw rethrow$(...).
	 */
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
