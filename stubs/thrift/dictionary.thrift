// Stand-in for the server API's com.newport.service.Dictionary (not served by any registry): schools, locales,
// grades, content providers, subjects, subject courses and categories, knowledge points.
namespace java com.newport.service.Dictionary

include "error.thrift"

struct NPKnowledgePoint {
  1: i64 uid,
  2: string name
}

struct NPLocale {
  1: i64 uid,
  2: string name,
  3: i64 lastUpdateTime,
  // local column
  4: optional bool isValid
}

struct NPSchool {
  1: i64 uid,
  2: string name,
  3: i64 localId,
  4: i64 lastUpdateTime,
  // local column
  5: optional bool isValid
}

struct NPGrade {
  1: i64 uid,
  2: string name,
  3: i64 lastUpdateTime,
  // local column
  4: optional bool isValid
}

struct NPContentProvider {
  1: i64 uid,
  2: string name,
  3: i64 lastUpdateTime,
  // local column
  4: optional bool isValid
}

struct NPSubject {
  1: i64 uid,
  2: string name,
  3: i64 lastUpdateTime,
  // local column
  4: optional bool isValid
}

struct NPSubjectCourse {
  1: i64 uid,
  2: string name,
  3: i64 subjectId,
  4: i64 lastUpdateTime,
  // local column
  5: optional bool isValid
}

struct NPSubjectCategory {
  1: i64 uid,
  2: string name
}

service DictionaryService {
  list<NPSubjectCategory> searchSubjectCategoryList() throws (1: error.NPException ex),
  list<NPSchool> syncSchools(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPLocale> syncLocales(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPGrade> syncGrades(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPContentProvider> syncContentProviders(1: i64 lastUpdateTime, 2: string token)
      throws (1: error.NPException ex),
  list<NPSubject> syncSubjects(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPSubjectCourse> syncSubjectCourses(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex)
}
