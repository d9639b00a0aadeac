/*
 * Checks the album list and photo grid against scanned files. open writes three png files in two
 * folders plus one mp3, and tile views come straight from the adapter while uri reads the item
 * behind a tile, so no check needs a layout pass.
 */
package misaren.anniversary.movie.maker;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import misaren.anniversary.movie.maker.model.Extend;
import misaren.anniversary.movie.maker.model.GallaryPhotoGrid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GallaryPhotoListActivityTest extends AppTestBase {
    GallaryPhotoListActivity activity;
    ListView albums;
    GridView photos;

    private void open() throws Exception {
        file("Pictures/a.png", new byte[1]);
        file("Camera/c.png", new byte[1]);
        file("Pictures/b.png", new byte[1]);
        file("Music/song.mp3", new byte[1]);
        scan();
        activity = Robolectric.buildActivity(GallaryPhotoListActivity.class).setup().get();
        albums = activity.findViewById(R.id.lvAlbums);
        photos = activity.findViewById(R.id.gvPhotos);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View photo(int position) {
        return photos.getAdapter().getView(position, null, photos);
    }

    private String uri(int position) {
        return ((GallaryPhotoGrid) photos.getAdapter().getItem(position)).getFile_imgUri().toString();
    }

    @Test
    public void listsAlbumsWithCountAndShowsTheFirstAlbumsPhotos() throws Exception {
        open();
        // The mp3 is no image and forms no album, leaving two; Camera coming first means c.png got
        // an id below a.png and b.png in the scan.
        assertEquals(2, albums.getCount());
        View first = albums.getAdapter().getView(0, null, albums);
        assertEquals("Camera", text(first, R.id.title_list));
        assertEquals("(1)", text(first, R.id.title_list_size));
        // The check mark sits on the row at Listview_Selected_Pos, which onCreate resets to 0.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_rightmark).getVisibility());
        View second = albums.getAdapter().getView(1, null, albums);
        assertEquals("Pictures", text(second, R.id.title_list));
        assertEquals("(2)", text(second, R.id.title_list_size));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.img_rightmark).getVisibility());
        assertEquals(1, photos.getCount());
        assertTrue(uri(0).startsWith("content://media/external/images/media/"));
    }

    @Test
    public void tappingAnAlbumShowsItsPhotosAfterASecond() throws Exception {
        open();
        albums.getAdapter().getView(1, null, albums).performClick();
        // The album's photos appear only after a 1000 ms delay: at 999 ms the grid still shows
        // Camera's one photo, and one more millisecond brings the two of Pictures.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(1, photos.getCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, photos.getCount());
        assertEquals(1, GallaryPhotoListActivity.Listview_Selected_Pos);
        View row = albums.getAdapter().getView(1, null, albums);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_rightmark).getVisibility());
    }

    @Test
    public void choosingPhotosCountsAcrossAlbumsAndIgnoresRepeats() throws Exception {
        open();
        TextView count = activity.findViewById(R.id.tvSelectedCount);
        View tile = photo(0);
        tile.performClick();
        assertEquals(View.VISIBLE, tile.findViewById(R.id.rev_selected).getVisibility());
        assertEquals("1 selected", count.getText().toString());
        // A fresh view of the same photo clicked again adds nothing, so the list stays at one.
        photo(0).performClick();
        assertEquals(1, Extend.Final_Selected_Image.size());

        // Switching to Pictures builds a grid adapter whose count starts at the one photo already
        // chosen, so the next pick reads 2 selected.
        activity.callBucketDisplay(1);
        photo(1).findViewById(R.id.imgbtn_select).performClick();
        assertEquals("2 selected", count.getText().toString());
        // Uris join the list in the order chosen, so the Pictures photo lands at index 1.
        assertEquals(uri(1), Extend.Final_Selected_Image.get(1));
        // Photos not in the list show no selection mark, even after a switch of album.
        assertEquals(View.GONE, photo(0).findViewById(R.id.rev_selected).getVisibility());
    }

    @Test
    public void noPhotosGiveEmptyAlbumsAndGrid() {
        // No files are scanned, so the album list is empty and callBucketDisplay(0) falls back to
        // an empty grid instead of indexing into it.
        activity = Robolectric.buildActivity(GallaryPhotoListActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvAlbums)).getCount());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gvPhotos)).getCount());
    }
}
