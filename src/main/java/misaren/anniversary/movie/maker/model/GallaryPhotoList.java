package misaren.anniversary.movie.maker.model;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One album of the gallery: its bucket name and its photos, the first of which is its thumbnail.
 */
public class GallaryPhotoList {
    String bucketName;
    ArrayList<GallaryPhotoGrid> photos = new ArrayList<GallaryPhotoGrid>();

    public GallaryPhotoList(String bucketName) {
        this.bucketName = bucketName;
    }

    public ArrayList<GallaryPhotoGrid> getPhotos() {
        return photos;
    }

    public String getFile_bucketName() {
        return bucketName;
    }

    public Uri getFile_imgUri() {
        return photos.get(0).getFile_imgUri();
    }

    public int get_Folder_Size() {
        return photos.size();
    }
}
