/*
 * Before each test it gives subclasses the application, registers the media provider and empties
 * the photo selection; tests then write files with file and make them visible to media queries
 * with scan, which walks the whole storage folder.
 */
package misaren.anniversary.movie.maker;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import device.media.MediaScanner;
import device.media.MediaStoreProvider;
import misaren.anniversary.movie.maker.model.Extend;

/**
 * The device's part for the tests: the media store stand-in, files under external storage and
 * their scan.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected File storage;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        storage = Environment.getExternalStorageDirectory();
        // The selection is static and survives between tests, so clearing it keeps counts from
        // leaking from one test into the next.
        Extend.Final_Selected_Image.clear();
    }

    protected File file(String path, byte[] data) throws IOException {
        File file = new File(storage, path);
        // Creates missing folders, so a path such as Music/x.mp3 works on empty storage.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    protected void scan() {
        MediaScanner.scan(app, storage);
    }

    /** An mp3 of silent 128 kbit/s, 44.1 kHz frames, about 26 ms each. */
    protected static byte[] mp3(int frames) {
        // Every frame spans 417 bytes with only its first four set; mp3(4797) gives 2,000,349
        // bytes.
        ByteBuffer data = ByteBuffer.allocate(frames * 417);
        for (int i = 0; i < frames; i++) {
            data.position(i * 417);
            data.put(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x00});
        }
        return data.array();
    }
}
