package com.talroro.webApi.models.model.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

/**
 * Describes one attachment by URL, name, MIME type and size, as listed by NPSubjectiveModel.
 */
public class NPAttachedFile extends NPWebApiBaseModel {

    public String Url; // 附件访问地址

    public String Name; // 附件名称

    public String MIME;

    public long Size;
}
