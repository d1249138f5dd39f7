/*
 * A payload like NPCreateFullHTEDTO, but it names an existing HteId and has no exercise list.
 * Nothing here checks the ids or the time window.
 */
package com.talroro.webApi.models.dto.HTE;

import com.talroro.webApi.enums.NPWebApiEnums;
import com.talroro.webApi.models.base.NPWebApiBaseModel;

import java.util.Date;

public class NPCreateHTEForPaperDTO extends NPWebApiBaseModel {

    public long HteId;

    public long CourseId;

    public long UserId;

    public NPWebApiEnums.NPHTEType HteType;

    public String HteName;

    public Date StartTime;

    public Date EndTime;
}
