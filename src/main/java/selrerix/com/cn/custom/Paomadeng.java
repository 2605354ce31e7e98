/*
 * onDraw paints the marquee text at x = viewWidth - step, adds speed to step and requests another
 * draw. The text therefore enters from the right and restarts once it has left on the left.
 * initScroll must run before startScroll.
 */
package selrerix.com.cn.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯: initScroll 给出滚动的文字和每帧移动的像素, startScroll 后文字从右向左循环滚动.
 * 滚动的文字自己画, 控件本身的文字可用 setText("") 清空.
 */
public class Paomadeng extends AppCompatTextView {
    private String scrollText = "";
    private float speed;
    private float textLength;
    private float viewWidth;
    private float step;
    private boolean scrolling;

    public Paomadeng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initScroll(WindowManager windowManager, String text, float speed) {
        this.scrollText = text;
        this.speed = speed;
        textLength = getPaint().measureText(text);
        viewWidth = getWidth();
        // Before layout, getWidth() is 0, so the display width is used until onDraw picks up the
        // real width.
        if (viewWidth == 0) {
            viewWidth = windowManager.getDefaultDisplay().getWidth();
        }
        step = 0;
    }

    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0) {
            viewWidth = getWidth();
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // ascent is negative, so subtracting half of descent + ascent puts the text's vertical
        // midpoint at the view's middle.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(scrollText, viewWidth - step, y, paint);
        if (!scrolling) {
            return;
        }
        step += speed;
        // The text wraps once its right end has passed the left edge: with width 300 and text
        // length 200, step resets after exceeding 500.
        if (step > viewWidth + textLength) {
            step = 0;
        }
        invalidate();
    }
}
