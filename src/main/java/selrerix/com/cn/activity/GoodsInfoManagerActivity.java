/*
 * Edits one shop product and its spec variants, whose id arrives in the launching intent's "id"
 * extra. bindViews creates the dialogs and list first, then starts the product, spec and category
 * loads, then wires the header form and the spec price dialog. The product and category models and
 * the spec upload report back through the shared handler: "what" codes fill the form, fill the
 * category spinner, close dialogs or finish the screen. Picked images go through one gallery/crop
 * launcher, and picTarget decides whether the result becomes the main image or the selected spec's
 * image. The title bar's right button submits the product form; the spec dialog's confirm button
 * posts one spec to the server.
 */
package selrerix.com.cn.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;
import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.GoodsFlSelect;
import selrerix.com.cn.model.DianpuGoodsInfoGuanliModel;
import selrerix.com.cn.model.DianpuGoodsShuxingModel;
import selrerix.com.cn.model.MyDianpuGuanliDianpuFlListModel;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Priority;
import com.luck.picture.lib.entity.LocalMedia;
import com.bumptech.glide.request.target.CustomTarget;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import okhttp3.FormBody;

import app.adapter.GoodsManageAdapter2;
import app.view.ConfirmDialog;
import app.api.ApiUrls;
import app.filter.DecimalInputFilter;
import app.home.ShopOpenFragment;
import app.util.ActivityUtils;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.ConfigUtil;
import app.util.HttpClient;
import app.shop.core.util.InputHelper;
import app.util.LoadingDialog;
import app.shop.util.PriceFormatter;
import app.util.StringUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.StyleUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Screen state sits in public fields shared by the handler, the click listeners and the picker
 * callback. Each flow reads whatever the others last wrote, so call order matters.
 */
public class GoodsInfoManagerActivity extends BaseActivity {
    public View headerView;
    public EditText goodsNameEdit;
    public EditText priceEdit;
    public EditText vipPriceEdit;
    public EditText  appPriceEdit;
    public EditText descEdit;
    public ImageView picImage;
    public RadioGroup saleRadioGroup;
    /**
     * Bitmap decoded from the latest crop result. It is then copied into mainBitmap or skuBitmap
     * according to picTarget.
     */
    public Bitmap selectedBitmap;
    public ConfirmDialog priceDialog;
    public View dialogView;
    public ImageView skuImage;
    public TextView confirmButton;
    public TextView cancelButton;
    public EditText skuPriceEdit;
    public EditText skuAppPriceEdit;
    public EditText skuVipPriceEdit;
    public EditText skuStockEdit;
    /**
     * Newly picked main product image. It stays null until the user picks one, and while it is
     * null the product submit sends an empty image string.
     */
    public Bitmap mainBitmap;
    /**
     * Newly picked image for the spec in the price dialog. Opening a spec row resets it to null,
     * so an image picked for one spec is not sent with another.
     */
    public Bitmap skuBitmap;
    public ArrayAdapter<Object> typeAdapter;
    public Spinner typeSpinner;
    /**
     * Category id sent with the product update. It is read from the spinner at submit time, or set
     * to 0 when the category model reports a count of 0.
     */
    public int selectedTypeId;
    /**
     * Spinner entries. The array length is the category model's count, and each entry is filled by
     * position from the received type list.
     */
    public GoodsFlSelect[] typeOptions;
    public MyDianpuGuanliDianpuFlListModel typeModel;
    public DianpuGoodsInfoGuanliModel goodsModel;
    public  DianpuGoodsShuxingModel shuxingModel;
    public int goodsId;
    public String goodsName;
    public String goodsPrice;
    public  String vipPrice;
    public  String appPrice;

    public int goodsFlId;
    public String goodsDesc;
    public String goodsImgUrl;
    public List<DianpuGoodsInfoGuanliList> goodsList=new ArrayList<>();
    /**
     * spec_sku_id of the spec row last tapped. It is sent as "spec_sku_id" when that spec's dialog
     * is confirmed.
     */
    public String specSkuId;
    public LoadingDialog submitDialog;
    public LoadingDialog loadingDialog;
    /**
     * Sale status sent with the product update: 1 for the publish radio button, 0 for unpublish.
     * It starts at 1 until the radio group changes it.
     */
    public int saleStatus = 1;
    public ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Selects the crop aspect ratio in launchPictureSelector: 1 gives 1:1, 2 gives 3:2, 3 gives
     * 3:4. Both image click handlers set it to 2 before launching.
     */
    public int pickMode = 1;
    public PictureSelectorStyle pictureConfig;
    /**
     * Where the next picked image goes: 0 is the main product image, 1 is the spec dialog image.
     * Each image's click handler sets it just before opening the picker.
     */
    public int picTarget = 0;

    // what: 0 goods saved, 1 upload failed, 2 goods info loaded, 5 type list loaded,
    // 6 loading finished, 7 spec saved, 8 spec save rejected
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Runs on the thread that created the handler. The activity's field initializer places
        // that on the main thread, so the network callbacks can safely touch views only by posting
        // here.
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // Product saved: shows the server's message, returns result code 101 with the original
            // intent to the caller, and closes the screen.
            if (what == 0) {
                submitDialog.dismissDialog();
                String info = message.getData().getString("info");
                Toast.makeText(GoodsInfoManagerActivity.this, info, Toast.LENGTH_SHORT).show();
                setResult(101, getIntent());
                finish();
            } else if (what == 1) {
                submitDialog.dismissDialog();
                Toast.makeText(GoodsInfoManagerActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            } else if (what == 2) {
                String title = message.getData().getString("title");
                Log.i("goodsInfoGuanli==11", "new" + title + "new");
                String jiage = message.getData().getString("jiage");
                String miaoshu = message.getData().getString("miaoshu");
                Log.i("goodsInfoGuanli==111", "new" + miaoshu + "new");
                String imgUrl = message.getData().getString("imgUrl");
                int flId = message.getData().getInt("goodsFlId");
                String vipJiage = message.getData().getString("vipJiage");
                String appJiage = message.getData().getString("app_price");
                Log.i("goodsInfoGuanli==", title + "," + mainBitmap + "," + flId);
                goodsName = title;
                goodsPrice = jiage;
                goodsFlId = flId;
                goodsDesc = miaoshu;
                goodsImgUrl = imgUrl;
                vipPrice = vipJiage;
                appPrice = appJiage;
                goodsNameEdit.setText(goodsName);
                priceEdit.setText(goodsPrice);
                vipPriceEdit.setText(vipPrice);
                appPriceEdit.setText(appPrice);
                descEdit.setText(goodsDesc);
                // These options are only built here. The Glide load below does not use them.
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.skipMemoryCache(false);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);
                options.error(2131165278);
                options.placeholder(R.drawable.loading);
                // An empty image path shows the loading drawable instead of requesting the base
                // URL with nothing appended.
                if (StringUtils.isEmpty(goodsImgUrl)) {
                    picImage.setImageResource(R.drawable.loading);
                } else {
                    Glide.with(GoodsInfoManagerActivity.this).load(ApiUrls.IMAGE_BASE_URL + goodsImgUrl).into(picImage);
                }
                // Requests the shop's category list. The reply comes back to this handler with
                // what 5.
                typeModel.getDianpuFl(GoodsInfoManagerActivity.this, handler);
                loadingDialog.dismissDialog();
            } else if (what == 5) {
                typeList = (List<DianpuGuanliDianpuFlList>) message.getData().getSerializable("type_list");
                // The array size comes from the model's count, not from typeList.size(). If the
                // count is larger, trailing entries stay null; if it is smaller, filling the array
                // by index overflows.
                typeOptions = new GoodsFlSelect[typeModel.mGoodsFlDatas];
                for (int i = 0; i < typeList.size(); i++) {
                    typeOptions[i] = new GoodsFlSelect(typeList.get(i).name, typeList.get(i).id, "" + i);
                }
                if (typeOptions != null) {
                    typeAdapter = new ArrayAdapter<>(GoodsInfoManagerActivity.this,
                            android.R.layout.simple_spinner_item, typeOptions);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    typeSpinner.setAdapter(typeAdapter);
                    Log.i("goodsinfoguanli==2", "" + selectedTypeId);
                }
                // Scans every entry and calls setSelection for each id equal to goodsFlId.
                // Example: ids 4, 7, 9 with goodsFlId 7 selects index 1. With no match, the
                // spinner keeps its default first entry.
                for (int i = 0; i < typeOptions.length; i++) {
                    Log.i("goodsInfoGuanli==22", "" + typeOptions[i].getId());
                    Log.i("goodsInfoGuanli==25", "" + goodsFlId);
                    if (goodsFlId == typeOptions[i].getId()) {
                        Log.i("goodsInfoGuanli==23", "" + typeOptions[i].getId());
                        Log.i("goodsInfoGuanli==24", "" + i);
                        typeSpinner.setSelection(i, true);
                    }
                }
            } else if (what == 6) {
                loadingDialog.dismissDialog();
            } else if (what == 7) {
                submitDialog.dismissDialog();
                String info = message.getData().getString("info");
                Toast.makeText(GoodsInfoManagerActivity.this, info, Toast.LENGTH_SHORT).show();
                priceDialog.dismiss();
                loadGoodsData();
            } else if (what == 8) {
                submitDialog.dismissDialog();
                String info = message.getData().getString("info");
                Toast.makeText(GoodsInfoManagerActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View createContentView() {
        // The layout is inflated without a parent. BaseActivity decides where the returned view is
        // placed.
        return View.inflate(this, R.layout.activity_goods_info_manager, null);
    }

    @Override
    public void readIntentArgs() {
        // no-op
    }

    @Override
    public void loadContent() {
        // The launcher is registered once here and reused by every picker launch. AndroidX
        // requires registerForActivityResult to be called before the activity is started, not
        // inside a click handler.
        pickerLauncher = createPickerLauncher();
        pictureConfig = new PictureSelectorStyle();
    }

    /**
     * Category rows received in the what 5 message. They are replaced wholesale each time that
     * message arrives.
     */
    public List<DianpuGuanliDianpuFlList> typeList = new ArrayList<>();
    /**
     * Registers a StartActivityForResult contract. On RESULT_OK it reads the selector's chosen
     * media from the result intent and passes it to handlePickedMedia; cancelled picks are
     * ignored.
     */
    public final ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(new StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                ArrayList<LocalMedia> picked = PictureSelector.obtainSelectorList(result.getData());
                handlePickedMedia(picked);
            }
        });
    }

    /**
     * Fills in missing width or height by probing the file, since a reported 0 means the size is
     * unknown. Then it decodes the crop output and shows it. Only the cut path of the last item is
     * kept, and the selector is limited to one image, so that is the chosen image.
     */
    public final void handlePickedMedia(ArrayList<LocalMedia> selectedImages) {
        String picturePath = "";
        for (LocalMedia media : selectedImages) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo item = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(item.getWidth());
                    media.setHeight(item.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo item = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(item.getWidth());
                    media.setHeight(item.getHeight());
                }
            }
            // getCutPath is the cropped file. A result that was not cropped would leave this path
            // empty or null before decoding.
            picturePath = media.getCutPath();
        }
        selectedBitmap = ShopOpenFragment.decodeBitmapFile(picturePath);
        // Decoding happens on the calling thread. Only the view updates are pushed to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (picTarget == 0) {
                    mainBitmap = selectedBitmap;
                    picImage.setImageBitmap(selectedBitmap);
                } else if (picTarget == 1) {
                    skuBitmap = selectedBitmap;
                    // Clearing Glide first cancels any spec-image URL load still pending from
                    // opening the dialog, so that load cannot replace the picked bitmap
                    // afterwards.
                    Glide.with(GoodsInfoManagerActivity.this).clear(skuImage);
                    skuImage.setImageBitmap(selectedBitmap);
                }
            }
        });
    }

    @Override
    public void bindViews() {
        // Sets up the title bar with the right-hand "提交" button. That button's listener is
        // attached in setupListView.
        setTitle("商品详情管理");
        setRightText("提交");

        LayoutInflater inflater = getLayoutInflater();
        headerView = inflater.inflate(R.layout.goods_shangpinxinxi_fragment, null);
        dialogView = inflater.inflate(R.layout.goods_shangpingeshi_dialog_layout, null);

        // Order matters: setupListView creates loadingDialog, submitDialog and listAdapter, and
        // loadGoodsData uses all three immediately. setupForm and setupPriceDialog then find the
        // header and dialog views that the handler and listeners fill later.
        setupListView();
        loadGoodsData();
        setupForm(headerView);
        setupPriceDialog(dialogView);
    }

    /**
     * Builds the uCrop settings for each crop. It uses the aspect ratio chosen in
     * launchPictureSelector, a fixed frame with no free-style resizing, and no cropping of GIF or
     * WebP files.
     */
    public UCrop.Options buildCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        // Reads cropAspectX and cropAspectY at crop time. These must already be set by
        // launchPictureSelector, otherwise the -1 defaults are passed.
        options.withAspectRatio(cropAspectX, cropAspectY);
        options.isCropDragSmoothToCenter(false);
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        options.isForbidCropGifWebp(true);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100f);
        // Uses the selector style's colors only if it has a non-zero status bar color, and checks
        // each color for validity. Otherwise it falls back to grey02 bars with white toolbar
        // widgets.
        if (pictureConfig != null && pictureConfig.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle config = pictureConfig.getSelectMainStyle();
            boolean circleDimmed = config.isDarkStatusBarBlack();
            int primaryColor = config.getStatusBarColor();
            options.isDarkStatusBarBlack(circleDimmed);
            if (StyleUtils.checkStyleValidity(primaryColor)) {
                options.setStatusBarColor(primaryColor);
                options.setToolbarColor(primaryColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.grey02));
                options.setToolbarColor(ContextCompat.getColor(this, R.color.grey02));
            }
            TitleBarStyle cropConfig = pictureConfig.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(cropConfig.getTitleTextColor())) {
                options.setToolbarWidgetColor(cropConfig.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.grey02));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.grey02));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        }
        return options;
    }

    /**
     * Crop aspect ratio, written by launchPictureSelector and read by buildCropOptions. It starts
     * at -1 before any launch.
     */
    public int cropAspectX = -1;
    public int cropAspectY = -1;

    /**
     * Crop hook for the picture selector. It starts a uCrop session with buildCropOptions and a
     * Glide-backed image loader, and returns the result to the selector through the given fragment
     * and request code.
     */
    public class CropStarter implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment,
                      Uri sourceUri,
                      Uri destinationUri,
                      ArrayList<String> dataSource,
                      int requestCode) {
            UCrop.Options cropOptions = buildCropOptions();
            UCrop cropInstance = UCrop.of(sourceUri, destinationUri, dataSource);
            cropInstance.withOptions(cropOptions);
            cropInstance.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when the context's activity is gone, because Glide refuses to
                    // start requests for a destroyed activity.
                    if (ActivityUtils.isContextDestroyed(context)) {
                        return;
                    }
                    // Gallery thumbnails inside the crop screen are loaded at a fixed 180 by 180
                    // pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri source, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> callback) {
                    // Loads the source as a bitmap within uCrop's requested maximum size. It
                    // reports null to uCrop when the load fails or is cleared, so uCrop always
                    // gets a callback.
                    RequestBuilder requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load(source);
                    ((RequestBuilder) requestBuilder.override(maxWidth, maxHeight)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable drawable) {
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

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (callback != null) {
                                callback.onCall(resource);
                            }
                        }
                    });
                }
            });
            cropInstance.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Sets the crop ratio from pickMode, then opens a single-image gallery with cropping,
     * compression and sandbox copying. The result returns through pickerLauncher. A pickMode
     * outside 1 to 3 leaves the previous ratio in place.
     */
    public final void launchPictureSelector() {
        if (pickMode == 1) {
            cropAspectX = cropAspectY = 1;
        } else if (pickMode == 2) {
            cropAspectX = 3;
            cropAspectY = 2;
        } else if (pickMode == 3) {
            cropAspectX = 3;
            cropAspectY = 4;
        }

        PictureSelectionModel builder = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage());
        builder.setSelectorUIStyle(pictureConfig);
        builder.setImageEngine(ConfigUtil.getSandboxDir());
        builder.setVideoPlayerEngine(null);
        builder.setCropEngine(new CropStarter());
        builder.setCompressEngine(new ShopOpenFragment.ImageCompressEngine());
        builder.setSandboxFileEngine(new ShopOpenFragment.SandboxFileEngine());
        builder.setCameraInterceptListener(null);
        builder.isOriginalControl(true);
        builder.setPermissionDescriptionListener(new ShopOpenFragment.PermissionExplainer());
        builder.isAutoVideoPlay(false);
        builder.isLoopAutoVideoPlay(false);
        builder.isPageSyncAlbumCount(true);
        builder.setCustomLoadingListener(null);
        builder.setQueryFilterListener(new OnQueryFilterListener() {
            @Override
            public boolean onFilter(LocalMedia media) {
                return false;
            }
        });
        // Single selection, together with the one-item maximum and direct return below, hands back
        // exactly one image as soon as it is chosen.
        builder.setSelectionMode(1);
        builder.isOpenClickSound(false);
        builder.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        builder.isFastSlidingSelect(true);
        builder.isWithSelectVideoImage(false);
        builder.isPreviewFullScreenMode(true);
        builder.isPreviewZoomEffect(true);
        builder.isPreviewImage(true);
        builder.isPreviewVideo(false);
        builder.isPreviewAudio(false);
        builder.setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
            @Override
            public void onSelectItemAnim(View v, boolean gainFocus) {
                // Animates a grid item between normal size and 1.12x over 350 ms: it grows when it
                // gains focus and shrinks back when it loses it.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(v, "scaleX", gainFocus ? 1.0F : 1.12F, gainFocus ? 1.12F : 1.0F),
                        ObjectAnimator.ofFloat(v, "scaleY", gainFocus ? 1.0F : 1.12F, gainFocus ? 1.12F : 1.0F)
                );
                animatorSet.setDuration(350L);
                animatorSet.start();
            }
        });
        builder.setSelectAnimListener(new OnSelectAnimListener() {
            @Override
            public long onSelectAnim(View view) {
                // The returned duration is the alpha-in animation's own length, which the selector
                // uses as the length of the select effect.
                Animation propertyAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.ps_anim_alpha_in);
                view.startAnimation(propertyAnim);
                return propertyAnim.getDuration();
            }
        });

        builder.isMaxSelectEnabledMask(false);
        builder.isDirectReturnSingle(true);
        builder.setMaxSelectNum(1);
        builder.setRecyclerAnimationMode(-1);
        builder.isGif(false);
        builder.setSelectedData(null);
        builder.forResult(pickerLauncher);
    }

    @Override
    public boolean hasTitleBar() {
        // Returns false, while bindViews still sets a title and uses the right button. How
        // BaseActivity acts on this flag decides what is shown.
        return false;
    }

    /**
     * Reads the product id from the intent, requests the product details (answered on the handler
     * with what 2), and loads the spec rows into goodsList. It is called at startup and again
     * after each spec save.
     */
    public void loadGoodsData() {
        loadingDialog.showDialog();
        Bundle extras = getIntent().getExtras();
        // getExtras() must be non-null, so the screen has to be started with an "id" extra.
        goodsId = extras.getInt("id");
        goodsModel = new DianpuGoodsInfoGuanliModel();
        typeModel = new MyDianpuGuanliDianpuFlListModel();
        goodsModel.getDianpuGoodsInfo(this, goodsId, handler);
        shuxingModel=new DianpuGoodsShuxingModel();
        // The list is copied from goodsZuheList right after getShuxing returns. The adapter shows
        // whatever that list holds at that moment.
        shuxingModel.getShuxing(this,goodsId);
        // The same list object is cleared and refilled instead of replaced, because listAdapter
        // was built around this instance.
        goodsList.clear();
        goodsList.addAll(shuxingModel.goodsZuheList);
        for(int i=0;i<goodsList.size();i++){
            Log.e("goodsList",goodsList.get(i).toString());
        }
        listAdapter.notifyDataSetChanged();

    }

    public GoodsManageAdapter2 listAdapter;
    public XListView xListView;

    /**
     * Creates both loading dialogs, binds the submit button, and sets up the spec list. The
     * product form itself is the list's non-selectable header.
     */
    public final void setupListView() {
        loadingDialog = new LoadingDialog(this, "正在获取数据");
        submitDialog = new LoadingDialog(this, "正在上传。。。");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates and sends the product form. The name and price are required; empty VIP
                // and app prices become "0.00". The price is formatted, and the image is encoded
                // only if a new main image was picked. The handler then receives 0 on success or 1
                // on upload failure.
                String name = goodsNameEdit.getText().toString();

                String jiage = priceEdit.getText().toString();
                String vipPrice=vipPriceEdit.getText().toString();
                String appPrice=appPriceEdit.getText().toString();
                // With a category count of 0 the spinner has no entries to read, so category 0 is
                // sent instead.
                if (typeModel.mGoodsFlDatas != 0) {
                    GoodsFlSelect selectModel = (GoodsFlSelect) typeSpinner.getSelectedItem();
                    selectedTypeId = selectModel.getId();
                } else {
                    selectedTypeId = 0;
                }

                String desc = descEdit.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(GoodsInfoManagerActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(jiage)) {
                    Toast.makeText(GoodsInfoManagerActivity.this, "请输入商品价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitDialog.showDialog();

                String amount = "";
                if (!StringUtils.isEmpty(jiage)) {
                    // The price field only accepts decimal input, but a lone "." would still make
                    // parseDouble throw.
                    double mPrice = Double.parseDouble(jiage);
                    amount = new PriceFormatter().format(mPrice);
                }

                String imgData = "";
                if (mainBitmap != null) {
                    imgData = BitmapUtils.encodeBitmap(mainBitmap);
                }
                int salePrice = 0;
                // The checkbox state is sent as the salePrice argument: 1 when checked, 0 when
                // not.
                if (checkBox.isChecked()) {
                    salePrice = 1;
                } else {
                    salePrice = 0;
                }
                String vprice = "0.00";
                if (StringUtils.isNotEmpty(vipPrice)) {
                    vprice = vipPrice;
                }
                String apprice = "0.00";
                if (StringUtils.isNotEmpty(appPrice)) {
                    apprice = appPrice;
                }

                goodsModel.updateDianpuGoods(GoodsInfoManagerActivity.this, goodsId, name, amount, imgData, desc, "", selectedTypeId, salePrice, saleStatus, vprice,apprice,handler);
                Log.e("goodsinfoguanli==", name + "," + amount + "," + selectedTypeId + "," + desc + "," + salePrice + "," + saleStatus + "," + imgData);
            }
        });
        xListView = (XListView) findViewById(R.id.dianpu_goodsxinxi_list);
        // The form is added as a non-selectable header before the adapter is set, so it scrolls
        // with the spec rows.
        xListView.addHeaderView(headerView, null, false);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        listAdapter = new GoodsManageAdapter2(GoodsInfoManagerActivity.this, goodsList);
        xListView.setAdapter(listAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position includes leading rows before the specs, so 2 is subtracted.
                // For example, position 2 opens goodsList item 0 and position 5 opens item 3.
                int index = i - 2;
                DianpuGoodsInfoGuanliList selectItem = goodsList.get(index);
                specSkuId = selectItem.spec_sku_id;
                // Forgets any image picked for an earlier spec, so confirming this spec sends only
                // an image picked after this point.
                skuBitmap = null;
                Log.i("dianpugoodsinfoguanli==", selectItem.spec_sku_id + "," + selectItem.shuxing);
                // 设置价格和库存
                skuPriceEdit.setText(selectItem.jiage);
                skuVipPriceEdit.setText(selectItem.vip_price);
                skuAppPriceEdit.setText(selectItem.app_price);
                skuStockEdit.setText(selectItem.kucun + "");

                // 加载商品图片
                Glide.with(GoodsInfoManagerActivity.this).load(ApiUrls.IMAGE_BASE_URL + selectItem.imgUrl).error(R.drawable.loading).into(skuImage);

                priceDialog.show();

            }
        });
    }

    /**
     * Builds the non-cancelable spec dialog. Its fields get focus-clear and live-format listeners,
     * its image opens the picker with picTarget 1, and confirm posts the spec update.
     */
    public final void setupPriceDialog(View dialogView) {
        priceDialog = new ConfirmDialog(this, 0, 0, dialogView, R.style.DefaultDialog);
        priceDialog.setCancelable(false);


        confirmButton = (TextView) dialogView.findViewById(R.id.confirm_button);
        cancelButton = (TextView) dialogView.findViewById(R.id.cancel_button);
        skuPriceEdit = (EditText) dialogView.findViewById(R.id.etTuijiage);
        skuAppPriceEdit = (EditText) dialogView.findViewById(R.id.etjrsJiage);
        skuVipPriceEdit = (EditText) dialogView.findViewById(R.id.etvip_price);
        skuStockEdit = (EditText) dialogView.findViewById(R.id.etKucun);
        skuImage = (ImageView) dialogView.findViewById(R.id.ivTupian);// 商品对话框中的商品图
        skuAppPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Empties the field on focus only when InputHelper decides the current content
                    // should be replaced.
                    if (InputHelper.shouldClearOnFocus(getApplicationContext(), v)) {
                        // 清空内容
                        Log.e("huode","获得焦点");
                        skuAppPriceEdit.setText("");
                    }
                }
            }
        });
        skuPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (InputHelper.shouldClearOnFocus(getApplicationContext(), v)) {
                        // 清空内容
                        skuPriceEdit.setText("");
                        Log.e("huode","获得焦点etJiageDialog");
                    }
                }
            }
        });
        skuPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats the text on every change. formatInput receives the field itself, so it
                // can rewrite the field's content.
                new InputHelper().formatInput(skuPriceEdit, s);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        skuAppPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("huode","获得焦点etJiageDialog");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("huode","获得焦点etJiageDialog");
                new InputHelper().formatInput(skuAppPriceEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        skuVipPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new InputHelper().formatInput(skuVipPriceEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        skuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the picked image to the spec dialog (picTarget 1) with a 3:2 crop.
                picTarget = 1;
                pickMode = 2;
                launchPictureSelector();
            }
        });
        // 设置点击事件：确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market, sale and internal prices are each required. An empty field becomes
                // "0", and the formatted result is rejected when it equals "0.00", so this relies
                // on the formatter printing zero that way. Stock must also be non-empty.
                String sPrice = skuPriceEdit.getText().toString();
                String vPrice = skuAppPriceEdit.getText().toString();
                String iPrice=skuVipPriceEdit.getText().toString();
                String sStock = skuStockEdit.getText().toString();

                int inventory = 0;
                if (StringUtils.isNotEmpty(sStock)) {
                    // The stock field is parsed as an int. Text that is not an integer throws
                    // here, before any validation message is shown.
                    inventory = Integer.parseInt(sStock);
                }
                Log.i("goodsinfoguanli==", skuBitmap + "");

                double mPrice = 0.00;
                if (StringUtils.isEmpty(sPrice)) {
                    sPrice = "0";
                }
                mPrice = Double.parseDouble(sPrice);
                String amount = new PriceFormatter().format(mPrice);
                String imgData = "";
                if (skuBitmap != null) {
                      imgData = BitmapUtils.encodeBitmap(skuBitmap);
                }
                double matesPrice = 0.00;
                if (StringUtils.isEmpty(vPrice)) {
                    vPrice = "0";
                }
                matesPrice = Double.parseDouble(vPrice);
                String mertsAmount = new PriceFormatter().format(matesPrice);
                double vipPrice = 0.00;
                if (StringUtils.isEmpty(iPrice)) {
                    iPrice = "0";
                }
                vipPrice = Double.parseDouble(iPrice);
                String  vipPriceStr= new PriceFormatter().format(vipPrice);

                // Checks run in order, and only the first failing check shows its message: market
                // price, then sale price, then internal price, then stock.
                if ("0.00".equals(amount)) {
                    Toast.makeText(GoodsInfoManagerActivity.this, "请输入商品市场价格", Toast.LENGTH_SHORT).show();

                } else if ("0.00".equals(mertsAmount)) {
                    Toast.makeText(GoodsInfoManagerActivity.this, "请输入商品出售价格", Toast.LENGTH_SHORT).show();
                }else if("0.00".equals(vipPriceStr)){
                    Toast.makeText(GoodsInfoManagerActivity.this, "请输入商品内部价", Toast.LENGTH_SHORT).show();
                }else if (!StringUtils.isEmpty(sStock)) {
                    try {
                        // keeps the checked catch clauses below valid
                        if (false) {
                            throw (IOException) null;
                        }
                        if (false) {
                            throw (JSONException) null;
                        }
                        submitDialog.showDialog();
                        FormBody.Builder builder = new FormBody.Builder();
                        // Sends the cached token, the product and spec ids, the three formatted
                        // prices and the stock. "picurl" is added only when a new spec image was
                        // picked, so an empty value never overwrites the existing image.
                        builder.add("token", CacheStore.get(GoodsInfoManagerActivity.this, "token", ""));
                        builder.add("product_id", goodsId + "");
                        builder.add("spec_sku_id", specSkuId);
                        builder.add("spc_price", amount);
                        builder.add("app_price", mertsAmount);
                        builder.add("vip_price",vipPriceStr);
                        builder.add("stock", inventory + "");

                        if (!StringUtils.isEmpty(imgData)) {
                            builder.add("picurl", imgData);
                        }
                        FormBody requestBody = builder.build();
                        // Replies are turned into handler messages. An HTTP failure or non-success
                        // status sends 1. A parsed reply with code 1 sends 7, any other code sends
                        // 8, and the server's "info" text goes along with 7 and 8.
                        HttpClient.post(ApiUrls.SPEC_UPDATE_URL, requestBody, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {

                                    String resultData = response.body().string();
                                    FastObjectBase request = JSON.parseObject(resultData, FastObjectBase.class);
                                    int errorCode = request.getCode();
                                    String errorMsg = request.getInfo();

                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("info", errorMsg);
                                    message.setData(bundle);
                                    if (errorCode == 1) {
                                        message.what = 7;
                                    } else {
                                        message.what = 8;
                                    }
                                    handler.sendMessage(message);
                                } else {
                                    // Non-success responses are closed here. The success branch
                                    // consumes the body with string().
                                    response.close();
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(GoodsInfoManagerActivity.this, "请输入库存", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel only hides the dialog. Values typed into it stay until the next row click
        // overwrites them.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceDialog.dismiss();
            }
        });
    }

    /**
     * Finds the header form views, limits the three price fields to decimals, and binds the sale
     * radio group and the main image picker.
     */
    public final void setupForm(View headerView) {
        goodsNameEdit = (EditText) headerView.findViewById(R.id.et_dianpu_guanli_goods_name);

        priceEdit = (EditText) headerView.findViewById(R.id.et_dianpu_guanli_goods_jiage);
        descEdit = (EditText) headerView.findViewById(R.id.et_goods_xiangqing);
        picImage = (ImageView) headerView.findViewById(R.id.iv_dianpu_guanli_goods_pic);
        typeSpinner = (Spinner) headerView.findViewById(R.id.dianpu_guanli_goods_fl_spinner);
        vipPriceEdit = (EditText) headerView.findViewById(R.id.et_dianpu_guanli_goods_vip_jiage);
        appPriceEdit = (EditText) headerView.findViewById(R.id.et_dianpu_guanli_goods_jiage_app);
        applyNumericFilter(priceEdit);
        applyNumericFilter(vipPriceEdit);
        applyNumericFilter(appPriceEdit);

        checkBox = headerView.findViewById(R.id.chk_xianshi);
        saleRadioGroup = (RadioGroup) headerView.findViewById(R.id.dianpu_guanli_goods_radio_group);
        saleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two publish buttons change saleStatus; any other checked id leaves it
                // as it was.
                switch (i) {
                    case R.id.dianpu_guanli_goods_publish_rb:
                        saleStatus = 1;
                        Log.i("goodsinfoguanli====1", saleStatus + "");
                        break;
                    case R.id.dianpu_guanli_goods_unpublish_rb:
                        saleStatus = 0;
                        Log.i("goodsinfoguanli====2", saleStatus + "");
                        break;
                }
            }
        });
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(null, "mProvinceSpinner has excuted !selectedPro is ");
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the picked image to the main product image (picTarget 0) with a 3:2 crop.
                picTarget = 0;
                pickMode = 2;
                launchPictureSelector();
            }
        });
    }

    /**
     * Sets a decimal number keyboard and installs DecimalInputFilter, replacing any filters the
     * field already had.
     */
    public final void applyNumericFilter(EditText field) {
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        field.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    /**
     * Header checkbox whose checked state is submitted as salePrice 1 or 0.
     */
    public CheckBox checkBox;

}
