/*
 * Checks each gallery in GalleryScreenTest.GALLERIES. Tapping its second thumbnail must start the
 * gallery's _Content screen with index_position 1. That screen, built from the started intent,
 * must show the gallery's title in its toolbar and the second file of its _photo_files array.
 */
package com.prilavan.GlitterNails;

import static com.prilavan.GlitterNails.GalleryScreenTest.GALLERIES;
import static com.prilavan.GlitterNails.GalleryScreenTest.awaitImage;
import static com.prilavan.GlitterNails.GalleryScreenTest.galleryResource;
import static com.prilavan.GlitterNails.GalleryScreenTest.photoFolder;
import static com.prilavan.GlitterNails.GalleryScreenTest.showsAsset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailScreenTest {
	@Test
	public void aTapOnAThumbnailOpensTheGallerysDetailScreenOnThatPhoto() throws Exception {
		for (Class<? extends AndromoActivity> gallery : GALLERIES) {
			AndromoActivity activity = Robolectric.buildActivity(gallery).setup().get();
			// Idling runs the work posted during setup, so the grid's children exist before
			// getChildAt(1) reads them.
			shadowOf(Looper.getMainLooper()).idle();
			((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();

			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(gallery.getName() + "_Content", started.getComponent().getClassName());
			assertEquals(1, started.getIntExtra("index_position", -1));
			// The detail screen is built from the very intent the gallery started, so its
			// index_position extra reaches PhotoContentActivity.onCreate.
			Activity detail = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
			assertEquals(activity.getString(galleryResource(gallery, "_activity_title", "string")),
					((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
			String photo = activity.getResources().getStringArray(galleryResource(gallery, "_photo_files", "array"))[1];
			// awaitImage is needed because a photo not yet cached is decoded by ImageLoadTask on a
			// pool thread and only set when its result is posted back.
			assertTrue(gallery.getSimpleName(), showsAsset(awaitImage(detail.findViewById(R.id.photo)), photoFolder(gallery) + photo));
		}
	}
}
