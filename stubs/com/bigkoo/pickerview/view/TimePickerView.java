/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, com.contrarywind), which no
 * registry here serves: only what this app calls. Date and time wheels (year, month, day, hour, minute,
 * second; setType says which show, setLabel gives their units) kept within setRangDate and opening on
 * setDate. Fields without a wheel keep the opening date's value. returnData() hands the chosen date
 * to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar start;
    private final Calendar end;
    /** The chosen value of each field (month 0-11). */
    private final int[] values = new int[6];
    private final int[] minValues = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        start = options.startDate != null ? (Calendar) options.startDate.clone() : defaultCalendar(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : defaultCalendar(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]);
        boolean[] type = options.type;
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            final int field = i;
            NumberPicker wheel = newWheel();
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[field] = minValues[field] + newVal;
                sync();
            });
            wheels[i] = wheel;
        }
        sync();
    }

    @Override
    public void returnData() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) values[i] = minValues[i] + wheels[i].getValue();
        }
        sync();
        if (mPickerOptions.timeSelectListener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }

    /**
     * Keeps each field in the range its higher fields allow (e.g. the months of the start year begin
     * at the start month, a day never passes the month's last) and refills the wheels.
     */
    private void sync() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int low;
            int high;
            if (i == 0) {
                low = start.get(Calendar.YEAR);
                high = end.get(Calendar.YEAR);
            } else {
                low = i == 2 ? 1 : 0;
                high = naturalMax(i);
                if (atStart) low = Math.max(low, start.get(FIELDS[i]));
                if (atEnd) high = Math.min(high, end.get(FIELDS[i]));
            }
            if (high < low) high = low;
            values[i] = Math.max(low, Math.min(values[i], high));
            atStart = atStart && values[i] == start.get(FIELDS[i]);
            atEnd = atEnd && values[i] == end.get(FIELDS[i]);
            minValues[i] = low;
            if (wheels[i] != null) {
                String[] texts = new String[high - low + 1];
                String label = label(i);
                for (int v = low; v <= high; v++) {
                    texts[v - low] = (i == 1 ? v + 1 : v) + label;
                }
                setWheelItems(wheels[i], texts, values[i] - low);
            }
        }
    }

    private int naturalMax(int field) {
        switch (field) {
            case 1:
                return 11;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private String label(int field) {
        String[] labels = mPickerOptions.labels;
        return labels != null && field < labels.length && labels[field] != null ? labels[field] : "";
    }

    private static Calendar defaultCalendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
