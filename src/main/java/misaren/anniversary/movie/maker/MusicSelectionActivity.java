/*
 * Lets the user pick a track from the device's MP3 and M4A audio and returns it to the caller.
 * onCreate starts the ads and shows a progress dialog. An AsyncTask builds the adapter from a
 * MediaStore query in the background, then attaches it and hides the dialog on the main thread.
 * The adapter calls callIntent with the chosen track, which sets RESULT_OK with its details and
 * closes the screen. onDestroy releases the adapter.
 */
package misaren.anniversary.movie.maker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import misaren.anniversary.movie.maker.adapter.RecyclerMusicAdapter;
import misaren.anniversary.movie.maker.model.MusicModel;

public class MusicSelectionActivity extends Activity {

    private RecyclerMusicAdapter mAdapter;
    RecyclerView recyclerView;
    private boolean isMusicLoading = true;
    private InterstitialAd iad;
    ImageView btnback;
    ProgressDialog pd = null;

    /**
     * Activity's back handling already finishes the screen. The interstitial is shown afterwards,
     * only if it has loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if(iad.isLoaded()) {

            iad.show();
        }

    }

    /**
     * The caller receives the path, the start offset, the duration and the display name as the
     * extras MusicFile, SeekTime, Duration and MusicName.
     */
    public void callIntent(String path, int seekTime, int duration, String name) {

        Intent i = new Intent();
        i.putExtra("MusicFile", path);
        i.putExtra("SeekTime", seekTime);
        i.putExtra("Duration", duration);
        i.putExtra("MusicName", name);
        setResult(RESULT_OK, i);
        finish();
        if(iad.isLoaded()) {

            iad.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.music_list);

         iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.kkappsinterestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnback = (ImageView) findViewById(R.id.btnCreateBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);


        pd = new ProgressDialog(MusicSelectionActivity.this);
        pd.setMessage("Loading Music...");
        pd.show();
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onBackPressed();


            }
        });

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                isMusicLoading = true;
                // The query and the adapter are both built on the background thread, and the
                // RecyclerView is only touched later in onPostExecute.
                mAdapter = new RecyclerMusicAdapter(MusicSelectionActivity.this, getMusic());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The dialog may already be gone, for example after a configuration change, so it
                // is checked before dismiss.
                if (pd != null && pd.isShowing())
                    pd.dismiss();

                isMusicLoading = false;
                recyclerView.setAdapter(mAdapter);
            }
        }.execute();


    }

    @Override
    protected void onDestroy() {
        // mAdapter is null if the screen is destroyed before the background task has finished.
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
    }

    private ArrayList<MusicModel> getMusic() {
        ArrayList<MusicModel> list = new ArrayList<MusicModel>();

        // The columns come back in the order display name, path, size, duration, and that order
        // fixes the indexes 0 to 3 used below. Rows are sorted by title, case-insensitively.
        Cursor mCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION}, null, null, "LOWER("
                        + MediaStore.Audio.Media.TITLE + ") ASC");

        if (mCursor.moveToFirst()) {
            do {
                // The extension is taken from the display name. For "Song.MP3" it yields "MP3",
                // which is lowercased to "mp3".
                String ext = getFileExt(mCursor.getString(0)).toLowerCase();

                // contains is used rather than equals, so when the name has no dot the whole name
                // is tested. Only mp3 and m4a entries are kept.
                if (ext.contains("mp3") || ext.contains("m4a")) {
                    MusicModel MSongItem = new MusicModel(
                            mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3));
                    list.add(MSongItem);
                }
            } while (mCursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the text after the last dot, for example "a.m4a" gives "m4a". Names of 3 characters
     * or fewer come back unchanged, and so does a name with no dot, because lastIndexOf gives -1
     * and the substring starts at 0. A null name throws inside the try, so null is returned.
     */
    public static String getFileExt(String fileName) {
        try {
            if (fileName.length() > 3) {
                return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            } else {
                return fileName;
            }
        } catch (Exception e) {
            return fileName;

        }

    }

}
