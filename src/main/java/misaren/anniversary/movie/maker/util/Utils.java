/*
 * Holds static state and helpers shared across the app's screens: picked images and bucket
 * entries, crop choices, the chosen audio, filter and frame indexes, and screen size. MainActivity
 * clears several of these lists on each resume so a new project starts empty. The helpers report
 * screen width and network status, build the app's storage folder path and map a per-image
 * duration in seconds to a step value.
 */
package misaren.anniversary.movie.maker.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import misaren.anniversary.movie.maker.R;
import misaren.anniversary.movie.maker.model.ImageSelect;
import misaren.anniversary.movie.maker.model.SelectBucketImage;

public class Utils {
    public static int width, height;
    public static Typeface tf;
    /**
     * These lists belong to the class, not to any activity, so their contents survive while one
     * screen hands off to the next.
     */
    public static ArrayList<SelectBucketImage> imageUri = new ArrayList<SelectBucketImage>();
    public static ArrayList<String> createImageList = new ArrayList<String>();
    public static ArrayList<String> selectedImagesUri = new ArrayList<String>();
    public static ArrayList<ImageSelect> selectImageList = new ArrayList<ImageSelect>();
    public static HashMap<Integer,Set<String>> cropSelection = new HashMap<Integer,Set<String>>();
    public static int imgCount;
    public static Bitmap bitmap = null;
    public static String audioName = "";
    /**
     * The selection indexes start at -1, which is no valid list index.
     */
    public static int audioDuration = 0,audioSelected = -1,pos=-1;
    public static int filterIndex = -1;
    public static int framePostion=-1;
    // Index of the chosen entry in TimeAdapter's list.
    public static int textFont;

    /**
     * Reads the system display metrics, so it needs no Context and gives the full width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }



    /**
     * Mobile data is checked first, then Wi-Fi, and a connection still being set up counts as
     * connected. A missing ConnectivityManager or any exception gives false.
     */
    public static boolean isInternetConnected(Context mContext) {
        try {
            ConnectivityManager connect = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connect != null) {
                NetworkInfo resultMobile = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo resultWifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((resultMobile != null && resultMobile.isConnectedOrConnecting())) {
                    return true;
                } else if ((resultWifi != null && resultWifi.isConnectedOrConnecting())) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }



    public static String getPath(Context context) {
        // This matches the folder path MainActivity builds for its output and .jpg cleanup.
        return Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.app_folder_name);
    }

    /**
     * The value falls in steps as the seconds grow, from 5.0 under 3 s down to 0.1 at 26 s or
     * more. For example, "6" falls in the sec < 8 band and gives 1.0, and "12" gives 0.5.
     * Non-numeric text throws NumberFormatException, and negative numbers give 5.0.
     */
    public static  float getTransCut(String userSec) {
        float i;
        int sec = Integer.parseInt(userSec);
        if (sec < 3) {
            i = 5.0f;
        } else if (sec < 5) {
            i = 2.0f;
        } else if (sec < 8) {
            i = 1.0f;

        } else if (sec < 11) {
            i = 0.8f;

        } else if (sec < 16) {
            i = 0.5f;

        } else if (sec < 21) {
            i = 0.3f;

        } else if (sec < 26) {
            i = 0.2f;

        } else {
            i = 0.1f;

        }

        return i;

    }
}
