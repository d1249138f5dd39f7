/*
 * Plays one audio courseware with play/pause, 30-second skips, a seek bar and a time readout.
 * loadingUrl uses the base class's getPath to find the courseware XML, parses it for the audio
 * source, name and description, then builds a MediaPlayer and prepares it asynchronously.
 * onPrepared sets mPrepareState and shows the total length. The first play starts a handler loop
 * that refreshes the position label and seek bar every second. When playback completes, the player
 * is released and rebuilt through loadingUrl. onDestroyView stops the loop, unregisters the call
 * listener and releases the player.
 */
package com.talroro.npcoursewarelib.fragment;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.activity.CommonCWEbookReaderCommentActivity;
import com.talroro.npcoursewarelib.audio.NPCWCourseware;
import com.talroro.npcoursewarelib.audio.NPCWPullBookParserCourseware;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 音频课件Fragment
 *
 */
public class CommonCWAudioFragment extends CommonCWBaseFragment implements View.OnClickListener {
    private ImageButton mBack;
    private ImageButton mComment;
    private TextView mCommentNumber;
    private TextView mDescription_title;
    private TextView mDescription;
    private TextView mStartTime;
    private TextView mEndTime;
    private SeekBar mPlaySeekBar;
    private NPCWCourseware mNPCWCourseware;
    private NPCWPullBookParserCourseware mParser;
    //定义播放资源
    private MediaPlayer mMediaPlayer;
    //定义播放暂停键
    private ImageView mPlay;
    private ImageView mPlayForward;
    private ImageView mPlayBack;
    /**
     * True only between onPrepared and playback completion; onClick checks it to decide whether to
     * start, resume or rebuild the player.
     */
    private boolean mPrepareState;
    /**
     * Saved position in milliseconds from the last pause; 0 together with mPrepareState marks a
     * first start from the beginning.
     */
    private int current;
    private String mPlayUrl;
    private int Alltime;
    private String mCourseWareName;
    private String mCWDescription;
    private String mCourseWareDescription;
    private int mFileSize;
    private OnePhoneStateListener mPhoneStateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoncwlib_fragment_common_cwaudio, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run before the views are bound, because it creates mMediaPlayer, which the
        // listeners and setLooping below use.
        boolean isRight = loadingUrl();
        if (isRight == false) {
            showError();
        } else {
            mBack = (ImageButton) view.findViewById(R.id.audio_back);
            mComment = (ImageButton) view.findViewById(R.id.audio_comment);
            getCommentsCount();
            mCommentNumber = (TextView) view.findViewById(R.id.commentsnumber);
            mDescription_title = (TextView) view.findViewById(R.id.description_title);
            mDescription_title.setText(mCourseWareName);
            mDescription = (TextView) view.findViewById(R.id.description);
            mCWDescription = getResources().getString(R.string.commoncoursewarelib_description) + " ";
            mDescription.setText(mCWDescription + mCourseWareDescription);
            // The label, including its trailing space, and the description get separate text
            // styles; with a 4-character label and a 10-character description, the spans cover 0–4
            // and 4–14.
            SpannableString spannableDescription = new SpannableString(mDescription.getText().toString());
            spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescriptiontitle), 0, mCWDescription.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescription), mCWDescription.length(), mCourseWareDescription.length() + mCWDescription.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescription.setText(spannableDescription, TextView.BufferType.SPANNABLE);
            mPlayBack = (ImageView) view.findViewById(R.id.play_back);
            mPlayForward = (ImageView) view.findViewById(R.id.play_forward);
            mPlay = (ImageView) view.findViewById(R.id.play);
            mPlay.setBackgroundResource(R.drawable.commoncwlib_play);
            mStartTime = (TextView) view.findViewById(R.id.start_time);
            mEndTime = (TextView) view.findViewById(R.id.end_time);
            mPlaySeekBar = (SeekBar) view.findViewById(R.id.play_seekbar);

            mPlay.setOnClickListener(this);
            mPlayBack.setOnClickListener(this);
            mPlayForward.setOnClickListener(this);
            mBack.setOnClickListener(this);
            mComment.setOnClickListener(this);
            // Progress is in milliseconds once the update loop has set the maximum to the
            // duration, so a user drag maps directly to a seekTo position.
            mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                private boolean mWasPlaying;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        mMediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Remembers whether audio was playing, so that releasing the thumb resumes
                    // playback only if the drag interrupted it.
                    mWasPlaying = mMediaPlayer.isPlaying();
                    if (mWasPlaying) {
                        mMediaPlayer.pause();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mWasPlaying) {
                        mMediaPlayer.start();
                    }
                }
            });
//          设置不循环播放
            mMediaPlayer.setLooping(false);
//        电话监听
            TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
            mPhoneStateListener = new OnePhoneStateListener();
            // Registers for call-state changes so playback pauses during calls; onDestroyView
            // removes this registration.
            telephony.listen(mPhoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }

    }
    @Override
    protected void showCommentsCount(int count){
        // Caps the badge: 1000 shows "999+", while 999 shows "999".
        if(count>999){
            mCommentNumber.setText("999+");
        }else{
            mCommentNumber.setText(""+count);
        }

    }

    @Override
    public void onDestroyView() {
        // Stops the once-per-second update loop; otherwise it would keep calling the player
        // released below.
        handler.removeCallbacks(r);
        if (mPhoneStateListener != null) {
            TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
            telephony.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroyView();
    }
    /**
     * Returns false only if reading or parsing the XML throws. A failure in setDataSource or
     * prepareAsync calls showError itself and still returns true. Each call replaces mMediaPlayer
     * with a new, unprepared player.
     */
    private boolean loadingUrl() {
        boolean isRight = true;
        getPath();
        try {
            File coursewareFile=new File(mCourseWarePath);
            InputStream mInputSteam=new FileInputStream(coursewareFile);
            mParser=new NPCWPullBookParserCourseware();
            try {
                mNPCWCourseware=mParser.parse(mInputSteam);
            } finally {
                mInputSteam.close();
            }
            mPlayUrl = mNPCWCourseware.getRsSrc();//音频文件地址
            mCourseWareName=mNPCWCourseware.getRsName();
            mCourseWareDescription=mNPCWCourseware.getModulePrefsCwDescription();
            //实例化一个播放器对象
            mMediaPlayer = new MediaPlayer();
            // Puts the new player in its idle state, which setDataSource requires.
            mMediaPlayer.reset();
            // 设置需要播放的资源
            try {
                mMediaPlayer.setDataSource(mPlayUrl);
                mMediaPlayer.prepareAsync();
                //通过监听，判断是否准备完成
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // From here on, a play click can start playback; until then, clicks take
                        // the rebuild branch.
                        mPrepareState=true;
                        mEndTime.setText(getMusicTime());
                        mPlay.setVisibility(View.VISIBLE);
                        mPlay.setBackgroundResource(R.drawable.commoncwlib_play);
                    }
                });
            } catch (Exception e) {
                showError();
            }
            // 首次加载时控件尚未初始化
            if (mPlay != null) {
                mPlay.setOnClickListener(this);
            }
        } catch (IOException e) {
            isRight = false;
        }catch (Exception e){
            isRight = false;
        }
        return isRight;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {//判断控件点击的是播放按钮
            if (mMediaPlayer.isPlaying()) {//播放状态下
                mMediaPlayer.pause();//暂停播放
                current = mMediaPlayer.getCurrentPosition();
                mPlay.setBackgroundResource(R.drawable.commoncwlib_play); //设置播放的图片
            } else {//暂停状态下
                // Three cases: first start after preparation; not yet prepared, so the player is
                // released and rebuilt; otherwise resume from the saved position.
                if (current == 0 && mPrepareState) {//判断播放当前是初次播放状态
                    // Temporary maximum; the update loop started just below replaces it with the
                    // duration in milliseconds on its first run.
                    mPlaySeekBar.setMax(100);
                    mMediaPlayer.start();
                    mPlay.setBackgroundResource(R.drawable.commoncwlib_stop); //设置停止的图片
                    StrartbarUpdate();
                    //判断MediaPlayer是否播放完毕
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Ends the session and loads a fresh player, so the next play click
                            // starts again from 0 once onPrepared fires.
                            mMediaPlayer.release();
                            mPrepareState = false;
                            current = 0;
                            loadingUrl();
                        }
                    });
                } else if(mPrepareState==false){//尚未准备完成
                    mMediaPlayer.release();
                    loadingUrl();
                }else{
                    mMediaPlayer.seekTo(current);
                    mMediaPlayer.start();
                    mPlay.setBackgroundResource(R.drawable.commoncwlib_stop); //设置停止的图片
                }
            }
        } else if (v.getId() == R.id.play_forward) {//判断控件点击的是快进
            if(mMediaPlayer!=null) {
                mMediaPlayer.pause();
                // Jumps 30 s ahead with no clamp to the duration; from 50,000 ms it seeks to
                // 80,000 ms and the label shows "01:20".
                int mProgress = mMediaPlayer.getCurrentPosition() + 30000;
                mStartTime.setText(ShowTime(mProgress));
                mMediaPlayer.seekTo(mProgress);
                mMediaPlayer.start();
            }else {
                loadingUrl();
            }
        } else if (v.getId() == R.id.play_back) {//判断控件点击的是快退
            if(mMediaPlayer!=null) {
                mMediaPlayer.pause();
                // Clamped at 0: from 12,000 ms it seeks to 0 rather than -18,000.
                int mProgress = Math.max(0, mMediaPlayer.getCurrentPosition() - 30000);
                mStartTime.setText(ShowTime(mProgress));
                mMediaPlayer.seekTo(mProgress);
                mMediaPlayer.start();
            }else {
                loadingUrl();
            }
        } else if (v.getId() == R.id.audio_back) {//判断控件点击的是返回
            if(mMediaPlayer!=null) {
                // Stops playback before the activity closes; the player itself is released in
                // onDestroyView.
                mMediaPlayer.stop();
            }
            getActivity().finish();
        }else if(v.getId()==R.id.audio_comment){
            Intent commentFlowActivity=new Intent(getActivity(),CommonCWEbookReaderCommentActivity.class);
            // The comment screen is keyed by the courseware ID that getPath loaded from the
            // intent.
            commentFlowActivity.putExtra("coursewareId",mCourseWare.coursewareId);
            startActivity(commentFlowActivity);
        }
    }
    /**
     * Formats the whole duration as minutes:seconds without wrapping at an hour; 754 s gives
     * "12:34", 3,700 s gives "61:40" and 65 s gives "01:05".
     */
    private String getMusicTime() {
        int time = mMediaPlayer.getDuration() / 1000;
        String mMediaTime = "";
        if ((time / 60) < 10) {
            mMediaTime = "0" + (time / 60) + ":" + String.format("%02d", time % 60);
        } else {
            mMediaTime = (time / 60) + ":" + String.format("%02d", time % 60);
        }
        return mMediaTime;
    }

    /**
     * Formats milliseconds as mm:ss, with minutes wrapping at 60 and the hour count dropped from
     * the output; 3,700,000 ms gives "01:40", whereas getMusicTime would give "61:40".
     */
    public String ShowTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }
    /**
     * Posts the runnable once; it then reschedules itself every 1000 ms until onDestroyView
     * removes it.
     */
    public void StrartbarUpdate() {
        handler.post(r);
    }
    Handler handler = new Handler();
    Runnable r = new Runnable() {
        public void run() {
            // Each tick resets the seek bar maximum to the duration, so progress and user seeks
            // share one millisecond scale.
            int CurrentPosition = mMediaPlayer.getCurrentPosition(); //音乐当前时间
            mStartTime.setText(ShowTime(CurrentPosition));
            int mMax = mMediaPlayer.getDuration(); //音乐总时间
            mPlaySeekBar.setMax(mMax); //设置SeekBar时间刻度
            mPlaySeekBar.setProgress(CurrentPosition);
            handler.postDelayed(r, 1000);
        }
    };

    /**
     * Pauses on ringing or off-hook only if audio is playing and remembers that; returning to idle
     * resumes only in that case, so a pause the user made stays paused.
     */
    class OnePhoneStateListener extends PhoneStateListener {
        private boolean mPausedByCall;

        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mPausedByCall) {
                        mPausedByCall = false;
                        mMediaPlayer.start();
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mPausedByCall = true;
                    }
                    break;

                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
    /**
     * Back stops playback, finishes the activity and reports the key as handled; other keys are
     * passed to the activity's own handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mMediaPlayer.stop();
                getActivity().finish();
                break;
            default:
                ret = super.getActivity().onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
