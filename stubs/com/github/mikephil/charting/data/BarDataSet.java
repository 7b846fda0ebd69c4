/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
 * serves: only what this app calls. Bars, filled with one colour or a gradient.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private boolean gradient;
    private int gradientStartColor;
    private int gradientEndColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Fills each bar from startColor at its foot to endColor at its top. */
    public void setGradientColor(int startColor, int endColor) {
        gradient = true;
        gradientStartColor = startColor;
        gradientEndColor = endColor;
    }

    public boolean isGradient() {
        return gradient;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }
}
