package com.talroro.error;

/**
 * Exception carrying one of the NPNotificationDefinition codes; NPError maps the code to its tip.
 */
public class NPTException extends Exception {

	public String errorCode;
	public String errorMessage;

	public NPTException(String code) {
		super(code);
		this.errorCode = code;
	}
}
