/*
 * Holds the gallery list and the helpers that the other two test classes import. Its test checks
 * each gallery screen: the toolbar title, one grid child per entry of the _photo_index_files
 * array, the gap between the first two tiles, and that each thumbnail shows the decoded asset of
 * that name. Resources are found by the gallery's simple name, and photos by a folder built from
 * it.
 */
package com.prilavan.GlitterNails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryScreenTest {
	static final List<Class<? extends AndromoActivity>> GALLERIES = Arrays.asList( Gallery83146.class, Gallery83147.class, Gallery83148.class,
			Gallery83150.class, Gallery83151.class, Gallery83152.class, Gallery83153.class,
			Gallery83154.class, Gallery83155.class);

	/** The id of a resource that is named after the gallery, such as Gallery83146_photo_files. */
	static int galleryResource(Class<?> gallery, String suffix, String type) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		return res.getIdentifier(gallery.getSimpleName() + suffix, type, "com.prilavan.GlitterNails");
	}

	/** The asset folder of a gallery's photos. */
	static String photoFolder(Class<?> gallery) {
		// substring(7) drops the seven letters of "Gallery", so Gallery83146 gives
		// Gallery83146/gallery_578380_340236_83146/, the same folder PhotoContentActivity builds.
		return gallery.getSimpleName() + "/gallery_578380_340236_" + gallery.getSimpleName().substring(7) + "/";
	}

	/** Runs the main looper until the view's photo has been loaded, five seconds at most. */
	static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
		// 250 rounds of 20 ms give the five seconds. Each round idles the main looper so that a
		// finished load can post its drawable; if time runs out, null is returned and the caller's
		// check fails on it.
		for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (BitmapDrawable) view.getDrawable();
	}

	/** Whether the drawable shows the asset's photo. */
	static boolean showsAsset(BitmapDrawable shown, String path) throws IOException {
		// sameAs compares size, configuration and pixels, so this holds only when the drawable is
		// a full decode of that asset file.
		return shown.getBitmap().sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path)));
	}

	@Test
	public void eachGalleryShowsItsTitleAndOneDecodedThumbnailPerIndexEntry() throws Exception {
		for (Class<? extends AndromoActivity> gallery : GALLERIES) {
			AndromoActivity activity = Robolectric.buildActivity(gallery).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			String[] files = activity.getResources().getStringArray(galleryResource(gallery, "_photo_index_files", "array"));

			Toolbar toolbar = activity.findViewById(R.id.toolbar);
			assertEquals(activity.getString(galleryResource(gallery, "_activity_title", "string")), toolbar.getTitle().toString());
			RecyclerView grid = activity.findViewById(R.id.recycler);
			// One child per file means every tile is laid out at once, so getChildAt(i) below
			// reaches each one.
			assertEquals(gallery.getSimpleName(), files.length, grid.getChildCount());
			float density = activity.getResources().getDisplayMetrics().density;
			// The gap is the second tile's left edge minus the first tile's right edge. With a 4
			// dp SpacingItemDecoration, each side gets round(2 * density), and at density 1 that
			// gives 2 + 2 = 4 px.
			assertEquals(Math.round(4 * density), grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
			for (int i = 0; i < files.length; i++) {
				ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
				assertTrue(gallery.getSimpleName() + " " + files[i], showsAsset(awaitImage(thumbnail), photoFolder(gallery) + files[i]));
			}
		}
	}
}
