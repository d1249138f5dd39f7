package com.talroro.api;

import com.talroro.error.NPError;
import com.talroro.error.NPTException;
import com.talroro.reflector.NPOnClientCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Older completion callback, taken by the facades as an NPOnClientCallback of any answer type: onComplete gets the
 * answer as {"result": answer} and a null error, or a null result and the error as an NPTException.
 */
@SuppressWarnings("rawtypes")
public abstract class NPAPICompletionHandle implements NPOnClientCallback {

	public abstract void onComplete(JSONObject result, Exception error);

	@Override
	public void onSuccess(Object result) {
		JSONObject json = new JSONObject();
		try {
			json.put("result", result);
		} catch (JSONException e) {
			onComplete(null, e);
			return;
		}
		onComplete(json, null);
	}

	@Override
	public void onError(NPError error) {
		NPTException exception = new NPTException(error.errorCode);
		exception.errorMessage = error.userTipMessage;
		onComplete(null, exception);
	}
}
