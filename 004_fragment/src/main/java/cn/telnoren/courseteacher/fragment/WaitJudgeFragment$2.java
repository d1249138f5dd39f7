/*
 * Turns a tap on a child row into the launch of an exercise screen. The group index picks an item
 * from the fragment's adapter list, and the child index picks a waiting exercise within it.
 * Compute exercises open one activity and every other type opens the single-question activity;
 * both get the course, item and exercise ids.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.telnoren.courseteacher.activity.QuestionsComputeExerciseActivity;
import cn.telnoren.courseteacher.activity.QuestionsSingleActivity;

import com.newport.service.Exercise.NPWaitJudgementExercise;
import com.newport.service.Hte.NPHte;
import com.newport.service.type.NPExerciseTypeEnum;

// Opens the exercise that is waiting to be judged
public class WaitJudgeFragment$2 implements ExpandableListView.OnChildClickListener {
    public static final long serialVersionUID = 0L;

    public WaitJudgeFragment$2(WaitJudgeFragment fragment) {
        this.fragment = fragment;
    }

    private final WaitJudgeFragment fragment;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // The positions index these lists directly, so they must match the adapter list's current
        // contents.
        NPHte hteItem = fragment.adapater_list.get(groupPosition);
        NPWaitJudgementExercise exercise = hteItem.waitJudgementExerciseList
                .get(childPosition);

        Intent intent;
        if (exercise.exerciseType == NPExerciseTypeEnum.ComputeExercise) {
            intent = new Intent(fragment.getActivity(),
                    QuestionsComputeExerciseActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(),
                    QuestionsSingleActivity.class);
        }
        intent.putExtra("courseId", fragment.course.uid);
        intent.putExtra("hteId", hteItem.uid);
        intent.putExtra("exerciseId", exercise.uid);
        // The fragment later matches result code 9001 to this launch.
        fragment.startActivityForResult(intent,
                9001);
        // Returning false reports the click as not consumed.
        return false;
    }
}
