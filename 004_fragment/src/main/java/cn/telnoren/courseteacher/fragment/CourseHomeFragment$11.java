/*
 * Keeps the arrow views in step with swipes: on each page selection it hides the access$2300 view
 * on the last page and the access$2200 view on the first, shows them otherwise, and passes the new
 * position to access$2002.
 */
package cn.telnoren.courseteacher.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CourseHomeFragment$11 implements ViewPager.OnPageChangeListener {
    public final CourseHomeFragment this$0;

    public CourseHomeFragment$11(CourseHomeFragment fragment) {
        this.this$0 = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int currentID) {
        if(currentID == CourseHomeFragment.access$2400(this.this$0).size() - 1) {
            CourseHomeFragment.access$2300(this.this$0).setVisibility(View.GONE);
        } else {
            CourseHomeFragment.access$2300(this.this$0).setVisibility(View.VISIBLE);
        }

        // With a single item, position 0 is both first and last, so both views end up hidden.
        if(currentID == 0) {
            CourseHomeFragment.access$2200(this.this$0).setVisibility(View.GONE);
        } else {
            CourseHomeFragment.access$2200(this.this$0).setVisibility(View.VISIBLE);
        }

        CourseHomeFragment.access$2002(this.this$0, currentID);
    }
}
