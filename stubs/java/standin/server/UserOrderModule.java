/*
 * Stand-in server (see StandInServer): the "userOrder" module (UserOrderService). What can be bought: the e-books'
 * commodities (seed "ebooks": commodityId, name, price) and the seed section "products" (Product); seed "orders"
 * (Order) holds orders made before. buildUserOrder prices the products from the server's list
 * and gives the order a number made of the date and a running id. There is no payment provider here: UserPaid answers
 * that the order is not paid, unless its record says paid (seeded so, or set by a test: the app has no way to);
 * a paid order's e-book commodities are then given to the buyer (EBookModule.grant).
 */
package standin.server;

import com.newport.service.error.NPException;
import com.newport.service.userOrder.UserOrderService;
import com.newport.service.userOrder.UserProductInfo;
import com.newport.service.userOrder.UserProductInfoDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserOrderModule implements UserOrderService.Iface {

    public static class Product {
        public long productId;
        public String productName;
        public double productPrice;
    }

    public static class Order {
        public long orderNumber;
        public long userId;
        public List<UserProductInfo> productList;
        public double totalPrice;
        public long createTime;
        public boolean paid;
        public String paymentNumber;
        public String paymentCode;
        public long paidTime;
    }

    private final ServerState state;

    public UserOrderModule(ServerState state) {
        this.state = state;
    }

    private static Order find(ServerState state, long orderNumber) {
        for (Order o : state.table("orders", Order.class)) {
            if (o.orderNumber == orderNumber) {
                return o;
            }
        }
        return null;
    }

    private Product product(long productId) throws NPException {
        for (Product p : state.table("products", Product.class)) {
            if (p.productId == productId) {
                return p;
            }
        }
        // an e-book is sold as its commodity
        for (com.newport.service.ebook.NPEBook b : state.table("ebooks", com.newport.service.ebook.NPEBook.class)) {
            if (b.commodityId == productId) {
                Product p = new Product();
                p.productId = productId;
                p.productName = b.name;
                p.productPrice = b.price;
                return p;
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "商品不存在: " + productId);
    }

    @Override
    public long buildUserOrder(UserProductInfoDto productInfo) throws NPException {
        long me = Calls.user(state, null);
        if (productInfo == null || productInfo.productList == null || productInfo.productList.isEmpty()) {
            throw Calls.error(Calls.BAD_ARGUMENT, "订单中没有商品");
        }
        Order o = new Order();
        o.userId = me;
        o.productList = new ArrayList<UserProductInfo>();
        double total = 0;
        for (UserProductInfo asked : productInfo.productList) {
            Product p = product(asked.productId);
            int quantity = Math.max(1, asked.quantity);
            o.productList.add(new UserProductInfo(p.productId, p.productName, p.productPrice, quantity));
            total += p.productPrice * quantity;
        }
        o.totalPrice = Math.round(total * 100) / 100.0;
        if (productInfo.totalPrice > 0 && Math.abs(productInfo.totalPrice - o.totalPrice) > 0.005) {
            throw Calls.error(Calls.BAD_ARGUMENT, "订单金额不符");
        }
        o.createTime = Calls.now();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(o.createTime));
        o.orderNumber = Long.parseLong(day + String.format("%08d", state.nextId() % 100000000L));
        state.table("orders", Order.class).add(o);
        return o.orderNumber;
    }

    @Override
    public boolean UserPaid(long orderMasterNumber, String paymentNumber, String paymentCode, double paymentPrice,
            List<UserProductInfo> productList) throws NPException {
        long me = Calls.user(state, null);
        Order o = find(state, orderMasterNumber);
        if (o == null || o.userId != me) {
            throw Calls.error(Calls.NOT_FOUND, "订单不存在");
        }
        if (!o.paid || Math.abs(paymentPrice - o.totalPrice) > 0.005) {
            return false;
        }
        o.paymentNumber = paymentNumber;
        o.paymentCode = paymentCode;
        o.paidTime = Calls.now();
        // a paid e-book commodity gives the buyer its books
        for (UserProductInfo bought : o.productList) {
            for (com.newport.service.ebook.NPEBook b : EBookModule.books(state)) {
                if (b.commodityId == bought.productId) {
                    EBookModule.grant(state, me, b);
                }
            }
        }
        return true;
    }
}
