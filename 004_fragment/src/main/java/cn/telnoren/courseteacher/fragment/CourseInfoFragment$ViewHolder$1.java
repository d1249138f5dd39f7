/*
 * Supplies the images for HTML rendered in a ViewHolder. Each image source string is mapped to a
 * local file whose name is the string's hash code, inside the local image directory. If that file
 * exists, it is decoded and returned with bounds set. If not, a download to that path is queued
 * and null is returned. Every method first checks the static Instant Run hook and, when one is
 * set, forwards the call to it; access$super and the super$ helpers let the forwarded code reach
 * Object's own methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.config.NPResourceDefinition;
import com.talroro.download.NPDownloadManager;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

/**
 * 缓存图片到本地并返回
 */
public class CourseInfoFragment$ViewHolder$1 implements Html.ImageGetter {

    /**
     * Null until the Instant Run runtime installs a patch. While it stays null, each method runs
     * its own body.
     */
    public static transient volatile IncrementalChange $change;
    public final CourseInfoFragment.ViewHolder this$1;

    public static final long serialVersionUID = 0L;

    public CourseInfoFragment$ViewHolder$1(CourseInfoFragment.ViewHolder this$1) {
        IncrementalChange change = $change;
        this.this$1 = this$1;
        // Instant Run: let the patched class run its own constructor body
        if (change != null) {
            Object[] os = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/fragment/CourseInfoFragment$ViewHolder$1;Lcn/telnoren/courseteacher/fragment/CourseInfoFragment$ViewHolder;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, this$1, new Object[0]});
            // Element 0 of the init$args result is the argument array for init$body. Its slot 0 is
            // set to this so that the patched body works on the instance being built.
            Object[] os1 = (Object[]) os[0];
            os1[0] = this;
            change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/fragment/CourseInfoFragment$ViewHolder$1;Lcn/telnoren/courseteacher/fragment/CourseInfoFragment$ViewHolder;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public Drawable getDrawable(String s) {
        IncrementalChange change = $change;
        if (change != null) {
            return (Drawable) change.access$dispatch("getDrawable.(Ljava/lang/String;)Landroid/graphics/drawable/Drawable;",
                    new Object[]{this, s});
        }
        Drawable createFromPath = null;
        // A null source throws here. Sources with equal hash codes share one file; for example, a
        // source whose hash is 42 is stored as directory path plus "42".
        String s2 = String.valueOf(s.hashCode());
        String str = NPResourceDefinition.getLocalImageFilePath() + s2;
        if (new File(str).exists()) {
            // createFromPath returns null when the file can't be decoded, so the null check below
            // guards setBounds.
            createFromPath = Drawable.createFromPath(str);
            if (createFromPath != null) {
                // A Drawable's bounds start at zero, so without this the image would draw with no
                // size.
                createFromPath.setBounds(0, 0, createFromPath.getIntrinsicWidth(), createFromPath.getIntrinsicHeight());
            }
        } else {
            try {
                // Nothing is returned for this call. The download runs with the given callback and
                // writes to the same path, so a later call finds the file.
                NPDownloadManager.sharedInstance().addNewDownload(s, 0L, s2, str, true, false, new CourseInfoFragment$ViewHolder$1$1(this));
            } catch (DbException s3) {
                s3.printStackTrace();
            }
        }
        return createFromPath;
    }

    /**
     * Used by Instant Run to build an instance. The constructor signature string in objArr[1] is
     * matched by its hash, and any unknown value throws InstantReloadException.
     */
    CourseInfoFragment$ViewHolder$1(Object[] objArr, InstantReloadException instantReloadException) {
        String str = (String) objArr[1];
        switch (str.hashCode()) {
            case -1968665286:
                this.this$1 = null;
                break;
            case -1318328407:
                this.this$1 = (CourseInfoFragment.ViewHolder) objArr[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "cn/telnoren/courseteacher/fragment/CourseInfoFragment$ViewHolder$1"));
        }
    }

    /**
     * Lets patched code call Object's methods on o, chosen by the hash of the method signature s.
     * Primitive results are boxed, and any throwable is passed through unchanged by rethrow$.
     */
    public static Object access$super(CourseInfoFragment$ViewHolder$1 o, String s, Object... os) {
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
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "cn/telnoren/courseteacher/fragment/CourseInfoFragment$ViewHolder$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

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
