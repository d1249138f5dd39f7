// Stand-in for the server API's com.newport.service.classroom (not served by any registry): in-class rooms with
// exercise votes and sign-ins (NPAPIClassroom, NPDBClassroom). Fields: each one's id (what the operations address it
// by), the columns the local store NPDBClassroomStore queries, and the pages' paging info and rows.
namespace java com.newport.service.classroom

include "type.thrift"
include "error.thrift"
include "common.thrift"

struct NPClassroom {
  1: i64 uid,
  2: i64 createUserId,
  3: bool isValid,
  4: i64 lastUpdateTime
}

struct NPWaitApproveStudent {
  1: i64 uid
}

struct NPExerciseAttachedFile {
}

struct NPExercise_classroom {
  1: i64 uid,
  2: i64 classroomId,
  3: i64 voteDateTime,
  4: bool isValid,
  5: i64 lastUpdateTime
}

struct NPExercise_classroomPage {
  1: common.NPPage page,
  2: list<NPExercise_classroom> exercises
}

struct NPExerciseGroup {
  1: i64 uid,
  2: bool isValid,
  3: i64 lastUpdateTime,
  4: string name
}

struct NPExerciseVoteRecord {
  1: i64 uid,
  2: i64 userId,
  3: string exerciseAnswer
}

struct NPSignature {
  1: i64 uid,
  2: i64 classroomId,
  3: bool isValid,
  4: i64 lastUpdateTime
}

struct NPSignaturePage {
  1: common.NPPage page,
  2: list<NPSignature> signatures
}

struct NPSignatureUserRecord {
  1: i64 uid,
  2: i64 userId
}

struct NPSignatureUserRecordPage {
  1: common.NPPage page,
  2: list<NPSignatureUserRecord> signatureUserRecords
}

struct NPStuRefreshDto {
}

service ClassRoomService {
  list<NPClassroom> searchMyCreatedClassroomList() throws (1: error.NPException ex),
  list<NPClassroom> searchMyRegistedClassroomList() throws (1: error.NPException ex),
  list<NPClassroom> searchMyVoteAndSignClassroomList() throws (1: error.NPException ex),
  NPClassroom createClassroom(1: string className) throws (1: error.NPException ex),
  bool deleteClassroom(1: i64 classroomId) throws (1: error.NPException ex),
  NPClassroom getNPClassroomBySerialNO(1: string classroomSeialNo) throws (1: error.NPException ex),
  bool registClassroom(1: i64 classroomId, 2: string password) throws (1: error.NPException ex),
  i32 getWaitApprovedStudentCountByClassroomId(1: i64 classroomId) throws (1: error.NPException ex),
  NPClassroom setClassroom(1: i64 classroomId, 2: string className,
      3: type.NPAuthentication_Classroom authenticationType, 4: bool isAllowAnonymous) throws (1: error.NPException ex),
  list<NPWaitApproveStudent> getWaitApprovedStudentListByClassroomId(1: i64 classroomId,
      2: type.NPRequistState registState) throws (1: error.NPException ex),
  bool approveStudentRegistClassroom(1: i64 classroomId, 2: list<i64> studentUserIdList)
      throws (1: error.NPException ex),
  i32 getStudentCountByClassroomId(1: i64 classroomId) throws (1: error.NPException ex),
  bool deleteClassroomStudent(1: i64 classroomId, 2: list<i64> studentUserIdList) throws (1: error.NPException ex),
  NPExercise_classroomPage searchExerciseListByUserId(1: i32 startIndex, 2: i32 pageCount, 3: i64 classroomId)
      throws (1: error.NPException ex),
  NPExercise_classroom getExerciseById(1: i64 exerciseId) throws (1: error.NPException ex),
  list<NPExercise_classroom> searchExerciseListByExerciseType(1: type.NPExerciseTypeEnum exerxistType)
      throws (1: error.NPException ex),
  bool updateExerciseBelongToExerciseGroup(1: i64 exerciseId, 2: i64 exerciseGroupId)
      throws (1: error.NPException ex),
  bool updateExerciseBelongToExerciseGroupList(1: i64 exerciseId, 2: list<i64> exerciseGroupIdList)
      throws (1: error.NPException ex),
  bool createExercise(1: string name, 2: list<string> choiceAnswerOptionList, 3: string choiceRightAnswer,
      4: string exerciseSubject, 5: list<NPExerciseAttachedFile> aFileList, 6: bool judgeRightAnswer,
      7: type.NPExerciseTypeEnum exerxistType) throws (1: error.NPException ex),
  bool updateExercise(1: i64 exerciseId, 2: string name, 3: list<string> choiceAnswerOptionList,
      4: string choiceRightAnswer, 5: string exerciseSubject, 6: list<NPExerciseAttachedFile> aFileList,
      7: bool judgeExerciseRightAnswer, 8: type.NPExerciseTypeEnum exerciseType) throws (1: error.NPException ex),
  bool deleteExercise(1: i64 exerciseId) throws (1: error.NPException ex),
  NPExercise_classroomPage searchExerciseListByExerciseSubject(1: string exerciseSubject, 2: i32 startIndex,
      3: i32 pageCount) throws (1: error.NPException ex),
  list<NPExerciseGroup> searchExerciseGroupListByUserId() throws (1: error.NPException ex),
  list<NPExerciseGroup> searchExerciseGroupListByUserIdNoChoiceAndJudgement() throws (1: error.NPException ex),
  bool createExerciseGroup(1: string name) throws (1: error.NPException ex),
  bool updateExerciseGroup(1: i64 exerciseGroupId, 2: string name) throws (1: error.NPException ex),
  bool deleteExerciseGroup(1: i64 exerciseGroupId) throws (1: error.NPException ex),
  bool deleteExerciseBelongToExerciseGroup(1: i64 exerciseGroupId, 2: i64 exerciseId)
      throws (1: error.NPException ex),
  bool updateExerciseSequenceInExerciseGroup(1: i64 exerciseGroupId, 2: i64 exerciseId, 3: i32 oldSequence,
      4: i32 newSequence) throws (1: error.NPException ex),
  NPExercise_classroomPage searchExerciseListByExerciseGroupId(1: i64 exerciseGroupId, 2: i32 startIndex,
      3: i32 pageCount) throws (1: error.NPException ex),
  bool addExerciseToExerciseGroup(1: i64 exerciseGroupId, 2: list<i64> exerciseIdList)
      throws (1: error.NPException ex),
  i64 startExerciseVote(1: i64 classroomId, 2: i64 exerciseId) throws (1: error.NPException ex),
  NPExercise_classroom getExerciseVoteByExerciseVoteId(1: i64 exerciseVoteId) throws (1: error.NPException ex),
  bool studentVoteExercise(1: i64 classroomId, 2: string exerciseAnswer, 3: i64 exerciseId)
      throws (1: error.NPException ex),
  bool endExerciseVote(1: i64 exerciseVoteId) throws (1: error.NPException ex),
  list<NPExerciseVoteRecord> searchExerciseVoteRecordList(1: i64 exerciseVoteId) throws (1: error.NPException ex),
  list<NPExercise_classroom> searchExerciseListByClassroomId(1: i64 classroomId, 2: i64 exerciseType)
      throws (1: error.NPException ex),
  i64 getExerciseVoteIdByClassroomId(1: i64 classroomId) throws (1: error.NPException ex),
  bool isVotedExercise(1: i64 exerciseId) throws (1: error.NPException ex),
  NPSignature getNPSignatureById(1: i64 signatureId) throws (1: error.NPException ex),
  i64 startClassroomSign(1: i64 classroomId) throws (1: error.NPException ex),
  bool studentSignClassroom(1: i64 signatureId) throws (1: error.NPException ex),
  bool endClassroomSign(1: i64 signatureId) throws (1: error.NPException ex),
  NPSignaturePage searchSignatureUserRecordByTime(1: i64 signatureId) throws (1: error.NPException ex),
  list<NPSignatureUserRecord> searchSignatureUserRecordByClassroom(1: i64 signatureId)
      throws (1: error.NPException ex),
  list<NPSignatureUserRecord> searchSignatureUserRecordByStuName(1: i64 signatureId, 2: string stuname)
      throws (1: error.NPException ex),
  NPSignatureUserRecordPage searchSignatureUserRecordByStudent(1: i64 signatureId, 2: i64 studentId)
      throws (1: error.NPException ex),
  i64 getSignatureIdByClassroomId(1: i64 classroomId) throws (1: error.NPException ex),
  bool isSignedClassrom(1: i64 signatureId) throws (1: error.NPException ex),
  NPStuRefreshDto stuRefreshClassroom(1: i64 classroomId) throws (1: error.NPException ex)
}
