/*
 * Shows a gallery of photos bundled as app assets in a grid (or a list), opens a detail screen
 * when a thumbnail is tapped, and offers a long-press menu to set a photo as wallpaper or share
 * it. The adapter reads file names from a string array and loads each thumbnail from an asset
 * path. The wallpaper path runs from onContextItemSelected through a storage-permission check to
 * setAsWallpaper. setAsWallpaper either sets the asset directly or exports it to public Pictures,
 * resolves a MediaStore URI and opens an "attach data" chooser. A broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, shows a success toast only while a direct set is
 * pending.
 */
package com.prilavan.GlitterNails;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery83154 extends AndromoActivity implements PhotoClickListener {
	/**
	 * Computed once when the class loads. Because it is static, the static ThumbnailHolder reads
	 * it to decide which context menu entries exist.
	 */
	private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
	private static boolean shareEnabled = true;

	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on IOException or by
	 * the receiver, so the success toast appears only for changes this screen started.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Holds the request code (2) that the rationale dialog's listener passes to
	 * requestPermissions, so the result reaches the case 2 branch of onRequestPermissionsResult.
	 */
	int pendingRequestCode;
	/**
	 * Keeps the chosen photo position across the asynchronous permission request, so
	 * onRequestPermissionsResult can resume with the same photo.
	 */
	private int pendingItemId;

	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

	int galleryId = -1;

	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;
	private int thumbnailSize = 0;
	private int spanCount = 0;
	// 0 = linear list, 1 = grid
	private int layoutMode = 1;

	protected RecyclerView.LayoutManager layoutManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		if (galleryId == -1) {
			galleryId = ConfigLoader.getConfigId(this);
		}
		setToolbarTitle(R.string.Gallery83154_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Targets three thumbnails across the shorter dimension, then rounds the column count
			// up and shrinks the cell so whole columns fill the width. For example, 1000x1920
			// gives min(333, 640)=333, then 1000/333=3, raised to 4 because 3 < 3.003, and a cell
			// of 1000/4=250. A 1080-pixel width divides evenly: 360, 3 columns, 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			if (spanCount < (double)display.getWidth() / thumbnailSize) spanCount++;
			thumbnailSize = display.getWidth() / spanCount;

			// Activate fixed size optimization
			recyclerView.setHasFixedSize(true);

			// Setup layout manager
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(photoAdapter);
		}
		// The ad is requested here and again in onDelayedAdLoad, both into the same container.
		final LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private int selectedIndex = -1;

	/**
	 * Static, so it holds no reference to the activity beyond the context and listener passed in.
	 * The item count is the length of the index file array.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;

		Resources resources;
		String[] fileNames;
        /**
         * Positions in this array must line up with the same positions in
         * Gallery83154_photo_files. Context menu item ids carry the adapter position, and
         * getAssetPath resolves that position against the other array.
         */
        int fileListResId = R.array.Gallery83154_photo_index_files;

        private final LayoutInflater inflater;
		private int thumbnailSize;
		private PhotoClickListener listener;

		public PhotoAdapter(final Context context, int thumbnailSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			this.fileNames = resources.getStringArray(fileListResId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			return fileNames.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v, thumbnailSize, listener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				// Uses the same asset folder prefix as getAssetPath, so a thumbnail and its
				// exported or shared file come from the same directory.
				final String assetUrl = "Gallery83154/gallery_578380_340236_83154/" + fileNames[position];
				final ImageLoadTask loadTask = new ImageLoadTask(thumbnailHolder.thumbnail, assetUrl);
				// The tag holds the asset path while the load is outstanding. It is cleared only
				// when the loader returns a drawable immediately, so an unfinished load leaves the
				// tag set.
				thumbnailHolder.thumbnail.setTag(assetUrl);
				final BitmapDrawable drawable = imageLoader.loadDrawable(assetUrl, loadTask);
				if (drawable != null) {
					thumbnailHolder.thumbnail.setImageDrawable(drawable);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		/**
		 * Registers a context menu listener only when at least one action is enabled, so a long
		 * press shows no menu when both are off.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
			public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell of the computed size, so every column is the same width
					// as the grid span.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder
					// has no valid position, and that value is passed on unchanged.
					final int position = getAdapterPosition();
					clickListener.openPhotoDetail(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The adapter position becomes the menu item id. Group 1 means wallpaper and
					// group 3 means share, matching the cases in onContextItemSelected, which also
					// ignores an id of -1.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	public final void openPhotoDetail(int position) {
		try {
			// The detail activity is found by name at run time. If the class is missing, the tap
			// does nothing. CLEAR_TOP reuses an existing instance in the task, and index_position
			// tells it which photo to show.
			final Intent intent = new Intent(this, Class.forName("com.prilavan.GlitterNails.Gallery83154_Content"));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException ignored) {}
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery83154_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean isParentReachable() {
		// The up/parent navigation is offered only when the "material" theme is in use.
		return themeChecker.hasTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Inner class, so it reads and resets the activity's wallpaperPending flag directly.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private Uri exportPhoto(int index, boolean forWallpaper) {
		final String assetUrl = getAssetPath(index);
		if (assetUrl != "") {
			final Uri assetUri = Uri.parse(assetUrl);
			if (assetUri == null) return null;
			final String fileName = assetUri.getLastPathSegment();
			String fileNameNoExt = fileName;
			// The extension runs from the last dot, so "nails/pink.jpg" gives ".jpg". For a
			// wallpaper export, only the base name is swapped for "wallpaper".
			String fileExt = fileName.substring(fileName.lastIndexOf("."));
			if (forWallpaper) {
				if (fileName == null || "".equals(fileName)) {
					fileNameNoExt = "wallpaper";
					fileExt = ".jpg";
				} else {
					fileExt = fileName.substring(fileName.lastIndexOf("."));
					fileNameNoExt = "wallpaper";
				}
			} else {
				if (fileName == null || "".equals(fileName)) {
					fileNameNoExt = "image";
					fileExt = ".jpg";
				}
			}
			final File exportRoot;
			// getExternalStoragePublicDirectory first appeared in API 8, so older releases build
			// the same path by hand.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				exportRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Glitter Nails");
			} else {
				exportRoot = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
			}
			if (!exportRoot.exists()) {
				exportRoot.mkdirs();
			}
			String exportFileUrl = exportRoot.getAbsolutePath();
			if (exportFileUrl != null) {
				// Picks a name that does not yet exist in the folder, so repeated exports never
				// overwrite earlier copies.
				exportFileUrl = uniqueFileUrl(exportFileUrl, fileNameNoExt, fileExt);
			}
			final Uri exportFileUri = exportFileUrl != null ? Uri.parse(exportFileUrl) : null;
			final File exportFile = exportFileUri != null ? new File(exportFileUri.getPath()) : null;
			if (exportFile != null) {
				try {
					// AssetManager.openFd works only for assets stored uncompressed in the
					// package. Otherwise it throws, and the method returns null.
					copyAssetToFile(getResources().getAssets().openFd(assetUrl), exportFile);
					// Asks the media scanner to index the new file. The scan runs asynchronously,
					// which is why setAsWallpaper also inserts a MediaStore row when its query
					// finds none.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportFileUri));
					return exportFileUri;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			return exportFileUri;
		}
		return null;
	}

	private static String uniqueFileUrl(final String path, final String nameMain, final String nameExt) {
		String name = nameMain + nameExt;
		File exportFile = new File(path, name);
		int suffix = 0;
		while (exportFile.exists()) {
			name = nameMain + (++suffix) + nameExt;
			exportFile = new File(path, name);
		}
		return "file://" + path + File.separator + name;
	}

	/**
	 * Streams the asset in 8 KB chunks, closes both streams in finally, and rethrows any
	 * IOException to the caller after logging it.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File saveFile) throws IOException {
		final int BUFFER_SIZE = 8192;
		InputStream in = null;
		OutputStream out = null;
		try {
			final byte[] buffer = new byte[BUFFER_SIZE];
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(saveFile));
			for (int read; (read = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside the array. An empty entry yields
	 * the literal "", and callers compare with that same literal by reference, so the empty case
	 * must keep returning it.
	 */
	private String getAssetPath(int index) {
		String[] files = getResources().getStringArray(R.array.Gallery83154_photo_files);
		return !"".equals(files[index]) ? "Gallery83154/gallery_578380_340236_83154/" + files[index] : "";
	}

	/**
	 * Below Gingerbread without a chooser, the asset is written straight to WallpaperManager.
	 * Otherwise the photo is exported, given a MediaStore content URI, and handed to an
	 * ACTION_ATTACH_DATA chooser.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
				final String assetUrl = getAssetPath(index);
				if (assetUrl != "") {
					try {
						wallpaperPending = true;
						// Set synchronously
						try (InputStream in = getResources().getAssets().open(assetUrl)) {
							WallpaperManager.getInstance(this).setStream(in);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return;
			}
			if (wallpaperEnabled) {
				final String assetUrl = getAssetPath(index);
				if (assetUrl != "") {
					// Export the image and invoke Attach Data
					final Uri dataUri = exportPhoto(index, wallpaperEnabled);
					if (dataUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					final File dataFile = new File(dataUri.getPath());
					final String filePath = dataFile.getAbsolutePath();
					final Cursor c = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{ MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[]{ filePath }, null);
					Uri uri = null;
					if (c != null && c.moveToFirst()) {
						final int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else {
						// When the scan has not finished yet, a row is inserted for the file so a
						// content URI is still available.
						if (dataFile.exists()) {
							final ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
					}
					if (c != null) {
						c.close();
					}
					if (uri != null) {
						final Intent attachDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachDataIntent.setDataAndType(uri, "image/*");
						attachDataIntent.putExtra("mimeType", "image/*");
						// Lets the chosen app read the image through the content URI without
						// holding storage permission itself.
						attachDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						final Intent chooserIntent = Intent.createChooser(attachDataIntent, getString(R.string.set_as_chooser_title));
						// NEW_TASK starts the chooser in its own task.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// With no app to handle the chooser, a helper fallback is preferred.
							// Only without one is the asset set directly, using the same
							// pending-flag handling as the old-device path.
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.showFallback(this);
							} else {
								try {
									if (assetUrl != "") {
										try {
											wallpaperPending = true;
											// Set synchronously
											try (InputStream in = getResources().getAssets().open(assetUrl)) {
												WallpaperManager.getInstance(this).setStream(in);
											}
											getActivityTitleForAnalytics();
										} catch (IOException exc) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Request code 2 resumes the wallpaper action with the saved position. On denial or
	 * cancellation (empty arrays) nothing happens, and other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2 :
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemId);
				}
				return;
			default :
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Without it the receiver would leak past the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * The item id is the photo position and the group id chooses the action. Every handled group
	 * returns true, including group 2 and a disabled action, so those are consumed without effect.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						pendingRequestCode = 2;
						pendingItemId = itemId;
						// Write access is needed because setAsWallpaper exports the photo into
						// shared Pictures storage before handing it on.
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When the system suggests a rationale, a dialog explains the request
							// first. Only the positive button goes on to request the permission,
							// and cancelling ends the action silently.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String msgRationale = getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery83154.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
												return;
											default:
												return;
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(msgRationale).setPositiveButton(android.R.string.ok, requestListener).setNegativeButton(android.R.string.cancel, requestListener).create().show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							setAsWallpaper(pendingItemId);
						}
						return true;
					}
				    break;
				case 2:
                    break;
				case 3:
					if (shareEnabled) {
						// Sharing needs no export or permission: the intent points at a content
						// URI built from the asset path, and the type is always declared as
						// image/jpeg.
						final Intent shareIntent = shareEnabled ? new Intent(Intent.ACTION_SEND) : null;
						if (shareIntent != null) {
							shareIntent.setType("image/jpeg");
							final String assetUrl = getAssetPath(itemId);
							if (assetUrl != "") {
								// The provider authority is followed by the asset path, so the
								// provider must accept paths in this gallery folder format.
								final Uri uri = Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + assetUrl);
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								final Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
								if (chooserIntent != null) {
									startActivity(chooserIntent);
									return true;
								}
							}
						}
					}
				    break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
}
