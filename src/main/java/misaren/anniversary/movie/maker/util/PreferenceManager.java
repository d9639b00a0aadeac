/*
 * Keeps a few ints and a flag in the private "settings" preferences behind static methods that
 * share one handle. init must run before any other method, since each of them dereferences that
 * handle. Writes use apply, so reads see them at once and the disk write happens later.
 */
package misaren.anniversary.movie.maker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. MovieApplication hands in the Context when the app starts, so the
 * values outlive a restart.
 */
public class PreferenceManager {
    static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Gives 0 when nothing is stored yet, as on a fresh install.
     */
    public static int getVersion() {
        return mPreferences.getInt("version", 0);
    }

    public static void setVerion(int version) {
        mPreferences.edit().putInt("version", version).apply();
    }

    public static void setCounter(int counter) {
        mPreferences.edit().putInt("counter", counter).apply();
    }

    public static void setCropIndex(int index) {
        mPreferences.edit().putInt("cropIndex", index).apply();
    }

    public static void setIndexId(int id) {
        mPreferences.edit().putInt("indexId", id).apply();
    }

    public static void setisMusic(boolean isMusic) {
        mPreferences.edit().putBoolean("isMusic", isMusic).apply();
    }
}
