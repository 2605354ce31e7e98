/*
 * Order confirmation screen: it fetches the order's products and saved address, lets the user pick
 * another address and add per-item notes, then submits payment and reacts to the Alipay result.
 * loadOrderInfo and loadAddress write shared fields (userName, phone, address, cityStreet,
 * isOften, addressId) that bindAddressViews copies into the views. The submit click reads name,
 * address and phone back from the views and goes through payOrder, which starts Alipay itself, or
 * requestOrderPay, whose PayCallback and AlipayRunnable do the same. Both routes post a Message to
 * handler, whose what value picks how the result map is read.
 */
package selrerix.com.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.AddressItem;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.TianxiedingdanList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.adapter.CartAdapter;
import app.pay.AuthResult;
import app.pay.PayResult;
import app.api.ApiUrls;
import app.util.AddressUtil;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public CartAdapter adapter;
    public TextView submitButton ;


    public String price ;
    public TextView priceView ;
    public String orderId ;
    public LinearLayout addressLayout;
    public TextView defaultTag ;
    public TextView cityStreetView ;
    public TextView addressDetailView ;
    public TextView userView ;
    public TextView phoneView ;
    public Dialog noteDialog ;
    public TextView totalCountView ;
    /**
     * Chooses the submit route: 0 uses payOrder and 1 uses requestOrderPay; nothing in this class
     * assigns it, so it stays at the default 0 unless set from outside.
     */
    public int payType ;

    /**
     * Sum of every product's num from loadOrderInfo, shown in totalCountView; items with num 2 and
     * 3 give 5.
     */
    public int totalCount ;

    /**
     * Backs the list rows; row positions index into it, and the note dialog writes each item's
     * note here.
     */
    public List<TianxiedingdanList> productList = new ArrayList<>();
    /**
     * Filled by loadOrderInfo or loadAddress and shown by bindAddressViews; an empty address makes
     * the view show the placeholder that blocks the Alipay submit.
     */
    public String addressId,phone,address;
    /**
     * 1 marks the address as the default, which shows defaultTag; any other value hides it.
     */
    public int isOften;
    public String userName;
    public int payChannel = 0 ; // 0 支付宝支付  1 微信支付
    /**
     * City and street text from AddressUtil or the address picker; payOrder gets it joined
     * straight onto the detail address with no separator.
     */
    public String cityStreet = "" ;

    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_order_pay,null);
    }

    @Override
    public void readIntentArgs() {
        // initViews shows price, so it displays nothing unless this has run first.
        price = getIntent().getStringExtra("price") ;
        orderId = getIntent().getStringExtra("orderid") ;
    }

    @Override
    public void loadContent() {
        loadOrderInfo(this, orderId);
    }

    @Override
    public void bindViews() {
        setTitle("确认订单 ");
        super.getLayoutInflater().inflate(R.layout.fragment_tianxie_dingdan, null);

        // Order matters: initViews finds the views that bindAddressViews fills and sets
        // recyclerView, which initRecyclerView then configures.
        initViews();
        bindAddressViews();
        initRecyclerView();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may show toasts and finish the screen; the pay threads reach the UI only through it.
     * what 1 carries an Alipay pay result map, what 2 an auth result map.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // The screen closes after success and, in the else branch, after failure
                        // too.
                        finish();

                    } else {
                        Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // 判断resultStatus 为非9000则代表可能支付失败


                        finish();
                    }
                    break;

                }
                case 2: {
                    // Unlike the pay branch, this branch only shows a toast and keeps the screen
                    // open.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OrderPayActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OrderPayActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    } ;

    /**
     * Posts the address and contact to ORDER_SUBMIT_PAY with a blocking execute(). When the server
     * answers code 1 and payType is 0, it starts Alipay with the returned data.pay string on a new
     * thread, and messageWhat becomes the Message.what that handler sees. Any payType other than 0
     * is sent as wechat. Other codes show the server's info text, and I/O or JSON errors show a
     * generic failure toast.
     */
    public void payOrder(String orderid,String address, String linkman, String phone,int payType ,final int messageWhat) {
        String payTypeStr ;
        if(payType == 0){
            payTypeStr = "alipay" ;
        }else{
            payTypeStr = "wechat" ;
        }
        try {
            OkHttpClient okHttpClient = HttpClient.buildClient(); 
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("token", CacheStore.get(this,"token",""));
            builder.add("id",orderid);
            builder.add("address",address);
            builder.add("linkman",linkman);
            builder.add("phone",phone);
            builder.add("payment",payTypeStr);
            FormBody formBody = builder.build() ;
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApiUrls.ORDER_SUBMIT_PAY);
            requestBuilder.post(formBody);
            Call call = okHttpClient.newCall(requestBuilder.build());
            Response response = call.execute();
            String result = response.body().string();
            Log.i("jiesuangouwuche==",result);
            // code and info are required keys; a missing one throws JSONException and ends in the
            // failure toast.
            JSONObject jsonObject = new JSONObject(result) ;
            int code = jsonObject.getInt("code") ;
            String info = jsonObject.getString("info") ;
            Log.i("jiesuangouwuche==",code + "," + info);
            if(code == 1){
                String data = jsonObject.getString("data") ;
                // getString turns data into text whether it arrives as an object or a string, and
                // the new JSONObject parses it either way.
                final JSONObject dataJson = new JSONObject(data);
                final String pay = dataJson.getString("pay") ;
                Log.e("发起支付需要的订单信息==",pay) ;
                if(payType == 0) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OrderPayActivity.this);
                            // payV2 blocks until the Alipay flow returns, which is why it runs on
                            // this thread; the second argument true asks the SDK to show its
                            // loading view.
                            Map<String, String> result = alipay.payV2(pay, true);

                            Message msg = new Message();
                            msg.what = messageWhat;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

            }else{
                showToast(info);
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("支付失败");
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("支付失败");
        }
    }

    /**
     * Asynchronous route: it posts only the token and order id to ORDER_PAY. PayCallback turns a
     * code-1 answer into an Alipay run, and the result reaches handler with what equal to
     * messageWhat.
     */
    public void requestOrderPay(String orderid,final  int messageWhat) {
        FormBody.Builder builder = new FormBody.Builder() ;
        builder.add("token", CacheStore.get(this,"token",""));
        builder.add("order_id",orderid);
        FormBody formBody = builder.build() ;
        HttpClient.post(ApiUrls.ORDER_PAY, formBody, new PayCallback(this,messageWhat));


    }



    /**
     * Fetches one address by id asynchronously. On code 1 it fills the address fields on the UI
     * thread and binds the views again. Otherwise it clears address and shows the placeholder. A
     * network failure is only logged and leaves the views as they were.
     */
    public final void loadAddress(String id){
        String url = ApiUrls.ADDRESS_INFO+"?token="+
                CacheStore.get(OrderPayActivity.this,"token","") +"&id="+id ;
        HttpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The anonymous TypeReference keeps the generic AddressItem type for fastjson; a
                // plain class argument would lose it.
                final BaseData<AddressItem> baseData = JSON.parseObject(response.body().string(), new TypeReference<BaseData<AddressItem>>() {
                });
                if(baseData.getCode() == 1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddressItem item = baseData.getData();
                            Log.e("item",item.toString());
                            userName = item.getUser() ;
                            phone = item.getPhone() ;
                            address = item.getAddress() ;
                            // is_often arrives as a string here and is parsed to an int, while
                            // loadOrderInfo reads the same flag as a number.
                            isOften = Integer.parseInt(item.getIs_often()) ;
                            int zone_id = item.getZone_id() ;
                            int street_id = item.getStreet_id() ;
                            cityStreet = AddressUtil.getCityStreet(OrderPayActivity.this,zone_id,street_id);
                            bindAddressViews() ;
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only address is cleared. userName, phone and cityStreet keep their
                            // old values although their views are emptied, and the placeholder
                            // stops the Alipay submit route.
                            address = "" ;

                            defaultTag.setVisibility(View.GONE);
                            addressDetailView.setText("请填写收货地址");
                            cityStreetView.setText("");

                            userView.setText("");
                            phoneView.setText("");

                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches the order summary with a blocking execute(), so it must run off the main thread; all
     * view changes are posted through runOnUiThread. On code 1 it fills the address fields and
     * productList and then binds them; other codes leave the screen as it is.
     */
    public void loadOrderInfo(Context context,String orderId) {
        try {
            OkHttpClient okHttpClient = HttpClient.buildClient();
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApiUrls.ORDER_CONFIRM_INFO+"?token="+
                    CacheStore.get(context,"token","") +"&id="+orderId);
            Call call = okHttpClient.newCall(requestBuilder.build());
            Response response = call.execute();
            String result = response.body().string();
            Log.i("jiesuangouwuche==",result);
            JSONObject jsonObject = new JSONObject(result) ;
            int code = jsonObject.getInt("code") ;
            String info = jsonObject.getString("info") ;
            Log.i("jiesuangouwuche==",code + "," + info);
            if(code == 1){
                String data = jsonObject.getString("data") ;
                JSONObject dataJson = new JSONObject(data) ;
                String product = dataJson.getString("product") ;
                String total_money = dataJson.getString("total_money") ;
                String address = dataJson.getString("address") ;
                Log.i("jiesuanaddr",address);
                // getString returns a JSON null address as the text "null", so that string marks
                // an order with no saved address, and the address fields keep their earlier
                // values.
                if(address != null && !address.equals("null") ){
                    JSONObject addrJson = new JSONObject(address) ;
                    userName = addrJson.getString("user") ;
                    addressId = addrJson.getString("id") ;
                    phone = addrJson.getString("phone") ;
                    this.address = addrJson.getString("address") ;
                    isOften = addrJson.getInt("is_often") ;
                    // zone_id and street_id are read only when zone_id is present; without it,
                    // cityStreet stays as it was.
                    if(addrJson.has("zone_id")){
                        int zone_id = addrJson.getInt("zone_id") ;
                        int street_id = addrJson.getInt("street_id") ;
                        cityStreet = AddressUtil.getCityStreet(this,zone_id,street_id);
                    }
                }
                Log.e("product",product);
                JSONArray productArray = new JSONArray(product) ;
                for(int i = 0; i < productArray.length() ;i++ ){
                   // Each element is turned into text and parsed again, so this works whether the
                   // array holds objects or JSON strings.
                   JSONObject productJson = new JSONObject(productArray.get(i) +"") ;
                    TianxiedingdanList item = new TianxiedingdanList();
                    item.id = productJson.getInt("id") ;
                    item.title = productJson.getString("product_name") ;

                    item.imgUrl = productJson.getString("product_pic") ;
                    item.jiage = productJson.getString("product_price") ;

                    item.shop_phone = productJson.getString("shop_phone");
                    item.shop_name = productJson.getString("shop_name");

                   // spec is optional and keeps the item's default when absent. Every other key is
                   // required, and a missing one throws JSONException, which stops the load and
                   // shows the failure toast.
                   if(productJson.has("spec"))
                         item.spec = productJson.getString("spec") ;
                    item.shuliang = productJson.getInt("num") ;
                    // totalCount is not reset here, so it adds onto whatever it already holds.
                    totalCount += item.shuliang ;
                    productList.add(item) ;
                }
                // Views update only after every product parses, so a JSON error partway through
                // the list leaves them untouched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        totalCountView.setText(totalCount+"");
                        bindAddressViews();
                        adapter.setList(productList);

                        adapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("获取失败");
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("获取失败");
        }
    }


    public final void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartAdapter();
        // The parent supplies only layout params; false keeps the footer detached so the adapter
        // can place it after the product rows.
        View header = getLayoutInflater().inflate(R.layout.layout_order_footer,(ViewGroup) recyclerView.getParent(),false) ;
        adapter.addFooterView(header);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if(view.getId() == R.id.tvChange){
                // position indexes productList directly because the only extra view is a footer
                // after the items.
                showNoteDialog(position,productList.get(position).note) ;
            }else if(view.getId() == R.id.img_cad_delete){

            }

        }
    });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the views that bindAddressViews, loadOrderInfo and onActivityResult write to, and
     * wires the submit button, which sends whatever those views show.
     */
    public final void initViews(){
        priceView = (TextView) findViewById(R.id.tv_order_pay_price) ;

        addressLayout = (LinearLayout) findViewById(R.id.layout_address_pay_check);
        defaultTag = (TextView) findViewById(R.id.tv_sign_pay_moren);
        cityStreetView = (TextView) findViewById(R.id.tv_pay_city_street);
        addressDetailView = (TextView) findViewById(R.id.tv_pay_address);
        ImageView enterImg =  (ImageView) findViewById(R.id.img_address_jinru) ;

        userView = (TextView) findViewById(R.id.tv_shouhuoren);
        phoneView = (TextView) findViewById(R.id.tv_lianxifangshi);
        priceView.setText(price);
        totalCountView = (TextView) findViewById(R.id.tv_pay_totalcount) ;
        submitButton = (TextView) findViewById(R.id.tv_pay_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //填写订单提交
                String userName = ((TextView) findViewById(R.id.tv_shouhuoren)).getText().toString() ;
                // Name, address and phone are read back from the views. onActivityResult updates
                // only the views, so the values it set are the ones sent.
                String addressDetail = ((TextView) findViewById(R.id.tv_pay_address)).getText().toString() ;
                String phone = ((TextView) findViewById(R.id.tv_lianxifangshi)).getText().toString() ;
                // The payType 1 route sends no address, so only the 0 route checks for one.
                if(OrderPayActivity.this.payType  == 0) {
                    // With no address the view holds the placeholder, which is not sent.
                    if ("请填写收货地址".equals(addressDetail)) {
                        Toast.makeText(OrderPayActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // payChannel 0 sends alipay and makes payOrder start Alipay; messageWhat 1
                    // routes the result to handler's pay branch.
                    payOrder(orderId,cityStreet + addressDetail,userName,phone,payChannel,1);
                }else if(OrderPayActivity.this.payType  == 1) {
                    requestOrderPay(orderId,1);
                }

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.order_pay_recyclerview) ;

    }

    /**
     * Copies the address fields into the views and registers the address-picker launch. Calling it
     * again replaces the earlier click listener rather than adding a second one.
     */
    public final void bindAddressViews(){
        if(isOften != 1){
            defaultTag.setVisibility(View.GONE);
        }else{
            defaultTag.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNotEmpty(address)) {
            addressDetailView.setText(address);
        }else{
            // The submit click compares the detail view against this exact placeholder text.
            addressDetailView.setText("请填写收货地址");
        }
        cityStreetView.setText(cityStreet);
        userView.setText(userName);
        phoneView.setText(phone);

            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View view) {
                    // onActivityResult checks for request code 123 to take the picker's result.
                    startActivityForResult(new Intent(OrderPayActivity.this,AddressCheckActivity.class),123);
            }
        });
    }

    /**
     * Puts an address chosen in AddressCheckActivity straight into the views. If no data came
     * back, or the request code is another one, it reloads the address by addressId so the views
     * match the server; resultCode is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("citystreet", "dffffffffffffffffff") ;
        if(requestCode == 123 && requestCode == 123 && data != null) {
            String name = data.getStringExtra("shoujianren");
             // addressId is kept so that a later reload without data fetches this same address.
             addressId = data.getStringExtra("id");

            String phone = data.getStringExtra("phone");
            String address = data.getStringExtra("infoAddress");
            String moren = data.getStringExtra("moren") ;
            String citystreet = data.getStringExtra("citystreet") ;
            this.cityStreet = citystreet ;
            Log.e("citystreet", citystreet) ;
            // moren "1" shows the default tag; an empty value or any other number hides it.
            if (StringUtils.isNotEmpty(moren)) {
                if (Integer.parseInt(moren) != 1) {
                    findViewById(R.id.tv_sign_pay_moren).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.tv_sign_pay_moren).setVisibility(View.VISIBLE);

                }
            } else {
                findViewById(R.id.tv_sign_pay_moren).setVisibility(View.GONE);

            }
            TextView addrLeibie = (TextView) findViewById(R.id.tv_pay_city_street);
            addrLeibie.setText(citystreet);
            TextView addrDetail = (TextView) findViewById(R.id.tv_pay_address);
            addrDetail.setText(address);
            TextView nameView = (TextView) findViewById(R.id.tv_shouhuoren);
            nameView.setText(name);
            TextView phoneView = (TextView) findViewById(R.id.tv_lianxifangshi);
            phoneView.setText(phone);
        }else{
            loadAddress(addressId);
        }
    }


    /**
     * Opens a bottom-anchored, full-screen note editor for the item at position, prefilled with
     * its current note. Confirming stores the text in productList and refreshes the list; closing
     * clears the field and discards the edit. Each call builds a new Dialog and replaces
     * noteDialog.
     */
    public final void showNoteDialog(final int position, final  String note) {

        noteDialog = new Dialog(this, R.style.customAlertDialogSlideStyle);
        // get dialog view
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.pop_note, (ViewGroup) findViewById(android.R.id.content), false);

        noteDialog.setContentView(layout);



        // set up dialog's window properties
        noteDialog.setCanceledOnTouchOutside(true);
        noteDialog.setCancelable(true);

        // set up dialog's window properties and show
        Window window = noteDialog.getWindow();
        window.setWindowAnimations(R.style.customAlertDialogStyle);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT for width and height makes the window fill the screen, and the transparent
        // background set above leaves only the layout visible.
        int [] home_dialog_wh = new int[] {ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT};
        lp.width = home_dialog_wh[0];
        lp.height = home_dialog_wh[1];
        window.setAttributes(lp);

        if (noteDialog != null && !noteDialog.isShowing()) {
            noteDialog.show();
        }

        // set up button click listener

        final ImageView closeView = (ImageView) layout.findViewById(R.id.img_note_close) ;
        final EditText noteEdit = (EditText) layout.findViewById(R.id.edit_note) ;
        final TextView countView = (TextView) layout.findViewById(R.id.tv_note_count) ;
        if(note != null){
            noteEdit.setText(note);
            // The counter shows the number of characters, so a three-character note shows 3;
            // afterTextChanged keeps it current on every edit.
            countView.setText(note.length() + "");

        }
        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int count = editable.length() ;
                countView.setText("" + count);
            }
        });
        Button sureBtn = (Button) layout.findViewById(R.id.btn_note_btn);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noteEdit.setText("");
                countView.setText("0");
                noteDialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the one captured when the dialog opened.
                productList.get(position).note = noteEdit.getText().toString() ;
                adapter.notifyDataSetChanged();
                noteDialog.dismiss();
            }
        });


    }


}
