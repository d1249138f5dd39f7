/*
 * Runnable whose run calls the static NewAskPostFragment.access$1300 on the fragment, reached
 * through the owning NewAskPostFragment$12. NewAskPostFragment$12.run creates one and posts it
 * with a 200 millisecond delay, so this body runs on whichever thread services that post. The
 * constructor and run check $change first and forward to it when it is set; access$super and the
 * super$ helpers expose Object's methods to that forwarded code.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class NewAskPostFragment$12$1
  implements Runnable
{
  public static final long serialVersionUID = 0L;
  /**
   * Each method reads this once into a local, so the null test and the dispatch see the same value
   * even if another thread changes the field.
   */
  public static transient volatile IncrementalChange $change;
  /**
   * Owning NewAskPostFragment$12; run goes one step further, through its this$0, to get the
   * fragment.
   */
  public final NewAskPostFragment$12 this$1;
  
  public NewAskPostFragment$12$1(NewAskPostFragment$12 owner)
  {
    IncrementalChange change = $change;
    // this$1 is assigned before any dispatch, so it holds the owner whether or not a replacement
    // body runs.
    this.this$1 = owner;
    if (change != null)
    {
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$12$1;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$12;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, owner, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$12$1;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$12;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public void run()
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // run takes no arguments, so the array carries only the instance.
      change.access$dispatch("run.()V", new Object[] { this });
      return;
    }
    // access$1300 is static, so the fragment is passed to it explicitly.
    NewAskPostFragment.access$1300(this$1.this$0);
  }
  
  NewAskPostFragment$12$1(Object[] args, InstantReloadException e)
  {
    // Builds the instance from an argument array by resolving the owner with reloadTarget and then
    // delegating to the normal constructor.
    this(reloadTarget(args));
  }
  
  // Resolves the constructor selected by hot-swapped code; Object's own constructor carries no owner.
  private static NewAskPostFragment$12 reloadTarget(Object[] args)
  {
    // Matches args[1] by hashCode. The second case casts args[2] to the owner type, so an object
    // of another type there fails with ClassCastException.
    String signature = (String)args[1];
    switch (signature.hashCode())
    {
    case -1968665286:
      return null;
    case 1458464041:
      return (NewAskPostFragment$12)args[2];
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$12$1"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$12$1 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Same seven-way dispatch as in the fragment's other listeners, keyed on the signature's
      // hash.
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$12$1"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // Any failure, checked or not, leaves exactly as thrown.
      throw rethrow$(thrown);
    }
  }
  
  /**
   * The erased cast lets a checked Throwable escape without being declared; the method never
   * returns normally.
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
