/*
 * A true/false exercise that adds one boolean, CAnswer, to the base fields.
 */
package com.talroro.webApi.models.model.Exercise;

/**
 * 对应判断题
 * */
public class NPJudgmentModel extends NPExerciseModel {

    public boolean CAnswer;
}
