/*
 * A request payload that names a course, a user, a start and end time, two enum settings and the
 * exercises to include. It carries data only, adding no behaviour beyond its Serializable base.
 */
package com.talroro.webApi.models.dto.HTE;

import com.talroro.webApi.enums.NPWebApiEnums;
import com.talroro.webApi.models.base.NPWebApiBaseModel;
import com.talroro.webApi.models.dto.Exercise.NPIncludeExerciseDto;

import java.util.Date;
import java.util.List;

public class NPCreateFullHTEDTO   extends NPWebApiBaseModel {

    public long CourseId;

    public long UserId;

    public String  HteName;

    public Date StartTime;

    public Date EndTime;

    public NPWebApiEnums.NPGenerateType Generatetype;

    public NPWebApiEnums.NPHTEType HTEType;

    /**
     * Each entry pairs an exercise id with its score and its sequence.
     */
    public List<NPIncludeExerciseDto> Exercises;

}
