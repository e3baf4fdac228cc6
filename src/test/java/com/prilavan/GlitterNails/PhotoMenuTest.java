/*
 * Drives the long-press menu of each gallery's thumbnails. The menu is a two-item dialog. Share
 * goes through FileAssetProvider. Wallpaper is expected to copy the photo into the public Pictures
 * folder "Glitter Nails", register the copy in the media store and offer it to a "Set as" chooser,
 * with the system picker or WallpaperManager used when no app takes that chooser. Each test gets
 * its own LegacyMediaStoreProvider under MediaStore's authority, ShadowDeviceWallpaper records
 * what WallpaperManager receives, and SDK_INT is lowered briefly to reach the path without the
 * picker.
 */
package com.prilavan.GlitterNails;

import static com.prilavan.GlitterNails.GalleryScreenTest.GALLERIES;
import static com.prilavan.GlitterNails.GalleryScreenTest.galleryResource;
import static com.prilavan.GlitterNails.GalleryScreenTest.photoFolder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import mediastore.LegacyMediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * These are the positions of the two items, in the order the dialog lists them.
	 */
	private static final int WALLPAPER = 0;
	private static final int SHARE = 1;

	/**
	 * The device's wallpaper, which keeps the last photo written, or fails to read it while
	 * unreadable is set. Robolectric 4.18.1's own shadow of WallpaperManager needs a class that
	 * SDK 35 lacks.
	 */
	@Implements(WallpaperManager.class)
	public static class ShadowDeviceWallpaper {
		/**
		 * Both fields are static because Robolectric makes the shadow itself, so the test can
		 * reach them only through the class.
		 */
		static byte[] photo;
		static boolean unreadable;

		@Implementation
		protected void setStream(InputStream data) throws IOException {
			// Throwing here makes the app's wallpaper write fail, which the test expects to end in
			// the failed_to_set_wallpaper toast.
			if (unreadable) {
				throw new IOException("unreadable");
			}
			photo = data.readAllBytes();
		}
	}

	/**
	 * The folder where the copies are expected, Glitter Nails under the public Pictures directory;
	 * checkSetAs reads each copy from here.
	 */
	private final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Glitter Nails");
	private LegacyMediaStoreProvider mediaStore;

	@Before
	public void setUp() {
		// The row ids asserted in the copy test, 1 for the first gallery up to 9, rely on this
		// provider being new for that test.
		mediaStore = Robolectric.setupContentProvider(LegacyMediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	private static AndromoActivity open(Class<? extends AndromoActivity> gallery) {
		AndromoActivity activity = Robolectric.buildActivity(gallery).setup().get();
		// Idling lets the grid lay out its thumbnails before a test long-presses one.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Long-presses the thumbnail at the position and picks the menu item. */
	private static void choose(AndromoActivity activity, int position, int item) {
		((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
		// The latest AlertDialog is the menu the long press just opened; idling afterwards runs
		// the work the choice posts.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String photo(Class<?> gallery, int position) {
		String[] files = RuntimeEnvironment.getApplication().getResources().getStringArray(galleryResource(gallery, "_photo_files", "array"));
		return photoFolder(gallery) + files[position];
	}

	private static byte[] asset(String path) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return in.readAllBytes();
		}
	}

	/** The name of the n-th wallpaper copy, counted from 0. */
	private static String wallpaperCopy(int n) {
		// n = 0 gives wallpaper.jpg and n = 3 gives wallpaper3.jpg. The tests expect gallery g, in
		// list order, to write wallpaperCopy(g), because the copies of the earlier galleries
		// already hold the names before it.
		return n == 0 ? "wallpaper.jpg" : "wallpaper" + n + ".jpg";
	}

	/** Runs the gallery's wallpaper item on a device without a fallback for a missing "Set as" app. */
	private static void chooseWallpaperWithoutFallback(AndromoActivity activity, int position) {
		int sdk = Build.VERSION.SDK_INT;
		// At M, which is below N, WallpaperHelper.hasFallback() reports false during the choice.
		// The finally block restores SDK_INT even when the choice throws, so later code sees the
		// real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
		try {
			choose(activity, position, WALLPAPER);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/** Sends the WALLPAPER_CHANGED broadcast twice. */
	private static void wallpaperChanged(AndromoActivity activity) {
		// The test then expects exactly one toast, so a second WALLPAPER_CHANGED must not show
		// another.
		for (int i = 0; i < 2; i++) {
			activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The "Set as" chooser's ATTACH_DATA intent, checked for the copy of the photo. */
	private Intent checkSetAs(Intent started, String fileName, String photo) throws IOException {
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		Intent attach = started.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		File copy = new File(pictures, fileName);
		assertArrayEquals(photo, asset(photo), Files.readAllBytes(copy.toPath()));
		try (Cursor row = mediaStore.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=?", new String[] {copy.getAbsolutePath()}, null)) {
			// moveToFirst fails when no row was registered for the copy, so a file alone does not
			// pass.
			assertTrue(row.moveToFirst());
			assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)), attach.getData());
		}
		return attach;
	}

	@Test
	public void aLongPressShowsTheMenuWithWallpaperAndShare() {
		for (Class<? extends AndromoActivity> gallery : GALLERIES) {
			AndromoActivity activity = open(gallery);
			((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).performLongClick();
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
			assertEquals(2, menu.getListView().getCount());
			assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getItemAtPosition(WALLPAPER).toString());
			assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getListView().getItemAtPosition(SHARE).toString());
		}
	}

	@Test
	public void shareSendsThePhotoThroughTheAppsProvider() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (Class<? extends AndromoActivity> gallery : GALLERIES) {
			AndromoActivity activity = open(gallery);
			choose(activity, 2, SHARE);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + photo(gallery, 2), stream.toString());
			try (InputStream in = resolver.openInputStream(stream)) {
				assertArrayEquals(asset(photo(gallery, 2)), in.readAllBytes());
			}
		}
	}

	@Test
	public void withThePermissionThePhotoIsCopiedRegisteredAndOfferedToSetAs() throws Exception {
		// The permission is granted once, so every gallery takes the direct copy path.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		for (int g = 0; g < GALLERIES.size(); g++) {
			Class<? extends AndromoActivity> gallery = GALLERIES.get(g);
			AndromoActivity activity = open(gallery);
			choose(activity, 1, WALLPAPER);
			Intent attach = checkSetAs(shadowOf(activity).getNextStartedActivity(), wallpaperCopy(g), photo(gallery, 1));
			assertEquals("content://media/external/images/media/" + (g + 1), attach.getData().toString());
		}
		// A copy that the media store knows already keeps its row.
		ContentValues row = new ContentValues();
		// After nine galleries, wallpaper.jpg to wallpaper8.jpg exist, so the next copy is
		// wallpaper9.jpg. Its row is inserted first, and the copy must reuse that URI rather than
		// add a row.
		row.put(MediaStore.Images.Media.DATA, new File(pictures, "wallpaper9.jpg").getAbsolutePath());
		Uri known = mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		AndromoActivity activity = open(GALLERIES.get(0));
		choose(activity, 0, WALLPAPER);
		assertEquals(known, checkSetAs(shadowOf(activity).getNextStartedActivity(), "wallpaper9.jpg", photo(GALLERIES.get(0), 0)).getData());
	}

	@Test
	public void withoutThePermissionItIsRequestedAfterARationaleIfDeniedBeforeAndAGrantResumes() throws Exception {
		for (int g = 0; g < GALLERIES.size(); g++) {
			Class<? extends AndromoActivity> gallery = GALLERIES.get(g);
			AndromoActivity activity = open(gallery);
			// Without the permission and without a rationale due, the choice asks for
			// WRITE_EXTERNAL_STORAGE directly with request code 2.
			choose(activity, 2, WALLPAPER);
			assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
			assertArrayEquals(new String[] {WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
			shadowOf(activity).clearNextStartedActivities();
			// A denial, and then an empty result such as a cancelled request gives, must both
			// start nothing.
			activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
			activity.onRequestPermissionsResult(2, new String[0], new int[0]);
			assertNull(shadowOf(activity).getNextStartedActivity());
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
			// Only a granted result, with the permission now held, resumes the pending copy of the
			// third photo.
			activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
			checkSetAs(shadowOf(activity).getNextStartedActivity(), wallpaperCopy(g), photo(gallery, 2));
			// Revoking the permission lets the second half, and the next gallery, start without
			// it.
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);

			activity = open(gallery);
			// With a rationale due, the choice must first show the file_save_permission_request
			// dialog and request nothing yet.
			shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
			// Negative comes first: the null check in the next round proves that it dismissed
			// without a request, and the positive button then makes the request with code 2.
			for (int button : new int[] {Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE}) {
				choose(activity, 0, WALLPAPER);
				android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals(activity.getString(R.string.file_save_permission_request),
						((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
				assertNull(shadowOf(activity).getLastRequestedPermission());
				rationale.getButton(button).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
			// The flag is cleared so that the next gallery's first choice sees no rationale.
			shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
		}
	}

	@Test
	@Config(shadows = ShadowDeviceWallpaper.class)
	public void whenNoAppTakesSetAsTheSystemPickerOrElseTheWallpaperManagerIsUsed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// checkActivities(true) makes a startActivity that no registered activity resolves fail,
		// which is how no app taking "Set as" is produced. The picker is registered with the
		// DEFAULT category that implicit starts need.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName picker = new ComponentName("com.android.wallpaperpicker", "com.android.wallpaperpicker.WallpaperPickerActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
		IntentFilter pickerFilter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		pickerFilter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, pickerFilter);
		for (Class<? extends AndromoActivity> gallery : GALLERIES) {
			AndromoActivity activity = open(gallery);
			choose(activity, 0, WALLPAPER);
			// At the configured SDK level, hasFallback() is true, so the system picker must be
			// started.
			assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());

			ShadowToast.reset();
			ShadowDeviceWallpaper.unreadable = false;
			chooseWallpaperWithoutFallback(activity, 1);
			assertNull(shadowOf(activity).getNextStartedActivity());
			// Without the picker, nothing is started, and the exact bytes of the second photo must
			// reach WallpaperManager.setStream.
			assertArrayEquals(gallery.getSimpleName(), asset(photo(gallery, 1)), ShadowDeviceWallpaper.photo);
			wallpaperChanged(activity);
			assertEquals(1, ShadowToast.shownToastCount());
			assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

			ShadowToast.reset();
			ShadowDeviceWallpaper.unreadable = true;
			// setStream now throws, so the same two broadcasts must still give one toast, this
			// time with the failure text.
			chooseWallpaperWithoutFallback(activity, 2);
			wallpaperChanged(activity);
			assertEquals(1, ShadowToast.shownToastCount());
			assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
		}
	}
}
