/*
 * Keeps the recipient choice in two maps keyed by group id that outlive the group list. The maps
 * are preloaded from the incoming extra, read by the adapter to tick rows, extended by
 * countClasses under select all, and copied out on Done. The group list arrives later, through the
 * adapter's notifyDataSetChanged, which recounts before redrawing, so the count label and the rows
 * stay in step. The views and the adapter must exist before the request starts, since its answer
 * uses both.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.newport.service.course.NPClass;
import com.newport.service.notification.NPNotificationCourse;
import com.talroro.api.NPAPINotification;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recipients of a notification: the teacher's groups (a course with its classes, NotificationService listNotificationGroup), each with a
 * check box (ClassCheckListener) and "select all" (SelectAllListener); the count of the chosen classes shows above.
 * The groups chosen before come in as the extra "groupList" (group id to name) and "Done" returns the choice the same
 * way (ChooseClassActivity's result for SendNotificationFragment).
 */
public class ChooseClassFragment extends NPBaseFragment {

    /** The chosen groups: id to checked, id to name. */
    public final Map<Long, Boolean> remberIds = new HashMap<Long, Boolean>();
    /**
     * Insertion order is kept, so Done returns the groups in the order they were added, those from
     * the extra first. remberIds only ever receives true, and the code tests it with containsKey,
     * so an id's presence is what marks a group chosen.
     */
    public final Map<Long, String> remberNames = new LinkedHashMap<Long, String>();
    /** The classes in the chosen groups, and where their count shows. */
    public int classNum;
    /**
     * Starts at 0, so the label reads zero classes until the group list arrives; countClasses
     * recomputes it from scratch each time.
     */
    public TextView num;
    /** Select all: the box and its state. */
    public CheckBox mCheck3;
    /**
     * When true, each countClasses call adds every loaded group to the choice; when false,
     * countClasses adds and removes nothing.
     */
    public boolean mCheck;
    public MyAdapter mAdapter;

    /**
     * Filled only by GroupsLoaded; the adapter reads it directly, so each change must be followed
     * by notifyDataSetChanged.
     */
    private final List<NPNotificationCourse> mGroups = new ArrayList<NPNotificationCourse>();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which fails the instanceof test, so the screen then opens
        // with nothing chosen. The cast is unchecked: keys and values are taken to be Long and
        // String.
        Serializable chosen = getActivity().getIntent().getSerializableExtra("groupList");
        if (chosen instanceof Map) {
            for (Map.Entry<Long, String> group : ((Map<Long, String>) chosen).entrySet()) {
                remberIds.put(group.getKey(), true);
                remberNames.put(group.getKey(), group.getValue());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_class, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBar(view, getResources().getString(R.string.choose_class_title),
                CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
                getResources().getString(R.string.done));
        num = (TextView) view.findViewById(R.id.choose_num);
        mCheck3 = (CheckBox) view.findViewById(R.id.choose_all);
        mCheck3.setOnCheckedChangeListener(new SelectAllListener(this));
        mAdapter = new MyAdapter(this);
        ((ListView) view.findViewById(R.id.choose_list)).setAdapter(mAdapter);
        showClassNum();
        // Started last, because its answer uses mAdapter and, through countClasses, num, both set
        // above.
        NPAPINotification.sharedInstance().listNotificationGroup(new GroupsLoaded());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        } else if (v.getId() == R.id.navitationRightTextBut) {
            // A LinkedHashMap is a HashMap and so Serializable; it goes back under the same key it
            // came in with, in order. Preselected groups that are missing from the loaded list are
            // returned too.
            HashMap<Long, String> chosen = new LinkedHashMap<Long, String>(remberNames);
            Intent data = new Intent();
            data.putExtra("groupList", chosen);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    public void MobClickEvent(String eventId, String eventLabel) {
        analyticsEvent(eventId, eventLabel);
    }

    /** Counts the classes of the chosen groups (all of them under "select all"). */
    void countClasses() {
        // Select all only adds; with mCheck false this method leaves the choice alone and just
        // counts.
        if (mCheck) {
            for (NPNotificationCourse group : mGroups) {
                remberIds.put(group.groupId, true);
                remberNames.put(group.groupId, group.name);
            }
        }
        classNum = 0;
        // Counts classes, not groups, and only over loaded groups. Example: chosen A with 3
        // classes, chosen B with null classs, and an id from the extra that did not load give 3 +
        // 0 + 0, so classNum is 3.
        for (NPNotificationCourse group : mGroups) {
            if (remberIds.containsKey(group.groupId) && group.classs != null) {
                classNum += group.classs.size();
            }
        }
        showClassNum();
    }

    private void showClassNum() {
        // The string resource is a format that takes the count as its only argument.
        num.setText(String.format(getResources().getString(R.string.classes), classNum));
    }

    class GroupsLoaded implements NPOnClientCallback<List<NPNotificationCourse>> {
        @Override
        public void onSuccess(List<NPNotificationCourse> groups) {
            // The answer can come after the fragment has left its activity; the views and
            // resources can't be used then, so the answer is dropped.
            if (!isAdded()) {
                return;
            }
            mGroups.clear();
            // A null answer empties the list rather than keeping the previous groups.
            if (groups != null) {
                mGroups.addAll(groups);
            }
            // This overridden call recounts before redrawing, so select all also takes in the
            // newly loaded groups.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(NPError error) {
            if (isAdded()) {
                // Only the error's user tip is shown; the list keeps whatever it had.
                Toast.makeText(getActivity(), error.userTipMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stored on the row with setTag, so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        public CheckBox mCheck;
        public TextView name;
        public TextView classes;
    }

    public static class MyAdapter extends BaseAdapter {
        public final ChooseClassFragment fragment;

        public MyAdapter(ChooseClassFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            // Every refresh, from any caller, recounts first, so the label and select all's
            // additions follow the current list.
            fragment.countClasses();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragment.mGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.mGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The group id, a long, serves as the row id.
            return fragment.mGroups.get(position).groupId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.choose_class_item,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mCheck = (CheckBox) convertView.findViewById(R.id.choose_check);
                viewHolder.name = (TextView) convertView.findViewById(R.id.choose_name);
                viewHolder.classes = (TextView) convertView.findViewById(R.id.choose_classes);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NPNotificationCourse group = fragment.mGroups.get(position);
            viewHolder.name.setText(group.name);
            StringBuilder classes = new StringBuilder();
            if (group.classs != null) {
                for (NPClass k : group.classs) {
                    // The separator goes only between names: classes X and Y give "X, Y", and none
                    // gives an empty text.
                    if (classes.length() > 0) {
                        classes.append(", ");
                    }
                    classes.append(k.name);
                }
            }
            viewHolder.classes.setText(classes.toString());
            // Bound without its listener, which only follows the user's taps.
            viewHolder.mCheck.setOnCheckedChangeListener(null);
            // With the old listener still attached, setChecked on a recycled row would fire it for
            // the group that row showed before.
            viewHolder.mCheck.setChecked(fragment.remberIds.containsKey(group.groupId));
            // A new listener on each bind ties the box to this row's current group and holder.
            viewHolder.mCheck.setOnCheckedChangeListener(new ClassCheckListener(this, viewHolder, group));
            return convertView;
        }
    }
}
