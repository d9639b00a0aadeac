/*
 * Holds one created video's display name, its uri string and its file path in public fields.
 */
package misaren.anniversary.movie.maker.model;

public class CreatedGridviewItem {
    public String video_name;
    public String video_uri;
    public String video_original_path;

    public CreatedGridviewItem(String name, String uri, String path) {
        this.video_name = name;
        this.video_uri = uri;
        this.video_original_path = path;
    }
}
