/* Stand-in for ShapeView's ShapeLinearLayout (com.hjq.shape, JitPack only, not served): the code
 * uses it as a plain LinearLayout. */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
