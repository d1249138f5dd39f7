/*
 * Shared base for the courseware fragments. It reads the courseware record from the activity
 * intent, derives the path of its CourseWare.xml, and reports open failures with a toast and by
 * finishing the activity. It also requests the comment count, which subclasses display by
 * overriding showCommentsCount.
 */
package com.talroro.npcoursewarelib.fragment;

import android.widget.Toast;

import com.talroro.api.NPAPIDiscuss;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.error.NPError;
import com.talroro.npcoursewarelib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.discuss.NPCoursewareComment;

import java.util.List;

public class CommonCWBaseFragment extends NPCommonBaseFragment {
    protected String mCourseWarePath;//课件路径
    protected NPCommonEbookEpubCoursewareInfo mCourseWare;
    protected List<NPCoursewareComment> mCommentsList;
    /**
     * Keeps the directory part of baseUrl plus url and appends "CourseWare.xml"; "/sd/cw/" plus
     * "a/index.html" gives "/sd/cw/a/CourseWare.xml". It shows the error and returns false when
     * the extra is missing or reading it throws.
     */
    protected boolean getPath(){
        try {
            this.mCourseWare = ((NPCommonEbookEpubCoursewareInfo)getActivity().getIntent().getSerializableExtra("courseware"));
            if (this.mCourseWare != null) {
                String mPath = this.mCourseWare.baseUrl + this.mCourseWare.url;
                this.mCourseWarePath = mPath.substring(0, mPath.lastIndexOf('/') + 1);
                this.mCourseWarePath = (this.mCourseWarePath + "CourseWare.xml");
                return true;
            }
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        showError();
        return false;
    }
    protected void showError() {
        Toast.makeText(getActivity(), getResources().getString(R.string.commoncoursewarelib_opencoursewarefail), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
    /**
     * Zero or negative counts are shown as 0; on error nothing is shown.
     */
    public void getCommentsCount(){
        NPAPIDiscuss.sharedInstance().GetCommentCount(mCourseWare.coursewareId, new NPOnClientCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if(integer>0){
                    showCommentsCount(integer);
                }else{
                    showCommentsCount(0);
                }
            }

            public void onError(NPError npError) {

            }
        });
    }
    /**
     * Does nothing by default; subclasses that have a count view override it.
     */
    protected void showCommentsCount(int count) {

    }
}
