package com.talroro.api;

import com.talroro.error.NPError;

/**
 * What a JNOpenAPIListener gets: the call's answer, or its error (null on success).
 */
public class JNOpenAPIResult {

	public Object result;
	public NPError error;

	public JNOpenAPIResult(Object result, NPError error) {
		this.result = result;
		this.error = error;
	}
}
