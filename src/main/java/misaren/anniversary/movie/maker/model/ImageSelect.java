/*
 * An empty type whose instances Utils.selectImageList collects.
 */
package misaren.anniversary.movie.maker.model;

public class ImageSelect {
}
