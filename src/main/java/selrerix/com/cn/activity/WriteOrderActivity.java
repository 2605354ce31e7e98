/*
 * Builds the order confirmation screen for one item. initViews fills the product, shop and total
 * rows from the launching intent. The address block is filled either by loadAddress or by the
 * result of AddressCheckActivity (request code 123). The fields dizhi, shouhuoren, phone and
 * citystreet hold the chosen address and are shared by the address views, the buy check and pay,
 * while liu holds the buyer message edited in the bottom dialog. Network callbacks arrive off the
 * UI thread and hand their view updates back through runOnUiThread. bindViews must run initViews
 * before initAddressView, because initAddressView relies on addressLayout already being found.
 */
package selrerix.com.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.AddressItem;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.OrderCreateEntity;
import selrerix.com.cn.model.GouwucheUserModel;
import selrerix.com.cn.utils.XCRoundRectImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hjq.shape.view.ShapeTextView;

import app.api.ApiUrls;
import app.pay.PayResult;
import app.util.AddressUtil;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class WriteOrderActivity extends BaseActivity{

    public ImageView img;
    public TextView name;
    public TextView num_tv;
    public TextView price;
    public TextView num;
    public TextView sum;
    public ShapeTextView liuyan;
    public TextView shuoming;
    public int fid;
    public Dialog alertDialog2;
    /**
     * Default-address flag from the server or the picker. Only the value 1 shows the tv_moren
     * badge, and the starting 0 keeps the badge hidden.
     */
    public int moren=0;
    /**
     * Street detail of the selected address. While it is empty, the buy button refuses to place
     * the order and the address block shows the fill-in prompt.
     */
    public String dizhi="";
    public String shouhuoren="";
    public String phone="";
    /**
     * Region text shown in tv_street, and placed before dizhi in the address that pay sends.
     */
    public String citystreet="";
    /**
     * Buyer message, set only by the dialog's confirm button and passed to the buy call. It starts
     * empty, so the dialog's counter first shows 0.
     */
    public String liu="";
    /**
     * Id of the last address picked in AddressCheckActivity. It stays null until a result with
     * data arrives, and it is the id that loadAddress reloads.
     */
    public String address_id;


    /**
     * Reacts only to messages with what == 1, whose obj must be a Map<String,String> of payment
     * results. A parsed status of exactly "9000" counts as success and closes the screen; any
     * other status only shows a failure toast and keeps the screen open.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus,"9000")) {
                    Toast.makeText(WriteOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(WriteOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public void pay(OrderCreateEntity orderCreateEntity) {
        String order_sn = orderCreateEntity.getOrder_id();
        orderCreateEntity.getMoney();
        // Hands over this handler with message code 1, the only code handleMessage accepts. The
        // delivery address is region and street joined with no separator, so "Zone A" and "No. 5"
        // become "Zone ANo. 5".
        GouwucheUserModel.iMMePay(this, order_sn,citystreet+dizhi,shouhuoren,phone, mHandler2,1);
    }

    /**
     * Fetches one address by id with a GET that carries the cached token and the id in the query
     * string, then refreshes the address fields and views from the reply.
     */
    public final void loadAddress(String id){
        HttpClient.get(ApiUrls.ADDRESS_INFO_URL+"?token="+CacheStore.get(WriteOrderActivity.this,"token","")+"&id="+id, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only prints the stack trace; the fields and views keep their
                // previous values.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here, on OkHttp's thread. Only code 1 counts as a found
                // address.
                final BaseData<AddressItem> baseData = JSON.parseObject(response.body().string(), new TypeReference<BaseData<AddressItem>>(){});
                if(baseData.getCode() == 1){
                    // Field and view updates are posted to the UI thread because this callback
                    // runs on OkHttp's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddressItem tmp = baseData.getData();

                            Log.e("item", tmp.toString());

                            shouhuoren = tmp.getUser();
                            phone = tmp.getPhone();
                            dizhi = tmp.getAddress();
                            // is_often must be a numeric string; anything else makes parseInt
                            // throw inside this Runnable.
                            moren = Integer.parseInt(tmp.getIs_often());
                            int zone_id = tmp.getZone_id();
                            int street_id = tmp.getStreet_id();
                            // Turns the zone and street ids into the region text shown on
                            // tv_street.
                            citystreet = AddressUtil.getRegion(WriteOrderActivity.this, zone_id, street_id);
                            if (moren != 1){
                                addressLayout.findViewById(R.id.tv_moren).setVisibility(View.GONE);
                            }else {
                                addressLayout.findViewById(R.id.tv_moren).setVisibility(View.VISIBLE);
                            }
                            ((TextView)addressLayout.findViewById(R.id.tv_street_info)).setText(dizhi);
                            ((TextView)addressLayout.findViewById(R.id.tv_street)).setText(citystreet);
                            ((TextView)addressLayout.findViewById(R.id.tv_sender)).setText(shouhuoren);
                            ((TextView)addressLayout.findViewById(R.id.tv_phone)).setText(phone);



                        }
                    });
                }else {
                    // Any other code clears dizhi, which on its own makes the buy check fail, and
                    // blanks the views back to the prompt. shouhuoren and phone keep their old
                    // values in the fields.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dizhi = "";
                            addressLayout.findViewById(R.id.tv_moren).setVisibility(View.GONE);
                            ((TextView)addressLayout.findViewById(R.id.tv_street_info)).setText("请填写收货地址");
                            ((TextView)addressLayout.findViewById(R.id.tv_street)).setText("");
                            ((TextView)addressLayout.findViewById(R.id.tv_sender)).setText("");
                            ((TextView)addressLayout.findViewById(R.id.tv_phone)).setText("");

                        }
                    });

                }
            }
        });
    }

    /**
     * Looks up the views, fills the product and shop rows from the intent extras, and wires the
     * message and buy buttons. The extras bundle must be present.
     */
    public final void initViews(){
        img =(XCRoundRectImageView) findViewById(R.id.img);
        TextView shopNames = (TextView) findViewById(R.id.shopName);
        TextView lianxiphone = (TextView) findViewById(R.id.lianxiphone);
        name = (TextView)findViewById(R.id.name);
        num=(TextView)findViewById(R.id.goods_num);
        shuoming =(TextView)findViewById(R.id.shuoming);
        price = (TextView)findViewById(R.id.price);
        TextView priceLabel = (TextView) findViewById(2131231804);
        num_tv =(TextView)findViewById(R.id.num_tv);
        TextView countLabel = (TextView) findViewById(2131231803);
        liuyan = (ShapeTextView) findViewById(R.id.liuyan);
        sum=(TextView)findViewById(R.id.subtotal);
        buyBtn=(TextView)findViewById(R.id.buy);
        addressLayout = findViewById(R.id.address_layout);

        // A missing string extra comes back as null and a missing int extra as 0, as Bundle does.
        String name_txt=getIntent().getExtras().getString("name");
        String price_txt=getIntent().getExtras().getString("price");
        String img_txt=getIntent().getExtras().getString("imgurl");
        int num_txt=getIntent().getExtras().getInt("num");
        String skuid = getIntent().getExtras().getString("skuid");
        int shop_id=getIntent().getExtras().getInt("id");
        String shop= getIntent().getExtras().getString("shopName");
        String shop_mobile =getIntent().getExtras().getString("mobile");
        String shuoming_txt=getIntent().getExtras().getString("attrs");
        int fid_txt=getIntent().getExtras().getInt("fid");
        // Kept in a field because the buy click reads fid later.
        fid=fid_txt;
        // Concatenating with an empty string turns a missing attrs extra into the text "null"
        // instead of failing.
        shuoming.setText(""+shuoming_txt);
        shopNames.setText(shop);
        lianxiphone.setText("联系电话:"+shop_mobile);
        name.setText(name_txt);
        price.setText("￥"+price_txt);
        num_tv.setText("x "+num_txt);
        num.setText(""+num_txt);
        liuyan.setOnClickListener(new View.OnClickListener() {//留言
            @Override
            public void onClick(View v) {
                showPupWindow();
            }
        });
        // The total is unit price times quantity as a float. For example, price "12.5" with num 3
        // gives 37.5, shown as "￥37.5". A null or non-numeric price makes parseFloat throw and
        // stops the screen setup.
        float sum_txt=Float.parseFloat(price_txt)*num_txt;
        sum.setText("￥"+sum_txt);
        Glide.with(this).load(img_txt).into(img);
        buyBtn.setOnClickListener(new View.OnClickListener() {//购买
            @Override
            public void onClick(View v) {
                // All three address fields must be non-empty. Their values come from loadAddress
                // or onActivityResult, never from typing on this screen.
                if(StringUtils.isEmpty(dizhi) ||StringUtils.isEmpty(shouhuoren)||StringUtils.isEmpty(phone)){
                    Toast.makeText(WriteOrderActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                }else {
                    // The order uses the shop id as text, the sku, quantity and fid from the
                    // intent, and the current message liu; the address itself is not passed here.
                    GouwucheUserModel.iMMeBuy(WriteOrderActivity.this,""+shop_id,skuid,num_txt,fid,liu);

                }
            }
        });
    }

    /**
     * Shows the address state at screen start, when moren is 0 and the strings are empty, so the
     * badge is hidden and the prompt text is shown. It also makes the whole block open the address
     * picker.
     */
    public final void initAddressView(View v){
        TextView tv_moren = v.findViewById(R.id.tv_moren);
        TextView tv_street = v.findViewById(R.id.tv_street);
        TextView tv_street_info = v.findViewById(R.id.tv_street_info);
        ImageView iv_right = v.findViewById(R.id.iv_right);
        TextView tv_sender = v.findViewById(R.id.tv_sender);
        TextView tv_phone = v.findViewById(R.id.tv_phone);

        if (moren!= 1){
            tv_moren.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(dizhi)){
            tv_street_info.setText(dizhi);
        }else {
            tv_street_info.setText("请填写收货地址");
        }
        tv_sender.setText(shouhuoren);
        tv_phone.setText(phone);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WriteOrderActivity.this, AddressCheckActivity.class);
                    // Request code 123 is the code under which onActivityResult reads the picked
                    // address.
                    startActivityForResult(intent, 123);
            }
        });
    }

    // 显示弹窗
    public final void showPupWindow() {

        // A new dialog is built on every call and stored in alertDialog2, which the button
        // handlers below dismiss.
        alertDialog2 = new Dialog(this,R.style.BottomSheetDialog);
        // Inflated against the content view only to get layout parameters; attachToRoot false
        // keeps the view out of the activity layout.
        View v = LayoutInflater.from(this).inflate(R.layout.recycer_liuyan, ((ViewGroup) findViewById(android.R.id.content)),false);

        alertDialog2.setContentView(v);
        alertDialog2.setCanceledOnTouchOutside(true);
        alertDialog2.setCancelable(true);
        Window window =alertDialog2.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Anchored to the bottom, with a transparent background and the menu animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attrs = window.getAttributes();
        //宽高均为 MATCH_PARENT
        int[] ScreenXY= {-1, -1};
        attrs.width=ScreenXY[0];
        attrs.height=ScreenXY[1];
        window.setAttributes(attrs);
        if ((alertDialog2 != null) && !alertDialog2.isShowing()) {
            alertDialog2.show();
        }




        ImageView clear = (ImageView) v.findViewById(R.id.clear_btn);
        final EditText input = (EditText)v.findViewById(R.id.input);
        final TextView nums = (TextView)v.findViewById(R.id.num);
        // The input starts with the last confirmed message, and the counter starts with its
        // length.
        input.setText(liu);
        nums.setText(""+liu.length());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the character count after every edit; for example, typing
                // "hello" shows 5.
                int inputTxt=s.length();
                nums.setText(""+inputTxt);
            }
        });
        Button queren =(Button)v.findViewById(R.id.queren);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing empties only the input and closes the dialog. liu and the liuyan label
                // keep the last confirmed message.
                input.setText("");
                nums.setText("0");
                alertDialog2.dismiss();


            }
        });
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将使用键盘输入的文字保存显示出来
                String content = input.getText().toString();
                // Confirming is the only way liu changes, and the label shows the same text. An
                // empty input stores an empty message.
                liu=content;


                liuyan.setText(""+liu);
                alertDialog2.dismiss();

            }
        });


    }





    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_write_order,null);
    }

    public TextView buyBtn;
    public View addressLayout;

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void bindViews() {
        // initViews finds addressLayout, so it has to run before initAddressView, which reads that
        // field.
        setTitle("填写订单");
        initViews();
        initAddressView(addressLayout);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }


    /**
     * Either applies a picked address directly or falls back to reloading the address from the
     * server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result with no data, reloads by the current address_id.
        // Only request 123 with data skips the request and copies the extras.
        if (requestCode != 123 || data == null){
            loadAddress(address_id);
        }
        switch (requestCode){
            case 123:
                if (data != null) {
                    String shoujianren = data.getStringExtra("shoujianren");
                    String phone = data.getStringExtra("phone");
                    address_id = data.getStringExtra("id");
                    Log.e("xuan", address_id + " 11");
                    String citystreet = data.getStringExtra("citystreet");
                    // These locals shadow the fields of the same name, so the assignments below go
                    // through this.
                    String dizhi = data.getStringExtra("infoAddress");
                    String moren = data.getStringExtra("moren");
                    this.dizhi = dizhi;
                    this.shouhuoren = shoujianren;
                    this.citystreet = citystreet;
                    this.phone = phone;
                    // moren arrives as a string. Empty means no default badge, and a non-numeric
                    // value would make parseInt throw.
                    if (StringUtils.isNotEmpty(moren)) {
                        if (Integer.parseInt(moren) != 1) {
                            addressLayout.findViewById(R.id.tv_moren).setVisibility(View.GONE);
                        } else {
                            addressLayout.findViewById(R.id.tv_moren).setVisibility(View.VISIBLE);
                        }
                    } else {
                        addressLayout.findViewById(R.id.tv_moren).setVisibility(View.GONE);
                    }
                    ((TextView) addressLayout.findViewById(R.id.tv_street_info)).setText(dizhi);
                    ((TextView) addressLayout.findViewById(R.id.tv_street)).setText(citystreet);
                    ((TextView) addressLayout.findViewById(R.id.tv_sender)).setText(shoujianren);
                    ((TextView) addressLayout.findViewById(R.id.tv_phone)).setText(phone);
                }
                break;
        }
    }

}
