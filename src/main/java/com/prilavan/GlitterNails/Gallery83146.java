package com.prilavan.GlitterNails;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery83146 extends AndromoActivity implements PhotoClickListener {
	private static boolean canShare = true;
	/**
	 * This is evaluated once per process, not per activity.
	 */
	private static boolean canSetWallpaper = !DeviceUtils.isWallpaperRestricted();
	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;
	int galleryId = -1;
	private int lastIndex = -1;
	int requestCode;
	private int selectedItem;
	private boolean wallpaperPending = false;
	/**
	 * This receiver is registered in onCreate and unregistered in onDestroy. The two calls must
	 * stay paired or the receiver leaks.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutType = 1;

	/**
	 * The adapter responsible for providing a view for each thumbnail in the set.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		String[] photoFiles;
		int photoIndexArrayRes = R.array.Gallery83146_photo_index_files;
		Resources resources;
		private PhotoClickListener listener;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		private int thumbnailSize;

		/**
		 * A new instance initialized with the context of the UI.
		 *
		 * @param context The context of the UI.
		 * @param thumbnailSize The thumbnail size in pixels.
		 */
		public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexArrayRes);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			// There is one thumbnail per entry in the index array, and an empty array gives an
			// empty grid.
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;
			// A layout without the thumbnail id leaves thumbnail null, and such a holder shows
			// nothing.
			if (thumbHolder == null || thumbHolder.thumbnail == null) {
				return;
			}
			// The asset path is built from the index array and a fixed folder, so each position
			// maps to one file under the assets.
			String filename = "Gallery83146/gallery_578380_340236_83146/" + photoFiles[position];
			ImageLoadTask imageLoadTask = new ImageLoadTask(thumbHolder.thumbnail, filename);
			// The view's tag records the asset it is waiting for. Because holders are recycled, it
			// is set before the load starts and cleared when a cached drawable is applied at once.
			thumbHolder.thumbnail.setTag(filename);
			BitmapDrawable cachedImage = imageLoader.loadDrawable(filename, imageLoadTask);
			if (cachedImage != null) {
				thumbHolder.thumbnail.setImageDrawable(cachedImage);
				thumbHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflate the layout of the thumbnail.
			View itemView = LayoutInflater.from(parent.getContext())
										  .inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailViewHolder(itemView, thumbnailSize, listener);
		}

		/**
		 * The actual thumbnail view-holder responsible for providing a view for the thumbnail image in its layout.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			/**
			 * A new instance of the view holder with the view of the layout.
			 *
			 * @param itemView The view of the layout.
			 * @param thumbnailSize The thumbnail size in pixels.
			 */
			public ThumbnailViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				// Add a click listener to launch the activity of the tapped photo.
				itemView.setOnClickListener(this);
				// Register context menu if wallpaper or share functionality is enabled.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				// Save the layout view of the thumbnail.
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// The thumbnail is made square at the computed size. This assumes the item
					// layout's parent is a LinearLayout.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener == null) {
					return;
				}
				// A click on the thumbnail opens its corresponding activity.
				final int position = getAdapterPosition();
				clickListener.openPhotoDetail(position);
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// Add the wallpaper menu item if supported.
				if (canSetWallpaper) {
					// Group 1 and group Menu.NONE + 3 must match the cases in
					// onContextItemSelected. The item id carries the adapter position, which is -1
					// when the holder is not bound.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				// Add the share menu item if supported.
				if (canShare) {
					menu.add(Menu.NONE + 3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	private Uri saveToPictures(int position, boolean isWallpaper) {
		// Fetch the file path.
		String photoFile = getPhotoPath(position);
		if (photoFile == "") {
			return null;
		}
		// Define the file name and extension of the copy.
		Uri sourceUri = Uri.parse(photoFile);
		if (sourceUri == null) {
			return null;
		}
		String suggestedFilename = sourceUri.getLastPathSegment();
		// The extension keeps its leading dot, for example "nails.png" gives ".png". Wallpaper
		// copies keep the source extension but take the base name "wallpaper".
		String suggestedExtension = suggestedFilename.substring(suggestedFilename.lastIndexOf("."));
		if (isWallpaper) {
			if (suggestedFilename == null || "".equals(suggestedFilename)) {
				suggestedFilename = "wallpaper";
				suggestedExtension = ".jpg";
			} else {
				suggestedExtension = suggestedFilename.substring(suggestedFilename.lastIndexOf("."));
				suggestedFilename = "wallpaper";
			}
		} else {
			if (suggestedFilename == null || "".equals(suggestedFilename)) {
				suggestedFilename = "image";
				suggestedExtension = ".jpg";
			}
		}
		// Create the folder if it does not exist.
		File externalPicturesStorage;
		// Froyo added the public Pictures directory API. Older releases build the same path by
		// hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			externalPicturesStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Glitter Nails");
		} else {
			externalPicturesStorage = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
		}
		// mkdirs also creates any missing parent folders.
		if (!externalPicturesStorage.exists()) {
			externalPicturesStorage.mkdirs();
		}
		// Identify a unique file path.
		File destinationPath = null;
		Uri destinationUri = null;
		String externalPicturesPath = externalPicturesStorage.getAbsolutePath();
		if (externalPicturesPath != null) {
			String path = uniqueFileUri(externalPicturesPath, suggestedFilename, suggestedExtension);
			destinationUri = (path != null) ? Uri.parse(path) : null;
			destinationPath = (destinationUri != null) ? new File(destinationUri.getPath()) : null;
		}
		// Copy the file contents over to the new path.
		if (destinationPath != null) {
			try {
				// openFd works only for assets stored uncompressed in the package. Otherwise it
				// throws an IOException and nothing is copied.
				copyAssetToFile(getResources().getAssets().openFd(photoFile), destinationPath);
				// The media scanner broadcast makes the new file visible to gallery apps and
				// MediaStore queries.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
				return destinationUri;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return destinationUri;
	}

	/**
	 * Copies the contents of a given file descriptor to a destination file.
	 *
	 * @param assetFd The file descriptor from which to copy.
	 * @param destinationFile The path of the destination file.
	 * @throws IOException On error.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
		// Initialize the IO streams.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// Define the file buffer.
			byte[] buffer = new byte[8192];
			// Open the asset as buffered stream for reading.
			inputStream = new BufferedInputStream(assetFd.createInputStream());
			// Open the file as buffered stream for writing.
			outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
			// Copy the contents.
			int readCount;
			// read returns -1 only at end of stream. Only readCount bytes are written, because the
			// last chunk is usually shorter than the buffer.
			while ((readCount = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readCount);
			}
		} catch (IOException exception) {
			// Propagate the exception up the stack.
			exception.printStackTrace();
			throw exception;
		} finally {
			// Closing the buffered output stream flushes its remaining bytes to the file. An error
			// while closing is rethrown to the caller.
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException exception) {
				// Propagate the exception up the stack.
				exception.printStackTrace();
				throw exception;
			}
		}
	}

	/**
	 * Appends a number to the filename such that it does not conflict with an already existing file with the same
	 * filename.
	 *
	 * @param parentPath The path of the parent folder for the file.
	 * @param filename The suggested name of the file.
	 * @param extension The file extension.
	 * @return The unique file path.
	 */
	private static String uniqueFileUri(String parentPath, String filename, String extension) {
		// The counter goes between the name and the extension. For example, if "wallpaper.jpg"
		// exists the result is "wallpaper1.jpg", then "wallpaper2.jpg", and so on.
		int counter = 0;
		String uniqueFilename = filename + extension;
		// Check for uniqueness.
		File testFile = new File(parentPath, uniqueFilename);
		while (testFile.exists()) {
            // Increment the counter.
            counter++;
            // Reset the filename.
            uniqueFilename = filename + counter + extension;
            // Try again.
            testFile = new File(parentPath, uniqueFilename);
        }
		return "file://" + parentPath + File.separator + uniqueFilename;
	}

	/**
	 * Fetches the file path of the photo at the given index in the list of photos in this activity.
	 *
	 * @param photoIndex The index of the photo for which the file path is needed.
	 * @return The asset path of the photo on success; an empty string otherwise.
	 */
	private String getPhotoPath(int photoIndex) {
		// This uses a different array from the adapter's index list. Both get the same folder
		// prefix, so the same position must name the same photo in both arrays.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery83146_photo_files);
		if (!"".equals(photoFiles[photoIndex])) {
			return "Gallery83146/gallery_578380_340236_83146/" + photoFiles[photoIndex];
		} else {
			return "";
		}
	}

	/**
	 * Sets the corresponding application asset as the wallpaper.
	 *
	 * @param position The index of the photo in the gallery whose photo is to be used as wallpaper.
	 */
	private void setAsWallpaper(int position) {
		if (!canSetWallpaper) {
			return;
		}
		// Verify the API level and/or device support of the system chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
			// Can only set wallpaper using the legacy method.
			String photoPath = this.getPhotoPath(position);
			// Set as wallpaper, legacy method.
			if (photoPath != "") {
				try {
					// This is set before setStream so that the WALLPAPER_CHANGED broadcast it
					// triggers shows the success toast. It is cleared again on failure.
					wallpaperPending = true;
					try (InputStream ins = this.getResources().getAssets().open(photoPath)) {
						WallpaperManager.getInstance(this).setStream(ins);
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					// Notify of failure.
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			return;
		}
		// Check if wallpaper functionality is supported.
		if (!canSetWallpaper) {
			return;
		}
		// Extract the asset to be a wallpaper.
		String photoPath = this.getPhotoPath(position);
		if (photoPath == "") {
			return;
		}
		// The chooser needs a real file, so the asset is first copied to public Pictures storage
		// under a "wallpaper" name.
		Uri fileUri = saveToPictures(position, true);
		if (fileUri == null) {
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			return;
		}
		// Extract metadata needed for content provider resolution.
		File pictureFile = new File(fileUri.getPath());
		String filePath = pictureFile.getAbsolutePath();
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = { filePath };
		String[] projection = { MediaStore.Images.Media._ID };
		// Query the media content provider for the entity ID of the file, if any.
		Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		// Create and/or register the URI w/ the content provider if it does not.
		Uri contentUri = null;
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			contentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else {
			// Register the file only when the copy exists, so no row is created for a path with no
			// file behind it.
			if (pictureFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		if (c != null) {
			c.close();
		}
		// Attempt to set as wallpaper using the system UI.
		if (contentUri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(contentUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
			// NEW_TASK lets the chooser start outside this activity's task.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivityTitleForAnalytics();
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException exception) {
				// When no activity handles the chooser, a device-specific fallback takes priority
				// over writing the stream directly.
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.showFallback(this);
					return;
				}
				// Just try to use the low-level wallpaper IO as a fall-back.
				try {
					if (photoPath != "") {
						try {
							wallpaperPending = true;
							try (InputStream ins = this.getResources().getAssets().open(photoPath)) {
								WallpaperManager.getInstance(this).setStream(ins);
							}
							getActivityTitleForAnalytics();
						} catch (IOException e) {
							// Notify of failure.
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				} catch (NullPointerException npe) {

				}
			}
		}
	}

	/**
	 * Launches the full-screen activity for the full-size details of a given photo.
	 *
	 * @param photoIndex The index, in the collection, of the photo to be shown.
	 */
	@Override
	public final void openPhotoDetail(int photoIndex) {
		try {
			// The detail activity is resolved by name. If the class is missing, the tap has no
			// effect.
			Class c = Class.forName("com.prilavan.GlitterNails.Gallery83146_Content");
			Intent intent = new Intent(this, c);
			// Reuse an instance of the activity that is open already, if any.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", photoIndex);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException exception) {
			// Silently ignore the exception.
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery83146_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return themeChecker.hasTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Do not try to handle the header.
		final int position = item.getItemId();
		// An id of -1 is the position reported for a holder without an adapter position. It cannot
		// index the photo arrays, so it goes to the superclass.
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		// Determine which item was selected in which category.
		switch (item.getGroupId()) {
            case 1:
                // Do not try to handle the event if the set wallpaper capabilities are not supported.
                if (!canSetWallpaper) {
                    break;
                }
                // Verify if the required permissions have been granted.
                requestCode = 2;
                this.selectedItem = position;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request for the permission to write to external storage.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Display rationale for requesting the permission.
                        String message = this.getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request for the required permission.
                                        ActivityCompat.requestPermissions(Gallery83146.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage(message)
                                                     .setPositiveButton(android.R.string.ok, listener)
                                                     .setNegativeButton(android.R.string.cancel, listener)
                                                     .create()
                                                     .show();
                        return true;
                    }
                    // Request for the required permission.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCode);
                    return true;
                }
                // Permission has already been granted.
                setAsWallpaper(this.selectedItem);
                break;
            case 2:
                break;
            case Menu.NONE + 3:
                // Do not try to handle the event if the sharing capabilities are not supported.
                if (!canShare) {
                    break;
                }
                Intent shareIntent = null;
                if (canShare) {
                    // Create a new send intent.
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    // Set the type of the service.
                    shareIntent.setType("image/jpeg");
                    // Spawn a share intent route chooser if the share capability is supported.
                    String photoAsset = this.getPhotoPath(position);
                    if (photoAsset != "") {
                        // The photo is shared through this app's asset provider, whose URI path is
                        // the asset path, so no file copy or storage permission is needed.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + photoAsset));
                        shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                    } else {
                        // Cancel the share intent if its data source could not be resolved.
                        shareIntent = null;
                    }
                }
                // Launch the sharing intent.
                if (shareIntent != null) {
                    startActivity(shareIntent);
                } else {
                    break;
                }
                break;
            default:
                return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, wallpaperChangeFilter);
		// Extract the gallery ID.
		if (galleryId == -1) {
			galleryId = ConfigLoader.getConfigId(this);
		}
		setToolbarTitle(R.string.Gallery83146_activity_title);
		// Build the RecyclerView with the adapter.
		this.recyclerView = this.findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Calculate the thumbnail size so it is the same each time on launch.
			Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
			// Take a third of the shorter screen side as a first guess, then round the column
			// count up so the tiles span the full width. For example, 1920x1080 gives min(640,
			// 360) = 360 and 1920/360 = 5 by integer division, so Math.floor does not change it.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = (int) Math.floor(display.getWidth()/ thumbnailSize);
			// 5 is less than 5.33, so the count becomes 6. On 1080x1920 the guess is 360 and
			// 1080/360 is exactly 3, so no extra column is added.
			if (columnCount < (double) display.getWidth()/ thumbnailSize) {
				columnCount++;
			}
			// Re-derive the tile size from the final column count, so that columns * size never
			// exceeds the width. For example, 1920/6 = 320 and 1080/3 = 360.
			thumbnailSize = display.getWidth()/columnCount;
			// Use this setting to improve performance if you know that changes in content do not change the layout
			// size of the RecyclerView.
			recyclerView.setHasFixedSize(true);
			// Use a grid layout manager.
			switch(layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			// Set up the 'adapter' itself.
			adapter = new ThumbnailAdapter(this, thumbnailSize, this);
			// Add item decoration to the tile view to fill in some space between the adjacent tiles.
			if (layoutType == 1) {
				// Spacing between tiles applies only to the grid layout.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		// Bootstrap the ad loader.
		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Trigger the ad loading.
		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		boolean permissionGranted = false;
		switch (requestCode) {
			case 2:
				// An interrupted permission request delivers empty result arrays. That counts as
				// not granted.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						permissionGranted = true;
					}
				}
				break;
			// Do not handle unrecognized requests.
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
		}
		// Use the side effect of the permission granting procedure to resume the original operation.
		if (permissionGranted) {
			// Call the same function again when the permission is granted.
			this.setAsWallpaper(this.selectedItem);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_index_main);
	}

	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only wallpapers set through the stream paths raise wallpaperPending. A change made
			// from the chooser or elsewhere shows no toast here.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
