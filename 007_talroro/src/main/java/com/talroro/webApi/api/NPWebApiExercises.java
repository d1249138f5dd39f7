/*
 * Fetches one exercise by id through the shared web API helper and turns the JSON reply into a
 * typed model. The reply string is first read as a JSONObject to get its ET field, which picks one
 * of seven model classes that Gson then fills from the same string. Any parse failure or unknown
 * type reaches the caller's NPAPICallback as an error, with a localized message set on the head;
 * errors from the web call pass through unchanged.
 */
package com.talroro.webApi.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talroro.applications.NPFrameworkApplication;
import com.talroro.talroro_api.R;
import com.talroro.webApi.NPWebApiHelper;
import com.talroro.webApi.base.NPWebApiBaseStore;
import com.talroro.webApi.callback.NPAPICallback;
import com.talroro.webApi.enums.NPWebApiEnums.NPExerciseType;
import com.talroro.webApi.models.model.Exercise.NPChoiceFillBlanksModel;
import com.talroro.webApi.models.model.Exercise.NPChoiceModel;
import com.talroro.webApi.models.model.Exercise.NPComputeModel;
import com.talroro.webApi.models.model.Exercise.NPExerciseModel;
import com.talroro.webApi.models.model.Exercise.NPFillBlankModel;
import com.talroro.webApi.models.model.Exercise.NPJudgmentModel;
import com.talroro.webApi.models.model.Exercise.NPProgramModel;
import com.talroro.webApi.models.model.Exercise.NPSubjectiveModel;
import com.talroro.webapi.NPWebApiCallback;
import com.talroro.webapi.NPWebApiEnum.NPApiActionName;
import com.talroro.webapi.NPWebApiHead;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

public class NPWebApiExercises extends NPWebApiBaseStore
{
	private static NPWebApiExercises _instance = null;
	private NPWebApiExercises()
	{
	}
	
	public static NPWebApiExercises sharedInstance() {
		if (_instance == null)
			_instance = new NPWebApiExercises();
		return _instance;
	}

	/**
	 * Sends a GET to Exercises/Get with the id and no payload, and delivers the model as an
	 * NPExerciseModel subclass.
	 */
	public void get(long exercisesId,final NPAPICallback callback){
		NPWebApiHelper.sharedInstance().webApiInvoken("Exercises/Get", NPApiActionName.APIGET, exercisesId, null, new NPWebApiCallback(){
			
			@Override
			public void onSuccess(NPWebApiHead head, String stringValue) {
				NPExerciseModel result= null;
				try{
					GsonBuilder gsonb = new GsonBuilder();
					 Gson gson = gsonb.create();
					 // This pass only reads ET, while Gson below builds the full model from the
					 // original string.
					 JSONObject jb = new JSONObject(stringValue);
					 if(jb==null)
					 {
						 head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_dataerror);
					 }
					 // the "ET" field selects the concrete exercise model
					 NPExerciseType type =  NPExerciseType.findByValue(jb.getString("ET"));
					if(type==NPExerciseType.Choice)
					result = gson.fromJson(stringValue,NPChoiceModel.class);
					else if(type==NPExerciseType.FillBlank)
					result = gson.fromJson(stringValue,NPFillBlankModel.class);
					else if(type==NPExerciseType.Subjective)
						result = gson.fromJson(stringValue,NPSubjectiveModel.class);
					else if(type==NPExerciseType.Compute)
						result = gson.fromJson(stringValue,NPComputeModel.class);
					else if(type==NPExerciseType.Program)
						result = gson.fromJson(stringValue,NPProgramModel.class);
					else if(type==NPExerciseType.Judgment)
						result = gson.fromJson(stringValue,NPJudgmentModel.class);
					else if(type==NPExerciseType.ChoiceFillBlank)
						result = gson.fromJson(stringValue,NPChoiceFillBlanksModel.class);
					else
					{
						head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_typeerror) ;
						callback.onError(head);
						return;
					}
				}catch(Exception e)
				{
					LogUtils.e(e.getMessage());
					head.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.api_exercise_dataerror);
					callback.onError(head);
					return;
				}
				
				// Reached only after one of the seven branches has assigned result.
				callback.onSuccess(head, result);
			}
			
			@Override
			public void onError(NPWebApiHead head){
				callback.onError(head);
			}
			
		});
	}
}
