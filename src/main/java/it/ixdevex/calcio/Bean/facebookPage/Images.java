package it.ixdevex.calcio.Bean.facebookPage;

/**
 * One size of a post image. A photo size carries source, a video format carries picture. Sorts
 * by width, narrowest first.
 */
public class Images implements Comparable<Images> {
    private int width;
    private String picture;
    private String source;

    public int getWidth() {
        return width;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int compareTo(Images other) {
        return Integer.compare(width, other.width);
    }
}
