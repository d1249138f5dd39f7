package com.talroro.reflector;

import com.talroro.error.NPError;

/**
 * Result callback of the facades: NPAsyncReflector calls onSuccess with the store method's answer,
 * or onError with the mapped error, on the main thread.
 */
public interface NPOnClientCallback<T> {

	void onSuccess(T result);

	void onError(NPError error);
}
