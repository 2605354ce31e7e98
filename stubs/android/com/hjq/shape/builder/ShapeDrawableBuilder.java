/* Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape, JitPack only, not served): keeps a
 * solid and a stroke colour and puts them on its view's background as a rectangle. */
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {

    private final View view;
    private Integer solidColor;
    private Integer strokeColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (solidColor != null) {
            drawable.setColor(solidColor);
        }
        if (strokeColor != null) {
            drawable.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)), strokeColor);
        }
        view.setBackground(drawable);
    }
}
