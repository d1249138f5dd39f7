package cn.telnoren.courseteacher.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.telnoren.courseteacher.R;

import com.talroro.config.NPResourceDefinition;
import com.talroro.utils.imageloader.HexImageLoader;

import java.util.List;

/**
 * Photos given by resource id, for the photos of a topic and of its replies
 * (AskThemeFragment) and of a notification (NotificationContentFragment): show() puts one photo in an image, more in
 * a grid of this adapter.
 */
class ResourceImageAdapter extends ListRowAdapter<String> {

    ResourceImageAdapter(Fragment fragment, List<String> ids) {
        super(fragment, ids, R.layout.image_cell);
    }

    /** One photo as the image, more as the grid; an attachment's url is the resource id of its file. */
    static void show(Fragment fragment, List<String> ids, ImageView single, GridView grid) {
        single.setVisibility(View.GONE);
        grid.setVisibility(View.GONE);
        if (ids.size() == 1) {
            single.setVisibility(View.VISIBLE);
            load(ids.get(0), single);
        } else if (ids.size() > 1) {
            grid.setVisibility(View.VISIBLE);
            grid.setAdapter(new ResourceImageAdapter(fragment, ids));
        }
    }

    static void load(String id, ImageView image) {
        HexImageLoader.loadingImage(NPResourceDefinition.getResourceUrl(id), image,
                R.drawable.icon_photo_default);
    }

    @Override
    void bindView(View row, int position, String id) {
        load(id, (ImageView) row);
    }
}
