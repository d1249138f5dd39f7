/*
 * Serializable product record with public fields, so it can travel in intents or bundles. Getters
 * cover every field, but only productCount and priceDescription have setters; the other fields are
 * assigned directly.
 */
package com.talroro.pay.model;

import java.io.Serializable;

/**
 * @desc 商品信息实体类
 * 
 */
public class NPPayProductInfo implements Serializable{
	
	public long productId;
	//商品名称
	public String productName;
	//商品描述
	public String productDescription;
	//商品价格
	public Double productPrice;
	//商品排序
	public long productOrder;
	//商品价格描述
	public String priceDescription;
	//商品选中的数量
	public int productCount;
	
	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getPriceDescription() {
		return priceDescription;
	}

	public void setPriceDescription(String priceDescription) {
		this.priceDescription = priceDescription;
	}

	public long getProductId() {
		return productId;
	}
	
	public String getProductName() {
		return productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	
	/**
	 * Boxed Double, so the price may be null, and unboxing a null return throws
	 * NullPointerException.
	 */
	public Double getProductPrice() {
		return productPrice;
	}
	
	public long getProductOrder() {
		return productOrder;
	}

}
