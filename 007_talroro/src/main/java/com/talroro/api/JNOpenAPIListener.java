package com.talroro.api;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Older listener of one call's outcome. It is an NPOnClientCallback of any answer type, so the
 * facades take it; both outcomes reach onOpenAPIResult.
 */
@SuppressWarnings("rawtypes")
public interface JNOpenAPIListener extends NPOnClientCallback {

	void onOpenAPIResult(JNOpenAPIResult inResult);

	@Override
	default void onSuccess(Object result) {
		onOpenAPIResult(new JNOpenAPIResult(result, null));
	}

	@Override
	default void onError(NPError error) {
		onOpenAPIResult(new JNOpenAPIResult(null, error));
	}
}
