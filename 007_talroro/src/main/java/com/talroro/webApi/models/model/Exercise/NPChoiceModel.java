/*
 * A choice exercise with option texts, a single-choice flag and the correct answer.
 */
package com.talroro.webApi.models.model.Exercise;

import java.util.List;

/**
 * 选择题
 * */
public class NPChoiceModel extends NPExerciseModel {

    public List<String> AnswersOptions;

    /**
     * The correct answer is held as a String, not as an index.
     */
    public String CorrectAnswer;

    public boolean IsSingleChoice;
}
