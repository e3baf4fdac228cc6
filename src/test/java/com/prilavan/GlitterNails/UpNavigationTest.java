/*
 * For each gallery in GALLERIES, presses Up on the gallery screen and on its detail screen. The
 * gallery must lead to MainActivity and the detail screen back to its gallery. The up helper also
 * requires the Up arrow to be shown, the screen to finish and the new intent to carry
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.prilavan.GlitterNails;

import static com.prilavan.GlitterNails.GalleryScreenTest.GALLERIES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpNavigationTest {
	/** Presses the screen's Up and returns the screen it starts. */
	private static String up(AndromoActivity activity) {
		// Checks that the action bar shows the Up arrow before the home item is clicked.
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of the target screen, closing
		// the screens above it, instead of stacking a new one.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		return started.getComponent().getClassName();
	}

	@Test
	public void upFromAGalleryStartsTheLauncherScreenAndUpFromADetailScreenItsGallery() throws Exception {
		for (Class<? extends AndromoActivity> gallery : GALLERIES) {
			assertEquals(MainActivity.class.getName(), up(Robolectric.buildActivity(gallery).setup().get()));
			// The detail screen class is named from its gallery by appending "_Content".
			Class<? extends AndromoActivity> detail = Class.forName(gallery.getName() + "_Content").asSubclass(AndromoActivity.class);
			// The "index_position" extra of 0 opens the detail screen at the first item.
			Intent open = new Intent().putExtra("index_position", 0);
			assertEquals(gallery.getName(), up(Robolectric.buildActivity(detail, open).setup().get()));
		}
	}
}
