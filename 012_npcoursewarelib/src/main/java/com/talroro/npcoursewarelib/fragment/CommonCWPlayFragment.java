/*
 * Plays one video courseware and shows its title, description and comment count above the player.
 * onCreateView inflates the layout, and initView parses the courseware XML file into video ids and
 * text. If parsing fails, initView shows the error view and creates no player. Otherwise it builds
 * playback params, attaches the play board to the skin view and wires the back and comment
 * buttons. Lifecycle and configuration callbacks are forwarded to the play board only when it
 * exists, and a rotation also hides or shows the top bar.
 */
package com.talroro.npcoursewarelib.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.activity.CommonCWEbookReaderCommentActivity;
import com.talroro.npcoursewarelib.video.NPCWCourseWareVideo;
import com.talroro.npcoursewarelib.video.NPCWPullBookParserVideo;
import com.talroro.npcoursewarelib.video.utils.NPCWLetvParamsUtils;
import com.talroro.npcoursewarelib.video.utils.NPCWLetvSimplePlayBoard;
import com.lecloud.leutils.LeLog;
import com.letv.skin.v4.V4PlaySkin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fragment that plays a video courseware.
 */
public class CommonCWPlayFragment extends CommonCWBaseFragment {

    /**
     * Created only when the courseware file parses and stays null otherwise, which is why every
     * lifecycle callback checks it first.
     */
    private NPCWLetvSimplePlayBoard playBoard;
    /**
     * Playback params built from the parsed ids and name and handed to playBoard.init.
     */
    private Bundle bundle;
    private V4PlaySkin skin;
    private NPCWPullBookParserVideo mPullVideo;
    private NPCWCourseWareVideo mVideo;

    private RelativeLayout mTopLayout;
    // 页面初始化——————————标题和顶部内容
    private ImageButton mBack;
    private ImageButton mComment;
    private TextView mCommentNumber;

    private TextView mDescriptionTitle;
    private TextView mDescription;


    /**
     * This and the next three fields are filled by loadingPlayID from the parsed courseware, then
     * read when building the playback params and the title and description texts.
     */
    private String mUUid;
    private String mVUid;
    private String mName;
    private String mContent;

    int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.commoncwlib_fragment_common_cwplay, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The file must parse before anything else, since the params and texts below read the
        // fields it fills.
        boolean isRight = loadingPlayID();
        if (!isRight) {
            showError();
        } else if (isRight) {
            // Has to run before playBoard.init, which takes the bundle built here.
            loadDataFromIntent();
            skin = (V4PlaySkin) view.findViewById(R.id.videobody);
            LeLog.clearLogCate();
            playBoard = new NPCWLetvSimplePlayBoard();
            playBoard.init(getActivity(), bundle, skin);
            initBtn();

            mTopLayout = (RelativeLayout) view.findViewById(R.id.toplayout);
            mBack = (ImageButton) view.findViewById(R.id.audio_back);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mComment = (ImageButton) view.findViewById(R.id.audio_comment);
            getCommentsCount();
            mCommentNumber = (TextView) view.findViewById(R.id.commentsnumber);
            mDescriptionTitle = (TextView) view.findViewById(R.id.description_title);
            mDescription = (TextView) view.findViewById(R.id.description);
            mDescriptionTitle.setText(mName);
            // The prefix and its trailing space get the title style and the content gets the body
            // style; a null content becomes empty text, which leaves the second span empty.
            String description = this.getResources().getString(R.string.commoncoursewarelib_description) + " ";
            String content = mContent != null ? mContent : "";
            mDescription.setText(description + content);

            SpannableString spannableDescription = new SpannableString(
                    mDescription.getText().toString());
            // Span ends come from the two lengths: with a 7-character prefix (space included) and
            // 3 characters of content, the first style covers 0 to 7 and the second covers 7 to
            // 10.
            spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescriptiontitle),
                    0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescription),
                    description.length(), content.length() + description.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescription.setText(spannableDescription, TextView.BufferType.SPANNABLE);

            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commentIntent = new Intent(getActivity(), CommonCWEbookReaderCommentActivity.class);
                    // mCourseWare comes from the base class, and its id tells the comment screen
                    // which courseware's comments to show.
                    commentIntent.putExtra("coursewareId", mCourseWare.coursewareId);
                    startActivity(commentIntent);
                }
            });
        }

    }

    @Override
    protected void showCommentsCount(int commentsCount) {
        // Caps the badge text, so 1000 shows "999+" and 999 shows "999".
        if (commentsCount > 999) {
            mCommentNumber.setText("999+");
        } else {
            mCommentNumber.setText(commentsCount + "");
        }
    }

    private void loadDataFromIntent() {
        // Builds playback params from the parsed ids and courseware name; the third argument is
        // empty, the fourth is a fixed value and the last is false.
        bundle = NPCWLetvParamsUtils.setVodParams(
                mUUid,
                mVUid,
                "",
                "151398",
                mName,
                false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playBoard != null)
            playBoard.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playBoard != null)
            playBoard.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playBoard != null)
            playBoard.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The top bar is toggled only here. When the file failed to parse, playBoard and
        // mTopLayout are both unset, so this null check also keeps isScreenChange from touching a
        // missing view.
        if (playBoard != null) {
            playBoard.onConfigurationChanged(newConfig);
            isScreenChange();
        }
    }

    private void initBtn() {

    }

    /**
     * Reads the file at mCourseWarePath, which is used right after getPath() is called, and copies
     * four values from the parsed result into fields. Any exception yields false, whether it comes
     * from opening, parsing or a null result, and fields set before the failure stay set. The
     * stream is closed in finally whether or not parsing succeeded.
     */
    private boolean loadingPlayID() {
        boolean isRight = false;
        getPath();
        InputStream mInputStream = null;
        try {
            File file = new File(mCourseWarePath);
            mInputStream = new FileInputStream(file);
            mPullVideo = new NPCWPullBookParserVideo();
            mVideo = mPullVideo.parse(mInputStream);
            mUUid = mVideo.getRsUUID();
            mVUid = mVideo.getRsVUID();
            mName = mVideo.getModulePrefsCwName();
            mContent = mVideo.getRsName();
            isRight = true;
        } catch (IOException e) {

        } catch (Exception e) {

        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return isRight;
    }

    /**
     * Hides the top bar in landscape and returns true, or shows it in portrait and returns false.
     * Any other orientation value leaves the bar as it is and returns false.
     */
    public boolean isScreenChange() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
            mTopLayout.setVisibility(View.GONE);
            return true;
        } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
            mTopLayout.setVisibility(View.VISIBLE);
            return false;
        }else return false;
    }
}
