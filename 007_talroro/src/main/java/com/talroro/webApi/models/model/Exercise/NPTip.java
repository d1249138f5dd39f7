/*
 * One tip from NPExerciseModel.Tips. Unlike the other models, its fields have lower-case names.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

/**
 * 习题提示词
 * */
public class NPTip extends NPWebApiBaseModel {

    public String tipId;

    public String tipName;

    public String content;
}
