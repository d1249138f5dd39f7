/*
 * Loads the next page of the fragment's list when the user scrolls to its last item, but only
 * while pages remain. The constructor keeps the owning fragment. onScrollToLast compares that
 * fragment's page counters, marks the refresh as a pull-up and then calls loadingDataList. When
 * the static $change field is set, the constructor and onScrollToLast pass their work to that
 * IncrementalChange instead of running their own bodies. access$super and the private super$
 * helpers let such a replacement reach Object's own methods on this instance.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.handmark.pulltorefresh.library.NPScrollToLastCallBack;
import com.talroro.entity.NPPaginationInfo;

public class AskThemeFragment$1 implements NPScrollToLastCallBack {
    /**
     * Null unless a replacement is installed. Each method reads it once into a local, so a single
     * call sees one consistent value throughout.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The owning fragment. All page state that onScrollToLast reads and writes belongs to it.
     */
    public final AskThemeFragment this$0;

    public AskThemeFragment$1(AskThemeFragment this$0) {
        IncrementalChange change = $change;
        // The field is assigned before any dispatch, so the replacement constructor body finds it
        // already set.
        this.this$0 = this$0;
        if (change != null) {
            // init$args gets the outer fragment and an empty array, and returns an array whose
            // first element becomes the argument list for init$body. Slot 0 of that list is then
            // filled with this instance.
            Object[] initArgs = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/AskThemeFragment$1;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, this$0, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            bodyArgs[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/AskThemeFragment$1;Lcn/telnoren/courseteacher/fragment/AskThemeFragment;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override
    public void onScrollToLast(Integer pos) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onScrollToLast.(Ljava/lang/Integer;)V", new Object[]{this, pos});
        } else if (AskThemeFragment.access$000(this.this$0).currentPageNum < AskThemeFragment.access$100(this.this$0).totalPagesCount) {
            // The refresh state is set before the call, so it is already in place when
            // loadingDataList runs.
            AskThemeFragment.access$200(this.this$0).refreshState = NPPaginationInfo.RefreshState.PullUp;
            this.this$0.loadingDataList();
        }

    }

    // Instant Run hook that calls the superclass implementation of a method on the given object.
    public static Object access$super(AskThemeFragment$1 self, String method, Object... args) {
        try {
            Object result;
            // The case is chosen by the hash of the method descriptor string. A hash that matches
            // no case throws InstantReloadException naming the method, its hash and this class.
            switch (method.hashCode()) {
                case -2128160755:
                    result = self.super$toString();
                    break;
                case -1554832987:
                    self.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    // wait requires the caller to own this object's monitor; otherwise it throws
                    // IllegalMonitorStateException, which passes out through the catch below.
                    self.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = self.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = self.super$hashCode();
                    // Primitive results are boxed because the hook returns Object.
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
                            method, Integer.valueOf(method.hashCode()), "cn/telnoren/courseteacher/fragment/AskThemeFragment$1"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Every Throwable, checked ones included, leaves unchanged. rethrow$ only supplies a
            // return type so that this throw statement compiles.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unwrapped and
        // callers need no throws clause.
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
