/*
 * A fill-in exercise holding one NPFillBlankAnswer per blank.
 */
package com.talroro.webApi.models.model.Exercise;

import java.util.List;

/**
 * 填空题
 * */
public class NPFillBlankModel extends NPExerciseModel {

    public List<NPFillBlankAnswer> FillBlankAnswers;

}
