/*
 * Holds a list of Images as the format, read and written through a plain getter and setter.
 */
package it.ixdevex.calcio.Bean.facebookPage;

import java.util.List;

public class FacebookFormat {


    private List<Images> format;


    public List<Images> getFormat() {
        return format;
    }

    public void setFormat(List<Images> format) {
        this.format = format;
    }
}
