package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telnoren.courseteacher.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.photoalbum.Bimp;
import com.talroro.control.photoalbum.BitmapCache;
import com.talroro.control.photoalbum.ImageItem;
import com.talroro.utilitys.guid.NPRandomGUID;
import com.talroro.utilitys.json.JSONUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the two composers (NewAskPostFragment, SendNotificationFragment) share: the camera (photo()), the grid of
 * the chosen photos (Bimp.tempSelectBitmap, with the "add" cell after the last one), the emoticon grid, and the
 * upload of the chosen photos to the CMS (NPResourceDefinition.getUploadUrl; the server answers {"id": ...}, the
 * resource id an attachment carries).
 */
public final class ComposerPhotos {

    /** Request code of the camera; the album is 22 and the preview 11, as the listener files use. */
    public static final int TAKE_PICTURE = 33;

    /** The emoticons: drawable and the text it stands for in the posted content. */
    static final int[] FACES = { R.drawable.face_01, R.drawable.face_02, R.drawable.face_03,
            R.drawable.face_04, R.drawable.face_05, R.drawable.face_06, R.drawable.face_07,
            R.drawable.face_08 };
    static final String[] FACE_TEXTS = { "[微笑]", "[大笑]", "[眨眼]", "[思考]", "[酷]", "[流泪]", "[惊讶]",
            "[OK]" };

    private ComposerPhotos() {
    }

    /** Opens the camera; the photo comes back to the fragment's onActivityResult as TAKE_PICTURE. */
    public static void takePhoto(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(intent, TAKE_PICTURE);
    }

    /** The camera's photo (its "data" bitmap) saved to a file and added to the chosen photos. */
    public static boolean addCameraPhoto(Context context, Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (bitmap == null) {
            return false;
        }
        File dir = new File(context.getCacheDir(), "photos");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            return false;
        }
        ImageItem item = new ImageItem();
        item.imageId = file.getName();
        item.imagePath = file.getAbsolutePath();
        item.thumbnailPath = file.getAbsolutePath();
        item.isSelected = true;
        Bimp.tempSelectBitmap.add(item);
        return true;
    }

    /** Answer of upload(): the resource ids of the photos in order, or the message of the first failure. */
    public interface UploadCallback {
        void onUploaded(List<String> resourceIds);

        void onFailed(String message);
    }

    /** Uploads the photos one after the other. */
    public static void upload(final List<ImageItem> photos, final UploadCallback callback) {
        uploadFrom(new ArrayList<ImageItem>(photos), 0, new ArrayList<String>(), callback);
    }

    private static void uploadFrom(final List<ImageItem> photos, final int index, final List<String> ids,
            final UploadCallback callback) {
        if (index >= photos.size()) {
            callback.onUploaded(ids);
            return;
        }
        String path = photos.get(index).imagePath;
        String type = path != null && path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        RequestParams params = new RequestParams();
        params.addHeader("ext", type.equals("image/png") ? "png" : "jpg");
        params.addHeader("contentType", type);
        params.addHeader("hash", new NPRandomGUID().toString());
        params.setBodyEntity(new FileUploadEntity(new File(path), type));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, NPResourceDefinition.getUploadUrl(), params,
                new UploadOne(photos, index, ids, callback));
    }

    static class UploadOne extends RequestCallBack<String> {
        private final List<ImageItem> mPhotos;
        private final int mIndex;
        private final List<String> mIds;
        private final UploadCallback mCallback;

        UploadOne(List<ImageItem> photos, int index, List<String> ids, UploadCallback callback) {
            mPhotos = photos;
            mIndex = index;
            mIds = ids;
            mCallback = callback;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Map<String, Object> answer = JSONUtil.convertToMap(responseInfo.result);
            String id = answer == null ? null : JSONUtil.getString(answer, "id");
            if (id == null || id.length() == 0) {
                mCallback.onFailed(null);
                return;
            }
            mIds.add(id);
            uploadFrom(mPhotos, mIndex + 1, mIds, mCallback);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            mCallback.onFailed(msg);
        }
    }

    /** The chosen photos, then the "add" cell (position == Bimp.tempSelectBitmap.size(): the album). */
    static class ChosenPhotoAdapter extends BaseAdapter {
        private final Activity mActivity;
        private final BitmapCache mCache = new BitmapCache();

        ChosenPhotoAdapter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(mActivity).inflate(R.layout.image_cell, parent, false));
            if (position < Bimp.tempSelectBitmap.size()) {
                ImageItem item = Bimp.tempSelectBitmap.get(position);
                image.setTag(item.imagePath);
                image.setImageResource(R.drawable.icon_photo_default);
                mCache.displayBmp(image, item.thumbnailPath, item.imagePath, new ShowLoaded());
            } else {
                image.setTag(null);
                image.setImageResource(R.drawable.icon_add_photo);
            }
            return image;
        }
    }

    /** Puts a loaded photo into its cell if the cell still shows that photo. */
    static class ShowLoaded implements BitmapCache.ImageCallback {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null && params.length > 0 && params[0] != null
                    && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /** The emoticon grid: getItemId is the drawable, the view's tag the text it stands for. */
    static class FaceAdapter extends BaseAdapter {
        private final Context mContext;

        FaceAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return FACES.length;
        }

        @Override
        public Object getItem(int position) {
            return FACE_TEXTS[position];
        }

        @Override
        public long getItemId(int position) {
            return FACES[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.face_cell, parent, false));
            image.setImageResource(FACES[position]);
            image.setTag(FACE_TEXTS[position]);
            return image;
        }
    }
}
