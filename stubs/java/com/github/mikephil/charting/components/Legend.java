// Stand-in for MPAndroidChart's Legend (not served by any registry).
package com.github.mikephil.charting.components;

// The stand-in chart draws no legend, so turning it on or off changes nothing.
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
