/*
 * Loads the waiting applications through NPAPICourse, keeps those of mCourse and lists them with
 * MyAdapter. An approval goes through the same call with the chosen applications, and its answer
 * redraws the list. Three collections carry the state: mApplies holds the rows, mCheckedMap holds
 * positions into mApplies, and mApproveList holds what sendApproval sends; the callback and
 * listener classes reach them through the static access methods. Each list shown by showApplies
 * clears both the checks and mApproveList, because old positions would point at other rows.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.newport.service.course.NPCourse;
import com.newport.service.course.NPStudentApply;
import com.talroro.api.NPAPICourse;
import com.talroro.error.NPError;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Student applications waiting for approval: the applications to the classes of the course that CourseHomeManager shows,
 * from CourseService courseStudentApplys (which, given applications, approves them and answers those
 * still waiting). A row's button approves that one (MyAdapter$2), the boxes with "select all" ($1,
 * MyAdapter$1) choose several to approve together ($4) or to take off the list ($3).
 */
public class WaitApprovelFragment extends NPBaseFragment {

    /**
     * Read once in onCreate from CourseHomeManager; when it is null, showApplies keeps every
     * application instead of filtering by course.
     */
    private NPCourse mCourse;
    private CheckBox mSelectAllCheck;
    private boolean mIsSelectAll;
    /**
     * True after select-all was applied to a non-empty list in MyAdapter.notifyDataSetChanged; it
     * is also written through access$602 and reset to false by clearChecks.
     */
    private boolean mIsChecked;
    private MyAdapter mAdapter;
    private TextView mEmpty;
    /**
     * Final, so showApplies clears and refills it in place; MyAdapter reads it by position on
     * every call.
     */
    private final List<NPStudentApply> mApplies = new ArrayList<NPStudentApply>();
    /** Positions of the checked rows. */
    private final Map<Integer, Boolean> mCheckedMap = new HashMap<Integer, Boolean>();
    /** The applications the next approval sends. */
    private final List<NPStudentApply> mApproveList = new ArrayList<NPStudentApply>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourse = CourseHomeManager.getmCourseInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wait_approval, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBarToBackImage(view, getResources().getString(R.string.wait_approval_title));
        initNetworkAndProgressView(view);
        mEmpty = (TextView) view.findViewById(R.id.approval_empty);
        mSelectAllCheck = (CheckBox) view.findViewById(R.id.approval_all);
        // The adapter must exist before the load below, since clearChecks, reached from the load's
        // answer, calls it.
        mAdapter = new MyAdapter(this);
        ((ListView) view.findViewById(R.id.approval_list)).setAdapter(mAdapter);
        mSelectAllCheck.setOnCheckedChangeListener(new WaitApprovelFragment$1(this));
        ((Button) view.findViewById(R.id.approval_remove)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.approval_batch)).setOnClickListener(this);
        loadingDataList();
        return view;
    }

    public void loadingDataList() {
        loadingDataBegin();
        // Asks with an empty application list and 0; the answer, a waiting list or an error, comes
        // to WaitApprovelFragment$2, which hands it to showApplies or showError.
        NPAPICourse.sharedInstance().courseStudentApplys(new ArrayList<NPStudentApply>(), 0,
                new WaitApprovelFragment$2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navitationLeftBut:
                backClick(v);
                break;
            case R.id.approval_remove:
                // Both bulk actions go through confirm, so with no row checked neither
                // WaitApprovelFragment$3 nor $4 is handed to a dialog.
                confirm(R.string.wait_approval_confirm_remove, new WaitApprovelFragment$3(this));
                break;
            case R.id.approval_batch:
                confirm(R.string.wait_approval_confirm_approve, new WaitApprovelFragment$4(this));
                break;
            default:
                break;
        }
    }

    private void confirm(int message, SweetAlertDialog.OnSweetClickListener onConfirm) {
        // An empty mCheckedMap means no row is checked; the notice is shown, no dialog opens, and
        // the confirm listener never runs.
        if (mCheckedMap.isEmpty()) {
            alertDialog(getResources().getString(R.string.wait_approval_none_selected));
            return;
        }
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.prompt))
                .setContentText(getResources().getString(message))
                .setConfirmText(getResources().getString(R.string.confirm))
                .setCancelText(getResources().getString(R.string.cancell))
                .setConfirmClickListener(onConfirm)
                .show();
    }

    /** Shows the applications to this course's classes among those the server answers as waiting. */
    private void showApplies(List<NPStudentApply> applies) {
        // The answer can arrive after the fragment is detached, when getResources and the views
        // can no longer be used, so it is dropped.
        if (!isAdded()) {
            return;
        }
        mApplies.clear();
        // A null answer is treated as an empty list, so the empty label shows.
        if (applies != null) {
            for (NPStudentApply apply : applies) {
                // With mCourse.uid 7 and applications for courses 7, 7 and 9, two rows remain, at
                // positions 0 and 1.
                if (mCourse == null || apply.courseId == mCourse.uid) {
                    mApplies.add(apply);
                }
            }
        }
        // The new rows invalidate both the pending approval list and the checked positions, which
        // indexed the old rows.
        mApproveList.clear();
        clearChecks();
        mEmpty.setVisibility(mApplies.isEmpty() ? View.VISIBLE : View.GONE);
        loadingDataSucceed();
    }

    private void clearChecks() {
        mCheckedMap.clear();
        mIsChecked = false;
        // Either branch leaves the box unchecked and mCheckedMap empty; the adapter is notified
        // here only when the box was already off, because unchecking a checked box fires the box's
        // change listener instead.
        if (mSelectAllCheck.isChecked()) {
            mSelectAllCheck.setChecked(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showError(NPError error) {
        if (isAdded()) {
            loadingDataError(error);
        }
    }

    private void approved(List<NPStudentApply> stillWaiting) {
        // Dismissed before the isAdded test so the progress HUD is closed even when the fragment
        // has been detached.
        SimpleHUD.dismiss();
        if (isAdded()) {
            SimpleHUD.showSuccessMessage(getActivity(), getResources().getString(R.string.wait_approval_done));
            // The answer lists what is still waiting, so the approved applications drop out and
            // the checks reset through showApplies.
            showApplies(stillWaiting);
        }
    }

    private void approveFailed(NPError error) {
        SimpleHUD.dismiss();
        // Cleared so the failed batch does not stay pending; showError then shows the error only
        // while the fragment is attached.
        mApproveList.clear();
        showError(error);
    }

    /** Sends the chosen applications; the answer is the list still waiting. */
    private void sendApproval() {
        // Sends a new list holding mApproveList's entries at this moment, so later changes to
        // mApproveList do not alter the request; the answer goes to WaitApprovelFragment$5.
        NPAPICourse.sharedInstance().courseStudentApplys(new ArrayList<NPStudentApply>(mApproveList), 0,
                new WaitApprovelFragment$5(this));
    }

    /** The adapter, after rows were taken off the list: the positions checked before no longer hold. */
    private MyAdapter adapterAfterRemoval() {
        // Reads mApplies as the caller left it, so rows must be removed before this is called.
        mEmpty.setVisibility(mApplies.isEmpty() ? View.VISIBLE : View.GONE);
        clearChecks();
        return mAdapter;
    }

    /**
     * Static nested adapter that holds the fragment in this$0 and reads mApplies, mCheckedMap and
     * mSelectAllCheck directly.
     */
    public static class MyAdapter extends BaseAdapter {
        public final WaitApprovelFragment this$0;
        /** The "select all" state last applied to the rows. */
        private boolean mAppliedAll;

        public MyAdapter(WaitApprovelFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            boolean all = this$0.mSelectAllCheck != null && this$0.mSelectAllCheck.isChecked();
            // Only a change of the box resets the map. With three rows, turning the box on puts
            // positions 0, 1 and 2; later calls while it stays on leave the map as they find it.
            if (all != mAppliedAll) {
                mAppliedAll = all;
                this$0.mCheckedMap.clear();
                if (all) {
                    for (int i = 0; i < this$0.mApplies.size(); i++) {
                        this$0.mCheckedMap.put(i, true);
                    }
                }
                // True only when select-all is on and there is at least one row.
                this$0.mIsChecked = all && !this$0.mApplies.isEmpty();
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this$0.mApplies.size();
        }

        @Override
        public Object getItem(int position) {
            return this$0.mApplies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return this$0.mApplies.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row has its views found once and kept in a ViewHolder in its tag; a recycled
            // row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(this$0.getActivity()).inflate(R.layout.wait_approval_item,
                        parent, false);
                holder = new ViewHolder();
                holder.approvalCheck = (CheckBox) convertView.findViewById(R.id.approval_check);
                holder.name = (TextView) convertView.findViewById(R.id.approval_name);
                holder.number = (TextView) convertView.findViewById(R.id.approval_number);
                holder.sex = (TextView) convertView.findViewById(R.id.approval_sex);
                holder.approve = (Button) convertView.findViewById(R.id.approval_one);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NPStudentApply apply = this$0.mApplies.get(position);
            holder.name.setText(apply.userName);
            holder.number.setText(apply.studentNumber);
            // Cleared first so a recycled row does not keep the previous row's text when sex is
            // null or no case matches.
            holder.sex.setText("");
            if (apply.sex != null) {
                switch (WaitApprovelFragment$6.sexTypeSwitchMap[apply.sex.ordinal()]) {
                    case 1:
                        holder.sex.setText(R.string.sex_male);
                        break;
                    case 2:
                        holder.sex.setText(R.string.sex_female);
                        break;
                    default:
                        break;
                }
            }
            // Removed before setChecked, which would otherwise fire the listener left from the
            // row's previous position with this row's state.
            holder.approvalCheck.setOnCheckedChangeListener(null);
            holder.approvalCheck.setChecked(this$0.mCheckedMap.containsKey(position));
            holder.approvalCheck.setOnCheckedChangeListener(new WaitApprovelFragment$MyAdapter$1(this, holder, position));
            // The approve button is bound to the application drawn at this position, not to the
            // position itself.
            holder.approve.setOnClickListener(new WaitApprovelFragment$MyAdapter$2(this, apply));
            return convertView;
        }

        public static class ViewHolder {
            public CheckBox approvalCheck;
            TextView name;
            TextView number;
            TextView sex;
            Button approve;
        }
    }

    /**
     * Static entry points that the callback and listener classes call: WaitApprovelFragment$2 uses
     * access$400 and access$500, and WaitApprovelFragment$5 uses access$1200 and access$1300;
     * access$102 and access$602 return the value they store.
     */
    static CheckBox access$000(WaitApprovelFragment fragment) {
        return fragment.mSelectAllCheck;
    }

    static boolean access$102(WaitApprovelFragment fragment, boolean selectAll) {
        fragment.mIsSelectAll = selectAll;
        return selectAll;
    }

    static MyAdapter access$200(WaitApprovelFragment fragment) {
        return fragment.mAdapter;
    }

    static List<NPStudentApply> access$300(WaitApprovelFragment fragment) {
        return fragment.mApplies;
    }

    static void access$400(WaitApprovelFragment fragment, List<NPStudentApply> applies) {
        fragment.showApplies(applies);
    }

    static void access$500(WaitApprovelFragment fragment, NPError error) {
        fragment.showError(error);
    }

    static boolean access$602(WaitApprovelFragment fragment, boolean checked) {
        fragment.mIsChecked = checked;
        return checked;
    }

    static Map<Integer, Boolean> access$700(WaitApprovelFragment fragment) {
        return fragment.mCheckedMap;
    }

    static List<NPStudentApply> access$900(WaitApprovelFragment fragment) {
        return fragment.mApproveList;
    }

    static void access$1000(WaitApprovelFragment fragment) {
        fragment.sendApproval();
    }

    static MyAdapter access$1100(WaitApprovelFragment fragment) {
        return fragment.adapterAfterRemoval();
    }

    static void access$1200(WaitApprovelFragment fragment, List<NPStudentApply> stillWaiting) {
        fragment.approved(stillWaiting);
    }

    static void access$1300(WaitApprovelFragment fragment, NPError error) {
        fragment.approveFailed(error);
    }
}
