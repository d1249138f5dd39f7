// Stand-in for the server API's com.newport.service.userOrder (not served by any registry): orders and payment
// reports.
namespace java com.newport.service.userOrder

include "error.thrift"

struct UserProductInfo {
  1: i64 productId,
  2: string productName,
  3: double productPrice,
  4: i32 quantity
}

struct UserProductInfoDto {
  1: list<UserProductInfo> productList,
  2: double totalPrice
}

service UserOrderService {
  i64 buildUserOrder(1: UserProductInfoDto productInfo) throws (1: error.NPException ex),
  bool UserPaid(1: i64 orderMasterNumber, 2: string paymentNumber, 3: string paymentCode, 4: double paymentPrice,
      5: list<UserProductInfo> productList) throws (1: error.NPException ex)
}
