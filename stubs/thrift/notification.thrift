// Stand-in for the server API's com.newport.service.notification (not served by any registry): teaching notifications
// (NPAPINotification, NPAPINotificationStore). NPNotification and NPNotificationAttachment are also rows of the app's
// database (NPDBNotificationStore): the optional fields are local columns the app fills in itself.
namespace java com.newport.service.notification

include "error.thrift"
include "common.thrift"
include "user.thrift"
include "course.thrift"

struct NPNotificationAttachment {
  1: i64 uid,
  2: string url,
  // local column: the notification the attachment belongs to
  3: optional i64 notificationId
}

struct NPNotification {
  1: i64 uid,
  2: user.NPUser createUser,
  3: list<NPNotificationAttachment> attachment,
  4: list<i64> courseIdList,
  5: i64 createTime,
  6: i64 lastUpdateTime,
  7: bool isValid,
  8: bool isActivities,
  9: i64 activitiesTime,
  // local columns
  10: optional i64 createUserId,
  11: optional bool isIgnore,
  // what the course home's notification list shows (server record fields of the same names)
  12: optional string title,
  13: optional string content
}

struct NPNotificationPage {
  1: common.NPPage page,
  2: list<NPNotification> notifications
}

// a group (course) a notification can be sent to, with its classes
struct NPNotificationCourse {
  1: i64 groupId,
  2: string name,
  3: list<course.NPClass> classs
}

service NotificationService {
  list<NPNotification> syncNotification(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPNotificationCourse> listNotificationGroup(1: string token) throws (1: error.NPException ex),
  i64 sendNotification(1: string title, 2: string content, 3: string addressee, 4: list<i64> infoGroupIds,
      5: list<NPNotificationAttachment> attachments, 6: bool isActivity, 7: i64 activityDate, 8: string token)
      throws (1: error.NPException ex),
  bool removeNotification(1: i64 notificationId, 2: string token) throws (1: error.NPException ex),
  bool setMarkRead(1: i64 notificationId, 2: string token) throws (1: error.NPException ex)
}
