/*
 * Shows a full-screen splash and gates entry to MainActivity on the stored boolean "YinsiOk". When
 * that flag is false, onCreate calls showPrivacyDialog. Otherwise it posts a one-second delayed
 * start of MainActivity and finishes. Both "同意" buttons write the flag as true before starting
 * MainActivity, so later launches skip the dialog. Refusing once opens a second dialog that offers
 * agreeing again or leaving.
 */
package selrerix.com.cn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.CacheStore;

import selrerix.com.cn.R;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    //隐私政策弹窗
    public void showPrivacyDialog(final Context context) {
        // setCancelable(false) means Back and outside taps cannot dismiss the dialog, so it closes
        // only through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.icon_logo);//设置图标icon
        builder.setTitle("个人信息保护指引");//设置dialog头标题
        builder.setCancelable(false);//设置提示框是否可以取消

        // setFlags replaces every paint flag, so the setAntiAlias calls that follow are needed to
        // turn smoothing back on after the underline is set.
        View view = LayoutInflater.from(this).inflate(R.layout.view_yinsi, null);
        TextView xieyiView = view.findViewById(R.id.yonghu);
        TextView yisiView= (TextView)view.findViewById(R.id.yisiqicheno);
        xieyiView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yisiView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        xieyiView.getPaint().setAntiAlias(true);
        yisiView.getPaint().setAntiAlias(true);


        // The link handlers start screens on top of the dialog without dismissing it, so the
        // dialog is still waiting when the user comes back; AboutActivity receives the extra
        // "type" set to 1.
        view.findViewById(R.id.yonghu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SplashActivity.this, AboutActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.yisiqicheno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SplashActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent );
            }
        });

        builder.setView(view);

        //设置确定按钮
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            // The flag is written before MainActivity starts, and finish() removes the splash from
            // the back stack so Back from MainActivity does not return here.
            public void onClick(DialogInterface d, int which) {
                CacheStore.put(SplashActivity.this, "YinsiOk", true);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //设置取消按钮
        builder.setNeutralButton("拒绝", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {

                // An AlertDialog button click dismisses the first dialog, so this second dialog,
                // also non-cancelable, replaces it and is built on the method's context argument.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.mipmap.icon_logo);//设置图标icon
                builder.setCancelable(false);//设置提示框是否可以取消
                builder.setTitle("我们将充分尊重并保护您的隐私");//设置dialog头标题
                builder.setMessage("若您同意我们的隐私政策和用户协议,您可以继续使用保定导购。");
                //设置确定按钮
                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        CacheStore.put(SplashActivity.this, "YinsiOk", true);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                //设置取消按钮
                builder.setNeutralButton("退出应用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                      // Leaving only finishes this activity and leaves "YinsiOk" unset, so the
                      // consent dialog appears again on the next launch.
                      finish();
                    }
                });
                builder.show();
            }
        });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        Log.d("SplashActivity", "onCreate");
//        判断是否第一次推出隐私政策
        boolean yinsiOk=CacheStore.get(SplashActivity.this, "YinsiOk", false);

        // With a default of false, a launch with no stored flag shows the dialog instead of the
        // timed jump.
        if(!yinsiOk){
            showPrivacyDialog(SplashActivity.this);
        }else{

            // A Handler created with no arguments binds to the calling thread's looper, here the
            // main thread, so the runnable runs on the UI thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }
}
