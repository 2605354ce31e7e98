/* Stand-in for BadgeView's QBadgeView (q.rorbin:badgeview, not served): wraps the target view in a
 * frame and draws a red dot with the number (99+ above 99) in the corner the gravity names.
 * A number of 0 draws nothing; binding the same target again replaces its earlier badge. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class QBadgeView extends View implements Badge {

    private static final String CONTAINER_TAG = "QBadgeView.container";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            return this;
        }
        FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (CONTAINER_TAG.equals(parent.getTag())) {
            while (parent.getChildCount() > 1) {
                parent.removeViewAt(parent.getChildCount() - 1);
            }
            parent.addView(this, fill);
            return this;
        }
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        parent.removeView(targetView);
        FrameLayout container = new FrameLayout(getContext());
        container.setTag(CONTAINER_TAG);
        if (parent instanceof RelativeLayout) {
            container.setId(targetView.getId());
        }
        parent.addView(container, index, params);
        container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, fill);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only 0 hides the badge here; a negative number is drawn as its digits, where the library
        // shows a plain dot.
        if (badgeNumber == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The badge is a fixed 8dp circle whatever the text, while the library widens it to fit
        // longer text such as 99+.
        float radius = 8 * density;
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = horizontal == Gravity.LEFT ? radius : horizontal == Gravity.RIGHT ? getWidth() - radius : getWidth() / 2f;
        float cy = vertical == Gravity.TOP ? radius : vertical == Gravity.BOTTOM ? getHeight() - radius : getHeight() / 2f;
        paint.setColor(0xFFE84E40);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
