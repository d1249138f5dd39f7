/*
 * One blank of a choice fill-blank exercise, holding its candidate options.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

import java.util.List;

/**
 * 选择填空题的一个空,包含多个备选答案
 * */
public class NPChoiceFillBlankAnswerModel extends NPWebApiBaseModel {

    /**
     * Each option's IsAnswer flag marks whether that option is correct.
     */
    public List<NPChoiceFillBlankAnswerOptionModel> ChoiceFillBlankAnswerOptions;

}
