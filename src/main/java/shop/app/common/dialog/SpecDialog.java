package shop.app.common.dialog;

import android.content.Context;
import android.view.View;

import app.view.ConfirmDialog;

/** The second-version goods editor's spec dialog: a {@link ConfirmDialog}. */
public class SpecDialog extends ConfirmDialog {
    public SpecDialog(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
    }
}
