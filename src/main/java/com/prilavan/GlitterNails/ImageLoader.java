package com.prilavan.GlitterNails;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Loads the photos of the app's assets off the UI thread and keeps them in a memory cache. There
 * is one per process.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	/**
	 * The drawables by asset path, sized in kilobytes to an eighth of the memory.
	 */
	final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount() / 1024;
		}
	};

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * @param path The asset path of the photo.
	 * @param task The task that loads the photo when it is not in the cache.
	 * @return The cached drawable; null when the task has been started instead.
	 */
	public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
		return drawable;
	}
}
