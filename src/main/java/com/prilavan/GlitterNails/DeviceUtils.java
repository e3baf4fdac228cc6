package com.prilavan.GlitterNails;

import android.os.Build;

/**
 * What this device allows, decided from {@link Build}.
 */
public final class DeviceUtils {
	private DeviceUtils() {
	}

	/**
	 * @return Whether the wallpaper cannot be set from an app on this device: Amazon's Fire
	 * devices show only their own launcher's backgrounds.
	 */
	public static boolean isWallpaperRestricted() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
