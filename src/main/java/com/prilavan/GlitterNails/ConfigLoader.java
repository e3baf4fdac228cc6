package com.prilavan.GlitterNails;

import android.content.Context;

/**
 * Reads the app's configuration from its resources.
 */
public final class ConfigLoader {
	private ConfigLoader() {
	}

	/**
	 * @return The configuration id of the app, the integer resource config_id.
	 */
	public static int getConfigId(Context context) {
		return context.getResources().getInteger(R.integer.config_id);
	}
}
