/*
 * Shows the user's discount card. The card name and QR image path come from the launching intent,
 * while the bind time, the card id and whether the delete icon shows come from a POST to the card
 * info endpoint. Tapping the QR opens a larger copy in a dialog, and the delete icon asks for
 * confirmation before posting the card id to the delete endpoint. bindViews reads the extras, then
 * finds the views, then starts the load, since the load's callbacks write to del_img and
 * bindTimeText.
 */
package selrerix.com.cn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.CardInfo;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.UserCardEntity;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.PhoneUtils;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;

/**
 * 优惠卡
 */
public class YhkActivity extends BaseActivity{
    public ImageView qr_code;

    public TextView cardName;


    public ImageView del_img;
    public TextView bindTimeText;
    public AlertDialog qrDialog;

    /**
     * Card id, filled by loadCardInfo on OkHttp's thread and sent by deleteCard. It is 0 until
     * that load succeeds, and deleteCard sends whatever value it holds.
     */
    public int yhkId;

    /**
     * The dialog cannot be dismissed by back or outside taps; only its two buttons close it.
     * Confirming starts the delete request and closes the dialog right away, without waiting for
     * the reply.
     */
    public final void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_logo);
        builder.setCancelable(false);
        builder.setTitle("删除");
        builder.setMessage("是否删除该优惠卡？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard();
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Posts the token and card id as a form. Only a successful HTTP reply with code 1 shows the
     * toast and closes the screen; any other code leaves the screen open with no message.
     */
    public void deleteCard(){
        String url = ApiUrls.DELETE_CARD_URL;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", CacheStore.get(this, "token",""));
        builder.add("id",""+yhkId);

        HttpClient.post(url, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    String json = response.body().string();
                    FastObjectBase fastObjectBase = JSON.parseObject(json, FastObjectBase.class);
                    if(fastObjectBase.getCode()==1){
                        showToast("删除成功");
                        finish();
                    }
                }else {
                    // Unsuccessful replies close the response without reading the body.
                    response.close();
                }
            }
        });
    }

    public String card;
    public String qrCode;

    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_yhk,null);
    }

    /**
     * Posts the token with shop_type 1 and walks the reply in three parses: the outer envelope,
     * its data as a user card, and that card's card_data as the card details.
     */
    public void loadCardInfo(){

        String url = ApiUrls.CARD_INFO_URL;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", CacheStore.get(this, "token",""));
        builder.add("shop_type", "1");
        HttpClient.post(url, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    FastObjectBase base = JSON.parseObject(response.body().string(),FastObjectBase.class);
                    Message msg = new Message();
                    if(base.getCode()==1){
                        UserCardEntity userCardEntity = JSON.parseObject(base.getData(),UserCardEntity.class);
                        CardInfo cardInfo = JSON.parseObject(userCardEntity.getCard_data(),CardInfo.class);

                        // Stored before any UI update, so a later delete sends this card's id.
                        yhkId = cardInfo.getId();
                        cardInfo.getCard();
                        String time = cardInfo.getCreate_time();
                        final int status_del = cardInfo.getIs_delete();
                        // is_delete == 1 shows the delete icon; any other value hides it. The
                        // callback runs on OkHttp's thread, so the icon changes on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(status_del == 1){
                                    del_img.setVisibility(View.VISIBLE);
                                }else {
                                    del_img.setVisibility(View.GONE);
                                }
                            }
                        });

                        // A 10-digit value without dashes is taken as seconds and padded to
                        // milliseconds, e.g. "1600000000" becomes 1600000000000, and shown as
                        // yyyy-MM-dd. Values already in dash form are shown unchanged.
                        if(!time.contains("-") && time.length() == 10){
                            time = time + "000";
                            Long _time = new Long(time);
                            Date date = new Date(_time);
                            time = PhoneUtils.formatDate(date,"yyyy-MM-dd");
                        }
                        final String bindTime = time;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindTimeText.setText("绑定时间：" + bindTime);
                            }
                        });

                    }else {
                        msg.what = 102;
                    }
                }else {
                    response.close();
                }
            }
        });
    }

    /**
     * Reads the card name and QR path that initViews uses.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        card = intent.getStringExtra("card");
        qrCode = intent.getStringExtra("qrcode");
    }
    
    /**
     * Needs card and qrCode from readIntentExtras, so bindViews calls that method first.
     */
    public final void initViews(){
        Log.d("YhkActivity","initView");
        qr_code = (ImageView) findViewById(R.id.qr_code);
        cardName = (TextView) findViewById(R.id.card_name);
        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹窗显示二维码大图
                showQrDialog(ApiUrls.IMAGE_BASE_URL+qrCode);
            }
        });
        cardName.setText(card);


        // The same base URL plus path feeds both this thumbnail and the enlarged dialog.
        Glide.with(this).load(ApiUrls.IMAGE_BASE_URL+qrCode).into(qr_code);

        bindTimeText = (TextView) findViewById(R.id.bindTime);
        TextView inviteCodeText = (TextView) findViewById(R.id.inviteCode);
        TextView balanceText = (TextView) findViewById(R.id.balance);
        TextView integralText = (TextView) findViewById(R.id.integral);

        del_img = (ImageView)findViewById(R.id.del_img);

        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void bindViews() {
        setTitle("我的优惠卡");
        readIntentExtras();
        initViews();
        loadCardInfo();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }

    /**
     * The image height is set to the screen width in pixels, so on a 1080-pixel-wide screen it
     * becomes 1080 and the QR fills the width. The qr view must sit in a LinearLayout for the cast
     * to work.
     */
    public final View buildQrView(String imgStr){
        View v=LayoutInflater.from(this).inflate(R.layout.card_qr_big,null);

        ImageView imageView=v.findViewById(R.id.qr);

        Glide.with(this).load(imgStr).into(imageView);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = w_screen;
        imageView.setLayoutParams(layoutParams);

        // Tapping the image is the only close path shown, since showQrDialog makes the dialog
        // non-cancelable. qrDialog is assigned before any tap can happen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrDialog.dismiss();
            }
        });

        return  v;

    }

    /**
     * Creates a new dialog per tap and keeps it in qrDialog for the image's dismiss handler.
     */
    public final void showQrDialog(String qrImgUrl){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(buildQrView(qrImgUrl));
        builder.setCancelable(false);
        qrDialog = builder.create();
        qrDialog.show();


    }

}
