/*
 * Shows the user's coupon card and lets them bind a new one with a shop code, contact details and
 * a shop password. After the views are bound, it asks CodeInvitionMode for the user's code, and
 * messageHandler reacts to the result. Message 100 stores the code and time, swaps the placeholder
 * for the card container and fetches the card details, while message 102 shows the placeholder
 * again. Loading, deleting and submitting each post a form carrying the cached token through
 * HttpClient and parse the reply with fastjson, and each treats code 1 as success. The stored code
 * also feeds a QR dialog, a scan activity can fill the code field, and cardId is set only once a
 * card loads; deleteCard sends that id.
 */
package selrerix.com.cn.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.CardInfo;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.UserCardEntity;
import selrerix.com.cn.model.CodeInvitionMode;
import selrerix.com.cn.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import app.util.StringUtils;
import app.util.HttpClient;
import app.util.CacheStore;
import app.util.PhoneUtils;
import app.api.ApiUrls;

import com.google.zxing.common.BitMatrix;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

public class CouponCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the loaded card, taken from the card-details reply; it stays 0 until loadCardInfo
     * succeeds, and deleteCard sends whatever value it holds.
     */
    public int cardId;

    public View cardContainer;
    public TextView codeTimeText;

    public View cardPlaceholder;
    public EditText shopCodeInput;
    public ImageView submitButton;
    /**
     * Code from message 100's bundle, which the QR button encodes; it stays empty until that
     * message arrives.
     */
    public String shopCode = "";
    /**
     * Sex value sent on submit: 1 for sexButtonNan, which is also the value if the group never
     * changes, and 0 for sexButtonNv.
     */
    public int sexType = 1;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    CouponCardActivity.this.shopCode = msg.getData().getString("code");
                    String time = msg.getData().getString("time");
                    if (!StringUtils.isEmpty(time)) {
                        // The label changes only when a time is present; otherwise the earlier
                        // text stays.
                        CouponCardActivity.this.codeTimeText.setText("BDDG " + time);
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE, so the card replaces the placeholder
                    // before its details are requested, and a later 102 from loadCardInfo swaps
                    // them back.
                    CouponCardActivity.this.cardPlaceholder.setVisibility(8);
                    CouponCardActivity.this.cardContainer.setVisibility(0);
                    CouponCardActivity.this.loadCardInfo();
                    break;
                default:
                    return;
                // Sent when a load fails or the reply code is not 1; it only toggles visibility
                // and leaves shopCode as it was.
                case 102:
                    CouponCardActivity.this.cardPlaceholder.setVisibility(0);
                    CouponCardActivity.this.cardContainer.setVisibility(8);
                    return;
            }
        }
    };
    /**
     * Holds the last QR dialog shown; the QR image's click listener dismisses the dialog through
     * this field.
     */
    public AlertDialog qrDialog = null;
    /**
     * Bound to the same codeInput view as shopCodeInput, so a scanned code fills the field that
     * submitCardInfo reads.
     */
    public EditText scanCodeInput;
    public ImageView scanButton;
    public ImageView qrButton;
    public EditText shopPasswordInput;
    public RadioGroup sexGroup;
    public EditText ageInput;
    public EditText addressInput;
    public EditText wechatInput;
    public EditText nameInput;

    public ImageView deleteButton;

    public TextView bodyText;

    public TextView footText;

    public TextView subTitleText;

    public TextView titleText;

    public EditText phoneInput;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.coupon_card, null);
    }

    @Override
    public void readIntentArgs() {
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request (101) is handled; a result with no Intent is ignored, and an empty
        // scanned string leaves the field unchanged.
        if (data != null && requestCode == 101) {
            String qrString = data.getStringExtra("codedContent");
            if (!StringUtils.isEmpty(qrString)) {
                this.scanCodeInput.setText("" + qrString);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrButton:
                showQrDialog(this.shopCode);
                break;
            case R.id.scanButton:
                startScan();
                break;
            case R.id.submitButton:
                submitCardInfo();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 starts the scan as soon as the first requested permission is granted; a
        // denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                }
                break;
        }
    }

    /**
     * Request code 101 is what onActivityResult matches before it reads the "codedContent" extra.
     */
    public final void startScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 101);
    }

    public final void fetchUserCode() {
        // Hands messageHandler to CodeInvitionMode; the card view changes only when the handler
        // receives message 100 or 102.
        CodeInvitionMode.getUserCode(this, this.messageHandler);
    }

    @Override
    public void bindViews() {
        setTitle("优惠卡");
        // Views must be bound before the code is requested, because the handler writes to
        // codeTimeText and to both containers.
        bindViews2();
        fetchUserCode();
    }

    /**
     * Looks up the view fields and wires the listeners: scanButton, submitButton and qrButton go
     * to onClick, deleteButton opens the delete dialog, and the sex group updates sexType.
     */
    public final void bindViews2() {
        this.cardPlaceholder = findViewById(R.id.cardPlaceholder);
        this.cardContainer = findViewById(R.id.cardContainer);
        this.codeTimeText = (TextView) findViewById(R.id.codeTimeText);
        this.submitButton = (ImageView) findViewById(R.id.submitButton);
        this.scanCodeInput = (EditText) findViewById(R.id.codeInput);
        this.scanButton = (ImageView) findViewById(R.id.scanButton);
        this.qrButton = (ImageView) findViewById(R.id.qrButton);
        this.scanButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.qrButton.setOnClickListener(this);
        this.shopCodeInput = (EditText) findViewById(R.id.codeInput);
        this.shopPasswordInput = (EditText) findViewById(R.id.passwordInput);
        this.sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
        RadioButton checkButtonNan = (RadioButton) findViewById(R.id.sexButtonNan);
        RadioButton checkButtonNv = (RadioButton) findViewById(R.id.sexButtonNv);
        this.ageInput = (EditText) findViewById(R.id.ageInput);
        this.addressInput = (EditText) findViewById(R.id.addressInput);
        this.wechatInput = (EditText) findViewById(R.id.wechatInput);
        ImageView submitButton = (ImageView) findViewById(R.id.submitButton);
        LinearLayout cardContainer = (LinearLayout) findViewById(R.id.cardContainer);
        TextView codeTimeText = (TextView) findViewById(R.id.codeTimeText);
        ImageView qrButton = (ImageView) findViewById(R.id.qrButton);
        this.nameInput = (EditText) findViewById(R.id.nameInput);
        this.phoneInput = (EditText) findViewById(R.id.phoneInput);
        this.sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids change sexType.
                switch (checkedId) {
                    case R.id.sexButtonNv:
                        CouponCardActivity.this.sexType = 0;
                        break;
                    case R.id.sexButtonNan:
                        CouponCardActivity.this.sexType = 1;
                        break;
                }
            }
        });
        this.titleText = (TextView) findViewById(R.id.titleText);
        this.subTitleText = (TextView) findViewById(R.id.subTitleText);
        this.bodyText = (TextView) findViewById(R.id.bodyText);
        this.footText = (TextView) findViewById(R.id.footText);
        this.deleteButton = (ImageView) findViewById(R.id.deleteButton);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponCardActivity.this.showDeleteDialog();
            }
        });
    }

    /**
     * The dialog cannot be cancelled. The positive button calls deleteCard and closes the dialog
     * at once, without waiting for the server, and the neutral button only closes it.
     */
    public final void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.icon_delete);
        dialog.setCancelable(false);
        dialog.setTitle("删除");
        dialog.setMessage("是否删除该优惠卡？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                CouponCardActivity.this.deleteCard();
                dialog2.dismiss();
            }
        });
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                dialog2.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the token and cardId to the delete endpoint. A code-1 reply shows a toast and finishes
     * the activity; a transport failure is only logged, and a failed HTTP status closes the
     * response without telling the user.
     */
    public void deleteCard() {
        String deleteCardUrl = ApiUrls.deleteCardUrl;
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", CacheStore.get(this, "token", ""));
        formBuilder.add("id", "" + this.cardId);
        HttpClient.post(deleteCardUrl, formBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // OkHttp's string() reads the body once and closes it, which is why only the
                    // other branch calls close.
                    String responseBody = response.body().string();
                    if (JSON.parseObject(responseBody, FastObjectBase.class).getCode() == 1) {
                        CouponCardActivity.this.showToast("删除成功");
                        CouponCardActivity.this.finish();
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Requests the card with shop_type 1. A transport error, a bad HTTP status or a reply code
     * other than 1 all end in message 102, which brings the placeholder back; success fills the
     * card views.
     */
    public void loadCardInfo() {
        String cardInfoUrl = ApiUrls.cardInfoUrl;
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", CacheStore.get(this, "token", ""));
        formBuilder.add("shop_type", "1");
        HttpClient.post(cardInfoUrl, formBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CouponCardActivity.this.messageHandler.sendEmptyMessage(102);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Log.d("CouponCardActivity1", responseBody);
                    // The reply is nested: data is a JSON string holding a UserCardEntity, and its
                    // card_data is another JSON string holding the CardInfo.
                    final FastObjectBase result = JSON.parseObject(responseBody, FastObjectBase.class);
                    Message msg = new Message();
                    if (result.getCode() == 1) {
                        // runOnUiThread runs the block on the main thread whatever thread this
                        // callback arrives on, and the return after it keeps the 102 message below
                        // from being sent.
                        CouponCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String data1 = result.getData();
                                UserCardEntity card = JSON.parseObject(data1, UserCardEntity.class);
                                String cardData = card.getCard_data();
                                CardInfo info = JSON.parseObject(cardData, CardInfo.class);
                                // Stored here so that a later delete targets this card.
                                CouponCardActivity.this.cardId = info.getId();
                                Log.d("CouponCardActivity1", data1);
                                String logo = info.getCard();
                                String time2 = info.getCreate_time();
                                int isDelete = info.getIs_delete();
                                // A flag of 1 makes the delete button VISIBLE; any other value
                                // makes it INVISIBLE, so it still takes its space.
                                if (isDelete == 1) {
                                    CouponCardActivity.this.deleteButton.setVisibility(0);
                                } else {
                                    CouponCardActivity.this.deleteButton.setVisibility(4);
                                }
                                CouponCardActivity.this.titleText.setText(info.getTitle());
                                CouponCardActivity.this.subTitleText.setText(info.getSub_title());
                                CouponCardActivity.this.bodyText.setText(info.getBody());
                                CouponCardActivity.this.footText.setText(info.getFoot());
                                // A 10-digit create time is a Unix timestamp in seconds
                                if (!time2.contains("-") && time2.length() == 10) {
                                    // Three appended zeros turn seconds into milliseconds, for
                                    // example 1234567890 becomes 1234567890000 for Date; a time
                                    // that contains a dash or has another length is left
                                    // untouched.
                                    time2 = time2 + "000";
                                    Date date = new Date(new Long(time2).longValue());
                                    String data = PhoneUtils.formatDate(date, "yyyy-MM-dd");
                                }
                            }
                        });
                        return;
                    }
                    msg.what = 102;
                    CouponCardActivity.this.messageHandler.sendMessage(msg);
                } else {
                    response.close();
                    CouponCardActivity.this.messageHandler.sendEmptyMessage(102);
                }
            }
        });
    }

    /**
     * Encodes code into a 200 by 200 QR bitmap using the UTF-8 character set and places it in a
     * newly inflated layout. The image height is then set to the screen width, and tapping the
     * image dismisses qrDialog. An encoding error, such as one from an empty code, is only logged,
     * and the view is still returned with no image.
     */
    public final View createQrView(String code) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_qr_image, null);
        ImageView img = (ImageView) view.findViewById(R.id.quImage);
        String str = code;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, 200, 200, hints);
            // One int per pixel in row-major order at index y*200+x, so 200*200 gives 40000
            // entries.
            int[] pixels = new int[40000];
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (bitMatrix.get(x, y)) {
                        // -16777216 is 0xFF000000, opaque black, for set modules; -1 is
                        // 0xFFFFFFFF, opaque white, for the rest.
                        pixels[(y * 200) + x] = -16777216;
                    } else {
                        pixels[(y * 200) + x] = -1;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // A stride of 200 matches the row width, so each run of 200 ints fills one bitmap row.
            bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
            img.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeiht = dm.heightPixels;
        // The cast needs the image's parent in layout_qr_image to be a LinearLayout; otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Only the height is changed, to the screen width in pixels; the width stays as the layout
        // sets it.
        param.height = screenWidth;
        img.setLayoutParams(param);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponCardActivity.this.qrDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Builds the QR view, stores the dialog in qrDialog and then shows it; because it cannot be
     * cancelled, tapping the QR image is how it closes.
     */
    public final void showQrDialog(String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(createQrView(code));
        builder.setCancelable(false);
        this.qrDialog = builder.create();
        this.qrDialog.show();
    }

    /**
     * Checks the fields in this order and stops at the first failure with a toast: code, an
     * 11-character phone, password, age, WeChat, address and name. For example, a 10-digit phone
     * stops here even when every other field is filled.
     */
    public final void submitCardInfo() {
        String code = this.shopCodeInput.getText().toString();
        if (StringUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入商家码或扫码", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = this.phoneInput.getText().toString();
        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = this.shopPasswordInput.getText().toString();
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入商家密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String age = this.ageInput.getText().toString();
        if (StringUtils.isEmpty(age)) {
            Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        String wechat = this.wechatInput.getText().toString();
        if (StringUtils.isEmpty(wechat)) {
            Toast.makeText(this, "请输微信号", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = this.addressInput.getText().toString();
        if (StringUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String username = this.nameInput.getText().toString();
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = ApiUrls.submitCardUrl;
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", CacheStore.get(this, "token", ""));
        // The code field is sent as shop_name and the password as shop_card_code.
        formBuilder.add("shop_name", code);
        formBuilder.add("shop_card_code", password);
        formBuilder.add("sex", "" + this.sexType);
        formBuilder.add("wechat", wechat);
        formBuilder.add("age", age);
        formBuilder.add("address", address);
        formBuilder.add("phone", phone);
        formBuilder.add("name", username);
        FormBody formBody = formBuilder.build();
        Log.d("CouponCardActivity1", url);
        HttpClient.post(url, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CouponCardActivity.this.showToast("网络错误，请重试!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String html = response.body().string();
                BaseData data = JSON.parseObject(html, new TypeReference<BaseData<String>>() {
                });
                // On code 1 the server's message is shown and the user code is requested again
                // through messageHandler, whose message 100 shows and reloads the card; any other
                // code only shows the message.
                if (data.getCode() == 1) {
                    CouponCardActivity.this.showToast(data.getInfo());
                    CodeInvitionMode.getUserCode(CouponCardActivity.this, CouponCardActivity.this.messageHandler);
                    return;
                }
                CouponCardActivity.this.showToast(data.getInfo());
            }
        });
    }
}
