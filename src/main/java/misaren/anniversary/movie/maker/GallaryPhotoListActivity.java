package misaren.anniversary.movie.maker;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import misaren.anniversary.movie.maker.adapter.GallaryPhotoGridAdapter;
import misaren.anniversary.movie.maker.adapter.GallaryPhotoListAdapter;
import misaren.anniversary.movie.maker.model.Extend;
import misaren.anniversary.movie.maker.model.GallaryPhotoGrid;
import misaren.anniversary.movie.maker.model.GallaryPhotoList;

/**
 * Lists the device's photos by album on the left and the photos of the chosen album on the right;
 * tapping a photo adds it to Extend.Final_Selected_Image.
 */
public class GallaryPhotoListActivity extends Activity {
    public static int Listview_Selected_Pos = 0;
    ListView lvAlbums;
    GridView gvPhotos;
    TextView tvSelectedCount;
    ArrayList<GallaryPhotoList> albums;
    GallaryPhotoListAdapter albumAdapter;
    GallaryPhotoGridAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_photo_list);
        lvAlbums = (ListView) findViewById(R.id.lvAlbums);
        gvPhotos = (GridView) findViewById(R.id.gvPhotos);
        tvSelectedCount = (TextView) findViewById(R.id.tvSelectedCount);

        // Groups the photos by bucket, keeping the albums in the order their first photo comes.
        LinkedHashMap<String, GallaryPhotoList> buckets = new LinkedHashMap<String, GallaryPhotoList>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, MediaStore.Images.Media._ID);
        while (cursor.moveToNext()) {
            GallaryPhotoList album = buckets.get(cursor.getString(1));
            if (album == null) {
                album = new GallaryPhotoList(cursor.getString(2));
                buckets.put(cursor.getString(1), album);
            }
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            album.getPhotos().add(new GallaryPhotoGrid(uri));
        }
        cursor.close();
        albums = new ArrayList<GallaryPhotoList>(buckets.values());

        Listview_Selected_Pos = 0;
        albumAdapter = new GallaryPhotoListAdapter(this, albums, ImageLoader.getInstance());
        lvAlbums.setAdapter(albumAdapter);
        callBucketDisplay(Listview_Selected_Pos);
    }

    /**
     * Shows the photos of the album at position and moves the highlight to its row. The grid
     * adapter goes on counting from the photos already chosen.
     */
    public void callBucketDisplay(int position) {
        ArrayList<GallaryPhotoGrid> photos = new ArrayList<GallaryPhotoGrid>();
        if (position < albums.size()) {
            photos = albums.get(position).getPhotos();
        }
        photoAdapter = new GallaryPhotoGridAdapter(this, photos, ImageLoader.getInstance());
        photoAdapter.setcount(Extend.Final_Selected_Image.size());
        gvPhotos.setAdapter(photoAdapter);
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the grid adapter when a photo is chosen; x and y are where its tile lies on screen.
     */
    public void selectImage(Uri uri, int x, int y, int count) {
        tvSelectedCount.setText(count + " selected");
    }
}
