/*
 * Shows a scrolling grid of thumbnails for the image assets listed in a string array, opens a
 * detail activity when one is tapped, and offers wallpaper and share actions from a long-press
 * context menu. The wallpaper action stores the tapped position in pendingItemId and checks the
 * storage-write permission; it then runs setAsWallpaper either at once or after
 * onRequestPermissionsResult. setAsWallpaper either streams the asset straight to the
 * WallpaperManager, or copies it into the public Pictures folder (saveToPictures, uniqueFileUri,
 * copyAsset) and hands a MediaStore URI to a system chooser. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, shows a success toast only while awaitingWallpaperResult
 * is set. The static wallpaperEnabled and shareEnabled flags are read both by the activity and by
 * the nested view holder.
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

/**
 * Acts as the index screen and as the PhotoClickListener its own adapter calls back into, so taps
 * and menu creation in the holders lead back to methods of this activity.
 */
public class Gallery83155 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();


    /**
     * Only created in onCreate when the layout contains the recycler view; it stays null
     * otherwise.
     */
    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected  RecyclerView recyclerView;



    /**
     * Computed once when the class is initialised, not per activity, so a change in device
     * restriction state is not seen until the process restarts.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
    private static boolean shareEnabled = true;


    /**
     * The -1 sentinel makes onCreate fetch the id from ConfigLoader only when nothing has set it
     * yet.
     */
    int configId = -1;

    private int pendingPosition = -1;
    /**
     * Set to 2 before the rationale dialog so its OK button requests permission with the code that
     * onRequestPermissionsResult handles.
     */
    int pendingRequestCode;
    /**
     * Holds the adapter position carried as the menu item id, so the wallpaper can still be set
     * after the asynchronous permission answer arrives.
     */
    private int pendingItemId;

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only when the "material" theme is present.
        return themeChecker.hasTheme(this, "material");
    }

    /**
     * Only the direct setStream paths set this flag; the chooser path never does, so wallpaper
     * changes made through the chooser produce no toast from this activity.
     */
    private boolean awaitingWallpaperResult = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Receives every wallpaper-changed broadcast but reacts only while the flag is set, then
     * clears it, giving at most one toast per direct attempt.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The user has changed the desktop background (either by us or by someone else!)
            // Let the user know it was successfully applied.
            if(awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                awaitingWallpaperResult = false;
            }
        }
    }


    /*/
    Use a custom "index" layout
     */
    @Override
    protected void setContentView() {
        // The layout is expected to hold R.id.recycler and R.id.contentAdLayout, both looked up in
        // onCreate.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activity class names come from a string-array resource rather than
        // code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for wallpaper changes
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration here must stay paired with the unregister in onDestroy, or the receiver
        // would outlive the activity.
        registerReceiver(wallpaperReceiver, filter);
        // The config id is loaded only while the field still holds its -1 sentinel.
        if(configId == -1) {
            configId = ConfigLoader.getConfigId(this);
        }

        // Show the title in the toolbar
        setToolbarTitle(R.string.Gallery83155_activity_title);

        // Obtain the Recycler View
        recyclerView = findViewById(R.id.recycler);
        // Without a recycler view no sizes, layout manager or adapter are set up, but the ad below
        // still loads.
        if (recyclerView != null) {



            // Calculate thumbnail size from display dimensions
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            final int tileCount = 3;
            // Example: a 1080x1920 display gives min(360, 640) = 360 pixels, so three tiles span
            // the shorter side.
            thumbnailSize = Math.min(display.getWidth() / tileCount, display.getHeight() / tileCount);


            // Calculate number of columns to fill display width using ideal tile size (thumbnail size)
            double columns = (double) display.getWidth() / thumbnailSize;
            columnCount = display.getWidth() / thumbnailSize;
            // Example: on a 1280x720 display the tile is min(426, 240) = 240, columns is 5.33 and
            // columnCount 5, so it becomes 6 and the tile is recomputed as 1280 / 6 = 213; on
            // 1080x1920 the division is exact and 3 columns of 360 remain.
            if(columnCount < columns) {
                // Use one additional column to avoid leaving empty space on the right side
                columnCount++;
            }

            // Recalculate the thumbnail size again so it fills
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // layoutStyle is initialised to 1 at the bottom of the class, so the grid case runs; 0
            // and any other value fall back to a vertical list.
            switch(layoutStyle) {
                case 0:
                    // list
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Specify the adapter
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            // Spacing is added only between grid tiles, matching the grid branch above.
            if(layoutStyle == 1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);

        }


        // The ad is loaded here and again from onDelayedAdLoad into the same container.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same title string shown in the toolbar is reported to analytics.
        return getString(R.string.Gallery83155_activity_title);
    }

    /*/
    For analytics
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /*/
    Copy content from assets to external storage
     */
    private Uri saveToPictures(int position, boolean saveAsWallpaper) {
        // An empty path means the array entry at this position was blank, and nothing is copied.
        String assetPath = getAssetPath(position);
        Uri result = null;
        if(assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                File file = null;
                String fileName = assetUri.getLastPathSegment();
                // Example: "nail_01.jpg" gives the extension ".jpg", which is kept while the base
                // name may be replaced below.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper saves the base name becomes "wallpaper", so "nail_01.jpg" is
                // stored as "wallpaper.jpg", or "wallpaper1.jpg" and onward if earlier copies
                // exist.
                if(saveAsWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File pictures = null;
                // From Froyo on the platform supplies the public Pictures directory; older
                // releases build the same path under the external storage root by hand.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictures = new File(
                            Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Glitter Nails");
                } else {
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator +
                                        Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
                }
                // The subfolder is created on first use so the copy has somewhere to write.
                if(!pictures.exists()) {
                    pictures.mkdirs();
                }

                    String dstFileUri = pictures.getAbsolutePath();
                    if(dstFileUri != null) {
                        dstFileUri = uniqueFileUri(dstFileUri, fileName, extension);
                    }
                    if(dstFileUri != null) {
                        result = Uri.parse(dstFileUri);
                    }

                    if(result != null) {
                        file = new File(result.getPath());
                    }
                    if (file != null) {
                        try {
                            // AssetManager.openFd works only for assets stored uncompressed in the
                            // package; for others it throws an IOException, which ends up as a
                            // null return here.
                            copyAsset(getResources().getAssets().openFd(assetPath), file);
                            // Asks the media scanner to index the new file; setAsWallpaper later
                            // looks the file up in MediaStore by its path.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                            return result;
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Callers treat null as failure and show a toast.
                            return null;
                        }
                    }
                }

        }
        return null;
    }

    private static String uniqueFileUri(String folderUri, String fileName, String extension) {
        File file;
        String adjustedFileName = fileName + extension;
        file = new File(folderUri, adjustedFileName);
        int inc = 0;
        while(file.exists()) {
            inc++;
            adjustedFileName = fileName + String.valueOf(inc) + extension;
            file = new File(folderUri, adjustedFileName);
        }
        return "file://" + folderUri + File.separator + adjustedFileName;
    }

    /**
     * Streams the asset's bytes into the destination file, replacing any content it already has.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(descriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Bytes are moved in 8 KB chunks so large images are never held in memory whole.
            final int bufferSize = 8192;
            byte[] bytes = new byte[bufferSize];
            for (;;) {
                int count = is.read(bytes);
                // A read count of -1 marks the end of the asset stream.
                if (count == -1) {
                    break;
                }
                os.write(bytes, 0, count);
            }
        } catch (IOException e) {
            // The exception is logged and rethrown so saveToPictures can report failure.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its last partly filled buffer to the
            // file.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /*/
    File operations
     */
    private String getAssetPath(int position) {
        // This full-size file array and the adapter's thumbnail array are both indexed by the same
        // position, so their entries must line up one to one, and position must lie within this
        // array.
        String[] files = getResources().getStringArray(R.array.Gallery83155_photo_files);
        String assetPath = "";
        // A blank entry yields "", the value every caller tests before touching the assets.
        if(!"".equals(files[position])) {
            assetPath += "Gallery83155/gallery_578380_340236_83155/";
            assetPath += files[position];
            return assetPath;
        }
        return assetPath;
    }

    /**
     * Does nothing unless wallpaperEnabled; otherwise it picks either the direct WallpaperManager
     * route or the copy-and-chooser route.
     */
    private void setAsWallpaper(int position) {
        if(wallpaperEnabled) {
            // The direct route is taken only on releases older than Gingerbread when
            // WallpaperHelper reports no chooser support.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
                // Set the wallpaper directly from the asset
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so the resulting broadcast triggers
                        // the success toast; it is lowered again if the stream fails.
                        awaitingWallpaperResult = true;
                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(Gallery83155.this).setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        awaitingWallpaperResult = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if(wallpaperEnabled) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {

                    // wallpaperEnabled is always true inside this branch, so the copy is saved
                    // under the "wallpaper" base name.
                    Uri wallpaperUri = saveToPictures(position, wallpaperEnabled);
                    if (wallpaperUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(wallpaperUri.getPath());

                    // Now set the Picture as Wallpaper using the "ACTION_ATTACH_DATA" Action
                    Uri uri = null;
                    final String filePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ", new String[]{filePath},null);

                    if (cursor != null && cursor.moveToFirst()) {
                        // Example: a row with _ID 42 gives the content URI of EXTERNAL_CONTENT_URI
                        // followed by "/42".
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // With no content URI nothing is launched and no message is shown.
                    if (uri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user choose a wallpaper
                        // or other "set as" handler, which receives read and write grants on the
                        // URI.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(uri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK makes the chooser start as its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            if(WallpaperHelper.hasFallback()) {
                                WallpaperHelper.showFallback(Gallery83155.this);
                                return;
                            }
                            try {
                                if (assetPath != "") {
                                    try {
                                        awaitingWallpaperResult = true;
                                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                            WallpaperManager.getInstance(Gallery83155.this).setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        awaitingWallpaperResult = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch(NullPointerException f) {
                                // Never mind
                            }
                        }
                    }
                }
            }
        }
    }



    /*/
    Invoke the child activity
     */
    @Override
    public final void openPhotoDetail(int position) {
        try {
            // The detail activity class is resolved by name at run time; if it cannot be found the
            // tap does nothing.
            Class<?> contentClass = Class.forName("com.prilavan.GlitterNails.Gallery83155_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP brings an existing detail activity forward instead of stacking another
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The "index_position" extra carries the tapped position to the detail activity.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // ignore - cannot go forward without detail activity
            return;
        }
    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads the ad into the same container filled in onCreate.
        super.onDelayedAdLoad();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }


    /*/
    The custom RecyclerAdapter that will be used to populate our Recycler View
     */
    private int thumbnailSize = 0;
    /**
     * Static nested adapter that gets its context, tile size and click listener through the
     * constructor rather than from the activity instance.
     */
    public final static class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        private ImageLoader imageLoader = null;


        Resources resources;
        String[] fileNames;
        /**
         * Points at the thumbnail file list, separate from the full-size list that getAssetPath
         * reads.
         */
        int fileListResId = R.array.Gallery83155_photo_index_files;



        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            // One item per entry in the thumbnail array, including blank entries.
            return fileNames.length;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    // Thumbnails come from the same asset folder as the full-size files, under
                    // names taken from the thumbnail array.
                    final String assetPath = "Gallery83155/gallery_578380_340236_83155/" + fileNames[position];
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, assetPath);
                    // The view is tagged with the path it is meant to show before the load starts.
                    holder.thumbnail.setTag(assetPath);
                    BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, task);
                    // When loadDrawable returns a drawable the image is shown at once and the tag
                    // cleared; otherwise the view keeps the path as its tag along with the task
                    // handed to the loader.
                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Every holder gets the same square tile size computed in onCreate.
            return new ThumbnailViewHolder(contentView, thumbnailSize, clickListener);
        }


        /**
         * Static holder that turns taps into openPhotoDetail calls and long presses into a context
         * menu.
         */
        public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;


            public ThumbnailViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);

                this.listener = listener;

                view.setOnClickListener(this);
                // With both static flags off, no context menu listener is attached and long
                // presses do nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes every thumbnail a square of the computed tile size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it reflects any later changes to the
                    // adapter.
                    int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 marks the wallpaper item and group 3 the share item; the item id
                    // carries the adapter position that onContextItemSelected reads back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }


    /*/
    Context menu
    */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // An item id of -1 means the holder had no adapter position, so the event goes straight to
        // the superclass.
        if (itemId != -1) {
            switch(item.getGroupId()) {
                case 1:
                    // wallpaper
                    if (wallpaperEnabled) {
                        // Both request paths below must use code 2, the only code
                        // onRequestPermissionsResult handles here.
                        this.pendingRequestCode = 2;
                        pendingItemId = itemId;
                        // Check permissions
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When the platform advises a rationale, a dialog explains the need
                            // first; only its OK button triggers the system prompt, and Cancel
                            // drops the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Display a dialog explaining why we need permission
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        switch(i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Show the system permissions prompt.
                                                ActivityCompat.requestPermissions(Gallery83155.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClick)
                                        .setNegativeButton(android.R.string.cancel, onClick)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already granted, carry on with task
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;

                // Group 2 is never added to the menu, so it is consumed without action.
                case 2:
                    break;

                case 3:
                    // share intent
                    if(shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
                                // The share stream is a content URI under the app's file asset
                                // provider authority followed by the asset path, so the receiving
                                // app reads the file through that provider.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                        // Returns true even when the asset path was blank and no intent was
                        // started.
                        return true;
                    }
                    break;

                default:
                    // Groups not added by this activity go to the superclass.
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /*/
    Runtime permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Handles the storage request issued from the wallpaper menu action and resumes it
            // with the stored pendingItemId.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted, set the wallpaper.
                    setAsWallpaper(pendingItemId);

                }
                return;
            }
            default: {
                // Other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /*/
    Menu
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*/
    Grid Layout
    */
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutStyle = 1;

}
