/*
 * Composes a notification and sends it to the chosen classes. onCreateView wires the recipient
 * row, title, event switch, time popup and photo tools, and recipients come back through
 * onActivityResult as an id-to-name map. The state that reaches the server is mGroupList,
 * mIsActivity and mActivityTime, together with the base composer's content and photos. A send runs
 * sendClicked (form checks and a confirm dialog), then send, which uploads the photos, then
 * sendWithPhotos, which calls the API, and finally sendDone, so each step starts from the callback
 * of the one before.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.R;

import com.talroro.control.slideswitch.NPSlideSwitch;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sending a notification: the recipients
 * (ChooseClassActivity, $4: the groups chosen, id to name), title and text with emoticons ($5, $6, $8, $15), an
 * event with its time ($1 switch, $3 and the time popup, which dims the window until $10), photos from the camera
 * ($7), the album ($9, $2) and the preview ($2). Send checks the form, asks to confirm ($11 / $12), uploads the photos
 * to the CMS ($14) and sends (NotificationService sendNotification with the photos as attachments, $13).
 */
public class SendNotificationFragment extends ComposerFragment {

    /**
     * Request code matched in onActivityResult; any other code is passed to the base, which
     * handles the camera, album and preview results.
     */
    static final int CHOOSE_CLASS = 200;

    /**
     * Maps group id to group name and is replaced as a whole on each result; keeping insertion
     * order lets the names string and the id list built from it stay in the same order.
     */
    LinkedHashMap<Long, String> mGroupList = new LinkedHashMap<Long, String>();
    /**
     * Written only by ActivitySwitch; when it is false, no event time is sent even if one was
     * chosen.
     */
    boolean mIsActivity;
    /**
     * Stays null until the popup's OK is pressed, so with the switch on and no time chosen, the
     * event date sent is 0.
     */
    Calendar mActivityTime;

    TextView mRecipientText;
    EditText mTitleEdit;
    TextView mTimeText;
    NPSlideSwitch mActivitySwitch;
    PopupWindow mTimePopup;
    View mTimeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base builds the shared composer layout, with send_content as the text field; $6 is
        // handed to it.
        View view = inflateComposer(inflater, container, R.layout.send_notification,
                getResources().getString(R.string.send_notification_title), R.id.send_content,
                new SendNotificationFragment$6(this));

        mRecipientText = (TextView) view.findViewById(R.id.send_recipient_names);
        view.findViewById(R.id.send_recipients).setOnClickListener(new SendNotificationFragment$4(this));
        mTitleEdit = (EditText) view.findViewById(R.id.send_title);

        mActivitySwitch = (NPSlideSwitch) view.findViewById(R.id.send_event_switch);
        // Wrapping $1 makes the flag change before $1 updates the view, so the form state and the
        // display do not drift apart.
        mActivitySwitch.setSlideListener(new ActivitySwitch(new SendNotificationFragment$1(this)));
        mTimeText = (TextView) view.findViewById(R.id.send_event_time);
        mTimeText.setOnClickListener(new SendNotificationFragment$3(this));

        initTools(view, R.id.send_photos, new SendNotificationFragment$2(this),
                new SendNotificationFragment$5(this), new SendNotificationFragment$7(this),
                new SendNotificationFragment$8(this), new SendNotificationFragment$9(this));

        // Inflated once and reused each time the popup opens, so the pickers keep the last values
        // between openings.
        mTimeView = inflater.inflate(R.layout.time_popup, null);
        mTimeView.findViewById(R.id.time_ok).setOnClickListener(new TimeChosen());
        // The true argument makes the popup focusable, so the pickers receive input while it is
        // shown.
        mTimePopup = new PopupWindow(mTimeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platform versions dismiss a PopupWindow on an outside touch only when it has a
        // background drawable.
        mTimePopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Every dismissal, whether by OK, back or an outside touch, goes through $10, which undoes
        // the dimming set in access$100.
        mTimePopup.setOnDismissListener(new SendNotificationFragment$10(this));
        return view;
    }

    /** The chosen classes come back from ChooseClassActivity; the camera, album and preview go to the base. */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CHOOSE_CLASS) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("groupList") instanceof Map) {
            // Copying into a new LinkedHashMap keeps this fragment's map its own and keeps the
            // returned map's order.
            mGroupList = new LinkedHashMap<Long, String>((Map<Long, String>) data.getSerializableExtra("groupList"));
            showRecipients();
        }
    }

    /**
     * Joins names with ", " for display; for example, {7: "A", 9: "B"} shows "A, B", and an empty
     * map shows the recipients_none text.
     */
    void showRecipients() {
        StringBuilder names = new StringBuilder();
        for (String name : mGroupList.values()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(name);
        }
        if (names.length() == 0) {
            mRecipientText.setText(R.string.recipients_none);
        } else {
            mRecipientText.setText(names.toString());
        }
    }

    /**
     * Same join as showRecipients but with a bare ",", and an empty map gives an empty string; {7:
     * "A", 9: "B"} sends "A,B".
     */
    String recipientNames() {
        StringBuilder names = new StringBuilder();
        for (String name : mGroupList.values()) {
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(name);
        }
        return names.toString();
    }

    /** Checks the form, then asks before sending ($11 sends, $12 cancels). */
    @Override
    void sendClicked() {
        // A send already in progress makes a second tap do nothing, so the upload and the API call
        // are not started twice.
        if (mSending) {
            return;
        }
        if (mGroupList.isEmpty()) {
            Toast.makeText(getActivity(), R.string.notification_no_class, Toast.LENGTH_SHORT).show();
            return;
        }
        // trim() makes whitespace-only input count as empty, the same way the values are trimmed
        // again before sending.
        if (mTitleEdit.getText().toString().trim().length() == 0
                || mContentEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.notification_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getResources().getString(R.string.notification_confirm))
                .setConfirmText(getResources().getString(R.string.ok))
                .setCancelText(getResources().getString(R.string.cancel))
                .showCancelButton(true)
                .setConfirmClickListener(new SendNotificationFragment$11(this))
                .setCancelClickListener(new SendNotificationFragment$12(this))
                .show();
    }

    /** Confirmed: the photos go up first ($14), then the notification ($13). */
    void send() {
        uploadPhotos(new SendNotificationFragment$14(this));
    }

    void sendWithPhotos(List<String> resourceIds) {
        // Each uploaded resource id becomes one attachment whose url is that id; an empty list of
        // ids gives an empty attachment list.
        List<com.newport.service.notification.NPNotificationAttachment> attachments =
                new ArrayList<com.newport.service.notification.NPNotificationAttachment>();
        for (String id : resourceIds) {
            com.newport.service.notification.NPNotificationAttachment attachment =
                    new com.newport.service.notification.NPNotificationAttachment();
            attachment.url = id;
            attachments.add(attachment);
        }
        // The time counts only when the switch is on and a time was chosen; on with no time, or
        // off, gives 0L.
        long activityDate = mIsActivity && mActivityTime != null ? mActivityTime.getTimeInMillis() : 0L;
        // The names string and the id list both iterate mGroupList, so the i-th name belongs to
        // the i-th id.
        com.talroro.api.NPAPINotification.sharedInstance().sendNotification(mTitleEdit.getText().toString().trim(),
                mContentEdit.getText().toString().trim(), recipientNames(), new ArrayList<Long>(mGroupList.keySet()),
                attachments, mIsActivity, activityDate, new SendNotificationFragment$13(this));
    }

    /**
     * A failure passes the message from the server or the upload to sendFailed; on success,
     * sent(...) runs only when sendEnded() returns true.
     */
    void sendDone(boolean sent, String message) {
        if (!sent) {
            sendFailed(message);
        } else if (sendEnded()) {
            sent(R.string.notification_sent);
        }
    }

    /** The switch's state, kept here, then $1 shows or hides the time. */
    class ActivitySwitch implements NPSlideSwitch.SlideListener {
        private final NPSlideSwitch.SlideListener mShow;

        ActivitySwitch(NPSlideSwitch.SlideListener show) {
            mShow = show;
        }

        @Override
        public void open() {
            // The flag is set before delegating, so $1 already sees the new state.
            mIsActivity = true;
            mShow.open();
        }

        @Override
        public void close() {
            mIsActivity = false;
            mShow.close();
        }
    }

    /** OK of the time popup: the chosen day and time become the event time. */
    class TimeChosen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DatePicker date = (DatePicker) mTimeView.findViewById(R.id.time_date);
            TimePicker time = (TimePicker) mTimeView.findViewById(R.id.time_time);
            // getInstance starts from the current moment; every field but seconds and milliseconds
            // is then overwritten from the pickers, and DatePicker's zero-based month matches
            // Calendar's.
            Calendar chosen = Calendar.getInstance();
            chosen.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getCurrentHour(),
                    time.getCurrentMinute(), 0);
            // Clearing milliseconds keeps the sent time a whole minute, matching the minute
            // precision shown in mTimeText.
            chosen.set(Calendar.MILLISECOND, 0);
            mActivityTime = chosen;
            // Shows the label, then ": ", then the time formatted as yyyy-MM-dd HH:mm in the
            // device locale.
            mTimeText.setText(getResources().getString(R.string.notification_event_time) + ": "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(
                            chosen.getTimeInMillis())));
            // Dismissing here triggers $10 as well, so the window brightness comes back after a
            // choice.
            mTimePopup.dismiss();
        }
    }

    static TextView access$000(SendNotificationFragment fragment) {
        return fragment.mTimeText;
    }

    /** Opens the time popup over the dimmed screen ($10 lights it again). */
    static void access$100(SendNotificationFragment fragment) {
        // Prevents a second showing and needs the fragment's view, because showAtLocation anchors
        // the popup to that view's window.
        if (fragment.mTimePopup.isShowing() || fragment.getView() == null) {
            return;
        }
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        // Half alpha on the whole activity window dims the screen behind the popup until $10
        // resets it.
        params.alpha = 0.5f;
        fragment.getActivity().getWindow().setAttributes(params);
        fragment.mTimePopup.showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    static void access$200(SendNotificationFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$300(SendNotificationFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    /**
     * Hands out the live map itself, typed as Serializable, which a LinkedHashMap is.
     */
    static Serializable access$400(SendNotificationFragment fragment) {
        return fragment.mGroupList;
    }

    static ComposerPhotos.FaceAdapter access$500(SendNotificationFragment fragment) {
        return fragment.mFaceAdapter;
    }

    static EditText access$600(SendNotificationFragment fragment) {
        return fragment.mContentEdit;
    }

    static InputMethodManager access$700(SendNotificationFragment fragment) {
        return fragment.mInputManager;
    }

    static void access$800(SendNotificationFragment fragment) {
        fragment.hideFaces();
    }

    static void access$900(SendNotificationFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$1000(SendNotificationFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$1100(SendNotificationFragment fragment) {
        // Opens or closes the emoticon panel; $15 is passed to the base for the change.
        fragment.toggleFaces(new SendNotificationFragment$15(fragment));
    }

    static void access$1200(SendNotificationFragment fragment, String eventId, String eventLabel) {
        fragment.analyticsEvent(eventId, eventLabel);
    }

    static void access$1300(SendNotificationFragment fragment) {
        // Reached from the confirm dialog's OK; from here on the flow runs only through the
        // callbacks of the upload and the send.
        fragment.send();
    }

    static void access$1500(SendNotificationFragment fragment) {
        fragment.showFaces();
    }

    static Handler access$1600(SendNotificationFragment fragment) {
        return fragment.mHandler;
    }
}
