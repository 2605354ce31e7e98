/*
 * Personal-center screen built on BaseActivity. createContentView inflates the layout and
 * publishes the activity in a static field, which onDestroy clears. bindViews first copies profile
 * strings from a UserInfoModel into fields, then looks up views and wires their click targets.
 * Each onResume refreshes the browsing count from GoodsZujiModel and requests the follow count
 * over HTTP; the callback writes into followCountView on the UI thread. initViews shows the fields
 * that loadUserInfo fills, and the edit screen receives them, so loadUserInfo must run first.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.model.GoodsZujiModel;
import selrerix.com.cn.model.UserInfoModel;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人中心
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Points at the live activity from createContentView until onDestroy, and is null otherwise,
     * so holders must check for null before use.
     */
    public static UserInfoActivity instance = null;

    public TextView nicknameView;
    public TextView signatureView;
    public TextView editView;
    public TextView orderAllView;
    public LinearLayout collectLayout;
    public LinearLayout followLayout;
    public LinearLayout orderPendingPayLayout;
    public LinearLayout orderPendingShipLayout;
    public LinearLayout orderPendingReceiveLayout;
    public LinearLayout serviceLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout browseHistoryLayout;

    /**
     * These two views are looked up in onResume, not in initViews; the follow-count callback
     * depends on followCountView being assigned there.
     */
    public TextView zujiCountView ;
    public TextView followCountView ;

    public UserInfoModel userInfoModel;
    public GoodsZujiModel goodsZujiModel;

    /**
     * Filled by loadUserInfo. initViews displays nickname, signature and headUrl, and the edit
     * button forwards all six as extras.
     */
    public String nickname = "";
    public String phone ="";
    public String birthday="";
    public String alipayAccount="";
    public String headUrl = "";
    public String signature="";
    /**
     * initViews attaches a badge only when a count is not zero, and loadUserInfo sets all three to
     * 0.
     */
    public int pendingPayCount = 0; //待付款数量
    public int pendingShipCount = 0; //待发货数量
    public int pendingReceiveCount = 0; //待收货数量
    public int zujiCount=0;
    public ImageView headImage;


    @Override
    public boolean hasTitleBar() {
        return false;
    }
    @Override
    public void readIntentArgs() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from pointing at a destroyed activity.
        instance = null;
    }

    @Override
    public View createContentView() {
        // instance is assigned when the content view is created, so it is non-null from here until
        // onDestroy.
        instance = this;
        return View.inflate(UserInfoActivity.this, R.layout.activity_user_info, null);
    }

    @Override
    public void onResume(){
        super.onResume();

        // A new model is created on every resume, and zujiNum is read right after
        // getZujiListNum(this) returns; the view shows whatever the field holds at that moment.
        this.goodsZujiModel = new GoodsZujiModel();
        this.goodsZujiModel.getZujiListNum(this);

        this.zujiCount = this.goodsZujiModel.zujiNum;

        this.zujiCountView=(TextView)findViewById(R.id.tvGerenzhongxinZuiJinLiuLanShuLian);
        this.followCountView=(TextView)findViewById(R.id.tvGuanzhuliebiao);

        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // string resource id.
        this.zujiCountView.setText(""+this.zujiCount);

        this.loadFollowCount();
    }


    @Override
    public void bindViews() {

        setTitleText("用户中心");
        setRightText("设置");
        //加载用户信息
        this.loadUserInfo();
        this.initViews();
    }

    public final void loadUserInfo(){

        // A fresh model is used on each call, and its six profile fields are copied right after
        // getUserInfo(this) returns.
        this.userInfoModel = new UserInfoModel();

        this.userInfoModel.getUserInfo(this );
        Log.d("UserInfoActivity", "这个是个人中心");

            this.nickname = this.userInfoModel.userInfoNicheng;
            this.phone = this.userInfoModel.userInfoSjh;
            this.birthday = this.userInfoModel.userInfoChusheng;
            this.alipayAccount = this.userInfoModel.userInfoZfb;
            this.headUrl = this.userInfoModel.userInfoHeadUrl;
            this.signature = this.userInfoModel.userInfoQianming;

            this.pendingPayCount = 0;
            this.pendingShipCount = 0;
            this.pendingReceiveCount = 0;
    }



    public final void initViews(){

        this.nicknameView = (TextView) findViewById(R.id.tv_user_nickname); //绑定用户名控件
        this.signatureView = (TextView) findViewById(R.id.tv_user_uid);//绑定个性签名
        this.editView = (TextView) findViewById(R.id.tvGerenzhongxinBianji);//绑定编辑按钮
        TextView jifenView = (TextView) findViewById(R.id.tvGerenzhongxinJifen);//绑定积分

        this.orderAllView = (TextView)findViewById(R.id.tvDinggouliebiao);//绑定查看所有订单
        this.orderPendingPayLayout = (LinearLayout)findViewById(R.id.llDaifukuan);//绑定待付款
        this.orderPendingShipLayout = (LinearLayout)findViewById(R.id.llDaifahuo);
        this.orderPendingReceiveLayout = (LinearLayout)findViewById(R.id.llDaishouhuo);
        this.serviceLayout = (LinearLayout)findViewById(R.id.llJifenliebiao);
        this.feedbackLayout = (LinearLayout)findViewById(R.id.llGerenxinxi);
        ImageView collectTitle = (ImageView)findViewById(R.id.llYijifenshouxin);//绑定标题
        this.browseHistoryLayout = (LinearLayout)findViewById(R.id.llQiaquanliebiao);//浏览记录按钮
        this.collectLayout = (LinearLayout) findViewById(R.id.Shoucangliebiao);//收藏
        this.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, CollectActivity.class);
                startActivity(intent);
            }
        });

        // Each badge is bound to its order layout at the top-right corner. For example, a
        // pendingPayCount of 3 shows a badge reading 3 on the pending-payment layout, while 0
        // creates no badge at all.
        if(this.pendingPayCount != 0){
            QBadgeView pendingPayBadgeView = new QBadgeView(this);
            pendingPayBadgeView.bindTarget(orderPendingPayLayout);//绑定角标
            pendingPayBadgeView.setBadgeGravity(Gravity.END|Gravity.TOP);//设置角标位置
            pendingPayBadgeView.setBadgeNumber(this.pendingPayCount);
        }
        if(this.pendingShipCount != 0){
            QBadgeView pendingShipBadgeView = new QBadgeView(this);
            pendingShipBadgeView.bindTarget(orderPendingShipLayout);//绑定角标
            pendingShipBadgeView.setBadgeGravity(Gravity.END|Gravity.TOP);//设置角标位置
            pendingShipBadgeView.setBadgeNumber(this.pendingShipCount);
        }
        if(this.pendingReceiveCount != 0){
            QBadgeView pendingReceiveBadgeView = new QBadgeView(this);
            pendingReceiveBadgeView.bindTarget(orderPendingReceiveLayout);//绑定角标
            pendingReceiveBadgeView.setBadgeGravity(Gravity.END|Gravity.TOP);//设置角标位置
            pendingReceiveBadgeView.setBadgeNumber(this.pendingReceiveCount);
        }

        this.nicknameView.setText(this.nickname);
        // An empty or null signature falls back to the placeholder text.
        this.signatureView.setText( TextUtils.isEmpty(this.signature) ? "暂无描述" : this.signature);
        this.headImage= (ImageView) findViewById(R.id.iv_user_head);

        // headUrl is appended to ApiUrls.BASE_URL, so "/a.jpg" loads BASE_URL + "/a.jpg".
        // CenterCrop fills the ImageView, and an empty value leaves the avatar as laid out.
        if( StringUtils.isNotEmpty(this.headUrl)){
            com.bumptech.glide.Glide.with(UserInfoActivity.this)
                    .load(ApiUrls.BASE_URL + this.headUrl)
                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                    .into(this.headImage);
        }

        this.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tvGerenzhongxinBianji","编辑");
              // The anonymous listener reads the outer fields at click time. The extras go as
              // param1 to param6 in this order: nickname, phone, birthday, alipayAccount, headUrl,
              // signature. The receiver must use the same keys.
              Intent intent =   new Intent(getBaseContext(), EditUserInfoActivity.class);
                 intent.putExtra("param1", nickname);
                 intent.putExtra("param2", phone);
                 intent.putExtra("param3", birthday);
                 intent.putExtra("param4", alipayAccount);
                 intent.putExtra("param5", headUrl);
                 intent.putExtra("param6", signature);
                 startActivity(intent);
            }
        });

        // rightButton comes from BaseActivity, and setRightText in bindViews gives it the "设置"
        // label; a tap opens SettingActivity.
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置菜单
                startActivity( new Intent(getBaseContext(), SettingActivity.class));
            }
        });



        this.browseHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, BrowseHistoryActivity.class);
                startActivity(intent);
            }
        });

        this.orderAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent0 = new Intent(UserInfoActivity.this,
                        MyOrderActivity.class).putExtra("param1", "0");
               showToast("此功能暂时未开通");
            }
        });

        this.orderPendingPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(UserInfoActivity.this,
                        MyOrderActivity.class).putExtra("param1", "1");
                showToast("此功能暂时未开通");
            }
        });

       this.orderPendingShipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(UserInfoActivity.this,
                        MyOrderActivity.class).putExtra("param1", "2");
                showToast("此功能暂时未开通");

            }
        });

        this.orderPendingReceiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(UserInfoActivity.this,
                        MyOrderActivity.class).putExtra("param1", "2");
                showToast("此功能暂时未开通");
            }
        });

      this.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("此功能暂时未开通");
            }
        });

       this.feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("此功能暂时未开通");
            }
        });

        this.followLayout = (LinearLayout) findViewById(R.id.Guanzhuliebiao);
        TextView tv_renqiliebiao = (TextView) findViewById(2131231846);
        this.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, FollowActivity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Static accessor that the runnable in loadFollowCount uses to reach followCountView.
     */
    public static TextView getFollowCountView(UserInfoActivity cxt){
        return  cxt.followCountView;
    }

    public final void loadFollowCount(){
        // An empty string is used when no token is stored. A token abc gives FOLLOW_COUNT_URL +
        // "?token=abc".
        String token = CacheStore.get(this, "token", "");
        String url = ApiUrls.FOLLOW_COUNT_URL+"?token="+token;
        // OkHttp callbacks run on a background thread, so the view update below is posted with
        // runOnUiThread instead of being applied here.
        HttpClient.get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure is only logged, and the follow-count view keeps its previous
                // text.
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // body().string() reads the whole body, and it can only be consumed once.
                String responseBody = response.body().string();
                try {
                    JSONObject json = new JSONObject(responseBody);
                    // The response must be a JSON object with an int "code" and a string "info".
                    // Only code 1 goes on: "data" is taken as a string and parsed again to read
                    // "count". For example, {"code":1,"info":"ok","data":{"count":5}} sets the
                    // text to 5. A missing key throws JSONException, which is caught and logged.
                    int code = json.getInt("code");
                    String info = json.getString("info");
                    if (code == 1){
                        String data = json.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        // count is final so the anonymous Runnable can capture it.
                        final int count = dataJson.getInt("count");
                        UserInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoActivity.getFollowCountView(UserInfoActivity.this).setText(""+count);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadContent() {


    }


}
