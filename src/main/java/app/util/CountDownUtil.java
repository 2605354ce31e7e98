package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The 60-second wait of a "send code" button: disabled while it counts, then offered again. */
public class CountDownUtil {
    public static void start(final TextView view) {
        view.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText("重新获取验证码");
            }
        }.start();
    }
}
