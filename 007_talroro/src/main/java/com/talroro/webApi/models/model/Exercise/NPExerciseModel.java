/*
 * The base that the choice, fill-blank, judgment, program, subjective and composite models extend.
 * It holds the id, full score, type and difficulty, subject text, a note and tips, and each
 * subclass adds its own answer fields.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

import java.util.List;

/**
 * 习题基类
 */
public class NPExerciseModel extends NPWebApiBaseModel {

    /**
     * ExerciseId is a String here, while the DTOs and NPIncludeExerciseModel carry exercise ids as
     * long.
     */
    public String ExerciseId;

    /// <summary>
    /// 满分
    /// </summary>
    public float Score;

    public long ExerciseTypeAliasID;

    public int DifficultLevel;

    public String ExerciseType;

    public String ExerciseSubject;

    public String ExerciseSubjectEX;

    public String Note;

    public String ET;

    public List<NPTip> Tips;
}
