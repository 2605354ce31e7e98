package selrerix.com.cn.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import selrerix.com.cn.MyApplication;
import selrerix.com.cn.R;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.entity.IndustryBean;
import selrerix.com.cn.entity.Province;
import selrerix.com.cn.model.UserInfoModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.MediumBoldTextView;

import d.a.g.b;

import app.config.ApiUrls;
import app.util.ActivityUtils;
import app.util.AssetReader;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.ConfigUtil;
import app.util.HttpClient;
import app.util.PhoneUtils;
import app.util.StringUtils;

import g.h.a.a.h.j_2;
import g.h.a.a.h.k_2;
import g.h.a.a.i.e_2;
import g.h.a.a.o.c0;
import g.h.a.a.o.h_2;
import g.h.a.a.o.o_2;
import g.h.a.a.o.v;
import g.h.a.a.w.g_2;
import g.h.a.a.w.m_2;

import j.a0;
import j.f_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop application form. The user picks a shop type, industry, region and photo, and submits
 * everything as one form post. The region lists come from bundled JSON assets; the industry list
 * comes from the server.
 */
public class WoyaokaidianActivity extends BaseActivity implements UserInfoModel.AlipayInfo
{
    /**
     * Chooses the aspect ratio cropImage asks for: 1 gives 11:10, 2 gives 16:9, 3 gives 9:16. Any
     * other value sends no aspect extras.
     */
    private int cropMode = 1;
    private ImageView backButton2;
    private TextView submitButton;
    private ImageView photoView;
    private EditText shopNameEdit, linkmanEdit,phoneEdit,addressEdit,introEdit,passwordEdit,creditCodeEdit;
    private Spinner industrySpinner,provinceSpinner, citySpinner, areaSpinner;
    private int industryId,provinceId,cityId, areaId;
    private String provinceName,cityName, areaName;
    private ArrayAdapter<Object> industryAdapter,provinceAdapter, cityAdapter, areaAdapter;

    /**
     * Both maps are keyed by display name, not id, so two entries with the same name overwrite
     * each other. They are filled by parseRegionJson and never cleared; re-parsing the same JSON
     * rewrites the same keys.
     */
    private Map<String, City[]> cityMap = new HashMap<String, City[]>();
    private Map<String, Area[]> areaMap = new HashMap<String, Area[]>();
    private HangyeSelect[] industries;
    private Province[] provinces;
    private City[] tempCities;
    private Area[] tempAreas;

    /**
     * Set only by a crop result or a picker result. Submit refuses to send while this is null,
     * because the photo field must not be empty.
     */
    private Bitmap photoBitmap=null;
    public File photoFile;
    private Uri cropUri;
    public Uri photoUri;

    private RadioGroup firstTypeGroup, secondTypeGroup;
    private String citysJson = "", xianzhencunJson = "", kaidianJson = "";
    /**
     * Shop type sent as fid. Values 1 to 3 come from the first radio group and 4 to 5 from the
     * second. It stays 1 until a button is checked.
     */
    private int selectType = 1;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public View createContentView() {
        return View.inflate(WoyaokaidianActivity.this, R.layout.activity_woyaokaidian, null);
    }

    @Override
    public void loadContent() {   }



    @Override
    public void readIntentArgs() {    }
    /**
     * Order matters. pictureConfig must exist before the selector or buildCropOptions reads it.
     * Regions are parsed before initViews so the province spinner can get its adapter there. The
     * industry list arrives later from the network and is attached through runOnUiThread.
     */
    @Override
    public void bindViews() {
        pictureConfig = new g.h.a.a.v.c();
        loadRegionData();
        initViews();
        pickLauncher = registerPickLauncher();
    }
    @Override
    public void upDateSuccess(String text) {  }


    /**
     * The two radio groups act as one choice. Checking a button here clears the other group.
     */
    private RadioGroup.OnCheckedChangeListener firstGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // The other group's listener is detached while it is cleared. Otherwise clearCheck
            // would fire that listener, which would clear this group back and overwrite
            // selectType.
            secondTypeGroup.setOnCheckedChangeListener(null);
            secondTypeGroup.clearCheck();
            secondTypeGroup.setOnCheckedChangeListener(secondGroupListener);

            switch (i) {
                case R.id.kuchuangzhu:
                    selectType = 1;
                    // Every type reparses the same citysJson, so switching types only rebuilds the
                    // province adapter and restarts the province → city → area cascade.
                    parseRegionJson(citysJson);
                    if (provinces != null) {
                        provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
                case R.id.xianzhenzhongxindadian:
                    selectType = 2;
                    parseRegionJson(citysJson);
                    Log.i("test====33",kaidianJson);
                    if (provinces != null) {
                        provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
                case R.id.xianzhenjiedao:
                    selectType = 3;
                    parseRegionJson(citysJson);
                    if (provinces != null) {
                        provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
            }
        }
    };

    /**
     * Mirror of firstGroupListener for types 4 and 5. It also detaches the first group's listener
     * while clearing it.
     */
    private RadioGroup.OnCheckedChangeListener secondGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            firstTypeGroup.setOnCheckedChangeListener(null);
            firstTypeGroup.clearCheck();
            firstTypeGroup.setOnCheckedChangeListener(firstGroupListener);

            switch (i) {
                case R.id.kaidianjingxiu:
                    selectType = 4;
                    parseRegionJson(citysJson);
                    if (provinces != null) {
                        provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
                case R.id.yingshoutong:
                    selectType = 5;
                    parseRegionJson(citysJson);
                    if (provinces != null) {
                        provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
            }
        }
    };

    //加载地区json数据
    protected void loadRegionData() {
        // This starts an asynchronous request and returns at once. The industry spinner is filled
        // later, when the response arrives.
        loadIndustries();
        citysJson = new AssetReader().read(getApplicationContext(), "citys.json");
        xianzhencunJson = new AssetReader().read(getApplicationContext(), "xianzhencun.json");
        kaidianJson = new AssetReader().read(getApplicationContext(), "kaidianjingxiuandlianchi.json");
        Log.i("test====", citysJson);
        Log.i("test====", xianzhencunJson);
        Log.i("test====3", kaidianJson);
        // Only citysJson feeds the spinners here. The other two assets are read and logged but not
        // parsed.
        parseRegionJson(citysJson);
        new AssetReader().read(getApplicationContext(), "hy.json");
    }

    //初始化控件
    private void initViews() {

        Bitmap bmpAdd= BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_add_image);

        Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.drawable.fanka_false);
        Bitmap bmpxianzhang= BitmapFactory.decodeResource(this.getResources(), R.drawable.xianzhang);

        shopNameEdit = findViewById(R.id.edit_shopname);
        linkmanEdit = findViewById(R.id.edit_linkman);
        phoneEdit = findViewById(R.id.edit_phone);
        addressEdit = findViewById(R.id.edit_address);
        introEdit = findViewById(R.id.edit_intro);
        creditCodeEdit = findViewById(R.id.edit_creditCode);
        passwordEdit = findViewById(R.id.edit_password);

        firstTypeGroup = findViewById(R.id.first_type);
        secondTypeGroup = findViewById(R.id.second_type);

        RadioButton radioButton = findViewById(R.id.kuchuangzhu);
        RadioButton radioButton2 = findViewById(R.id.xianzhenjiedao);
        RadioButton radioButton3 = findViewById(R.id.kaidianjingxiu);

        // The groups start with no listener-driven state. selectType keeps its default of 1 until
        // the user checks a button.
        firstTypeGroup.setOnCheckedChangeListener(firstGroupListener);
        secondTypeGroup.setOnCheckedChangeListener(secondGroupListener);

        backButton2 = findViewById(R.id.op_btn_back2);
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    }    });

        submitButton = findViewById(R.id.submitButton2);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ZYY", "tijiao " + selectType);
                String title= shopNameEdit.getText().toString();
                // The ids are read from the spinners before any field is checked. Each spinner
                // must therefore have a selected item of the cast type when the button is pressed.
                industryId = ((HangyeSelect) industrySpinner.getSelectedItem()).getId();
                String linkman= linkmanEdit.getText().toString();
                String phone= phoneEdit.getText().toString();
                provinceId = ((Province) provinceSpinner.getSelectedItem()).getId();
                cityId = ((City) citySpinner.getSelectedItem()).getId();
                areaId = ((Area) areaSpinner.getSelectedItem()).getId();
                String shop_boss_pw = passwordEdit.getText().toString();
                String address= addressEdit.getText().toString();
                // The photo is re-encoded from the in-memory bitmap on each press. When no photo
                // was chosen, picurl stays empty and the photo check below stops the submit.
                String picurl="";
                if (photoBitmap != null) {
                    picurl = BitmapUtils.encodeBitmap(photoBitmap);
                }
                String content= introEdit.getText().toString();
                String social_credit_code= creditCodeEdit.getText().toString();
                String map="";


                // Checks run in screen order and stop at the first failure with a toast. Nothing
                // is sent until every one passes.
                if (StringUtils.isEmpty(title)) {
                    Toast.makeText(getApplicationContext(), "请输入店铺名称", Toast.LENGTH_SHORT) .show();
                    return;
                }
                if (StringUtils.isEmpty(linkman)) {
                    Toast.makeText(getApplicationContext(), "请输入法人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(social_credit_code)) {
                    Toast.makeText(getApplicationContext(), "请输入社会信用代码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PhoneUtils.isMobile(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(shop_boss_pw)) {
                    Toast.makeText(getApplicationContext(), "请输入老板商圈密码", Toast.LENGTH_SHORT).show();
                    return;
                }else if(shop_boss_pw.length()!=6){
                    Toast.makeText(getApplicationContext(), "请输入6位密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT) .show();
                    return;
                }
                if (StringUtils.isEmpty(picurl)) {
                    Toast.makeText(getApplicationContext(), "请上传店铺图片", Toast.LENGTH_SHORT) .show();
                    return;
                }

                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(getApplicationContext(), "请输入店铺介绍", Toast.LENGTH_SHORT) .show();
                    return;
                }

                HttpClient.buildClient();
                j.s.a formBuilder = new j.s.a();

                formBuilder.a("token", (String)  CacheStore.get(getApplicationContext(), "token", ""));
                formBuilder.a("title", title);//店铺名称
                formBuilder.a("hyid", industryId + "");//分类
                formBuilder.a("linkman", linkman);//联系人
                formBuilder.a("phone", phone);//店铺电话
                // The region levels are shifted by one. province_id is always 1; the first
                // spinner's id goes out as city_id, the second's as zone_id, and the third's as
                // street_id.
                formBuilder.a("province_id", "1");//省id
                formBuilder.a("city_id", provinceId + "");//市id
                formBuilder.a("zone_id", cityId + "");//区id
                formBuilder.a("street_id", areaId + "");//街道id
                // village_id carries the same area id as street_id.
                formBuilder.a("village_id", areaId + "");//街道id
                formBuilder.a("address", address);//详细地址
                formBuilder.a("picurl", picurl);//店铺照片
                formBuilder.a("content", content);//简介
                // No coordinates are collected on this screen, so map is always sent empty.
                formBuilder.a("map", map);//坐标
                formBuilder.a("social_credit_code", social_credit_code);//社会信用代码
                formBuilder.a("shop_boss_pw", shop_boss_pw);//老板商圈密码
                formBuilder.a("fid", selectType + "");//开店类型

                j.s requestBody = formBuilder.b();


                Log.d("addinfo","token=***");
                Log.d("addinfo","title=" + title);
                Log.d("addinfo","hyid=" + industryId + "");
                Log.d("addinfo","linkman=" + linkman);
                Log.d("addinfo","phone=" + phone);
                Log.d("addinfo","city_id=" + provinceId + "");
                Log.d("addinfo","zone_id=" + cityId + "");
                Log.d("addinfo","street_id=" + areaId + "");
                Log.d("addinfo","village_id=" + areaId + "");
                Log.d("addinfo","address=" + address);
                Log.d("addinfo","picurl=" + picurl);
                Log.d("addinfo","content=" + content);
                Log.d("addinfo","social_credit_code=" + social_credit_code);
                Log.d("addinfo","shop_boss_pw=******");
                Log.d("addinfo","fid=" + selectType);

                HttpClient.post(ApiUrls.ADD_SHOP, requestBody, new j.g_2() {
                    @Override
                    public void onFailure(f_2 call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(f_2 call, a0 response) throws IOException {
                        try{
                            // The body is read only when I() is true. Otherwise the callback ends
                            // without any message to the user.
                            if (response.I()) {
                                int code;
                                String statusCode;
                                String code2;
                                statusCode = response.a().g();

                                Log.i("addwoyaokaidian==", statusCode);

                                JSONObject jsonBasic = new JSONObject(statusCode);
                                code = jsonBasic.getInt("code");
                                code2 = jsonBasic.getString("info");
                                Log.i("addwoyaokaidian==", code+","+code2);
                                // A code of 1 means the shop was accepted. Any other code shows
                                // the server's info text as a toast.
                                if (code==1) {

                                    String jsonData=jsonBasic.getString("data");
                                    JSONObject jsonDataObj = new JSONObject(jsonData);
                                    // hasShop is cached for any accepted application. The status
                                    // then decides which review flag is set as well.
                                    CacheStore.put(getApplicationContext(), "hasShop",  true);
                                    int status = jsonDataObj.getInt("status");
                                    // A status of 0 means the shop is pending review. The entered
                                    // details are cached so they can be shown before review
                                    // finishes. Any other status is cached as approved.
                                    if (status==0){
                                        CacheStore.put(getApplicationContext(), "daishenhe",  true);
                                        CacheStore.put(getApplicationContext(), "name",  title);
                                        CacheStore.put(getApplicationContext(), "phone",  phone);
                                        CacheStore.put(getApplicationContext(), "address",  address);
                                        CacheStore.put(getApplicationContext(), "faren",  linkman);

                                    }
                                    else{
                                        CacheStore.put(getApplicationContext(), "shenhetongguo",  true);

                                    }

                                    // Toasts and activity starts are posted to the main thread,
                                    // since this callback is not guaranteed to run there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "开店成功，请等待审核！", Toast.LENGTH_LONG).show();
                                            // The existing MainActivity is finished before a fresh
                                            // one starts, so only one instance stays in the back
                                            // stack. This activity itself is not finished here.
                                            Activity mainActivity = MainActivity.instance;
                                            if (mainActivity !=null)
                                                 mainActivity.finish();
                                            startActivity(new Intent(getApplicationContext(),
                                                    MainActivity.class));
                                        }
                                    });

                                }else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), code2, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        }
                        catch (Exception e) {
                            // A body that is not JSON, or that lacks code, info or data, ends here
                            // with only a stack trace and no toast.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        photoView = findViewById(R.id.photo);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("selectPic","选择图片0");
                // Size 1 makes openPictureSelector request a 1:1 crop.
                openPictureSelector(1);
            }
        });

        industrySpinner = findViewById(R.id.industry);
        industrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedPro = ((HangyeSelect) parent.getSelectedItem()).getName();
                Log.d(null, "mProvinceSpinner has excuted !" + "selectedPro is " + selectedPro);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        provinceSpinner = findViewById(R.id.spinner_province);
        citySpinner = findViewById(R.id.spinner_city);
        areaSpinner = findViewById(R.id.spinner_area);

        // If citys.json is missing or unparsable, provinces is null and the province spinner gets
        // no adapter at all.
        if (provinces != null) {
            provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceSpinner.setAdapter(provinceAdapter);
        }

        // Setting an adapter makes the spinner report its first item. That runs the cascade: this
        // refreshes the cities, the city spinner then refreshes the areas.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                provinceName = ((Province) parent.getSelectedItem()).getName();
                refreshCitiesList(provinceName);
                Log.d(null, "mProvinceSpinner has excuted !" + "selectedPro is " + provinceName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityName = ((City) parent.getSelectedItem()).getName();
                refreshAreasList(cityName);
                Log.d(null, "mCitySpinner has excuted !" + "selectedCity is " + cityName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                areaName = ((Area) parent.getSelectedItem()).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Request codes: 2 is the camera (takePhoto), 3 is the gallery (pickImageFromGallery), 4 is
     * the crop started by cropImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // photoUri is the field takePhoto filled before launching the camera, so this case
            // depends on that method having run.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        cropImage(photoUri);
                    }

                    catch (Exception e){
                        Toast.makeText(getApplicationContext(), "程序崩溃", Toast.LENGTH_SHORT) .show();
                    }
                } else {
                    Log.i("tag","失败");
                    Log.i("tag","失败"+requestCode+","+resultCode+","+data);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The gallery returns the chosen image in the result intent's data URI.
                        Uri uri = data.getData();//相册返回的uri
                        cropImage(uri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Log.d("tag",e.getMessage());
                        Toast.makeText(getApplicationContext(), "程序崩溃", Toast.LENGTH_SHORT) .show();
                    }
                } else {
                    Log.i("liang","失败");
                }
                break;
            // This case does not check resultCode. It reads whatever is at cropUri, which
            // cropImage set.
            case 4:
                Log.i("caiqie==2",""+data);
                try {

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The first decode reads only the dimensions and returns no bitmap.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(getApplicationContext().getContentResolver().openInputStream(cropUri), null, opts);

                    int imageWidth = opts.outWidth;
                    int maxWidth = 300;

                    // 按宽度计算采样率，小数部分大于0.5时进一
                    if(imageWidth > maxWidth){
                        double i = imageWidth / (maxWidth * 1.0);

                        // Example with maxWidth 300: a width of 1000 gives i = 3.33, so be = 3 and
                        // n = 3, and the sample size stays 3. A width of 1080 gives i = 3.6 and n
                        // = 6, so it becomes 4. A width of 1050 gives exactly 3.5 and n = 5, which
                        // stays 3, because only digits above 5 round up. BitmapFactory may round
                        // the size down to a power of two.
                        int be = (int)(i);
                        int n = (int)(i * 10) % 10;
                        if(n > 5){
                            be++;
                        }
                        opts.inSampleSize = be;
                    }

                    // The stream is opened a second time because the bounds pass has already
                    // consumed the first one.
                    opts.inJustDecodeBounds = false;
                    photoBitmap = BitmapFactory.decodeStream(getApplicationContext().getContentResolver().openInputStream(cropUri), null, opts);

                    photoView.setImageBitmap(photoBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Decodes the file at full size. Returns null if the file cannot be opened or read.
     */
    public static Bitmap loadBitmap(String imgpath) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(imgpath);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the camera output to a new file under a "paizhao" folder in external storage, then
     * launches the camera with request code 2.
     */
    public void takePhoto() {
        File baseDir = Environment.getExternalStorageDirectory();
        File fileDir = new File(baseDir, "paizhao");
        if (!fileDir.exists())
            fileDir.mkdir();

        // The name comes from the current millisecond, so each shot gets its own file. A
        // same-named leftover is deleted and recreated as empty.
        photoFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
        try {
            if (photoFile.exists())
                photoFile.delete();
            photoFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below API 24 a plain file URI is passed. From 24 on, a FileProvider content URI is used;
        // its authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT < 24) {
            photoUri = Uri.fromFile(photoFile);
        } else {
            photoUri = FileProvider.e(getApplicationContext(), "selrerix.com.cn.fileprovider", photoFile);
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        Log.i("woyaokaidian==","失败"+photoUri);
        startActivityForResult(cameraIntent, 2);
    }

    /**
     * The gallery result comes back under request code 3.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Launches the system crop action on u. The result is written to cropUri and comes back under
     * request code 4.
     */
    public void cropImage(Uri u){
        Log.i("caiqie==",""+u);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // The crop app needs read access to content URIs such as the FileProvider one from
            // takePhoto.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(u, "image/*");
        Log.i("caiqie==3",""+u);
        intent.putExtra("crop", "true");
        Log.i("caiqie==4",""+u);

        if (cropMode == 1) {
            intent.putExtra("aspectX", 11);
            intent.putExtra("aspectY", 10);
        } else if (cropMode == 2) {
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
        } else if (cropMode == 3) {
            intent.putExtra("aspectX", 9);
            intent.putExtra("aspectY", 16);
        }

        Log.i("caiqie==5",""+u);
        Log.i("caiqie==6",""+u);
        Log.i("caiqie==7",""+u);
        // The output path is fixed, so each crop overwrites the previous small.jpg.
        cropUri = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 图片格式
        startActivityForResult(intent, 4);
    }

    /**
     * Code 6 leads to the camera and code 7 to the gallery. Only the first grant result is looked
     * at.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(getApplicationContext(), "请开启应用拍照权限", Toast.LENGTH_SHORT) .show();
            }
        }

        if (requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                Toast.makeText(getApplicationContext(), "请开启应用读写权限", Toast.LENGTH_SHORT) .show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Fetches the industry list with the cached token, or with an empty token if none is cached.
     */
    protected void loadIndustries() {
        HttpClient.get(ApiUrls.INDUSTRY_LIST+"?token=" + (String)  CacheStore.get(getApplicationContext(), "token", ""), new j.g_2() {
            @Override
            public void onFailure(f_2 call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(f_2 call, final a0 response) throws IOException {
                BaseData<IndustryBean> requestData = JSON.parseObject(response.a().g(),
                        new TypeReference<BaseData<IndustryBean>>(){});


                if (requestData.getCode() == 1) {
                    Log.i("1",requestData.getData().getHyid().toString());
                    Log.i("1",requestData.getData().getStreetId().toString());


                    // 第一项不加入行业列表
                    if(requestData.getData()!=null && requestData.getData().getHyid()!=null && requestData.getData().getHyid().size()>1) {
                        // The first server entry is left out. The array therefore has size minus
                        // one entries: a list of 5 yields 4 choices in server order. With one
                        // entry or none, industries stays null and the spinner gets no adapter.
                        WoyaokaidianActivity.this.industries = new HangyeSelect[requestData.getData().getHyid().size() - 1];

                        for (int i = 1; i < requestData.getData().getHyid().size(); i++) {


                            HangyeSelect indus = new HangyeSelect(requestData.getData().getHyid().get(i).getName(), requestData.getData().getHyid().get(i).getId(), "" + requestData.getData().getHyid().get(i).getId());

                            WoyaokaidianActivity.this.industries[i-1] = indus;

                        }
                    }
                    // This runnable is queued behind the UI work already running, so initViews has
                    // assigned industrySpinner before it runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (industries != null) {
                                industryAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, industries);
                                industryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                industrySpinner.setAdapter(industryAdapter);
                            }
                        }
                    });}
            }
        });
    }

    /**
     * size sets the crop aspect that buildCropOptions reads: 1 gives 1:1, 2 gives 3:2, 3 gives
     * 3:4. Other sizes keep the previous values, which start at -1.
     */
    private void openPictureSelector(int size) {
        if (size == 1){
            cropAspectX=1;
            cropAspectY=1;
        }else if (size == 2){
            cropAspectX=3;
            cropAspectY=2;
        }else if (size == 3){
            cropAspectX=3;
            cropAspectY=4;
        }
        Log.d("selectPic","选择图片");
        j_2 selectBuilder = k_2.b(WoyaokaidianActivity.this).f(e_2.c());
        selectBuilder.F(pictureConfig);
        selectBuilder.v(ConfigUtil.createEngine());
        selectBuilder.H(null);
        selectBuilder.s(new CropLauncher());
        selectBuilder.r(new ImageCompressor());
        selectBuilder.B(new PathResolver());
        selectBuilder.q(null);
        selectBuilder.i(true);
        selectBuilder.y(new PermissionExplainer());
        selectBuilder.b(false);
        selectBuilder.f(false);
        selectBuilder.j(true);
        selectBuilder.t(null);
        selectBuilder.z(new v() {
            @Override
            public boolean a(LocalMedia media) {
                return false;
            }
        });
        selectBuilder.E(1);


        selectBuilder.h(false);
        selectBuilder.G(g.h.a.a.i.d_2.s(), g.h.a.a.i.d_2.v());
        selectBuilder.d(true);
        selectBuilder.p(false);
        selectBuilder.l(true);
        selectBuilder.o(true);
        selectBuilder.m(true);
        selectBuilder.n(false);
        selectBuilder.k(false);
        selectBuilder.u(new h_2() {
            @Override
            public void a(View view, boolean b) {
                // When b is true the view grows from scale 1 to 1.12; when false it shrinks back.
                // Both axes animate together over 350 ms.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", b ? 1 : 1.12f, b ? 1.12f : 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", b ? 1 : 1.12f, b ? 1.12f : 1);
                AnimatorSet itemFocusAnim = new AnimatorSet();
                itemFocusAnim.playTogether(scaleX, scaleY);
                itemFocusAnim.setDuration(350);
                itemFocusAnim.start();
            }
        });
        // The animation length is returned so the caller knows how long the entrance takes.
        selectBuilder.C(new c0() {
            @Override
            public long a(View view) {
                Animation itemAnim = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.shop_enter_anim);
                view.startAnimation(itemAnim);
                return itemAnim.getDuration();
            }
        });
        selectBuilder.g(false);
        selectBuilder.c(true);
        selectBuilder.w(1);
        selectBuilder.A(-1);
        selectBuilder.e(false);
        selectBuilder.D(null);
        selectBuilder.a(pickLauncher);
    }

    private b<Intent> pickLauncher;

    /**
     * 注册相册选择器
     */
    private b<Intent> registerPickLauncher() {
        // The launcher is created in bindViews and stored in pickLauncher, which
        // openPictureSelector passes to the builder.
        return R(new d.a.g.d.c(), new d.a.g.a<ActivityResult>() {
            @Override
            public void a(ActivityResult result) {
                // Only an OK result is handled. A cancelled pick leaves the current photo as it
                // is.
                if (result.b() == RESULT_OK) {
                    ArrayList<LocalMedia> selectedMedia = k_2.e(result.a());
                    handleSelectedMediaList(selectedMedia);
                }
            }
        });
    }

    private g.h.a.a.v.c pictureConfig;

    /**
     * -1 means no aspect has been chosen yet. openPictureSelector overwrites both values before
     * the crop options are built.
     */
    private int cropAspectX = -1;
    private int cropAspectY = -1;

    /**
     * b() adds an explanation banner to the fragment's root view when permissions are requested;
     * a() removes it again by its tag.
     */
    static class PermissionExplainer implements o_2 {

        @Override
        public void b(Fragment self, String[] permissions) {
            View view = self.requireView();
            if (view instanceof ViewGroup) {
                addExplainView2(false, (ViewGroup) view, permissions);
            }
        }

        @Override
        public void a(Fragment self) {
            // This casts the root view without checking it, so it assumes the root is a ViewGroup,
            // as b() also requires before adding.
            removeExplainView((ViewGroup) self.requireView());
        }

    }

    /**
     * findViewWithTag returns only the first match, so one call removes one banner.
     */
    private static void removeExplainView(ViewGroup rootView) {
        rootView.removeView(rootView.findViewWithTag(EXPLAIN_VIEW_TAG));
    }

    private static final String EXPLAIN_VIEW_TAG = "TAG_EXPLAIN_VIEW";

    /**
     * Builds the permission explanation text view and adds it to rootView. With hasPhotoOrShot
     * false the root is assumed to be a ConstraintLayout that contains a title_bar view.
     */
    private static void addExplainView2(boolean hasPhotoOrShot, ViewGroup rootView, String[] permissions) {
        int padding10 = g_2.a(rootView.getContext(), 10);
        int padding15 = g_2.a(rootView.getContext(), 15);
        TextView tv = new MediumBoldTextView(rootView.getContext());
        tv.setTag(EXPLAIN_VIEW_TAG);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(padding10, padding15, padding10, padding15);
        String title;
        String content;
        int titleLen;
        // Only the first requested permission chooses the text. Anything that matches neither of
        // the first two branches gets the storage text.
        if (TextUtils.equals(permissions[0], g.h.a.a.t.b.b[0])) {
            title = "相机权限使用说明";
            content = title + "\n用户app用于拍照/录视频";
            titleLen = title.length();
        } else if (TextUtils.equals(permissions[0], Manifest.permission.RECORD_AUDIO)) {
            if (hasPhotoOrShot) {
                title = "麦克风权限使用说明";
                content = title + "\n用户app用于录视频时采集声音";
                titleLen = title.length();
            } else {
                title = "录音权限使用说明";
                content = title + "\n用户app用于采集声音";
                titleLen = title.length();
            }
        } else {
            title = "存储权限使用说明";
            content = title + "\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
            titleLen = title.length();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // The title is a prefix of content, so the span covers only the title line. "相机权限使用说明" is
        // 8 characters, so the span runs from 0 to 8.
        ssb.setSpan(new AbsoluteSizeSpan(g_2.a(rootView.getContext(), 16)), 0, titleLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFF333333), 0, titleLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ssb);
        tv.setBackground(d.h.b.a.d(rootView.getContext(), R.drawable.bg_explain_permission));
        if (hasPhotoOrShot) {
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = g_2.k(rootView.getContext());
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = padding10;
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = padding10;
            rootView.addView(tv, layoutParams);
        } else {
            // The banner is placed directly below the title bar and aligned to the parent's start,
            // with 10 dp of margin on each side.
            ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.b(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.b) layoutParams).j = R.id.title_bar;
            // 0 表示父布局
            ((ConstraintLayout.b) layoutParams).e = 0;
            ((ConstraintLayout.b) layoutParams).leftMargin = padding10;
            ((ConstraintLayout.b) layoutParams).rightMargin = padding10;
            rootView.addView(tv, layoutParams);
        }
    }

    /**
     * Opens the crop screen with buildCropOptions. It supplies an image loader for the crop
     * screen's thumbnails and full-size previews.
     */
    private class CropLauncher implements g.h.a.a.l.d_2 {

        @Override
        public void a(Fragment self, Uri waitCropUri, Uri destCropUri, ArrayList<String> list, int requestCode) {
            g.m.a.b.a options = buildCropOptions();
            g.m.a.b uCrop = g.m.a.b.i(waitCropUri, destCropUri, list);
            uCrop.l(options);
            uCrop.j(new g.m.a.g_2() {

                @Override
                public void a(Context context, String url, ImageView imageView) {
                    if (!ActivityUtils.isValidContext(context)) {
                        return;
                    }
                    // A context that fails the validity check gets no load request. Thumbnails are
                    // requested at 180 x 180.
                    g.c.a.c.u(context).s(url).T(180, 180).u0(imageView);
                }

                @Override
                public void b(Context context, Uri uri, int halfMaxWidth, int halfMaxHeight, g.m.a.g_2.a<Bitmap> callback) {
                    g.c.a.f_2<Bitmap> requestBuilder = g.c.a.c.u(context).k();
                    requestBuilder.w0(uri);
                    // The image is loaded at the half-size bounds the crop screen passes in. When
                    // a bitmap arrives it goes to the callback; the other path passes null.
                    requestBuilder.T(halfMaxWidth, halfMaxHeight).r0(new g.c.a.o.i.c<Bitmap>() {

                        @Override
                        public void c(Bitmap resource, g.c.a.o.j.b<? super Bitmap> transition) {
                            if (callback != null) {
                                callback.a(resource);
                            }
                        }

                        @Override
                        public void g(Drawable placeholder) {
                            if (callback != null) {
                                callback.a(null);
                            }
                        }
                    });
                }
            });
            uCrop.k(self.requireActivity(), self, requestCode);
        }

    }

    /**
     * Crop settings for the picker flow. The aspect ratio comes from cropAspectX and cropAspectY,
     * so openPictureSelector must run first.
     */
    public g.m.a.b.a buildCropOptions() {
        g.m.a.b.a cropOptions = new g.m.a.b.a();
        cropOptions.h(true);
        cropOptions.g(false);
        cropOptions.j(true);
        cropOptions.k(false);
        cropOptions.f(false);
        cropOptions.p(cropAspectX, cropAspectY);
        cropOptions.b(false);
        cropOptions.l(g.h.a.a.i.d_2.s(), g.h.a.a.i.d_2.v());
        cropOptions.d(true);
        cropOptions.e(true);
        cropOptions.i(100.0F);
        // The picture config's status bar colour is used only when it is non-zero and accepted by
        // s.c. Otherwise colorPrimaryDark is used, and the title falls back to white in the same
        // way.
        if (pictureConfig != null && pictureConfig.c().T() != 0) {
            g.h.a.a.v.e_2 uiOptions = pictureConfig.c();
            boolean lightStatusBar = uiOptions.W();
            int statusBarColor = uiOptions.T();
            cropOptions.c(lightStatusBar);
            if (g.h.a.a.w.s.c(statusBarColor)) {
                cropOptions.m(statusBarColor);
                cropOptions.n(statusBarColor);
            } else {
                cropOptions.m(d.h.b.a.b(MyApplication.getAppContext(), R.color.colorPrimaryDark));
                cropOptions.n(d.h.b.a.b(MyApplication.getAppContext(), R.color.colorPrimaryDark));
            }

            g.h.a.a.v.f_2 cropOpt = pictureConfig.d();
            int titleColor = cropOpt.q();

            if (g.h.a.a.w.s.c(titleColor)) {
                cropOptions.o(titleColor);
            } else {
                cropOptions.o(d.h.b.a.b(MyApplication.getAppContext(), R.color.white));
            }

        } else {
            cropOptions.m(d.h.b.a.b(MyApplication.getAppContext(), R.color.colorPrimaryDark));
            cropOptions.n(d.h.b.a.b(MyApplication.getAppContext(), R.color.colorPrimaryDark));
            cropOptions.o(d.h.b.a.b(MyApplication.getAppContext(), R.color.white));
        }
        return cropOptions;
    }

    /**
     * Compresses the picked files and reports one result per input path.
     */
    private static class ImageCompressor implements g.h.a.a.l.b {

        @Override
        public void a(Context context, ArrayList<Uri> waitCompressList, g.h.a.a.o.l_2 resultCallback) {
            o.a.a.e_2.b builder = o.a.a.e_2.k(context);
            builder.r(waitCompressList);
            builder.m(100);
            builder.t(new o.a.a.i_2() {
                @Override
                public String a(String filePath) {
                    // The compressed file keeps the source extension. ".jpg" is used when the path
                    // has no dot: "a/b/img.png" ends in ".png", and "a/b/img" ends in ".jpg".
                    int index = filePath.lastIndexOf(".");
                    String postfix = ".jpg";
                    if (index != -1) {
                        postfix = filePath.substring(index);
                    }
                    return g.h.a.a.w.f_2.c("CMP_") + postfix;
                }
            });
            builder.l(new o.a.a.a() {
                @Override
                public boolean apply(String path) {
                    if (g.h.a.a.i.d_2.p(path) && !g.h.a.a.i.d_2.i(path)) {
                        return true;
                    }
                    return !g.h.a.a.i.d_2.o(path);
                }
            });
            builder.s(new o.a.a.h_2() {
                @Override
                public void a() {
                }

                @Override
                public void c(String filePath, File result) {
                    // On success the caller receives the compressed file's absolute path.
                    if (resultCallback != null) {
                        resultCallback.a(filePath, result.getAbsolutePath());
                    }
                }

                @Override
                public void b(String filePath, Throwable e) {
                    // On failure the caller receives null for that path, so every input still gets
                    // an answer.
                    if (resultCallback != null) {
                        resultCallback.a(filePath, null);
                    }
                }
            });
            builder.n();
        }

    }

    /**
     * Hands back the path produced by o_2.a for the original path and mime type, unchanged.
     */
    private static class PathResolver implements g.h.a.a.l.j_2 {

        @Override
        public void a(Context context, String originalPath, String mimeType, g.h.a.a.o.l_2 resultCallback) {
            if (resultCallback != null) {
                resultCallback.a(originalPath, g.h.a.a.w.o_2.a(context, originalPath, mimeType));
            }
        }

    }

    /**
     * Takes the picker result and shows it as the shop photo.
     */
    private void handleSelectedMediaList(ArrayList<LocalMedia> newList) {

        String photoPath="";

        for (LocalMedia media : newList) {
            // Media reporting zero for A() or o() has those values re-read from the file, using
            // the reader that matches its mime type, before use.
            if (media.A() == 0 || media.o() == 0) {
                if (g.h.a.a.i.d_2.j(media.q())) {
                    g.h.a.a.m.b info = m_2.f(MyApplication.getAppContext(), media.u());
                    media.u0(info.c());
                    media.f0(info.b());
                } else if (g.h.a.a.i.d_2.k(media.q())) {
                    g.h.a.a.m.b info = m_2.l(MyApplication.getAppContext(), media.u());
                    media.u0(info.c());
                    media.f0(info.b());
                }
            }
            // Each loop pass overwrites the path, so only the last item in the list becomes the
            // photo.
            photoPath=media.k();
        }

        // An empty list leaves the path empty. loadBitmap then returns null, and the preview is
        // cleared.
        photoBitmap = loadBitmap(photoPath);
        // The bitmap is set through runOnUiThread so the view is touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoView.setImageBitmap(photoBitmap);
            }
        });
    }

    //解析省市区json
    private void parseRegionJson(String json) {
        // Parses the "citylist" tree into provinces, cityMap and areaMap. An empty string changes
        // nothing. Malformed JSON stops the parse part way, leaving whatever was filled so far.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonBasic = new JSONObject(json);
                JSONArray array = jsonBasic.getJSONArray("citylist");
                // The provinces array is replaced on every parse, unlike the two maps.
                provinces = new Province[array.length()];
                String provinceName = null;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    int provinceId;
                    if (obj.has("name")) {
                        provinceName = obj.getString("name");
                        provinceId = obj.getInt("id");
                        provinces[i] = new Province(provinceName, provinceId, null);
                    } else {
                        // An entry without "name" becomes "没有" with id 0 and keeps its place, so
                        // the indexes still line up with the JSON.
                        provinces[i] = new Province("没有", 0, "0");
                    }


                    JSONArray citylist;
                    try {
                        citylist = obj.getJSONArray("childrenList");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An entry without "childrenList" adds nothing to the map below it and
                        // goes straight to the next entry.
                        continue;
                    }
                    tempCities = new City[citylist.length()];

                    String cityName = null;
                    for (int j = 0; j < citylist.length(); j++) {
                        JSONObject itemObj = citylist.getJSONObject(j);
                        int cityId;
                        if (itemObj.has("name")) {
                            cityName = itemObj.getString("name");
                            cityId = itemObj.getInt("id");
                            tempCities[j] = new City(cityName, cityId, null);
                        } else {
                            tempCities[j] = new City("没有", 0, "0");
                        }

                        JSONArray arealist;
                        try {
                            arealist = itemObj.getJSONArray("childrenList");
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        tempAreas = new Area[arealist.length()];
                        for (int m = 0; m < arealist.length(); m++) {
                            int areaId;
                            JSONObject areaObj = arealist.getJSONObject(m);
                            if (areaObj.has("name")) {
                                String areaName = areaObj.getString("name");
                                areaId = areaObj.getInt("id");
                                tempAreas[m] = new Area(areaName, areaId, null);
                            } else {
                                tempAreas[m] = new Area("没有", 0, "0");
                            }
                        }
                        // The key is the last name read. An entry without a name is therefore
                        // stored under the previous entry's name.
                        areaMap.put(cityName, tempAreas);
                    }

                    cityMap.put(provinceName, tempCities);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the areas for cityName and selects the first one. When the city has no entry in
     * areaMap, the area spinner is hidden instead.
     */
    private void refreshAreasList(String cityName) {
        Area[] areas = areaMap.get(cityName);
        if (areas != null) {
            areaSpinner.setVisibility(View.VISIBLE);
            areaAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, areas);
            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            areaSpinner.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
            areaSpinner.setSelection(0);
        } else {
            // Hiding the spinner does not clear its adapter. The previous selection is still there
            // to be read at submit time.
            areaSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cities for provinceName and selects the first one, which in turn refreshes the
     * areas.
     */
    private void refreshCitiesList(String provinceName) {
        City[] cities = cityMap.get(provinceName);
        // Each pass sets the same adapter again, so the effect is that of a single pass. An empty
        // array runs no pass, and the city spinner keeps its previous list.
        for (int i = 0; i < cities.length; i++) {
            cityAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, cities);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            citySpinner.setSelection(0);
        }

    }
}
