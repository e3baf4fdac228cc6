/*
 * Shows a grid of photo thumbnails read from app assets, opens a detail screen when one is tapped,
 * and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes square
 * thumbnails from the display width, picks a layout manager and attaches a PhotoAdapter, whose
 * view holders report taps back to this activity through PhotoClickListener. A wallpaper request
 * first passes a storage permission check, keeping the photo index in pendingItemId so
 * onRequestPermissionsResult can resume it. setAsWallpaper then either streams the asset straight
 * to WallpaperManager or copies it to public storage and offers it through an ACTION_ATTACH_DATA
 * chooser. wallpaperSetPending is shared with a receiver, registered in onCreate and unregistered
 * in onDestroy, that shows a success toast once the system reports a wallpaper change.
 */
package com.prilavan.GlitterNails;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Gallery83148 extends AndromoActivity implements com.prilavan.GlitterNails.PhotoClickListener
{

 //Members
  protected android.support.v7.widget.RecyclerView recyclerView;
  /**
   * Chosen in onCreate from layoutType: a grid for 1, a single-column list otherwise.
   */
  protected android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
  PhotoAdapter photoAdapter;

  /**
   * -1 means no config id has been loaded yet; onCreate fetches it from ConfigLoader only in that
   * case.
   */
  int configId = -1;
  /**
   * Set true just before this activity writes a wallpaper and cleared on failure or by the
   * receiver, so the success toast appears only for changes this activity started.
   */
  private boolean wallpaperSetPending = false;
  /**
   * Both are computed in onCreate from the display size; thumbnailSize is handed to the adapter as
   * the side of each square cell.
   */
  private int thumbnailSize = 0, columnCount = 0;
  /**
   * One instance for the activity's lifetime, so the same object can be passed to registerReceiver
   * and unregisterReceiver.
   */
  private final android.content.BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

  /**
   * 0 gives a list, 1 a grid with spacing; any other value falls back to a list.
   */
  private int layoutType = 1; // layout type flag
  private int selectedIndex = -1;

  //Member functions
  private android.net.Uri copyAssetToGallery(int photoId, boolean isWallpaper)
  {
    String photoAssetPath = getPhotoAssetPath(photoId);
    android.net.Uri photoUri = null;
    java.io.File photoFile = null;
    if ((photoAssetPath != "") && (null != (photoUri = android.net.Uri.parse(photoAssetPath))))
    {
      String photoName = photoUri.getLastPathSegment();
      // The extension runs from the last dot of the last path segment, so "pink.png" gives ".png".
      String photoNameFragment = photoName.substring(photoName.lastIndexOf("."));
      // Wallpaper copies are all named "wallpaper" plus the original extension, so repeated
      // requests yield wallpaper.png, wallpaper1.png and so on through uniqueFilePath.
      if (isWallpaper)
      {
        if ((photoName == null) || ("".equals(photoName)))
        {
          photoName = "wallpaper";
          photoNameFragment = ".jpg";
        }
        else
        {
          photoNameFragment = photoName.substring(photoName.lastIndexOf("."));
          photoName = "wallpaper";
        }
      }
      else if ((photoName == null) || ("".equals(photoName)))
      {
        photoName = "image";
        photoNameFragment = ".jpg";
      }

      java.io.File galleryDir = null;
      // The public pictures directory call exists from API level 8; older devices build the same
      // path by hand from the external storage root.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
      {
        galleryDir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),java.io.File.separator + "Glitter Nails");
      }
      else
      {
        galleryDir = new java.io.File(android.os.Environment.getExternalStorageDirectory() + java.io.File.separator + android.os.Environment.DIRECTORY_PICTURES + java.io.File.separator + "Glitter Nails");
      }
      if (!galleryDir.exists())
      {
        // Creates the folder and any missing parents the first time a photo is copied.
        galleryDir.mkdirs();
      }

      String photoFilePath = galleryDir.getAbsolutePath();
      if (photoFilePath != null)
      {
        photoFilePath = uniqueFilePath(photoFilePath, photoName, photoNameFragment);
      }
      if (photoFilePath != null)
      {
        photoUri = android.net.Uri.parse(photoFilePath);
        if (photoUri != null)
        {
          photoFile = new java.io.File(photoUri.getPath());
        }
      }
      else
      {
        photoUri = null;
      }

      if (photoFile != null)
      {
        try
        {
          // openFd cannot open assets that are stored compressed; the resulting IOException is
          // caught below and turns the result into null.
          copyAssetFile(getResources().getAssets().openFd(photoAssetPath), photoFile);
          // The scan makes the copy visible to gallery apps and gives it a MediaStore row, which
          // setAsWallpaper later looks up by file path.
          sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
        }
        catch (java.io.IOException e)
        {
          e.printStackTrace();
          photoUri = null;
        }
      }
    }
    // This is null when the asset path is empty, no target path was built or the copy failed.
    return photoUri;
  }

  private static String uniqueFilePath(String folderPath, String nameBase, String nameFragment)
  {
    String nameTotal = nameBase + nameFragment;
    java.io.File f = new java.io.File(folderPath, nameTotal);
    int counter = 0;
    while (f.exists())
    {
      counter++;
      nameTotal = nameBase + counter + nameFragment;
      f = new java.io.File(folderPath, nameTotal);
    }
    return "file://" + folderPath + java.io.File.separator + nameTotal;
  }
  /**
   * Copies the asset into destFile through buffered streams in 8 KB chunks, replacing any existing
   * content; I/O errors are logged and rethrown so the caller treats the copy as failed.
   */
  private static void copyAssetFile(android.content.res.AssetFileDescriptor srcFile, java.io.File destFile) throws java.io.IOException
  {
    java.io.InputStream in = null;
    java.io.OutputStream out = null;

    try
    {
      byte[] buffer = new byte[8192];
      int bytesRead;
      in = new java.io.BufferedInputStream(srcFile.createInputStream());

      out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(destFile));

      // read returns -1 at end of stream, and only bytesRead bytes are written because the last
      // chunk is usually shorter than the buffer.
      while ((bytesRead = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, bytesRead);
      }

    }
    catch (java.io.IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      // Closing the buffered output stream flushes its remaining bytes, so the file is complete
      // only once this block has run.
      try
      {
        if (in != null)
        {
          in.close();
        }
        if (out != null)
        {
          out.close();
        }
      }
      catch (java.io.IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Maps a photo index to its full-size asset path, or "" when the array entry is empty; the index
   * comes from adapter positions over the thumbnail array, so the two arrays are read in parallel
   * by position, and an index past the end throws.
   */
  private String getPhotoAssetPath(int photoId)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Gallery83148_photo_files);
    return !"".equals(photoFiles[photoId]) ? "Gallery83148/gallery_578380_340236_83148/" + photoFiles[photoId] : "";
  }
  /**
   * Sets the photo at photoId as wallpaper when wallpapers are allowed, showing a failure toast if
   * the asset cannot be read or copied.
   */
  private void setAsWallpaper(int photoId)
  {
    if (wallpaperEnabled)
    {
    // The direct WallpaperManager route is used only below Gingerbread when WallpaperHelper
    // reports no chooser support; every other case hands the image to another app.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser())
    {
      // legacy wallpaper setting method
      String photoAssetPath = getPhotoAssetPath(photoId);
      if (photoAssetPath != "")
      {
        try {
          // Raised before setStream so the wallpaper-changed broadcast caused by this call finds
          // it set and shows the success toast.
          wallpaperSetPending = true;
          try (java.io.InputStream is = getResources().getAssets().open(photoAssetPath))
          {
            WallpaperManager.getInstance(this).setStream(is);
          }
          getActivityTitleForAnalytics();
        }
        catch (java.io.IOException e)
        {
          wallpaperSetPending = false;
          android.widget.Toast.makeText(this, R.string.failed_to_set_wallpaper, android.widget.Toast.LENGTH_LONG).show();
        }
      }
    }
    else
    {
      // get photo from assets, copy to gallery and set with ACTION_ATTACH_DATA
      String photoAssetPath = getPhotoAssetPath(photoId);
      if (photoAssetPath != "")
      {
        // Assets live inside the package, so the photo is copied to public storage to give other
        // apps a real file behind a MediaStore Uri.
        android.net.Uri photoUri = copyAssetToGallery(photoId, true);
        if (photoUri == null)
        {
          android.widget.Toast.makeText(this, R.string.failed_to_set_wallpaper, android.widget.Toast.LENGTH_LONG).show();
          return;
        }
        java.io.File photoFile = new java.io.File(photoUri.getPath());
        final String photoFilePath =  photoFile.getAbsolutePath();
        android.net.Uri contentUri = null;
        // Looks for an existing MediaStore row for the copied file; if the scanner has not added
        // one yet, a row is inserted below so a content Uri is still available.
        android.database.Cursor imageCursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { android.provider.MediaStore.Images.Media._ID },
                android.provider.MediaStore.Images.Media.DATA + "=? ",
                new String[] { photoFilePath }, null);

        if (imageCursor != null && imageCursor.moveToFirst())
        {
          final int id = imageCursor.getInt(imageCursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
          contentUri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (photoFile.exists())
        {
          android.content.ContentValues values = new android.content.ContentValues();
          values.put(android.provider.MediaStore.Images.Media.DATA, photoFilePath);
          contentUri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (imageCursor != null)
        {
          imageCursor.close();
        }
        if (contentUri != null)
        {
          final android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(contentUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // The grant flags let the chosen app open the content Uri with this app's read and write
          // access.
          intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          final android.content.Intent chooserIntent = android.content.Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // The chooser needs a new task flag when it is started outside a task.
          chooserIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

          getActivityTitleForAnalytics();
          try
          {
            startActivity(chooserIntent);
          }
          catch (android.content.ActivityNotFoundException nfe)
          {
            // fallback to legacy method
            if (WallpaperHelper.hasFallback())
            {
              WallpaperHelper.showFallback(this);
            }
            else
            {
              try
              {
                if (photoAssetPath != "")
                {
                  try
                  {
                    wallpaperSetPending = true;
                    try (java.io.InputStream is = getResources().getAssets().open(photoAssetPath))
                    {
                      WallpaperManager.getInstance(this).setStream(is);
                    }
                    getActivityTitleForAnalytics();
                  }
                  catch (java.io.IOException ee)
                  {
                    wallpaperSetPending = false;
                    android.widget.Toast.makeText(this, R.string.failed_to_set_wallpaper, android.widget.Toast.LENGTH_LONG).show();
                  }
                }
              }
              catch (NullPointerException npe)
              {
                // silently ignored
              }
            }
          }
        }
      }
    }
    }
  }

  /**
   * Receives every wallpaper change while the activity is registered, but acts only when this
   * activity set the flag, clearing it so one request yields one toast.
   */
  private final class WallpaperChangeReceiver extends android.content.BroadcastReceiver
  {
    private WallpaperChangeReceiver()
    {
    }

    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent)
    {
      if (wallpaperSetPending)
      {
        android.widget.Toast.makeText(context, R.string.wallpaper_set_successfully, android.widget.Toast.LENGTH_LONG).show();
        wallpaperSetPending = false;
      }
    }
  }

  /**
   * Supplies one square thumbnail cell per entry of the thumbnail asset array and forwards clicks
   * to the listener passed in by the activity.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter
  {
    public static final class PhotoViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements android.view.View.OnClickListener, android.view.View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;

                public PhotoViewHolder(View rowView, int pictureSize, PhotoClickListener itemClickListener)
                {
                  super(rowView);
                  this.itemClickListener = itemClickListener;
                  rowView.setOnClickListener(this);
                  // The context menu is attached only when at least one of the outer class's
                  // static wallpaper or share flags is on.
                  if (wallpaperEnabled || shareEnabled)
                  {
                    rowView.setOnCreateContextMenuListener(this);
                  }
                  thumbnail = rowView.findViewById(R.id.thumbnail);
                  if (thumbnail != null)
                  {
                    // Every cell is sized pictureSize by pictureSize, the width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new android.widget.LinearLayout.LayoutParams(pictureSize,pictureSize));
                  }
                }

                private PhotoClickListener itemClickListener;

                @Override
                public final void onClick(android.view.View view)
                {
                  if (itemClickListener != null)
                  {
                    // The position is read when the click happens, so it reflects where the holder
                    // sits in the adapter at that moment.
                    int position = getAdapterPosition();
                    itemClickListener.openPhotoDetail(position);
                  }
                }

                @Override
                public final void onCreateContextMenu(android.view.ContextMenu menu, android.view.View view, android.view.ContextMenu.ContextMenuInfo menuInfo)
                {
                  int position = getAdapterPosition();
                  menu.setHeaderTitle(R.string.photo_context_menu_title);
                  if (wallpaperEnabled)
                  {
                    // The item id carries the photo position and the group id the action, 1 for
                    // wallpaper and 3 for share; onContextItemSelected decodes both.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                  }
                  if (shareEnabled)
                  {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                  }
                }


    }

    private final android.view.LayoutInflater inflater;

    private ImageLoader imageLoader = null;

    int photoArrayId = R.array.Gallery83148_photo_index_files;
    Resources resources;
    String[] photoFiles;
    private int thumbnailSize;
    private PhotoClickListener clickListener;

    public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener)
    {
      super();
      inflater = android.view.LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoArrayId);
      this.thumbnailSize = thumbnailSize;
      this.clickListener = clickListener;
    }
    @Override
    public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder vh, int position)
    {
        PhotoViewHolder holder = (PhotoViewHolder) vh;
                // position represents index of photo
                // it is being displayed at the moment

                if (holder != null && holder.thumbnail != null)
                {
                  // Thumbnails come from the index array, while the menu actions later read the
                  // full-size array at the same position.
                  String path = "Gallery83148/gallery_578380_340236_83148/" + photoFiles[position];
                  ImageLoadTask task = new ImageLoadTask(holder.thumbnail, path);

                  // The tag records which path this view is waiting for; when loadDrawable returns
                  // a drawable at once it is shown and the tag cleared, and a null result leaves
                  // the tag in place for the load task.
                  holder.thumbnail.setTag(path);

                  BitmapDrawable drawable = imageLoader.loadDrawable(path, task);

                  if (drawable != null)
                  {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                  }
                }


    }
    @Override
    public final int getItemCount()
    {
        return photoFiles.length;
    }

    @Override
    public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType)
    {
              View view = android.view.LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.index_grid_entry, parent, false);
              return new PhotoViewHolder(view, thumbnailSize, clickListener);

    }
  }

  /**
   * Looks up the detail activity by class name and opens it at the tapped index, clearing any
   * activities above an existing instance; if the class cannot be found, the tap does nothing.
   */
  @Override
  public final void openPhotoDetail(int photoId)
  {
    try
    {
      Class<?> contentClass = Class.forName("com.prilavan.GlitterNails.Gallery83148_Content");
      android.content.Intent intent = new android.content.Intent(this,contentClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", photoId);
      ActivityLauncher.launch(this, intent);
    }
    catch (ClassNotFoundException e)
    {

    }
  }

  private static boolean shareEnabled = true;
  /**
   * Read once when the class loads, so a change in the device's wallpaper restriction is not seen
   * until the process restarts.
   */
  private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
  private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

  /**
   * Keeps the photo index across the permission dialog and request, so the wallpaper action can
   * resume with the same photo.
   */
  private int pendingItemId;
  @Override
  public boolean onContextItemSelected(android.view.MenuItem item)
  {
    int itemId = item.getItemId();
    // Menu items without an id are not this gallery's, so the base activity handles them.
    if (itemId == -1)
    {
      return super.onContextItemSelected(item);
    }
    switch (item.getGroupId())
    {
      case 1:
		if (wallpaperEnabled)
        {
        // Request code 2 is matched both by the rationale dialog's request and by case 2 in
        // onRequestPermissionsResult.
        permissionRequestCode = 2;
        pendingItemId = itemId;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED)
        {
          // When the system says an explanation is due, a dialog comes first; OK requests the
          // permission, and Cancel leaves the wallpaper unset.
          if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
          {
            String dialogMessage = getString(R.string.file_save_permission_request);
            android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener()
            {
              @Override
              public final void onClick(android.content.DialogInterface dialog, int button)
              {
                switch (button)
                {
                  case android.content.DialogInterface.BUTTON_POSITIVE:
                    android.support.v4.app.ActivityCompat.requestPermissions(Gallery83148.this, new String[]
                    {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    break;
                  case android.content.DialogInterface.BUTTON_NEGATIVE:

                    break;
                }
              }
            };
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(dialogMessage)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create().show();
            return true;
          }
          else
          {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
          }
        }
        else
        {
          // With the permission already granted, the wallpaper is set at once.
          setAsWallpaper(pendingItemId);
        }
        return true;
      }
      else
      {
        break;
      }
      case 2:
        break;
      case 3:
        if (shareEnabled)
        {
          android.content.Intent shareIntent = null;
		  if (shareEnabled)
		  {
			android.content.Intent sendIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			String photoAssetPath = getPhotoAssetPath(itemId);
			if (photoAssetPath != "")
			{
			  // The share Uri points at the asset through the app's file asset provider, so
			  // sharing needs no copy to storage.
			  sendIntent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + photoAssetPath));
			  shareIntent = android.content.Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		  }
          if (shareIntent != null)
          {
            startActivity(shareIntent);
            return true;
          }
        }
        break;
      default:
        return super.onContextItemSelected(item);
    }
    // Group 2 and disabled actions still count as handled so no other handler receives the item.
    return true;
  }


  //Event Handlers
  @Override
  public void onBackPressed()
  {
      super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle b)
  {
      super.onCreate(b);
	  android.content.IntentFilter wallpaperIntentFilter = new android.content.IntentFilter(android.content.Intent.ACTION_WALLPAPER_CHANGED);
	  // Registered here and unregistered in onDestroy, so success toasts can arrive for the whole
	  // life of the activity.
	  registerReceiver(wallpaperChangeReceiver, wallpaperIntentFilter);
	  if (configId == -1)
      {
        configId = ConfigLoader.getConfigId(this);
      }
      setToolbarTitle(R.string.Gallery83148_activity_title);
      recyclerView = findViewById(R.id.recycler);
      if (recyclerView != null)
      {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // On a 1000x1800 screen this gives min(333, 600) = 333; 1000 / 333 = 3 is below 3.003, so
        // there are 4 columns and the thumbnail becomes 1000 / 4 = 250.
        thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        columnCount = display.getWidth() / thumbnailSize;
        if (columnCount < ((double) display.getWidth() / thumbnailSize))
          columnCount++;

        // Recomputing the size from the rounded-up column count makes the cells span the full
        // display width.
        thumbnailSize = display.getWidth() / columnCount;

        // The grid's size does not depend on its contents, so RecyclerView can skip relayout when
        // items change.
        recyclerView.setHasFixedSize(true); // improves performance if content size is fixed

        switch (layoutType)
        {
          case 0:
            layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
            break;
          case 1:
            layoutManager = new android.support.v7.widget.GridLayoutManager(this, columnCount);
            break;
          default:
            layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        }

        recyclerView.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
        if (layoutType == 1)
        {
          // The spacing decoration is added only to the grid layout.
          recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
        }
        recyclerView.setAdapter(photoAdapter);
      }

      LinearLayout adLayout = findViewById(R.id.contentAdLayout);
      // Loads an ad into the content ad layout; onDelayedAdLoad repeats this when ads are loaded
      // late.
      com.prilavan.GlitterNails.AdLoader.loadAd(this,adLayout);
  }

  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    com.prilavan.GlitterNails.AdLoader.loadAd(this,adLayout);
  }

  @Override
  public void onDestroy()
  {
      super.onDestroy();

	  // Pairs with the registration in onCreate.
	  unregisterReceiver(wallpaperChangeReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(android.view.MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }


  int permissionRequestCode;
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      case 2:
        // An empty result array is treated the same as a denial, leaving the wallpaper unset.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
        {
          setAsWallpaper(pendingItemId);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume()
  {
      super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
      super.onStop();
  }


    @Override
    public String[] getParentClassNamesArray()
    {
        // Lists the activity classes this screen treats as its parents.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery83148_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean isParentReachable()
    {
        // Up navigation to a parent is offered only when the activity uses a material theme.
        return themeChecker.hasTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
      return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

}
