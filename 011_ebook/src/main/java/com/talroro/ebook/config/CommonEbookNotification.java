/*
 * Gathers constants shared across the ebook screens: broadcast action strings, reading-permission
 * levels, and the request and result codes passed between activities. The reader's back handling
 * returns COMMONEBOOK_EBOOK_RESULTCODE, and the detail screen broadcasts
 * COMMONEBOOK_TALRORO_REFLASH_SCHADULE when it closes. Several codes share a value: 9002, 9004 and
 * 9005 each appear twice and 9006 three times. A handler therefore has to tell them apart by which
 * request was made, not by the number alone.
 */
package com.talroro.ebook.config;

/**
 * @see 包含所用在通知中需要用到的常量
 * 
 */

public class CommonEbookNotification {

	//激活码发送给服务器返回的数据，进入详情
	public static final String COMMONEBOOK_TALRORO_ACTIVECODE_SUCCESS = "commonebook.talroro.activecode";
	
	//退出电子书成功
	public static final String COMMONEBOOK_TALRORO_EXIT_SUCCESS = "commonebook.talroro.exit";
	
	//点击我的电子书，我的电子书全部等, 进行红点的动态显示
	public static final String COMMONEBOOK_TALRORO_INTER_BOOKCITY = "commonebook_hextudy_interbookcity";
	
	//点击编辑按钮
	public static final String COMMONEBOOK_TALRORO_CLICK_MENU = "commonebook_hextudy_clickmenu"; 
	
	//退出电子书重新刷新列表
	public static final String COMMONEBOOK_TALRORO_REFLASH_SCHADULE = "commonebook.talroro.reflash.schedule";
	
	//电子书的读写权限
	public static final int COMMONEBOOK_TALRORO_STUDENT = 0X1;
	/**
	 * Permission levels run 1 for student, 2 for ebook and 3 for teacher.
	 */
	public static final int COMMONEBOOK_TALRORO_EBOOK = 0X2;
	public static final int COMMONEBOOK_TALRORO_TEACHER = 0X3;
	
	//激活码返回码，激活码返回
	public static final int COMMONEBOOK_ACTIVATIONCODE_REQUESTCODE = 9006; 
	
	//图书阅读标示码
	public static final int COMMONEBOOK_ACTIVATIONCODE_RESULTCODE = 9001;
	public static final int COMMONEBOOK_EBOOK_REQUESTCODE = 9002;
	/**
	 * Returned by the reader activity when the back key closes it. The value equals
	 * COMMONEBOOK_SEARCH_REQUESTCODE.
	 */
	public static final int COMMONEBOOK_EBOOK_RESULTCODE = 9004;
	
	//给KnowledgePoint的resultcode
	public static final int COMMONEBOOK_KONWLEDGEPOINT_REQUESTCODE = 9003;
	/**
	 * Shares 9005 with COMMONEBOOK_NOTE_REQUESTCODE.
	 */
	public static final int COMMONEBOOK_KONWLEGEPOINT_RESULTCODE = 9005;
	
	//给search的ResultCode
	public static final int COMMONEBOOK_SEARCH_REQUESTCODE = 9004;
	public static final int COMMONEBOOK_IMPORNTANTNOTE_REQUESTCODE = 9002;
	/**
	 * Equal to the activation-code request code and the note result code, all 9006.
	 */
	public static final int COMMONEBOOK_IMPORNTANTNOTE_RESULTCODE = 9006;
	
	//笔记
	public static final int COMMONEBOOK_NOTE_REQUESTCODE = 9005;
	public static final int COMMONEBOOK_NOTE_RESULTCODE = 9006;
	
	//书签界面返回
	public static final int COMMONEBOOK_BOOKMARK_RESULTCODE = 9007;
	
	//书文界面
	public static final int COMMONEBOOK_BOOKTEXT_RESULTCODE = 9008;
	
	//搜索笔记
	public static final int COMMONEBOOK_SEARCHNOTE_RESULTCODE = 9009;
	
	//搜索知识点
	public static final int COMMONEBOOK_SEARCHKONWLEDGE_RESULTCODE = 9010;

	/**
	 * Codes 9027 and 9028 mark the two directions between the detail and serial-number screens,
	 * outside the 9001–9010 range used above.
	 */
	public static final int DetailToSerial = 9027;

	public static final int SerialToDetail = 9028;

	/**
	 * A broadcast action string, separate from the notification actions above.
	 */
	public static final String SENDBROADCAST = "com.talroro.npebooklib.refresh";

	
	
}
