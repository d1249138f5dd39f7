/*
 * Delivers a loaded bitmap to a grid cell's ImageView only if the cell still expects it. imageLoad
 * compares the first extra parameter, a url string, with the view's tag and sets the bitmap when
 * they match. A mismatch or a null url logs "callback, bmp not match", and a null view or bitmap
 * logs "callback, bmp null", both under the adapter's TAG. A set $change routes the call through
 * access$dispatch.
 */
package cn.telnoren.courseteacher.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.photoalbum.BitmapCache;

public class AlbumActivity$AlbumGridViewAdapter$1 implements BitmapCache.ImageCallback {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The enclosing adapter, of which only TAG is read here.
     */
    public final AlbumActivity.AlbumGridViewAdapter this$0;

    public AlbumActivity$AlbumGridViewAdapter$1(AlbumActivity.AlbumGridViewAdapter this$0) {
        IncrementalChange change = $change;
        this.this$0 = this$0;
        // Instant Run hot-swap hook for the constructor body
        if (change != null) {
            Object[] os = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/activity/AlbumActivity$AlbumGridViewAdapter$1;Lcn/telnoren/courseteacher/activity/AlbumActivity$AlbumGridViewAdapter;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, this$0, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            os1[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/activity/AlbumActivity$AlbumGridViewAdapter$1;Lcn/telnoren/courseteacher/activity/AlbumActivity$AlbumGridViewAdapter;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    /**
     * params must hold the url as a String in slot 0. Once both view and bitmap are non-null, an
     * empty array throws ArrayIndexOutOfBoundsException and a non-String value throws
     * ClassCastException.
     */
    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        IncrementalChange change = $change;
        if (change != null) {
            change.access$dispatch("imageLoad.(Landroid/widget/ImageView;Landroid/graphics/Bitmap;[Ljava/lang/Object;)V", new Object[]{this, imageView, bitmap, params});
        } else if (imageView != null && bitmap != null) {
            String url = (String) params[0];
            // If the view's tag was changed to another url after the request began, this late
            // bitmap is dropped rather than shown over the newer image. For example, tag "b" with
            // url "a" logs and leaves the view unchanged. A non-String tag throws
            // ClassCastException, and a null tag simply fails equals.
            if (url != null && url.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(this.this$0.TAG, "callback, bmp not match");
            }

        } else {
            // Reached when either argument is null; params is then never read.
            Log.e(this.this$0.TAG, "callback, bmp null");
        }
    }

    /**
     * Rebuilds this$0 from os[2], or sets it to null, according to the hash of the key in os[1].
     * Any other key throws InstantReloadException.
     */
    AlbumActivity$AlbumGridViewAdapter$1(Object[] os, InstantReloadException e) {
        String s = (String) os[1];
        switch (s.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case 1713442883:
                this.this$0 = (AlbumActivity.AlbumGridViewAdapter) os[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "cn/telnoren/courseteacher/activity/AlbumActivity$AlbumGridViewAdapter$1"));
        }
    }

    /**
     * Dispatches only to Object methods, with the key's hash alone selecting the case.
     */
    public static Object access$super(AlbumActivity$AlbumGridViewAdapter$1 o, String s, Object... os) {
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
                            "cn/telnoren/courseteacher/activity/AlbumActivity$AlbumGridViewAdapter$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable unchanged. The erased cast lets checked exceptions pass without a
     * throws clause at the call site.
     */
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
