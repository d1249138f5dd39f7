package cn.telnoren.courseteacher;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import standin.server.ServerState;
import standin.server.StandInServer;

/**
 * The app as the start tests and the start program run it: before the app's own start-up reads
 * the hosts setting ("common.domain"), the stand-in server starts in this process (port 0,
 * stubs/data/seed.json) and the setting is pointed at it.
 */
public class StandInApplication extends CourseTeacherApplication {

	public static StandInServer server;

	@Override
	public void onCreate() {
		try {
			server = testsupport.StandIn.server();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		String host = server.host();
		getSharedPreferences("common.domain", Context.MODE_PRIVATE).edit().putString("httpType", "http")
				.putString("apiHost", host).putString("cmsHost", host).putString("courseWareHost", host)
				.putString("webApiHost", host).commit();
		super.onCreate();
	}
}
