/*
 * Fetches through NPAPIHte the homework with answers to mark for the course read from
 * CourseHomeManager, and shows it in a pull-to-refresh expandable list. HteCallback keeps only
 * homework whose waiting-exercise list is non-empty in adapater_list, which HteAdapter reads for
 * every group and child. The callback then expands every group and ends the pull refresh. Each
 * reload runs loadingDataList and replaces adapater_list whole, and with no course nothing is
 * requested.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.newport.service.Exercise.NPWaitJudgementExercise;
import com.newport.service.Hte.NPHte;
import com.newport.service.course.NPCourse;
import com.talroro.api.NPAPIHte;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Exercises waiting to be marked: the published homework of the course that have answers not marked yet (HteService
 * SearchHteSubmissionListForHteHP) as groups, their exercises waiting as children. A child opens the
 * marking screen ($2); coming back after marking (result 9002) reloads, as does pulling ($1).
 */
public class WaitJudgeFragment extends NPBaseFragment {

    /**
     * Null when CourseHomeManager has no course; loadingDataList then never sends a request.
     */
    NPCourse course;
    /**
     * Filled only by HteCallback, and only with homework whose waitJudgementExerciseList is
     * non-null and non-empty; HteAdapter relies on that and reads the list without null checks.
     */
    List<NPHte> adapater_list = new ArrayList<NPHte>();

    private PullToRefreshExpandableListView mListView;
    private HteAdapter mAdapter;
    private TextView mEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = CourseHomeManager.getmCourseInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wait_judge, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBarToBackImage(view, getResources().getString(R.string.wait_judge_title));
        initNetworkAndProgressView(view);
        mEmpty = (TextView) view.findViewById(R.id.wait_judge_empty);
        mListView = (PullToRefreshExpandableListView) view.findViewById(R.id.wait_judge_list);
        // BOTH lets a refresh start from a pull at either end of the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new WaitJudgeFragment$1(this));
        mAdapter = new HteAdapter();
        // The adapter and the child-click listener go on the ExpandableListView inside the
        // pull-to-refresh wrapper.
        ExpandableListView list = mListView.getRefreshableView();
        list.setAdapter(mAdapter);
        list.setOnChildClickListener(new WaitJudgeFragment$2(this));
        loadingDataList();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationLeftBut) {
            backClick(v);
        }
    }

    public void loadingDataList() {
        if (course == null) {
            return;
        }
        // Reached only with a course, so the loading state starts only when a request is actually
        // sent.
        loadingDataBegin();
        NPAPIHte.sharedInstance().searchHteSubmissionListForHteHP(course.uid, new HteCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code match; any other result
        // leaves the list as it is.
        if (requestCode == 9001 && resultCode == 9002) {
            loadingDataList();
        }
    }

    /** The base class's protected loading hooks and paging, for the nested classes. */
    private void loadSucceeded() {
        loadingDataSucceed();
    }

    private void loadFailed(NPError error) {
        loadingDataError(error);
    }

    class HteCallback implements NPOnClientCallback<List<NPHte>> {
        @Override
        public void onSuccess(List<NPHte> htes) {
            // An answer that arrives after the fragment is detached is dropped, since getResources
            // and the views would no longer be usable.
            if (!isAdded()) {
                return;
            }
            // Cleared before the refill so a reload replaces the groups; a null answer leaves no
            // groups and shows the empty label.
            adapater_list.clear();
            if (htes != null) {
                for (NPHte hte : htes) {
                    // Three homework with 2, 0 and null waiting exercises give one group, the
                    // first.
                    if (hte.waitJudgementExerciseList != null && !hte.waitJudgementExerciseList.isEmpty()) {
                        adapater_list.add(hte);
                    }
                }
            }
            // Notified before expanding, so group positions 0 to size-1 exist in the list when
            // expandGroup runs.
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < adapater_list.size(); i++) {
                mListView.getRefreshableView().expandGroup(i);
            }
            // Ends any pull refresh in progress, on success as on error.
            mListView.onRefreshComplete();
            mEmpty.setVisibility(adapater_list.isEmpty() ? View.VISIBLE : View.GONE);
            loadSucceeded();
        }

        @Override
        public void onError(NPError error) {
            if (isAdded()) {
                mListView.onRefreshComplete();
                loadFailed(error);
            }
        }
    }

    class HteAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return adapater_list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Size is taken without a null check; the filter in onSuccess keeps the list non-null.
            return adapater_list.get(groupPosition).waitJudgementExerciseList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return adapater_list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return adapater_list.get(groupPosition).waitJudgementExerciseList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return adapater_list.get(groupPosition).uid;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return adapater_list.get(groupPosition).waitJudgementExerciseList.get(childPosition).uid;
        }

        /**
         * Ids are homework and exercise uids, so these must not repeat among the groups or among
         * one group's children.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.wait_judge_group, parent, false);
            }
            // The group label is formatted from the homework name and its number of waiting
            // exercises; a recycled view is filled again every time.
            NPHte hte = adapater_list.get(groupPosition);
            ((TextView) convertView.findViewById(R.id.judge_group_name)).setText(getResources().getString(
                    R.string.wait_judge_group, hte.name, hte.waitJudgementExerciseList.size()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.wait_judge_child, parent, false);
            }
            // The child label takes the exercise's sequence and type alias, and the count line
            // takes its waitJudgeCount.
            NPWaitJudgementExercise exercise = adapater_list.get(groupPosition).waitJudgementExerciseList
                    .get(childPosition);
            ((TextView) convertView.findViewById(R.id.judge_child_name)).setText(getResources().getString(
                    R.string.wait_judge_child, exercise.sequence, exercise.exerciseTypeAlias));
            ((TextView) convertView.findViewById(R.id.judge_child_count)).setText(getResources().getString(
                    R.string.wait_judge_count, exercise.waitJudgeCount));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // ExpandableListView passes child clicks to the listener only when this returns true,
            // so WaitJudgeFragment$2 is reached only through it.
            return true;
        }
    }
}
