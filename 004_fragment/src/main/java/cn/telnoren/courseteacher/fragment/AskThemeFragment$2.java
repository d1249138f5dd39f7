/*
 * Chains a second animation after a first one finishes: once the animation this listener watches
 * ends, it loads another animation from a resource and starts it on one of two fragment views.
 * Which view gets it depends on a value read through access$300. A value of -1 selects the view
 * from access$400, and 1 selects the view from access$500. The start and repeat callbacks do
 * nothing of their own. When the static $change field is set, every listener callback and the
 * constructor pass their work to that IncrementalChange instead. access$super and the super$
 * helpers give such a replacement Object's own methods on this instance.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class AskThemeFragment$2 implements Animation.AnimationListener {
    /**
     * Null unless a replacement is installed. Each callback reads it once into a local.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The owning fragment. It supplies the activity context, the selector value and both target
     * views.
     */
    public final AskThemeFragment this$0;

    public AskThemeFragment$2(AskThemeFragment this$0) {
        IncrementalChange change = $change;
        // Set before any dispatch, so the replacement constructor body sees the field in place.
        this.this$0 = this$0;
        if (change != null) {
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/AskThemeFragment$2;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/AskThemeFragment$2;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
        } else {
            new AnimationUtils();
            // The animation is loaded anew on each end event, with the fragment's activity as
            // context. The argument is a resource identifier passed unchanged.
            Animation smallAnimation = AnimationUtils.loadAnimation(this.this$0.getActivity(), 2130968592);
            // The selector is read separately in each branch. Only -1 and 1 pick a view; any other
            // value, 0 included, leaves the loaded animation unstarted.
            if(AskThemeFragment.access$300(this.this$0) == -1){
                AskThemeFragment.access$400(this.this$0).startAnimation(smallAnimation);
            } else if(AskThemeFragment.access$300(this.this$0) == 1){
                AskThemeFragment.access$500(this.this$0).startAnimation(smallAnimation);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Apart from dispatching to a replacement, a repeat of the watched animation has no
        // effect.
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The start event likewise triggers nothing unless a replacement is installed.
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
        }
    }

    // Instant Run hook that calls the superclass implementation of a method on the given object.
    public static Object access$super(AskThemeFragment$2 self, String method, Object... args) {
        try {
            Object result;
            // Dispatch is by the hash of the descriptor string. An unmatched hash throws
            // InstantReloadException naming the method, its hash and this class.
            switch (method.hashCode()) {
                case -2128160755:
                    result = self.super$toString();
                    break;
                case -1554832987:
                    self.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    // The timeout arrives boxed as any Number and is converted to long. wait needs
                    // this object's monitor held or it throws.
                    self.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = self.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = self.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = self.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = self.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            method, Integer.valueOf(method.hashCode()), "cn/telnoren/courseteacher/fragment/AskThemeFragment$2"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked throwables escape unwrapped through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased generic cast lets the original throwable propagate without a declared throws
        // clause.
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
