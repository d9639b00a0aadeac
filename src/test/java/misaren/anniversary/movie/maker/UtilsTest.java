/*
 * Covers the shared helpers in Utils and the row colouring of TimeAdapter, each test reading
 * values through the application set up by AppTestBase. network replaces what ConnectivityManager
 * reports for one network type, so the connectivity test can switch mobile and Wi-Fi states one at
 * a time.
 */
package misaren.anniversary.movie.maker;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import misaren.anniversary.movie.maker.adapter.TimeAdapter;
import misaren.anniversary.movie.maker.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTestBase {

    @Test
    public void timeAdapterColoursTheChosenRow() {
        // textFont holds the chosen row's index, so row 1 is drawn in #c618cd and row 0 stays
        // black.
        Utils.textFont = 1;
        TimeAdapter adapter = new TimeAdapter(app, new ArrayList<>(List.of("2 sec", "3 sec")));
        TextView first = adapter.getView(0, null, null).findViewById(R.id.Text);
        TextView chosen = adapter.getView(1, null, null).findViewById(R.id.Text);
        assertEquals("2 sec", first.getText().toString());
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals("3 sec", chosen.getText().toString());
        assertEquals(Color.parseColor("#c618cd"), chosen.getCurrentTextColor());
    }

    @Test
    public void getPathIsTheFolderMainActivityMakes() {
        // MainActivity makes the app folder during setup, so getPath must name a folder that
        // exists.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new File(storage, "AnniversaryMovieMaker").getPath(), Utils.getPath(app));
        assertTrue(new File(Utils.getPath(app)).isDirectory());
    }

    private void network(int type, NetworkInfo.DetailedState state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The NetworkInfo is available, with state CONNECTING for a connecting network and
        // DISCONNECTED otherwise; isConnectedOrConnecting is true only for the former.
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state, type, 0, true,
                state == NetworkInfo.DetailedState.CONNECTING ? NetworkInfo.State.CONNECTING : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void internetIsMobileOrWifiConnectedOrConnecting() {
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED);
        assertFalse(Utils.isInternetConnected(app));
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTING);
        assertTrue(Utils.isInternetConnected(app));
        // Mobile connecting with Wi-Fi down still counts, so either network alone is enough.
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTING);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED);
        assertTrue(Utils.isInternetConnected(app));
    }

    @Test
    public void transCutFollowsTheBands() {
        assertEquals(5.0f, Utils.getTransCut("2"), 0f);
        // Checks the edge: 3 gives 2.0, not the 5.0 of the values below it.
        assertEquals(2.0f, Utils.getTransCut("3"), 0f);
        assertEquals(0.1f, Utils.getTransCut("30"), 0f);
        // A decimal string fails in Integer.parseInt, so getTransCut throws rather than rounding.
        assertThrows(NumberFormatException.class, () -> Utils.getTransCut("2.5"));
    }
}
