/*
 * Handles a click by calling the fragment's access$800 with the key "newaskpost_face" and its
 * string resource, then calling access$900 on the fragment. The key-plus-string call follows the
 * same shape as the camera and picture buttons in the sibling listeners. When $change is set, the
 * constructor and onClick forward to it instead, and access$super lets that code call Object's
 * methods.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class NewAskPostFragment$6
  implements View.OnClickListener
{
  public static final long serialVersionUID = 0L;
  public static transient volatile IncrementalChange $change;
  /**
   * Fragment whose access$800 and access$900 are called on each click.
   */
  public final NewAskPostFragment this$0;
  
  public NewAskPostFragment$6(NewAskPostFragment fragment)
  {
    IncrementalChange change = $change;
    this.this$0 = fragment;
    if (change != null)
    {
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$6;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, fragment, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$6;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public void onClick(View view)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // The clicked view goes to the replacement together with the listener.
      change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
      return;
    }
    // access$800 runs first, with the key and the text from R.string.newaskpost_face.
    NewAskPostFragment.access$800(this$0, "newaskpost_face", this$0.getResources().getString(R.string.newaskpost_face));
    // access$900 is static, so the fragment is passed in explicitly; the clicked view is not used.
    NewAskPostFragment.access$900(this$0);
  }
  
  NewAskPostFragment$6(Object[] args, InstantReloadException e)
  {
    // Resolves the fragment from args and runs the main constructor.
    this(reloadTarget(args));
  }
  
  // Resolves the constructor selected by hot-swapped code; Object's own constructor carries no fragment.
  private static NewAskPostFragment reloadTarget(Object[] args)
  {
    // args[1] is the constructor signature, matched by hashCode; args[2] is the fragment.
    String signature = (String)args[1];
    switch (signature.hashCode())
    {
    case -1968665286:
      return null;
    case 883157352:
      return (NewAskPostFragment)args[2];
    default:
      // An unknown signature throws, and the message quotes it along with its hash.
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$6"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$6 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Picks one of seven Object methods by signature hash; void calls give null.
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$6"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // Checked throwables propagate unchanged rather than being wrapped.
      throw rethrow$(thrown);
    }
  }
  
  /**
   * The cast to T is erased, so any Throwable is thrown without being declared.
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
