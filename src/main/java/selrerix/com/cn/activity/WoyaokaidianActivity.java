/*
 * Collects a shop-opening application and posts it to the server. Region data is read from a
 * bundled JSON asset into a province array plus city and area maps keyed by name, and three
 * cascading spinners walk those maps: picking a province fills the city spinner, and picking a
 * city fills the area spinner. The industry list arrives asynchronously from the server. The shop
 * photo comes either from a picture selector with a uCrop step or from the camera, gallery and
 * system-crop path through onActivityResult, and ends in photoBitmap. On submit the form is
 * checked field by field, the photo is encoded, and the reply decides which review flags are
 * cached before MainActivity is restarted.
 */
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
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import okhttp3.Callback;
import okhttp3.FormBody;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;
import com.luck.picture.lib.widget.MediumBoldTextView;

import androidx.activity.result.ActivityResultLauncher;

import app.api.ApiUrls;
import app.util.ActivityUtils;
import app.util.AssetReader;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.ConfigUtil;
import app.util.HttpClient;
import app.util.PhoneUtils;
import app.util.StringUtils;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;

import okhttp3.Response;
import okhttp3.Call;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UserInfoModel.AlipayInfo only through upDateSuccess, which does nothing in this
 * class.
 */
public class WoyaokaidianActivity extends BaseActivity implements UserInfoModel.AlipayInfo
{
    /**
     * Chooses the aspect ratio cropImage asks the system crop for: 1 gives 11:10, 2 gives 16:9, 3
     * gives 9:16, and any other value sets none. It starts at 1, and nothing in this class assigns
     * it again.
     */
    private int cropMode = 1;
    private ImageView backButton2;
    private TextView submitButton;
    private ImageView photoView;
    private EditText shopNameEdit, linkmanEdit,phoneEdit,addressEdit,introEdit,passwordEdit,creditCodeEdit;
    private Spinner industrySpinner,provinceSpinner, citySpinner, areaSpinner;
    /**
     * Ids of the current selections, filled in only when the submit button is pressed. areaId is 0
     * when the area spinner has no selection.
     */
    private int industryId,provinceId,cityId, areaId;
    /**
     * Names of the latest province, city and area choices, set by the spinner listeners. The
     * province and city names are the keys used to look up cityMap and areaMap.
     */
    private String provinceName,cityName, areaName;
    private ArrayAdapter<Object> industryAdapter,provinceAdapter, cityAdapter, areaAdapter;

    /**
     * Cities per province name and areas per city name, filled by parseRegionJson. Neither map is
     * cleared, so each parse overwrites entries with the same key and leaves the others in place.
     * Two provinces with the same name share one entry, and the later one wins.
     */
    private Map<String, City[]> cityMap = new HashMap<String, City[]>();
    private Map<String, Area[]> areaMap = new HashMap<String, Area[]>();
    /**
     * Industry choices for the spinner, built off the UI thread by loadIndustries. The field stays
     * null until a reply with at least two entries arrives.
     */
    private HangyeSelect[] industries;
    private Province[] provinces;
    /**
     * Working arrays for parseRegionJson. Each one ends up as a value in cityMap or areaMap, so a
     * new array is made for every entry rather than reused.
     */
    private City[] tempCities;
    private Area[] tempAreas;

    /**
     * Latest chosen shop picture, from either the picture selector or the system crop. Submit
     * refuses to post while it is null.
     */
    private Bitmap photoBitmap=null;
    /**
     * Target file and URI of the camera capture made by takePhoto. The URI is later handed to
     * cropImage under request code 2.
     */
    public File photoFile;
    /**
     * Where the system crop writes its output. It is set in cropImage and read back in the request
     * code 4 branch.
     */
    private Uri cropUri;
    public Uri photoUri;

    private RadioGroup firstTypeGroup, secondTypeGroup;
    /**
     * Raw JSON text read from assets in loadRegionData. Every radio choice parses citysJson again.
     */
    private String citysJson = "", xianzhencunJson = "", kaidianJson = "";
    /**
     * Shop type sent as the fid form field. Values 1 to 3 come from the first radio group and 4
     * and 5 from the second. It stays 1 until a button is checked.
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
    @Override
    public void bindViews() {
        pictureConfig = new PictureSelectorStyle();
        loadRegionData();
        initViews();
        pickLauncher = registerPickLauncher();
    }
    @Override
    public void upDateSuccess(String text) {  }


    /**
     * Checking a button in the first group unchecks the second group, so only one shop type is
     * chosen across both groups. The other group's listener is detached while that group is
     * cleared. Otherwise clearCheck would fire it, and it would clear this group in turn and undo
     * the user's choice.
     */
    private RadioGroup.OnCheckedChangeListener firstGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            secondTypeGroup.setOnCheckedChangeListener(null);
            secondTypeGroup.clearCheck();
            secondTypeGroup.setOnCheckedChangeListener(secondGroupListener);

            // Each case records its shop type and rebuilds the province adapter from a fresh parse
            // of citysJson. Installing the new adapter makes the spinner select position 0 again,
            // which cascades into the city and area spinners. Ids outside these cases change
            // nothing.
            switch (i) {
                case R.id.kuchuangzhu:
                    selectType = 1;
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
     * Works like firstGroupListener for the second group, mapping its two buttons to shop types 4
     * and 5 and clearing the first group with its listener detached.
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
        // The industry request is started first. Its reply is handled on a network thread, and
        // only the adapter update is posted to the UI later.
        loadIndustries();
        citysJson = new AssetReader().read(getApplicationContext(), "citys.json");
        xianzhencunJson = new AssetReader().read(getApplicationContext(), "xianzhencun.json");
        kaidianJson = new AssetReader().read(getApplicationContext(), "kaidianjingxiuandlianchi.json");
        Log.i("test====", citysJson);
        Log.i("test====", xianzhencunJson);
        Log.i("test====3", kaidianJson);
        // Only citysJson feeds provinces, cityMap and areaMap at start-up.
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

        // Both groups start with their listeners attached. Each listener re-attaches the other
        // after clearing it, so the two must be installed as a pair.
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
                // The ids are read from the spinners before any field is checked. The province and
                // city spinners must therefore have a selected item of the cast type when the button is pressed.
                Object selectedIndustry = industrySpinner.getSelectedItem();
                if (selectedIndustry == null) {
                    Toast.makeText(getApplicationContext(), "请选择行业", Toast.LENGTH_SHORT).show();
                    return;
                }
                industryId = ((HangyeSelect) selectedIndustry).getId();
                String linkman= linkmanEdit.getText().toString();
                String phone= phoneEdit.getText().toString();
                provinceId = ((Province) provinceSpinner.getSelectedItem()).getId();
                cityId = ((City) citySpinner.getSelectedItem()).getId();
                Object selectedArea = areaSpinner.getSelectedItem();
                // The area spinner loses its adapter when a city has no area list. A null
                // selection is then sent as street and village id 0.
                areaId = selectedArea == null ? 0 : ((Area) selectedArea).getId();
                String shop_boss_pw = passwordEdit.getText().toString();
                String address= addressEdit.getText().toString();
                // Stays empty when no picture was chosen, and the picture check below then rejects
                // the form. Otherwise BitmapUtils encodes the bitmap into the string sent as
                // picurl.
                String picurl="";
                if (photoBitmap != null) {
                    picurl = BitmapUtils.encodeBitmap(photoBitmap);
                }
                String content= introEdit.getText().toString();
                String social_credit_code= creditCodeEdit.getText().toString();
                // The map coordinate field is always sent empty.
                String map="";


                // Checks run in a fixed order and stop at the first failure with a toast: shop
                // name, legal person, credit code, phone present, phone format, password, address,
                // picture, then introduction. For example, a filled form with a five-character
                // password stops at the length check before the address is looked at.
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
                FormBody.Builder formBuilder = new FormBody.Builder();

                // The token is read from CacheStore with an empty default, so without a cached
                // token an empty token field is still posted.
                formBuilder.add("token", (String)  CacheStore.get(getApplicationContext(), "token", ""));
                formBuilder.add("title", title);//店铺名称
                formBuilder.add("hyid", industryId + "");//分类
                formBuilder.add("linkman", linkman);//联系人
                formBuilder.add("phone", phone);//店铺电话
                // Region ids are sent one level apart from their field names. province_id is the
                // constant 1, city_id carries the province spinner's id, zone_id carries the
                // city's id, and both street_id and village_id carry the area's id.
                formBuilder.add("province_id", "1");//省id
                formBuilder.add("city_id", provinceId + "");//市id
                formBuilder.add("zone_id", cityId + "");//区id
                formBuilder.add("street_id", areaId + "");//街道id
                formBuilder.add("village_id", areaId + "");//街道id
                formBuilder.add("address", address);//详细地址
                formBuilder.add("picurl", picurl);//店铺照片
                formBuilder.add("content", content);//简介
                formBuilder.add("map", map);//坐标
                formBuilder.add("social_credit_code", social_credit_code);//社会信用代码
                formBuilder.add("shop_boss_pw", shop_boss_pw);//老板商圈密码
                formBuilder.add("fid", selectType + "");//开店类型

                FormBody requestBody = formBuilder.build();


                // The log masks the token and password values but prints every other field,
                // including the encoded picture.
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

                // The callbacks run on an OkHttp worker thread, so each toast and activity start
                // below is posted with runOnUiThread.
                HttpClient.post(ApiUrls.ADD_SHOP, requestBody, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "网络错误，请重试!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try{
                            // The body is read only when isSuccessful() is true. Otherwise the callback ends
                            // without any message to the user.
                            if (response.isSuccessful()) {
                                int code;
                                String statusCode;
                                String code2;
                                statusCode = response.body().string();

                                Log.i("addwoyaokaidian==", statusCode);

                                // The reply must hold an integer code and a string info. A missing
                                // key or malformed JSON throws, the catch below swallows it, and
                                // the user gets no message.
                                JSONObject jsonBasic = new JSONObject(statusCode);
                                code = jsonBasic.getInt("code");
                                code2 = jsonBasic.getString("info");
                                Log.i("addwoyaokaidian==", code+","+code2);
                                // Code 1 means the shop was created, and hasShop is stored in both
                                // branches. The status in the data object picks the other cached
                                // values: 0 stores daishenhe together with the shop's name, phone,
                                // address and legal person, and any other value stores
                                // shenhetongguo.
                                if (code==1) {

                                    String jsonData=jsonBasic.getString("data");
                                    JSONObject jsonDataObj = new JSONObject(jsonData);
                                    CacheStore.put(getApplicationContext(), "hasShop",  true);
                                    int status = jsonDataObj.getInt("status");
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

                                    // The same toast is shown whatever the status. If
                                    // MainActivity's static instance is set, that activity is
                                    // finished, and a fresh MainActivity is started from this
                                    // activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "开店成功，请等待审核！", Toast.LENGTH_LONG).show();
                                            Activity mainActivity = MainActivity.instance;
                                            if (mainActivity !=null)
                                                 mainActivity.finish();
                                            startActivity(new Intent(getApplicationContext(),
                                                    MainActivity.class));
                                        }
                                    });

                                }else {
                                    // Any other code shows the server's info text as the error.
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
                            e.printStackTrace();
                        }
                        finally {
                            // The response is closed on every path, including parse failures and
                            // non-successful replies, which releases the connection.
                            response.close();
                        }
                    }
                });
            }
        });

        photoView = findViewById(R.id.photo);
        // Opens the picture selector with size 1, which sets a 1:1 crop. The chosen image comes
        // back through pickLauncher.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("selectPic","选择图片0");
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

        // provinces is null when citysJson was empty or failed to parse before its array was
        // created. The province spinner then stays empty and the city spinner is never filled.
        if (provinces != null) {
            provinceAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, provinces);
            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceSpinner.setAdapter(provinceAdapter);
        }

        // Setting a province adapter makes the spinner report position 0, so this listener runs
        // once at start-up and fills the city spinner. The city spinner's new adapter then does
        // the same for areas.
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
                // The cast relies on the city adapter holding City objects, which
                // refreshCitiesList provides.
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
                // Only the name is kept here. The area id is read from the spinner again at submit
                // time.
                areaName = ((Area) parent.getSelectedItem()).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        // photoUri is the file that takePhoto asked the camera to fill. The
                        // camera's own data intent is not used.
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
                        // A null data intent throws here and ends in the toast below.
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
            // A cancelled crop leaves the photo as it was. Otherwise this reads the crop at
            // cropUri, which cropImage set.
            case 4:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Log.i("caiqie==2",""+data);
                try {

                    // The image is decoded twice. The first pass, with inJustDecodeBounds, reads
                    // only the dimensions, so the sample size can be chosen before any pixels are
                    // loaded. A stream cannot be rewound, so each pass opens its own.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    InputStream boundsStream = getApplicationContext().getContentResolver().openInputStream(cropUri);
                    BitmapFactory.decodeStream(boundsStream, null, opts);
                    if (boundsStream != null) {
                        boundsStream.close();
                    }

                    int imageWidth = opts.outWidth;
                    int maxWidth = 300;

                    // 按宽度计算采样率，小数部分大于0.5时进一
                    if(imageWidth > maxWidth){
                        // Example: a width of 1100 gives 3.666…, so be is 3 and the tenths digit n
                        // is 6, and the sample size becomes 4. A width of 1050 gives 3.5, n is 5,
                        // and it stays at 3. Only the first decimal digit counts, so 1077 (3.59)
                        // also stays at 3. Widths up to 300 keep the default sample size.
                        double i = imageWidth / (maxWidth * 1.0);

                        int be = (int)(i);
                        int n = (int)(i * 10) % 10;
                        if(n > 5){
                            be++;
                        }
                        opts.inSampleSize = be;
                    }

                    // BitmapFactory rounds a sample size down to a power of two, so a computed 3
                    // decodes like 2.
                    opts.inJustDecodeBounds = false;
                    InputStream imageStream = getApplicationContext().getContentResolver().openInputStream(cropUri);
                    photoBitmap = BitmapFactory.decodeStream(imageStream, null, opts);
                    if (imageStream != null) {
                        imageStream.close();
                    }

                    photoView.setImageBitmap(photoBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns null when the file cannot be opened or decoded. An empty path ends in
     * FileNotFoundException, which is caught here.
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

    public void takePhoto() {
        File baseDir = Environment.getExternalStorageDirectory();
        File fileDir = new File(baseDir, "paizhao");
        if (!fileDir.exists())
            fileDir.mkdir();

        photoFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
        try {
            // Deleting first lets createNewFile start from an empty file. A failure is only
            // logged, and the camera is still launched.
            if (photoFile.exists())
                photoFile.delete();
            photoFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < 24) {
            photoUri = Uri.fromFile(photoFile);
        } else {
            photoUri = FileProvider.getUriForFile(getApplicationContext(), "selrerix.com.cn.fileprovider", photoFile);
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        Log.i("woyaokaidian==","失败"+photoUri);
        startActivityForResult(cameraIntent, 2);
    }

    /**
     * Gallery pick. It is answered as request code 3, with the image URI in the result's data.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Starts the com.android.camera.action.CROP activity on the given image, with the ratio chosen
     * by cropMode, and asks for a JPEG written to small.jpg at the external storage root. From API
     * 24 the read grant lets the crop app open content URIs such as the FileProvider one from
     * takePhoto. The result returns as request code 4.
     */
    public void cropImage(Uri u){
        Log.i("caiqie==",""+u);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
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
        // The output location is fixed, so each crop overwrites the previous small.jpg. The
        // request code 4 branch reads it back through cropUri.
        cropUri = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 图片格式
        startActivityForResult(intent, 4);
    }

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
     * Fetches the industry list with the cached token as a query parameter and turns it into the
     * spinner's HangyeSelect array. Parsing happens on the OkHttp thread, and only the adapter
     * swap is posted to the UI thread. A failure is only logged, leaving the spinner empty, so
     * submit stops at the industry check.
     */
    protected void loadIndustries() {
        HttpClient.get(ApiUrls.INDUSTRY_LIST+"?token=" + (String)  CacheStore.get(getApplicationContext(), "token", ""), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                BaseData<IndustryBean> requestData = JSON.parseObject(response.body().string(),
                        new TypeReference<BaseData<IndustryBean>>(){});


                if (requestData.getCode() == 1) {
                    if (requestData.getData() != null && requestData.getData().getHyid() != null && requestData.getData().getStreetId() != null) {
                        Log.i("1",requestData.getData().getHyid().toString());
                        Log.i("1",requestData.getData().getStreetId().toString());
                    }


                    // 第一项不加入行业列表
                    if(requestData.getData()!=null && requestData.getData().getHyid()!=null && requestData.getData().getHyid().size()>1) {
                        // Example: a reply with five hyid entries yields four choices, with items
                        // 1 to 4 stored at indexes 0 to 3. A list of one entry or fewer leaves
                        // industries as it was.
                        WoyaokaidianActivity.this.industries = new HangyeSelect[requestData.getData().getHyid().size() - 1];

                        for (int i = 1; i < requestData.getData().getHyid().size(); i++) {


                            // Each choice takes the entry's name and id, and the id again as its
                            // string form.
                            HangyeSelect indus = new HangyeSelect(requestData.getData().getHyid().get(i).getName(), requestData.getData().getHyid().get(i).getId(), "" + requestData.getData().getHyid().get(i).getId());

                            WoyaokaidianActivity.this.industries[i-1] = indus;

                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The adapter is replaced only when industries exists. A reply code
                            // other than 1 posts nothing at all.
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
     * Sets the crop ratio that buildCropOptions will read, then opens a single-image gallery whose
     * result goes to pickLauncher. Size 1 gives 1:1, 2 gives 3:2 and 3 gives 3:4. Any other value
     * keeps the previous ratio, which starts at -1 by -1. The builder wires in the crop, compress
     * and sandbox engines defined below, and PictureSelector applies them to the chosen image
     * before returning it.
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
        PictureSelectionModel selectBuilder = PictureSelector.create(WoyaokaidianActivity.this).openGallery(SelectMimeType.ofImage());
        selectBuilder.setSelectorUIStyle(pictureConfig);
        selectBuilder.setImageEngine(ConfigUtil.createEngine());
        selectBuilder.setVideoPlayerEngine(null);
        selectBuilder.setCropEngine(new CropLauncher());
        selectBuilder.setCompressEngine(new ImageCompressor());
        selectBuilder.setSandboxFileEngine(new PathResolver());
        selectBuilder.setCameraInterceptListener(null);
        selectBuilder.isOriginalControl(true);
        selectBuilder.setPermissionDescriptionListener(new PermissionExplainer());
        selectBuilder.isAutoVideoPlay(false);
        selectBuilder.isLoopAutoVideoPlay(false);
        selectBuilder.isPageSyncAlbumCount(true);
        selectBuilder.setCustomLoadingListener(null);
        selectBuilder.setQueryFilterListener(new OnQueryFilterListener() {
            @Override
            public boolean onFilter(LocalMedia media) {
                return false;
            }
        });
        // Selection mode 1, a maximum of one item and direct return together mean a single tap
        // returns the image with no confirm step.
        selectBuilder.setSelectionMode(1);


        selectBuilder.isOpenClickSound(false);
        // GIF and WebP files bypass cropping, the same rule that buildCropOptions sets for uCrop.
        selectBuilder.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        selectBuilder.isFastSlidingSelect(true);
        selectBuilder.isWithSelectVideoImage(false);
        selectBuilder.isPreviewFullScreenMode(true);
        selectBuilder.isPreviewZoomEffect(true);
        selectBuilder.isPreviewImage(true);
        selectBuilder.isPreviewVideo(false);
        selectBuilder.isPreviewAudio(false);
        selectBuilder.setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
            @Override
            public void onSelectItemAnim(View view, boolean b) {
                // Grows a grid item to 1.12 times its size when it is selected and shrinks it back
                // to 1 when deselected, on both axes over 350 ms.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", b ? 1 : 1.12f, b ? 1.12f : 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", b ? 1 : 1.12f, b ? 1.12f : 1);
                AnimatorSet itemFocusAnim = new AnimatorSet();
                itemFocusAnim.playTogether(scaleX, scaleY);
                itemFocusAnim.setDuration(350);
                itemFocusAnim.start();
            }
        });
        selectBuilder.setSelectAnimListener(new OnSelectAnimListener() {
            @Override
            public long onSelectAnim(View view) {
                Animation itemAnim = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.shop_enter_anim);
                view.startAnimation(itemAnim);
                // The returned duration tells the selector how long the item's enter animation
                // runs.
                return itemAnim.getDuration();
            }
        });
        selectBuilder.isMaxSelectEnabledMask(false);
        selectBuilder.isDirectReturnSingle(true);
        selectBuilder.setMaxSelectNum(1);
        selectBuilder.setRecyclerAnimationMode(-1);
        selectBuilder.isGif(false);
        selectBuilder.setSelectedData(null);
        // forResult starts the selector through the launcher, so results reach
        // registerPickLauncher's callback, not onActivityResult.
        selectBuilder.forResult(pickLauncher);
    }

    /**
     * Registered in bindViews. openPictureSelector needs it to be set first, because forResult
     * launches through it.
     */
    private ActivityResultLauncher<Intent> pickLauncher;

    /**
     * 注册相册选择器
     */
    private ActivityResultLauncher<Intent> registerPickLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK is handled. A cancelled selection leaves photoBitmap and the
                // image view unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    ArrayList<LocalMedia> selectedMedia = PictureSelector.obtainSelectorList(result.getData());
                    handleSelectedMediaList(selectedMedia);
                }
            }
        });
    }

    /**
     * Default selector style created in bindViews. It styles the gallery and, through
     * buildCropOptions, the uCrop screen.
     */
    private PictureSelectorStyle pictureConfig;

    /**
     * Crop aspect ratio for uCrop, written by openPictureSelector before each selection. The value
     * is -1 until the first selection.
     */
    private int cropAspectX = -1;
    private int cropAspectY = -1;

    /**
     * onPermissionDescription() adds an explanation banner to the fragment's root view when permissions are requested;
     * onDismiss() removes it again by its tag.
     */
    static class PermissionExplainer implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment self, String[] permissions) {
            // Passes false for hasPhotoOrShot, so the banner gets ConstraintLayout parameters that
            // place it below the title bar.
            View view = self.requireView();
            if (view instanceof ViewGroup) {
                addExplainView2(false, (ViewGroup) view, permissions);
            }
        }

        @Override
        public void onDismiss(Fragment self) {
            // This casts the root view without checking it, so it assumes the root is a ViewGroup,
            // as onPermissionDescription() also requires before adding.
            removeExplainView((ViewGroup) self.requireView());
        }

    }

    private static void removeExplainView(ViewGroup rootView) {
        // findViewWithTag returns the first view carrying the tag, so each call removes at most
        // one banner.
        rootView.removeView(rootView.findViewWithTag(EXPLAIN_VIEW_TAG));
    }

    private static final String EXPLAIN_VIEW_TAG = "TAG_EXPLAIN_VIEW";

    /**
     * Builds a text banner explaining why a permission is requested. The first permission chooses
     * the text: the camera permission, RECORD_AUDIO, or anything else, which gets the storage
     * wording. hasPhotoOrShot chooses both the audio wording and the placement. True pins the
     * banner below the status bar with RelativeLayout parameters, and false places it under the
     * title_bar view with ConstraintLayout parameters.
     */
    private static void addExplainView2(boolean hasPhotoOrShot, ViewGroup rootView, String[] permissions) {
        int padding10 = DensityUtil.dip2px(rootView.getContext(), 10);
        int padding15 = DensityUtil.dip2px(rootView.getContext(), 15);
        TextView tv = new MediumBoldTextView(rootView.getContext());
        tv.setTag(EXPLAIN_VIEW_TAG);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(padding10, padding15, padding10, padding15);
        String title;
        String content;
        int titleLen;
        // permissions[0] is read without a length check, so callers must pass at least one
        // permission.
        if (TextUtils.equals(permissions[0], PermissionConfig.CAMERA[0])) {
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
        // The title is the first line of content, so spans from 0 to titleLen style only the
        // title: 16 dp and dark grey, against 14 sp for the explanation. For the camera text,
        // titleLen is 8.
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(rootView.getContext(), 16)), 0, titleLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFF333333), 0, titleLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ssb);
        tv.setBackground(ContextCompat.getDrawable(rootView.getContext(), R.drawable.bg_explain_permission));
        if (hasPhotoOrShot) {
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = DensityUtil.getStatusBarHeight(rootView.getContext());
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = padding10;
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = padding10;
            rootView.addView(tv, layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.LayoutParams) layoutParams).topToBottom = R.id.title_bar;
            // 0 表示父布局
            ((ConstraintLayout.LayoutParams) layoutParams).leftToLeft = 0;
            ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = padding10;
            ((ConstraintLayout.LayoutParams) layoutParams).rightMargin = padding10;
            rootView.addView(tv, layoutParams);
        }
    }

    /**
     * uCrop bridge for the picture selector. It takes the selector's source and destination URIs
     * plus its extra list, applies buildCropOptions and starts uCrop from the selector's fragment.
     * It is an inner class rather than a static one because buildCropOptions reads this activity's
     * fields.
     */
    private class CropLauncher implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment self, Uri waitCropUri, Uri destCropUri, ArrayList<String> list, int requestCode) {
            UCrop.Options options = buildCropOptions();
            UCrop uCrop = UCrop.of(waitCropUri, destCropUri, list);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {

                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ActivityUtils.isValidContext(context)) {
                        return;
                    }
                    // Thumbnails load at 180 by 180 pixels and are skipped when ActivityUtils
                    // reports the context as no longer valid.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri uri, int halfMaxWidth, int halfMaxHeight, UCropImageEngine.OnCallbackListener<Bitmap> callback) {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load(uri);
                    // The image is loaded at the half-size bounds the crop screen passes in. When
                    // a bitmap arrives it goes to the callback; the other paths pass null.
                    requestBuilder.override(halfMaxWidth, halfMaxHeight).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (callback != null) {
                                callback.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (callback != null) {
                                callback.onCall(null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (callback != null) {
                                callback.onCall(null);
                            }
                        }
                    });
                }
            });
            // Starting with both the activity and the fragment sends the crop result to that
            // fragment under the request code the selector supplied, where the selector picks it
            // up.
            uCrop.start(self.requireActivity(), self, requestCode);
        }

    }

    /**
     * Fixed-ratio uCrop settings that take the ratio from cropAspectX and cropAspectY, so
     * openPictureSelector must have set them. Bottom controls and free-style cropping are off, the
     * frame is shown without a grid, and zoom can reach 100 times.
     */
    public UCrop.Options buildCropOptions() {
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setHideBottomControls(true);
        cropOptions.setFreeStyleCropEnabled(false);
        cropOptions.setShowCropFrame(true);
        cropOptions.setShowCropGrid(false);
        cropOptions.setCircleDimmedLayer(false);
        cropOptions.withAspectRatio(cropAspectX, cropAspectY);
        cropOptions.isCropDragSmoothToCenter(false);
        cropOptions.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        cropOptions.isForbidCropGifWebp(true);
        cropOptions.isForbidSkipMultipleCrop(true);
        cropOptions.setMaxScaleMultiplier(100.0F);
        // The picture config's status bar colour is used only when it is non-zero and accepted by
        // StyleUtils.checkStyleValidity. Otherwise colorPrimaryDark is used, and the title falls back to white in the same
        // way.
        if (pictureConfig != null && pictureConfig.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle uiOptions = pictureConfig.getSelectMainStyle();
            boolean lightStatusBar = uiOptions.isDarkStatusBarBlack();
            int statusBarColor = uiOptions.getStatusBarColor();
            cropOptions.isDarkStatusBarBlack(lightStatusBar);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                // A valid custom colour is used for both the status bar and the toolbar.
                cropOptions.setStatusBarColor(statusBarColor);
                cropOptions.setToolbarColor(statusBarColor);
            } else {
                cropOptions.setStatusBarColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.colorPrimaryDark));
                cropOptions.setToolbarColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.colorPrimaryDark));
            }

            TitleBarStyle cropOpt = pictureConfig.getTitleBarStyle();
            int titleColor = cropOpt.getTitleTextColor();

            if (StyleUtils.checkStyleValidity(titleColor)) {
                cropOptions.setToolbarWidgetColor(titleColor);
            } else {
                cropOptions.setToolbarWidgetColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.white));
            }

        } else {
            cropOptions.setStatusBarColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.colorPrimaryDark));
            cropOptions.setToolbarColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.colorPrimaryDark));
            cropOptions.setToolbarWidgetColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.white));
        }
        return cropOptions;
    }

    /**
     * Compresses each file with Luban and reports each outcome through the selector's key-value
     * callback, keyed by the source path.
     */
    private static class ImageCompressor implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> waitCompressList, OnKeyValueResultCallbackListener resultCallback) {
            Luban.Builder builder = Luban.with(context);
            builder.load(waitCompressList);
            // Luban leaves files of 100 KB or less uncompressed.
            builder.ignoreBy(100);
            builder.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the source extension and falls back to .jpg. For example, a path
                    // ending in photo.png gives a CMP_ name ending in .png.
                    int index = filePath.lastIndexOf(".");
                    String postfix = ".jpg";
                    if (index != -1) {
                        postfix = filePath.substring(index);
                    }
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            });
            builder.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // A local image path is always compressed. For any other path, including http
                    // URLs, only paths that look like GIFs are skipped.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            });
            builder.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String filePath, File result) {
                    if (resultCallback != null) {
                        resultCallback.onCallback(filePath, result.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String filePath, Throwable e) {
                    // On error the source path is reported with null in place of a compressed
                    // file.
                    if (resultCallback != null) {
                        resultCallback.onCallback(filePath, null);
                    }
                }
            });
            // launch works asynchronously, and the listener above delivers each file's result.
            builder.launch();
        }

    }

    /**
     * Hands back the path produced by SandboxTransformUtils.copyPathToSandbox for the original path and mime type, unchanged.
     */
    private static class PathResolver implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String originalPath, String mimeType, OnKeyValueResultCallbackListener resultCallback) {
            if (resultCallback != null) {
                resultCallback.onCallback(originalPath, SandboxTransformUtils.copyPathToSandbox(context, originalPath, mimeType));
            }
        }

    }

    /**
     * Decodes the cut path of the last item in the list and shows it; with the selector capped at
     * one image, that item is the only one. An empty list leaves photoPath empty, loadBitmap
     * returns null, and both photoBitmap and the image view are cleared.
     */
    private void handleSelectedMediaList(ArrayList<LocalMedia> newList) {

        String photoPath="";

        for (LocalMedia media : newList) {
            // Media reporting zero for getWidth() or getHeight() has those values re-read from the file, using
            // the reader that matches its mime type, before use.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo info = MediaUtils.getImageSize(MyApplication.getAppContext(), media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo info = MediaUtils.getVideoSize(MyApplication.getAppContext(), media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                }
            }
            photoPath=media.getCutPath();
        }

        // The decode runs on the thread that called this method. Only the view update is posted
        // with runOnUiThread.
        photoBitmap = loadBitmap(photoPath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoView.setImageBitmap(photoBitmap);
            }
        });
    }

    //解析省市区json
    private void parseRegionJson(String json) {
        // A null or empty string leaves every field as it was.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonBasic = new JSONObject(json);
                JSONArray array = jsonBasic.getJSONArray("citylist");
                // A new provinces array replaces the old one, with one slot per citylist entry. An
                // entry without a name becomes the placeholder province with id 0.
                provinces = new Province[array.length()];
                // Declared outside the loop and reset for every entry, so a nameless entry maps to
                // null rather than to the name before it.
                String provinceName = null;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    int provinceId;
                    if (obj.has("name")) {
                        provinceName = obj.getString("name");
                        provinceId = obj.getInt("id");
                        provinces[i] = new Province(provinceName, provinceId, null);
                    } else {
                        provinces[i] = new Province("没有", 0, "0");
                        provinceName = null;
                    }


                    JSONArray citylist;
                    // A province without childrenList is skipped after its slot is filled. It gets
                    // no cityMap entry, so selecting it leaves the city spinner showing the
                    // previous cities.
                    try {
                        citylist = obj.getJSONArray("childrenList");
                    } catch (Exception e) {
                        e.printStackTrace();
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
                            cityName = null;
                        }

                        JSONArray arealist;
                        try {
                            arealist = itemObj.getJSONArray("childrenList");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A city without childrenList gets no areaMap entry, which later hides
                            // the area spinner.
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
                        // The key is the entry's own name. An entry without a name is stored
                        // under null, not under the previous entry's name.
                        areaMap.put(cityName, tempAreas);
                    }

                    // The city array is stored after all its areas are parsed. A JSONException
                    // anywhere ends the whole parse, keeps what the maps already hold, and leaves
                    // the remaining provinces slots null.
                    cityMap.put(provinceName, tempCities);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the area spinner with the city's areas and selects the first one, or hides it when the
     * city has no area list.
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
            // Hiding the spinner also clears its adapter, so no earlier selection is left to be
            // read at submit time.
            areaSpinner.setAdapter(null);
            areaSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the province's cities in the city spinner and selects the first, which fires the
     * city listener and so refreshes the areas. An unknown province returns early and leaves the
     * city spinner as it was.
     */
    private void refreshCitiesList(String provinceName) {
        City[] cities = cityMap.get(provinceName);
        if (cities == null) {
            return;
        }
        for (int i = 0; i < cities.length; i++) {
            cityAdapter = new ArrayAdapter<Object>(getApplicationContext(), android.R.layout.simple_spinner_item, cities);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            citySpinner.setSelection(0);
        }

    }
}
