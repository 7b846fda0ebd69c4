/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, com.contrarywind), which no
 * registry here serves: only what this app calls. Up to three option columns: linked (setPicker: the second
 * column lists options2Items[first position], the third options3Items[first][second]) or independent
 * (setNPicker). returnData() hands the chosen positions to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Keeps up to three NumberPicker columns in step with the selected array: any wheel change on a
 * linked picker re-runs refresh(), which clamps each position to its column's current list and
 * refills the wheels.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Linked;
    private List<List<List<T>>> options3Linked;
    private List<T> options2Items;
    private List<T> options3Items;
    private boolean linked;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Linked columns: the lists of the second and third column depend on the positions before them. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        this.options1Items = options1Items;
        this.options2Linked = options2Items;
        this.options3Linked = options3Items;
        createWheels(options2Items != null, options3Items != null);
        refresh();
    }

    /** Independent columns. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        createWheels(options2Items != null, options3Items != null);
        refresh();
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        refresh();
    }

    @Override
    public void returnData() {
        readWheels();
        if (mPickerOptions.optionsSelectListener != null) {
            // Passes null as the View, unlike the Android-PickerView library, which hands the
            // listener the view that triggered the selection.
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }

    private void createWheels(boolean second, boolean third) {
        wheelsLayout.removeAllViews();
        boolean[] shown = {true, second, third};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (!shown[i]) continue;
            final int column = i;
            NumberPicker wheel = newWheel();
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[column] = newVal;
                // a linked column's change refills the columns after it
                if (linked) refresh();
            });
            wheels[i] = wheel;
        }
    }

    private void readWheels() {
        for (int i = 0; i < 3; i++) {
            selected[i] = wheels[i] == null ? 0 : wheels[i].getValue();
        }
    }

    /** Fills each column with the items its position needs and selects the chosen positions. */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            if (wheels[i] == null) continue;
            List<T> items = itemsOf(i);
            int position = Math.max(0, Math.min(selected[i], items.size() - 1));
            selected[i] = position;
            setWheelItems(wheels[i], texts(items), position);
        }
    }

    private List<T> itemsOf(int column) {
        List<T> items;
        if (column == 0) {
            items = options1Items;
        } else if (!linked) {
            items = column == 1 ? options2Items : options3Items;
        } else if (column == 1) {
            items = at(options2Linked, selected[0]);
        } else {
            items = at(at(options3Linked, selected[0]), selected[1]);
        }
        return items == null ? Collections.<T>emptyList() : items;
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            if (texts[i] == null) texts[i] = "";
        }
        return texts;
    }
}
