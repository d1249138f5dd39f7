package cn.telnoren.courseteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.telnoren.courseteacher.common.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start program (README): the stand-in server in this process, then the app's launcher under
 * Robolectric pointed at it; it saves a PNG of the screen shown (target/start-screen.png, or
 * under -Dbuild.dir) and prints its visible texts. Not a test of the suite (its name leaves it out); run it with
 * mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server on http://" + StandInApplication.server.host());
		Activity shown = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Not the first use: the launcher has gone on to the login screen.
		Intent next = shadowOf(shown).getNextStartedActivity();
		if (shown.isFinishing() && next != null) {
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
					next).setup().get();
		}
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View decor = shown.getWindow().getDecorView();
		int width = shown.getResources().getDisplayMetrics().widthPixels;
		int height = shown.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("build.dir", "target"), "start-screen.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + shown.getClass().getName() + " (" + png + ")");
		System.out.println("visible texts: " + TeachTestSupport.texts(decor));
		// the server stays up for the other tests of this sandbox
	}
}
