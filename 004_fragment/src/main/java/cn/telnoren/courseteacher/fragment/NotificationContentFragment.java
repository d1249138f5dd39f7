/*
 * Loads one notification through a chain of callbacks. loadNotification asks the local store;
 * StoredNotification either shows the result or, on the first miss, starts a server sync whose
 * Synced callback calls loadNotification again. mSynced limits that retry to one, so a
 * notification still missing after the sync leaves the screen empty and sends no further requests.
 * showNotification fills the text views, passes the attachment urls to ResourceImageAdapter for
 * the single image or the grid, then calls setMarkRead, whose result MarkedRead ignores. The click
 * listeners reach the notification and the viewer through the two static access methods.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.GalleryActivity;
import cn.telnoren.courseteacher.activity.SendNotificationActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.newport.service.notification.NPNotification;
import com.newport.service.notification.NPNotificationAttachment;
import com.talroro.api.NPAPINotification;
import com.talroro.db.NPDBNotification;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One notification, by the extra
 * notificationId: read from the app's store (NPDBNotification, filled by the notification sync; when it is not there
 * yet the sync runs first), then marked as read on the server (setMarkRead). Its photo ($1) or photos ($2) open in the
 * viewer. Its right button writes a new notification (SendNotificationActivity).
 */
public class NotificationContentFragment extends NPBaseFragment {

    /**
     * 0 when the intent has no notificationId extra; the store is then queried with 0.
     */
    long mNotificationId;
    /**
     * Set only in showNotification, so access$000 returns null until a notification is shown.
     */
    NPNotification mNotification;
    /**
     * Makes sure the sync-and-retry happens only once; nothing in this class sets it back to
     * false.
     */
    boolean mSynced;

    TextView mTitleText;
    TextView mInfoText;
    TextView mEventText;
    TextView mContentText;
    ImageView mImage;
    GridView mImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotificationId = getActivity().getIntent().getLongExtra("notificationId", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_content, container, false);
        mAnalyticsPageName = getClass().getName();
        // The right button writes a new notification (SendNotificationActivity).
        setNavitationBar(view, getResources().getString(R.string.notification_title),
                CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
                getResources().getString(R.string.notification_new));
        mTitleText = (TextView) view.findViewById(R.id.notice_title);
        mInfoText = (TextView) view.findViewById(R.id.notice_info);
        mEventText = (TextView) view.findViewById(R.id.notice_event);
        mContentText = (TextView) view.findViewById(R.id.notice_content);
        mImage = (ImageView) view.findViewById(R.id.notice_image);
        mImages = (GridView) view.findViewById(R.id.notice_images);
        mImage.setOnClickListener(new NotificationContentFragment$1(this));
        mImages.setOnItemClickListener(new NotificationContentFragment$2(this));
        // The load starts during view creation, and its callbacks write to the views found above,
        // so those views must be assigned before this call.
        loadNotification();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        } else if (v.getId() == R.id.navitationRightTextBut) {
            startActivity(new Intent(getActivity(), SendNotificationActivity.class));
        }
    }

    void loadNotification() {
        NPDBNotification.sharedInstance().getNotificationById(mNotificationId, new StoredNotification());
    }

    void showNotification(NPNotification notification) {
        mNotification = notification;
        // A missing attachment list is replaced by an empty one on the notification object itself,
        // so the loop below and any later reader get a list rather than null.
        if (notification.attachment == null) {
            notification.attachment = new ArrayList<NPNotificationAttachment>();
        }
        // One formatter serves both times, in the device's default locale; createTime and
        // activitiesTime are taken as milliseconds since the epoch, as new Date expects.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        mTitleText.setText(notification.title);
        // A missing creator or creator name gives an empty sender instead of the text "null".
        String sender = notification.createUser == null || notification.createUser.name == null ? ""
                : notification.createUser.name;
        mInfoText.setText(getResources().getString(R.string.notification_from, sender,
                format.format(new Date(notification.createTime))));
        // The event line is shown only for activities, with activitiesTime in the same format as
        // the creation time.
        if (notification.isActivities) {
            mEventText.setVisibility(View.VISIBLE);
            mEventText.setText(getResources().getString(R.string.notification_event,
                    format.format(new Date(notification.activitiesTime))));
        } else {
            mEventText.setVisibility(View.GONE);
        }
        mContentText.setText(notification.content);
        // Only each attachment's url is passed on; with no attachments ResourceImageAdapter.show
        // gets an empty list.
        List<String> ids = new ArrayList<String>();
        for (NPNotificationAttachment file : notification.attachment) {
            ids.add(file.url);
        }
        ResourceImageAdapter.show(this, ids, mImage, mImages);
        // Runs every time a notification is shown, including each time the view is re-created; the
        // result changes nothing here.
        NPAPINotification.sharedInstance().setMarkRead(notification.uid, new MarkedRead());
    }

    static NPNotification access$000(NotificationContentFragment fragment) {
        return fragment.mNotification;
    }

    /** The photos (resource ids) in the viewer, from index. */
    static void access$100(NotificationContentFragment fragment, int index, ArrayList<String> urls) {
        GalleryActivity.showImages(fragment.getActivity(), index, urls);
    }

    class StoredNotification implements NPOnClientCallback<NPNotification> {
        @Override
        public void onSuccess(NPNotification notification) {
            // The fragment may have been detached while the store was queried; in that case the
            // result is dropped and no view is touched.
            if (!isAdded()) {
                return;
            }
            // Example: the first miss starts the sync and a second query. A second miss, with
            // mSynced now true, falls through and shows nothing.
            if (notification == null && !mSynced) {
                // Not in the store yet: sync the notifications, then look again.
                mSynced = true;
                NPAPINotification.sharedInstance().syncNotification(new Synced());
                return;
            }
            if (notification != null) {
                showNotification(notification);
            }
        }

        @Override
        public void onError(NPError error) {
            if (isAdded()) {
                Toast.makeText(getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class Synced implements NPOnClientCallback<Integer> {
        @Override
        public void onSuccess(Integer count) {
            // The store is queried again only after a successful sync; a failed sync shows the
            // error and ends the chain.
            if (isAdded()) {
                loadNotification();
            }
        }

        @Override
        public void onError(NPError error) {
            if (isAdded()) {
                Toast.makeText(getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Marking as read changes nothing on this screen. */
    static class MarkedRead implements NPOnClientCallback<Boolean> {
        @Override
        public void onSuccess(Boolean result) {
        }

        @Override
        public void onError(NPError error) {
        }
    }
}
