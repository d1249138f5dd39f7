/*
 * A programming exercise that adds a RunResult string and an NPJudgeMode setting.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.enums.NPWebApiEnums;

/**
 * 编程题
 * */
public class NPProgramModel extends NPExerciseModel {

    public String RunResult;

    public NPWebApiEnums.NPJudgeMode JudgeMode;
}
