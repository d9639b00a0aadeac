/*
 * Wraps the content uri of one gallery photo shown as a grid tile.
 */
package misaren.anniversary.movie.maker.model;

import android.net.Uri;

public class GallaryPhotoGrid {
    Uri imgUri;

    public GallaryPhotoGrid(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public Uri getFile_imgUri() {
        return imgUri;
    }
}
