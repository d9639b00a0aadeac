/*
 * Holds one audio entry's name, path, size and duration, every field kept as a string.
 */
package misaren.anniversary.movie.maker.model;

public class MusicModel {
    public String name;
    public String path;
    public String size;
    public String duration;

    public MusicModel(String name, String path, String size, String duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }
}
