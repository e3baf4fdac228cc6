package com.prilavan.GlitterNails;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The detail screen of a gallery: it shows the full-size photo at the extra "index_position",
 * under the gallery's title, with Up back to the gallery.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();
	private final String gallery;

	/**
	 * @param gallery The gallery's class name, such as Gallery83146.
	 */
	protected PhotoContentActivity(String gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(galleryResource("_activity_title", "string"));
		String[] photoFiles = getResources().getStringArray(galleryResource("_photo_files", "array"));
		String path = gallery + "/gallery_578380_340236_" + gallery.substring("Gallery".length()) + "/"
				+ photoFiles[getIntent().getIntExtra("index_position", 0)];
		ImageView photo = findViewById(R.id.photo);
		photo.setTag(path);
		BitmapDrawable cachedImage = ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadTask(photo, path));
		if (cachedImage != null) {
			photo.setImageDrawable(cachedImage);
			photo.setTag(null);
		}
	}

	/** The id of the gallery's resource, such as Gallery83146_photo_files. */
	private int galleryResource(String suffix, String type) {
		return getResources().getIdentifier(gallery + suffix, type, getPackageName());
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(galleryResource("_activity_title", "string"));
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Content";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return themeChecker.hasTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { "com.prilavan.GlitterNails." + gallery };
	}
}
