/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
 * serves: only what this app calls. A pie or ring: one slice per entry, clockwise from the top,
 * in the data set's colours with its slice gap; a centre hole (holeRadius, % of the radius) with the
 * centre text; entry labels and values drawn inside the slices or outside on a two-part line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Draws the pie from its one data set. Each entry's absolute value takes its share of 360 degrees,
 * scaled by the animation phase, clockwise from the top. The hole and see-through ring are painted
 * over the slices, then the labels and values, then the centre text wrapped to fit the hole.
 */
public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;

    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;
    private boolean rotationEnabled = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    /** dp */
    private float centerTextSize = 12f;
    /** dp */
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private boolean drawEntryLabels = true;
    private final Path path = new Path();
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** In percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    /** In percent of the chart's radius: a see-through ring around the hole. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * This stub only stores the flag and takes no touch input, so nothing turns; MPAndroidChart
     * lets an enabled pie be rotated by dragging it.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
        invalidate();
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = Math.max(6f, Math.min(sizeDp, 20f));
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (set == null || radius <= 0f) return;
        float cx = content.centerX();
        float cy = content.centerY();
        float inner = radius * Math.max(0f, Math.min(holeRadius, 100f)) / 100f;
        RectF outerOval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF innerOval = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);

        float total = 0f;
        for (PieEntry e : set.getEntries()) total += Math.abs(e.getValue());
        if (total <= 0f) return;

        // slices
        float space = set.getEntryCount() > 1 ? set.getSliceSpace() : 0f;
        float spaceAngle = (float) Math.toDegrees(dp(space) / radius);
        float angle = START_ANGLE;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total * phaseY;
            float drawn = Math.max(0f, sweep - spaceAngle);
            if (drawn > 0f) {
                float from = angle + (sweep - drawn) / 2f;
                path.reset();
                if (drawn >= 360f) {
                    path.addOval(outerOval, Path.Direction.CW);
                    if (inner > 0f) path.addOval(innerOval, Path.Direction.CCW);
                } else {
                    path.arcTo(outerOval, from, drawn);
                    if (inner > 0f) path.arcTo(innerOval, from + drawn, -drawn);
                    else path.lineTo(cx, cy);
                    path.close();
                }
                paint.setColor(set.getColor(i));
                canvas.drawPath(path, paint);
            }
            angle += sweep;
        }

        // hole and see-through ring
        if (inner > 0f) {
            float ring = radius * Math.min(transparentCircleRadius, 100f) / 100f;
            if (ring > inner && Color.alpha(holeColor) != 0) {
                paint.setColor(holeColor);
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, ring, paint);
            }
            if (Color.alpha(holeColor) != 0) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, inner, paint);
            }
        }

        drawLabelsAndValues(canvas, set, cx, cy, radius, inner, total);
        drawCenterText(canvas, cx, cy, inner > 0f ? inner : radius);
    }

    private void drawLabelsAndValues(Canvas canvas, PieDataSet set, float cx, float cy, float radius,
                                     float inner, float total) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) return;
        ValueFormatter formatter = set.getValueFormatter();
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(entry.getValue()) / total * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep <= 0f) continue;
            String value = values ? (formatter != null ? formatter.getFormattedValue(entry.getValue())
                    : String.valueOf(entry.getValue())) : null;
            // Entry labels are always drawn inside the slice here, because the data set's x value
            // position is never read; MPAndroidChart draws them outside the slice when that
            // position is OUTSIDE_SLICE.
            String label = drawEntryLabels ? entry.getLabel() : null;

            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            if (values && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                // line out of the slice, then a horizontal part, text at its end
                float x1 = cx + radius * cos, y1 = cy + radius * sin;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
                float part2 = radius * set.getValueLinePart2Length() * (cos >= 0 ? 1f : -1f);
                float x3 = x2 + part2;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1f));
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setStyle(Paint.Style.FILL);
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(value, x3 + (cos >= 0 ? dp(2f) : -dp(2f)), y2 + textPaint.getTextSize() / 3f, textPaint);
                value = null;
            }
            float r = inner > 0f ? (inner + radius) / 2f : radius * 0.6f;
            float x = cx + r * cos;
            float y = cy + r * sin;
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (label != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(label, x, value != null ? y : y + textPaint.getTextSize() / 3f, textPaint);
                y += textPaint.getTextSize();
            }
            if (value != null) {
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(value, x, y, textPaint);
            }
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy, float radius) {
        if (centerText.length() == 0) return;
        int width = (int) (radius * 1.4f);
        if (width <= 0) return;
        centerTextPaint.setColor(centerTextColor);
        centerTextPaint.setTextSize(dp(centerTextSize));
        StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
