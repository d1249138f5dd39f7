// Stand-in for the server API's com.newport.service.course (not served by any registry): courses, their classes,
// e-books, timetables, performance evaluation and student applications.
namespace java com.newport.service.course

include "type.thrift"
include "error.thrift"
include "common.thrift"
include "user.thrift"
include "ebook.thrift"

struct NPCourse {
  1: i64 uid,
  2: string name,
  3: string coverUrl,
  4: string description,
  5: type.NPCourseState state,
  6: user.NPUser teacher,
  7: i64 lastUpdateTime,
  // local columns: the teacher's uid (the user row is kept apart), row still valid
  8: optional i64 teacherId,
  9: optional bool isValid
}

struct NPCoursePage {
  1: common.NPPage page,
  2: list<NPCourse> courses
}

struct NPClass {
  1: i64 uid,
  2: string name,
  3: i64 courseId,
  4: i64 lastUpdateTime,
  // local column
  5: optional bool isValid
}

struct NPCourseEBook {
  1: i64 uid,
  2: i64 courseId,
  3: i64 ebookId,
  4: type.NPEBookType bookType,
  5: ebook.NPEBook book,
  6: i64 lastUpdateTime,
  // local column
  7: optional bool isValid
}

struct NPWeekSection {
  1: i64 uid,
  2: string name,
  3: string content,
  // local column: the course table the section belongs to
  4: optional i64 courseTableId
}

struct NPCourseTable {
  1: i64 uid,
  2: i64 courseId,
  3: i64 weekBeginDate,
  4: list<NPWeekSection> sections,
  5: i64 lastUpdateTime,
  // local column
  6: optional bool isValid
}

struct NPExamProportion {
  1: i64 uid,
  2: i64 hteId,
  3: string hteName,
  4: double proportion,
  // local columns: the performance evaluation it belongs to, row still valid
  5: optional i64 proportionId,
  6: optional bool isValid
}

struct NPPerformanceEvaluation {
  1: i64 uid,
  2: i64 courseId,
  3: list<NPExamProportion> examProportions,
  4: i64 lastUpdateTime,
  // local column
  5: optional bool isValid
}

struct NPCoursewarePage {
  1: common.NPPage page
}

struct NPStudentApply {
  1: i64 uid,
  2: i64 courseId,
  3: i64 classId,
  4: i64 userId,
  5: string userName,
  6: string studentNumber,
  7: type.NPSexType sex,
  8: type.NPRequistState registState
}

struct NPUserCourseClassRelation {
  1: i64 uid,
  2: i64 courseId,
  3: i64 classId,
  4: i64 userId
}

service CourseService {
  list<NPCourse> listRecommendCourse(1: i64 commodityId, 2: string token) throws (1: error.NPException ex),
  NPCoursePage listCourseLibs(1: string queryRequirement, 2: i64 specialSubjectType,
      3: type.NPEbookLibOrderByType ebookLibOrderByType, 4: type.NPQueryOrderByType orderByField, 5: i64 startIndex,
      6: i64 pageCount, 7: string token) throws (1: error.NPException ex),
  NPCourse courseDetails(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  ebook.NPEBook courseDetailsEBookInfo(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  bool getUsingClosingDataTime(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  list<NPClass> getCourseClass(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  list<ebook.NPEBook> listCourseResourceMaterial(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  bool applyCourseClass(1: i64 courseId, 2: type.NPCourseType courseType, 3: double coursePrice, 4: i64 classId,
      5: string password, 6: string studentNumber, 7: string token) throws (1: error.NPException ex),
  bool cancelCourseApply(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  bool deleteCourse(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  NPCoursewarePage listMicrolectureCourse(1: i64 courseId, 2: string queryRequirement, 3: i64 mainKnowledgePointId,
      4: i64 subKnowledgePointId, 5: i64 startIndex, 6: i64 pageCount, 7: string token)
      throws (1: error.NPException ex),
  NPUserCourseClassRelation getUserCourseClassRelation(1: i64 courseId, 2: string token)
      throws (1: error.NPException ex),
  list<NPStudentApply> courseStudentApplys(1: list<NPStudentApply> courseStudentApplys, 2: i64 classId,
      3: string token) throws (1: error.NPException ex),
  NPCoursePage SearchTeacherCreatedCoursePaging(1: i32 startIndex, 2: i32 pageCount, 3: string token)
      throws (1: error.NPException ex),
  NPCoursePage searchStuRegistCourseListPaging(1: i32 startIndex, 2: i32 pageCount) throws (1: error.NPException ex),
  list<NPCourse> SearchTeacherCreatedCourseSync(1: i64 lastUpdateTime, 2: string token)
      throws (1: error.NPException ex),
  list<NPCourse> syncStuRegistCourseList(1: i64 lastUpdateTime) throws (1: error.NPException ex),
  list<NPCourse> syncCourses(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPCourseEBook> syncCourseEBook(1: i64 courseId, 2: i64 lastUpdateTime, 3: string token)
      throws (1: error.NPException ex),
  list<NPClass> syncCourseClass(1: i64 courseId, 2: i64 lastUpdateTime, 3: string token)
      throws (1: error.NPException ex),
  NPPerformanceEvaluation syncCoursePerformance(1: i64 courseId, 2: i64 lastUpdateTime, 3: string token)
      throws (1: error.NPException ex),
  list<NPCourseTable> syncCourseTable(1: i64 courseId, 2: i64 lastUpdateTime, 3: string token)
      throws (1: error.NPException ex),
  list<NPCourse> SearchExcellentCourseList() throws (1: error.NPException ex),
  list<NPCourse> SearchLastestCourseList() throws (1: error.NPException ex),
  list<NPCourse> SearchSlipCourseList() throws (1: error.NPException ex),
  list<NPCourse> SearchStuRegistCourseList() throws (1: error.NPException ex)
}
