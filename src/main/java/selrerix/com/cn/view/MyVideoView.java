/*
 * A VideoView whose measure step keeps exactly the size its parent offers.
 */
package selrerix.com.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满布局给出的大小的 VideoView, 不按视频的宽高比缩小.
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, so a 1080x600 slot
        // measures 1080x600 whatever the video's ratio. An UNSPECIFIED spec gives 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
