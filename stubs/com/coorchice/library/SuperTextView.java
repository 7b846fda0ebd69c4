/*
 * Stand-in for the SuperTextView library (com.coorchice.library), which no registry here serves:
 * only what this app calls. A TextView that draws a rounded shape behind its text: filled with the
 * solid colour (or a linear gradient when the shader is on) and outlined with the stroke. Layout
 * attributes (declare-styleable SuperTextView): stv_corner, stv_left_top_corner,
 * stv_right_top_corner, stv_left_bottom_corner, stv_right_bottom_corner (the corners that get
 * rounded; none given = all four), stv_solid, stv_stroke_width, stv_stroke_color,
 * stv_shaderEnable, stv_shaderStartColor, stv_shaderEndColor, stv_shaderMode.
 */
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvedex.fire_cloud.R;

/**
 * Paints its own rounded background in onDraw before letting TextView draw the text. The shape's
 * fill, gradient and outline come from fields set once by the layout attributes in the constructor
 * or later by the chained setters, and each setter calls invalidate() so the next draw picks up
 * the change.
 */
public class SuperTextView extends TextView {

    /** The direction of the gradient, from the start colour to the end colour. */
    public enum ShaderMode {
        TOP_TO_BOTTOM, BOTTOM_TO_TOP, LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private float corner;
    private final boolean[] corners = {true, true, true, true}; // left top, right top, right bottom, left bottom
    private int solid = Color.TRANSPARENT;
    private float strokeWidth;
    private int strokeColor = Color.BLACK;
    private boolean shaderEnable;
    private int shaderStartColor;
    private int shaderEndColor;
    private ShaderMode shaderMode = ShaderMode.TOP_TO_BOTTOM;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView, defStyleAttr, 0);
            corner = a.getDimension(R.styleable.SuperTextView_stv_corner, 0f);
            boolean lt = a.getBoolean(R.styleable.SuperTextView_stv_left_top_corner, false);
            boolean rt = a.getBoolean(R.styleable.SuperTextView_stv_right_top_corner, false);
            boolean rb = a.getBoolean(R.styleable.SuperTextView_stv_right_bottom_corner, false);
            boolean lb = a.getBoolean(R.styleable.SuperTextView_stv_left_bottom_corner, false);
            if (lt || rt || rb || lb) {
                corners[0] = lt;
                corners[1] = rt;
                corners[2] = rb;
                corners[3] = lb;
            }
            solid = a.getColor(R.styleable.SuperTextView_stv_solid, Color.TRANSPARENT);
            strokeWidth = a.getDimension(R.styleable.SuperTextView_stv_stroke_width, 0f);
            strokeColor = a.getColor(R.styleable.SuperTextView_stv_stroke_color, Color.BLACK);
            shaderEnable = a.getBoolean(R.styleable.SuperTextView_stv_shaderEnable, false);
            shaderStartColor = a.getColor(R.styleable.SuperTextView_stv_shaderStartColor, 0);
            shaderEndColor = a.getColor(R.styleable.SuperTextView_stv_shaderEndColor, 0);
            int mode = a.getInt(R.styleable.SuperTextView_stv_shaderMode, 0);
            shaderMode = ShaderMode.values()[Math.max(0, Math.min(mode, ShaderMode.values().length - 1))];
            a.recycle();
        }
    }

    public SuperTextView setSolid(int color) {
        solid = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
        return this;
    }

    public SuperTextView setShaderEnable(boolean enable) {
        shaderEnable = enable;
        invalidate();
        return this;
    }

    public SuperTextView setShaderMode(ShaderMode mode) {
        shaderMode = mode;
        invalidate();
        return this;
    }

    public SuperTextView setShaderStartColor(int color) {
        shaderStartColor = color;
        invalidate();
        return this;
    }

    public SuperTextView setShaderEndColor(int color) {
        shaderEndColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            float half = strokeWidth / 2f;
            rect.set(half, half, width - half, height - half);
            float r = Math.min(corner, Math.min(rect.width(), rect.height()) / 2f);
            for (int i = 0; i < 4; i++) {
                radii[i * 2] = corners[i] ? r : 0f;
                radii[i * 2 + 1] = corners[i] ? r : 0f;
            }
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);

            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            if (shaderEnable) {
                paint.setColor(Color.WHITE);
                paint.setShader(gradient(width, height));
                canvas.drawPath(path, paint);
                paint.setShader(null);
            } else if (Color.alpha(solid) != 0) {
                paint.setColor(solid);
                canvas.drawPath(path, paint);
            }
            if (strokeWidth > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                canvas.drawPath(path, paint);
            }
        }
        super.onDraw(canvas);
    }

    private Shader gradient(int width, int height) {
        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        switch (shaderMode) {
            case TOP_TO_BOTTOM:
                y1 = height;
                break;
            case BOTTOM_TO_TOP:
                y0 = height;
                break;
            case LEFT_TO_RIGHT:
                x1 = width;
                break;
            case RIGHT_TO_LEFT:
                x0 = width;
                break;
        }
        return new LinearGradient(x0, y0, x1, y1, shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP);
    }
}
