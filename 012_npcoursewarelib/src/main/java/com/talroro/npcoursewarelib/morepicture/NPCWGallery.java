package com.talroro.npcoursewarelib.morepicture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The thumbnail strip under the picture-set pager
 * (commoncwlib_fragment_common_cwimage_pager), a plain Gallery inflated from the layout.
 */
public class NPCWGallery extends Gallery {

    public NPCWGallery(Context context) {
        super(context);
    }

    public NPCWGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
