/*
 * Shows a grid of bundled asset photos, opens a detail screen when one is tapped, and offers a
 * long-press menu to set a photo as wallpaper or share it. onCreate sizes square thumbnails from
 * the display and wires a RecyclerView to PhotoIndexAdapter, whose view holders send taps back to
 * openPhotoDetail and build a context menu whose group id picks the action and whose item id
 * carries the adapter position. A wallpaper request passes through a storage-permission check in
 * onContextItemSelected, with the position kept in selectedPosition until
 * onRequestPermissionsResult can resume setAsWallpaper. setAsWallpaper copies the asset to public
 * storage with exportPhoto, registers it in the media store and opens a system chooser, falling
 * back to WallpaperManager. The wallpaperPending flag is shared with a receiver registered in
 * onCreate, which shows a success toast on the next wallpaper-changed broadcast.
 */
package com.prilavan.GlitterNails;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.os.Bundle;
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

public class Gallery83153 extends AndromoActivity implements PhotoClickListener {

    /* Global Variables */

    private static boolean shareEnabled = true;
    /**
     * Static, so it is evaluated once when the class is initialized and is read by the static view
     * holder as well as by the activity; it follows whatever DeviceUtils.isWallpaperRestricted
     * reports at that moment.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();
    /**
     * Set to 2 just before a storage permission request so that the result is routed to case 2 in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * -1 means the id has not been loaded yet; onCreate fills it from ConfigLoader only in that
     * case.
     */
    int galleryId = -1;

    /* Member Variables */

    private int lastIndex = -1;
    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared on IOException or
     * by WallpaperChangeReceiver after it shows its toast, so only wallpaper changes started on
     * that path produce a success message.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoIndexAdapter photoAdapter;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a vertical list and 1 selects a grid; any other value falls back to a list, and
     * only 1 adds spacing between cells.
     */
    private int layoutMode = 1;

    /* Helper Methods */

    //region Helper Methods
    private Uri exportPhoto(int position, boolean forWallpaper) {
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String exportName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so an asset named "rose.png" gives ".png".
                String exportExt = exportName.substring(exportName.lastIndexOf("."));
                // Wallpaper exports keep the extension but replace the base name, so repeated
                // exports become wallpaper.png, wallpaper1.png and so on through uniqueFileName.
                if (forWallpaper) {
                    if (exportName != null && !"".equals(exportName)) {
                        exportExt = exportName.substring(exportName.lastIndexOf("."));
                        exportName = "wallpaper";
                    } else {
                        exportName = "wallpaper";
                        exportExt = ".jpg";
                    }
                } else {
                    if (exportName == null || "".equals(exportName)) {
                        exportName = "image";
                        exportExt = ".jpg";
                    }
                }
                File externalFile = null;
                // API 8+ provides the public pictures directory
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    // The child begins with a separator, but File(parent, child) still resolves it
                    // as a subfolder of the public pictures directory.
                    externalFile = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), File.separator + "Glitter Nails");
                }
                // older APIs: assume external storage is present and build the path ourselves
                else {
                    externalFile = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + android.os.Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
                }
                // Creates the folder and any missing parents on the first export.
                if (!externalFile.exists()) {
                    externalFile.mkdirs();
                }
                String exportPath = externalFile.getAbsolutePath();
                if (exportPath != null) {
                    // find a file name that's not taken
                    exportPath = uniqueFileName(exportPath, exportName, exportExt);
                }
                Uri exportUri = null;
                if (exportPath != null) {
                    exportUri = Uri.parse(exportPath);
                }
                if (exportUri != null) {
                    // Points the copy target at the unique file rather than at the folder the
                    // variable held until now.
                    externalFile = new File(exportUri.getPath());
                } else {
                    externalFile = null;
                }
                if (externalFile != null) {
                    AssetFileDescriptor fd = null;
                    try {
                        // openFd only works for assets stored uncompressed in the package; for a
                        // compressed asset it throws an IOException, and the method then returns
                        // null.
                        fd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(fd, externalFile);
                        // Asks the media scanner to index the new file so that galleries and the
                        // MediaStore query in setAsWallpaper can find it; when the query finds no
                        // row, setAsWallpaper inserts one itself.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return exportUri;
            }
        }
        return null;
    }

    //endregion

    /* Photo and File Helper Methods */

    //region  Photo and File Helper Methods
    private static String uniqueFileName(String dirPath, String fileName, String fileExt) {
        String fileFullName = fileName + fileExt;
        File testFile = new File(dirPath, fileFullName);
        int attempts = 0;
        while (testFile.exists()) {
            attempts++;
            fileFullName = fileName + attempts + fileExt;
            testFile = new File(dirPath, fileFullName);
        }
        return "file://" + dirPath + File.separator + fileFullName;
    }

    private static void copyAssetToFile(AssetFileDescriptor fd, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[8192];
            int readLen;
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // Closing the output also flushes its buffer, so a failure here can mean the file is
            // incomplete, and it is rethrown to the caller like a copy failure.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path using the photo_files array. The adapter counts
     * and draws its items from a different array (photo_index_files), so the two arrays must list
     * the same photos in the same order. An empty entry gives "", which callers treat as "no
     * photo". A position outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String assetPath = "Gallery83153/gallery_578380_340236_83153/";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery83153_photo_files);
        return !"".equals(photoFiles[position]) ? assetPath + photoFiles[position] : "";
    }

    //endregion

    /* Wallpaper */

    //region  Wallpaper
    private void setAsWallpaper(int idx) {
        // Does nothing when wallpaper setting is disabled. Otherwise it chooses between the
        // chooser route, which needs an exported file and a media-store URI, and the direct
        // WallpaperManager route.
        if (wallpaperEnabled) {
            // use framework wallpaper changer
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoPath(idx);
                    if (assetPath != "") {
                        //save the image and get its file, if available
                        Uri wallpaperFileUri = exportPhoto(idx, wallpaperEnabled);
                        if (wallpaperFileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File wallpaperFile = new File(wallpaperFileUri.getPath());
                        //now use content resolver to add wallpaper image
                        String filePath = wallpaperFile.getAbsolutePath();
                        Cursor imgCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath}, null);
                        Uri uri = null;
                        if (imgCursor != null && imgCursor.moveToFirst()) {
                            int id = imgCursor.getInt(imgCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the row's content URI, for example EXTERNAL_CONTENT_URI with
                            // "/42" appended for _ID 42.
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath); // image field
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (imgCursor != null) {
                            imgCursor.close();
                        }
                        // If we have a URI, launch system equivalent
                        if (uri != null) {
                            // ACTION_ATTACH_DATA on an image URI lets the user pick an app that
                            // can use the image, such as a wallpaper setter. The read and write
                            // grants let that app open the media-store URI.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // grant read and write access to the image URI
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            }
                            catch (android.content.ActivityNotFoundException ex) {
                                // Fallback to the default builtin Android mechanism
                                if (WallpaperHelper.hasFallback() == true) {
                                    WallpaperHelper.showFallback(this);
                                    return;
                                }
                                // Fall back to pre Android API 9 approach on exception
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // The flag is raised before setStream so that the
                                            // wallpaper-changed broadcast it triggers finds it
                                            // set. try-with-resources closes the asset stream even
                                            // when setStream throws.
                                            wallpaperPending = true;
                                            try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
            // fall back to pre Android API 9 approach on lower device APIs
            else {
                // Older devices without chooser support skip the export and media-store steps and
                // stream the asset directly into WallpaperManager, using the same pending-flag
                // handshake as above.
                String assetPath = getPhotoPath(idx);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    //endregion

    /* Click Handlers */

    //region Click Handlers
    @Override
    public final void openPhotoDetail(int position) {
        // Looks up the detail activity by name at runtime and passes the tapped position under
        // "index_position". CLEAR_TOP brings an existing instance to the front instead of stacking
        // a new one. If the class cannot be found, the tap has no effect.
        try {
            Class<?> contentClass = Class.forName("com.prilavan.GlitterNails.Gallery83153_Content");
            Intent viewIntent = new Intent(this, contentClass);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, viewIntent);
        } catch (ClassNotFoundException ex) {
        }
    }

    //endregion

    /* Android Application Lifecycle Management */

    //region Android Application Lifecycle Management
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before any wallpaper action can start, so that every change
        // made while the activity exists reaches WallpaperChangeReceiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (galleryId == -1) {
            galleryId = ConfigLoader.getConfigId(this);
        }
        // Set actionbar title
        setToolbarTitle(R.string.Gallery83153_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // estimate number of columns

            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            // The RecyclerView's own size is declared independent of adapter content, so data
            // changes do not trigger a re-measure of the view itself.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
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
            // The activity is passed as the PhotoClickListener, so taps on thumbnails come back to
            // openPhotoDetail.
            photoAdapter = new PhotoIndexAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // add margin
                SpacingItemDecoration spacingDecorator = new SpacingItemDecoration(this, 4.0f);
                recyclerView.addItemDecoration(spacingDecorator);
            }
            recyclerView.setAdapter(photoAdapter);
        }
        // Loads an ad into the layout's ad container right after the grid is set up.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    /**
     * This override and the ones down to onStop only delegate to the base activity.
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
    protected void onPause() {
        super.onPause();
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the ad load from onCreate when the base activity reports a delayed ad load.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The group id selects the action (1 wallpaper, 3 share, as added by ThumbnailViewHolder),
        // and the item id is the adapter position of the long-pressed thumbnail.
        int groupId = item.getGroupId();
        int itemId = item.getItemId();
        switch (itemId) {
            // getAdapterPosition returns -1 (NO_POSITION) when a holder has no position, so such
            // items go to the base class instead of being used as an index.
            case -1:
                return super.onContextItemSelected(item);
        }
        switch (groupId) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    // Saved in a field because, when permission must be requested, the position is
                    // needed again in the later onRequestPermissionsResult callback.
                    selectedPosition = itemId;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale flag is false on a first request and after the user chose
                        // not to be asked again, so the request is made directly; otherwise the
                        // dialog explains why first.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // no permission request rationale to show, request directly
                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        } else {
                            String requestRationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener permissionRequestAction = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    // Only the OK button requests the permission; Cancel just
                                    // closes the dialog, and no wallpaper is set.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // request the storage permission needed to save the image
                                            ActivityCompat.requestPermissions(
                                                    Gallery83153.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder permissionRequest = new AlertDialog.Builder(this)
                                    .setMessage(requestRationale)
                                    .setPositiveButton(android.R.string.ok, permissionRequestAction)
                                    .setNegativeButton(android.R.string.cancel, permissionRequestAction);
                            permissionRequest.create().show();
                            // The menu event is consumed here; the wallpaper is set later, only if
                            // the permission result grants it.
                            return true;
                        }
                    } else {
                        // permission granted after all, continue
                        setAsWallpaper(selectedPosition);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // share photo
                if (shareEnabled) {
                    Intent sendIntent = null;
                    if (shareEnabled) {
                        sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        // The same position-to-path mapping is used as for wallpapers, so an empty
                        // entry leaves nothing to share.
                        String assetPath = getPhotoPath(itemId);
                        if (assetPath != "") {
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider" + "/" + assetPath));
                            sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        } else {
                            sendIntent = null;
                        }
                    }
                    if (sendIntent != null) {
                        startActivity(sendIntent);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // The event is also reported as handled when the share branch built no intent.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 2, the wallpaper storage request, is handled here; other codes go to
        // the base class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the wallpaper action with the position saved in
                    // onContextItemSelected.
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    //endregion

    private int selectedPosition;

    /* Android Layout Options */

    //region Android Layout Options

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent counts as reachable only when the theme checker reports the "material" theme.
        return themeChecker.hasTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        // The layout must provide the recycler and contentAdLayout ids that onCreate looks up; a
        // missing recycler only skips grid setup.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    //endregion

    //region Analytics
    @Override
    protected String getActivityTitleForAnalytics() {
        // The resource title used for the toolbar is also reported as the analytics title.
        return getString(R.string.Gallery83153_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    //endregion

    //region Event Handler Class
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        /**
         * Runs for each wallpaper-changed broadcast while the activity is alive. The toast appears
         * only when this activity started the change through WallpaperManager, and clearing the
         * flag keeps later broadcasts silent.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                /* post a "wallpaper was set" toast */
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false; // reset the flag
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array and loads each image
     * through ImageLoader. Positions line up with getPhotoPath, which reads the full-size list.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        //region View Holder Class
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            /**
             * The long-press menu is attached only when at least one of its two actions is
             * enabled. The thumbnail is forced to a sizePx by sizePx square so the grid cells stay
             * uniform.
             */
            public ThumbnailViewHolder(View itemView, int sizePx, PhotoClickListener listener) {
                super(itemView);
                this.clickListener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sizePx, sizePx);
                    thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // The position is read at click time rather than stored at bind time, because
                    // holders are recycled across positions; it can be -1 and is passed on
                    // unchanged.
                    final int position = getAdapterPosition();
                    this.clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item's id is the adapter position and its group id is the action, which is
                // how onContextItemSelected decodes the choice.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    /* set as wallpaper */
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    /* share image */
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
        //endregion

        /* Class Member Variables */

        //region Class Member Variables
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        /**
         * The file list is read once in the constructor, so a change to this array needs a new
         * adapter.
         */
        int fileListResId = R.array.Gallery83153_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private PhotoClickListener clickListener;
        private int thumbnailSize;

        //endregion

        /* Constructor */

        //region Constructor
        public PhotoIndexAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbSize;
            this.clickListener = listener;
        }

        //endregion

        /* Overrides */

        //region Overrides
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The entry is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches holder views itself.
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(mainView, this.thumbnailSize, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                ThumbnailViewHolder thumbViewHolder = (ThumbnailViewHolder) viewHolder;
                if (thumbViewHolder != null && thumbViewHolder.thumbnail != null) {
                    // Uses the same asset folder prefix as getPhotoPath.
                    String imagePath = "Gallery83153/gallery_578380_340236_83153/" + photoFiles[position];
                    // tag the view with its path so the load task can match it
                    ImageLoadTask imageLoadTask = new ImageLoadTask(thumbViewHolder.thumbnail, imagePath);
                    thumbViewHolder.thumbnail.setTag(imagePath);
                    BitmapDrawable drawable = imageLoader.loadDrawable(imagePath, imageLoadTask);
                    // A non-null drawable is applied at once and the tag is cleared. A null result
                    // leaves the view tagged with the path and leaves the work to the
                    // ImageLoadTask passed to the loader.
                    if (drawable != null) {
                        // bitmap was cached
                        thumbViewHolder.thumbnail.setImageDrawable(drawable);
                        thumbViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        //endregion
    }
    //endregion


}
