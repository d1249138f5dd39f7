/*
 * A choice fill-blank exercise holding one NPChoiceFillBlankAnswerModel per blank.
 */
package com.talroro.webApi.models.model.Exercise;

import java.util.List;

/**
 * 选择填空题
 * */
public class NPChoiceFillBlanksModel extends NPExerciseModel {

    public List<NPChoiceFillBlankAnswerModel> ChoiceFillBlankAnswers;

}
