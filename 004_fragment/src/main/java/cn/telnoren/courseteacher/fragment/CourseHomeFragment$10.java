/*
 * Handles the prev and next buttons: each click calls access$2010 or access$2008, moves the pager
 * from access$2100 to the position access$2000 then reports, and adjusts the arrow views so the
 * access$2200 view is hidden on the first page and the access$2300 view on the last.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import cn.telnoren.courseteacher.R;

public class CourseHomeFragment$10 implements View.OnClickListener {
    public final CourseHomeFragment this$0;

    public CourseHomeFragment$10(CourseHomeFragment fragment) {
        this.this$0 = fragment;
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.prev:
                CourseHomeFragment.access$2010(this.this$0);
                CourseHomeFragment.access$2100(this.this$0).setCurrentItem(CourseHomeFragment.access$2000(this.this$0), true);
                // Going back always leaves a later page, so the access$2300 view is shown in both
                // branches, and only index 0 hides the other one.
                if(CourseHomeFragment.access$2000(this.this$0) == 0) {
                    CourseHomeFragment.access$2200(this.this$0).setVisibility(View.GONE);
                    CourseHomeFragment.access$2300(this.this$0).setVisibility(View.VISIBLE);
                } else {
                    CourseHomeFragment.access$2300(this.this$0).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.next:
                CourseHomeFragment.access$2008(this.this$0);
                CourseHomeFragment.access$2100(this.this$0).setCurrentItem(CourseHomeFragment.access$2000(this.this$0), true);
                // The last index is the size of the access$2400 list minus one, e.g. 5 items gives
                // index 4.
                if(CourseHomeFragment.access$2000(this.this$0) == CourseHomeFragment.access$2400(this.this$0).size() - 1) {
                    CourseHomeFragment.access$2300(this.this$0).setVisibility(View.GONE);
                    CourseHomeFragment.access$2200(this.this$0).setVisibility(View.VISIBLE);
                } else {
                    CourseHomeFragment.access$2200(this.this$0).setVisibility(View.VISIBLE);
                }
        }

    }
}
