/*
 * Turns an exception into one error record holding a code, a raw message, an app-side message, a
 * server message and a tip to show the user. The constructor picks a branch by exception type.
 * DbException and unrecognised exceptions get the generic resource text, and NPTException keeps
 * its own code and maps known network codes to fixed tips. For InvocationTargetException, the
 * wrapped exception is read by reflection or falls back to Thrift or generic text. Resource
 * strings come through NPFrameworkApplication.getInstance(), so the application must already be
 * created. The static helpers join tips into display text.
 */
package com.talroro.error;

import com.talroro.applications.NPFrameworkApplication;
import com.talroro.definition.NPNotificationDefinition;
import com.talroro.talroro_framework.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

public class NPError extends Object{

	/*
	错误码
	 */
	public String errorCode;
	/*
	错误内容
	 */
	public String errorMessage;
	/*
	APP异常信息
	 */
	public String appErrorMessage;
	/*
	用户提示信息
	 */
	public String userTipMessage;
	/*
	服务器异常信息
	 */
	public String serverErrorMessage;

	/**
	 * Leaves every field null and is visible only inside this package.
	 */
	NPError() {
	}

	public NPError(Exception error)
	{
		// String.valueOf turns a null argument into "null", so this logging runs before the null
		// check without failing.
		LogUtils.e(String.valueOf(error));
		if (error == null)
		{
			this.errorCode = NPNotificationDefinition.Defind_UnknownError;
			this.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
			this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
		}
		else if(error instanceof DbException){
			this.errorCode = NPNotificationDefinition.Defind_UnknownError;
			this.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
			this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
		}
		else if (error instanceof NPTException)
		{
			// NPTException carries its own code and message, which are copied unchanged; only the
			// user tip is derived.
			NPTException npTException = (NPTException) error;
			this.errorCode = npTException.errorCode;
			this.errorMessage = npTException.errorMessage;
			// Network, token and timeout codes get fixed resource tips. Any other code shows the
			// exception's own message, or the generic text when that message is null or empty.
			if(NPNotificationDefinition.Defind_NoNetworkConnection.equals(this.errorCode)){
				this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_nonetwork_message);
			}
			else if(NPNotificationDefinition.Defind_DomainVerifyTokenError.equals(this.errorCode))
			{
				this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_nologin_message);
			}
			else if(NPNotificationDefinition.Defind_TimeoutError.equals(this.errorCode)){
				this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_networktimeout_message);
			}else{
				if(errorMessage!=null&&errorMessage.length()>0){
					this.userTipMessage = errorMessage;
				}
				else{
					this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
				}
			}
		}
		else if(error instanceof InvocationTargetException)
		{
			boolean parseSuccess = false;
			InvocationTargetException invokerError = (InvocationTargetException)error;
			// The wrapped exception supplies appErrorMessage here, and its class name picks the
			// parsing path below.
			Exception targetException = (Exception) invokerError.getTargetException();
			this.appErrorMessage = targetException.toString();

			String className = targetException.getClass().getName();
			// Matching is by class name, case-insensitive, and reading is by reflection, so no
			// compile-time reference to that type is needed.
			if (className.equalsIgnoreCase("com.newport.service.error.NPException"))
			{
				// getDeclaredFields sees only fields declared on that exact class, so fields
				// inherited from a superclass are not read.
				Field[] targetFields = targetException.getClass().getDeclaredFields();
				try
				{
					for (int i = 0; i < targetFields.length; i++)
					{
						String targetPropertyName = targetFields[i].getName();
						// Only these three field names are copied; every other declared field is
						// ignored.
						if ((targetPropertyName.equals("errorCode")) || (targetPropertyName.equals("errorMessage")) || (targetPropertyName.equals("systemErrorMessage")))
						{
							// Builds bean accessor names, for example "errorCode" becomes
							// "getErrorCode" and "setErrorCode".
							String targetGetMethodName = "get" + targetPropertyName.substring(0, 1).toUpperCase() + targetPropertyName.substring(1);
							String targetSetMethodName = "set" + targetPropertyName.substring(0, 1).toUpperCase() +  targetPropertyName.substring(1);

							// Only fields whose generic type prints as "class java.lang.String"
							// are read; fields of any other type are skipped and do not count as
							// parsed.
							String targetReturnType = targetFields[i].getGenericType().toString();
							if (targetReturnType.equals("class java.lang.String"))
							{
								String property = (String)targetException.getClass().getMethod(targetGetMethodName).invoke(targetException);
								// A null value is replaced by the generic resource text and
								// written back to the exception through its setter, so the source
								// exception is changed as well.
								if(property == null)
								{
									property = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
									targetException.getClass().getMethod(targetSetMethodName,  String.class).invoke(targetException, property);
								}
								if (targetFields[i].getName().equals("errorCode"))
								{
									this.errorCode = property;
								}
								else if (targetFields[i].getName().equals("errorMessage"))
								{
									this.errorMessage = property;//error message
									this.userTipMessage = property;
								}
								else if (targetFields[i].getName().equals("systemErrorMessage"))
								{
									this.serverErrorMessage = property;
								}

								// One String field read is enough to mark parsing a success, even
								// if the other two were never found.
								parseSuccess = true;

							}
						}
					}
				}
				catch (Exception error2)
				{
					// Any reflection failure, such as a missing getter, ends the loop; fields
					// copied before the failure keep their values.
					LogUtils.e(error2.toString());
				}
			}else if (className.equalsIgnoreCase("com.lidroid.xutils.exception.DbException"))
			{
				// Uses the cause's message when there is a cause; otherwise appErrorMessage keeps
				// the wrapped exception's toString from above.
				this.appErrorMessage = targetException.getCause() != null ? targetException.getCause().getMessage() : this.appErrorMessage;
				parseSuccess = true;
			}

			// With no tip yet, the fallback order is appErrorMessage, errorMessage,
			// serverErrorMessage, then the generic text. A non-null but empty value can still be
			// chosen.
			if(this.userTipMessage==null||this.userTipMessage.length()==0){
				if(this.appErrorMessage != null){
					this.userTipMessage=this.appErrorMessage;
				}else if(this.errorMessage != null){
					this.userTipMessage=this.errorMessage;
				}else if(this.serverErrorMessage != null){
					this.userTipMessage=this.serverErrorMessage;
				}else{
					this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
				}
			}
			// These two checks retry errorMessage and then appErrorMessage when the pick above was
			// empty, which can still leave the tip empty or null.
			if(this.userTipMessage==null||this.userTipMessage.length()==0){
				this.userTipMessage=this.errorMessage;
			}
			if(this.userTipMessage==null||this.userTipMessage.length()==0){
				this.userTipMessage=this.appErrorMessage;
			}
			// When neither known class matched, or no field was read, every field is overwritten
			// with generic values.
			if(!parseSuccess)
			{
				//thrift error
				if(((InvocationTargetException)error).getTargetException() instanceof TException || ((InvocationTargetException)error).getTargetException() instanceof TTransportException)
				{
					// For Thrift failures, errorMessage keeps the wrapper's text and
					// appErrorMessage keeps the Thrift exception's text.
					TException thriftException = (TException)((InvocationTargetException)error).getTargetException();
					this.errorCode = NPNotificationDefinition.Defind_UnknownError;
					this.errorMessage = error.toString();
					this.appErrorMessage = thriftException.toString();
					this.userTipMessage =NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
				}else{
					// Any other wrapped failure gets the generic text as both message and tip,
					// with the wrapper's text kept in appErrorMessage.
					this.errorCode = NPNotificationDefinition.Defind_UnknownError;
					this.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
					this.appErrorMessage = error.toString();
					this.userTipMessage =this.errorMessage;
				}
			}
		}
		else{
			// Every other exception type ends here. appErrorMessage comes from getMessage and may
			// be null.
			this.errorCode = NPNotificationDefinition.Defind_UnknownError;
			this.errorMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
			this.appErrorMessage = error.getMessage();
			this.userTipMessage = NPFrameworkApplication.getInstance().getString(R.string.framework_getdata_errormessage);
		}
	}

	/** The errors' tips, one a line, or the fallback when there are none. */
	public static String getErrorMsg(List<NPError> errors, String fallback) {
		// Skips null entries and null or empty tips and joins the rest with newlines; for example,
		// tips "A", null, "B" give "A\nB". A null list, or one with no usable tip, returns the
		// fallback.
		StringBuilder text = new StringBuilder();
		for (int i = 0; errors != null && i < errors.size(); i++) {
			if (errors.get(i) != null && errors.get(i).userTipMessage != null && errors.get(i).userTipMessage.length() > 0)
				text.append(text.length() > 0 ? "\n" : "").append(errors.get(i).userTipMessage);
		}
		return text.length() > 0 ? text.toString() : fallback;
	}

	/** The message, or the fallback when it is empty. */
	public static String getErrorMsg(String msg, String fallback) {
		// Both null and "" return the fallback.
		return msg != null && msg.length() > 0 ? msg : fallback;
	}

	@Override
	public String toString() {
		// appErrorMessage is not included in this text.
		return  "errorCode:" + this.errorCode + " errorMessage" +  this.errorMessage + "  userTipMessage" + this.userTipMessage + "  serverErrorMessage" + this.serverErrorMessage;
	}
}
