/*
 * A SweetAlertDialog click listener that closes the dialog and then calls access$200 on the
 * captured LocalListFragment, passing the two boolean flags fixed at construction. Its constructor
 * and onClick defer to access$dispatch whenever $change is set.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/** Dismisses the dialog and hands the api and db flags back to the fragment. */
public class LocalListFragment$3 implements SweetAlertDialog.OnSweetClickListener {
	public static transient volatile IncrementalChange $change = null;

	public static final long serialVersionUID = 0;

	public final LocalListFragment fragment;

	/**
	 * api and db are copied from the constructor and passed unchanged to access$200 on each click,
	 * so every click on one instance repeats the same call.
	 */
	public final boolean api;
	public final boolean db;

	/**
	 * Delegates to the private constructor, so all three fields are set before the reload check.
	 */
	public LocalListFragment$3(final LocalListFragment receiver, final boolean api, final boolean db) {
		this((Object[]) null, receiver, api, db);
		IncrementalChange change = $change;
		if (change != null) {
			// The booleans are boxed into the argument array because access$dispatch takes
			// Objects.
			Object[] argList = new Object[] { null, receiver, new Boolean(api), new Boolean(db), new Object[0] };
			Object dispatchInitializationResult = change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/LocalListFragment$3;Lcn/telnoren/courseteacher/fragment/LocalListFragment;ZZ[Ljava/lang/Object;)Ljava/lang/Object;", argList);
			argList = (java.lang.Object[]) ((java.lang.Object[]) dispatchInitializationResult)[0];
			// the reloaded class may only pick one of the constructors known here
			String constructorName = (String) ((java.lang.Object[]) dispatchInitializationResult)[1];
			// Only the two listed constructor hash codes pass; any other throws
			// InstantReloadException.
			switch (constructorName.hashCode()) {
				case -1968665286:
				case -1265424595:
					break;
				default:
					throw rethrow$(new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", constructorName, constructorName.hashCode(), "cn/telnoren/courseteacher/fragment/LocalListFragment$3")));
			}
			argList[0] = this;
			change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/LocalListFragment$3;Lcn/telnoren/courseteacher/fragment/LocalListFragment;ZZ[Ljava/lang/Object;)V", argList);
		}
	}

	/**
	 * Routes the seven Object methods, named by hash code, to the super$ wrappers for a reloaded
	 * implementation that can't call super itself.
	 */
	public static Object access$super(LocalListFragment$3 instance, String name, Object... args) {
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
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "cn/telnoren/courseteacher/fragment/LocalListFragment$3"));
			}
			return result;
		} catch (Throwable undeclared) {
			// Checked throwables leave unwrapped.
			throw rethrow$(undeclared);
		}
	}


	public void onClick(SweetAlertDialog sweetAlertDialog) {
		IncrementalChange change = $change;
		if (change != null) {
			change.access$dispatch("onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V", new Object[] {this, sweetAlertDialog});
		} else {
			// The dialog is dismissed first, so it is already closed when access$200 runs.
			sweetAlertDialog.dismiss();
			LocalListFragment.access$200(this.fragment, this.api, this.db);
		}
	}

	/**
	 * Field assignment only; the dummy array separates this signature from the public one.
	 */
	private LocalListFragment$3(java.lang.Object[] dummy, final LocalListFragment receiver, final boolean api, final boolean db) {
		super();
		this.fragment = receiver;
		this.api = api;
		this.db = db;
	}

	/**
	 * Throws any throwable unchecked; the declared return is never reached.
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
