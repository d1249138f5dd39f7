/*
 * Payment outcome, sent as a serializable intent extra; findByValue maps 1 and 0 back to
 * constants.
 */
package com.talroro.pay;

/**
 * @desc enum　返回结果
 * 
 */
public enum NPCommonPayResult {
	SUCCESS(1),
	FAIL(0);
	
	private final int index;
	
	private NPCommonPayResult(int index) {
		this.index = index;
	}
	
	public int getValue() {
        return index;
    }
	
	public static NPCommonPayResult findByValue(int value) {
        switch (value) {
            case 1:
                return SUCCESS;
            case 0:
                return FAIL;
        }
        // Any other int, such as 2, yields null.
        return null;
    }
}
