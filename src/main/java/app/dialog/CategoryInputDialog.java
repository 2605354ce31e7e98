/*
 * Asks for a product category name in a dialog hosted by app.view.ConfirmDialog. The close icon
 * and Cancel only dismiss it. Submit keeps the dialog open with a toast when StringUtils.isEmpty
 * reports the text empty; otherwise it dismisses the dialog and hands the text to the callback.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.util.StringUtils;
import app.view.ConfirmDialog;

import selrerix.com.cn.R;

import com.luck.picture.lib.utils.ToastUtils;

public class CategoryInputDialog {

    public static void show(Activity activity, InputCallback callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_input_category, null, false);
        ConfirmDialog dialog = new ConfirmDialog(activity, 0, 0, dialogView, R.style.dialog);
        EditText categoryNameEdT = dialogView.findViewById(R.id.categoryNameEdT) ;
        ImageView closeImageView = dialogView.findViewById(R.id.closeImageView);
        Button cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submitBtn = dialogView.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed on exactly as typed; nothing is trimmed here.
                String categoryName = categoryNameEdT.getText().toString();
                if (StringUtils.isEmpty(categoryName)) {
                    ToastUtils.showToast(activity, "商品分类不能为空");
                    return;
                }
                // The dialog is already gone when onSubmit runs, and Close or Cancel never reach
                // the callback.
                dialog.dismiss();
                callback.onSubmit(categoryName);
            }
        });
        dialog.show();

    }

    public interface InputCallback {
        void onSubmit(String categoryName);
    }

}
