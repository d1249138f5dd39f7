/*
 * Handles taps on album grid items and keeps the shared selection Bimp.tempSelectBitmap within the
 * limit PublicWay.num. When the selection is already at the limit, the tap is reverted: the toggle
 * is unchecked, its choose button is hidden and a short toast may appear. Otherwise, checking adds
 * the item at the tapped position and unchecking removes it. The finish label is then rewritten
 * with the new count, and the activity's isShowOkBt runs. A set $change routes the call through
 * access$dispatch instead.
 */
package cn.telnoren.courseteacher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.ImageItem;
import com.talroro.control.photoalbum.PublicWay;
import com.talroro.control.photoalbum.Res;

public class AlbumActivity$2 implements AlbumActivity.AlbumGridViewAdapter.OnItemClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final AlbumActivity this$0;

    public AlbumActivity$2(AlbumActivity this$0) {
        IncrementalChange change = $change;
        this.this$0 = this$0;
        // Instant Run hot-swap hook for the constructor body
        if (change != null) {
            Object[] os = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/activity/AlbumActivity$2;Lcn/telnoren/courseteacher/activity/AlbumActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, this$0, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            os1[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/activity/AlbumActivity$2;Lcn/telnoren/courseteacher/activity/AlbumActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("onItemClick.(Landroid/widget/ToggleButton;IZLandroid/widget/Button;)V", new Object[]{this, toggleButton, new Integer(position), new Boolean(isChecked), chooseBt});
        } else if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
            toggleButton.setChecked(false);
            chooseBt.setVisibility(View.GONE);
            // The toast appears only when access$500, given the activity and the tapped item,
            // returns false.
            if (!AlbumActivity.access$500(this.this$0, (ImageItem) AlbumActivity.access$400(this.this$0).get(position))) {
                Toast.makeText(this.this$0, Res.getString("only_choose_num"), Toast.LENGTH_SHORT).show();
            }

        } else {
            if (isChecked) {
                chooseBt.setVisibility(View.VISIBLE);
                // Adding before the label update makes the shown count include this item. With 2
                // items held and num 9, the label becomes the finish text followed by (3/9).
                Bimp.tempSelectBitmap.add(AlbumActivity.access$400(this.this$0).get(position));
                AlbumActivity.access$600(this.this$0).setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else {
                // Removal passes the item object from the grid list, not its position. The label
                // is then rebuilt from the new size, so removing one of 3 held items with num 9
                // gives (2/9).
                Bimp.tempSelectBitmap.remove(AlbumActivity.access$400(this.this$0).get(position));
                chooseBt.setVisibility(View.GONE);
                AlbumActivity.access$600(this.this$0).setText(Res.getString("finish") + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            }

            // Reached only below the limit, so a reverted tap never calls isShowOkBt.
            this.this$0.isShowOkBt();
        }
    }

    /**
     * Argument-array constructor: the hash of the key in os[1] decides whether this$0 comes from
     * os[2] or is set to null, and any other key throws.
     */
    AlbumActivity$2(Object[] os, InstantReloadException e) {
        String s = (String) os[1];
        switch (s.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case -461173690:
                this.this$0 = (AlbumActivity) os[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/activity/AlbumActivity$2"));
        }
    }

    /**
     * Only Object methods are reachable here, since this listener has no superclass besides
     * Object. Results are boxed, and void calls return null.
     */
    public static Object access$super(AlbumActivity$2 o, String s, Object... os) {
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
                            s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/activity/AlbumActivity$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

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
