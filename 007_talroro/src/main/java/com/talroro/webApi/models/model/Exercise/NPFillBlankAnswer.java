/*
 * The settings for one blank: accepted texts, a formula flag, scored options and a required count.
 */
package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

import java.util.List;

/**
 * 填空的设定
 * */
public class NPFillBlankAnswer extends NPWebApiBaseModel {

    public List<String> FillBlanks;

    public boolean IsFormula;

    public List<NPFillBlankAnswerOption> FillBlankAnswerOptions;

    /**
     * How many answers the student must give for this blank.
     */
    public int ReqStudentAnswerCount;
}
