package com.prilavan.GlitterNails;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo of the assets off the UI thread, puts it in the loader's cache and shows it in
 * the ImageView while the view's tag still names that photo.
 */
public class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String path;
	private final Resources resources;

	public ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(ImageLoader... loaders) {
		Bitmap bitmap;
		try (InputStream in = resources.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
		loaders[0].cache.put(path, drawable);
		return drawable;
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		// A recycled view waits for another photo by now.
		if (drawable != null && path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
