/*
 * main hands the folder to start through the app.folder system property, since JUnitCore creates
 * the class itself; running it through JUnitCore puts start under the Robolectric runner. The
 * process exits with 0 only when start succeeds, and each failure's trace goes to standard error.
 */
package misaren.anniversary.movie.maker;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import device.media.MediaScanner;
import device.media.MediaStoreProvider;

/**
 * The app's start in Robolectric (not a test): does the device's part, copying the files of the
 * folder given into external storage and scanning them into the media store, then launches
 * MainActivity and prints the title of each tile its grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // With no argument the property is empty, and start skips the copy and the scan.
        System.setProperty("app.folder", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        String folder = System.getProperty("app.folder");
        if (!folder.isEmpty()) {
            Path from = new File(folder).toPath();
            Path storage = Environment.getExternalStorageDirectory().toPath();
            try (Stream<Path> paths = Files.walk(from)) {
                // Files.walk gives the root first and each folder before its contents, so folders
                // exist before files are copied into them.
                for (Path path : (Iterable<Path>) paths::iterator) {
                    // Maps each source path to the same relative path under storage; the root maps
                    // to storage itself.
                    Path to = storage.resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) Files.createDirectories(to);
                    else Files.copy(path, to);
                }
            }
            MediaScanner.scan(RuntimeEnvironment.getApplication(), storage.toFile());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            // Builds each tile straight from the adapter, so tiles beyond the visible ones are
            // printed too.
            View tile = grid.getAdapter().getView(i, null, grid);
            System.out.println(((TextView) tile.findViewById(R.id.tvVideoTitle)).getText());
        }
    }
}
