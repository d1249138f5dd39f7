// Stand-in for the server API's shared enums com.newport.service.type (not served by any registry).
// Constants are the ones the project's code names; enums the code only passes along get a minimal set.
namespace java com.newport.service.type

enum NPAuthentication_Classroom {
  None = 0,
  Password = 1
}

enum NPCourseState {
  Unpublished = 0,
  ComingSoon = 1,
  Registing = 2,
  Finished = 3
}

enum NPCourseType {
  Free = 0,
  Charge = 1
}

enum NPDeviceType {
  Android = 0,
  IOS = 1
}

enum NPDiscussType {
  All = 0,
  Course = 1
}

enum NPEBookType {
  EBook = 0,
  Courseware = 1
}

enum NPEbookLibOrderByType {
  Asc = 0,
  Desc = 1
}

enum NPExerciseTypeEnum {
  ChoiceExercise = 0,
  JudgeExercise = 1,
  SubjectiveExercise = 2,
  ComputeExercise = 3
}

enum NPOAuthServerType {
  QQ = 0,
  SinaWeibo = 1,
  RenRen = 2,
  WebChat = 3
}

enum NPQueryDate {
  All = 0,
  Today = 1,
  Week = 2,
  Month = 3
}

enum NPQueryOrderByType {
  CreateTime = 0,
  Name = 1
}

enum NPQueryRange {
  All = 0,
  Mine = 1
}

enum NPReplyTag {
  None = 0,
  TeacherRecommend = 1,
  TeacherAnswer = 2
}

enum NPRequistState {
  Waiting = 0,
  Approved = 1,
  Refused = 2
}

enum NPSchoolType {
  PrimarySchool = 0,
  MiddleSchool = 1,
  HighSchool = 2,
  TechnicalSecondarySchool = 3,
  University = 4
}

enum NPSexType {
  Male = 0,
  Female = 1
}

enum NPStatisticsOrderBy {
  ScoreAsc = 0,
  ScoreDesc = 1,
  MasterAsc = 2,
  MasterDesc = 3,
  studentNoAsc = 4
}

enum NPTopicSortType {
  CreateTime = 0,
  ReplyCount = 1
}

enum NPTopicType {
  Discuss = 0,
  FQA = 1
}

enum NPUserThridBindStatus {
  Unbind = 0,
  BindAndUnActive = 1,
  Actived = 2
}

enum NPValidityDateUnit {
  Day = 0,
  Month = 1,
  Year = 2
}
