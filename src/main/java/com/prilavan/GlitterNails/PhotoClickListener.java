package com.prilavan.GlitterNails;

/**
 * Told when a photo of a gallery is tapped.
 */
public interface PhotoClickListener {
	/**
	 * Opens the detail screen of a photo.
	 *
	 * @param photoIndex The index of the photo in its gallery.
	 */
	void openPhotoDetail(int photoIndex);
}
