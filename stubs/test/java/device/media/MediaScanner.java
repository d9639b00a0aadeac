// Stand-in for the device's media scanner: adds each photo, video and audio file under a folder to
// the media store, and makes each audio file playable by Robolectric's MediaPlayer.
package device.media;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.mpatric.mp3agic.Mp3File;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MediaScanner {
    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");
    static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "wav", "ogg", "aac", "flac");

    public static void scan(Context context, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(context, file);
            } else {
                add(context, file);
            }
        }
    }

    static void add(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        Uri collection;
        if (IMAGES.contains(ext)) collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else if (VIDEOS.contains(ext)) collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else if (AUDIO.contains(ext)) collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        else return;

        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", dot < 0 ? name : name.substring(0, dot));
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        values.put("bucket_display_name", file.getParentFile().getName());
        // Only mp3 files get a duration here, read from their frames, and other audio gets no
        // duration column and a length of 0 in Robolectric's player, whereas Android's own scanner
        // also reads durations from formats such as m4a.
        if (collection == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
            int duration = 0;
            if (ext.equals("mp3")) {
                try {
                    duration = (int) new Mp3File(file).getLengthInMilliseconds();
                    values.put("duration", duration);
                } catch (Exception e) {
                    // not a readable mp3: no duration
                }
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        context.getContentResolver().insert(collection, values);
    }
}
