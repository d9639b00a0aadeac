package misaren.anniversary.movie.maker.model;

import java.util.ArrayList;

public class Extend {
    // Uri strings of the photos chosen in the gallery, in the order they were chosen.
    public static ArrayList<String> Final_Selected_Image = new ArrayList<String>();
}
