/*
 * Holds shared ebook-library style settings in a lazily created singleton: two image resource ids
 * and a purchase flag. They can be read and written through the getters and setters or through the
 * public fields directly.
 */
package com.talroro.ebook.config;

/**
 * 电子书库内部的一些配色
 * 
 */

public class CommonEbookStyle {

	/**
	 * Stays null until the first sharedInstance call.
	 */
	private static CommonEbookStyle _instance = null;
	private CommonEbookStyle() {
		
	}
	
	public int commonebookAddImageId;
	public int commonebookSettingImageId;
	/**
	 * Defaults to true until setIsBuy changes it; both image ids start at 0.
	 */
	public boolean isBuy = true;
	
	/**
	 * Creates the instance on the first call, with no synchronization; every later call returns
	 * that same object.
	 */
	public static CommonEbookStyle sharedInstance() {
		if (_instance == null) {
			_instance = new CommonEbookStyle();
		}
		
		return _instance;
	}

	public int getCommonebookAddImageId() {
		return commonebookAddImageId;
	}

	public void setCommonebookAddImageId(int commonebookAddImageId) {
		this.commonebookAddImageId = commonebookAddImageId;
	}

	public int getCommonebookSettingImageId() {
		return commonebookSettingImageId;
	}

	public void setCommonebookSettingImageId(int commonebookSettingImageId) {
		this.commonebookSettingImageId = commonebookSettingImageId;
	}

	public boolean isBuy() {
		return isBuy;
	}

	public void setIsBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}
	
	
}
