/*
 * Shared pay constants: int codes for moving between the detail or chapter screens and payment,
 * the broadcast action sent after a WeChat payment succeeds, and navigation bar icon ids.
 */
package com.talroro.pay;

/**
 * @desc class 全局配置信息
 * 
 */
public class NPCommonPayNotification {
	
	//续费到子模块详情
	public static final int mDetailToPay = 40101;
	//子模块详情页到支付
	public static final int mPayToDetail = 40102;
	
	//续费到订阅书籍阅读界面
	public static final int mChapterToPay = 40103;
	//书籍阅读界面到支付
	public static final int mPayToChapter = 40104;
	
	//刷新最新数据
	public static final String SENDBROADCAST = "com.talroro.refreshebookdetail";
	
	//返回结果图片
	public static final int NAVITATIONBAR_PAYRESULT = R.drawable.commonpay_payclose;
	
	public static final int NAVITATIONBAR_BACK = R.drawable.commonpay_title_return;

}
