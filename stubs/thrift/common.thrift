// Stand-in for the server API's com.newport.service.common (not served by any registry): paging info of list answers.
namespace java com.newport.service.common

struct NPPage {
  1: i64 totalRowsCount,
  2: i64 totalPagesCount
}
