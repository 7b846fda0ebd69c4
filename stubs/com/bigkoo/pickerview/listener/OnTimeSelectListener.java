/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, com.contrarywind), which no
 * registry here serves: only what this app calls. Receives the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
