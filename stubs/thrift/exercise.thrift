// Stand-in for the server API's com.newport.service.Exercise (not served by any registry): homework exercises with
// the students' answers, and marking them (NPAPIExercise, QuestionsSingleFragment, WaitJudgeFragment).
namespace java com.newport.service.Exercise

include "type.thrift"
include "error.thrift"
include "user.thrift"

struct NPExercise {
  1: i64 uid,
  2: string hteSerialNO,
  3: string hteName,
  4: string exerciseTypeAlias,
  5: string subject,
  6: string correctAnswer,
  7: double fullscore,
  // the sub-questions of a compute exercise (QuestionsComputeExerciseFragment)
  8: list<NPExercise> subExercises
}

struct NPStudentAnswer {
  1: i64 uid,
  2: string studentAnswer,
  3: double fullscore
}

// uid is the student answer's id (MarkStudentScore takes it)
struct NPStudentAnswerAndUser {
  1: i64 uid,
  2: user.NPUser student,
  3: string className,
  4: NPStudentAnswer npStudentAnswer
}

struct NPExerciseAndStudentAnswer {
  1: NPExercise npExercise,
  2: list<NPStudentAnswerAndUser> npStudentAnswerAndUserList
}

// answer of GetNPComputerExerciseByExerciseId (QuestionsComputeExerciseFragment)
struct NPComputerExerciseAndComputerStudentAnswer {
  1: NPExercise npComputerExercise,
  2: list<NPStudentAnswerAndUser> npComputerStudentAnswerList
}

// a sub-question's score passed to MarkStudentScoreComputer
struct NPMarkStuScore {
  1: i64 exerciseId,
  2: double score
}

// an exercise of a homework waiting to be marked (the children of WaitJudgeFragment's list)
struct NPWaitJudgementExercise {
  1: i64 uid,
  2: type.NPExerciseTypeEnum exerciseType,
  3: string exerciseTypeAlias,
  4: i32 sequence,
  5: i32 waitJudgeCount
}

service ExerciseService {
  NPExerciseAndStudentAnswer GetNPExerciseByExerciseId(1: i64 courseId, 2: i64 hteId, 3: i64 exerciseId,
      4: string token) throws (1: error.NPException ex),
  NPComputerExerciseAndComputerStudentAnswer GetNPComputerExerciseByExerciseId(1: i64 courseId, 2: i64 hteId,
      3: i64 exerciseId, 4: string token) throws (1: error.NPException ex),
  bool MarkStudentScore(1: i64 studentanswerId, 2: double score, 3: string teaComment, 4: bool isShare,
      5: string token) throws (1: error.NPException ex),
  bool MarkStudentScoreComputer(1: i64 studentAnswerId, 2: list<NPMarkStuScore> socreList, 3: string teaComment,
      4: bool isShare, 5: string token) throws (1: error.NPException ex)
}
