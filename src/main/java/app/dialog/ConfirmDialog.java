/*
 * Puts a message into the dialog_confirm layout, shows it in an app.view.ConfirmDialog, and when
 * the yes view is tapped dismisses the dialog before calling the callback.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import selrerix.com.cn.R;

public class ConfirmDialog {
    public static void show(Activity activity, String msg, ClickCallback callback){
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null, false);
        // The name is fully qualified because this class has the same simple name.
        app.view.ConfirmDialog dialog = new app.view.ConfirmDialog(activity, 0, 0, dialogView, R.style.dialog);
        TextView textView=dialogView.findViewById(R.id.msg_text);
        textView.setText(msg);
        TextView yes=dialogView.findViewById(R.id.confirm_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.click();
            }
        });
        dialog.show();
    }

    public interface ClickCallback {
        void click();
    }
}
