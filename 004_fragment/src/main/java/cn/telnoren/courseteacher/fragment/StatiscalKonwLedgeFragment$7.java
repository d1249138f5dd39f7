/*
 * Applies a class picked from the class filter list. It stores the class uid, calls access$1100,
 * marks the row as selected and closes the list.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.newport.service.course.NPClass;

public class StatiscalKonwLedgeFragment$7 implements AdapterView.OnItemClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$7(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NPClass classInfo = (NPClass) StatiscalKonwLedgeFragment.access$1500(this.this$0).get(position);
        if(StatiscalKonwLedgeFragment.access$1600(this.this$0) == classInfo.uid) {
            StatiscalKonwLedgeFragment.access$1400(this.this$0).dismiss();
        }

        // The new uid is stored before access$1100 is called, so the fragment already holds the
        // chosen class at that point.
        StatiscalKonwLedgeFragment.access$1602(this.this$0, classInfo.uid);
        StatiscalKonwLedgeFragment.access$1100(this.this$0);
        // Setting the position and then invalidating the adapter redraws the rows, which moves the
        // highlight to the tapped one.
        StatiscalKonwLedgeFragment.access$1700(this.this$0).setSelectedPosition(position);
        StatiscalKonwLedgeFragment.access$1700(this.this$0).notifyDataSetInvalidated();
        StatiscalKonwLedgeFragment.access$1400(this.this$0).dismiss();
    }
}
