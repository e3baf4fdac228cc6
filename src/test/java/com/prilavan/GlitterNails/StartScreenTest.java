/*
 * Checks that the app's launch intent resolves to MainActivity, that its list has one row per
 * class in GALLERIES titled by that gallery's title string, and that tapping each row starts that
 * gallery.
 */
package com.prilavan.GlitterNails;

import static com.prilavan.GlitterNails.GalleryScreenTest.GALLERIES;
import static com.prilavan.GlitterNails.GalleryScreenTest.galleryResource;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	@Test
	public void theLauncherScreenListsTheGalleriesByTitleAndATapOpensOne() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		ListView list = activity.findViewById(R.id.list);
		assertEquals(GALLERIES.size(), list.getAdapter().getCount());
		for (int i = 0; i < GALLERIES.size(); i++) {
			// Row i is matched against the string resource that galleryResource finds for gallery
			// i with the suffix "_activity_title".
			assertEquals(activity.getString(galleryResource(GALLERIES.get(i), "_activity_title", "string")), list.getAdapter().getItem(i));
			shadowOf(list).performItemClick(i);
			// getNextStartedActivity removes the intent it returns, so each round checks only the
			// screen started by its own click.
			assertEquals(GALLERIES.get(i).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
