/*
 * Keeps a RelativeLayout square by passing the width measure spec as the height spec too, so the
 * height is measured under the same constraint as the width; all three constructors only delegate
 * to the parent.
 */
package selrerix.com.cn.gouwuche;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RxSquareLayout extends RelativeLayout {
    
    public RxSquareLayout(Context context) {
        super(context);
    }

    public RxSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxSquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度使用宽度的测量值, 保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
