/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, com.contrarywind), which no
 * registry here serves: only what this app calls. Receives the chosen positions of the option columns (0 for a missing column).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
