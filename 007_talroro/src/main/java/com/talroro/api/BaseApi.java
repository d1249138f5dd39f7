package com.talroro.api;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Holder of the older success-only callback.
 */
public class BaseApi {

	/**
	 * Taken by the facades as an NPOnClientCallback of a Boolean call: onSuccess() runs when the
	 * answer is true; a false answer or an error calls nothing.
	 */
	public static abstract class ISuccess implements NPOnClientCallback<Boolean> {

		public abstract void onSuccess();

		@Override
		public void onSuccess(Boolean result) {
			if (result != null && result.booleanValue()) {
				onSuccess();
			}
		}

		@Override
		public void onError(NPError error) {
		}
	}
}
