/*
 * Scales fixed per-constant sizes to the current screen, using 800 as the reference side length.
 */
package it.ixdevex.calcio.enumeration;

import android.content.Context;

public enum SCREENSIZE {

    DEFAULT(600, 600),
    CALENDAR(300, 400),
    FULL(-1, -1),
    HALF(450, 500)
    ;

    private int width;
    private int height;

    SCREENSIZE(int width, int height) {
        this.width = width;
        this.height = height;
    }

    //getter
    public int getWidth(Context context){
        // Scales by the shorter screen side. On a 1080x1920 display, DEFAULT's width is
        // 1080/800*600 = 810 in either orientation.
        return (int)(((float)Math.min(context
            .getResources().getDisplayMetrics().widthPixels, context.getResources()
            .getDisplayMetrics().heightPixels)/800f)*(float)width);
    }

    public int getHeight(Context context){
        return (int)(((float)Math.min(context
            .getResources().getDisplayMetrics().widthPixels, context.getResources()
            .getDisplayMetrics().heightPixels)/800f)*(float)height);
    }

    public int getVideoWidth(Context context){
        // Scales by this axis alone and reads -1 as 800, so FULL returns the whole width, e.g.
        // 1080/800*800 = 1080.
        return (int)(((float)context.getResources()
            .getDisplayMetrics().widthPixels)/800f*(width!=-1?(float)width:800f));
    }

    public int getVideoHeight(Context context){
        return (int)(((float)context.getResources()
            .getDisplayMetrics().heightPixels)/800f*(height!=-1?(float)height:800f));
    }

}
