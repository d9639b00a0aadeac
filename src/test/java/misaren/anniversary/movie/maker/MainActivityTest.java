/*
 * Drives MainActivity against files written under external storage: the video grid, the app
 * folder's housekeeping at launch, the tile actions and the reset on resume. launch creates a
 * fresh activity on each call, while the storage and the settings preferences persist within a
 * test, which the themes check relies on. tile builds a tile straight from the grid's adapter, and
 * titles reads every tile's title in grid order.
 */
package misaren.anniversary.movie.maker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import misaren.anniversary.movie.maker.util.PreferenceManager;
import misaren.anniversary.movie.maker.util.Utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View tile(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    private List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add(((TextView) tile(activity, i).findViewById(R.id.tvVideoTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheAppFolderVideosThatExistNewestFirst() throws Exception {
        file("AnniversaryMovieMaker/first.mp4", new byte[10]);
        file("AnniversaryMovieMaker/second.mp4", new byte[10]);
        File gone = file("AnniversaryMovieMaker/gone.mp4", new byte[10]);
        file("Movies/other.mp4", new byte[10]);
        file("AnniversaryMovieMaker/photo.png", new byte[10]);
        scan();
        // gone is deleted after the scan, so its media row stays while the file is missing and the
        // grid must drop it; other.mp4 lies outside the app folder and photo.png is no video, so
        // neither shows.
        gone.delete();

        // Titles lose the .mp4 extension, and second is listed ahead of first.
        assertEquals(List.of("second", "first"), titles(launch()));
    }

    @Test
    public void makesTheAppFolderOrClearsItsJpgs() throws Exception {
        File folder = new File(storage, "AnniversaryMovieMaker");
        // The first launch on empty storage makes the app folder and shows an empty grid.
        assertTrue(titles(launch()).isEmpty());
        assertTrue(folder.isDirectory());

        File jpg = file("AnniversaryMovieMaker/a.jpg", new byte[1]);
        File video = file("AnniversaryMovieMaker/b.mp4", new byte[1]);
        File nested = file("AnniversaryMovieMaker/sub/c.jpg", new byte[1]);
        // A later launch deletes only the jpg files directly in the app folder; the mp4 and the
        // jpg in a sub folder stay.
        launch();
        assertFalse(jpg.exists());
        assertTrue(video.exists());
        assertTrue(nested.exists());
    }

    @Test
    public void aNewVersionDeletesThemesOnce() throws Exception {
        File themes = file("AnniversaryMovieMaker/Themes/t1/frame.png", new byte[1]).getParentFile().getParentFile();
        // The first launch removes the Themes folder with everything under it.
        launch();
        assertFalse(themes.exists());

        file("AnniversaryMovieMaker/Themes/t1/frame.png", new byte[1]);
        // A second launch in the same test leaves the recreated folder in place, so the deletion
        // happens once.
        launch();
        assertTrue(themes.exists());
    }

    @Test
    public void tappingATilePlaysItsVideo() throws Exception {
        File video = file("AnniversaryMovieMaker/first.mp4", new byte[10]);
        scan();
        MainActivity activity = launch();

        tile(activity, 0).performClick();
        // getNextStartedActivity hands out started intents in start order, each read taking one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getPath(), intent.getStringExtra("videourl"));

        // Starting VideoViewActivity with that intent checks that the path reaches the player and
        // that playback has begun.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) player.videoView);
        assertEquals(video.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void thePlayIconSharesTheVideoFile() throws Exception {
        File video = file("AnniversaryMovieMaker/first.mp4", new byte[10]);
        scan();
        MainActivity activity = launch();

        tile(activity, 0).findViewById(R.id.imageViewPlayThumb).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals(Uri.parse("file://" + video.getPath()), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesFileAndTileOnlyOnOk() throws Exception {
        File video = file("AnniversaryMovieMaker/first.mp4", new byte[10]);
        scan();
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gridView);

        tile(activity, 0).findViewById(R.id.ivBtnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure to delete this video?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets work posted from the dialog's button run before the checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(video.exists());
        assertEquals(1, grid.getCount());

        tile(activity, 0).findViewById(R.id.ivBtnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(0, grid.getCount());
    }

    @Test
    public void addOpensThePhotoPickerWithNoAd() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(GallaryPhotoListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second null read shows the add button starts nothing else, such as an ad screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resumeClearsTheUnfinishedCreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // State is filled while paused so that resume, not creation, has to clear it.
        controller.pause();
        Utils.selectImageList.add(null);
        Utils.cropSelection.put(0, new HashSet<>());
        PreferenceManager.setisMusic(true);
        PreferenceManager.setCounter(3);

        controller.resume();
        assertTrue(Utils.selectImageList.isEmpty());
        assertTrue(Utils.cropSelection.isEmpty());
        // The settings file is read directly with mode 0, the same private file PreferenceManager
        // writes.
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("isMusic", true));
        assertEquals(0, app.getSharedPreferences("settings", 0).getInt("counter", -1));
    }
}
