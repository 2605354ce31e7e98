/*
 * A ListView whose zero-height header grows as the user drags down at the top, and whose footer
 * hint gains bottom margin as the user drags up at the end. onTouchEvent turns each move into a
 * damped height or margin change. On release it decides whether to call onRefresh or onLoadMore.
 * pullRefreshing and pullLoading stay true until stopRefresh or stopLoadMore, which blocks repeat
 * callbacks. Every touch is still passed on to ListView.
 */
package selrerix.com.cn.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的 ListView. 刷新头是第 0 项, 所以 item 的 position 从 1 开始.
 * 下拉超过刷新头的高度松手回调 onRefresh, 在底部上拉超过 PULL_LOAD_MORE_DELTA 松手或点击底部回调
 * onLoadMore; 数据回来后调 stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this value, so a 90 px drag changes the header height by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Footer pull measured in pixels, not dp; a release beyond it loads more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private final LinearLayout headerView;
    private final TextView headerHint;
    private final TextView headerTime;
    private final int headerHeight;
    private final TextView footerHint;
    /**
     * -1 means there is no baseline; it is reset on every action other than down and move.
     */
    private float lastY = -1;
    private boolean enablePullRefresh = true;
    /**
     * Off until setPullLoadEnable(true) is called; while off, the footer hint is hidden and
     * startLoadMore does nothing.
     */
    private boolean enablePullLoad;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private IXListViewListener listener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The header's full content height, 60 dp in pixels. Releasing past it starts a refresh,
        // and a running refresh keeps the header at this height.
        headerHeight = (int) (60 * density);
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        LinearLayout footerView = new LinearLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setText("查看更多");
        footerHint.setVisibility(View.GONE);
        footerView.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        // A tap goes through the same guard as a pull, so it is ignored while a load runs or while
        // loading is off.
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // The text is not reset during a running load, so the loading text stays until
        // stopLoadMore.
        if (!pullLoading) {
            footerHint.setText("查看更多");
        }
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerHint.setText("查看更多");
        }
    }

    public void updateRefreshTime() {
        headerTime.setText("最近更新: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
    }

    public void setRefreshTime() {
        updateRefreshTime();
    }

    public void finishLoading() {
        stopRefresh();
        stopLoadMore();
        updateRefreshTime();
    }

    public void stopLoading() {
        finishLoading();
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    /**
     * The footer's pull distance is stored as the hint's bottom margin, which makes the footer
     * taller as the pull grows.
     */
    private int getFooterPull() {
        return ((LinearLayout.LayoutParams) footerHint.getLayoutParams()).bottomMargin;
    }

    private void setFooterPull(int pull) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerHint.getLayoutParams();
        lp.bottomMargin = Math.max(pull, 0);
        footerHint.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (enablePullLoad && !pullLoading) {
            pullLoading = true;
            footerHint.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private boolean atBottom() {
        // True when the last row, the footer included, is on screen.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down was seen, the first event sets the baseline, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Dragging down at the top grows the header. Once the header is open, an upward
                // move (negative deltaY) shrinks it again, because its height is above 0.
                if (enablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: a header at 40 px and an 18 px move down give 40 + 10 = 50 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    if (!pullRefreshing) {
                        headerHint.setText(getHeaderHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
                    }
                    setSelection(0);
                } else if (enablePullLoad && atBottom() && (getFooterPull() > 0 || deltaY < 0)) {
                    // Subtracting deltaY makes an upward move, which is negative, enlarge the
                    // footer margin.
                    setFooterPull(getFooterPull() - (int) (deltaY / OFFSET_RADIO));
                    if (!pullLoading) {
                        footerHint.setText(getFooterPull() > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
                    }
                }
                break;
            default:
                lastY = -1;
                if (getHeaderHeight() > 0) {
                    // A release past the full header height starts one refresh; a pull during a
                    // refresh only moves the header.
                    if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > headerHeight) {
                        pullRefreshing = true;
                        headerHint.setText("正在加载...");
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // On release, a refreshing header settles at its full height, and any other
                    // header closes.
                    setHeaderHeight(pullRefreshing ? headerHeight : 0);
                }
                if (getFooterPull() > 0) {
                    // More than 50 px of footer pull on release starts a load; the margin always
                    // springs back to 0.
                    if (getFooterPull() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    setFooterPull(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调.
     */
    public interface IXListViewListener {
        void onRefresh();

        /**
         * Called on release after a long enough footer pull, or on a footer tap, while loading is
         * enabled and idle; call stopLoadMore when done.
         */
        void onLoadMore();
    }

    /**
     * 同 IXListViewListener, 另一版页面用的名字.
     */
    public interface OnXListViewListener extends IXListViewListener {
    }
}
