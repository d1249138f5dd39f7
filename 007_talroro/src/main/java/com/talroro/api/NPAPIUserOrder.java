/*
 * Singleton for the purchase flow. buildUserOrder submits product details and reports a Long order
 * number, and userPaid takes a long order number along with the payment details and the purchased
 * products. Both pass their arguments, without token(), to userOrderStore() through
 * NPAsyncReflector.executeVerifyToken.
 */
package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.userOrder.UserProductInfo;
import com.newport.service.userOrder.UserProductInfoDto;

import java.util.List;

public class NPAPIUserOrder extends NPAPIBaseStore {

	private static NPAPIUserOrder _instance = null;
	
	private NPAPIUserOrder(){
		
	}
	
	public static NPAPIUserOrder sharedInstance(){
		if (_instance == null) {
			_instance = new NPAPIUserOrder();
		}
		
		return _instance;
	}
	
	/**
	 * 求订单号
	 * @param productInfo 产品信息
	 * @param callback 回调callback
	 */
	public void buildUserOrder(UserProductInfoDto productInfo, NPOnClientCallback<Long> callback){
		// The DTO is the array's only element; the callback is typed for a Long order number.
		NPAsyncReflector.executeVerifyToken(userOrderStore(), callback, "buildUserOrder", new Object[]{productInfo});
	}
	
	/**
	 * 根据支付信息更新订单和地址信息
	 * @param orderMasterNumber 订单号
	 * @param paymentNumber 支付方式序号
	 * @param paymentCode 支付代号
     * @param paymentPrice 支付金额
	 * @param productList 购买商品
	 * @param callback 回调callback
	 */
	public void userPaid(long orderMasterNumber, String paymentNumber, String paymentCode, double paymentPrice, List<UserProductInfo> productList, NPOnClientCallback<Boolean> callback){
		// orderMasterNumber is boxed to Long and paymentPrice to Double; the product list goes
		// into the array as the List given, and every value keeps the parameter order.
		NPAsyncReflector.executeVerifyToken(userOrderStore(), callback, "UserPaid", new Object[]{orderMasterNumber, paymentNumber, paymentCode, paymentPrice, productList});
	}
}
