// Stand-in for the server API's com.newport.service.ebook (not served by any registry): e-books, their sections,
// resources, marks and emphasis notes, serial numbers and commodities.
namespace java com.newport.service.ebook

include "type.thrift"
include "error.thrift"
include "common.thrift"
include "dictionary.thrift"

struct NPEBook {
  1: i64 uid,
  2: string name,
  3: string author,
  4: string coverUrl,
  5: string contentProviderName,
  6: string isbn,
  7: i64 publishTime,
  8: i64 commodityId,
  9: double price,
  10: double publishPrice,
  // end of the reader's right to the book (ms); the app stores -1 for a book taken as a free trial read
  11: i64 validityDate,
  12: type.NPValidityDateUnit validityDateUnit,
  13: i32 afterValidityDateNum,
  14: i64 lastUpdateTime,
  // local column
  15: optional bool isValid
}

struct NPEBookPage {
  1: common.NPPage page,
  2: list<NPEBook> ebooks
}

struct NPEBookSection {
  1: i64 uid,
  2: i64 ebookId,
  3: string name,
  4: string prefixName,
  5: bool allowProbation,
  6: i64 lastUpdateTime,
  // local column
  7: optional bool isValid
}

struct NPEBookMark {
  1: i64 uid,
  2: i64 ebookId,
  3: i64 sectionId,
  4: string sectionName,
  5: i64 userId,
  6: i64 lastUpdateTime,
  7: bool isValid,
  // local columns: changed here and not yet sent; the app's key for a row made offline
  8: optional bool isSync,
  9: optional string _localGUID
}

struct NPEBookEmphasisNote {
  1: i64 uid,
  2: i64 ebookId,
  3: i64 sectionId,
  4: i64 userId,
  5: string relationId,
  6: string paragraphId,
  7: string postion,
  8: string content,
  9: string note,
  10: i64 createTime,
  11: i64 lastUpdateTime,
  12: bool isValid,
  // local columns: changed here and not yet sent; the app's key for a row made offline
  13: optional bool isSync,
  14: optional string _localGUID
}

// kept only on the device
struct NPEBookReadHistory {
  1: i64 uid,
  2: i64 ebookId,
  3: i64 sectionId,
  4: string paragraphId,
  5: i32 sectionIndex,
  6: i32 chapterIndex,
  7: optional bool isValid
}

struct NPEBookResource {
  1: i64 uid,
  2: string name
}

struct NPAccountCommodity {
  1: i64 uid,
  2: string name
}

struct NPAccountSerialNumber {
  1: i64 uid,
  2: string serialNumber
}

service EBookService {
  list<NPEBook> syncMyEBookLibs(1: i64 lastUpdateTime, 2: string token) throws (1: error.NPException ex),
  list<NPEBookSection> syncEBookSections(1: i64 ebookId, 2: i64 lastUpdateTime, 3: string token)
      throws (1: error.NPException ex),
  list<NPEBookMark> syncEBookMarks(1: list<NPEBookMark> upModels, 2: i64 courseId, 3: i64 ebookId,
      4: i64 lastUpdateTime, 5: string token) throws (1: error.NPException ex),
  list<NPEBookEmphasisNote> syncEBookEmphasisNotes(1: list<NPEBookEmphasisNote> upModels, 2: i64 courseId,
      3: i64 ebookId, 4: i64 lastUpdateTime, 5: string token) throws (1: error.NPException ex),
  NPEBook getEBookWithSerialNumber(1: string serialNumber, 2: string token) throws (1: error.NPException ex),
  bool addEBook(1: string serialNumber, 2: i64 commodityId, 3: string token) throws (1: error.NPException ex),
  NPEBookPage listEBookLibs(1: string requirement, 2: i64 subjectId, 3: type.NPEbookLibOrderByType ebookOrderBy,
      4: type.NPQueryOrderByType orderByField, 5: i64 startIndex, 6: i64 pageCount, 7: string token)
      throws (1: error.NPException ex),
  NPEBook getEBookDetails(1: i64 ebookId, 2: string token) throws (1: error.NPException ex),
  list<NPEBookResource> listEBookResource(1: i64 ebookId, 2: string token) throws (1: error.NPException ex),
  list<NPEBook> listCorrelationEBook(1: i64 commodityId, 2: string token) throws (1: error.NPException ex),
  list<NPEBookSection> listEBookSection(1: i64 bookId, 2: i64 parentId, 3: string token)
      throws (1: error.NPException ex),
  list<dictionary.NPKnowledgePoint> listKeyPointByChapterId(1: i64 bookId, 2: i64 chapterId, 3: string token)
      throws (1: error.NPException ex),
  list<NPAccountCommodity> listAccountCommodity(1: string token) throws (1: error.NPException ex),
  list<NPAccountSerialNumber> listAccountSerialNumber(1: i64 commodityId, 2: string token)
      throws (1: error.NPException ex),
  bool UserBuyFreeEbook(1: i64 bookProductId, 2: string token) throws (1: error.NPException ex)
}
