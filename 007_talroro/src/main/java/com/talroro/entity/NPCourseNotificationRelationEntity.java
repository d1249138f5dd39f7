package com.talroro.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Link between a notification and one of its courses; rows are valid unless marked otherwise.
 */
public class NPCourseNotificationRelationEntity {

    @Id
    public long id;
    public long notificationId;
    public long courseId;
    public boolean isValid = true;
}
