/*
 * Sets up the stored settings as the process starts, before any activity can read them.
 */
package misaren.anniversary.movie.maker;

import android.app.Application;

import misaren.anniversary.movie.maker.util.PreferenceManager;

public class MovieApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
