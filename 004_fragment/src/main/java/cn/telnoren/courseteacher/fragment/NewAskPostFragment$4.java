/*
 * On each touch of a view, asks the object returned by access$500 to show the soft keyboard for
 * the view from access$100, then calls access$600 on the fragment. It returns false, so the touch
 * is not consumed and the touched view still handles it as usual. When $change is set, the
 * constructor and onTouch forward to it instead, and access$super lets that code call Object's
 * methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class NewAskPostFragment$4
  implements View.OnTouchListener
{
  public static final long serialVersionUID = 0L;
  public static transient volatile IncrementalChange $change;
  /**
   * Fragment whose access$500, access$100 and access$600 are used on each touch.
   */
  public final NewAskPostFragment this$0;
  
  public NewAskPostFragment$4(NewAskPostFragment fragment)
  {
    IncrementalChange change = $change;
    this.this$0 = fragment;
    if (change != null)
    {
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$4;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, fragment, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$4;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    IncrementalChange change = $change;
    if (change != null) {
      // onTouch must return a boolean, so the replacement's Object result is cast to Boolean and
      // unboxed.
      return ((Boolean)change.access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[] { this, view, event })).booleanValue();
    }
    // There is no check on event.getAction(), so this runs for every touch event delivered, not
    // only the first one of a gesture.
    NewAskPostFragment.access$500(this$0).showSoftInput(NewAskPostFragment.access$100(this$0), 0);
    // access$600 runs after the keyboard request, on every delivered event as well.
    NewAskPostFragment.access$600(this$0);
    // Returning false leaves the event unconsumed, so the view's own touch handling still happens.
    return false;
  }
  
  NewAskPostFragment$4(Object[] args, InstantReloadException e)
  {
    // Resolves the fragment from args and then runs the main constructor.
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
    case 322457574:
      return (NewAskPostFragment)args[2];
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$4"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$4 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Chooses one of seven Object methods by signature hash, boxing primitive results.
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$4"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // Checked and unchecked throwables alike propagate unchanged.
      throw rethrow$(thrown);
    }
  }
  
  /**
   * The erased cast lets any Throwable escape without a throws clause; the method never returns
   * normally.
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
