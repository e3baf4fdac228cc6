/*
 * Shows a grid of photos bundled as app assets, opens a detail screen on tap and offers "set as
 * wallpaper" and "share" from a long-press context menu. Setting a wallpaper first needs the
 * external-storage write permission, so the chosen position is stored in selectedPosition and the
 * work resumes in onRequestPermissionsResult when the grant arrives later. setAsWallpaper copies
 * the asset to the public Pictures folder, registers it with MediaStore and hands it to a system
 * chooser, or falls back to WallpaperManager. The wallpaperPending flag is shared with a broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, which confirms a direct
 * wallpaper change with a toast.
 */
package com.prilavan.GlitterNails;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Gallery83152 extends AndromoActivity implements PhotoClickListener {
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; the context menu, the view holder and setAsWallpaper
     * all read this same value, so a device that restricts wallpapers never shows the wallpaper
     * entry.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
    PhotoAdapter adapter;
    /**
     * Set to 2 before a wallpaper permission request and passed back by the system, where
     * onRequestPermissionsResult matches it against case 2.
     */
    int permissionRequestCode;
    int configId = -1;
    private static ThemeChecker themeChecker = new ThemeChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the long-pressed position across the asynchronous permission prompt so the wallpaper
     * action can resume with the same photo once permission is granted.
     */
    private int selectedPosition;

    private int lastSelectedIndex = -1;
    /**
     * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
     * broadcast; the receiver reads and clears it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Square edge length in pixels for each cell, computed in onCreate from the display and passed
     * to the adapter and every view holder.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a plain vertical list without
     * spacing.
     */
    private int layoutType = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the theme checker reports the "material"
        // theme for this activity.
        return themeChecker.hasTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must be registered here and unregistered in onDestroy; both calls use the
        // same instance, so they must stay paired.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // -1 means not loaded yet, so the config id is read only once.
        if (configId == -1) {
            configId = ConfigLoader.getConfigId(this);
        }

        setToolbarTitle(R.string.Gallery83152_activity_title);
        recyclerView = findViewById(R.id.recycler);

        if(recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter screen side. For a 1920x1080 landscape display
            // this gives min(640, 360) = 360.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);

            // Rounds the column count up when the width is not an exact multiple: 1920 / 360 = 5,
            // but 5 < 5.33, so spanCount becomes 6.
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < display.getWidth()/ (double) thumbnailSize) {
                spanCount++;
            }

            // Shrinks the cells so the columns fill the width exactly: 1920 / 6 = 320. On a
            // 1080x1920 portrait screen the size stays at 360 with 3 columns.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch(layoutType)
            {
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

            // The activity is the click listener, so taps on a thumbnail reach openPhotoDetail.
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            if(layoutType == 1)
            {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
            }

            // Runs whether or not the recycler view was found, so the ad still loads on a layout
            // without the grid.
            LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdLoader.loadAd(this, adLayout);

        }

    // ----- context menu -----

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id carries the action, as set in
        // PhotoViewHolder.onCreateContextMenu.
        int position = item.getItemId();

        // -1 is the RecyclerView value for a holder with no adapter position; such items are left
        // to the superclass.
        if(position == -1)
        {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                // With wallpapers disabled this breaks out to the final return, so the item is
                // still reported as handled.
                if (!wallpaperEnabled) {
                    break;
                }
            {
                // Both fields are set before the permission check because a grant is delivered
                // later to onRequestPermissionsResult, which reads them.
                permissionRequestCode = 2;
                selectedPosition = position;

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // When the user has already declined once, an explanation dialog comes first;
                    // OK then issues the request and Cancel leaves the action dropped.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery83152.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;

                                    case Dialog.BUTTON_NEGATIVE:
                                        //do nothing
                                        break;
                                }
                            }
                        };

                        String message = getString(R.string.file_save_permission_request);

                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .create().show();
                    } else {
                        // Uses the literal 2, which must stay equal to permissionRequestCode and
                        // the case in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Gallery83152.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    // Permission already held, so the wallpaper flow runs at once without a
                    // prompt.
                    setAsWallpaper(selectedPosition);
                }

                return true;
            }
            // Group 2 is never added to the menu, so it only ends at the final return true.
            case 2:
                break;

            case 3:
                if (!shareEnabled) {
                    break;
                }
            {
                Intent shareIntent = null;

                if (shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    // An empty result means the array entry for this position is blank; then
                    // nothing is shared, but the item still counts as handled.
                    String assetPath = getPhotoPath(position);
                    if (assetPath != "") {
                        // The stream Uri is the provider authority followed by the asset path, so
                        // the receiving app reads the image through that content provider rather
                        // than from a file.
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.prilavan.GlitterNails.provider.FileAssetProvider/" + assetPath));

                        String title = getString(R.string.share_using);
                        shareIntent = Intent.createChooser(shareIntent, title);
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            }

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Copies the asset at the given position into the app's Pictures subfolder under a name that
     * does not exist yet and returns a file Uri for it, or null when the entry is blank or the
     * copy fails.
     */
    private Uri prepareImageUri(int position, boolean forWallpaper) {
        Uri itemUri = null;

        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            itemUri = Uri.parse(assetPath);
            if (itemUri != null) {
                String baseName = itemUri.getLastPathSegment();
                // The extension keeps its leading dot, so "rose.png" gives ".png".
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // For a wallpaper the base name is replaced by "wallpaper" but the original
                // extension is kept, so "rose.png" is saved as "wallpaper.png", or
                // "wallpaper1.png" if that file exists.
                if (forWallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        extension = ".jpg";
                        baseName = "wallpaper";
                    } else {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        extension = ".jpg";
                        baseName  = "image";
                    }
                }


                File pictureDir;
                // From Froyo on the public Pictures directory comes from the platform; older
                // versions build the same path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Glitter Nails");
                } else {
                    pictureDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Glitter Nails");
                }

                if (!pictureDir.exists()) {
                    pictureDir.mkdirs();
                }

                String dirUri = pictureDir.getAbsolutePath();
                if (dirUri != null) {
                    dirUri = makeUniqueFileUri(dirUri, baseName, extension);
                }

                File wallpaperFile = null;

                if (dirUri != null) {
                    itemUri = Uri.parse(dirUri);
                    if (itemUri != null) {
                        wallpaperFile = new File(itemUri.getPath());
                    }
                } else {
                    itemUri = null;
                }

                if (wallpaperFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws IOException, which lands in the catch below and
                        // makes the method return null.
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFd, wallpaperFile);


                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, itemUri);
                        sendBroadcast(i);

                    } catch (IOException iox) {
                        iox.printStackTrace();
                        // A null result makes setAsWallpaper show its failure toast.
                        itemUri = null;
                    }
                }
            }
        }
        return itemUri;
    }


    /**
     * Tries baseName + extension, then baseName1, baseName2 and so on, and returns the first path
     * that does not exist yet. Example: with "wallpaper.jpg" and "wallpaper1.jpg" present it
     * returns ".../wallpaper2.jpg". The file itself is not created here.
     */
    private static String makeUniqueFileUri(String dir, String baseName, String extension) {
        int count = 0;
        String fileName = baseName + extension;
        File file = new File(dir, fileName);
        while (file.exists()) {
            count++;
            fileName = baseName + count + extension;
            file = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks and closes both streams in the finally block;
     * closing the buffered output stream also flushes its last bytes to disk. Errors are printed
     * and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream fis = null;
        OutputStream fos = null;

        try {
            byte[] buffer = new byte[8192];
            fis = new BufferedInputStream(afd.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(destFile));

            int count;
            while ((count = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
            }
        } catch (IOException iox) {
            iox.printStackTrace();
            throw iox;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException iox) {
                iox.printStackTrace();
                throw iox;
            }
        }
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery83152_activity_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Looks up the file name for a position in the photo_files array and prefixes the asset
     * folder; a blank entry gives "". The adapter reads thumbnails from a different array by the
     * same position, so both arrays must keep the same order and length.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery83152_photo_files);

        if (!"".equals(photoFiles[position])) {
            return "Gallery83152/gallery_578380_340236_83152/" + photoFiles[position];
        }

        return "";
     }

    /**
     * Takes one of two routes: on versions before Gingerbread, when WallpaperHelper reports no
     * chooser support, the asset is streamed straight into WallpaperManager; otherwise the image
     * is copied to a file, registered with MediaStore and offered through a system "set as"
     * chooser.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast finds it true and
                    // shows the success toast; it is cleared again on failure so a later unrelated
                    // wallpaper change shows no toast.
                    wallpaperPending = true;
                    try (InputStream iStream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager.getInstance(this).setStream(iStream);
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
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                // wallpaperEnabled is always true at this point, so the copy is named "wallpaper"
                // plus the original extension.
                Uri imageUri = prepareImageUri(position, wallpaperEnabled);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                ContentResolver cr = getContentResolver();

                File file = new File(imageUri.getPath());

                String filePath = file.getAbsolutePath();
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{MediaStore.Images.Media._ID};
                // Looks for an existing MediaStore row whose DATA column equals the copied file's
                // absolute path.
                Cursor cursor = cr.query(baseUri, projection, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                Uri photoUri = null;

                // A matching row becomes a content Uri with its id appended; without a row, a new
                // one holding only the path is inserted, provided the file exists.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID));
                    photoUri = Uri.withAppendedPath(baseUri, "" + id);
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, filePath);
                    photoUri = cr.insert(baseUri, values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (photoUri != null) {
                    // ACTION_ATTACH_DATA with read and write grants lets the chosen app, such as a
                    // wallpaper or contact-photo picker, open the MediaStore entry.
                    Intent attachImageAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachImageAsIntent.setDataAndType(photoUri, "image/*");
                    attachImageAsIntent.putExtra("mimeType", "image/*");
                    attachImageAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent setAsIntent = Intent.createChooser(attachImageAsIntent, getString(R.string.set_as_chooser_title));
                    setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        // No toast is shown on this route, because wallpaperPending stays false
                        // and the receiver stays silent.
                        startActivity(setAsIntent);
                    } catch (ActivityNotFoundException anfe) {
                        // When no app can handle the chooser, the helper's fallback is preferred;
                        // only without one does the code set the wallpaper directly from the
                        // asset.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream iStream = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(iStream);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array means the request was interrupted, so only an explicit
                // grant resumes the wallpaper action for the remembered position.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the ad again into the same container once the delayed load is signalled.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdLoader.loadAd(this, adLayout);
        }

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change on the device, so the pending flag
     * limits the toast to changes this activity started directly.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array, loading each through
     * the shared ImageLoader.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        Resources resources;
        int fileListResId = R.array.Gallery83152_photo_index_files;
        String[] photoFiles;
        private int thumbnailSize;
        private PhotoClickListener listener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }


        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;

            if(holder != null && holder.thumbnail != null)
            {
                // The view is tagged with the asset path it should show; when the loader already
                // holds a cached drawable it is shown at once and the tag is cleared, otherwise
                // the task passed in is left to fill the view.
                String photoUri = "Gallery83152/gallery_578380_340236_83152/" + photoFiles[position];

                ImageLoadTask task = new ImageLoadTask(holder.thumbnail, photoUri);
                holder.thumbnail.setTag(photoUri);

                BitmapDrawable cachedImage = imageLoader.loadDrawable(photoUri, task);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder receives the shared cell size and the click listener.
            return new PhotoViewHolder(view, thumbnailSize, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                this.clickListener = listener;

                itemView.setOnClickListener(this);

                // The context menu is attached only when at least one of its two entries can
                // appear, so a long press on a holder without either entry opens no menu.
                if (wallpaperEnabled  || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if(thumbnail != null)
                {
                    // The square size assumes the thumbnail's parent is a LinearLayout, because
                    // these params only fit that parent.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(lp);
                }

            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the current adapter position to openPhotoDetail.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

                // The position is stored as the item id, and groups 1 and 3 are the codes
                // onContextItemSelected dispatches on for wallpaper and share.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    @Override
    public final void openPhotoDetail(int index) {
            Class contentActivity;
            try
            {
                // The target class name is this class's full name with "_Content" appended; if no
                // such class exists, the catch below swallows the error and the tap does nothing.
                contentActivity = Class.forName("com.prilavan.GlitterNails.Gallery83152" + "_Content");

                Intent intent = new Intent(this, contentActivity);

                //flags
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                //pass the index to the content activity
                intent.putExtra("index_position", index);

                ActivityLauncher.launch(this, intent);
            }
            catch (ClassNotFoundException e)
            {
            }
        }
}
