/*
 * Launches MainActivity from a MAIN intent against a StubServer and follows whichever activity it
 * starts next. When it starts one, that activity is built with the same intent, laid out at 480 by
 * 800 pixels and drawn into a bitmap. NATIVE graphics mode is what gives that bitmap real pixels.
 */
package com.renlelix.momento;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import stubserver.StubServer;

/**
 * The start: runs the app in Robolectric against the stand-in server, launches MainActivity as Android does and
 * prints the screen its routing reaches (a PNG of it goes to target/start-screen.png).
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		server.pointApiUrls();
		System.out.println("Stand-in server at " + server.base());
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		// Waits up to ten seconds for MainActivity to start another screen; on a timeout, next is
		// simply null.
		TestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The peek inside the wait leaves the intent queued, so this get still takes it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			System.out.println("MainActivity stayed on its sign-in / sign-up links");
		} else {
			// Loads the class the intent names, so Robolectric can build it with that same intent.
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("MainActivity routed to " + screen.getSimpleName());
			Activity activity = Robolectric.buildActivity(screen, next).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			// Views have to be measured and laid out before draw, and EXACTLY specs force the
			// decor view to the bitmap's 480 by 800.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			root.draw(new Canvas(shot));
			// Throws if the target folder does not exist.
			FileOutputStream out = new FileOutputStream("target/start-screen.png");
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println(screen.getSimpleName() + " drawn to target/start-screen.png");
		}
		server.stop();
	}
}
