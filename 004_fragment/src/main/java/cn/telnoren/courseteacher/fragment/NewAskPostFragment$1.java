/*
 * Routes taps on a grid of picked pictures. The position equal to the size of
 * Bimp.tempSelectBitmap opens AlbumActivity, and every other position opens GalleryActivity
 * carrying the tapped index. Both launches go through the fragment's startActivityForResult, so
 * results come back to NewAskPostFragment under request code 22 or 11. The constructor and
 * onItemClick first read the static $change; when it is set, they hand their work to it through
 * access$dispatch and skip the local body. access$super and the private super$ helpers let that
 * replacement code call Object's methods on this listener.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telnoren.courseteacher.activity.AlbumActivity;
import cn.telnoren.courseteacher.activity.GalleryActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.photoalbum.Bimp;

public class NewAskPostFragment$1
  implements AdapterView.OnItemClickListener
{
  public static final long serialVersionUID = 0L;
  /**
   * Static and volatile, so a value installed from another thread is seen by every instance; while
   * it is null, the bodies below run as written.
   */
  public static transient volatile IncrementalChange $change;
  /**
   * Fragment that owns this listener; it is used for getActivity and for startActivityForResult,
   * so results are delivered to the fragment rather than to the activity.
   */
  public final NewAskPostFragment this$0;
  
  public NewAskPostFragment$1(NewAskPostFragment fragment)
  {
    IncrementalChange change = $change;
    this.this$0 = fragment;
    if (change != null)
    {
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$1;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, fragment, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      // Slot 0 was sent as null because the object could not be passed before this point; it is
      // filled with this before the body call.
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$1;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // position and id are boxed to fit the Object array, with the listener first so the
      // replacement can reach this$0.
      change.access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[] { this, parent, view, new Integer(position), new Long(id) });
      return;
    }
    // The last cell is the "add picture" button
    if (position == Bimp.tempSelectBitmap.size())
    {
      // Worked case: with three pictures in Bimp.tempSelectBitmap, positions 0 to 2 fall through
      // to the gallery and position 3 lands here.
      Intent intent = new Intent(this$0.getActivity(), AlbumActivity.class);
      this$0.startActivityForResult(intent, 22);
      return;
    }
    Intent intent = new Intent(this$0.getActivity(), GalleryActivity.class);
    // Intent extras keep their types, so "position" arrives as the String "1" while "ID" arrives
    // as the int index.
    intent.putExtra("position", "1");
    intent.putExtra("ID", position);
    this$0.startActivityForResult(intent, 11);
  }
  
  NewAskPostFragment$1(Object[] args, InstantReloadException e)
  {
    // Picks the fragment out of args with reloadTarget, then runs the normal constructor, so
    // this$0 and the $change check happen the same way.
    this(reloadTarget(args));
  }
  
  // Resolves the constructor selected by hot-swapped code; Object's own constructor carries no fragment.
  private static NewAskPostFragment reloadTarget(Object[] args)
  {
    // args[1] holds the requested constructor signature and args[2] the fragment; the switch
    // matches the string by hashCode, and the first case gives a null fragment.
    String signature = (String)args[1];
    switch (signature.hashCode())
    {
    case -1968665286:
      return null;
    case -518592093:
      return (NewAskPostFragment)args[2];
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$1"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$1 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Chooses one of seven Object methods by the hash of the signature; void calls yield null,
      // and int or boolean results are boxed.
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
        // The timeout may arrive as any Number and is converted with longValue.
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$1"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // Checked throwables such as CloneNotSupportedException leave unchanged instead of being
      // wrapped.
      throw rethrow$(thrown);
    }
  }
  
  /**
   * Rethrows any Throwable without a throws clause because the cast to T is erased at run time.
   * The RuntimeException return type only lets callers write throw rethrow$(...); the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
  
  /**
   * Each super$ helper is an instance method so that super. can name Object's version;
   * access$super reaches them through the instance it is given.
   */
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
