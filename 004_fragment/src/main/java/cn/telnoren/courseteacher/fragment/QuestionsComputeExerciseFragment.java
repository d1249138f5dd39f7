/*
 * The ids come from the saved state or the intent and drive one load, whose callback stores the
 * result and calls showExerciseInfo and then showStudentInfo. showExerciseInfo builds one score
 * field per question into mScoreEdits, kept parallel to mQuestions by index. submitStudentScore
 * reads and checks those fields in that order and posts the marks, and MarkCallback moves
 * mSelectedStudentIndex on and shows the next answer. Once the index passes the end of the answer
 * list, mAnswerAndUser is null and further submits return at once. mIsJudge records that a mark
 * was accepted, and resultNotification turns it into the result 9002 when the screen is left.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.newport.service.Exercise.NPComputerExerciseAndComputerStudentAnswer;
import com.newport.service.Exercise.NPExercise;
import com.newport.service.Exercise.NPMarkStuScore;
import com.newport.service.Exercise.NPStudentAnswerAndUser;
import com.talroro.api.NPAPIExercise;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Marking a compute exercise, student by student:
 * the exercise with its sub-questions and the answers waiting (ExerciseService
 * GetNPComputerExerciseByExerciseId). The teacher gives each sub-question a score between 0 and its
 * full marks, a remark and "share"; MarkStudentScoreComputer takes the scores, then the next student
 * is shown. After the last one a dialog ($2) sets the result 9002 and closes the screen.
 */
public class QuestionsComputeExerciseFragment extends NPBaseFragment {

    /**
     * The ids are kept across re-creation through onSaveInstanceState; each is 0 when neither the
     * saved state nor the intent has it.
     */
    private long mCourseId;
    private long mHteId;
    private long mExerciseId;
    /**
     * The loaded exercise and its answers; null until the load succeeds.
     */
    private NPComputerExerciseAndComputerStudentAnswer mExercise;
    /**
     * Index into npComputerStudentAnswerList of the answer being marked; set to 0 on each
     * successful load and raised by one after each accepted mark.
     */
    private int mSelectedStudentIndex;
    /**
     * The answer being marked, or null once the list is used up; submitStudentScore does nothing
     * while it is null.
     */
    private NPStudentAnswerAndUser mAnswerAndUser;
    /**
     * True once any mark was accepted. It is not written to the saved state, so it starts false
     * again after re-creation.
     */
    private boolean mIsJudge;

    private TextView mTitle;
    private TextView mSubject;
    private TextView mStudent;
    private TextView mAnswer;
    private LinearLayout mSubsLayout;
    private EditText mRemark;
    private CheckBox mShare;
    /** The questions marked one by one: the sub-questions, or the exercise itself when it has none. */
    private final List<NPExercise> mQuestions = new ArrayList<NPExercise>();
    /**
     * One entry per element of mQuestions at the same index; showExerciseInfo rebuilds both
     * together.
     */
    private final List<EditText> mScoreEdits = new ArrayList<EditText>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state takes precedence over the intent.
        if (savedInstanceState != null) {
            mCourseId = savedInstanceState.getLong("courseId", 0);
            mHteId = savedInstanceState.getLong("hteId", 0);
            mExerciseId = savedInstanceState.getLong("exerciseId", 0);
        } else {
            Intent intent = getActivity().getIntent();
            mCourseId = intent.getLongExtra("courseId", 0);
            mHteId = intent.getLongExtra("hteId", 0);
            mExerciseId = intent.getLongExtra("exerciseId", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("courseId", mCourseId);
        outState.putLong("hteId", mHteId);
        outState.putLong("exerciseId", mExerciseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.questions_compute, container, false);
        mAnalyticsPageName = getClass().getName();
        setNavitationBar(view, getResources().getString(R.string.compute_exercise_title),
                CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
                getResources().getString(R.string.exercise_submit));
        initNetworkAndProgressView(view);
        mTitle = (TextView) view.findViewById(R.id.compute_title);
        mSubject = (TextView) view.findViewById(R.id.compute_subject);
        mStudent = (TextView) view.findViewById(R.id.compute_student);
        mAnswer = (TextView) view.findViewById(R.id.compute_answer);
        mSubsLayout = (LinearLayout) view.findViewById(R.id.compute_subs);
        mRemark = (EditText) view.findViewById(R.id.compute_remark);
        mShare = (CheckBox) view.findViewById(R.id.compute_share);
        // The load starts from onCreateView, so each re-creation of the view loads the exercise
        // again and starts over at the first student.
        loadingData();
        return view;
    }

    private void loadingData() {
        loadingDataBegin();
        NPAPIExercise.sharedInstance().getNPComputerExerciseByExerciseId(mCourseId, mHteId, mExerciseId,
                new QuestionsComputeExerciseFragment$1(this));
    }

    private static CharSequence html(String text) {
        // Null becomes empty; HTML is reduced to its plain text and trimmed, so tags are not
        // shown.
        return text == null ? "" : Html.fromHtml(text).toString().trim();
    }

    private void showExerciseInfo() {
        NPExercise exercise = mExercise.npComputerExercise;
        // Example: serial "3", alias "Compute" and hte name "Unit 1" give "3.Compute[Unit 1]".
        mTitle.setText(String.format("%1$s.%2$s[%3$s]", exercise.hteSerialNO, exercise.exerciseTypeAlias,
                exercise.hteName));
        mSubject.setText(html(exercise.subject));
        mQuestions.clear();
        // Example: three sub-questions give three score rows. An exercise with no sub-questions,
        // or a null list, gives a single row for the exercise itself, scored against its own full
        // marks.
        if (exercise.subExercises != null && !exercise.subExercises.isEmpty()) {
            mQuestions.addAll(exercise.subExercises);
        } else {
            mQuestions.add(exercise);
        }
        // The old rows and their edits are dropped together so the two lists stay in step.
        mSubsLayout.removeAllViews();
        mScoreEdits.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < mQuestions.size(); i++) {
            NPExercise question = mQuestions.get(i);
            // Inflated against the container only for its layout parameters; it is added
            // explicitly below.
            View item = inflater.inflate(R.layout.compute_sub_item, mSubsLayout, false);
            ((TextView) item.findViewById(R.id.sub_subject)).setText(
                    getResources().getString(R.string.compute_sub_question, i + 1) + "  " + html(question.subject));
            ((TextView) item.findViewById(R.id.sub_answer)).setText(
                    getResources().getString(R.string.exercise_standard_answer) + ": " + html(question.correctAnswer));
            ((TextView) item.findViewById(R.id.sub_full)).setText(
                    "/ " + StatiscalResutlsFragment.number(question.fullscore));
            // Added in the same order as mQuestions, which submitStudentScore relies on when it
            // pairs field i with mQuestions.get(i).
            mScoreEdits.add((EditText) item.findViewById(R.id.sub_score));
            mSubsLayout.addView(item);
        }
    }

    private void showStudentInfo() {
        List<NPStudentAnswerAndUser> answers = mExercise.npComputerStudentAnswerList;
        // A null list and an index past its end both take the else branch, which also happens
        // right after the load when no answer is waiting.
        if (answers != null && mSelectedStudentIndex < answers.size()) {
            mAnswerAndUser = answers.get(mSelectedStudentIndex);
            // A missing student leaves the name and number empty, and a missing class name is left
            // out the same way.
            String name = mAnswerAndUser.student == null ? "" : mAnswerAndUser.student.name;
            String number = mAnswerAndUser.student == null ? "" : mAnswerAndUser.student.studentNo;
            mStudent.setText(name + "  " + number + "  " + (mAnswerAndUser.className == null ? "" : mAnswerAndUser.className));
            mAnswer.setText(mAnswerAndUser.npStudentAnswer == null ? "" : html(mAnswerAndUser.npStudentAnswer.studentAnswer));
            // The fields are cleared for each student, so the previous student's scores are not
            // sent again by mistake.
            for (EditText edit : mScoreEdits) {
                edit.setText("");
            }
            mRemark.setText("");
            mShare.setChecked(false);
        } else {
            mAnswerAndUser = null;
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(getResources().getString(R.string.prompt))
                    .setContentText(getResources().getString(R.string.exercise_not_found_submit_student))
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new QuestionsComputeExerciseFragment$2(this))
                    .showCancelButton(false).setCancelClickListener(null).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navitationLeftBut:
                // The result is set before the back handling runs.
                resultNotification();
                backClick(v);
                break;
            case R.id.navitationRightTextBut:
                submitStudentScore();
                break;
            default:
                break;
        }
    }

    /** Each sub-question needs a score between 0 and its full marks; anything else is pointed out and nothing is sent. */
    private void submitStudentScore() {
        if (mAnswerAndUser == null) {
            return;
        }
        List<NPMarkStuScore> scores = new ArrayList<NPMarkStuScore>();
        // Checking stops at the first bad field; no mark is sent unless every field passes.
        for (int i = 0; i < mQuestions.size(); i++) {
            String text = mScoreEdits.get(i).getText().toString().trim();
            if (text.length() == 0) {
                alertDialog(getResources().getString(R.string.prompt_input_exercise_score));
                return;
            }
            double score;
            try {
                // Decimals such as "2.5" are accepted; text such as "abc" throws
                // NumberFormatException and brings up the format message.
                score = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                alertDialog(getResources().getString(R.string.pf_score_format_not_correct));
                return;
            }
            // Example: with full marks 10, "10" passes, "10.5" is too big and "-1" is below zero;
            // 0 itself is allowed.
            if (score > mQuestions.get(i).fullscore) {
                alertDialog(getResources().getString(R.string.pf_score_big_full_score));
                return;
            } else if (score < 0) {
                alertDialog(getResources().getString(R.string.pf_score_less_zero));
                return;
            }
            NPMarkStuScore mark = new NPMarkStuScore();
            // Each mark carries the uid of its own question, which is either a sub-question or the
            // exercise itself.
            mark.setExerciseId(mQuestions.get(i).uid);
            mark.setScore(score);
            scores.add(mark);
        }
        SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.dialog_loading_msg), false);
        // The remark is sent untrimmed and may be empty.
        NPAPIExercise.sharedInstance().markStudentScoreComputer(mAnswerAndUser.uid, scores,
                mRemark.getText().toString(), mShare.isChecked(), new MarkCallback());
    }

    class MarkCallback implements NPOnClientCallback<Boolean> {
        @Override
        public void onSuccess(Boolean result) {
            // Dismissed before the isAdded check, so the HUD does not stay up after the fragment
            // has gone.
            SimpleHUD.dismiss();
            if (!isAdded()) {
                return;
            }
            SimpleHUD.showInfoMessage(getActivity(), getResources().getString(R.string.exercise_submit_rescore_success));
            mIsJudge = true;
            // The screen moves on only after the server accepts the mark; on error the same
            // student stays, with the entered scores kept.
            mSelectedStudentIndex++;
            showStudentInfo();
        }

        @Override
        public void onError(NPError error) {
            SimpleHUD.dismiss();
            if (isAdded()) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getResources().getString(R.string.prompt))
                        .setContentText(error.userTipMessage != null ? error.userTipMessage
                                : getResources().getString(R.string.network_error))
                        .setConfirmText(getResources().getString(R.string.ok))
                        .setConfirmClickListener(null).show();
            }
        }
    }

    private void resultNotification() {
        if (mIsJudge) {
            // 9002 is set only if something was marked; otherwise setResult is not called here.
            getActivity().setResult(9002);
        }
    }

    /**
     * Stores the loaded exercise and returns it, so the caller can use the assignment as a value.
     */
    static NPComputerExerciseAndComputerStudentAnswer access$002(QuestionsComputeExerciseFragment fragment,
            NPComputerExerciseAndComputerStudentAnswer exercise) {
        fragment.mExercise = exercise;
        return exercise;
    }

    static void access$100(QuestionsComputeExerciseFragment fragment) {
        fragment.showExerciseInfo();
    }

    /**
     * Sets the student index and returns it; the load callback passes 0.
     */
    static int access$202(QuestionsComputeExerciseFragment fragment, int index) {
        fragment.mSelectedStudentIndex = index;
        return index;
    }

    static void access$300(QuestionsComputeExerciseFragment fragment) {
        fragment.showStudentInfo();
    }

    static void access$400(QuestionsComputeExerciseFragment fragment) {
        fragment.loadingDataSucceed();
    }

    static void access$500(QuestionsComputeExerciseFragment fragment, NPError error) {
        fragment.loadingDataError(error);
    }

    static void access$600(QuestionsComputeExerciseFragment fragment) {
        // Starts the load again from the beginning, including loadingDataBegin.
        fragment.loadingData();
    }

    static void access$1700(QuestionsComputeExerciseFragment fragment) {
        fragment.resultNotification();
    }
}
