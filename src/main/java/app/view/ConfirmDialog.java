package app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog around a layout the caller inflated, in the given style. A width or height above 0
 * sets that size in pixels. A list can note which row it was opened for (setPosition).
 */
public class ConfirmDialog extends Dialog {
    private int position = -1;

    public ConfirmDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        getWindow().setAttributes(params);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSelectedIndex() {
        return position;
    }
}
