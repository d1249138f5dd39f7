/*
 * A single candidate for a choice blank: its text and whether it is correct.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

/**
 * 填空选择
 * */
public class NPChoiceFillBlankAnswerOptionModel extends NPWebApiBaseModel {

    public String Content;

    public boolean IsAnswer;
}
