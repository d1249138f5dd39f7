/*
 * Links a paper to one exercise by a long id, with a String score.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

/**
 * 包含的习题及其顺序与分值
 * */
public class NPIncludeExerciseModel extends NPWebApiBaseModel {

    public long ExerciseId;

    /**
     * Sequence is a short, so values above 32767 cannot be stored here; the DTO uses long.
     */
    public short Sequence;

    public String Score;
}
