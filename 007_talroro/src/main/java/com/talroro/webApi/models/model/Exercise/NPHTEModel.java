/*
 * A paper with its name, time window, enum type and the exercises it includes, each by id,
 * sequence and score.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.enums.NPWebApiEnums;
import com.talroro.webApi.models.base.NPWebApiBaseModel;

import java.util.Date;
import java.util.List;

/**
 * 卷子及其包含的习题
 * */
public class NPHTEModel extends NPWebApiBaseModel {

    public String HTEName;

    public Date StartTime;

    public Date EndTime;

    public NPWebApiEnums.NPHTEType HTEType;  // 卷子类型

    public List<NPIncludeExerciseModel> Exercises;

    /**
     * The score is kept as a String, matching NPIncludeExerciseModel.Score, not a number.
     */
    public String Score;
}
