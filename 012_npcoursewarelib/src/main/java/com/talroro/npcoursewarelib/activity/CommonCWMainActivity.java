/*
 * Sends a courseware item to the screen that can show it, then closes itself. It reads the info
 * from the "courseware" extra and switches on its type. Atlas, Pictures, Video and Audio reuse the
 * incoming intent, retargeted to their activity. OfficePreview and every other type build a path
 * and go to CommonCWEbookCoursewareActivity.
 */
package com.talroro.npcoursewarelib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.talroro.config.NPResourceDefinition;
import com.talroro.npcoursewarelib.R;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;

public class CommonCWMainActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncwlib_activity_common_cwmain);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The caller must put a NPCommonEbookEpubCoursewareInfo under "courseware", because
        // info.type is read below without a null check.
        NPCommonEbookEpubCoursewareInfo info = (NPCommonEbookEpubCoursewareInfo) intent.getSerializableExtra("courseware");

        String path = null;
        switch (info.type) {
            case OfficePreview:
                // The office preview path is the courseware base URL, then the id, then the
                // preview tail. For example, base "b/", id "42" and tail "/t" give "b/42/t".
                path = NPResourceDefinition.getCourseWareUrl()
                        + info.coursewareId
                        + NPResourceDefinition.getCourseware_OfficePreview_Tail();

                break;
            case Atlas:
                intent.setClass(this, CommonCWImagePagerActivity.class);
                startActivity(intent);
                break;
            case Pictures:
                intent.setClass(this, CommonCWOnePictureActivity.class);
                startActivity(intent);
                break;
            case Video:
                intent.setClass(this, CommonCWPlayActivity.class);
                startActivity(intent);
                break;
            case Audio:
                intent.setClass(this, CommonCWAudioActivity.class);
                startActivity(intent);
                break;

            default:
                // Joins baseUrl and url as given, with no separator added. For example, "dir/"
                // plus "a.html" gives "dir/a.html".
                path = info.baseUrl + info.url;
                break;
        }
        // Web-based courseware is shown in the ebook viewer
        if (path != null) {
            intent.setClass(this, CommonCWEbookCoursewareActivity.class);
            intent.putExtra("courseware", info);
            intent.putExtra("path", path);
            startActivity(intent);
        }
        // The finish call runs on every branch, so this dispatcher never stays beneath the screen
        // it launched.
        finish();
    }

}
