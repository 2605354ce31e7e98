/*
 * Lets a RecyclerView's vertical scrolling be switched off at run time through setScrollEnabled;
 * it scrolls only while the flag is true and the base class also allows vertical scrolling.
 */
package selrerix.com.cn.gouwuche;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
