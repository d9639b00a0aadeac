/*
 * Checks the audio picker against two scanned mp3 files. open builds the screen, idles the main
 * looper so posted work runs, then measures and lays the list out by hand, because a RecyclerView
 * binds no rows before layout and findViewHolderForAdapterPosition would give null.
 */
package misaren.anniversary.movie.maker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioSelectActivityTest extends AppTestBase {
    AudioSelectActivity activity;
    File song;

    private View open() throws Exception {
        // 4797 frames of about 26 ms last about 125 s, shown as 02:05, and 4797 × 417 = 2,000,349
        // bytes, which divided by 1024 × 1024 gives 1.91 MB.
        song = file("Music/b_song.mp3", mp3(4797));
        // Titles sort ascending, so "a tune" takes row 0 and b_song row 1, the row each test
        // reads.
        file("Music/a tune.mp3", mp3(40));
        scan();
        activity = Robolectric.buildActivity(AudioSelectActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager holds just one page, the audio list.
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDevicesAudio() throws Exception {
        View row = open();
        assertEquals("b_song", text(row, R.id.tvDisplayName));
        assertEquals("Duration - 02:05", text(row, R.id.row_Duration));
        assertEquals("Size - 1.91 MB", text(row, R.id.row_Size));
    }

    @Test
    public void tappingARowReturnsItsFileAndTitle() throws Exception {
        open().findViewById(R.id.rlGridCell).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the file's path and its title without the extension.
        assertEquals(song.getPath(), result.getStringExtra("audiopath"));
        assertEquals("b_song", result.getStringExtra("audioname"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCancels() throws Exception {
        open();
        activity.findViewById(R.id.ivBtnBack).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
