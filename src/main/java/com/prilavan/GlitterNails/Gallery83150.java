/*
 * Shows a scrolling grid or list of photo thumbnails loaded from app assets, opens a detail screen
 * when one is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * onCreate sizes the thumbnails from the display width and wires a RecyclerView to the nested
 * PhotoAdapter. The adapter's view holders call back through PhotoClickListener for taps and build
 * context menus whose item id is the adapter position. onContextItemSelected maps that id back to
 * an asset index; the wallpaper action may first request storage permission, keeping the index in
 * selectedIndex until onRequestPermissionsResult resumes it. setAsWallpaper either writes the
 * asset straight to WallpaperManager or copies it to Pictures and opens a chooser, and
 * wallpaperPending lets the broadcast receiver show a success toast.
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
 * Implements PhotoClickListener so each adapter view holder can call openPhotoDetail on this
 * activity without holding a direct reference to it.
 */
public class Gallery83150 extends AndromoActivity
        implements PhotoClickListener {

    /**
     * Created in onCreate only when the layout has a recycler view; otherwise it stays null.
     */
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Static, so one checker is shared by every instance; it is read only by isParentReachable.
     */
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    /**
     * Set to 2 just before a storage permission request; onRequestPermissionsResult uses case 2 to
     * resume the wallpaper action.
     */
    int permissionRequestCode;

    /**
     * -1 means the config id has not been loaded yet; onCreate fills it from ConfigLoader only in
     * that case.
     */
    int configId = -1;
    private int lastIndex = -1;

    /**
     * Static so the static nested view holder can read it when deciding whether to attach a
     * context menu and which entries to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads, so a change in the device restriction shows only after
     * the process restarts.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
    /**
     * Set true just before a direct WallpaperManager write and cleared on IOException or after the
     * receiver shows its success toast, so the receiver toasts only while this flag is set.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds the asset index chosen in the context menu while a permission request is outstanding.
     */
    private int selectedIndex;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired, or the
     * unregister call will throw.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are computed in onCreate from the display size before the layout manager and adapter
     * are built.
     */
    private int thumbSize = 0;
    private int spanCount = 0;

    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int layoutMode = 1;


    /**
     * Copies the asset image into the public Pictures folder and announces it to the media scanner.
     *
     * @return the file Uri of the copy, or null if the asset path is empty or the copy failed
     */
    private Uri saveImageToPictures(int index, boolean isWallpaper)
    {
        // An empty string from getAssetPath means the array entry for this index is blank; in that
        // case nothing is copied and null is returned.
        String assetFileName = getAssetPath(index);
        Uri dstFileUri = null;
        if (assetFileName != "")
        {
            Uri srcFileUri = Uri.parse(assetFileName);
            if (srcFileUri != null)
            {
                String origImgName = srcFileUri.getLastPathSegment();
                String origImgExt = origImgName.substring(origImgName.lastIndexOf("."));
                String newImgName = null;
                String newImgExt = null;

                // Wallpaper copies always use the base name "wallpaper" plus the original
                // extension, so "pink.png" becomes "wallpaper.png", or "wallpaper1.png" if that
                // file already exists.
                if (isWallpaper)
                {
                    if ((origImgName == null) || ("".equals(origImgName)))
                    {
                        newImgName = "wallpaper";
                        newImgExt = ".jpg";
                    } else
                    {
                        newImgExt = origImgName.substring(origImgName.lastIndexOf("."));
                        newImgName = "wallpaper";
                    }
                }
                else {
                    if ((origImgName == null) || ("".equals(origImgName)))
                    {
                        newImgName = "image";
                        newImgExt = ".jpg";
                    } else
                    {
                        newImgName = origImgName;
                        newImgExt = origImgName.substring(origImgName.lastIndexOf("."));
                    }
                }

                File picturesDir;
                // Below API 8 the public Pictures directory helper is not available, so the same
                // folder path is built from the external storage root; both branches end in the
                // same app subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                    picturesDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),File.separator+"Glitter Nails");


                } else {
                    picturesDir = new File(
                            Environment.getExternalStorageDirectory() +
                                    File.separator + Environment.DIRECTORY_PICTURES + File.separator+"Glitter Nails");
                }
                // The result of mkdirs is not checked; if the folder cannot be created, opening
                // the output stream later throws an IOException, which is caught below and yields
                // null.
                if (!picturesDir.exists()){
                    picturesDir.mkdirs();
                }
                String dstFileUriStr = picturesDir.getAbsolutePath();
                if (dstFileUriStr != null) {
                    dstFileUriStr = uniqueFileUri(dstFileUriStr, newImgName, newImgExt);
                }
                if (dstFileUriStr != null)
                {
                    dstFileUri = Uri.parse(dstFileUriStr);
                }
                File dstFile = null;
                if (dstFileUri != null) {
                    dstFile = new File(dstFileUri.getPath());
                }
                if (dstFile != null)
                {
                    try {
                        // AssetFileDescriptor.openFd throws FileNotFoundException for assets
                        // stored compressed in the APK; that exception is caught below and leads
                        // to a null result.
                        AssetFileDescriptor fd = this.getResources().getAssets().openFd(assetFileName);
                        copyAssetToFile(fd, dstFile);
                        // Media scanning runs asynchronously, so the MediaStore query in
                        // setAsWallpaper may not find the new file yet; the insert branch there
                        // handles that case.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstFileUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // A null return tells the caller the copy failed; setAsWallpaper then
                        // shows the failure toast.
                        dstFileUri = null;
                    }
                }
            }

        }
        return dstFileUri;
    }

    private static String uniqueFileUri(String dstFile, String origFileName, String origExtension) {

        String finalFilePath = origFileName + origExtension;
        File testFile = new File(dstFile, finalFilePath);

        int counter = 0;
        while (testFile.exists()) {
            ++counter;
            finalFilePath = origFileName + counter + origExtension;
            testFile = new File(dstFile, finalFilePath);
        }

        return "file://" + dstFile + File.separator + finalFilePath;
    }

    /**
     * Streams the asset into the destination file in 8 KB chunks, closes both streams in finally,
     * and rethrows any IOException after logging it so that saveImageToPictures can report
     * failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File destFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int bytesRead;

            // read returns -1 at end of stream; writing only bytesRead bytes keeps the final
            // partial chunk from carrying stale buffer contents.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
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
                    // Closing the buffered output stream flushes its remaining bytes to disk, so a
                    // failure here is rethrown instead of being ignored.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The index must be within the photo_files array, or the array access throws. The adapter
     * shows thumbnails from a separate array, so both arrays must list the same photos in the same
     * order for menu positions to match.
     */
    private String getAssetPath(int index) {

        String[] assetFiles = getResources().
                getStringArray(R.array.Gallery83150_photo_files);
        if (!"".equals(assetFiles[index]))
        {
            return "Gallery83150/gallery_578380_340236_83150/" + assetFiles[index];
        } else {
            return "";
        }
    }
    /**
     * Does nothing when wallpaper is disabled. Otherwise it writes the asset directly on pre-2.3
     * devices without chooser support, and on newer devices it copies the image to Pictures and
     * hands it to a chooser.
     */
    private void setAsWallpaper(int index ) {

        if (wallpaperEnabled) {
            // On old devices that lack a chooser, the asset stream goes straight to
            // WallpaperManager; the receiver then shows the success toast because wallpaperPending
            // is set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
                // old version, set the image as wallpaper directly
                String origFile = getAssetPath(index);
                if(origFile != "")
                    try {
                        Gallery83150.this.wallpaperPending = true;
                        // The try-with-resources block closes the asset stream even if setStream
                        // throws.
                        try (InputStream wpStream = Gallery83150.this.getResources().getAssets().open(origFile)) {
                            WallpaperManager.getInstance(Gallery83150.this).setStream(wpStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        Gallery83150.this.wallpaperPending = false;
                        Toast.makeText(Gallery83150.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                // Returns here so the old-device path never also runs the chooser path below.
                return;
            }
            // newer version (Android 2.3+), show wallpaper choosing screen
            if (Gallery83150.wallpaperEnabled) {

                String file = getAssetPath(index);

                if(file != "")
                {

                    // wallpaperEnabled is always true at this point, so the copy is named as a
                    // wallpaper file.
                    Uri savedImageUri = saveImageToPictures(index, Gallery83150.wallpaperEnabled);
                    if (savedImageUri == null) {
                        Toast.makeText(Gallery83150.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File savedImage = new File(savedImageUri.getPath());
                    String filePath = savedImage.getAbsolutePath();

                    // checks if there's already an uri for the file
                    String[] projection = new String[] { MediaStore.Images.Media._ID };
                    // Looks up an existing MediaStore row whose DATA column equals the copy's
                    // absolute path, so a file that has already been scanned is reused instead of
                    // being inserted again.
                    Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
                    Uri uri = null;
                    if (c != null && c.moveToFirst())
                    {
                        // The row id is appended to the external images content URI to form the
                        // item's content Uri.
                        int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    }
                    else if (savedImage.exists())
                    {
                        // if not, create an Uri for it
                        ContentValues content = new ContentValues();
                        // If no row is found, a new one is inserted holding only the file path;
                        // insert returns the new row's Uri, or null, and null skips the chooser.
                        content.put(MediaStore.MediaColumns.DATA, filePath);
                        uri = Gallery83150.this.getContentResolver().insert(MediaStore
                                .Images.Media.EXTERNAL_CONTENT_URI, content);

                    }
                    // The cursor is closed after both the query-hit branch and the insert branch.
                    if (c != null) {
                        c.close();
                    }

                    if (uri != null) {
                        Intent setWallPaper = new Intent(Intent.ACTION_ATTACH_DATA);
                        String mimeType = "image/*";
                        setWallPaper.setDataAndType(uri, mimeType);
                        setWallPaper.putExtra("mimeType", mimeType);
                        setWallPaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(setWallPaper, getString(R.string.set_as_chooser_title));
                        // The chooser is started with NEW_TASK, and a missing handler throws
                        // ActivityNotFoundException, which is caught below.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // couldn't handle the intent.  try WallpaperHelper
                            if (WallpaperHelper.hasFallback()) {
                                // When no app handles the intent, the WallpaperHelper fallback is
                                // tried first; only if it has none is the direct WallpaperManager
                                // write used, as on old devices.
                                WallpaperHelper.showFallback(Gallery83150.this);
                            } else {
                                // no other option, just set the wallpaper like in old versions
                                try {
                                    if(file != ""){
                                        try {
                                            Gallery83150.this.wallpaperPending = true;
                                            try (InputStream oldWpStream =
                                                    Gallery83150.this.getResources().getAssets().open(file)) {
                                                WallpaperManager.getInstance(Gallery83150.this).setStream(oldWpStream);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            Gallery83150.this.wallpaperPending = false;
                                            Toast.makeText(Gallery83150.this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                    // setting the wallpaper failed, ignore the error
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Loads the detail activity class by name, then launches it with CLEAR_TOP and the tapped
     * position as "index_position". If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void openPhotoDetail(int position) {
        try {
            Class cls = Class.forName("com.prilavan.GlitterNails.Gallery83150_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this,intent);

        } catch (ClassNotFoundException e) {

        }
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        // The title and type strings below label this screen for the base class's analytics.
        return getString(R.string.Gallery83150_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the theme checker reports the "material" theme.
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
        // The item id carries the adapter position set in onCreateContextMenu; the group id
        // chooses the action: 1 for wallpaper, 2 for video (no action), 3 for share.
        int index = item.getItemId();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: { // photo wallpaper
                    if (wallpaperEnabled) {
                        this.permissionRequestCode = 2;
                        selectedIndex = index;
                        // Without storage permission, the wallpaper action continues in
                        // onRequestPermissionsResult after the request; with permission already
                        // granted, it runs at once.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String explanation = getString(R.string.file_save_permission_request);
                                // The same listener serves both buttons; only the positive button
                                // starts the permission request, so Cancel leaves the action
                                // dropped.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery83150.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                                        this).setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                                dialogBuilder.create().show();
                                return true;
                            } else {
                                // request permission
                                android.support.v4.app.ActivityCompat.requestPermissions(Gallery83150.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                return true;
                            }
                        } else {
                            setAsWallpaper(index);
                            return true;
                        }
                    }
                    // Reached when wallpaper is disabled; the switch falls through to the final
                    // return true, so the menu item still counts as handled.
                    break;
                }
                case 2: { // video wallpaper
                    break;
                }
                case 3: { // photo share
                    if (shareEnabled) {
                        Intent sendIntent = null;

                            if (shareEnabled) {
                                sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("image/jpeg");
                                // construct the shared file path
                                String file = getAssetPath(index);

                                if(file != ""){
                                    // The shared stream is a content Uri made of the provider
                                    // authority followed by the asset path, and the MIME type is
                                    // set to image/jpeg for every file.
                                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                                            Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + file));
                                    final String shareTitle = getString(R.string.share_using);
                                    sendIntent = Intent.createChooser(sendIntent, shareTitle);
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
                }
                // Unknown group ids are passed to the base class instead of being reported as
                // handled.
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register a receiver for setting the wallpaper
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for any wallpaper change broadcast; the receiver shows a toast only while
        // wallpaperPending is true.
        registerReceiver(wallpaperReceiver, intentFilter);

        // get the configuration id
        if (configId == -1) {
            configId = ConfigLoader.getConfigId(this);
        }

        // set the title
        setToolbarTitle(R.string.Gallery83150_activity_title);


        // Get the layout's RecyclerView and set a layout manager
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();



            // Takes a third of the shorter side, rounds the column count up whenever the width is
            // not an exact multiple, then shrinks the thumbnails to fill the width. Example:
            // 1000x1920 gives min(333,640)=333, 1000/333.0≈3.003, so spanCount goes from 3 to 4
            // and thumbSize=250. At 1080x1920 the division is exact: 3 columns of 360.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            double columns = (double) display.getWidth()/thumbSize;
            spanCount = display.getWidth()/thumbSize;
            if(spanCount<columns){
                spanCount++;
            }
            thumbSize = display.getWidth()/spanCount;
            // Use this setting to improve performance if you know that changes in content
            // do not change the layout size of the RecyclerView.
            recyclerView.setHasFixedSize(true);

            // Set LayoutManager according to the preference
            switch (layoutMode) {
                case 0: { // list layout
                    layoutManager = new LinearLayoutManager(Gallery83150.this);
                    break;
                }

                case 1: { // grid layout
                    layoutManager = new GridLayoutManager(Gallery83150.this,
                            spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(Gallery83150.this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);

            // Define the (custom) adapter class.

            photoAdapter = new PhotoAdapter(Gallery83150.this, thumbSize, this);

            // Spacing is added only in grid mode; the list layout gets no decoration.
            if (layoutMode == 1) {
                SpacingItemDecoration decoration =
                        new SpacingItemDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }


            recyclerView.setAdapter(photoAdapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad layout is looked up again in onDelayedAdLoad, so the layout must provide the
        // contentAdLayout id.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Reloads the ad into the same container when the base class signals a delayed load.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; leaving it out would leak the receiver
        // registration.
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



    /**
     * Only request code 2 is handled here; a grant resumes the wallpaper action for selectedIndex,
     * while a denial or empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: { // set photo as wallpaper
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, save the file
                    setAsWallpaper(selectedIndex);
                }
                break;
            }
            default: {
                // Other request codes go to the base class, which may have issued them itself.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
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
        // The inflated layout must hold the recycler and contentAdLayout ids used in onCreate and
        // onDelayedAdLoad.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Non-static inner class so it can read and clear the activity's wallpaperPending flag; each
     * pending set produces at most one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery83150.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery83150.this.wallpaperPending = false;
            }
        }
    }
    /**
     * Static nested adapter; it receives the context and the click listener through its
     * constructor instead of through an implicit outer reference.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private int thumbSize;
        private PhotoClickListener listener;
        /**
         * Thumbnail file names come from the index array, while full-size files come from the
         * photo_files array used by getAssetPath.
         */
        int photoFilesRes = R.array.Gallery83150_photo_index_files;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // The names are read once when the adapter is built, and getItemCount reports their
            // count.
            this.photoFiles = resources.getStringArray(this.photoFilesRes);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Get element from your dataset at this position and replace the contents of the view
            // with that element
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            // The tag holds the requested file name while loading; if loadDrawable returns a
            // drawable at once, it is shown and the tag is cleared, otherwise the tag keeps the
            // name for the load task passed in.
            if (viewHolder != null && viewHolder.thumbnail != null) {
                String imgFileName = "Gallery83150/gallery_578380_340236_83150/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail,
                        imgFileName);
                viewHolder.thumbnail.setTag(imgFileName);
                BitmapDrawable img = imageLoader.loadDrawable(imgFileName, task);
                if (img != null) {
                    viewHolder.thumbnail.setImageDrawable(img);
                    viewHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Every holder gets the same thumbSize and listener passed to the adapter's
            // constructor.
            return new PhotoViewHolder(v, this.thumbSize, listener);


        }

        String[] photoFiles;
        Resources resources;

        /**
         * This class can be used to hold references to the views of each element of the RecyclerView.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            private PhotoClickListener listener;
            ImageView thumbnail = null;

            /**
             * Initialize the the ViewHolder with a view.
             */
            public PhotoViewHolder(View v, int thumbSize, PhotoClickListener listener) {
                super(v);
                this.listener = listener;
                v.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(lparams);
                }
            }

            // Open the detail view for the clicked photo
            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition gives the current position of this holder, which is
                    // passed as-is to openPhotoDetail.
                    int index = getAdapterPosition();
                    this.listener.openPhotoDetail(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the menu item id, and group ids 1 and 3 match the cases in
                // onContextItemSelected.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
