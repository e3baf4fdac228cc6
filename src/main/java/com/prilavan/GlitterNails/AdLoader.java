package com.prilavan.GlitterNails;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * A stand-in for the ad network: it contacts nothing and leaves the ad slot empty.
 */
public final class AdLoader {
	private AdLoader() {
	}

	public static void loadAd(Activity activity, LinearLayout adLayout) {
	}
}
