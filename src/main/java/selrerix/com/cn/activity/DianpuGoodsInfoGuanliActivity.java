/*
 * Edit screen for one existing shop product. Its list header holds the name, price, VIP price,
 * description, category, flags and main image, and the list rows are the product's spec
 * combinations. loadInitialData fetches categories, product details and spec rows; the details
 * come back as message 2 on uploadHandler, which fills the header. Saving goes through
 * GoodsSubmitter, and messages 0 and 1 report the result. A new image comes from the camera
 * (request 2) or the gallery (request 3), then goes through a crop (request 4) whose output
 * imageIndex sends to the main image or the spec dialog's image. Tapping a spec row opens a dialog
 * that posts that SKU's prices, stock and image, then reloads and rebuilds the spec list.
 */
package selrerix.com.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;
import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;
import selrerix.com.cn.entity.GoodsFlSelect;

import shop.app.common.adapter.SpecListAdapter;
import app.api.ApiUrls;
import shop.app.common.data.CategoryLoader;
import shop.app.common.data.GoodsInfoLoader;
import shop.app.common.data.GoodsSubmitter;
import shop.app.common.dialog.PhotoPopupWindow;
import app.view.ConfirmDialog;
import app.util.ActivityStack;
import app.shop.core.util.InputHelper;
import app.util.BitmapUtils;
import app.util.LoadingDialog;
import app.shop.util.PriceFormatter;
import app.util.CacheStore;
import app.util.StatusBarUtils;
import app.util.StringUtils;

import c.c.a.c_2;
import c.c.a.h_2;
import c.c.a.o.n.j_2;
import c.c.a.s.f_2;

import f.q_2;
import f.w;
import f.y;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//商家会员商品信息管理界面
public class DianpuGoodsInfoGuanliActivity extends AppCompatActivity {
    /**
     * mainImage is what the save button encodes and uploads; it is set by the download in message
     * 2 or by a finished crop with imageIndex 0. sideImage is set only by a crop with imageIndex 1
     * and is what the spec dialog uploads.
     */
    public Bitmap mainImage, sideImage;
    public ImageView backButton;
    public TextView saveButton;
    public EditText nameEdit, priceEdit, descEdit, vipPriceEdit;
    public CheckBox recommendCheck, featuredCheck;
    public ImageView mainImageView, subImageView;
    public Spinner categorySpinner;
    public LoadingDialog loadingDialog, uploadDialog;
    public PhotoPopupWindow photoPopup;
    public File photoFile;
    public Uri photoUri;
    /**
     * Crop aspect choice read by cropImage: 1 gives 11:10 and 2 gives 16:9. It is a field of the
     * activity, so a choice made in one popup still applies to later crops until the radio group
     * changes it.
     */
    public int cropType = 1;
    /**
     * File Uri that cropImage names as the crop output and that the request 4 result decodes.
     * Every crop reuses the same small.jpg path, so each crop replaces the previous output.
     */
    public Uri cropUri;
    /**
     * specList is the same list object the spec adapter is built on, so later refreshes must clear
     * and refill it in place, not assign a new list, or the adapter keeps showing the old one.
     */
    public List<DianpuGoodsInfoGuanliList> specList = new ArrayList<>();
    /**
     * Spec groups in server order; the name lookup for each SKU uses a group's position here, so
     * this list must be filled before the spec rows are built.
     */
    public List<DianpuGoodsAddShuxingList> specGroups = new ArrayList<>();

    /**
     * Target of the next crop result: 0 for the main image (set by the header image click), 1 for
     * the spec dialog image.
     */
    public int imageIndex = 0;
    public Bitmap decodedBitmap;
    public ArrayAdapter<Object> spinnerAdapter;
    /**
     * productId comes from the launching intent; categoryId is the product's current category from
     * message 2; selectedCategoryId is what the spinner holds at save time, or 0 when there are no
     * categories.
     */
    public int productId, categoryId, selectedCategoryId;
    /**
     * SKU key of the spec row last tapped, sent as spec_sku_id by the dialog's confirm button.
     */
    public String specSkuId;
    public XListView specListView;
    public List<DianpuGuanliDianpuFlList> categoryList = new ArrayList<>();
    public SpecListAdapter specAdapter;
    public View headerView, specDialogView;
    public ConfirmDialog specDialog;

    /**
     * Spinner entries built from the loaded categories; the index of an entry is the spinner
     * position used when message 2 preselects the product's category.
     */
    public GoodsFlSelect[] categoryOptions;
    public String goodsName,goodsPrice,goodsDesc,imageUrl,vipPrice;
    public GoodsSubmitter goodsSubmitter;
    public CategoryLoader categoryLoader;
    public GoodsInfoLoader goodsInfoLoader;

    // 处理上传结果和商品信息加载结果
    public Handler uploadHandler = new Handler() {
        // Messages arrive on the main thread. Codes 0 and 1 answer a save, 2 carries the loaded
        // product details, and 6 only closes the loading dialog.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Save succeeded: close the upload dialog and leave the screen.
                case 0:
                    uploadDialog.dismiss();
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "上传完成", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Save failed: the screen stays open with its edits so the user can retry.
                case 1:
                    uploadDialog.dismiss();
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                // The bundle keys are title, jiage, miaoshu, imgUrl, goodsFlId and vipJiage. The
                // locals here hide the fields of the same names, so the fields are set through the
                // qualified this.
                case 2:
                    String goodsName = msg.getData().getString("title");
                    Log.i("goodsInfoGuanli==11","new"+goodsName+"new");
                    String retailJiage = msg.getData().getString("jiage");
                    String goodsDesc = msg.getData().getString("miaoshu");
                    Log.i("goodsInfoGuanli==111","new"+goodsDesc+"new");
                    String imgUrl = msg.getData().getString("imgUrl");
                    int categoryId = msg.getData().getInt("goodsFlId");
                    String viprice = msg.getData().getString("vipJiage");
                    Log.i("goodsInfoGuanli==",goodsName+","+mainImage+","+categoryId);
                    DianpuGoodsInfoGuanliActivity.this.goodsName = goodsName;
                    DianpuGoodsInfoGuanliActivity.this.goodsPrice = retailJiage;
                    DianpuGoodsInfoGuanliActivity.this.categoryId = categoryId;
                    DianpuGoodsInfoGuanliActivity.this.goodsDesc = goodsDesc;
                    DianpuGoodsInfoGuanliActivity.this.imageUrl = imgUrl;
                    DianpuGoodsInfoGuanliActivity.this.vipPrice = viprice;
                    //获取url里网络图片并转换为bitmap位图
                    BitmapUtils imageUtils=new BitmapUtils();
                    // Fetches the current main image as a Bitmap so that saving without picking a
                    // new image still has mainImage to encode. It runs on the handler's thread,
                    // which the permitAll policy set in onCreate allows.
                    mainImage = imageUtils.downloadBitmap(ApiUrls.baseUrl+imgUrl);

                    Log.i("goodsInfoGuanli==1","new"+goodsName+"new");
                    Log.i("goodsInfoGuanli==",DianpuGoodsInfoGuanliActivity.this.goodsName+DianpuGoodsInfoGuanliActivity.this.goodsPrice+DianpuGoodsInfoGuanliActivity.this.categoryId+DianpuGoodsInfoGuanliActivity.this.goodsDesc+DianpuGoodsInfoGuanliActivity.this.imageUrl+DianpuGoodsInfoGuanliActivity.this.vipPrice+","+ mainImage);
                    // These views are bound in bindViews, so this message relies on being handled
                    // after onCreate has bound the header. vipPrice below resolves to the field
                    // just assigned, not to the local viprice.
                    nameEdit.setText(goodsName);
                    priceEdit.setText(retailJiage);
                    vipPriceEdit.setText(vipPrice);
                    descEdit.setText(goodsDesc);
                    f_2 options = new f_2();
                    options.a(false);
                    options.a(j_2.a);
                    options.a(h_2.HIGH);
                    options.a(2131230816);
                    options.c(R.drawable.zwt);
                    // An empty imageUrl shows the zwt placeholder drawable; otherwise
                    // baseUrl+imageUrl is handed to the chained call together with mainImageView.
                    if(StringUtils.isEmpty(imageUrl)){
                        mainImageView.setImageResource(R.drawable.zwt);
                    }else {
                        c_2.a(DianpuGoodsInfoGuanliActivity.this).a(ApiUrls.baseUrl+imageUrl).a(mainImageView);
                    }


                    // Preselects the spinner entry whose id equals the product's category.
                    // Example: options with ids 5, 8, 9 and categoryId 8 select position 1. If no
                    // id matches, the spinner keeps its default entry.
                    for (int i = 0; i < categoryOptions.length; i++) {
                        Log.i("goodsInfoGuanli==22",""+categoryOptions[i].getId());
                        Log.i("goodsInfoGuanli==25",""+categoryId);
                        if(DianpuGoodsInfoGuanliActivity.this.categoryId==categoryOptions[i].getId()){
                            Log.i("goodsInfoGuanli==23",""+categoryOptions[i].getId());
                            Log.i("goodsInfoGuanli==24",""+i);
                            categorySpinner.setSelection(i,true);
                        }
                    }
                    loadingDialog.dismiss();
                    // 继续执行 case 6，再次关闭加载框
                case 6:
                    loadingDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Wires the back and save buttons and sets up the spec list. It must run after
     * loadInitialData, because the adapter is built on specList, which loadInitialData replaces
     * with the loader's list, and after headerView has been inflated.
     */
    public final void initView() {
        backButton = findViewById(R.id.btn_place);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianpuGoodsInfoGuanliActivity.this.finish();
            }
        });

        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem is read only when categories exist; with zero categories the
                // adapter is empty and the id falls back to 0.
                String name = nameEdit.getText().toString();
                String priceStr = priceEdit.getText().toString();
                String vipPriceStr = vipPriceEdit.getText().toString();
                if(categoryLoader.categoryCount!=0){
                    selectedCategoryId = ((GoodsFlSelect)categorySpinner.getSelectedItem()).getId();
                }else {
                    selectedCategoryId = 0;
                }
                String desc = descEdit.getText().toString();




                // Checks run in order (name, price, description, main image), and the first
                // failure shows its toast and stops the save before the upload dialog appears.
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(priceStr)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入商品价格", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(desc)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入商品描述", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(mainImage)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请上传商品主图", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The upload dialog is closed only by message 0 or 1 on uploadHandler.
                uploadDialog.show();
                String price="";
                // The typed price is parsed as a double and rewritten by PriceFormatter, so the
                // server gets the formatter's text, not the raw input.
                if(!StringUtils.isEmpty(priceStr)){
                    double jiage = Double.parseDouble(priceStr);
                    PriceFormatter priceFormatter = new PriceFormatter();
                    price = priceFormatter.format(jiage);
                }

                // The main image travels as the string encodeBitmap produces from the Bitmap,
                // whether that Bitmap was downloaded or cropped.
                String base64ModePic = "";
                if (mainImage != null) {
                    base64ModePic = BitmapUtils.encodeBitmap(mainImage);
                }
                // Checkboxes map to 1 when checked and 0 when not.
                int recommend = recommendCheck.isChecked() ? 1 : 0;
                int featured = featuredCheck.isChecked() ? 1 : 0;
                // An empty VIP price is sent as "0.00"; a typed one is sent as typed, without
                // going through PriceFormatter.
                String viprice="";
                if(StringUtils.isNotEmpty(vipPriceStr)){
                    viprice=vipPriceStr;
                }else {
                    viprice="0.00";
                }
                // The result is reported back through uploadHandler as message 0 or 1.
                goodsSubmitter.submit(DianpuGoodsInfoGuanliActivity.this,productId,name,price,base64ModePic,desc,"",selectedCategoryId,recommend,featured,viprice,uploadHandler);
                Log.i("goodsinfoguanli==",name+","+price+","+selectedCategoryId+","+desc+","+recommend+","+base64ModePic);

            }
        });

        // 初始化列表
        specListView = findViewById(R.id.specList);
        // headerView is added as not selectable, so the form fields at the top scroll with the
        // spec rows and taps on them do not reach the item click listener.
        specListView.addHeaderView(headerView, null, false);
        specListView.setPullLoadEnable(false);
        specListView.setPullRefreshEnable(false);
        specAdapter = new SpecListAdapter(this, specList );
        specListView.setAdapter(specAdapter);

        // 添加点击事件监听
        specListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The click position runs two ahead of the specList index because header rows come
            // before the data, so position 2 maps to the first spec.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获取点击的规格项
                DianpuGoodsInfoGuanliList selectedSpec = specList.get(position-2);
                // Kept for the dialog's confirm request, which identifies the SKU by this key.
                specSkuId = selectedSpec.spec_sku_id;
                // 记录点击信息
                Log.i("dianpugoodsinfoguanli==", selectedSpec.spec_sku_id + "," + selectedSpec.shuxing);
                
                // 弹出规格修改弹窗
                specDialog.show();
            }
        });
    }

    /**
     * Dispatches the image pipeline. Camera (2) and gallery (3) results both go to cropImage, and
     * the crop (4) result is decoded into the image that imageIndex picks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns no Uri here; the photo was written to photoUri, which launchCamera
        // set before starting the capture.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    cropImage(photoUri);
                } catch (Exception e) {
                    Toast.makeText(this, "程序崩溃", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.i("tag", "失败");
                Log.i("tag", "失败"+requestCode+","+resultCode+","+data);
            }
        } else if(requestCode == 3){
            // The gallery result carries the picked image's Uri in data.
            if (resultCode == RESULT_OK) {
                try {
                    cropImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tag", e.getMessage());
                    Toast.makeText(this, "程序崩溃", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.i("liang", "失败");
            }
        }else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The crop result is read back from cropUri, the file named in cropImage. imageIndex
            // picks the target: 0 is the main image, 1 the side image of the spec dialog. A
            // cancelled crop leaves both images as they were.
            Log.i("caiqie==2", data + "" );
            try {
                decodedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
                if(imageIndex==0){
                    mainImage = decodedBitmap;
                    mainImageView.setImageBitmap(decodedBitmap);
                }else if(imageIndex==1){
                    sideImage = decodedBitmap;
                    subImageView.setImageBitmap(decodedBitmap);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: the views are inflated first, then the data is loaded (creating
     * categoryOptions and specList), then initView builds the adapter on that list, then bindViews
     * builds the spinner from categoryOptions, and last the dialog is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu_goods_info_guanli);
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, false, R.color.statusbar_color);

        // A permitAll thread policy lifts StrictMode's checks on this thread, so the image
        // download and the dialog's requests can run on the main thread.
        if(android.os.Build.VERSION.SDK_INT>9){
            StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Registers this screen with the app-wide ActivityStack.
        ActivityStack.getInstance().addActivity(this);

        LayoutInflater inflater = getLayoutInflater();
        // Both layouts are inflated without a parent: the header goes into the list and the dialog
        // view into ConfirmDialog.
        headerView = inflater.inflate(R.layout.item_dianpu_product_guanli_header, null);
        specDialogView = inflater.inflate(R.layout.spec_edit_dialog, null);

        // 加载数据
        loadInitialData();

        // 初始化视图
        initView();

        // 初始化头部视图
        bindViews(headerView);

        // 初始化规格对话框
        bindSpecDialog(specDialogView);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 0 equals PackageManager.PERMISSION_GRANTED. Code 6 goes on to the camera only when both
        // storage read and CAMERA (its first two requested permissions) are granted; code 7, with
        // its one permission, goes on to the gallery.
        if (requestCode == 6) {
            if (grantResults[0] == 0 && grantResults[1] == 0) {
                launchCamera();
            } else {
                Toast.makeText(this, "请开启应用拍照权限", Toast.LENGTH_SHORT).show();
            }
        }
        // Request 7 comes only from ensureStoragePermission and has a single permission, so index
        // 0 is its result.
        if (requestCode == 7) {
            if (grantResults[0] == 0) {
                pickFromGallery();
            } else {
                Toast.makeText(this, "请开启应用读写权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The gallery path checks WRITE_EXTERNAL_STORAGE. If it is already granted, the gallery opens
     * at once; otherwise the request with code 7 continues in onRequestPermissionsResult.
     */
    public final void ensureStoragePermission() {
        if (a.h.b.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            a.h.a.a_2.a(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        } else {
            pickFromGallery();
        }
    }

    /**
     * Only CAMERA is checked, but three permissions are requested under code 6;
     * onRequestPermissionsResult then needs the first two granted before launching the camera.
     */
    public final void ensureCameraPermission() {
        if (a.h.b.a_2.a(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            a.h.a.a_2.a(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        } else {
            launchCamera();
        }
    }

    /**
     * Popup choices: the album leads to the gallery through the storage check, the photo option
     * leads to the camera through the camera check. The popup is dismissed first in either case.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            photoPopup.dismiss();
            switch (v.getId()) {
                case R.id.choose_album://相册
                    Log.i("woyaokaidian==", "相册");
                    ensureStoragePermission();
                    break;
                case R.id.choose_photo://相机
                    Log.i("woyaokaidian==", "相机");
                    ensureCameraPermission();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The picked image comes back to onActivityResult under request code 3.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Builds the loading and upload dialogs, the helpers and the category options. The loading
     * dialog shown here is closed by message 2 or 6 on uploadHandler.
     */
    public void loadInitialData() {
        loadingDialog = new LoadingDialog(this, "正在获取数据");
        loadingDialog.show();

        // The launching intent must carry extras with an int id; Bundle.getInt returns 0 when the
        // key is absent.
        productId = getIntent().getExtras().getInt("id");
        // 初始化提交器
        goodsSubmitter = new GoodsSubmitter();
        // 初始化分类
        categoryLoader = new CategoryLoader();
        categoryLoader.load(this);
        categoryList = categoryLoader.categories;
        // 使用加载的分类数据初始化categoryOptions
        categoryOptions = new GoodsFlSelect[categoryLoader.categoryCount];
        // The array length comes from categoryCount while the loop walks categoryList, so the two
        // must agree for every slot to be filled. Each entry gets the category name, its id and
        // its index as text.
        for (int i = 0; i < categoryList.size(); i++) {
            categoryOptions[i] = new GoodsFlSelect(
                categoryList.get(i).name,
                categoryList.get(i).id,
                    ""+i
            );
        }
        // 加载商品信息
        goodsSubmitter.prepare(this,productId,uploadHandler);
        // 初始化规格列表
        goodsInfoLoader = new GoodsInfoLoader();
        // specList is replaced by the loader's list here, before initView hands it to the adapter.
        goodsInfoLoader.load(this,productId);
        specList = goodsInfoLoader.goodsList;
        // 初始化上传对话框
        uploadDialog = new LoadingDialog(DianpuGoodsInfoGuanliActivity.this, "正在上传。。。");
    }

    /**
     * 拍照
     */
    public void launchCamera() {
        // The photo goes into a paizhao folder at the external storage root, created if missing,
        // under a name made from the current millisecond time plus .jpg.
        File photoDir = new File(Environment.getExternalStorageDirectory(), "paizhao");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        photoFile = new File(photoDir, System.currentTimeMillis() + ".jpg");

        try {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From Android N on, a file Uri cannot be passed to another app, so a FileProvider content
        // Uri is used; its authority string must match a provider the app declares. Older versions
        // pass a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "selrerix.com.cn.fileprovider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }

        // The camera writes into photoUri, and request code 2 brings control back to
        // onActivityResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    /**
     * 初始化头部视图
     */
    public final void bindViews(View headerView) {

        // All header fields come from the inflated headerView, not the activity layout, because
        // the header lives inside the spec list.
        nameEdit = headerView.findViewById(R.id.name);
        priceEdit = headerView.findViewById(R.id.price);
        descEdit = headerView.findViewById(R.id.desc);
        mainImageView = headerView.findViewById(R.id.mainImage);
        categorySpinner = headerView.findViewById(R.id.category);
        vipPriceEdit = headerView.findViewById(R.id.et_vipPrice);
        recommendCheck = headerView.findViewById(R.id.recommend);
        featuredCheck = headerView.findViewById(R.id.featured);

        // On each change, both price fields pass their text to InputHelper.formatInput, which
        // works on the field directly.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                InputHelper dw= new InputHelper();
                dw.formatInput(priceEdit,charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        vipPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                InputHelper dw= new InputHelper();
                dw.formatInput(vipPriceEdit,charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });



        // The spinner gets an adapter only when categoryOptions exists; each entry's text is the
        // result of its toString.
        if (categoryOptions != null) {
            // 使用Spinner选择分类
            spinnerAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, categoryOptions);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(spinnerAdapter);
            Log.i("goodsinfoguanli==2",""+selectedCategoryId);
        }
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(null,"mProvinceSpinner has excuted !selectedPro is ");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Tapping the main image sets the crop target to 0 and opens the photo popup at the bottom
        // of the content view, with the source and crop-shape listeners attached.
        mainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imageIndex = 0;
                photoPopup = new PhotoPopupWindow(DianpuGoodsInfoGuanliActivity.this, popupClickListener, cropTypeListener);
                photoPopup.showAtLocation(findViewById(R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Radio ids map to cropType 1 or 2; other ids leave the current value unchanged.
     */
    public RadioGroup.OnCheckedChangeListener cropTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.cropType1:
                    cropType = 1;
                    break;
                case R.id.cropType2:
                    cropType = 2;
                    break;
            }
        }
    };

    /**
     * Opens the system crop action on the given Uri and writes the result to cropUri. Example:
     * cropType 2 sets aspectX 16 and aspectY 9, so the crop frame is 16:9. The read flag lets the
     * crop app open content Uris from N on.
     */
    public void cropImage(Uri uri) {
        Log.i("caiqie==", "" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        Log.i("caiqie==3", "" + uri);
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        Log.i("caiqie==4", "" + uri);
        if (cropType == 1) {
            intent.putExtra("aspectX", 11);
            intent.putExtra("aspectY", 10);
        } else if (cropType == 2) {
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
        }
        Log.i("caiqie==5", "" + uri);
        Log.i("caiqie==6", "" + uri);
        Log.i("caiqie==7", "" + uri);
        // The output path is fixed at small.jpg on the external storage root; the request 4
        // handler decodes this same cropUri.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        // 设置此项：值为URi，TA(提示应用)把需要的输出图像保存到输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Code 4 routes the result to the branch that decodes cropUri using imageIndex.
        startActivityForResult(intent, 4);
    }

    /**
     * Builds the spec edit dialog, which is not cancelable, so it closes only through its confirm
     * or cancel buttons. It also binds subImageView, which the crop result with imageIndex 1
     * updates.
     */
    public final void bindSpecDialog(View dialogView) {
        specDialog = new ConfirmDialog(
            this,
            0, 0,
            dialogView,
            R.style.spec_dialog
        );
        specDialog.setCancelable(false);

        // 初始化对话框组件
        TextView confirmButton = dialogView.findViewById(R.id.confirm_button);
        // These dialog inputs are local, so their values are read only when confirm is pressed;
        // they keep their text between openings of the dialog.
        TextView cancelButton = dialogView.findViewById(R.id.cancel_button);
        EditText shichangPriceEdit = dialogView.findViewById(R.id.shichangPriceEdit);
        EditText chushouPriceEdit = dialogView.findViewById(R.id.chushouPriceEdit);
        EditText viPriceEdit = dialogView.findViewById(R.id.viPriceEdit);
        EditText kucunEdit = dialogView.findViewById(R.id.kucunEdit);
        // The three price fields below use the same InputHelper formatting as the header prices;
        // stock has no watcher.
        subImageView = dialogView.findViewById(R.id.sub_image);

        // 设置输入限制
        shichangPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputHelper dw = new InputHelper();
                dw.formatInput(shichangPriceEdit, s);
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });

        chushouPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputHelper dw = new InputHelper();
                dw.formatInput(chushouPriceEdit, s);
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });

        viPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputHelper dw = new InputHelper();
                dw.formatInput(viPriceEdit, s);
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 图片上传点击事件
        subImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spec image uses the gallery path only (no camera option), and sets the crop
                // target to 1 so the result fills sideImage.
                imageIndex = 1;
                ensureStoragePermission();
            }
        });

        // 确认按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shichangPriceStr = shichangPriceEdit.getText().toString();
                String chushouPriceStr = chushouPriceEdit.getText().toString();
                String viPriceStr = viPriceEdit.getText().toString();
                String kucunStr = kucunEdit.getText().toString();
                // Stock stays 0 when the field is empty; the emptiness check further down then
                // stops the request.
                int kucun = 0;
                if(StringUtils.isNotEmpty(kucunStr)) {
                    kucun = Integer.parseInt(kucunStr);
                }
                Log.i("goodsinfoguanli==",sideImage+"");

                // An empty price becomes "0" before parsing, so it reaches the "0.00" checks below
                // instead of failing in parseDouble. Example: an empty market price is formatted,
                // compared to "0.00", and rejected with the market price toast.
                if (StringUtils.isEmpty(shichangPriceStr)) {
                    shichangPriceStr ="0";
                }
                double jiage = Double.parseDouble(shichangPriceStr);
                PriceFormatter priceFormatter = new PriceFormatter();
                shichangPriceStr = priceFormatter.format(jiage);
                String base64ModePic = "";
                if (sideImage != null) {
                    base64ModePic = BitmapUtils.encodeBitmap(sideImage);
                }

                if (StringUtils.isEmpty(chushouPriceStr)) {
                    chushouPriceStr = "0";
                }
                double app_price = Double.parseDouble(chushouPriceStr);
                String appPrice = priceFormatter.format(app_price);

                if (StringUtils.isEmpty(viPriceStr)) {
                    viPriceStr = "0";
                }
                double vip_price = Double.parseDouble(viPriceStr);
                String vipPrice = priceFormatter.format(vip_price);

                // The checks run in order (market price, sale price, VIP price, stock, image), and
                // the first one that fails shows its toast and leaves the dialog open.
                if("0.00".equals(shichangPriceStr)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入商品市场价格", Toast.LENGTH_SHORT).show();
                    return;

                }
                if("0.00".equals(appPrice)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入商品出售价格", Toast.LENGTH_SHORT).show();
                    return;

                }

                if("0.00".equals(vipPrice)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入商品VIP价格", Toast.LENGTH_SHORT).show();
                    return;

                }

                if (StringUtils.isEmpty(kucunStr)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请输入库存", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(sideImage)) {
                    Toast.makeText(DianpuGoodsInfoGuanliActivity.this, "请上传商品主图", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sends the token, product id, SKU key, encoded image, three formatted prices and
                // stock as named form fields to ApiUrls.addSpecUrl. The reply text is parsed as
                // JSON with an int code and a string info.
                try{
                    w client = new w();

                    q_2.a_2 fb = new q_2.a_2();
                    // The token is read from CacheStore under key token, with an empty string as
                    // the default.
                    fb.a("token", CacheStore.get(DianpuGoodsInfoGuanliActivity.this, "token",""));
                    fb.a("product_id", productId+"");
                    fb.a("spec_sku_id", specSkuId);
                    fb.a("picurl", base64ModePic);
                    fb.a("price", shichangPriceStr);
                    fb.a("app_price", appPrice);
                    fb.a("vip_price", vipPrice);
                    fb.a("stock", kucun+"");

                    q_2 body = fb.a();
                    y.a_2 builder = new y.a_2();
                    builder.b(ApiUrls.addSpecUrl);
                    builder.a(body);
                    y request = builder.a();
                    // 发送请求
                    String dataString = client.a(request).g().f().j();
                    Log.i("addShuxingGroup==", dataString);
                    JSONObject jsonObject = new JSONObject(dataString);
                    int code = jsonObject.getInt("code");
                    String info = jsonObject.getString("info");
                    // Code 1 means the spec was saved: info is shown, then the product's specs are
                    // fetched again from ApiUrls.specUrl with the token and product id as query
                    // parameters, so the list reflects the server.
                    if (code == 1) {
                        Toast.makeText(DianpuGoodsInfoGuanliActivity.this, info, Toast.LENGTH_SHORT).show();
                        w client2 = new w();

                        y.a_2 builder2 = new y.a_2();
                        builder2.b(ApiUrls.specUrl + "?token=" + CacheStore.get(DianpuGoodsInfoGuanliActivity.this, "token","") + "&id=" + productId);
                        y request2 = builder2.a();
                        // 重新获取规格数据
                        dataString = client2.a(request2).g().f().j();
                        Log.i("addShuxingGroup==", dataString);
                        jsonObject = new JSONObject(dataString);
                        code = jsonObject.getInt("code");
                        info = jsonObject.getString("info");
                        Log.i("addShuxingGroup==", code+","+info);
                        if (code == 1) {
                            // 解析规格组数据
                            String data = jsonObject.getString("data");
                            // data holds spec_attr (the groups, each with its items) and spec_list
                            // (one entry per SKU combination), both as JSON array text.
                            jsonObject = new JSONObject(data);
                            String shuxingArray = jsonObject.getString("spec_attr");
                            String shuxingZuheArray = jsonObject.getString("spec_list");
                            JSONArray jsonArray = new JSONArray(shuxingArray);
                            Log.i("addShuxingGroup==","for循环"+jsonArray);
                            // Groups are rebuilt from scratch, keeping their server order, because
                            // each SKU's name lookup below uses a group's position.
                            specGroups.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = new JSONObject(jsonArray.get(i)+"");
                                DianpuGoodsAddShuxingList goodsAddShuxingList = new DianpuGoodsAddShuxingList();
                                goodsAddShuxingList.id = jsonObject.getInt("group_id");
                                goodsAddShuxingList.name = jsonObject.getString("group_name");

                                String list = jsonObject.getString("spec_items");
                                JSONArray jsonArray1 = new JSONArray(list);
                                List<DianpuGoodsAddShuxingItemList> l = new ArrayList<>();
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    jsonObject = new JSONObject(jsonArray1.get(j)+"");
                                    DianpuGoodsAddShuxingItemList goodsAddShuxingItemList = new DianpuGoodsAddShuxingItemList();
                                    goodsAddShuxingItemList.id = jsonObject.getInt("item_id");
                                    goodsAddShuxingItemList.name = jsonObject.getString("spec_value");
                                    l.add(goodsAddShuxingItemList);
                                }
                                Log.i("addShuxingGroup==item","list" + l);
                                goodsAddShuxingList.list = l;
                                specGroups.add(goodsAddShuxingList);
                            }
                            Log.i("addShuxingGroup==item","for循环grouplist=="+specGroups);
                            //加载规格组合数据并组合规格名称
                            JSONArray shuxingInfoArray = new JSONArray(shuxingZuheArray);
                            Log.i("addShuxingGroup==item","shuxingZuheArray:"+shuxingInfoArray);
                            // Cleared and refilled in place so the adapter, which holds this same
                            // list, shows the new rows.
                            specList.clear();
                            for (int j = 0; j < shuxingInfoArray.length(); j++) {
                                jsonObject = new JSONObject(shuxingInfoArray.get(j)+"");
                                DianpuGoodsInfoGuanliList goodsInfoGuanliList = new DianpuGoodsInfoGuanliList();
                                goodsInfoGuanliList.id = jsonObject.getInt("product_spec_id");
                                String spec_sku_id= jsonObject.getString("spec_sku_id");
                                String form= jsonObject.getString("form");
                                // Price, stock and image of each SKU sit in a nested form object.
                                jsonObject= new JSONObject(form);
                                goodsInfoGuanliList.imgUrl = jsonObject.getString("picurl");
                                goodsInfoGuanliList.jiage = jsonObject.getString("price");
                                goodsInfoGuanliList.kucun = jsonObject.getInt("stock");
                                goodsInfoGuanliList.app_price = jsonObject.getString("app_price");
                                goodsInfoGuanliList.vip_price = jsonObject.getString("vip_price");
                                goodsInfoGuanliList.spec_sku_id = spec_sku_id;
                                Log.i("addShuxingGroup==item", "skuId:" + spec_sku_id);
                                if (StringUtils.isNotEmpty(spec_sku_id)) {
                                    // spec_sku_id joins one item id per group with underscores,
                                    // and part k is looked up in group k. Example: groups Color
                                    // {12 Red, 13 Blue} and Size {34 L} with key "12_34" give
                                    // "Red;L;".
                                    String[] quanbuShuxing = spec_sku_id.split("_");
                                    String shuxing= "";
                                    for (int k = 0; k < quanbuShuxing.length; k++) {
                                        List<DianpuGoodsAddShuxingItemList> goodsAddShuxingItemLists = specGroups.get(k).list;
                                        for(int i=0;i<goodsAddShuxingItemLists.size();i++){
                                            if(Integer.parseInt(quanbuShuxing[k])==goodsAddShuxingItemLists.get(i).id) {
                                                shuxing += goodsAddShuxingItemLists.get(i).name+";";
                                            }
                                        }
                                        Log.i("addShuxingGroup==item", "for循环组合list" + quanbuShuxing[k]);
                                    }
                                    goodsInfoGuanliList.shuxing = shuxing;
                                }

                                specList.add(goodsInfoGuanliList);
                                specDialog.dismiss();
                                specAdapter.notifyDataSetChanged();

                            }
                            Log.i("addShuxingGroup==item","for循环组合list"+specList);
                        } else {
                            Toast.makeText(DianpuGoodsInfoGuanliActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DianpuGoodsInfoGuanliActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                }catch (IOException e){
                    // On a network or JSON error the trace is printed and the dialog stays open
                    // with its input.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        });

        // 取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the typed values and sideImage are kept for the
                // next opening.
                specDialog.dismiss();
            }
        });
    }
}
