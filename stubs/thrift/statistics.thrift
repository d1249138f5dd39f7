// Stand-in for the server API's com.newport.service.statistics (not served by any registry): StatisticsService
// (module "statistics", NPAPIStatisticsStore) and StatisticsService3 (module "statistics3", NPAPIStatistics3).
// NPStatisticsCourseInfo and NPExerciseTotalInfoTeaDTO are also rows of the app's database (NPAPIStatisticsStore,
// NPDBCourseStore); NPStatisticsCourseInfo's uid is the course id.
namespace java com.newport.service.statistics

include "type.thrift"
include "error.thrift"

struct NPStatisticsCourseInfo {
  1: i64 uid
}

struct NPExerciseTotalInfoTeaDTO {
  1: i64 uid,
  2: i64 courseId
}

// one student's knowledge point grasp rate (StatiscalKonwLedgeFragment)
struct NPStuKPAvgGraspRate {
  1: i64 uid,
  2: string stuNo,
  3: string stuName,
  4: double graspRate,
  5: i32 rank,
  6: string className
}

struct NPStuKPAvgGraspRateSummary {
  1: list<NPStuKPAvgGraspRate> stuKPAvgGraspRateList,
  2: double graspRate
}

// one student's course score and rank (StatiscalResutlsFragment)
struct NPStuCourseScoreRank {
  1: i64 uid,
  2: string stuNo,
  3: string stuName,
  4: string className,
  5: double score,
  6: double fullScore,
  7: i32 rank
}

struct NPStuCourseScoreRankSummary {
  1: list<NPStuCourseScoreRank> stuCourseScoreRankList,
  2: double averageScore
}

// answers the callers read no fields of
struct NPStuHTEScoreRankSummary {
}

// one homework's results in a class (ClassResultsActivity)
struct NPHTEPercentage {
  1: i64 uid,
  2: string hteName,
  3: i32 submittedStuCount,
  4: i32 totalStuCount,
  5: double passPercentage,
  6: double averageScore,
  7: double fullScore
}

struct NPHTEPercentageSummary {
  1: list<NPHTEPercentage> htePercentageList
}

// one knowledge point's grasp rate of a student or a class (StudentKonledgeActivity)
struct NPStuSecKPGraspRate {
  1: i64 uid,
  2: string name,
  3: double score,
  4: double fullScore,
  5: double graspRate
}

struct NPStuSecKPGraspRateSummary {
  1: list<NPStuSecKPGraspRate> stuSecKPGraspRateList,
  2: double graspRate
}

service StatisticsService {
  NPStatisticsCourseInfo getStatisticsCourseInfo(1: i64 courseId, 2: string token) throws (1: error.NPException ex),
  list<NPExerciseTotalInfoTeaDTO> getExerciseSubInfoByTea(1: i64 courseId, 2: string token)
      throws (1: error.NPException ex)
}

service StatisticsService3 {
  NPStuCourseScoreRankSummary getAllStuCourseScoreRank(1: i64 courseId, 2: i64 classId,
      3: type.NPStatisticsOrderBy orderByWay) throws (1: error.NPException ex),
  NPStuHTEScoreRankSummary getStuAllHteScoreRank(1: i64 courseId, 2: i64 stuId) throws (1: error.NPException ex),
  NPHTEPercentageSummary getAllHtePercentage(1: i64 courseId, 2: i64 classId) throws (1: error.NPException ex),
  NPStuKPAvgGraspRateSummary getAllStuKPGraspRate(1: i64 courseId, 2: i64 classId,
      3: type.NPStatisticsOrderBy orderByWay) throws (1: error.NPException ex),
  NPStuSecKPGraspRateSummary getStuKPGraspRate(1: i64 courseId, 2: i64 stuId) throws (1: error.NPException ex),
  NPStuSecKPGraspRateSummary getClassKPGraspRate(1: i64 courseId, 2: i64 classId) throws (1: error.NPException ex)
}
