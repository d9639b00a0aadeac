/*
 * Exercises the music picker screen under Robolectric. open() creates four sound files through the
 * base class's file(), mp3() and scan() helpers, then builds and starts MusicSelectionActivity. It
 * waits for the activity's list to get an adapter and lays the list out so rows are bound. Each
 * test reads rows through row() and text(), clicks rows and buttons, and checks either the
 * adapter's mp player or the result the activity sets before it finishes.
 */
package misaren.anniversary.movie.maker.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import misaren.anniversary.movie.maker.AppTestBase;
import misaren.anniversary.movie.maker.MusicSelectionActivity;
import misaren.anniversary.movie.maker.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicSelectionActivityTest extends AppTestBase {
    ActivityController<MusicSelectionActivity> controller;
    MusicSelectionActivity activity;
    RecyclerView list;
    File song, longSong;

    private void open() throws Exception {
        song = file("Music/b_song.mp3", mp3(4797));
        longSong = file("Music/A very long name of a lovely song.mp3", mp3(40));
        // The wav file sits in the same folder as the mp3, yet the list is expected to hold only
        // three rows, so it must be left out; the m4a in another folder is kept.
        file("Music/clip.wav", new byte[100]);
        file("Download/c tune.m4a", new byte[100]);
        scan();
        controller = Robolectric.buildActivity(MusicSelectionActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
        // The adapter may arrive after setup() returns, so this polls up to 500 times, 10 ms apart
        // (about five seconds), idling the main looper each time so posted work is run.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        layOut();
    }

    /**
     * Without a measure and layout pass the RecyclerView binds no view holders, so row() would get
     * null; the list is sized to exactly 480 by 2000 pixels.
     */
    private void layOut() {
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private RecyclerMusicAdapter adapter() {
        return (RecyclerMusicAdapter) list.getAdapter();
    }

    @Test
    public void listsMp3AndM4aByTitleWithNameSizeAndLength() throws Exception {
        open();
        assertFalse(((ProgressDialog) ShadowProgressDialog.getLatestDialog()).isShowing());
        assertEquals(3, list.getAdapter().getItemCount());
        // Titles longer than 24 characters are cut and get "..": "A very long name of a lo" is
        // exactly 24 characters.
        assertEquals("A very long name of a lo..", text(0, R.id.row_title));
        assertEquals("b_song.mp3", text(1, R.id.row_title));
        assertEquals("Size - 01 MB", text(1, R.id.size));
        assertEquals("02:05", text(1, R.id.time));
        assertEquals("c tune.m4a", text(2, R.id.row_title));
        assertEquals("00:00", text(2, R.id.time));
    }

    @Test
    public void tappingARowOpensItsPanelAndPlayPausesAndSeeks() throws Exception {
        open();
        // Makes setting the long song as a data source throw IOException, so tapping row 0 must
        // leave its play panel hidden.
        ShadowMediaPlayer.addException(DataSource.toDataSource(longSong.getPath()), new IOException("unsupported"));
        row(0).performClick();
        layOut();
        assertEquals(View.GONE, row(0).findViewById(R.id.rlplayMusic).getVisibility());

        row(1).performClick();
        layOut();
        assertEquals(View.GONE, row(0).findViewById(R.id.rlplayMusic).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.rlplayMusic).getVisibility());

        View play = row(1).findViewById(R.id.play_btn);
        play.performClick();
        assertTrue(adapter().mp.isPlaying());
        assertEquals("02:05", text(1, R.id.tvEndVideo));
        SeekBar seekBar = row(1).findViewById(R.id.sbMusic);
        assertEquals(adapter().mp.getDuration(), seekBar.getMax());

        // Progress is in milliseconds: 61000 ms is 61 s, shown as 01:01, and the seek reaches the
        // player only once the looper has run.
        seekBar.setProgress(61000);
        assertEquals("01:01", text(1, R.id.tvStartVideo));
        shadowOf(getMainLooper()).idle();
        assertEquals(61000, adapter().mp.getCurrentPosition());
        play.performClick();
        assertFalse(adapter().mp.isPlaying());

        play.performClick();
        // Keeps the player now, since the check comes after the activity is destroyed and must see
        // this player released.
        MediaPlayer player = adapter().mp;
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void addReturnsTheTrackAndBackReturnsNone() throws Exception {
        open();
        row(1).performClick();
        layOut();
        // From here, any player call made in a wrong state fails the test, so adding the track
        // must not misuse the player.
        shadowOf(adapter().mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        row(1).findViewById(R.id.add_btn).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(song.getPath(), result.getStringExtra("MusicFile"));
        assertEquals("b_song.mp3", result.getStringExtra("MusicName"));
        // The track was never played or sought, so the start time returned is 0; the duration
        // matches the 02:05 shown for this file.
        assertEquals(0, result.getIntExtra("SeekTime", -1));
        assertTrue(result.getIntExtra("Duration", 0) > 124000);
        assertTrue(activity.isFinishing());

        open();
        activity.findViewById(R.id.btnCreateBack).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
