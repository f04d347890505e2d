package com.sydato.ui.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape filled with the paint's colour and outlined with a stroke of its own colour and width.
 * No stroke is drawn while the width is 0.
 */
public class ShapeDrawableWithBorder extends ShapeDrawable {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeDrawableWithBorder(Shape shape) {
        super(shape);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(int strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidateSelf();
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
        if (strokePaint.getStrokeWidth() > 0) {
            shape.draw(canvas, strokePaint);
        }
    }

    /** Copies keep the shape, fill and stroke, so a state list can hold a recoloured copy. */
    @Override
    public ConstantState getConstantState() {
        final Shape shape = getShape();
        final int fillColor = getPaint().getColor();
        final int strokeWidth = Math.round(strokePaint.getStrokeWidth());
        final int strokeColor = strokePaint.getColor();
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                ShapeDrawableWithBorder copy = new ShapeDrawableWithBorder(shape);
                copy.getPaint().setColor(fillColor);
                copy.setStrokeWidth(strokeWidth);
                copy.setStrokeColor(strokeColor);
                return copy;
            }

            @Override
            public int getChangingConfigurations() {
                return 0;
            }
        };
    }
}
