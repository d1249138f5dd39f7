/*
 * Singleton helper that gives the base class its request URL and user token. The URL is the
 * configured HTTP head followed by the web API host, and the token is an ssotoken= pair built from
 * the current session.
 */
package com.talroro.webApi;

import com.talroro.config.NPServiceConfig;
import com.talroro.session.NPSessionStore;
import com.talroro.webapi.NPWebApiBaseHelper;

public class NPWebApiHelper  extends NPWebApiBaseHelper
{
	private static NPWebApiHelper _instance = null;
	private NPWebApiHelper()
	{
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static NPWebApiHelper sharedInstance() {
		if (_instance == null)
			_instance = new NPWebApiHelper();
		return _instance;
	}

	@Override
	protected String getUrl() {
		return NPServiceConfig.getHttpHead()+NPServiceConfig.getWebApiHost();
	}

	@Override
	protected String getUserToken() {
		StringBuffer token = new StringBuffer();
		token.append("ssotoken");
		token.append("=");
		// With no session token, a fixed fallback value follows ssotoken=, so the result never has
		// an empty value part.
		if(NPSessionStore.sharedSession().getToken() != null)
		token.append(NPSessionStore.sharedSession().getToken());
		else
			token.append("Jiyuan");
		return token.toString();
	}
	
	
}
