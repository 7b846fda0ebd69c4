/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
 * serves: only what this app calls. The chart's description text (the app switches it off).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
