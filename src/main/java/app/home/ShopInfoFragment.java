/*
 * Shows a shop's profile as an editable form with text fields, an industry spinner, a
 * province/city/area cascade and a cropped shop image, and sends the edits back. onCreateView runs
 * initModel and then initView. initModel starts the industry request, parses the bundled
 * citys.json into provinces, cityMap and areaMap, and creates shopModel. When the industry request
 * ends, shopModel's fetch runs, and messageHandler fills the form from its what 0 message. The
 * same handler reports submit results. The picker's result flows through processSelectedMedia into
 * shopBitmap, which submitShopInfo encodes as Base64.
 */
package app.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiUrls;
import app.util.ActivityUtils;
import app.util.AssetReader;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.ConfigUtil;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.PhoneUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.entity.IndustryBean;
import selrerix.com.cn.entity.Province;
import selrerix.com.cn.homefragment.MyMessage;
import selrerix.com.cn.model.DianpuGuanliAllModel;
import selrerix.com.cn.model.DianpuInfoModel;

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
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息
 */
public class ShopInfoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    // 输入框
    private EditText shopNameInput, legalPersonInput, phoneInput, addressInput,
            introInput, passwordInput, socialCreditInput, inviteCodeInput;
    // 邀请码输入框布局
    private View inviteCodeLayout;
    // 提交邀请码按钮
    private Button verifyButton;
    // 图标（点击无操作）
    private ImageView closeIcon;
    // 下拉刷新
    public SwipeRefreshLayout refreshLayout;
    // 行业Spinner选择器项
    private HangyeSelect[] industries;
    // 省Spinner选择器项
    private Province[] provinces;
    // 市Spinner选择器项
    private City[] cities;
    // 区Spinner选择器项
    private Area[] areas;
    // Spinner选择器适配器（行业、省、市、区）
    private ArrayAdapter<Object> industryAdapter, provinceAdapter,
            cityAdapter, areaAdapter;
    // 行业、省、市、区Spinner选择器
    private Spinner industrySpinner, provinceSpinner, citySpinner, areaSpinner;
    // 提交
    private TextView submitText;
    // 店铺头像
    private ImageView shopImageView;
    // 缓存，保存在内存中的省市区数据
    private Map<String, City[]> cityMap = new HashMap<>();
    /**
     * City name to that city's areas, filled by parseCityJson. loadAreas and the what 0 branch of
     * messageHandler look names up here, so lookups depend on exact name matches.
     */
    private Map<String, Area[]> areaMap = new HashMap<>();
    /**
     * Loads the shop through getDianpuGuanli2 and exposes cityId, areaId and streetId, which
     * initView, loadCities and loadAreas compare against spinner item ids. onRefresh replaces it
     * with a new instance.
     */
    private DianpuGuanliAllModel shopModel;
    /**
     * loadingDialog covers the first fetch and is dismissed by what 0 or 1. uploadingDialog is
     * shown by submitShopInfo and dismissed by what 2, 3 or 4.
     */
    public LoadingDialog loadingDialog, uploadingDialog;

    /**
     * Written by submitShopInfo from the current spinner selections just before the update
     * request.
     */
    private int industryId, provinceId, cityId, areaId;
    /**
     * Set by the spinner listeners. selectedProvince and selectedCity are the keys passed to
     * loadCities and loadAreas.
     */
    private String selectedProvince, selectedCity, selectedArea, industryName;
    private PictureSelectorStyle pictureConfig;
    /**
     * The image that submitShopInfo encodes. While it is null, submitting stops at the shop-image
     * check. It is set either by the download thread in the what 0 branch or by
     * processSelectedMedia.
     */
    private Bitmap shopBitmap = null;
    /**
     * Overwritten by each what 0 message. submitShopInfo reads the name from its own local copy of
     * the input field instead.
     */
    public String shopName = "";
    private OnFragmentInteractionListener listener;
    /**
     * The crop ratio stays -1 by -1 until openPictureSelector sets it from pictureMode. The shop
     * image click always sets mode 1, which gives a 1:1 crop.
     */
    private int cropWidth = -1, cropHeight = -1, pictureMode = 1;
    /**
     * 图片选择器的启动器，它负责启动图片选择器，并处理选择结果回调
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * Handler，用于处理消息的回调
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        // Dispatches on msg.what. 0 fills the form from a loaded shop, 1 reports a failed load, 2
        // to 4 report the end of an update, and -1 posts an event.
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, so both a pull-to-refresh and a finished submit stop
            // the refresh indicator.
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 0:
                    // These bundle keys must match the ones written by whoever sends what 0. A
                    // missing int key reads as 0 and a missing string key reads as null.
                    int shopId = msg.getData().getInt("id");
                    shopName = msg.getData().getString("name");
                    String legalPerson = msg.getData().getString("faren");
                    String phone = msg.getData().getString("phone");
                    String address = msg.getData().getString("address");
                    String jieShao = msg.getData().getString("jieshao");
                    String zhuanChang = msg.getData().getString("zhuanchang");
                    // These locals shadow the fields of the same names. Below, areaId is matched
                    // against city ids and streetId against area ids.
                    int cityId = msg.getData().getInt("cityId");
                    int streetId = msg.getData().getInt("streetId");
                    int areaId = msg.getData().getInt("areaId");
                    String shehuixinyongId = msg.getData().getString("shehuixinyongId");
                    String imgUrl = msg.getData().getString("imgUrl");
                    String password = msg.getData().getString("pwd");
                    String shopCardCode = msg.getData().getString("shop_card_code");
                    BitmapUtils bu = new BitmapUtils();
                    // Captures the bitmap held when the message arrived, so the download can tell
                    // whether a newer image replaced it.
                    final Bitmap previousBitmap = shopBitmap;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The download runs on a worker thread because Android forbids network
                            // access on the main thread.
                            Bitmap downloaded = bu.downloadBitmap(ApiUrls.baseUrl + imgUrl);
                            // If processSelectedMedia stored a user-picked image while the
                            // download ran, the downloaded one is dropped and the user's pick is
                            // kept.
                            if (shopBitmap == previousBitmap) {
                                shopBitmap = downloaded;
                            }
                        }
                    }).start();

                    shopNameInput.setText(shopName);
                    legalPersonInput.setText(legalPerson);
                    phoneInput.setText(phone);
                    addressInput.setText(address);
                    introInput.setText(jieShao);
                    socialCreditInput.setText(shehuixinyongId);
                    passwordInput.setText(password);

                    // 没有邀请码时隐藏邀请码布局，否则显示并填入邀请码
                    if (StringUtils.isEmpty(shopCardCode)) {
                        inviteCodeLayout.setVisibility(View.GONE);
                    } else {
                        inviteCodeLayout.setVisibility(View.VISIBLE);
                        inviteCodeInput.setText(shopCardCode);
                    }

                    // Glide shows the remote image on screen straight away. shopBitmap, which
                    // submit needs, only changes once the worker thread finishes.
                    Glide.with(getActivity()).load(ApiUrls.baseUrl + imgUrl).into(shopImageView);

                    loadingDialog.dismissDialog();
                    // City matching only looks in the cities stored under the fixed province key
                    // "保定". For example, if areaId equals the id of the third city there,
                    // citySpinner selects index 2. That city's areas are then scanned for
                    // streetId.
                    City[] city = cityMap.get("保定");
                    for (int i = 0; city != null && i < city.length; i++) {
                        if (areaId == city[i].getId()) {
                            citySpinner.setSelection(i);
                            Area[] area = areaMap.get(city[i].getName());
                            for (int j = 0; area != null && j < area.length; j++) {
                                if (streetId == area[j].getId()) {
                                    areaSpinner.setSelection(j);
                                }
                            }
                        }
                    }
                    // The industry is chosen by comparing names with zhuanchang. This is skipped
                    // when no industries were loaded.
                    for (int i = 0; industries != null && i < industries.length; i++) {
                        if (zhuanChang.equals(industries[i].getName())) {
                            industrySpinner.setSelection(i, true);
                        }
                    }
                    break;
                case 1:
                    // A failed load closes the loading dialog opened by initModel.
                    loadingDialog.dismissDialog();
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Codes 2, 3 and 4 end an update started by submitShopInfo, so each one closes
                    // uploadingDialog.
                    uploadingDialog.dismissDialog();
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    uploadingDialog.dismissDialog();
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    uploadingDialog.dismissDialog();
                    // The toast text comes from the message's "info" string.
                    String info = msg.getData().getString("info");
                    Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    // Only notifies EventBus subscribers with ShopUpdateChange(false). No dialog
                    // is dismissed and no toast is shown.
                    EventBus.getDefault().post(new MyMessage.ShopUpdateChange(false));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理从媒体选择器结果回调中接收到的选择媒体列表，
     * 宽或高为0时重新读取图片或视频的宽高
     */
    private void processSelectedMedia(ArrayList<LocalMedia> result) {
        // Stays empty when the result list is empty.
        String path = "";
        for (LocalMedia media : result) {
            // A width or height of 0 is filled by reading the file again, through one of two
            // branches chosen from media.getMimeType(). Items matching neither branch keep the 0.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo mediaInfo = MediaUtils.getImageSize(getActivity(), media.getPath());
                    media.setWidth(mediaInfo.getWidth());
                    media.setHeight(mediaInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo mediaInfo = MediaUtils.getVideoSize(getActivity(), media.getPath());
                    media.setWidth(mediaInfo.getWidth());
                    media.setHeight(mediaInfo.getHeight());
                }
            }
            // Takes the cropped file's path. If more than one item arrives, the last one wins,
            // although the picker is opened with setMaxSelectNum(1).
            path = media.getCutPath();
        }
        // Replacing shopBitmap here also makes any download still running from the what 0 branch
        // discard its result.
        shopBitmap = ShopOpenFragment.decodeBitmapFile(path);
        // The ImageView update is posted to the UI thread through runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shopImageView.setImageBitmap(shopBitmap);
            }
        });
    }

    /**
     * 创建并返回图片裁剪选项的设置对象
     *
     * @return 返回配置好的裁剪选项对象
     */
    public UCrop.Options createCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        // The ratio comes from openPictureSelector. For example, pictureMode 2 sets 3 by 2 and
        // gives a 3:2 crop frame.
        options.withAspectRatio(cropWidth, cropHeight);  // 设置裁剪宽高比
        options.isCropDragSmoothToCenter(false);

        // GIF and WEBP skip cropping. The picker receives the same pair of types, so both sides
        // agree on which files bypass the crop.
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());

        options.isForbidCropGifWebp(true);
        options.isForbidSkipMultipleCrop(true);

        // Allows the image to be zoomed up to 100 times inside the crop view.
        options.setMaxScaleMultiplier(100f);

        // 配置样式、颜色
        if (pictureConfig == null || pictureConfig.getSelectMainStyle().getStatusBarColor() == 0) {
            options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.zero_color));
            options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.zero_color));
            options.setToolbarWidgetColor(ContextCompat.getColor(getActivity(), R.color.picture_color_white));
        } else {
            SelectMainStyle photoOptions = pictureConfig.getSelectMainStyle();
            boolean isDarkStatusBar = photoOptions.isDarkStatusBarBlack();
            int statusColor = photoOptions.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBar);
            if (StyleUtils.checkStyleValidity(statusColor)) {
                options.setStatusBarColor(statusColor);
                options.setToolbarColor(statusColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.zero_color));
                options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.zero_color));
            }

            TitleBarStyle cropConfig = pictureConfig.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(cropConfig.getTitleTextColor())) {
                options.setToolbarWidgetColor(cropConfig.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(getActivity(), R.color.picture_color_white));
            }
        }

        return options;
    }

    /**
     * 创建一个ActivityResultLauncher作为图片或视频的选择结果回调
     *
     * @return 返回一个用于图片或视频选择结果回调的启动器
     */
    private ActivityResultLauncher<Intent> createPickerLauncher() {
        // The launcher must exist before forResult uses it, which is why onCreate builds it.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK results are processed. A cancelled pick leaves shopBitmap and the
                // ImageView unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ArrayList<LocalMedia> mediaList = PictureSelector.obtainSelectorList(result.getData());
                    processSelectedMedia(mediaList);  // 处理选择的媒体列表
                }
            }
        });
    }

    /**
     * 打开图片选择器的方法
     */
    private void openPictureSelector() {
        // 根据图片模式设置裁剪宽高比
        if (pictureMode == 1) {
            // The ratio table is mode 1 for 1:1, mode 2 for 3:2 and mode 3 for 3:4. Any other mode
            // keeps the previous values, which start at -1.
            cropWidth = 1;
            cropHeight = 1;
        } else if (pictureMode == 2) {
            cropWidth = 3;
            cropHeight = 2;
        } else if (pictureMode == 3) {
            cropWidth = 3;
            cropHeight = 4;
        }
        // 构建图片选择参数并启动选择器
        PictureSelectionModel pictureSelectionBuilder = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
        pictureSelectionBuilder.setSelectorUIStyle(pictureConfig)
                .setImageEngine(ConfigUtil.create())
                .setVideoPlayerEngine(null)
                .setCropEngine(new PictureCallback())  // 设置裁剪引擎
                .setCompressEngine(new ShopOpenFragment.ImageCompressEngine())
                .setSandboxFileEngine(new ShopOpenFragment.SandboxFileEngine())
                .setCameraInterceptListener(null)
                .isOriginalControl(true)
                .setPermissionDescriptionListener(new ShopOpenFragment.PermissionExplainer())
                .isAutoVideoPlay(false)
                .isLoopAutoVideoPlay(false)
                .isPageSyncAlbumCount(true)
                .setCustomLoadingListener(null)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        // Returns false for every media item.
                        return false;
                    }
                })
                .setSelectionMode(1)
                .isOpenClickSound(false)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                .isFastSlidingSelect(true)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isPreviewAudio(false)
                .setGridItemSelectAnimListener((v, hasFocus) -> {
                    // 选中状态改变时的缩放动画
                    AnimatorSet animatorSet = new AnimatorSet();
                    // On gaining focus the cell grows from 1.0 to 1.12 times its size over 350 ms.
                    // On losing focus it shrinks back from 1.12 to 1.0.
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(v, "scaleX", hasFocus ? 1.0f : 1.12f, hasFocus ? 1.12f : 1.0f),
                            ObjectAnimator.ofFloat(v, "scaleY", hasFocus ? 1.0f : 1.12f, hasFocus ? 1.12f : 1.0f)
                    );
                    animatorSet.setDuration(350);
                    animatorSet.start();
                })
                .setSelectAnimListener(new OnSelectAnimListener() {
                    @Override
                    public long onSelectAnim(View view) {
                        // Returns the animation's duration so the selector can time what follows
                        // the shake.
                        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.ps_anim_modal_in);
                        view.startAnimation(shake);
                        return shake.getDuration();
                    }
                })
                .isMaxSelectEnabledMask(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .setSelectedData(null)
                .forResult(pickerLauncher);
    }

    /**
     * 提交商铺信息的方法
     */
    public void submitShopInfo() {
        // This local shadows the shopName field, so the text sent is always the field's current
        // content.
        String shopName = shopNameInput.getText().toString();
        // The selected item is null when the industry adapter was never set, that is, when the
        // industry request failed or returned fewer than two entries.
        HangyeSelect selectedIndustryItem = (HangyeSelect) industrySpinner.getSelectedItem();
        if (selectedIndustryItem == null) {
            Toast.makeText(getActivity(), "请选择行业", Toast.LENGTH_SHORT).show();
            return;
        }
        industryId = selectedIndustryItem.getId();
        String legalPerson = legalPersonInput.getText().toString();
        String phone = phoneInput.getText().toString();
        provinceId = ((Province) provinceSpinner.getSelectedItem()).getId();
        cityId = ((City) citySpinner.getSelectedItem()).getId();
        Area selectedAreaItem = (Area) areaSpinner.getSelectedItem();
        // The area id falls back to 0 when loadAreas hid the area spinner and cleared its adapter.
        areaId = selectedAreaItem != null ? selectedAreaItem.getId() : 0;
        String password = passwordInput.getText().toString();
        String address = addressInput.getText().toString();
        String inviteCode = inviteCodeInput.getText().toString().trim();
        // An invite code is required only while its layout is visible, which the what 0 branch
        // decides from shop_card_code.
        if (inviteCodeLayout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(inviteCode)) {
                Toast.makeText(getActivity(), "请输入邀请码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The Base64 string is empty when no bitmap exists. The shop-image check below relies on
        // this.
        String imageBase64 = shopBitmap != null ? BitmapUtils.encodeBitmap(shopBitmap) : "";
        String intro = introInput.getText().toString();
        String socialCredit = socialCreditInput.getText().toString();
        // Only the first failing check shows a toast. For example, password "12345" passes the
        // empty check but fails the six-character check, and nothing is sent.
        if (StringUtils.isEmpty(shopName)) {
            Toast.makeText(getActivity(), "请输入店铺名称", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(legalPerson)) {
            Toast.makeText(getActivity(), "请输入法人姓名", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(socialCredit)) {
            Toast.makeText(getActivity(), "请输入社会信用代码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isValidPhone(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), "请输入老板商圈密码", Toast.LENGTH_SHORT).show();
        } else if (password.length() != 6) {
            Toast.makeText(getActivity(), "请输入6位密码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(address)) {
            Toast.makeText(getActivity(), "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(imageBase64)) {
            Toast.makeText(getActivity(), "请上传店铺图片", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(intro)) {
            Toast.makeText(getActivity(), "请输入店铺介绍", Toast.LENGTH_SHORT).show();
        } else {
            // This dialog stays up until the handler receives what 2, 3 or 4.
            uploadingDialog.showDialog();
            DianpuInfoModel dianpuModel = new DianpuInfoModel();
            // The overload is chosen by whether an invite code was typed. The constant arguments 1
            // and "" are the same in both calls.
            if (StringUtils.isEmpty(inviteCode)) {
                dianpuModel.updateDianpu(getActivity(), shopName, industryId, legalPerson, phone, 1,
                        provinceId, cityId, areaId, address, imageBase64, intro, "", socialCredit, messageHandler);
            } else {
                dianpuModel.updateDianpu(getActivity(), shopName, industryId, legalPerson, phone, 1,
                        provinceId, cityId, areaId, address, imageBase64, intro, "", socialCredit, inviteCode, messageHandler);
            }
        }
    }

    /**
     * 根据给定的城市名加载对应城市的区名列表，并更新区选择器。
     *
     * @param provinceString 需要加载区名列表的城市名
     */
    private void loadAreas(String provinceString) {
        // The parameter holds a city name, the key areaMap is filled with by parseCityJson.
        Area[] area = areaMap.get(provinceString);
        if (area != null) {
            areaSpinner.setVisibility(View.VISIBLE);
            areaAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                    area);
            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            areaSpinner.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
            // Preselects the area whose id equals shopModel.streetId. If none matches, the spinner
            // keeps the adapter's default position.
            for (int j = 0; j < area.length; j++) {
                if (shopModel.streetId == area[j].getId()) {
                    areaSpinner.setSelection(j);
                }
            }
        } else {
            // With the spinner hidden and its adapter cleared, getSelectedItem returns null, so
            // submitShopInfo sends areaId 0.
            areaSpinner.setVisibility(View.GONE);
            areaSpinner.setAdapter(null);
        }
    }

    /**
     * 根据给定的省名加载对应省的市名列表，并更新市选择器。
     *
     * @param provinceString 需要加载市名列表的省名
     */
    private void loadCities(String provinceString) {
        City[] city = cityMap.get(provinceString);
        // When the province has no entry in cityMap or an empty array, nothing runs and the city
        // spinner keeps its previous adapter.
        for (int i = 0; city != null && i < city.length; i++) {
            cityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                    city);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            for (int j = 0; j < city.length; j++) {
                // Preselects the city whose id equals shopModel.areaId.
                if (shopModel.areaId == city[j].getId()) {
                    citySpinner.setSelection(j);
                }
            }
        }
    }

    //加载省市区数据的方法
    private void parseCityJson(String response) {
        // An empty response leaves provinces null and both maps empty. initView then sets no
        // province adapter.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The expected shape is citylist, a list of provinces, each with a childrenList of
                // cities, each of those with a childrenList of areas.
                JSONArray jsonArray = jsonObject.getJSONArray("citylist");
                String provinceName = null;
                provinces = new Province[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("name")) {
                        provinceName = obj.getString("name");
                        int id = obj.getInt("id");
                        provinces[i] = new Province(provinceName, id, null);
                    } else {
                        // An entry without "name" becomes the placeholder "没有" with id 0. Its
                        // cities are then stored under a null key.
                        provinces[i] = new Province("没有", 0, "0");
                        provinceName = null;
                    }

                    JSONArray bzArray = null;
                    try {
                        // A missing childrenList throws here. The exception is caught, and that
                        // province gets no cityMap entry.
                        bzArray = obj.getJSONArray("childrenList");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bzArray != null) {
                        String cityName = null;
                        // The cities and areas fields are reassigned for every province and city.
                        // After parsing they hold the last arrays, while the maps keep every
                        // array.
                        cities = new City[bzArray.length()];
                        for (int k = 0; k < bzArray.length(); k++) {
                            JSONObject o = bzArray.getJSONObject(k);
                            if (o.has("name")) {
                                cityName = o.getString("name");
                                int id = o.getInt("id");
                                cities[k] = new City(cityName, id, null);
                            } else {
                                cities[k] = new City("没有", 0, "0");
                                cityName = null;
                            }

                            JSONArray xqArray = null;
                            try {
                                xqArray = o.getJSONArray("childrenList");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (xqArray != null) {
                                areas = new Area[xqArray.length()];
                                for (int j = 0; j < xqArray.length(); j++) {
                                    JSONObject o2 = xqArray.getJSONObject(j);
                                    if (o2.has("name")) {
                                        String xqName = o2.getString("name");
                                        int id = o2.getInt("id");
                                        areas[j] = new Area(xqName, id, null);
                                    } else {
                                        areas[j] = new Area("没有", 0, "0");
                                    }
                                }
                                // Two cities with the same name share one key, so the later city's
                                // areas replace the earlier one's.
                                areaMap.put(cityName, areas);
                            }
                        }
                        cityMap.put(provinceName, cities);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 请求行业列表，并填充行业选择器
    private void getTabs() {
        // The token comes from CacheStore and defaults to an empty string when none is cached.
        String url = ApiUrls.industryUrl + "?token=" + CacheStore.get(getActivity(), "token", "");
        HttpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failed industry request still loads the shop, just without an industry list.
                requestShopData();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonData;
                jsonData = response.body().string();
                BaseData<IndustryBean> data = JSON.parseObject(jsonData, new TypeReference<BaseData<IndustryBean>>() {
                });
                if (data.getCode() == 1) {
                    // At least two entries are needed because entry 0 is skipped. For example,
                    // five entries give four items, built from indexes 1 to 4, each with its id
                    // repeated as a string.
                    if (data.getData() != null && data.getData().getHyid() != null && data.getData().getHyid().size() > 1) {
                        industries = new HangyeSelect[data.getData().getHyid().size() - 1];
                        for (int i = 1; i < data.getData().getHyid().size(); i++) {
                            HangyeSelect industry =
                                    new HangyeSelect(data.getData().getHyid().get(i).getName(), data.getData().getHyid().get(i).getId(), data.getData().getHyid().get(i).getId() + "");
                            industries[i - 1] = industry;
                        }
                    }
                    Activity activity = getActivity();
                    // Stops if the fragment is no longer attached, since runOnUiThread needs the
                    // activity.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (industries != null) {
                                industryAdapter = new ArrayAdapter<>(getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        industries);
                                industryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                industrySpinner.setAdapter(industryAdapter);
                            }
                            // The shop is requested once the industries are in: its handler selects among them.
                            shopModel.getDianpuGuanli2(getActivity(), messageHandler);
                        }
                    });
                } else {
                    // Any code other than 1 loads the shop without industries, the same as a
                    // network failure.
                    requestShopData();
                }
            }
        });
    }

    /**
     * Starts the shop fetch on the UI thread if the fragment is still attached, and otherwise does
     * nothing. Its result arrives at messageHandler.
     */
    private void requestShopData() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shopModel.getDianpuGuanli2(getActivity(), messageHandler);
            }
        });
    }

    private void initModel() {
        // The industry request starts before the dialogs and shopModel are created. Its callbacks
        // later use shopModel and, through messageHandler, loadingDialog.
        getTabs();
        loadingDialog = new LoadingDialog(getActivity(), "正在获取数据");
        uploadingDialog = new LoadingDialog(getActivity(), "正在上传...");
        // This dialog is dismissed by the handler's what 0 or what 1 branch.
        loadingDialog.showDialog();
        AssetReader ctr = new AssetReader();
        String dizhiString = ctr.readAsset(getActivity(), "citys.json");
        // Fills provinces, cityMap and areaMap before initView builds the province adapter from
        // them.
        parseCityJson(dizhiString);
        new AssetReader().readAsset(getActivity(), "hy.json");
        shopModel = new DianpuGuanliAllModel();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_shop_refresh);
        // The refresh indicator color is RGB 255, 100, 85.
        refreshLayout.setColorSchemeColors(android.graphics.Color.rgb(255, 100, 85));
        refreshLayout.setOnRefreshListener(this);

        shopNameInput = (EditText) view.findViewById(R.id.edit_input_shop_name);
        legalPersonInput = (EditText) view.findViewById(R.id.edit_input_legal_person);
        phoneInput = (EditText) view.findViewById(R.id.edit_input_phone);
        addressInput = (EditText) view.findViewById(R.id.edit_input_address);
        introInput = (EditText) view.findViewById(R.id.edit_intro_shop);
        socialCreditInput = (EditText) view.findViewById(R.id.edit_input_social_credit);
        passwordInput = (EditText) view.findViewById(R.id.edit_password_shop);
        inviteCodeInput = (EditText) view.findViewById(R.id.edit_invite_code);
        inviteCodeLayout = view.findViewById(R.id.layout_invite_code);
        verifyButton = (Button) view.findViewById(R.id.btn_verify);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sends only the invite code through updateShopCode. The outcome is reported through
        // messageHandler.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = inviteCodeInput.getText().toString().trim();
                if (StringUtils.isEmpty(inviteCode)) {
                    Toast.makeText(getContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();
                    return;
                }
                DianpuInfoModel model = new DianpuInfoModel();
                model.updateShopCode(getActivity(), inviteCode, messageHandler);
            }
        });
        submitText = (TextView) view.findViewById(R.id.text_submit_shop);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitShopInfo();
            }
        });
        shopImageView = (ImageView) view.findViewById(R.id.iv_shop_image);
        shopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop image always uses mode 1, so its crop is square.
                pictureMode = 1;
                openPictureSelector();
            }
        });
        industrySpinner = (Spinner) view.findViewById(R.id.spinner_input_profession);
        industrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen industry's name. submitShopInfo reads the id from the spinner
                // itself.
                industryName = ((HangyeSelect) parent.getSelectedItem()).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        provinceSpinner = (Spinner) view.findViewById(R.id.spinner_shop_province);
        citySpinner = (Spinner) view.findViewById(R.id.spinner_shop_city);
        areaSpinner = (Spinner) view.findViewById(R.id.spinner_shop_area);
        // provinces and shopModel are already set here because onCreateView calls initModel first.
        // The province whose id equals shopModel.cityId is preselected.
        if (provinces != null) {
            provinceAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item,
                    provinces);
            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceSpinner.setAdapter(provinceAdapter);

            for (int i = 0; i < provinces.length; i++) {
                if (shopModel.cityId == provinces[i].getId()) {
                    provinceSpinner.setSelection(i);
                }
            }
        }
        // The cascade runs from province selection to loadCities, whose new adapter leads the city
        // listener to loadAreas.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedProvince = ((Province) parent.getSelectedItem()).getName();
                loadCities(selectedProvince);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The city name is the key loadAreas uses in areaMap.
                selectedCity = ((City) parent.getSelectedItem()).getName();
                loadAreas(selectedCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the name only. submitShopInfo reads the area id from the spinner.
                selectedArea = ((Area) parent.getSelectedItem()).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, or attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // so it is done here rather than when the picker opens.
        pickerLauncher = createPickerLauncher();
        // createCropOptions reads this default style to pick the crop screen's colors.
        pictureConfig = new PictureSelectorStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent view, so the layout root's layout parameters are not applied.
        View v = inflater.inflate(R.layout.fragment_shop_info, null);
        // initModel must run before initView, which reads provinces and shopModel.
        initModel();
        initView(v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Replaces the model with a fresh one before fetching. The handler stops the refresh
        // indicator when any message arrives.
        shopModel = new DianpuGuanliAllModel();
        shopModel.getDianpuGuanli2(getActivity(), messageHandler);
    }

    // 裁剪回调实现
    public class PictureCallback implements CropFileEngine {

        /**
         * Builds the crop options, attaches a Glide-based image engine, and starts the crop for
         * the fragment with the picker's request code.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri currentUri, Uri outputUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = createCropOptions();
            UCrop uCrop = UCrop.of(currentUri, outputUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String path, ImageView imageView) {
                    // Skips loading when the context's activity is already destroyed.
                    if (ActivityUtils.isContextDestroyed(context)) {
                        return;
                    }
                    // The preview images are limited to 180 by 180 pixels.
                    Glide.with(context).load(path)
                            .override(180, 180)
                            .into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    // Loads the bitmap at no more than maxWidth by maxHeight. The callback gets
                    // null when the load is cleared or fails, and the bitmap when it is ready.
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load(url);
                    requestBuilder.override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {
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
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Has no methods. onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }
}
