/*
 * Click handler for the more button of a discussion item: it toggles the fragment's shared popup
 * mMoreWindow, and when opening it, wires the delete and collect entries inside mMoreView to fresh
 * handlers. The fragment is reached through this$1.this$0, and the collect label is chosen from
 * its mIsCollect flag at the moment the popup opens. The child handlers hold this listener and
 * read mTopicId and mIsCollect from the same fragment when clicked. A non-null shared $change
 * takes the click over, and access$super exposes the Object methods by hashed key.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class WaitAnswerFragment$MyDiscussAdapter$2 implements View.OnClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    /**
     * The adapter whose this$0 is the fragment owning mMoreWindow, mMoreView, mTvCollection and
     * mIsCollect.
     */
    public final WaitAnswerFragment.MyDiscussAdapter this$1;

    public WaitAnswerFragment$MyDiscussAdapter$2(WaitAnswerFragment.MyDiscussAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (this.this$1.this$0.mMoreWindow.isShowing()) {
            this.this$1.this$0.mMoreWindow.dismiss();
        } else {
            // The popup is anchored below the clicked view, so it appears under whichever item's
            // button was pressed.
            this.this$1.this$0.mMoreWindow.showAsDropDown(v);
            TextView mDelete = (TextView) this.this$1.this$0.mMoreView.findViewById(R.id.tv_qiuzhu_del);
            // A new delete handler replaces the previous one on every opening. The entries are
            // looked up in mMoreView, so that layout must contain both ids; otherwise findViewById
            // returns null and setOnClickListener throws.
            mDelete.setOnClickListener(new WaitAnswerFragment$MyDiscussAdapter$2$1(this));
            // The view is stored in the fragment's mTvCollection field, replacing any earlier
            // reference, rather than kept in a local.
            this.this$1.this$0.mTvCollection = (TextView) this.this$1.this$0.mMoreView.findViewById(R.id.tv_qiuzhu_collection);
            // The label follows the current flag: true shows cancel_collect and false shows
            // collect. It matches the action the collect handler will pick, as long as mIsCollect
            // is unchanged when that entry is clicked.
            if (this.this$1.this$0.mIsCollect) {
                this.this$1.this$0.mTvCollection.setText(this.this$1.this$0.getResources().getString(R.string.cancel_collect));
            } else {
                this.this$1.this$0.mTvCollection.setText(this.this$1.this$0.getResources().getString(R.string.collect));
            }
            this.this$1.this$0.mTvCollection.setOnClickListener(new WaitAnswerFragment$MyDiscussAdapter$2$2(this));
        }
    }

    // Instant Run hook that forwards calls to the superclass implementations
    public static Object access$super(WaitAnswerFragment$MyDiscussAdapter$2 o, String s, Object... os) {
        try {
            Object o1;
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "cn/telnoren/courseteacher/fragment/WaitAnswerFragment$MyDiscussAdapter$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument unchanged through an erased cast, so checked exceptions pass out of
     * access$super unwrapped.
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

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
