/*
 * Lets the user edit their profile: six string extras seed the fields, and bindViews builds the
 * Alipay dialog and then fills the form views. Tapping the avatar sets pickMode, and
 * startImagePicker derives a crop ratio from it and opens the gallery through pickLauncher, which
 * loadContent registers. PictureCropCallback crops the image with options from buildPickerOptions,
 * and the result returns through registerPickLauncher to handleSelectedMedia, which decodes it
 * into avatarBitmap. On save the form is checked, the avatar is encoded, and everything is sent
 * through UserInfoModel. A successful Alipay binding comes back through upDateSuccess.
 */
package selrerix.com.cn.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import selrerix.com.cn.R;
import selrerix.com.cn.model.UserInfoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import app.api.ApiUrls;
import app.view.ConfirmDialog;
import app.home.ShopOpenFragment;
import app.picker.DatePickerDialog;
import app.picker.DateUtils;
import app.util.ActivityUtils;
import app.util.BitmapUtils;
import app.util.ConfigUtil;
import app.util.PhoneUtils;
import app.util.StringUtils;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;

import java.util.ArrayList;

public class EditUserInfoActivity extends BaseActivity implements UserInfoModel.AlipayInfo{

    /**
     * Values from extras param1 to param6 may be null when the caller omits them; only the Alipay
     * account and the avatar URL are checked for this before use.
     */
    public  String nickname;
    public String phone;
    public String  birthday;
    public String  alipayAccount;
    public String  avatarUrl;
    public String  signature;

    //支付宝绑定
    public Button btnAlipay;
    public TextView tvAlipayAccount;
    public ConfirmDialog alipayDialog;
    public ImageView ivAvatar;//头像
    public EditText etNickname;//昵称
    public EditText etPassword;//密码
    public EditText etPhone;//手机号
    public TextView tvBirthday;//出生日期
    public LinearLayout layoutArea;
    public EditText etSignature;//个人签名
    public TextView tvSave;//确定按钮
    public DatePickerDialog birthdayPicker;

    //相册图片选择
    public ActivityResultLauncher<Intent> pickLauncher;
    public PictureSelectorStyle pickSettings;
    /**
     * Holds either the avatar downloaded in initViews or the cropped picture from
     * handleSelectedMedia; tvSave encodes it, or sends an empty string when it is null.
     */
    public Bitmap  avatarBitmap=null;
    /**
     * Selects the crop aspect ratio in startImagePicker: 1 for 1:1, 2 for 3:2, 3 for 3:4.
     */
    public int pickMode = 1;
    /**
     * Stays -1 until startImagePicker sees a known pickMode, and is then read by
     * buildPickerOptions when cropping starts.
     */
    public int ratioX = -1;
    public int ratioY = -1;



    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_edit_userinfo, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initViews has already created the picker.
        this.birthdayPicker.release();
    }


    @Override
    public void upDateSuccess(String aliPayAccount) {
        Toast.makeText( this, "绑定成功", Toast.LENGTH_SHORT).show();
        tvAlipayAccount.setText(aliPayAccount);
        this.alipayAccount = aliPayAccount;
        btnAlipay.setText("修改");
    }
    /**
     * 打开图片选择器
     */
    public final void startImagePicker() {
        // Any other pickMode keeps the previous ratio, which is -1:-1 before the first known mode.
        if (pickMode == 1) {//头像
            ratioX = 1;
            ratioY = 1;
        } else if (pickMode == 2) {
            ratioX = 3;
            ratioY = 2;
        } else if (pickMode == 3) {
            ratioX = 3;
            ratioY = 4;
        }
        PictureSelectionModel selecter = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage());

        selecter.setSelectorUIStyle(pickSettings);
        selecter.setImageEngine(ConfigUtil.getAppConfig());
        selecter.setVideoPlayerEngine(null);
        // Cropping goes through PictureCropCallback, which reads ratioX and ratioY set just above.
        selecter.setCropEngine(new PictureCropCallback());//开始裁剪
        selecter.setCompressEngine(new ShopOpenFragment.ImageCompressEngine());
        selecter.setSandboxFileEngine(new ShopOpenFragment.SandboxFileEngine());
        selecter.setCameraInterceptListener(null);
        selecter.isOriginalControl(true);
        selecter.setPermissionDescriptionListener(new ShopOpenFragment.PermissionExplainer());
        selecter.isAutoVideoPlay(false);
        selecter.isLoopAutoVideoPlay(false);
        selecter.isPageSyncAlbumCount(true);
        selecter.setCustomLoadingListener(null);
        selecter.setQueryFilterListener(new OnQueryFilterListener() {
            @Override
            public boolean onFilter(LocalMedia media) {
                return false;
            }
        });
        // Selection mode 1, at most one item and direct return together mean the result list
        // carries one picture.
        selecter.setSelectionMode(1);
        selecter.isOpenClickSound(false);
        // GIF and WEBP files skip cropping, matching the same setting in buildPickerOptions.
        selecter.setSkipCropMimeType(PictureMimeType.ofGIF(),
                PictureMimeType.ofWEBP());
        selecter.isFastSlidingSelect(true);
        selecter.isWithSelectVideoImage(false);
        selecter.isPreviewFullScreenMode(true);
        selecter.isPreviewZoomEffect(true);
        selecter.isPreviewImage(true);
        selecter.isPreviewVideo(false);
        selecter.isPreviewAudio(false);
        //当前焦点进行缩放
        selecter.setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
            @Override
            public void onSelectItemAnim(View itemView, boolean isFocused) {
                AnimatorSet animatorSet = new AnimatorSet();
                // The focused item grows from 1.0 to 1.12 times its size, and losing focus
                // reverses this, over 350 ms.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(itemView, "scaleX", isFocused ? 1.0f : 1.12f, isFocused ? 1.12f : 1.0f),
                        ObjectAnimator.ofFloat(itemView, "scaleY", isFocused ? 1.0f : 1.12f, isFocused ? 1.12f : 1.0f)
                );
                animatorSet.setDuration(350);
                animatorSet.start();
            }
        });
        //箭头动画
        selecter.setSelectAnimListener(new OnSelectAnimListener() {
            @Override
            public long onSelectAnim(View enterView) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.anim_rotate_arrow_reverse
                );
                enterView.startAnimation(animation);
                // Returns the animation length so the selector can time the arrow rotation.
                return animation.getDuration();
            }
        });
        selecter.isMaxSelectEnabledMask(false);
        selecter.isDirectReturnSingle(true);
        selecter.setMaxSelectNum(1);
        selecter.setRecyclerAnimationMode(-1);
        selecter.isGif(false);
        selecter.setSelectedData(null);

        // Requires pickLauncher from loadContent; the result arrives in the callback built by
        // registerPickLauncher.
        selecter.forResult(pickLauncher);
    }



    /**
     * 开始裁剪
     */
    public class PictureCropCallback implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri sourceUri, Uri destUri,
                              ArrayList<String> imageMimeTypes, int requestCode) {
            // Options are built at crop time, so they use the ratio chosen by the most recent
            // startImagePicker call.
            UCrop.Options options = buildPickerOptions();
            UCrop cropIntent = UCrop.of(sourceUri, destUri, imageMimeTypes);
            cropIntent.withOptions(options);
            cropIntent.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String sourceUrl, ImageView imageView) {
                    // Skips loading when the context is no longer valid, for example a finished
                    // activity.
                    if (!ActivityUtils.isValidContext(context)) {
                        return;
                    }
                    Glide.with(context)
                            .load(sourceUrl)
                            .override(180, 180)
                            .into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight,
                                            UCropImageEngine.OnCallbackListener<Bitmap> callback) {
                    // Decodes a bitmap no larger than the requested size; a cleared or failed load
                    // reports null to the callback, and a finished load reports the bitmap.
                    Glide.with(context)
                            .asBitmap()
                            .load(uri)
                            .override(maxWidth, maxHeight)
                            .into(new CustomTarget<Bitmap>() {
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
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
                                    if (callback != null) {
                                        callback.onCall(resource);
                                    }
                                }
                            });
                }
            });
            // Starts the crop from the fragment's host activity, so the result goes to that
            // fragment with the given request code.
            cropIntent.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 配置裁剪
     */
    public UCrop.Options buildPickerOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        // With ratio 3:2 from pickMode 2, the fixed crop frame is 1.5 times as wide as it is tall,
        // because free-style cropping is off.
        options.withAspectRatio(ratioX,ratioY);//设置裁剪长宽比
        options.isCropDragSmoothToCenter(false);
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        options.isForbidCropGifWebp(true);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100.0F);
        // Style colours are used only when a style exists and sets a non-zero status bar colour;
        // otherwise the fallback colours ps_color_9b and ps_color_20 are used.
        if (pickSettings != null && pickSettings.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle photoOptions = pickSettings.getSelectMainStyle();
            boolean isCompress = photoOptions.isDarkStatusBarBlack();
            int themeColor = photoOptions.getStatusBarColor();
            options.isDarkStatusBarBlack(isCompress);

            // Even with a style present, an invalid colour falls back to ps_color_9b for both the
            // status bar and the toolbar.
            if (StyleUtils.checkStyleValidity(themeColor)) {
                options.setStatusBarColor(themeColor);
                options.setToolbarColor(themeColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.ps_color_9b));
                options.setToolbarColor(ContextCompat.getColor(this, R.color.ps_color_9b));
            }
            TitleBarStyle cropConfig = pickSettings.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(cropConfig.getTitleTextColor())) {
                options.setToolbarWidgetColor(cropConfig.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.ps_color_20));
            }

        } else {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.ps_color_9b));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.ps_color_9b));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.ps_color_20));
        }
        return options;
    }


    public final ActivityResultLauncher<Intent> registerPickLauncher() {
        // AndroidX requires this registration before the activity reaches STARTED, which is why it
        // runs from loadContent and not from a click.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        // A cancelled or failed pick is ignored, so avatarBitmap keeps its
                        // previous value.
                        if (resultCode == RESULT_OK) {
                            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                            dispatchSelectedMedia(EditUserInfoActivity.this, selectList);
                        }
                    }
                });
    }

    /**
     * 处理选中图片
     */
    public final void handleSelectedMedia(ArrayList<LocalMedia> result) {
        String photoPath = "";
        for (LocalMedia media : result) {
            // Missing sizes are read from the file, using the image reader or the video reader
            // depending on the MIME type.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo mediaInfo = MediaUtils.getImageSize(EditUserInfoActivity.this, media.getPath());
                    media.setWidth(mediaInfo.getWidth());
                    media.setHeight(mediaInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo mediaInfo = MediaUtils.getVideoSize(EditUserInfoActivity.this, media.getPath());
                    media.setWidth(mediaInfo.getWidth());
                    media.setHeight(mediaInfo.getHeight());
                }
            }
            // The last item's cropped path wins; with the single-selection setup this is the only
            // picked image.
            photoPath = media.getCutPath();
        }
        avatarBitmap = ShopOpenFragment.decodeBitmapFile(photoPath);

        // runOnUiThread makes the ImageView update happen on the main thread, and it runs at once
        // when already there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivAvatar.setImageBitmap(avatarBitmap);
            }
        });

    }

    /**
     * 初始化绑定支付宝窗口
     */
    public void initAlipayDialog() {
        //绑定
        LayoutInflater layoutInflater = LayoutInflater.from(EditUserInfoActivity.this);
        View view = layoutInflater.inflate(R.layout.layout_alipay_account, null, false);
        // The dialog is built once here and reused by each tap on btnAlipay.
        alipayDialog = new ConfirmDialog(EditUserInfoActivity.this, 0, 0, view, R.style.Dialog);

        EditText etAccount = (EditText) view.findViewById(R.id.etAccount);
        EditText etAuthName = (EditText) view.findViewById(R.id.etAuthName);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog closes before validation, so after an empty-field toast the user must
                // open it again.
                alipayDialog.dismiss();
                String aliPayAccount = etAccount.getText().toString().trim();
                String aliPayName = etAuthName.getText().toString().trim();
                // The account is checked before the name, so when both are empty only the account
                // prompt is shown.
                if (aliPayAccount == null || aliPayAccount.equals("")) {
                    Toast.makeText(EditUserInfoActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (aliPayName == null || aliPayName.equals("")) {
                    Toast.makeText(EditUserInfoActivity.this, "请输入支付宝认证姓名", Toast.LENGTH_SHORT).show();
                } else {
                    // The outcome comes back through upDateSuccess, which updates the label and
                    // the stored account.
                    UserInfoModel.toBindAlipay(EditUserInfoActivity.this, aliPayAccount, aliPayName);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayDialog.dismiss();
            }
        });
    }

    public final void initViews() {
        etNickname = findViewById(R.id.etNickname);
        etPassword = findViewById(R.id.etPassword);
        etPhone = findViewById(R.id.etPhone);
        tvBirthday = findViewById(R.id.tvBirthday);
        layoutArea = findViewById(R.id.layoutArea);
        btnAlipay = findViewById(R.id.btnAlipay);
        tvAlipayAccount = findViewById(R.id.tvAlipayAccount);
        ivAvatar = findViewById(R.id.ivAvatar);
        etSignature = findViewById(R.id.etSignature);

        etNickname.setText(nickname);
        etPhone.setText(phone);

        // No bound account shows "未绑定" with a "绑定" button; otherwise the account and a "修改" button
        // are shown.
        if (alipayAccount == null || alipayAccount.equals("")) {
            tvAlipayAccount.setText("未绑定");
            btnAlipay.setText("绑定");
        } else {
            tvAlipayAccount.setText(alipayAccount);
            btnAlipay.setText("修改");
        }
        //加载现有头像
        if (StringUtils.isNotEmpty(avatarUrl)) {
            // The existing avatar is displayed through Glide and is also downloaded into
            // avatarBitmap, so a save without a new pick still sends the current avatar.
            Glide.with(EditUserInfoActivity.this).load(ApiUrls.baseUrl+avatarUrl).into(ivAvatar);
            BitmapUtils bitmapUtils = new BitmapUtils();
            avatarBitmap = bitmapUtils.downloadBitmap(ApiUrls.baseUrl+avatarUrl);
            Log.i("UserInfo==", "" + avatarBitmap);
        }
        etSignature.setText(signature);

        tvSave = findViewById(R.id.tvSave);


        //绑定支付宝账号
        btnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayDialog.show();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the fields of the same names and are read fresh from the
                // views on each tap.
                String nickname = etNickname.getText().toString();
                String password = etPassword.getText().toString();
                String phone = etPhone.getText().toString();
                String birthday = tvBirthday.getText().toString();
                // Uses the field, so an account bound earlier in this session through
                // upDateSuccess is included.
                String alipay = alipayAccount;
                String avatar = "";
                if (getAvatarBitmap(EditUserInfoActivity.this)!=null){
                    avatar = BitmapUtils.encodeBitmap(getAvatarBitmap(EditUserInfoActivity.this));
                }
                String signature = etSignature.getText().toString();
                // An empty password or phone is sent as an empty string. A non-empty password
                // shorter than 6 characters, or a non-empty invalid phone, shows a toast and sends
                // nothing. For example, "abc" with a valid phone is rejected, while an empty
                // password with an empty phone is sent at once.
                if (StringUtils.isNotEmpty(password)){//输入了密码
                    if (password.length()<6){
                        Toast.makeText(EditUserInfoActivity.this, "密码长度不可少于六位", Toast.LENGTH_SHORT).show();
                    }else{
                        if (StringUtils.isNotEmpty(phone)){//输入了手机号
                            if (!PhoneUtils.isValidPhone(phone)){
                                Toast.makeText(EditUserInfoActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            }else{
                                Log.i("updateUserInfo==", nickname+","+phone+","+birthday+","+alipay+","+avatar+","+signature);
                                new UserInfoModel().UpdateUserInfo(EditUserInfoActivity.this,nickname,password,phone,
                                        birthday,alipay,avatar,signature);
                            }
                        }else{//没输入手机号
                            new UserInfoModel().UpdateUserInfo(EditUserInfoActivity.this,nickname,password,phone,
                                    birthday,alipay,avatar,signature);
                        }
                    }
                }else{//没输入密码
                    if (StringUtils.isNotEmpty(phone)){//输入了手机号
                        if (!PhoneUtils.isValidPhone(phone)){
                            Toast.makeText(EditUserInfoActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        }else{
                            new UserInfoModel().UpdateUserInfo(EditUserInfoActivity.this,nickname,password,phone,
                                    birthday,alipay,avatar,signature);
                        }
                    }else{//没输入手机号
                        new UserInfoModel().UpdateUserInfo(EditUserInfoActivity.this,nickname,password,phone,
                                birthday,alipay,avatar,signature);
                    }
                }
            }
        });

        //点击头像选择图片
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps always use mode 1, so the crop is square.
                pickMode = 1;
                startImagePicker();
            }
        });



        //出生日期选择
        layoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label text is passed as the initial value shown in the picker.
                birthdayPicker.show(tvBirthday.getText().toString());
            }
        });

        // The selectable range runs from 1970-01-02 to the moment initViews runs.
        long minDate = DateUtils.parseDate("1970-01-02", false);
        long maxDate = System.currentTimeMillis();
        tvBirthday.setText(birthday);
        // The picker is created after the click listener is set, but it exists before any tap can
        // reach it; each picked timestamp is written back to tvBirthday, which the save handler
        // reads.
        birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.DateSelectCallback() {
            @Override
            public void onDateSelected(long dateTimestamp) {
                tvBirthday.setText(DateUtils.formatDate(dateTimestamp, false));
            }
        }, minDate, maxDate);

        birthdayPicker.setCancelable(false);
        birthdayPicker.setScrollable(false);
        birthdayPicker.setShowTitle(false);
        birthdayPicker.setCyclic(false);
    }





    @Override
    public void loadContent(){
        //图片选择器回调
        pickLauncher = registerPickLauncher();
        // A default style is created here; buildPickerOptions then checks whether its status bar
        // colour is non-zero before using its colours.
        pickSettings = new PictureSelectorStyle();

    }
    @Override
    public void readIntentArgs() {
        Intent intent = getIntent();
       nickname = intent.getStringExtra("param1"); //取出Intent中附加的数据
       phone = intent.getStringExtra("param2"); //取出Intent中附加的数据
       birthday = intent.getStringExtra("param3"); //取出Intent中附加的数据
       alipayAccount = intent.getStringExtra("param4"); //取出Intent中附加的数据
       avatarUrl = intent.getStringExtra("param5"); //取出Intent中附加的数据
       signature = intent.getStringExtra("param6"); //取出Intent中附加的数据
    }
    @Override
    public void bindViews() {
        setTitle("编辑个人信息");
        //初始化绑定支付宝的窗口
        initAlipayDialog();
        //绑定views对象
        initViews();
    }
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    public static String getAlipayAccount(EditUserInfoActivity editUserInfoActivity) {
        return editUserInfoActivity.alipayAccount;
    }

    /**
     * Static accessor that the anonymous save listener uses to reach the avatar bitmap.
     */
    public static Bitmap getAvatarBitmap(EditUserInfoActivity editUserInfoActivity) {
        return editUserInfoActivity.avatarBitmap;
    }

    /**
     * Returns the same mode it stores, so callers can use it inline.
     */
    public static int setPickMode(EditUserInfoActivity editUserInfoActivity, int mode) {
        editUserInfoActivity.pickMode = mode;
        return mode;
    }

    /**
     * Bridges the launcher callback to handleSelectedMedia.
     */
    public static void dispatchSelectedMedia(EditUserInfoActivity editUserInfoActivity, ArrayList<LocalMedia> selectList) {
        editUserInfoActivity.handleSelectedMedia(selectList);
    }

    public static void openImagePicker(EditUserInfoActivity editUserInfoActivity) {
        editUserInfoActivity.startImagePicker();
    }

    public static DatePickerDialog getBirthdayPicker(EditUserInfoActivity editUserInfoActivity) {
        return editUserInfoActivity.birthdayPicker;
    }
}
