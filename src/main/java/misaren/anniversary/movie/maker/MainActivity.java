/*
 * Home screen that lists the videos the app has made and starts new projects. onCreate resets the
 * selected images, wipes the Themes folder when the installed version code differs from the stored
 * one, and sets up the image loader. It then prepares the output folder and fills the grid from
 * MediaStore. Each onResume loads fresh ads and clears the selection state shared through Utils
 * and PreferenceManager, so every project starts empty. The grid adapter calls back into call_Edit
 * to delete a video and into callIntent to play one.
 */
package misaren.anniversary.movie.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import misaren.anniversary.movie.maker.adapter.MyCreationGridAdapter;
import misaren.anniversary.movie.maker.model.CreatedGridviewItem;
import misaren.anniversary.movie.maker.model.Extend;
import misaren.anniversary.movie.maker.util.PreferenceManager;
import misaren.anniversary.movie.maker.util.Utils;

public class MainActivity extends Activity {
    /**
     * These static fields outlive the activity instance and are reachable from other classes
     * without a reference to it.
     */
    static Context mContext;
    ImageButton btn_add;
    ImageButton ivBtnCreate;
    PopupWindow pwindow;
    public static Cursor ecursor = null;
    public static MyCreationGridAdapter mAdapter;
    private List<CreatedGridviewItem> mItems;
    public static GridView gridView;
    public static ImageLoader imgLoader;
    String folderPath = null;
    private InterstitialAd iad;

    FrameLayout flTab;
    TextView tvTabFirst, tvTabSecond;
    View viewFirst, viewSecond;

    ImageView imageViewMore, imgbtn_automatically, imgbtn_manually,
            iv_myCreation;

    int Numboftabs = 1;

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mainnew);
        mContext = this;

        // Clearing the shared image list here means a new visit to the home screen never inherits
        // images chosen in an earlier session.
        Extend.Final_Selected_Image.clear();
        PackageManager manager = this.getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);


            // The stored version starts out different from the installed versionCode, and again
            // after every update. The new code is saved first, so the Themes folder is deleted
            // only once per version.
            if (PreferenceManager.getVersion()!=info.versionCode){

                PreferenceManager.setVerion(info.versionCode );
                deleteThemeFile();

            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version check and the Themes cleanup are skipped,
            // and startup goes on.
            e.printStackTrace();
        }

        // The loader is configured before Display_Grid builds the adapter that fills the grid.
        initImageLoader();
        mItems = new ArrayList<CreatedGridviewItem>();
        btn_add = (ImageButton) findViewById(R.id.btn_add);
        gridView = (GridView) findViewById(R.id.gridView);

        btn_add.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent ii = new Intent(MainActivity.this, GallaryPhotoListActivity.class);
                startActivity(ii);

                // iad is created in onResume, which runs before the user can tap, so it is not
                // null here. The ad is shown only if it has finished loading.
                if(iad.isLoaded()) {
                    iad.show();

                }

            }
        });

        // folderPath is still null at this point because onResume has not run yet, so
        // createimagesdir builds the path itself.
        createimagesdir();

        Display_Grid();

    }

    /**
     * Asks the user to confirm before deleting. The grid item is removed only when the file
     * existed and File.delete reported success, and the dialog closes in every case.
     */
    public void call_Edit(final String videopath, final int pos) {

        Log.e("", "===Grid View Path " + videopath);

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this);
        builder.setMessage("Are you sure to delete this video?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                File f = new File(videopath);
                if (f.exists()){
                    if (f.delete()){
                        mAdapter.remove(pos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }

        });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    /**
     * The played video is identified by its path and its grid position, and "fromactivity" is set
     * to "other".
     */
    public void callIntent(String path, int pos) {
        Intent intent = new Intent(MainActivity.this, VideoViewActivity.class);
        intent.putExtra("videourl", path);
        intent.putExtra("fromactivity", "other");
        intent.putExtra("pos", pos);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // A new interstitial is built and requested on every resume, replacing the one from the
        // previous visit.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.kkappsinterestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);
        super.onResume();
        // This is the same path that createimagesdir and Utils.getPath build.
        folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name);

        /*clear everything */
        if(Utils.imageUri.size()>0)
            Utils.imageUri.clear();
        if(Utils.selectImageList.size()>0)
            Utils.selectImageList.clear();
        if (Utils.cropSelection.size() > 0)
            Utils.cropSelection.clear();

        // The counters stored in PreferenceManager are reset along with the Utils lists, so the
        // next project starts from index 0 with no music.
        PreferenceManager.setCounter(0);
        PreferenceManager.setCropIndex(0);
        PreferenceManager.setIndexId(0);
        PreferenceManager.setisMusic(false);

    }


    /* Display the List of records into the Grid view */
    public void Display_Grid() {

        // SQL LIKE with % on both sides matches every video whose file path contains the app
        // folder name anywhere.
        String whereData[] = {"%" + getResources().getString(R.string.app_folder_name) + "%"};
        String parameters[] = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
        // Newest first: rows are sorted by descending _ID, so the video added last appears at the
        // top of the grid.
        ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                parameters, MediaStore.Video.Media.DATA + " like ? ", whereData,
                MediaStore.Video.Media._ID + " DESC");
        ecursor.moveToFirst();

        if (ecursor.moveToFirst()) {
            do {
                // A row with _ID 42 becomes EXTERNAL_CONTENT_URI with "/42" appended, which is
                // then resolved back to a file path by a second query.
                Uri uri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, getVideoId(ecursor));
                int TITLE = ecursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                String data_title = ecursor.getString(TITLE);

                File c = new File(getRealPathFromURI(getApplicationContext(), uri));
                // MediaStore can still list files that were deleted outside the app, so only rows
                // whose file exists on disk become grid items.
                if (c.exists()) {

                    mItems.add(new CreatedGridviewItem(data_title, uri
                            .toString(), getRealPathFromURI(getApplicationContext(), uri)));
                }
            } while (ecursor.moveToNext());
        }

        // Items are appended to mItems, which onCreate creates once before this single call.
        mAdapter = new MyCreationGridAdapter(this, mItems);
        gridView.setAdapter(mAdapter);

    }

    /* Video id read from the cursor */
    private String getVideoId(Cursor cursor) {
        int index = cursor.getColumnIndexOrThrow(BaseColumns._ID);
        // Concatenating with an empty string turns the long id into the String that
        // Uri.withAppendedPath expects.
        return ("" + cursor.getLong(index));
    }

    /**
     * Looks up the DATA column, which holds the file path, for a single content Uri and returns
     * the first row. The finally block closes the cursor even when the lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void deleteTmpFile() {
        File f;

        String pathtmp = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name) + "/tmp";
        f = new File(pathtmp);
        deleteTmpDir(f);
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. It
     * returns false as soon as any child fails, and leaves the rest in place.
     */
    public static boolean deleteTmpDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteTmpDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private void deleteThemeFile() {
        File f;

        String pathtmp = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name) + "/Themes";
        f = new File(pathtmp);
        deleteThemeDir(f);
    }

    /**
     * Children are removed through deleteTmpDir, so nested folders inside Themes are deleted
     * recursively before Themes itself.
     */
    public static boolean deleteThemeDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteTmpDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Deletes only the direct entries of /temp. A non-empty subfolder survives its own delete, and
     * then tempDir.delete returns false without effect.
     */
    private void deleteTempFile() {
        File tempDir = new File(
                Environment.getExternalStorageDirectory() + "/temp");
        if (tempDir.exists()) {
            File[] files = tempDir.listFiles();

            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            tempDir.delete();
        }
    }

    private void createimagesdir() {
        File folderfile;
        if (folderPath == null)
            folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name);

        folderfile = new File(folderPath);
        // A missing folder is created along with any missing parents. An existing one has its .jpg
        // files removed.
        if (folderfile.exists() == false) {
            folderfile.mkdirs();
        } else if (folderfile.exists() == true) {

            String jpgPattern = ".jpg";

            File[] files = folderfile.listFiles();
            if (files != null) {
                for (File f : files) {
                    // The match is case-sensitive and covers only files directly in the folder, so
                    // "a.JPG" or images in subfolders are kept.
                    if (f.getName().endsWith(jpgPattern)) {
                        f.delete();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void initImageLoader() {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
        // at the cost of alpha. Images fade in over 400 ms.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        imgLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton, so this configuration applies to every later use of
        // imgLoader.
        imgLoader.init(config);
    }


}
