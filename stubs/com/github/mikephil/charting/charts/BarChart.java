/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
 * serves: only what this app calls. Vertical bars at their x positions (barWidth wide, in x
 * units), from the left axis' minimum (or the lowest value, at most 0) up to their value, filled with
 * the set's colour or gradient; values written above the bars; left/right axis labels at a step no
 * finer than the granularity, x-axis labels under (or over) each bar, optional grid lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        // value range
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
            if (set.getEntryCount() > 0) {
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
        }
        float half = mData.getBarWidth() / 2f;
        float left = xMin - Math.max(half, 0.5f);
        float right = xMax + Math.max(half, 0.5f);
        float bottom = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, yMin);
        float top = Math.max(yMax, bottom);
        top += (top - bottom) * 0.1f; // room for the values above the bars
        if (top <= bottom) top = bottom + 1f;
        float step = labelStep(axisLeft, top - bottom);
        top = Math.max(top, bottom + step);

        // room for the axis labels
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        float leftLabelWidth = axisLeft.isEnabled() ? widestLabel(axisLeft, bottom, top, step) + dp(4f) : 0f;
        textPaint.setTextSize(dp(axisRight.getTextSize()));
        // Both axes share the left axis' minimum, label count, granularity and step here, so
        // settings made on the right axis have no effect on its range. In the library, each axis
        // computes its own range from its own settings.
        float rightLabelWidth = axisRight.isEnabled() ? widestLabel(axisRight, bottom, top, step) + dp(4f) : 0f;
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getTextSize() + dp(4f) : 0f;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF plot = new RectF(content.left + leftLabelWidth, content.top + (xBottom ? dp(4f) : xLabelHeight),
                content.right - rightLabelWidth, content.bottom - (xBottom ? xLabelHeight : dp(4f)));
        if (plot.width() <= 0f || plot.height() <= 0f) return;

        float scaleX = plot.width() / (right - left);
        float scaleY = plot.height() / (top - bottom);

        // y axes: grid, labels, line
        drawYAxis(canvas, axisLeft, plot, bottom, top, step, scaleY, true);
        drawYAxis(canvas, axisRight, plot, bottom, top, step, scaleY, false);

        // bars
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = plot.left + (e.getX() - half - left) * scaleX;
                float x1 = plot.left + (e.getX() + half - left) * scaleX;
                float base = plot.bottom - (Math.max(0f, bottom) - bottom) * scaleY;
                float y = plot.bottom - (e.getY() * phaseY - bottom) * scaleY;
                float yTop = Math.min(base, y);
                float yBottom = Math.max(base, y);
                if (set.isGradient()) {
                    paint.setShader(new LinearGradient(0, yBottom, 0, yTop, set.getGradientStartColor(),
                            set.getGradientEndColor(), Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(null);
                    paint.setColor(set.getColor(i));
                }
                canvas.drawRect(x0, yTop, x1, yBottom, paint);
                paint.setShader(null);
                if (set.isDrawValuesEnabled()) {
                    ValueFormatter formatter = set.getValueFormatter();
                    // With no formatter, the raw float text such as "12.0" is drawn; the library
                    // falls back to its default value formatter instead.
                    String text = formatter != null ? formatter.getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, (x0 + x1) / 2f, yTop - dp(3f), textPaint);
                }
            }
        }

        // x axis: grid, labels under each bar, line
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // X labels and grid lines go under each entry of the first data set only. The library
            // instead spaces its x-axis labels evenly across the axis range by its label count and
            // granularity.
            BarDataSet first = mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
            if (first != null) {
                for (BarEntry e : first.getEntries()) {
                    float x = plot.left + (e.getX() - left) * scaleX;
                    if (xAxis.isDrawGridLinesEnabled()) {
                        line(canvas, x, plot.top, x, plot.bottom, xAxis.getGridColor());
                    }
                    float y = xBottom ? plot.bottom + textPaint.getTextSize() + dp(2f) : plot.top - dp(4f);
                    canvas.drawText(xAxis.getFormattedLabel(e.getX()), x, y, textPaint);
                }
            }
            float axisY = xBottom ? plot.bottom : plot.top;
            line(canvas, plot.left, axisY, plot.right, axisY, xAxis.getAxisLineColor());
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF plot, float bottom, float top, float step,
                           float scaleY, boolean leftSide) {
        if (!axis.isEnabled()) return;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        int count = labelCount(bottom, top, step);
        for (int i = 0; i < count; i++) {
            float v = bottom + i * step;
            float y = plot.bottom - (v - bottom) * scaleY;
            if (axis.isDrawGridLinesEnabled()) line(canvas, plot.left, y, plot.right, y, axis.getGridColor());
            float x = leftSide ? plot.left - dp(3f) : plot.right + dp(3f);
            canvas.drawText(axis.getFormattedLabel(v), x, y + textPaint.getTextSize() / 3f, textPaint);
        }
        float x = leftSide ? plot.left : plot.right;
        line(canvas, x, plot.top, x, plot.bottom, axis.getAxisLineColor());
    }

    /** A round step giving about labelCount labels over the range, never below the granularity. */
    private static float labelStep(YAxis axis, float range) {
        double raw = range / Math.max(1, axis.getLabelCount() - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        double step = nice * magnitude;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        return (float) step;
    }

    private float widestLabel(YAxis axis, float bottom, float top, float step) {
        float widest = 0f;
        int count = labelCount(bottom, top, step);
        for (int i = 0; i < count; i++) {
            widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(bottom + i * step)));
        }
        return widest;
    }

    /** How many labels fit from bottom to top at the step (at most 50). */
    private static int labelCount(float bottom, float top, float step) {
        return (int) Math.min(50, Math.floor((top - bottom) / step + 1e-3) + 1);
    }

    private void line(Canvas canvas, float x0, float y0, float x1, float y1, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(color);
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
