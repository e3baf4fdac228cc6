/*
 * Shows bundled image assets as thumbnails in a grid (or list) and lets the user open one, share
 * it, or set it as the wallpaper. onCreate sizes square columns from the display and hands that
 * width to PhotoAdapter, whose view holders send taps to openPhotoDetail and build a context menu;
 * onContextItemSelected reads back the group id (1 wallpaper, 3 share) and the item id (adapter
 * position). The wallpaper action checks storage write permission first, and pendingPhotoIndex
 * carries the index to onRequestPermissionsResult when the system must ask. setAsWallpaper copies
 * the asset into the public Pictures folder, finds or adds it in the media store and offers a
 * chooser, or writes the asset through WallpaperManager. wallpaperPending is raised before such a
 * direct write and cleared, with a toast, by the receiver that is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.prilavan.GlitterNails;

import android.Manifest;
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

public class Gallery83151 extends AndromoActivity implements PhotoClickListener
{
	/**
	 * Static so the nested static view holder can read it when deciding which context menu entries
	 * to add.
	 */
	private static boolean canShare = true;
	/**
	 * Evaluated once when the class loads; when false, no wallpaper menu entry is added and
	 * setAsWallpaper returns at once.
	 */
	private static boolean canSetWallpaper = (!DeviceUtils.isWallpaperRestricted());
	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before asking for storage permission; the rationale dialog passes it on, and
	 * onRequestPermissionsResult acts on code 2.
	 */
	int permissionRequestCode;
	/**
	 * Photo index remembered across the asynchronous permission request, so the grant callback
	 * knows which photo to apply.
	 */
	private int pendingPhotoIndex;

	/**
	 * -1 means the configuration has not been loaded yet; onCreate loads it only in that case.
	 */
	int configId;
	private int selectedIndex;

	/**
	 * Raised only just before a direct WallpaperManager write; the receiver reads it to decide
	 * whether the wallpaper-changed broadcast came from this screen.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver;
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing; 0 or any other value falls back to a single-column list.
	 */
	private int layoutStyle = 1;

	/**
	 * Constructor.
	 */
	public Gallery83151()
	{
		configId = -1;

		selectedIndex = -1;

		wallpaperPending = false;
		// Created here because the field is final; it is registered in onCreate and unregistered
		// in onDestroy.
		wallpaperReceiver = new WallpaperChangeReceiver();
	}

	/**
	 * Copies the specified asset to the pictures folder so the user can view it.
	 * @param index  Index of the asset.
	 * @param wallpaperMode  Whether the copy is named as a wallpaper.
	 * @return  The file URI of the copy, or null if no destination could be determined or the copy failed.
	 */
	private Uri copyAssetToGallery(int index, boolean wallpaperMode)
	{
		// getPhotoPath yields an empty string when the resource entry for this index is empty, and
		// no copy is made then.
		String assetPath = getPhotoPath(index);
		if(assetPath != "")
		{
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null)
			{
				String assetFilename = assetUri.getLastPathSegment();
				// The extension keeps its dot, so an asset named "nail.png" gives ".png".
				String extension = assetFilename.substring(assetFilename.lastIndexOf("."));
				String baseFilename = "image";
				
				if(wallpaperMode)
				{
					// Wallpaper copies share the base name "wallpaper" and keep the asset's
					// extension, so repeated copies become "wallpaper.png", "wallpaper1.png" and
					// so on.
					baseFilename = "wallpaper";

					if(assetFilename == null || "".equals(assetFilename))
					{
						extension =".jpg";
					}
					else
					{
						extension = assetFilename.substring(assetFilename.lastIndexOf("."));
					}
				}
				else
				{
					if(assetFilename == null || "".equals(assetFilename))
					{
						extension = ".jpg";
					}
					else
					{
						baseFilename = assetFilename;
					}
				}

				File baseDir;
				// Both branches end in a "Glitter Nails" subfolder of the shared Pictures
				// directory; the older branch builds that path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Glitter Nails");
				}
				else
				{
					baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
				}

				if (!baseDir.exists())
				{
					// Creates the folder and any missing parents before a unique name is picked
					// inside it.
					baseDir.mkdirs();
				}

				String baseDirPath = baseDir.getAbsolutePath();
				String copyUri = null;
				if (baseDirPath != null)
				{
					copyUri = uniqueFileUri(baseDirPath, baseFilename, extension);
				}

				Uri fileUri = null;
				File copyFile = null;
				if (copyUri != null)
				{
					fileUri = Uri.parse(copyUri);
					if (fileUri != null)
					{
						copyFile = new File(fileUri.getPath());
					}
				}

				if (copyFile != null)
				{
					try
					{
						// openFd works only for assets stored uncompressed in the package;
						// otherwise it throws an IOException and this method returns null.
						copyStream(getResources().getAssets().openFd(assetPath), copyFile);

						// notify the media service
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						// Asks the media scanner to index the new file so gallery apps can see it.
						sendBroadcast(mediaScanIntent);
						return fileUri;
					}
					catch (IOException e)
					{
						e.printStackTrace();
						return null;
					}
				}

				// Reached only when no destination was built, so fileUri is null here.
				return fileUri;
			}
		}

		return null;
	}

	/**
	 * Generates a unique file path.
	 * @param baseDirPath  The directory under which the file will be created.
	 * @param baseFilename  The intended name of the file, minus the extension.
	 * @param extension  The extension of the file.
	 * @return  The unique file path.
	 */
	private static String uniqueFileUri(String baseDirPath, String baseFilename, String extension)
	{
		String filename = baseFilename + extension;
		File file = new File(baseDirPath, filename);

		// Appends a growing counter until the name is free: with "wallpaper.jpg" and
		// "wallpaper1.jpg" taken, count reaches 2 and the result ends in "wallpaper2.jpg".
		int count = 0;
		while (file.exists())
		{
			count++;
			filename = baseFilename + count + extension;
			file = new File(baseDirPath, filename);
		}

		return "file://" + baseDirPath + File.separator + filename;
	}

	/**
	 * Copies an asset to an output file.
	 * @param src  The asset file descriptor.
	 * @param dst  The output file.
	 * @throws IOException  on error.
	 */
	private static void copyStream(AssetFileDescriptor src, File dst) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			// Copies in 8 KB chunks; read returns -1 at the end, and only the count bytes read in
			// each pass are written.
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			int count = 0;
			while ((count = in.read(buf)) != -1)
			{
				out.write(buf, 0, count);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Logged and rethrown so copyAssetToGallery can catch it and return null.
			throw e;
		}
		finally
		{
			try
			{
				// Both streams are closed here whether the copy finished or failed; the output
				// stream's close also flushes its buffer.
				if (in != null)
				{
					in.close();
				}

				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	private String getPhotoPath(int index)
	{
		// The index must be within this array, whose entries are full-size image names; the grid
		// position is passed straight in as the index.
		String[] photoFiles = this.getResources().getStringArray(R.array.Gallery83151_photo_files);

		if(!"".equals(photoFiles[index]))
		{
			// Uses the same asset folder prefix as PhotoAdapter, so the path can be opened through
			// the asset manager or placed after the provider authority when sharing.
			return "Gallery83151/gallery_578380_340236_83151/" + photoFiles[index];
		}

		return "";
	}

	/**
	 * Loads the photo specified by the given index and sets it as the wallpaper
	 * @param photoIndex  Index of the photo to set.
	 */
	private void setAsWallpaper(int photoIndex)
	{
		if(!canSetWallpaper)
		{
			return;
		}

		// The chooser route is used on Gingerbread and later or when WallpaperHelper reports
		// chooser support; otherwise the else branch writes the asset directly.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser())
		{
			if(canSetWallpaper)
			{
				String assetPath = getPhotoPath(photoIndex);
				if(assetPath != "")
				{
					// canSetWallpaper is true at this point, so the copy is named as a wallpaper
					// file.
					Uri copyUri = copyAssetToGallery(photoIndex, canSetWallpaper);
					if (copyUri == null)
					{
						Toast.makeText(Gallery83151.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					File copyFile = new File(copyUri.getPath());

					// Try to get the URI of the file in the media store, and if it's not there, add it.
					String filePath = copyFile.getAbsolutePath();
					// Looks for an existing media store row whose DATA column equals the copy's
					// absolute path, so the same file is not added twice.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[]{filePath}, null);

					Uri fileUri = null;
					if (cursor != null && cursor.moveToFirst())
					{
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						// Builds a content URI from the row id; an id of 42 gives the images
						// collection URI followed by "/42".
						fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (copyFile.exists())
					{
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						// With no matching row, a new one holding only the file path is inserted,
						// and its returned URI is used instead.
						fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					// The cursor is closed after either branch, including when it held no rows.
					if (cursor != null)
					{
						cursor.close();
					}

					if (fileUri != null)
					{
						// ATTACH_DATA with an image type invites apps that can use the picture,
						// such as a wallpaper picker, to handle it; the flags let them read and
						// write the content URI.
						Intent photoIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						photoIntent.setDataAndType(fileUri, "image/*");
						photoIntent.putExtra("mimeType", "image/*");
						photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent intentPick = Intent.createChooser(photoIntent, getString(R.string.set_as_chooser_title));
						// The chooser runs as a new task.
						intentPick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();
						try
						{
							startActivity(intentPick);
						}
						catch (ActivityNotFoundException e)
						{
							// When no app can handle the chooser, WallpaperHelper's fallback is
							// preferred; only without one is the asset written straight to the
							// wallpaper.
							if (WallpaperHelper.hasFallback())
							{
								WallpaperHelper.showFallback(this);
							}
							else
							{
								try
								{
									if(assetPath != "")
									{
										try
										{
											// Raised before setStream so the wallpaper-changed
											// broadcast finds it set; the IOException path lowers
											// it again and shows a failure toast.
											wallpaperPending = true;
											try (InputStream stream = getResources().getAssets().open(assetPath))
											{
												WallpaperManager.getInstance(this).setStream(stream);
											}
											getActivityTitleForAnalytics();
										}
										catch(IOException e2)
										{
											wallpaperPending = false;
											Toast.makeText(Gallery83151.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException ex)
								{
								}
							}
						}
					}
				}
			}
		}
		else
		{
			// Direct write for the remaining case, with the same pending flag and failure toast as
			// the chooser fallback.
			String assetPath = getPhotoPath(photoIndex);
			if(assetPath != "")
			{
				try
				{
					wallpaperPending = true;
					try (InputStream stream = getResources().getAssets().open(assetPath))
					{
						WallpaperManager.getInstance(this).setStream(stream);
					}
					getActivityTitleForAnalytics();
				}
				catch(IOException e2)
				{
					wallpaperPending = false;
					Toast.makeText(Gallery83151.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Opens the content screen for the selected photo.
	 */
	@Override
	public final void openPhotoDetail(int index)
	{
		Class<?> contentClass = null;
		try
		{
			// The detail screen class is looked up by name; if it is absent, the tap does nothing.
			contentClass = Class.forName("com.prilavan.GlitterNails.Gallery83151_Content");
			Intent contentIntent = new Intent(this, contentClass);
			// CLEAR_TOP brings back an existing detail screen rather than stacking another, and
			// the tapped position travels as the "index_position" extra.
			contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentIntent.putExtra("index_position", index);
	
			ActivityLauncher.launch(this, contentIntent);
		}
		catch (ClassNotFoundException e)
		{
		}
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#getActivityTitleForAnalytics()
	 */
	@Override
	protected String getActivityTitleForAnalytics()
	{
		 return getString(R.string.Gallery83151_activity_title);
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#getActivityTypeForAnalytics()
	 */
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#getHandleCustomWindowColor()
	 */
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#getParentClassNamesArray()
	 */
	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#isDetailActivity()
	 */
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#isParentReachable()
	 */
	@Override
	protected boolean isParentReachable()
	{
		// The parent screen is reachable only when the "material" theme is in use.
		return (themeChecker.hasTheme(this, "material"));
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#isToolbarEnabled()
	 */
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	/**
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position set in onCreateContextMenu; -1 is handed on to
		// the superclass.
		int index = item.getItemId();
		if(index != -1)
		{
			String assetPath;

			switch(item.getGroupId())
			{
			// Group 2 is consumed without any action.
			case 2:
				break;

			case 3:  // share
				if(!canShare)
				{
					break;
				}

				assetPath = getPhotoPath(index);
				Intent shareIntent = null;
				if(canShare)
				{
					// Shares a content URI that points the app's own provider at the asset path,
					// declared as JPEG whatever the extension is.
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					if(assetPath != "")
					{
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + assetPath));
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					}
					else
					{
						shareIntent = null;
					}
				}

				if (shareIntent != null)
				{
					startActivity(shareIntent);
				}

				// Reports the item as handled even when no share intent was built.
				return true;

			case 1: // wallpaper
				if(!canSetWallpaper)
				{
					break;
				}
				else
				{
					// The code and index are stored first so the rationale dialog and the
					// permission callback can both reach them later.
					permissionRequestCode = 2;
					pendingPhotoIndex = index;

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED)
					{
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener =
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											switch (which)
											{
											case DialogInterface.BUTTON_POSITIVE:
												// Yes button clicked
												ActivityCompat.requestPermissions(Gallery83151.this,
														new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												// No button clicked
												break;

											default:
												break;
											}
										}
									};

							// The dialog is non-blocking; only its OK button goes on to request
							// the permission, and cancelling leaves the wallpaper unset.
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
									.setPositiveButton(android.R.string.ok, dialogClickListener)
									.setNegativeButton(android.R.string.cancel, dialogClickListener)
									.create().show();
						}
						else
						{
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					}
					else
					{
						// With permission already granted, the wallpaper is set at once.
						setAsWallpaper(pendingPhotoIndex);
					}
				}
				break;

			default:
				return super.onContextItemSelected(item);
			}

			return (true);
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		//Load configuration and resources.
		if(configId == -1)
		{
			configId = ConfigLoader.getConfigId(this);
		}

		setToolbarTitle(R.string.Gallery83151_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			// Pick a column count so that at least three thumbnails fit across the shorter side.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Integer division rounds down and the check below rounds up: on a 1000x1600 display
			// the width is min(333, 533) = 333, 1000 / 333 = 3 is less than 3.003, so there are 4
			// columns of 1000 / 4 = 250 pixels.
			columnCount = display.getWidth() / columnWidth;
			if(columnCount < (double)(display.getWidth()) / columnWidth)
			{
				columnCount++;
			}
			columnWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			
			switch(layoutStyle)
			{
			case 1:
				// The grid uses the computed column count; the list ignores it.
				layoutManager = new GridLayoutManager(this, columnCount);
				break;

			case 0:
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// The adapter receives the final column width, which its holders use as both sides of
			// a square thumbnail.
			adapter = new PhotoAdapter(this, columnWidth, this);

			if(layoutStyle == 1)
			{
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

		// Loads an ad into the layout's ad container; onDelayedAdLoad repeats this later.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	 /* (non-Javadoc)
	 * @see com.prilavan.GlitterNails.AndromoActivity#onDelayedAdLoad()
	 */
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
		case 2:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				// Uses the index stored before the request, since the callback does not carry it.
				setAsWallpaper(pendingPhotoIndex);
			}
			break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * @see com.prilavan.GlitterNails.AndromoActivity#setContentView()
	 */
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	// Adapter supplying the photo thumbnails shown in the list or grid.
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		Resources resources;
		String[] photoFiles;

		private int thumbnailSize;

		private PhotoClickListener clickListener;

		private final LayoutInflater inflater;

		private ImageLoader imageLoader = null;

		/**
		 * Thumbnail names come from this array, read once at construction; its length is the item
		 * count.
		 */
		int photoFilesArrayId = R.array.Gallery83151_photo_index_files;

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener photoClickListener)
		{
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = photoClickListener;
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
			if(photoViewHolder != null)
			{
				ImageView thumbnail = photoViewHolder.thumbnail;
				if(thumbnail != null)
				{
					// Same folder prefix as getPhotoPath, built from the thumbnail array entry at
					// this position.
					String assetPath = "Gallery83151/gallery_578380_340236_83151/" + photoFiles[position];
					ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnail, assetPath);

					// Set the string holding the path to the image for tracking.
					thumbnail.setTag(assetPath);
					// A drawable returned now is shown at once and the tag is cleared; otherwise
					// the view keeps the path tag and the thumbnail is left to imageLoadTask,
					// which holds the view and the path.
					BitmapDrawable cacheDrawable = imageLoader.loadDrawable(assetPath, imageLoadTask);
					if (cacheDrawable != null)
					{
						thumbnail.setImageDrawable(cacheDrawable);
						thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the square thumbnail size and the click listener handed in at
			// construction.
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		// Provide a reference to the views to use a ViewHolder and avoid calling `findViewById` each time we access a view.
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			private PhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener photoClickListener)
			{
				super(itemView);

				clickListener = photoClickListener;
				itemView.setOnClickListener(this);

				// A context menu is attached only when at least one of its two actions is enabled.
				if(canSetWallpaper || canShare)
				{
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null)
				{
					// Both width and height get thumbnailSize, making each cell a square matching
					// the column width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view)
			{
				if(clickListener != null)
				{
					// The current adapter position is passed unchanged to the activity, which uses
					// it as the photo index.
					int position = getAdapterPosition();
					clickListener.openPhotoDetail(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position becomes the item id, and the group ids 1 and 3 match the wallpaper
				// and share cases in onContextItemSelected.
				int id = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper)
				{
					menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
				}

				if (canShare)
				{
					menu.add(3, id, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * A BroadcastReceiver to receive events from the wallpapers app.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// A toast appears only when this screen raised the pending flag itself; any other
			// wallpaper change passes silently, and the flag is lowered so only one toast is
			// shown.
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
