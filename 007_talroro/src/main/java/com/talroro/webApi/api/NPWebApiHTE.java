/*
 * Wraps three HTE endpoints of the shared web API helper, and each one forwards its outcome to the
 * caller's NPAPICallback. The two create calls POST a DTO and expect the reply body to be a bare
 * number, which is parsed with Long.parseLong and delivered as a boxed Long. info GETs by id and
 * maps the JSON reply onto NPHTEModel with Gson. A parse failure in any call becomes an error
 * carrying the data-error string on the head, and errors from the web call pass straight through.
 */
package com.talroro.webApi.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talroro.applications.NPFrameworkApplication;
import com.talroro.talroro_api.R;
import com.talroro.webApi.NPWebApiHelper;
import com.talroro.webApi.base.NPWebApiBaseStore;
import com.talroro.webApi.callback.NPAPICallback;
import com.talroro.webApi.models.dto.HTE.NPCreateFullHTEDTO;
import com.talroro.webApi.models.dto.HTE.NPCreateHTEForPaperDTO;
import com.talroro.webApi.models.model.Exercise.NPHTEModel;
import com.talroro.webapi.NPWebApiCallback;
import com.talroro.webapi.NPWebApiEnum.NPApiActionName;
import com.talroro.webapi.NPWebApiHead;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

public class NPWebApiHTE extends NPWebApiBaseStore
{
	private static NPWebApiHTE _instance = null;
	private NPWebApiHTE()
	{
	}
	
	public static NPWebApiHTE sharedInstance() {
		if (_instance == null)
			_instance = new NPWebApiHTE();
		return _instance;
	}

	public void createFullHTE(NPCreateFullHTEDTO dto,final NPAPICallback callback){
		// The id argument is 0L here, and the request content is the DTO.
		NPWebApiHelper.sharedInstance().webApiInvoken("HTE/CreateFullHTE", NPApiActionName.APIPOST, 0L, dto, new NPWebApiCallback(){
			
			@Override
			public void onSuccess(NPWebApiHead head, String stringValue) {
				long result;
				try{
					// A reply of 1052 yields 1052L. A quoted "1052", an empty body or a decimal
					// throws NumberFormatException and takes the error path.
					result = Long.parseLong(stringValue);
				}catch(Exception e)
				{
					LogUtils.e(e.getMessage());
					head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_dataerror);
					callback.onError(head);
					return;
				}
				
				// The long is autoboxed to Long to fit the Object parameter of onSuccess.
				callback.onSuccess(head, result);
			}
			
			@Override
			public void onError(NPWebApiHead head){
				callback.onError(head);
			}
			
		});
	}
	
	/**
	 * Sends a GET to HTE/Info with the id and no payload.
	 */
	public void info(long hteId,final NPAPICallback callback){
		NPWebApiHelper.sharedInstance().webApiInvoken("HTE/Info", NPApiActionName.APIGET, hteId, null, new NPWebApiCallback(){
			
			@Override
			public void onSuccess(NPWebApiHead head, String stringValue) {
				NPHTEModel result= null;
				try{
					GsonBuilder gsonb = new GsonBuilder();
					 Gson gson = gsonb.create();
					 JSONObject jb = new JSONObject(stringValue);
					 if(jb==null)
					 {
						 head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_dataerror);
					 }
					 
					// The JSONObject step above throws unless the string is a JSON object. Gson
					// then fills the NPHTEModel fields whose names match the reply's keys.
					result = gson.fromJson(stringValue,NPHTEModel.class);
				}catch(Exception e)
				{
					LogUtils.e(e.getMessage());
					head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_dataerror);
					callback.onError(head);
					return;
				}
				
				callback.onSuccess(head, result);
			}
			
			@Override
			public void onError(NPWebApiHead head){
				callback.onError(head);
			}
			
		});
	}
	
	
	/**
	 * Same flow as createFullHTE, but it posts its own DTO type to HTE/CreateHTEForPaper, and the
	 * reply must also be a plain number.
	 */
	public void createHTEForPaper(NPCreateHTEForPaperDTO dto,final NPAPICallback callback){
		NPWebApiHelper.sharedInstance().webApiInvoken("HTE/CreateHTEForPaper", NPApiActionName.APIPOST, 0L, dto, new NPWebApiCallback(){
			
			@Override
			public void onSuccess(NPWebApiHead head, String stringValue) {
				long result;
				try{
					result = Long.parseLong(stringValue);
				}catch(Exception e)
				{
					LogUtils.e(e.getMessage());
					head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_dataerror);
					callback.onError(head);
					return;
				}
				
				callback.onSuccess(head, result);
			}
			
			@Override
			public void onError(NPWebApiHead head){
				callback.onError(head);
			}
			
		});
	}
	
}
