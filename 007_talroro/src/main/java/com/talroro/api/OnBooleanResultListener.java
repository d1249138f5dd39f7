package com.talroro.api;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Older callback of a Boolean call, taken by the facades as an NPOnClientCallback: onResult gets
 * the answer with no errors, or false with the one error.
 */
public abstract class OnBooleanResultListener implements NPOnClientCallback<Boolean> {

	public abstract void onResult(boolean success, List<NPError> errors);

	@Override
	public void onSuccess(Boolean result) {
		onResult(result != null && result.booleanValue(), null);
	}

	@Override
	public void onError(NPError error) {
		List<NPError> errors = new ArrayList<NPError>();
		errors.add(error);
		onResult(false, errors);
	}
}
