package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.talroro.control.photoalbum.Bimp;
import com.talroro.npskinlib.CommonSkinConfig;

import info.wangchen.simplehud.SimpleHUD;

/**
 * What the composers NewAskPostFragment and SendNotificationFragment share: bar, text and emoticons, the chosen photos
 * (Bimp.tempSelectBitmap, emptied on opening, leaving and sending) and the camera, and the send: photos up first, then
 * the subclass posts. The listeners are each composer's own ($N files).
 */
public abstract class ComposerFragment extends NPBaseFragment {

    boolean mSending;

    EditText mContentEdit;
    GridView mFaceGrid;
    ComposerPhotos.ChosenPhotoAdapter mPhotoAdapter;
    ComposerPhotos.FaceAdapter mFaceAdapter;
    InputMethodManager mInputManager;
    final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new composer starts with no photos chosen.
        Bimp.tempSelectBitmap.clear();
    }

    /** The page with its bar and its text, which brings up the keyboard when touched (onTouch). */
    View inflateComposer(LayoutInflater inflater, ViewGroup container, int layout, String title, int contentId,
            View.OnTouchListener onTouch) {
        View view = inflater.inflate(layout, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBar(view, title, CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
                getResources().getString(R.string.send));
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mContentEdit = (EditText) view.findViewById(contentId);
        mContentEdit.setOnTouchListener(onTouch);
        return view;
    }

    /** The chosen photos' grid, the emoticon grid and the camera, emoticon and album buttons. */
    void initTools(View view, int photoGridId, AdapterView.OnItemClickListener onPhoto,
            AdapterView.OnItemClickListener onFace, View.OnClickListener onCamera, View.OnClickListener onFaces,
            View.OnClickListener onAlbum) {
        GridView photoGrid = (GridView) view.findViewById(photoGridId);
        mPhotoAdapter = new ComposerPhotos.ChosenPhotoAdapter(getActivity());
        photoGrid.setAdapter(mPhotoAdapter);
        photoGrid.setOnItemClickListener(onPhoto);
        mFaceGrid = (GridView) view.findViewById(R.id.tool_faces);
        mFaceAdapter = new ComposerPhotos.FaceAdapter(getActivity());
        mFaceGrid.setAdapter(mFaceAdapter);
        mFaceGrid.setOnItemClickListener(onFace);
        view.findViewById(R.id.tool_camera).setOnClickListener(onCamera);
        view.findViewById(R.id.tool_face).setOnClickListener(onFaces);
        view.findViewById(R.id.tool_picture).setOnClickListener(onAlbum);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            Bimp.tempSelectBitmap.clear();
            backClick(v);
        } else if (v.getId() == R.id.navitationRightTextBut) {
            sendClicked();
        }
    }

    abstract void sendClicked();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ComposerPhotos.TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            ComposerPhotos.addCameraPhoto(getActivity(), data);
        }
        // The album (22) and the preview (11) change Bimp.tempSelectBitmap themselves.
        mPhotoAdapter.notifyDataSetChanged();
    }

    public void photo() {
        ComposerPhotos.takePhoto(this);
    }

    /** Typing: the emoticons make way for the keyboard. */
    void hideFaces() {
        mFaceGrid.setVisibility(View.GONE);
    }

    /** The emoticon button: hides them when they show, else hides the keyboard and posts showAfter. */
    void toggleFaces(Runnable showAfter) {
        if (mFaceGrid.getVisibility() == View.VISIBLE) {
            mFaceGrid.setVisibility(View.GONE);
            return;
        }
        mInputManager.hideSoftInputFromWindow(mContentEdit.getWindowToken(), 0);
        mHandler.post(showAfter);
    }

    void showFaces() {
        if (isAdded()) {
            mFaceGrid.setVisibility(View.VISIBLE);
        }
    }

    /** The send begins: the chosen photos go up, then uploaded hears their resource ids. */
    void uploadPhotos(ComposerPhotos.UploadCallback uploaded) {
        mSending = true;
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.posting), false);
        ComposerPhotos.upload(Bimp.tempSelectBitmap, uploaded);
    }

    /** The send is over; false when the screen has gone meanwhile. */
    boolean sendEnded() {
        mSending = false;
        SimpleHUD.dismiss();
        return isAdded();
    }

    /** Sent (after sendEnded()): the chosen photos are dropped and the screen closes saying sentText. */
    void sent(int sentText) {
        Bimp.tempSelectBitmap.clear();
        Toast.makeText(getActivity(), sentText, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /** Not sent: the message, or that the upload failed. */
    void sendFailed(String message) {
        if (sendEnded()) {
            Toast.makeText(getActivity(), message == null ? getResources().getString(R.string.photo_upload_fail)
                    : message, Toast.LENGTH_SHORT).show();
        }
    }
}
