/*
 * Result contract for the API stores: a parsed result as Object on success, or only the head on
 * error.
 */
package com.talroro.webApi.callback;

import com.talroro.webapi.NPWebApiHead;

public abstract class NPAPICallback
{

	public abstract void onSuccess(NPWebApiHead apiHead,Object object);
	
	public abstract void onError(NPWebApiHead apiHead);
}
