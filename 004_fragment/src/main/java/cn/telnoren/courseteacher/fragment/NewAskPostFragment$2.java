/*
 * Turns a tap on an icon cell into a picture inside the text of the view returned by access$100.
 * The tapped view's tag gives the text to insert, and the adapter from access$000 gives a drawable
 * resource ID as the item ID for that position. An ImageSpan laid over the whole inserted text
 * shows the drawable in place of the characters, and the text goes in at the current selection
 * start. When $change is set, the constructor and onItemClick forward to it instead, and
 * access$super gives that code Object's methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class NewAskPostFragment$2
  implements AdapterView.OnItemClickListener
{
  public static final long serialVersionUID = 0L;
  public static transient volatile IncrementalChange $change;
  /**
   * Fragment that supplies the resources, the adapter through access$000 and the editable target
   * view through access$100.
   */
  public final NewAskPostFragment this$0;
  
  public NewAskPostFragment$2(NewAskPostFragment fragment)
  {
    IncrementalChange change = $change;
    this.this$0 = fragment;
    if (change != null)
    {
      Object[] initArgs = (Object[])change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$2;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, fragment, new Object[0] });
      Object[] bodyArgs = (Object[])initArgs[0];
      bodyArgs[0] = this;
      change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/NewAskPostFragment$2;Lcn/telnoren/courseteacher/fragment/NewAskPostFragment;[Ljava/lang/Object;)V", bodyArgs);
    }
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // Both the int and the long parameter are boxed; the replacement gets them in declaration
      // order after this.
      change.access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[] { this, parent, view, new Integer(position), new Long(id) });
      return;
    }
    // Inserts the chosen face icon as an image span at the cursor
    SpannableString text = new SpannableString(view.getTag().toString());
    // getItemId returns a long, which is narrowed to int because getResources().getDrawable takes
    // an int resource ID.
    Drawable drawable = this$0.getResources().getDrawable((int)NewAskPostFragment.access$000(this$0).getItemId(position));
    // An ImageSpan draws the drawable within its bounds, so each icon is drawn at 60 by 60 pixels
    // whatever its own size.
    drawable.setBounds(0, 0, 60, 60);
    ImageSpan span = new ImageSpan(drawable, 0);
    // The span runs from 0 to the tag's length; for example, a 5-character tag gives 0 to 5, so
    // the whole inserted text shows as one picture.
    text.setSpan(span, 0, view.getTag().toString().length(), 33);
    // Editable.insert adds text at the index without removing anything, so a selected range stays
    // and the icon goes in front of it.
    NewAskPostFragment.access$100(this$0).getText().insert(NewAskPostFragment.access$100(this$0).getSelectionStart(), text);
  }
  
  NewAskPostFragment$2(Object[] args, InstantReloadException e)
  {
    // Takes the fragment from args through reloadTarget, then follows the normal constructor.
    this(reloadTarget(args));
  }
  
  // Resolves the constructor selected by hot-swapped code; Object's own constructor carries no fragment.
  private static NewAskPostFragment reloadTarget(Object[] args)
  {
    // args[1] names the constructor by signature; its hashCode picks the case, and args[2]
    // supplies the fragment.
    String signature = (String)args[1];
    switch (signature.hashCode())
    {
    case -1968665286:
      return null;
    case -238242204:
      return (NewAskPostFragment)args[2];
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$2"));
    }
  }
  
  // Gives hot-swapped code access to the inherited Object methods.
  public static Object access$super(NewAskPostFragment$2 instance, String signature, Object... args)
  {
    try
    {
      Object result;
      // Selects among seven Object methods by the hash of the signature.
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
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/NewAskPostFragment$2"));
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // Errors from those calls propagate unchanged.
      throw rethrow$(thrown);
    }
  }
  
  /**
   * Generic erasure lets this throw any Throwable without declaring it; the return type exists
   * only for the throw expression at the call site.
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
