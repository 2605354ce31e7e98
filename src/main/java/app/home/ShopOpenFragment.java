/*
 * Collects a shop-opening application and, once every field passes validation in a fixed order,
 * submits it through WoyaokaidianModel.addDianpu2. Region choices come from the bundled
 * citys.json. It is parsed into a province array plus name-keyed city and area maps, which drive
 * three cascading spinners. Industry choices arrive from a network request and fill the industry
 * spinner on the UI thread. The shop photo is picked through PictureSelector with uCrop cropping
 * and Luban compression, and the decoded image is held in shopBitmap until submit encodes it. Two
 * radio groups act as one exclusive choice that sets shopType and rebuilds the province list.
 */
package app.home;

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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.api.ApiUrls;
import app.util.ActivityUtils;
import app.util.AssetReader;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.ConfigUtil;
import app.util.HttpClient;
import app.util.PhoneUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.entity.IndustryBean;
import selrerix.com.cn.entity.Province;
import selrerix.com.cn.model.WoyaokaidianModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.luck.picture.lib.entity.LocalMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.widget.MediumBoldTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOpenFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onAttach, where a host that does not implement FragmentInteractionListener makes
     * attach throw; the interface itself declares no methods.
     */
    public FragmentInteractionListener mListener;

    public TextView submitButton;


    public EditText shopNameInput,legalNameInput,phoneInput,addressInput,passwordInput,introInput,creditCodeInput;
    public ImageView shopPhotoView,backButton;

    /**
     * Created fresh by openCamera with a timestamp name; cameraUri is the Uri handed to the camera
     * app and is later passed to startCrop when request code 2 returns OK.
     */
    public File cameraFile;//照相机保存的图片文件位置
    public Uri cameraUri;//照相机图片url


    public Spinner provinceSpinner,citySpinner,areaSpinner,industrySpinner;
    public String selectedProvince,selectedArea,selectedCity,selectedIndustry;
    /**
     * shopType starts at 1, the same value the shuiguostore2 radio sets, so submitting without
     * touching either radio group sends 1; provinceId, cityId and areaId are filled only when
     * submit is pressed.
     */
    public int shopType=1,cityId,areaId,provinceId;

    /**
     * cityMap is keyed by province name and areaMap by city name, both filled by parseCityJson;
     * two regions with the same name share one key, so the later entry in the JSON replaces the
     * earlier one.
     */
    public Map<String, City[]> cityMap = new HashMap<>();
    public Map<String, Area[]> areaMap = new HashMap<>();

    /**
     * Filled by getTabs from the industry list response, skipping its first entry; it stays null
     * until a successful response has more than one entry.
     */
    public HangyeSelect[] industryOptions;
    /**
     * provinces is rebuilt by every parseCityJson call; cities and areas are reassigned for each
     * province and city during parsing, so afterwards they hold only the last ones seen.
     */
    public Province[] provinces;
    public City[] cities;
    public Area[] areas;

    public int industryId;
    /**
     * Set either by the crop result in onActivityResult or by handleSelectedMedia; submit will not
     * send while it is null, because the encoded portrait then stays empty.
     */
    public Bitmap shopBitmap=null;//剪切后的图片
    public String citysJson = "";
    public String townJson = "";
    public String shopCategoryJson = "";


    /**
     * Read only by startCrop; a value other than 1, 2 or 3 sends no aspect extras to the crop
     * activity.
     */
    public int cropMode=1;//裁剪比例：1为11:10；2为16:9；3为9:16


    /**
     * The uCrop aspect ratio read by buildPickerConfig; launchPictureSelector sets it, and -1
     * remains only if every call so far passed a type other than 1, 2 or 3.
     */
    public int cropWidth=-1;
    public int cropHeight=-1;
    public ArrayAdapter<Object> industryAdapter,provinceAdapter,cityAdapter,areaAdapter;

    public ShopOpenFragment() { }

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2; onCreate reads
     * them back but keeps neither value.
     */
    public static ShopOpenFragment newInstance(String param1, String param2) {
        Log.d("WoyaokaidiannewInstance",param1+" "+param2);
        ShopOpenFragment fragment = new ShopOpenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        // Created here, before onCreateView, so the picker style exists by the time
        // launchPictureSelector and buildPickerConfig read it.
        locationHelper = new PictureSelectorStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_woyaokaidian,null);
        // initModel must run before initView. It fills provinces from citys.json, and initView
        // attaches the province adapter only when provinces is non-null at that moment. getTabs is
        // also started inside initModel, and its response later fills the industry spinner that
        // initView looks up.
        initModel();
        initView(view);
        initAdapter();
        return view;

    }

    public final void initAdapter() {
    }

    /**
     * 初始化Model
     */
    public final void initModel() {

        // Starts the industry request; its response handler posts the spinner update to the
        // activity's main thread.
        getTabs();

        // Each asset is read into a string. Only citysJson is parsed here; townJson and
        // shopCategoryJson are kept as strings, and the hy.json read at the end discards its
        // result.
        citysJson = new AssetReader().readAsset(getActivity(), "citys.json");
        townJson = new AssetReader().readAsset(getActivity(), "xianzhencun.json");
        shopCategoryJson=new AssetReader().readAsset(getActivity(), "kaidianjingxiuandlianchi.json");

        Log.i("test====",citysJson);
        Log.i("test====",townJson);
        Log.i("test====3",shopCategoryJson);


        parseCityJson(citysJson);
        new AssetReader().readAsset(getActivity(), "hy.json");
    }

    /**
     * 初始化view
     */
    public final void initView( final View view) {
        Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.photo);
        Bitmap head1 = BitmapFactory.decodeResource(getResources(), R.drawable.head);
        Bitmap phone1 = BitmapFactory.decodeResource(getResources(), R.drawable.phone);



        shopNameInput=view.findViewById(R.id.shopnameinput);
        legalNameInput=view.findViewById(R.id.legalnameinput);
        phoneInput=view.findViewById(R.id.phoneinput);
        addressInput=view.findViewById(R.id.adddetailinput);
        introInput=view.findViewById(R.id.intro);
        creditCodeInput=view.findViewById(R.id.creditCodeInput);
        passwordInput=view.findViewById(R.id.passwordInput);

        // Between them the two groups hold the five shop-type radios; their listeners, defined as
        // fields below, clear the other group so only one type is checked across both.
        firstTypeGroup =  view.findViewById(R.id.firstTypeGroup);
        secondTypeGroup =  view.findViewById(R.id.secondTypeGroup);

        RadioButton shuiguoStore = view.findViewById(R.id.shuiguostore2);
        RadioButton fishStore = view.findViewById(R.id.fishstore2);
        RadioButton paidanStore = view.findViewById(R.id.paidanstore);



        firstTypeGroup.setOnCheckedChangeListener(firstTypeListener);

        secondTypeGroup.setOnCheckedChangeListener(secondTypeListener);

        backButton=(ImageView)view.findViewById(R.id.backBaseBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        submitButton= (TextView) view.findViewById(R.id.gototijiao);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ZYY","tijiao "+shopType);

                // All spinners are read before any validation, so the province and city spinners
                // must hold a selected item when submit is pressed.
                String shopname = shopNameInput.getText().toString();
                // Checked before any other field, so with no industry list loaded the user sees
                // only this message.
                HangyeSelect selectedIndustryItem = (HangyeSelect) industrySpinner.getSelectedItem();
                if (selectedIndustryItem == null) {
                    Toast.makeText(getActivity(), "请选择行业", Toast.LENGTH_SHORT).show();
                    return;
                }
                industryId = selectedIndustryItem.getId();
                String legalname = legalNameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                provinceId = ((Province) provinceSpinner.getSelectedItem()).getId();
                cityId = ((City) citySpinner.getSelectedItem()).getId();
                Area selectedAreaItem = (Area) areaSpinner.getSelectedItem();
                // When the selected city has no areas, the area spinner is hidden and its adapter
                // removed, so getSelectedItem returns null and areaId falls back to 0.
                areaId = selectedAreaItem != null ? selectedAreaItem.getId() : 0;

                String password = passwordInput.getText().toString();
                String addressdetail = addressInput.getText().toString();
                String headPortrait ="";
                // Without a photo headPortrait stays "", which the validation chain below turns
                // into the upload-photo message.
                if (shopBitmap != null) {
                    headPortrait = BitmapUtils.encodeBitmap(shopBitmap);
                }

                String intro = introInput.getText().toString();
                String creditCode = creditCodeInput.getText().toString();



                // Checks run in this order and only the first failing one shows a toast: shop
                // name, legal name, credit code, phone present, phone format by
                // PhoneUtils.isMobile, password present, password exactly 6 characters, address,
                // photo, introduction. For example, a 5-character password with every earlier
                // field valid stops at the 6-digit message even if the address is also empty.
                if (StringUtils.isEmpty(shopname)) {
                    Toast.makeText(getActivity(), "请输入店铺名称", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(legalname)) {
                    Toast.makeText(getActivity(), "请输入法人姓名", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(creditCode)) {
                    Toast.makeText(getActivity(), "请输入社会信用代码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请输入联系电话", Toast.LENGTH_SHORT).show();
                }else if (!PhoneUtils.isMobile(phone)) {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(password)) {
                    Toast.makeText(getActivity(), "请输入老板商圈密码", Toast.LENGTH_SHORT).show();
                } else if (password.length() != 6){
                    Toast.makeText(getActivity(), "请输入6位密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(addressdetail)) {
                    Toast.makeText(getActivity(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(headPortrait)) {
                    Toast.makeText(getActivity(), "请上传店铺图片", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(intro)) {
                    Toast.makeText(getActivity(), "请输入店铺介绍", Toast.LENGTH_SHORT).show();
                } else {

                    Log.i("addwoyaokaidian==", ""+headPortrait);
                    Log.i("woyaokaidian==","1,"+shopname+",行业："+industryId+","+legalname+","+phone+"地区:"+provinceId+","+cityId+","+areaId+","+addressdetail+","+shopBitmap+intro);
                    WoyaokaidianModel woyaokaidianModel=new WoyaokaidianModel();
                    // Sends shopType from the radio groups, the ids read from the spinners and the
                    // string from BitmapUtils.encodeBitmap; the literals 1 and 2 and the empty
                    // string are passed exactly as written.
                    woyaokaidianModel.addDianpu2(getActivity(),shopType,shopname,industryId,legalname,phone,1,2,provinceId,cityId,areaId,addressdetail,headPortrait,intro,"",creditCode,password);
                }
            }
        });



        shopPhotoView=(ImageView)view.findViewById(R.id.photoShopPic);
        shopPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 sets a 1:1 uCrop ratio before the picker opens; the selection comes back
                // through requestLauncher to handleSelectedMedia.
                launchPictureSelector(1);
            }
        });




        industrySpinner = view.findViewById(R.id.industrySpinner);
        industrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position , long id) {
                //界面选择的行业
                selectedIndustry = ((HangyeSelect) parent.getSelectedItem()).getName();
                Log.d(null,"mProvinceSpinner has excuted !selectedPro is "+selectedIndustry);
            }
            public void onNothingSelected(AdapterView<?> parent){
            }
        });



        //省
        provinceSpinner = view.findViewById(R.id.province_spinner);
        //市
        citySpinner = view.findViewById(R.id.city_spinner);
        //县
        areaSpinner = view.findViewById(R.id.area_spinner);

        // provinces is null here only if citys.json was empty or failed to parse before any
        // province was read; the province spinner then has no adapter.
        if(provinces!=null){
            provinceAdapter = new ArrayAdapter<Object>(getActivity(), 
                    android.R.layout.simple_spinner_item, provinces);
            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceSpinner.setAdapter(provinceAdapter);
        }

        // Selecting a province refills the city spinner from cityMap by name and selects its first
        // city, which lets the city listener refill the area spinner, so one province change
        // cascades through all three.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position , long id) {
                //界面选择的省
                selectedProvince = ((Province) parent.getSelectedItem()).getName();
                populateCitySpinner(selectedProvince);
                Log.d(null,"mProvinceSpinner has excuted !selectedPro is "+selectedProvince);
            }
            public void onNothingSelected(AdapterView<?> parent){

            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position , long id) {
                //界面选择的市
                selectedCity = ((City) parent.getSelectedItem()).getName();
                populateAreaSpinner(selectedCity);
                Log.d(null,"mCitySpinner has excuted !selectedCity is "+selectedCity);
            }
            public void onNothingSelected(AdapterView<?> parent){
            }
        });
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position , long id) {
                //界面选择的县
                selectedArea = ((Area) parent.getSelectedItem()).getName();
            }
            public void onNothingSelected(AdapterView<?> parent){
            }
        });

    }

    /**
     * 根据省构建填充市
     * @param pro
     */
    public final void populateCitySpinner(String pro){
        // The loop body does not use i. For a non-empty array it installs the same adapter once
        // per city and selects index 0 each time, ending in the same state as a single pass. A
        // province with no cityMap entry, or an empty array, leaves the city spinner showing its
        // previous list.
        City[] cities;
        cities = cityMap.get(pro);

        int end = cities == null ? 0 : cities.length;

        for(int i=0;i<end;i++){
            cityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, cities);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            citySpinner.setSelection(0);
        }
    }

    /**
     * 根据市构建填充县
     * @param city
     */
    public final void populateAreaSpinner(String city){
        Area[] areas;
        areas = areaMap.get(city);

        // A city with no entry in areaMap hides the area spinner and empties it.
        if(null!=areas){
            areaSpinner.setVisibility(View.VISIBLE);
            // Selecting index 0 after installing the adapter makes the first area the default, so
            // submit has an areaId whenever the city has areas.
            areaAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, areas);
            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            areaSpinner.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
            areaSpinner.setSelection(0);
        }else {
            areaSpinner.setVisibility(View.GONE);
            areaSpinner.setAdapter(null);
        }
    }

    /**
     * 打开相册选某一张照片
     */
    public void openGallery(){
        //调用相册
        Intent intent2 = new Intent(Intent.ACTION_PICK);
        // Request code 3 is handled in onActivityResult, which passes the picked image's Uri to
        // startCrop.
        intent2.setType("image/*");
        startActivityForResult(intent2,3);
    }
    /**
     * 打开相机拍摄照片
     */
    public void openCamera(){
        // Writes under a paizhao folder in the external storage root, creating the folder if
        // needed. The file name is the current time in milliseconds plus .jpg, so each call gets a
        // new file; failures while creating it are only printed.
        String cameraFilePath="paizhao";
        File appDir = new File(Environment.getExternalStorageDirectory(),cameraFilePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        cameraFile = new File(appDir, System.currentTimeMillis()+ ".jpg");
        try {
            if(cameraFile.exists()){
                cameraFile.delete();
            }
            cameraFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) {
            cameraUri = Uri.fromFile(cameraFile);
        } else {
            cameraUri = FileProvider.getUriForFile(getActivity(), "selrerix.com.cn.fileprovider", cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        Log.i("woyaokaidian==","失败"+cameraUri);
        // Request code 2 returns in onActivityResult, which crops cameraUri on success.
        startActivityForResult(intent, 2);
    }
    public void startCrop(Uri uri) {
        Log.i("caiqie==",""+uri);
        //裁剪比例：1为11:10；2为16:9；3为9:16
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            //Android 7.0及以上版本
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        Log.i("caiqie==3",""+uri);
        intent.putExtra("crop", "true");
        Log.i("caiqie==4",""+uri);
        // For example, cropMode 1 sends aspectX 11 and aspectY 10, and cropMode 3 sends 9 and 16.
        if (cropMode==1){
            intent.putExtra("aspectX",11);
            intent.putExtra("aspectY",10);

        }else if (cropMode==2){
            intent.putExtra("aspectX",16);
            intent.putExtra("aspectY",9);
        }else if (cropMode==3){
            intent.putExtra("aspectX",9);
            intent.putExtra("aspectY",16);
        }
        Log.i("caiqie==5",""+uri);

        Log.i("caiqie==6",""+uri);
        Log.i("caiqie==7",""+uri);
        // The crop output always goes to small.jpg in the external storage root, so each crop
        // overwrites the previous one; case 4 of onActivityResult reads the image back from this
        // same cropOutputUri.
        cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 4);
    }
    /**
     * Set by startCrop and read when request code 4 returns; null until the first crop starts.
     */
    public Uri cropOutputUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes chain together: 2 (camera) and 3 (gallery) both lead to startCrop, whose
        // result arrives as 4 and becomes shopBitmap.
        switch (requestCode) {
            case 2:  //拍照
                // Only RESULT_OK moves on to cropping; otherwise the request and result are
                // logged.
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        startCrop(cameraUri);
                    }catch (Exception e){
                        Toast.makeText(getActivity(), "程序崩溃", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i("tag","失败");
                    Log.i("tag","失败"+requestCode+","+resultCode+","+data);
                    }
                break;
            case 3:  //相册
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        // data.getData() is the picked image's Uri; a null data or any failure in
                        // startCrop is caught and shown as a toast.
                        startCrop(data.getData());
                    }catch(Exception e){
                        e.printStackTrace();
                        Log.d("tag",e.getMessage());
                        Toast.makeText(getActivity(), "程序崩溃", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i("liang","失败");
                }
                break;
            case 4://剪切回调
                Log.i("caiqie==2",""+data);
                // Any IOException while reading the crop file, such as a missing file, is printed
                // and leaves shopBitmap unchanged.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only reads the image size into options, so the full bitmap
                    // is not loaded before the sample size is chosen.
                    options.inJustDecodeBounds = true;
                    try (InputStream boundsStream = getActivity().getContentResolver().openInputStream(cropOutputUri)) {
                        BitmapFactory.decodeStream(boundsStream, null, options);
                    }
                    int requireWidth = 300;
                    // The sample size is the width divided by 300, rounded up only when its first
                    // decimal exceeds 5. Width 1000 gives 3.33, decimal 3, inSampleSize 3. Width
                    // 2025 gives 6.75, decimal 7, inSampleSize 7. Width 1950 gives 6.5, decimal 5,
                    // inSampleSize 6. A width of 300 or less keeps the default sample size.
                    if (options.outWidth > requireWidth) {
                        double scale = options.outWidth / (double) requireWidth;
                        int integerPart = (int) scale;
                        int treePart = (int) (scale * 10) % 10;
                        if (treePart > 5) {
                            options.inSampleSize = integerPart + 1;
                        } else {
                            options.inSampleSize = integerPart;
                        }
                    }
                    // The second pass decodes the pixels with the chosen sample size from a fresh
                    // stream, since the first stream has been read and closed.
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap;
                    try (InputStream bitmapStream = getActivity().getContentResolver().openInputStream(cropOutputUri)) {
                        bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
                    }
                    shopBitmap = bitmap;
                    shopPhotoView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public RadioGroup firstTypeGroup,secondTypeGroup;


    public RadioGroup.OnCheckedChangeListener firstTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int shopTypeKey) {
            // The other group's listener is detached while that group is cleared and then
            // restored; clearing it with its listener attached would fire that listener, which
            // would clear this group in turn.
            secondTypeGroup.setOnCheckedChangeListener(null);
            secondTypeGroup.clearCheck();
            secondTypeGroup.setOnCheckedChangeListener(secondTypeListener);
            // Each case sets shopType 1 to 3 and reinstalls the province adapter from a fresh
            // parse of citysJson; a checked id with no case changes nothing beyond the clearing
            // above.
            switch (shopTypeKey){
                case R.id.shuiguostore2:
                    shopType = 1;
                    parseCityJson(citysJson);
                    if (provinces!=null){
                        provinceAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
                case R.id.shucaistore2:
                    shopType = 2;
                    parseCityJson(citysJson);
                    Log.i("test====33",shopCategoryJson);
                    if (provinces!=null){
                        provinceAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
                case R.id.fishstore2:
                    shopType = 3;
                    parseCityJson(citysJson);
                    if (provinces!=null){
                        provinceAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
            }
        }
    };
    public RadioGroup.OnCheckedChangeListener secondTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int shopTypeKey) {
            // This mirrors firstTypeListener: the first group is cleared without triggering its
            // listener, then paidanstore sets shopType 4 and delistore sets 5.
            firstTypeGroup.setOnCheckedChangeListener(null);
            firstTypeGroup.clearCheck();
            firstTypeGroup.setOnCheckedChangeListener(firstTypeListener);

            switch (shopTypeKey){
                case R.id.paidanstore:
                    shopType = 4;
                    parseCityJson(citysJson);
                    if (provinces!=null){
                        provinceAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
                case R.id.delistore:
                    shopType = 5;
                    parseCityJson(citysJson);
                    if (provinces!=null){
                        provinceAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, provinces);
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        provinceSpinner.setAdapter(provinceAdapter);
                    }
                    break;
            }
        }
    };

    /**
     * 解析城市json
     * @param json
     */
    public final void parseCityJson(String json) {

        if(!TextUtils.isEmpty(json)){
            try {

                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("citylist");
                // One slot per citylist entry, so the spinner lists a province even when its
                // cities fail to parse.
                provinces = new Province[array.length()];
                String p=null;
                String c=null;
                String a=null;
                for (int i = 0; i< array.length(); i++) {

                    JSONObject pro = array.getJSONObject(i);

                    if (pro.has("name")) {

                        p = pro.getString("name");
                        int proId=pro.getInt("id");

                        provinces[i] = new Province(p, proId,null);

                    }else {
                        provinces[i]=new Province("没有",0,"0");
                        p=null;
                    }

                    JSONArray citys;
                    try {

                        // A province without childrenList skips to the next one, so it keeps its
                        // spinner entry but gets no cityMap entry; selecting it leaves the city
                        // spinner unchanged.
                        citys = pro.getJSONArray("childrenList");

                    }catch (Exception e){
                        e.printStackTrace();
                        continue;
                    }
                    cities =new City[citys.length()];
                    c = null;

                    for (int j = 0; j < citys.length(); j++) {
                        JSONObject city = citys.getJSONObject(j);
                        if (city.has("name")) {
                            c = city.getString("name");
                            int cityId=city.getInt("id");
                            cities[j] = new City(c, cityId,null);

                        } else {
                            cities[j]=new City("没有",0,"0");
                            c=null;
                        }

                        // 开始解析市下面县级的json数据

                        JSONArray areaArray;

                        try {
                            // A city without childrenList stays in the cities array but gets no
                            // areaMap entry, so selecting it hides the area spinner and submit
                            // sends areaId 0.
                            areaArray = city.getJSONArray("childrenList");

                        }catch (Exception e){
                            e.printStackTrace();

                            continue;
                        }
                        areas = new Area[areaArray.length()];
                        for(int m = 0;m < areaArray.length();m++) {
                            JSONObject areaObj = areaArray.getJSONObject(m);
                            if (areaObj.has("name")) {
                                a = areaObj.getString("name");
                                int areaId=areaObj.getInt("id");
                                areas[m] = new Area(a, areaId,null);
                            } else {
                                areas[m]=new Area("没有",0,"0");
                            }
                        }
                        // The key is the city name, and c is null for a nameless city, so all
                        // nameless cities share the null key, and the map keeps the last areas put
                        // under each name.
                        areaMap.put(c,areas);
                    }
                    // Put after the inner loop, so the province entry holds the completed cities
                    // array.
                    cityMap.put(p,cities);
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 6 is for camera access and 7 for storage access; a grant opens the camera or
        // gallery directly and a denial shows a toast. Only the first result is checked.
        if (requestCode == 6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }else {
                Toast.makeText(getActivity(),"请开启应用拍照权限",Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(getActivity(), "请开启应用读写权限", Toast.LENGTH_SHORT).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // registerForActivityResult has to run before the fragment is created, so the launcher is
        // registered here rather than when the photo is clicked.
        requestLauncher = registerPickLauncher();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface FragmentInteractionListener {


    }
    //选择图片

    public ActivityResultLauncher<Intent> requestLauncher;
    public PictureSelectorStyle locationHelper;

    /**
     * 相册显示结果
     */
    public final ActivityResultLauncher<Intent> registerPickLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    // Runs only on RESULT_OK; a cancelled picker leaves shopBitmap and the photo
                    // view as they were.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                        handleSelectedMedia(selectList);
                    }
                });
    }
    /**
     * Each item with an unknown width or height gets its size read from the file. shopPhotoUrl
     * ends as the last item's cut path, which with setMaxSelectNum(1) is the single picked image.
     * If that path cannot be opened, decodeBitmapFile returns null and the photo view is cleared.
     */
    public final void handleSelectedMedia(ArrayList<LocalMedia> selectList) {
        String shopPhotoUrl ="";

        for (LocalMedia media : selectList) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageSize.getWidth());
                    media.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoSize = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoSize.getWidth());
                    media.setHeight(videoSize.getHeight());
                }
            }
            shopPhotoUrl=media.getCutPath();

        }

        // Decoding happens on the calling thread; only the view update is posted through
        // PictureThreadUtils.runOnUiThread.
        shopBitmap=decodeBitmapFile(shopPhotoUrl);
        PictureThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shopPhotoView.setImageBitmap(shopBitmap);
            }
        });
    }

    /**
     * Types map to uCrop ratios: 1 gives 1:1, 2 gives 3:2, 3 gives 3:4, and any other type keeps
     * the previous ratio. The values are read by buildPickerConfig when UCropLauncher starts a
     * crop, not when the picker opens.
     */
    public final void launchPictureSelector(int type) {
        if(type==1){
            cropWidth=1;
            cropHeight=1;
        }else if (type==2){
            cropWidth=3;
            cropHeight=2;
        }else if (type==3){
            cropWidth=3;
            cropHeight=4;
        }
        //图片选择器
        PictureSelectionModel selectionModel = PictureSelector.create(getContext()).openGallery(SelectMimeType.ofImage());
        selectionModel.setSelectorUIStyle(locationHelper);
        selectionModel.setImageEngine(ConfigUtil.getMaxSelectNum());
        selectionModel.setVideoPlayerEngine(null);
        //剪切
        selectionModel.setCropEngine(new UCropLauncher());
        //压缩
        selectionModel.setCompressEngine(new ImageCompressEngine());
        //数据的本地化
        selectionModel.setSandboxFileEngine(new SandboxFileEngine());
        selectionModel.setCameraInterceptListener(null);
        selectionModel.isOriginalControl(true);
        //权限的说明
        selectionModel.setPermissionDescriptionListener(new PermissionExplainer());
        selectionModel.isAutoVideoPlay(false);
        selectionModel.isLoopAutoVideoPlay(false);
        selectionModel.isPageSyncAlbumCount(true);
        selectionModel.setCustomLoadingListener(null);
        selectionModel.setQueryFilterListener(new OnQueryFilterListener() {
            @Override
            public boolean onFilter(LocalMedia media) {
                return false;
            }
        });
        selectionModel.setSelectionMode(1);
        selectionModel.isOpenClickSound(false);
        selectionModel.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        selectionModel.isFastSlidingSelect(true);
        selectionModel.isWithSelectVideoImage(false);
        selectionModel.isPreviewFullScreenMode(true);
        selectionModel.isPreviewZoomEffect(true);
        selectionModel.isPreviewImage(true);
        selectionModel.isPreviewVideo(false);
        selectionModel.isPreviewAudio(false);
        //给选择图片增加动画
        selectionModel.setGridItemSelectAnimListener(new BounceInterpolatorListener());
        selectionModel.setSelectAnimListener(new ZoomAnimationProvider());
        selectionModel.isMaxSelectEnabledMask(false);
        selectionModel.isDirectReturnSingle(true);
        selectionModel.setMaxSelectNum(1);
        selectionModel.setRecyclerAnimationMode(-1);
        selectionModel.isGif(false);
        selectionModel.setSelectedData(null);
        // requestLauncher is already registered by onAttach before any click can reach this call.
        selectionModel.forResult(requestLauncher);
    }
    /**
     * 裁剪引擎
     */
    public class UCropLauncher implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment currentFragment, Uri sourceUri, Uri destinUri, ArrayList<String> dataSource, int requestCode) {
            // Options are built at crop time, so they use the cropWidth and cropHeight set by the
            // latest launchPictureSelector call.
            UCrop.Options options = buildPickerConfig();
            UCrop uCrop = UCrop.of(sourceUri, destinUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Returns without loading when ActivityUtils.isContextAlive reports the
                    // context as gone; otherwise thumbnails are loaded at 180 by 180 pixels.
                    if (!ActivityUtils.isContextAlive(context)) {
                        return;
                    }
                    ((RequestBuilder) Glide.with(context).load(url).override(180, 180)).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    // Loads the Uri as a bitmap capped at the requested size and reports it
                    // through call; a failed or cleared load reports null, and a null call is
                    // skipped.
                    RequestBuilder builder = Glide.with(context).asBitmap();
                    builder.load(uri);
                    ((RequestBuilder) builder.override(maxWidth, maxHeight)).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }
                    });
                }
            });
            // The crop activity is started for currentFragment with the picker's requestCode, so
            // its result returns to the picker.
            uCrop.start(currentFragment.requireActivity(), currentFragment, requestCode);
        }
    }
    public UCrop.Options buildPickerConfig() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(cropWidth, cropHeight);
        options.isCropDragSmoothToCenter(false);
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        options.isForbidCropGifWebp(true);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100.0F);

        PictureSelectorStyle settings = locationHelper;
        if (settings != null && settings.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle photo = settings.getSelectMainStyle();
            // isCircleCrop holds the style's dark-status-bar flag and is passed on as that flag.
            boolean isCircleCrop = photo.isDarkStatusBarBlack();
            int colorPrimary = photo.getStatusBarColor();
            options.isDarkStatusBarBlack(isCircleCrop);
            if (StyleUtils.checkStyleValidity(colorPrimary)) {
                options.setStatusBarColor(colorPrimary);
                options.setToolbarColor(colorPrimary);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
                options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
            }
            TitleBarStyle cropConfig = settings.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(cropConfig.getTitleTextColor())) {
                options.setToolbarWidgetColor(cropConfig.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
            options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
            options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
        }
        return options;
    }

    /**
     * 压缩引擎
     */
    public static class ImageCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.Builder luban = Luban.with(context);
            luban.load(source);
            // Luban leaves files under 100 KB uncompressed.
            luban.ignoreBy(100);
            luban.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the original extension, or .jpg when there is none; for example,
                    // photo.png becomes the CMP_ name from DateUtils.getCreateFileName followed by
                    // .png.
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            });
            luban.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // A local image path is always compressed; any other path is compressed unless
                    // it is a GIF URL.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            });
            luban.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }
            });
            luban.launch();
        }
    }

    /**
     * 动画效果
     */
    private class ZoomAnimationProvider implements OnSelectAnimListener {
        @Override
        public long onSelectAnim(View view) {
            // Returns the duration of the loaded zoom animation to the picker.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ps_anim_select_zoom);
            view.startAnimation(animation);
            return animation.getDuration();
        }
    }

    /**
     * 给选择图片增加动画
     */
    private class BounceInterpolatorListener implements OnGridItemSelectAnimListener {
        @Override
        public void onSelectItemAnim(View view, boolean selected) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Selecting grows the item from 1.0 to 1.12 and deselecting shrinks it back, on both
            // axes together over 350 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", selected ? 1.0f : 1.12f, selected ? 1.12f : 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", selected ? 1.0f : 1.12f, selected ? 1.12f : 1.0f);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(350L);
            animatorSet.start();
        }
    }

    /**
     * 权限的说明
     */
    public static class PermissionExplainer implements OnPermissionDescriptionListener {
        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            // Adds the explanation only when the fragment's root is a ViewGroup, passing false so
            // the view is laid out with ConstraintLayout parameters below the title bar.
            View requireView = fragment.requireView();
            if (requireView instanceof ViewGroup) {
                addPermissionExplain(false, (ViewGroup) requireView, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            // Removes the view tagged TAG_EXPLAIN_VIEW from the fragment's root.
            ViewGroup requireView = (ViewGroup) fragment.requireView();
            removeExplainView(requireView);
        }
    }

    /**
     * findViewWithTag searches the container and its descendants, but removeView removes only a
     * direct child, so this pairs with addPermissionExplain, which adds the view directly to the
     * same container.
     */
    public static void removeExplainView(@NonNull ViewGroup container) {
        View explanation = container.findViewWithTag(TAG_EXPLAIN_VIEW);
        container.removeView(explanation);
    }

    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

    /**
     * The first permission decides the text: the camera permission gives the camera note,
     * RECORD_AUDIO gives the microphone or recording note depending on isOnlyCamera, and anything
     * else gives the storage note. The title line, tempText, is sized 16 dp and coloured by spans
     * over its length, while the body keeps the view's 14 sp.
     */
    public static void addPermissionExplain(boolean isOnlyCamera, @NonNull ViewGroup container, String[] permissionArray) {
        int hPadding = DensityUtil.dip2px(container.getContext(), 10.0F);
        int vPadding = DensityUtil.dip2px(container.getContext(), 15.0F);
        TextView explainView = new MediumBoldTextView(container.getContext());
        explainView.setTag(TAG_EXPLAIN_VIEW);
        explainView.setTextSize(14);
        explainView.setTextColor(Color.parseColor("#333333"));
        explainView.setPadding(hPadding, vPadding, hPadding, vPadding);

        String explainText = null, tempText ;
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            tempText = "相机权限使用说明";
            explainText = tempText + "\n用户app用于拍照/录视频";
        } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
            if (isOnlyCamera) {
                tempText = "麦克风权限使用说明";
                explainText = tempText + "\n用户app用于录视频时采集声音";
            } else {
                tempText = "录音权限使用说明";
                explainText = tempText + "\n用户app用于采集声音";
            }
        } else {
            tempText = "存储权限使用说明";
            explainText = tempText + "\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(explainText);
        spannableBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(container.getContext(), 16.0F)), 0, tempText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(0xff333333), 0, tempText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explainView.setText(spannableBuilder);
        explainView.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.ps_demo_permission_desc_bg));
        // With isOnlyCamera the view gets RelativeLayout parameters and a top margin of the status
        // bar height; otherwise ConstraintLayout parameters pin it below R.id.title_bar, so the
        // container is expected to be that layout type.
        if (isOnlyCamera) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtil.getStatusBarHeight(container.getContext());
            lp.leftMargin = hPadding;
            lp.rightMargin = hPadding;
            container.addView(explainView, lp);
        } else {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topToBottom = R.id.title_bar;
            // 0 is ConstraintLayout's parent id, so the left edge aligns with the container.
            lp.leftToLeft = 0;
            lp.leftMargin = hPadding;
            lp.rightMargin = hPadding;
            container.addView(explainView, lp);
        }
    }


    /**
     * 本地文件转换为bitmap
     *
     * @param pathString 本地文件的路径
     */
    public static Bitmap decodeBitmapFile(String pathString) {
        // Returns null when the file cannot be opened; BitmapFactory also returns null when the
        // data is not an image. Decodes at full size with no sampling.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(pathString);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 自定义数据本地化
     */
    public static class SandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            // Copies the source into the app sandbox with SandboxTransformUtils and maps the
            // original path to the copy in the callback; nothing happens when call is null.
            if (call != null) {
                String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                call.onCallback(srcPath, sandboxPath);
            }
        }
    }

    public final void getTabs() {
        // The cached token, empty when none is stored, is appended as a query parameter.
        String token = CacheStore.get(getActivity(), "token", "");
        HttpClient.get(ApiUrls.INDUSTRY_LIST + "?token=" + token, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The body is parsed with fastjson into BaseData of IndustryBean; only
                        // code 1 counts as success, and any other code leaves the spinner
                        // untouched.
                        BaseData<IndustryBean> baseData = JSON.parseObject(response.body().string(), new TypeReference<BaseData<IndustryBean>>() {
                        });
                        int code = baseData.getCode();

                        if (code == 1) {


                            // A null data or hyid skips to the UI step, which then does nothing
                            // unless an earlier response filled industryOptions.
                            if(baseData.getData() != null&&baseData.getData().getHyid() != null){
                                Log.i("1",baseData.getData().getHyid().toString());
                                Log.i("1",String.valueOf(baseData.getData().getStreetId()));


                                if(baseData.getData() != null&&baseData.getData().getHyid() != null&&baseData.getData().getHyid().size()>1){
                                    // The first hyid entry is skipped; for example, 4 entries give
                                    // an array of 3 filled from indexes 1 to 3. With one entry or
                                    // fewer, industryOptions keeps its previous value.
                                    industryOptions =new HangyeSelect[baseData.getData().getHyid().size()-1];


                                    for (int i=1;i<baseData.getData().getHyid().size();i++){
                                        HangyeSelect add=new HangyeSelect(baseData.getData().getHyid().get(i).getName(),baseData.getData().getHyid().get(i).getId(),""+baseData.getData().getHyid().get(i).getId());
                                        industryOptions[i-1]=add;

                                    }
                                }


                            }
                            // If the fragment has been detached by the time the response arrives,
                            // getActivity is null and the update is dropped.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            // Adapter changes must happen on the main thread, so the spinner is
                            // filled through runOnUiThread using the activity captured above.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(industryOptions!=null){
                                        industryAdapter = new ArrayAdapter<Object>(activity,
                                                android.R.layout.simple_spinner_item, industryOptions);
                                        industryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        industrySpinner.setAdapter(industryAdapter);
                                    }
                                }
                            });

                        }
                    }
                });
    }
}
