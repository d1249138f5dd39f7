/*
 * Runnable that, when run, posts a new NewAskPostFragment$12$1 to the object returned by the
 * fragment's access$1400, to run after 200 milliseconds. That delayed step calls access$1300 on
 * the same fragment, so this class contributes only the delay and the hop through the post. Like
 * the fragment's listeners, the constructor and run forward to $change when it is set, and
 * access$super lets that replacement code call Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class NewAskPostFragment$12
  implements Runnable
{
  public static final long serialVersionUID = 0L;
  /**
   * Shared by all instances; when non-null, the constructor and run hand their work to it instead
   * of using the bodies here.
   */
  public static transient volatile IncrementalChange $change;
  /**
   * The fragment whose access$1400 and access$1300 are used; NewAskPostFragment$12$1 reads it
   * through this$1.this$0.
   */
  public final NewAskPostFragment this$0;
  
  public NewAskPostFragment$12(NewAskPostFragment fragment)
  {
    IncrementalChange change = $change;
    this.this$0 = fragment;
    if (change != null)
    {
      // Asks the replacement for constructor arguments first; slot 0 of the returned array is then
      // set to this and passed to the body call.
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$12;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, fragment, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$12;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public void run()
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      change.access$dispatch("run.()V", new Object[] { this });
      return;
    }
    // A fresh callback is created on each run, with this as its owner. Calling run twice within
    // 200 ms queues two callbacks, and each one calls access$1300.
    NewAskPostFragment.access$1400(this$0).postDelayed(new NewAskPostFragment$12$1(this), 200L);
  }
  
  NewAskPostFragment$12(Object[] args, InstantReloadException e)
  {
    // Resolves the fragment from args and runs the main constructor.
    this(reloadTarget(args));
  }
  
  // Resolves the constructor selected by hot-swapped code; Object's own constructor carries no fragment.
  private static NewAskPostFragment reloadTarget(Object[] args)
  {
    // args[1] is the constructor signature, compared by hashCode; in the matching case, args[2] is
    // cast to NewAskPostFragment.
    String signature = (String)args[1];
    switch (signature.hashCode())
    {
    case -1968665286:
      return null;
    case 1529930997:
      return (NewAskPostFragment)args[2];
    default:
      // An unknown signature throws, and the message carries the signature, its hash and this
      // class's path.
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$12"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$12 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Routes to one of seven Object methods; primitive results are boxed, and void calls give
      // null.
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$12"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }
  
  /**
   * Throws the given Throwable as it is; the cast to T has no run-time check, so even checked
   * exceptions pass without a throws clause.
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
