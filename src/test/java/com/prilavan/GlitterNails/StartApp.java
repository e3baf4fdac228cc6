/*
 * Finds the screen class, either from -Dscreen or from the launch intent's component, and loads it
 * by name inside the app's package. Robolectric builds and sets it up, and the main looper is
 * drained in a timed loop so posted work has run. The decor view is then drawn into a bitmap and
 * saved. printTexts walks the same view tree to list the texts that are shown.
 */
package com.prilavan.GlitterNails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: opens the screen named by -Dscreen (the
 * launcher screen when none is named), writes a PNG of it to target/screen-NAME.png and prints
 * its texts. Not part of the test run: README names its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "");
		if (screen.isEmpty()) {
			Application app = RuntimeEnvironment.getApplication();
			// getShortClassName gives a name relative to the package, such as ".MainActivity", so
			// substring(1) drops the dot to leave "MainActivity".
			screen = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getShortClassName().substring(1);
		}
		Class<? extends Activity> type = Class.forName("com.prilavan.GlitterNails." + screen).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// 50 rounds of idling with a 20 ms sleep give queued and delayed main-thread work about
		// one second of real time before the picture is taken.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view: 360dp by 640dp at xxhdpi (3x) is about 1080
		// by 1920 pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screen-" + screen + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + screen + ", picture in " + file.getAbsolutePath() + ", texts:");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// isShown is false if this view or any ancestor is not visible, so hidden texts are
		// skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Children are visited depth first in child-index order, so texts print in that order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
