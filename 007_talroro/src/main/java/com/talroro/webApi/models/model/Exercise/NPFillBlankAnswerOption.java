/*
 * One scored option within a blank, identified by ItemID, with a float score.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

/**
 * 填空题的选择
 * */
public class NPFillBlankAnswerOption extends NPWebApiBaseModel {

    public int ItemID;

    public String Content;

    public float Score;
}
