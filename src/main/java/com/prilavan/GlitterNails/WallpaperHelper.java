package com.prilavan.GlitterNails;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * How the wallpaper is set on this device, decided from {@link Build}.
 */
public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	/**
	 * @return Whether the system's "Set as" chooser (ACTION_ATTACH_DATA) can take a photo, which
	 * it can from Gingerbread on.
	 */
	public static boolean supportsChooser() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * @return Whether the system's wallpaper picker is to be shown when no app takes the "Set as"
	 * chooser. From Nougat on, the device may refuse a wallpaper that an app writes itself.
	 */
	public static boolean hasFallback() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
