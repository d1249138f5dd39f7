// Stand-in for the server API's com.newport.service.Hte (not served by any registry): homework and tests ("HTE") of
// a course (NPAPIHte, CourseHomeFragment, HomeWorkTestFragment, WaitJudgeFragment).
namespace java com.newport.service.Hte

include "type.thrift"
include "error.thrift"
include "exercise.thrift"
include "common.thrift"

struct NPHte {
  1: i64 uid,
  2: string name,
  3: i64 publishDateTime,
  4: i64 endDateTime,
  5: bool isPublish,
  6: i32 submittedStuCount,
  7: i32 totalStuCount,
  8: list<exercise.NPWaitJudgementExercise> waitJudgementExerciseList
}

// answers the callers read no fields of
struct NPStudentHte {
}

// a student's result in a homework (CheckHomeworkFragment's rows; HteModule.studentResult)
struct NPStudentHteScore {
  1: i64 uid,
  2: i64 hteId,
  3: string hteName,
  4: i64 studentId,
  5: string stuName,
  6: string stuNo,
  7: i64 classId,
  8: string className,
  9: bool isSubmit,
  10: bool isMarked,
  11: double score,
  12: double fullScore
}

struct NPStudentHteScoreSummary {
  1: optional common.NPPage page,
  2: optional list<NPStudentHteScore> studentHteScoreList,
  3: optional i32 submittedStuCount,
  4: optional i32 totalStuCount
}

service HteService {
  list<NPHte> SearchHteListPaging(1: i64 couserId, 2: string token) throws (1: error.NPException ex),
  list<NPHte> SearchHteSubmissionListForCourseHP(1: i64 couserId, 2: string token) throws (1: error.NPException ex),
  list<NPHte> SearchHteSubmissionListForHteHP(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  NPStudentHteScoreSummary SearchStudentHteScoreListPaging(1: i64 courseID, 2: i64 classId, 3: i64 hteID,
      4: i32 pageIndex, 5: i32 rowsCount, 6: type.NPStatisticsOrderBy npStuNO, 7: string token)
      throws (1: error.NPException ex),
  list<NPHte> SearchPretaskList(1: i64 courseId, 2: i64 hteId, 3: string token) throws (1: error.NPException ex),
  bool SetHte(1: i64 hteId, 2: i64 publishDateTime, 3: i64 endDateTime, 4: i64 pretaskhteID, 5: bool isUseTip,
      6: string token) throws (1: error.NPException ex),
  bool PublishHte(1: i64 hteId) throws (1: error.NPException ex),
  bool RemoveHte(1: i64 hteId) throws (1: error.NPException ex),
  list<NPHte> SearchDoHteListPaging(1: i64 couserId) throws (1: error.NPException ex),
  list<NPStudentHte> searchStudentHTECompletionList(1: i64 couserId) throws (1: error.NPException ex),
  list<NPStudentHte> searchStudentHTEList(1: i64 couserId) throws (1: error.NPException ex)
}
