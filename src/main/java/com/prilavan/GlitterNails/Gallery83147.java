/*
 * Shows the gallery's bundled asset images as a grid of square thumbnails and offers
 * set-as-wallpaper and share actions on each. A tap on a thumbnail passes the adapter position to
 * openPhotoDetail, which starts the detail activity with that position. A long press builds a
 * context menu whose group id picks the action and whose item id carries the position. Setting a
 * wallpaper first checks the write-storage permission, keeping the position in fields until the
 * permission result arrives. It then copies the asset into public Pictures storage, finds or
 * creates its MediaStore entry and offers a "Set as" chooser, with a direct WallpaperManager write
 * as the fallback.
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

/**
 * Photo index activity; opens the photo detail activity.
 */
public class Gallery83147 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static, so the static ThumbnailHolder can read it when deciding whether the context menu
     * gets a share entry.
     */
    private static boolean canShare = true;
    /**
     * Evaluated once when the class loads. When false, the wallpaper menu entry is never added and
     * setAsWallpaper returns at once.
     */
    private static boolean canSetWallpaper = !DeviceUtils.isWallpaperRestricted();

    /**
     * One checker is shared by every instance; isParentReachable reads it.
     */
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    ThumbnailAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 marks "not loaded yet"; onCreate fetches the id from ConfigLoader only in that case.
     */
    int configId = -1;
    private int lastSelectedIndex = -1;

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery83147_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {

        // The parent is reachable only when the checker reports the "material" theme for this
        // activity.
        return themeChecker.hasTheme(this, "material");

    }

    private static String uniqueFileUri(String aFilePath, String aFileBaseName, String aFileExt) {
        int uniqueNumber = 0;
        String newName = aFileBaseName + aFileExt;
        File file = new File(aFilePath, newName);

        while (file.exists()) {
            uniqueNumber++;
            newName = aFileBaseName + uniqueNumber + aFileExt;
            file = new File(aFilePath, newName);
        }

        return "file://" + aFilePath + File.separator + newName;
    }

    /**
     * Copies the asset in 8 KB chunks. Any IOException is printed and rethrown so the caller can
     * treat the copy as failed. Both streams are closed in finally, input before output.
     */
    private static void copyAsset(AssetFileDescriptor aSrcFD, File aDstFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buff = new byte[8192];
            int len;
            in = new BufferedInputStream(aSrcFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(aDstFile));

            // read returns -1 at end of stream and may fill only part of the buffer, so only len
            // bytes are written each pass.
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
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

    private Uri copyToPictures(int aPosition, boolean aSetAsWallpaper) {
        String assetPath = getAssetPath(aPosition);
        Uri uri = null;
        File file = null;

        // An empty entry in the photo files array yields an empty path, and then null is returned
        // without touching storage.
        if (!"".equals(assetPath)) {
            uri = Uri.parse(assetPath);

            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot: "pink.png" gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                // copies made for the wallpaper are saved under the base name "wallpaper"
                if (aSetAsWallpaper) {
                    // For a wallpaper copy of "pink.png", fileName becomes "wallpaper" and fileExt
                    // ".png", so uniqueFileUri yields wallpaper.png, wallpaper1.png and so on.
                    if ((fileName == null) || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if ((fileName == null) || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File publicPicturesDir;

                // Both branches resolve to a "Glitter Nails" folder inside the external Pictures
                // directory; FROYO and later use the public-directory API.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicPicturesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Glitter Nails");
                } else {
                    publicPicturesDir =
                            new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
                }

                // mkdirs also creates any missing parent folders.
                if (!publicPicturesDir.exists()) {
                    publicPicturesDir.mkdirs();
                }

                String filePath = publicPicturesDir.getAbsolutePath();

                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, fileName, fileExt);
                }

                if (filePath != null) {
                    // The parsed URI is both the return value and the source of the File path the
                    // asset is written to.
                    uri = Uri.parse(filePath);

                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (file != null) {
                    try {
                        AssetFileDescriptor in = this.getResources().getAssets().openFd(assetPath);
                        copyAsset(in, file);

                        // make sure the file shows up in gallery intents
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a failed copy the URI is dropped so the caller reports failure.
                        uri = null;
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Maps a grid position to an asset path under the gallery folder using
     * R.array.Gallery83147_photo_files. Entry "a.jpg" gives
     * "Gallery83147/gallery_578380_340236_83147/a.jpg", and an empty entry gives "". The position
     * must be inside the array's bounds.
     */
    private String getAssetPath(int aPosition) {
        // look for the matching file name in the resource files array
        String photoFilesArray[] = this.getResources().
                getStringArray(R.array.Gallery83147_photo_files);

        String filePath = "";

        if (!"".equals(photoFilesArray[aPosition])) {
            filePath = "Gallery83147/gallery_578380_340236_83147/" + photoFilesArray[aPosition];
        }

        return filePath;
    }

    /**
     * Set just before this activity writes the wallpaper directly and cleared by the receiver or
     * on failure, so only changes started here produce the success toast.
     */
    private boolean awaitingWallpaperResult = false;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag keeps later wallpaper changes made elsewhere from showing the
                // toast.
                Gallery83147.this.awaitingWallpaperResult = false;
            }
        }
    }

    /**
     * A single instance, so the object unregistered in onDestroy is the one registered in
     * onCreate.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Picks one of two paths. On pre-GINGERBREAD devices without chooser support it streams the
     * asset straight into WallpaperManager. Otherwise it copies the image to public storage and
     * opens a "Set as" chooser on its MediaStore content URI.
     */
    private void setAsWallpaper(int aPosition) {
        if (!canSetWallpaper) {
            return;
        }

        // On old Android versions, unless configured otherwise, set the wallpaper directly;
        // Otherwise, use the 'Set as' Intent to let the user pick the target
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.supportsChooser()) {
            if (canSetWallpaper) {
                String filePath = getAssetPath(aPosition);

                if (filePath != "") {
                    try {
                        // Set before setStream so the change broadcast it triggers finds the flag
                        // already on.
                        awaitingWallpaperResult = true;

                        // try-with-resources closes the asset stream once setStream returns or
                        // throws.
                        try (InputStream stream = this.getResources().getAssets().open(filePath)) {
                            WallpaperManager.getInstance(Gallery83147.this).setStream(stream);
                        }

                        this.getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        // A failed write clears the flag so an unrelated later change does not
                        // show the success toast.
                        awaitingWallpaperResult = false;
                        Toast.makeText(Gallery83147.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            if (canSetWallpaper) {
                String filePath = getAssetPath(aPosition);

                if (filePath != "") {
                    // canSetWallpaper is true on this path, so the copy is named wallpaper*.
                    Uri uri = copyToPictures(aPosition, canSetWallpaper);
                    if (uri == null) {
                        Toast.makeText(Gallery83147.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Go through all the trouble of finding the content URI of the image just copied to the public
                    // Pictures directory
                    File uriFile = new File(uri.getPath());
                    String absFilePath = uriFile.getAbsolutePath();
                    // Looks up the MediaStore row whose DATA column equals the copy's absolute
                    // path.
                    String selectionClause = MediaStore.Images.Media.DATA + "=? ";
                    String params[] = {absFilePath};

                    Cursor imgCursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            selectionClause,
                            params,
                            null);

                    Uri contentUri = null;

                    if (imgCursor != null && imgCursor.moveToFirst()) {
                        int id = imgCursor.getInt(imgCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // The row id appended to EXTERNAL_CONTENT_URI gives the image's content
                        // URI.
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (uriFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absFilePath);
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    // The cursor is closed whichever branch produced the URI.
                    if (imgCursor != null) {
                        imgCursor.close();
                    }

                    // Without a content URI nothing further happens and no toast is shown.
                    if (contentUri != null) {
                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the app chosen in the chooser read and write the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        final Intent chooserIntent = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        this.getActivityTitleForAnalytics();

                        try {
                            // Throws ActivityNotFoundException when nothing can handle the
                            // chooser. Then WallpaperHelper's fallback is used if it has one,
                            // otherwise the original asset is written straight to
                            // WallpaperManager.
                            startActivity(chooserIntent);
                        } catch (final ActivityNotFoundException ex) {
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.showFallback(Gallery83147.this);
                            } else {
                                try {
                                    if (filePath != "") {
                                        try {
                                            awaitingWallpaperResult = true;

                                            try (InputStream stream = this.getResources().getAssets().open(filePath)) {
                                                WallpaperManager.getInstance(Gallery83147.this).setStream(stream);
                                            }

                                            this.getActivityTitleForAnalytics();

                                        } catch (IOException e) {
                                            awaitingWallpaperResult = false;
                                            Toast.makeText(Gallery83147.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    // ignored
                                }
                            }
                        }

                    }

                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu aMenu) {
        return super.onCreateOptionsMenu(aMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Group id 1 means wallpaper and 3 means share, matching the items added in
     * onCreateContextMenu; the item id is the adapter position. A position of -1 (no adapter
     * position) goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        Intent intent;
        int groupId = item.getGroupId();
        int position = item.getItemId();

        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (groupId) {
            case 1: // set as wallpaper
                if (canSetWallpaper) {
                    // The request code and position are kept in fields because the permission
                    // answer arrives later in onRequestPermissionsResult, which reads both.
                    permissionRequestCode = 2;
                    selectedPosition = position;

                    int writePermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // Without permission, it either explains with a dialog first or asks directly,
                    // then returns. The wallpaper is set only after a grant arrives in
                    // onRequestPermissionsResult.
                    if (writePermission != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery83147.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                            };
                            // Cancel shares the listener, whose default branch does nothing, so
                            // declining the explanation requests no permission.
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }

                        return true;
                    }

                    // Permission is already granted, so the wallpaper is set immediately.
                    setAsWallpaper(selectedPosition);
                }

                return true;
            // Group 2 is consumed without any action.
            case 2:
                return true;
            case 3: // share
                if (canShare) {
                    intent = null;

                    if (canShare) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String filePath = getAssetPath(position);

                        if (filePath != "") {
                            // The stream is a content URI under the app's provider authority with
                            // the asset path appended, so sharing makes no file copy.
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse(
                                            "content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + filePath));

                            intent = Intent.createChooser(shareIntent,
                                    getString(R.string.share_using));
                        }

                    }

                    if (intent != null) {
                        startActivity(intent);

                        return true;
                    }
                }

                // Also returned when the asset path is empty and no chooser was started.
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void openPhotoDetail(int aPosition) {
        Intent intent = null;
        String className = "com.prilavan.GlitterNails.Gallery83147_Content";

        try {
            Class clazz = Class.forName(className);
            intent = new Intent(this, clazz);
        } catch (ClassNotFoundException nfe) {
            // detail activity not available
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", aPosition);
            ActivityLauncher.launch(this, intent);
        }
    }

    /**
     * Binds one square thumbnail per entry of R.array.Gallery83147_photo_index_files. The
     * positions it hands out are used by the activity to index R.array.Gallery83147_photo_files,
     * so both arrays must list the images in the same order.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        private ImageLoader imageLoader = null;
        int photoIndexArrayId = R.array.Gallery83147_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String photoFilesArray[];
        private PhotoClickListener listener;

        /**
         * The thumbnail size in pixels.
         */
        private int thumbnailSize;

        public ThumbnailAdapter(Context aContext, int aThumbSize, PhotoClickListener aListener) {
            inflater = LayoutInflater.from(aContext);
            imageLoader = ImageLoader.getInstance(aContext);
            resources = aContext.getResources();
            photoFilesArray = resources.getStringArray(photoIndexArrayId);
            thumbnailSize = aThumbSize;
            listener = aListener;
        }

        public final int getItemCount() {
            return photoFilesArray.length;
        }

        /**
         * The view is tagged with its asset path before loading. If loadDrawable returns a
         * drawable at once, it is shown and the tag cleared; otherwise the tag stays and the image
         * is left to the ImageLoadTask.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder aHolder, int aPosition) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) aHolder;

            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                String urlStr = "Gallery83147/gallery_578380_340236_83147/" + photoFilesArray[aPosition];
                ImageLoadTask task =
                        new ImageLoadTask(thumbnailHolder.thumbnail, urlStr);
                thumbnailHolder.thumbnail.setTag(urlStr);
                BitmapDrawable drawable = imageLoader.loadDrawable(urlStr, task);

                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int aViewType) {
            View entryView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new ThumbnailHolder(entryView, thumbnailSize, listener);
        }

        /**
         * Static nested holder that reads the activity's static canShare and canSetWallpaper
         * flags.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View aEntryView, int aThumbSize, PhotoClickListener aClickListener) {
                super(aEntryView);

                clickListener = aClickListener;
                aEntryView.setOnClickListener(this);

                // The context menu is hooked up only when at least one of its two actions can
                // appear.
                if (canSetWallpaper || canShare) {
                    aEntryView.setOnCreateContextMenuListener(this);
                }

                thumbnail = aEntryView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(aThumbSize, aThumbSize));
                }

            }

            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 when the item has no current position; the
                    // value is passed on unchanged.
                    final int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            public final void onCreateContextMenu(final ContextMenu aMenu, View aView,
                                                  final ContextMenu.ContextMenuInfo aMenuInfo) {
                // The position becomes each menu item's id, and the group id (1 or 3) tells
                // onContextItemSelected which action was picked.
                final int position = getAdapterPosition();

                aMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    aMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    aMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

    /**
     * Both fields are written in onContextItemSelected and read when the permission result
     * arrives. They are held only in memory.
     */
    int permissionRequestCode;
    private int selectedPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: // filesave during wallpaper operation
                // An empty result array (an interrupted request) or a denial leaves the wallpaper
                // unset without any message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration must stay paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (configId == -1) {
            configId = ConfigLoader.getConfigId(this);
        }

        setToolbarTitle(R.string.Gallery83147_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The item width starts as a third of the shorter screen side, the span count is the
            // width divided by it rounded up, and the width is then re-divided. For 1080x1920, 360
            // gives 3 spans of 360. For 1920x1080, 360 gives 5.33, rounded up to 6 spans of 320.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            if (spanCount < (display.getWidth()  / (double) itemWidth)) {
                spanCount += 1;
            }
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is initialised to GRID_LAYOUT and not changed in this class, so the grid
            // branch runs.
            switch (layoutType) {
                case LINEAR_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case GRID_LAYOUT:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the computed item width as its thumbnail size and this activity as
            // the click listener.
            adapter = new ThumbnailAdapter(this, itemWidth, this);

            // The spacing decoration is added only for the grid layout.
            if (layoutType == GRID_LAYOUT) {
                recyclerView.addItemDecoration(
                        new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);

        }

        // The same ad load runs again from onDelayedAdLoad.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Both stay 0 until onCreate computes them.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
    private int layoutType = GRID_LAYOUT;
    private static final int GRID_LAYOUT = 1;
    private static final int LINEAR_LAYOUT = 0;

    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        this.unregisterReceiver(wallpaperReceiver);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a resource array.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }
}
