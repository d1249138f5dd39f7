/*
 * Reacts to a change in the checked state of a compound button. Each change first calls the
 * fragment's access$200 with the key "newaskpost_setanswer" and the matching string resource. It
 * then reads the checked state of the button returned by access$300 and passes that true or false
 * to access$402. The constructor and onCheckedChanged hand their work to $change when it is set,
 * and access$super exposes Object's methods to that code.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class NewAskPostFragment$3
  implements CompoundButton.OnCheckedChangeListener
{
  public static final long serialVersionUID = 0L;
  public static transient volatile IncrementalChange $change;
  /**
   * Fragment that owns the button and receives both the access$200 call and the value passed to
   * access$402.
   */
  public final NewAskPostFragment this$0;
  
  public NewAskPostFragment$3(NewAskPostFragment fragment)
  {
    IncrementalChange change = $change;
    this.this$0 = fragment;
    if (change != null)
    {
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$3;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, fragment, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$3;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // isChecked is boxed into a Boolean so it fits the argument array.
      change.access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[] { this, buttonView, new Boolean(isChecked) });
      return;
    }
    // Runs on every change, before the value is passed on, whether the button became checked or
    // unchecked.
    NewAskPostFragment.access$200(this$0, "newaskpost_setanswer", this$0.getResources().getString(R.string.newaskpost_setanswer));
    // The value comes from access$300's button, not from isChecked; the two agree when that button
    // is the one that fired. Worked case: ticking it passes true to access$402, and clearing it
    // passes false.
    if (NewAskPostFragment.access$300(this$0).isChecked())
    {
      NewAskPostFragment.access$402(this$0, true);
      return;
    }
    NewAskPostFragment.access$402(this$0, false);
  }
  
  NewAskPostFragment$3(Object[] args, InstantReloadException e)
  {
    // Resolves the fragment from args and delegates to the main constructor.
    this(reloadTarget(args));
  }
  
  // Resolves the constructor selected by hot-swapped code; Object's own constructor carries no fragment.
  private static NewAskPostFragment reloadTarget(Object[] args)
  {
    // Compares args[1] by hashCode against the two known signatures; args[2] holds the fragment.
    String signature = (String)args[1];
    switch (signature.hashCode())
    {
    case -1968665286:
      return null;
    case 42107685:
      return (NewAskPostFragment)args[2];
    default:
      // An unmatched signature stops with an InstantReloadException that quotes the signature and
      // its hash.
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$3"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$3 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Picks one of seven Object methods by the hash of its signature string.
      switch (signature.hashCode())
      {
      case -2128160755:
        result = instance.super$toString();
        break;
      case -1554832987:
        instance.super$finalize();
        result = null;
        break;
      case -1021472056:
        // args[0] may be any Number; it becomes the long timeout.
        instance.super$wait(((Number)args[0]).longValue());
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$3"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // Checked throwables leave as they are, without being wrapped.
      throw rethrow$(thrown);
    }
  }
  
  /**
   * The erased cast to T lets any Throwable be thrown without being declared.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
  
  private String super$toString()
  {
    return super.toString();
  }
  
  private void super$finalize() throws Throwable
  {
    super.finalize();
  }
  
  private void super$wait(long timeout) throws InterruptedException
  {
    super.wait(timeout);
  }
  
  private Class super$getClass()
  {
    return super.getClass();
  }
  
  private int super$hashCode()
  {
    return super.hashCode();
  }
  
  private boolean super$equals(Object other)
  {
    return super.equals(other);
  }
  
  private Object super$clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
