/*
 * Manages one shop's goods as a paged, pull-to-refresh, drag-sortable list, with a reusable bottom
 * dialog for adding or editing an item, picking and cropping its image, and adding categories.
 * loadContent starts three loads: the shop info, the categories and the first goods page. The
 * category list arrives through CategoryListCallback, which parses it off the UI thread and hands
 * it to CategoryRunnable, and that rebuilds the spinner and the list adapter's category array. The
 * dialog shares state with the rest of the class: editingId, picUrl and selectedBitmap are set by
 * showProduct and handlePickedMedia, and the submit handler reads them to choose between addGoods
 * and updateGoods. Dragging records the start and end positions, and sortGoods posts the resulting
 * order.
 */
package selrerix.com.cn.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;
import selrerix.com.cn.entity.DianpuInfoFl;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.GoodsBean;
import selrerix.com.cn.entity.GoodsFlSelect;
import selrerix.com.cn.entity.GoodsSortBean;
import selrerix.com.cn.model.DianpuInfoUserModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import app.adapter.GoodsListAdapter;
import app.api.ApiUrls;
import app.dialog.CategoryInputDialog;
import app.home.ShopOpenFragment;
import app.view.ConfirmDialog;
import app.util.ActivityUtils;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.ConfigUtil;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.shop.util.PriceFormatter;
import app.util.StringUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.utils.MediaUtils;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter and the SwipeRefreshLayout call back into this class through the load-more and
 * refresh interfaces, and both paths end in loadGoods.
 */
public class MyGoodsManagerActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	private GoodsListAdapter adapter;
	private LinearLayout addButton;

	/**
	 * Taken from the last page's paginate data; it decides whether the adapter is told that more
	 * pages exist or that the list has ended.
	 */
	private boolean hasNext;
	/**
	 * Page that the next loadGoods requests. It is reset to 1 to replace the list, and otherwise
	 * moves to the server's next-page number.
	 */
	private int pageNo = 1;

	private ConfirmDialog confirmDialog;
	private ImageView closeButton;
	private LinearLayout pickPanel;
	private ImageView productImage;
	private EditText nameInput;
	private Spinner categorySpinner;
	private LinearLayout addCategoryLayout;
	private EditText priceInput;
	private EditText vipPriceInput;
	private EditText contentInput;
	private CheckBox showCheckBox;
	private ImageView submitButton;
	private LoadingDialog loadingDialog;

	private DianpuInfoUserModel userModel;
	/**
	 * Package-visible so that CategoryListCallback can replace its contents on the UI thread. It
	 * is the source for categorySelects and decides whether submit reads the spinner.
	 */
	List<DianpuGuanliDianpuFlList> categoryList = new ArrayList<>();
	/**
	 * Stays null until the first category response arrives, and then holds one entry per
	 * categoryList item, in the same order.
	 */
	private GoodsFlSelect[] categorySelects;
	private ArrayAdapter<Object> categoryAdapter;

	private int shopId;
	/**
	 * Both image click handlers set this to 2 just before openPicker runs.
	 */
	private int pickMode = 1;
	/**
	 * Adapter positions recorded at drag start and drag end; sortGoods sends nothing when the two
	 * are equal.
	 */
	private int dragFrom;
	private int dragTo;

	/**
	 * Decoded from the cropped file after a pick and encoded on submit. It is cleared whenever the
	 * dialog opens in add mode.
	 */
	private Bitmap selectedBitmap;
	/**
	 * Read from the spinner on submit, and set to 0 when no categories are loaded.
	 */
	private int categoryId;
	/**
	 * Full URL of the existing image while editing, null after a new pick so that submit uses
	 * selectedBitmap instead, and empty in add mode.
	 */
	private String picUrl;
	/**
	 * -1 means the dialog adds a new item; any other value is the id of the item being edited and
	 * sends submit to updateGoods.
	 */
	private int editingId = -1;

	/**
	 * AndroidX requires result launchers to be registered before the activity starts, so this one
	 * is created in bindViews and reused for every pick.
	 */
	private ActivityResultLauncher<Intent> pickLauncher;
	/**
	 * Default picker style, also read by buildCropOptions to colour the crop screen's bars.
	 */
	private PictureSelectorStyle pictureSettings;
	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.x_activity_goods_manager, null);
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public void bindViews() {
		setTitleText("商品管理");
		// Defaults to 0 when the extra is missing, and is used only by loadShopInfo.
		this.shopId = getIntent().getIntExtra("shopId", 0);
		loadingDialog = new LoadingDialog(this, "正在上传。。。");
		initList();
		initDialog();

		pickLauncher = registerPickLauncher();
		pictureSettings = new PictureSelectorStyle();
	}

	/**
	 * Builds the vertical goods list with load-more and drag support, and wires the row buttons
	 * and the add button to the shared dialog.
	 */
	private void initList() {
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		swipeRefresh.setColorSchemeColors(Color.rgb(255, 100, 85));
		swipeRefresh.setOnRefreshListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);


		adapter=new GoodsListAdapter();
		adapter.getLoadMoreModule().setEnableLoadMore(true);
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		// Dragging a row reorders the adapter's data, and the end of the drag triggers sortGoods
		// with the recorded positions.
		adapter.getDraggableModule().setDragEnabled(true);
		adapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);
		adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
				// Refresh is re-enabled only here, after the drag ends.
				swipeRefresh.setEnabled(true);
				dragTo=pos;
				// sortGoods sends the whole current order, not just the two positions.
				sortGoods(dragFrom,dragTo);
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int sourcePos, RecyclerView.ViewHolder target, int targetPos) {

			}

			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
				dragFrom=pos;
				// Disabling refresh during the drag keeps a vertical drag from being taken as a
				// pull-to-refresh.
				swipeRefresh.setEnabled(false);
			}
		});
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				// The delete button asks for confirmation before the request is sent, and the edit
				// area opens the dialog filled with that row's data.
				if(view.getId() == R.id.x_btn_del){
					AlertDialog.Builder builder = new AlertDialog.Builder(MyGoodsManagerActivity.this);
					builder.setTitle("是否删除该商品？").setNegativeButton("取消", null);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							// Uses the position captured at click time; the id is turned into a
							// string for the form field.
							deleteGoods(""+((GoodsBean.ListDTO)adapter.getData().get(position)).getId());
						}
					});
					builder.show();
				}else if(view.getId() == R.id.layout_edit){
					showProduct(((GoodsBean.ListDTO)adapter.getData().get(position)));
				}
			}
		});
		recyclerView.setAdapter(adapter);

		addButton = (LinearLayout) findViewById(R.id.x_cm_btn);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null opens the dialog in add mode with empty fields.
				showProduct(null);
			}
		});
	}

	/**
	 * The dialog view is inflated once and its fields are reused each time it opens. It cannot be
	 * cancelled, so it closes only through the close button or the add and update paths.
	 */
	private void initDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.x_dialog_goods_add, null);
		confirmDialog = new ConfirmDialog(this, 0, 0, dialogView, R.style.bottom_dialog);
		confirmDialog.setCancelable(false);
		closeButton = (ImageView) dialogView. findViewById(R.id.x_iv_close);
		pickPanel = dialogView.findViewById(R.id.layout_add_pic);
		productImage = (ImageView) dialogView.findViewById(R.id.x_iv_goods_img);
		nameInput = (EditText) dialogView.findViewById(R.id.x_et_name);
		categorySpinner = dialogView.findViewById(R.id.x_et_cate);
		addCategoryLayout = (LinearLayout) dialogView.findViewById(R.id.x_layout_btn_addcate);
		priceInput = (EditText) dialogView.findViewById(R.id.x_et_price);
		vipPriceInput = (EditText) dialogView.findViewById(R.id.x_et_price_vip);
		contentInput = (EditText) dialogView.findViewById(R.id.x_et_des);
		RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.x_radiogroup);
		RadioButton radioButton0 = (RadioButton) dialogView. findViewById(R.id.x_cb_show);
		RadioButton radioButton1 = (RadioButton) dialogView.findViewById(R.id.x_cb_noshow);
		showCheckBox = (CheckBox) dialogView.findViewById(R.id.x_cb_is_vip);
		submitButton = (ImageView) dialogView.findViewById(R.id.x_iv_submit);

		// The empty placeholder and the image itself both open the picker, so an image can be
		// replaced after one is shown.
		pickPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickMode=2;
				openPicker();
			}
		});
		productImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickMode=2;
				openPicker();
			}
		});

		addCategoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCategoryInput();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

		// Validates the form, builds the image string, then sends an add or an update depending on
		// editingId.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameInput.getText().toString();
				String price = priceInput.getText().toString();
				String vipPrice=vipPriceInput.getText().toString();
				// The spinner is read only when categories exist, because it has no selected item
				// otherwise; with no categories, 0 is sent as myfid.
				if(categoryList!=null&&categoryList.size()!=0){
					GoodsFlSelect cat = (GoodsFlSelect) categorySpinner.getSelectedItem();
					categoryId = cat.getId();
				}
				else {
					categoryId=0;
				}
				String content = contentInput.getText().toString();

				// Name and price are required. Both checks return before the loading dialog is
				// shown, so no dialog is left open.
				if(StringUtils.isEmpty(name)) {
					showToast("请输入商品名称");
					return;
				}
				if(StringUtils.isEmpty(price)){
					showToast("请输入商品价格");
					return;
				}
				loadingDialog.showDialog();
				String myPrice="";
				if(!StringUtils.isEmpty(price))
				{
					myPrice = new PriceFormatter().format(Double.parseDouble(price));
				}

				String bit="";
				// Choosing the image: in add mode the picked bitmap is used, or an empty string if
				// none was picked. In edit mode, picUrl is still set when no new image was picked,
				// so the existing image is downloaded and re-encoded; a new pick has set picUrl to
				// null, so the picked bitmap is used. Example: edit an item and pick a new photo,
				// and the second branch sends the new photo.
				if(editingId==-1)
				{
					if(selectedBitmap!=null)
					{
						bit=BitmapUtils.encodeBitmap(selectedBitmap);
					}
				}
				else
				{

					if(picUrl!=null&&!picUrl.equals(""))
					{
						BitmapUtils bitmapUtils=new BitmapUtils();
						// The downloaded copy is only needed to encode it, so it is recycled right
						// after.
						Bitmap bitmap=bitmapUtils.downloadBitmap(picUrl);
						if(bitmap!=null&&!bitmap.equals(""))
						{
							bit=BitmapUtils.encodeBitmap(bitmap);
							bitmap.recycle();
						}

					}
					else if(selectedBitmap!=null&&!selectedBitmap.equals(""))
					{
						bit=BitmapUtils.encodeBitmap(selectedBitmap);
					}


				}
				boolean isShow=showCheckBox.isChecked();
				String vip="";
				// The VIP price is sent only when StringUtils.isValid accepts it, and as an empty
				// string otherwise.
				if(StringUtils.isValid(vipPrice))
				{
					vip=vipPrice;
				}
				Log.e("bit",bit);
				// Both calls send an empty spec and a fixed value of 1; addGoods uses it as
				// is_show, and updateGoods uses it for both is_show and status.
				if(editingId==-1)
				{
					addGoods(getApplicationContext(), name, price, bit, content, "", categoryId, vip, null, 1);
				}
				else
				{
					updateGoods(editingId, name, price, bit, content, "", categoryId, 1, 1, null, vip);
				}

			}
		});
	}

	/**
	 * 添加分类
	 */
	public void showCategoryInput() {
		// The entered name goes to addCategory. On success the categories reload with showSelect
		// true, so the spinner moves to the last entry.
		CategoryInputDialog.show(this, new CategoryInputDialog.InputCallback() {
			@Override
			public void onSubmit(String content) {
				addCategory(MyGoodsManagerActivity.this,content);
			}
		});
	}

	/**
	 * Posts the token and the name. Only code 1 triggers a category reload; other codes are
	 * ignored and network failures are only logged.
	 */
	public void addCategory(Context context, String name) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", CacheStore.get(context, "token", ""));
		builder.add("name",name);
		FormBody body = builder.build();
		HttpClient.post(ApiUrls.addCategoryUrl, body, new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if(response.isSuccessful()){
					String content = response.body().string();
					try {
						JSONObject json = new JSONObject(content);
						int code = json.getInt("code");//1为成功
						String info = json.getString("info");//提示信息
						if(code==1){
							loadCategories(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// The body is not read on this path, so the response is closed here to release
					// the connection.
					response.close();
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}
		});
	}
	/**
	 * Runs the request with execute, which blocks the calling thread until the response arrives.
	 * On a parsed response both dialogs close and the server's info is shown; code 1 also reloads
	 * from page 1. On IO or JSON errors only the loading dialog closes, so the form stays open for
	 * another try. The state argument is sent as is_show.
	 */
	public void addGoods(Context context, String name, String price, String picurl, String content, String spec, int typeId, String vipPrice, String description, int state) {
		try {
			OkHttpClient client = HttpClient.buildClient();
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", CacheStore.get(context, "token", ""));
			builder.add("title",name);
			builder.add("price",price);
			builder.add("picurl",picurl);
			builder.add("content",content);
			builder.add("spec_group",spec);
			builder.add("myfid",""+typeId);
			builder.add("vip_price",vipPrice);
			builder.add("is_show",""+state);
			FormBody body = builder.build();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(ApiUrls.addGoodsUrl);
			requestBuilder.post(body);
			String result = client.newCall(requestBuilder.build()).execute().body().string();
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");//1为成功
			String info = json.getString("info");//提示信息
			loadingDialog.dismissDialog();
			confirmDialog.dismiss();
			if(code==1){
				pageNo=1;
				loadGoods();
				Toast.makeText(context,info,Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context,info,Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			loadingDialog.dismissDialog();
			showToast("上传失败");
		} catch (JSONException e) {
			e.printStackTrace();
			loadingDialog.dismissDialog();
			showToast("上传失败");
		}
	}

	/**
	 * Sends the delete asynchronously. Code 1 reloads from page 1 on the UI thread; any other code
	 * shows the server's info.
	 */
	public void deleteGoods(String id) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", CacheStore.get(this, "token", ""));
		builder.add("product_id",id);
		FormBody body = builder.build();

		HttpClient.post(ApiUrls.deleteGoodsUrl, body, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				showToast("网络错误，请重试!");
			}

			@Override
			public void onResponse(final Call call, Response response) throws IOException {
				if(response.isSuccessful()){
					String content = response.body().string();
					try {
						// FastObjectBase supplies only the code and the info message read below.
						final FastObjectBase cl = JSON.parseObject(content,FastObjectBase.class);
						if(cl.getCode()==1){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pageNo=1;
									loadGoods();
								}
							});
						}else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToast(cl.getInfo());
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					response.close();
				}
			}
		});

	}

	/**
	 * Opens the gallery for one image. Cropping runs through ImagePickerListener, and compression
	 * and sandbox copying use ShopOpenFragment's engines. The result returns through pickLauncher
	 * to handlePickedMedia.
	 */
	private void openPicker() {
		int currentPickMode = pickMode;
		boolean mode = true;
		boolean isMultiSelect = true;
		boolean isWebp = true;
		PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
		selectionModel.setSelectorUIStyle(pictureSettings);
		selectionModel.setImageEngine(ConfigUtil.getImageEngine());


		selectionModel.setVideoPlayerEngine(null);
		selectionModel.setCropEngine(new ImagePickerListener());
		selectionModel.setCompressEngine(new ShopOpenFragment.ImageCompressEngine());
		selectionModel.setSandboxFileEngine(new ShopOpenFragment.SandboxFileEngine());
		selectionModel.setCameraInterceptListener(null);

		selectionModel.isOriginalControl(mode);
		selectionModel.setPermissionDescriptionListener(new ShopOpenFragment.PermissionExplainer());
		selectionModel.isAutoVideoPlay(!isMultiSelect);
		selectionModel.isLoopAutoVideoPlay(!isWebp);
		selectionModel.isPageSyncAlbumCount(true);
		selectionModel.setCustomLoadingListener(null);
		selectionModel.setQueryFilterListener(new OnQueryFilterListener() {
			@Override
			public boolean onFilter(LocalMedia localMedia) {
				return false;
			}
		});
		// Single selection with a maximum of 1 and direct return, so tapping one image ends the
		// selection.
		selectionModel.setSelectionMode(1);
		selectionModel.isOpenClickSound(false);
		// GIF and WebP files are not sent to the cropper.
		selectionModel.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
		selectionModel.isFastSlidingSelect(true);
		selectionModel.isWithSelectVideoImage(false);
		selectionModel.isPreviewFullScreenMode(true);
		selectionModel.isPreviewZoomEffect(true);
		selectionModel.isPreviewImage(true);
		selectionModel.isPreviewVideo(false);
		selectionModel.isPreviewAudio(false);

		selectionModel.setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
			@Override
			public void onSelectItemAnim(View v, boolean hasFocus) {
				// Scales the grid cell from 1 to 1.12 when it gains focus and back when it loses
				// it, over 350 ms.
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(
						ObjectAnimator.ofFloat(v, "scaleX", hasFocus ? 1f : 1.12f, hasFocus ? 1.12f : 1f),
						ObjectAnimator.ofFloat(v, "scaleY", hasFocus ? 1f : 1.12f, hasFocus ? 1.12f : 1f)
				);
				animatorSet.setDuration(350);
				animatorSet.start();
			}
		});

		selectionModel.setSelectAnimListener(new OnSelectAnimListener() {
			@Override
			public long onSelectAnim(View view) {
				// Plays a fade-in on the selected view and returns its duration to the picker.
				Animation animation = AnimationUtils.loadAnimation(MyGoodsManagerActivity.this.getApplicationContext(), R.anim.picture_anim_fade_in);
				view.startAnimation(animation);
				return animation.getDuration();
			}
		});
		selectionModel.isMaxSelectEnabledMask(false);
		selectionModel.isDirectReturnSingle(true);
		selectionModel.setMaxSelectNum(1);
		selectionModel.setRecyclerAnimationMode(-1);
		selectionModel.isGif(false);
		selectionModel.setSelectedData(null);
		selectionModel.forResult(pickLauncher);
	}

	/**
	 * Only RESULT_OK is handled, so cancelling the picker keeps the previous image and state.
	 */
	private ActivityResultLauncher<Intent> registerPickLauncher() {
		return this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() == RESULT_OK) {
					ArrayList<LocalMedia> selectedList = PictureSelector.obtainSelectorList(result.getData());
					handlePickedMedia(selectedList);
				}
			}
		});
	}

	/**
	 * Fills in a missing width or height from the file. It keeps the cut path of the last item,
	 * which is the only one because the maximum is 1, and decodes it into selectedBitmap.
	 */
	private void handlePickedMedia(ArrayList<LocalMedia> selectedList) {
		String realPath = "";
		for (LocalMedia media : selectedList) {
			if(media.getWidth()==0||media.getHeight()==0)
			{
				if(PictureMimeType.isHasImage(media.getMimeType()))
				{
					MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
					media.setWidth(imageExtraInfo.getWidth());
					media.setHeight(imageExtraInfo.getHeight());
				}
				else if(PictureMimeType.isHasVideo(media.getMimeType()))
				{
					MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize( this, media.getPath());
					media.setWidth(videoExtraInfo.getWidth());
					media.setHeight(videoExtraInfo.getHeight());
				}
			}
			realPath = media.getCutPath();
		}

		selectedBitmap = ShopOpenFragment.decodeBitmapFile(realPath);
		// Clearing picUrl makes an edit submit send the new bitmap instead of downloading the old
		// image.
		picUrl=null;

			// Swaps the placeholder for the picked image on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pickPanel.setVisibility(View.GONE);
					productImage.setVisibility(View.VISIBLE);
					productImage.setImageBitmap(selectedBitmap);
				}
			});
	}


	/**
	 * Configures a fixed-ratio crop frame with no grid and hidden bottom controls, and skips GIF
	 * and WebP. Bar colours come from pictureSettings when its status bar colour is non-zero;
	 * otherwise both bars use x_mainColor.
	 */
	public UCrop.Options buildCropOptions() {
		UCrop.Options options = new UCrop.Options();
		options.setHideBottomControls(true);
		options.setFreeStyleCropEnabled(false);
		options.setShowCropFrame(true);
		options.setShowCropGrid(false);
		options.setCircleDimmedLayer(false);
		options.isCropDragSmoothToCenter(false);
		options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
		options.isForbidCropGifWebp(true);
		options.isForbidSkipMultipleCrop(true);
		options.setMaxScaleMultiplier(100.0f);
		if (pictureSettings != null && pictureSettings.getSelectMainStyle().getStatusBarColor() != 0) {
			SelectMainStyle photoOptions = pictureSettings.getSelectMainStyle();
			boolean freeTransform = photoOptions.isDarkStatusBarBlack();
			int navigationColor = photoOptions.getStatusBarColor();
			options.isDarkStatusBarBlack(freeTransform);
			// A colour that fails the style check falls back to x_mainColor for both bars.
			if (StyleUtils.checkStyleValidity(navigationColor)) {
				options.setStatusBarColor(navigationColor);
				options.setToolbarColor(navigationColor);
			} else {
				options.setStatusBarColor(ContextCompat.getColor(this, R.color.x_mainColor));
				options.setToolbarColor(ContextCompat.getColor(this, R.color.x_mainColor));
			}

			TitleBarStyle phCrop = pictureSettings.getTitleBarStyle();
			int overlayColor = phCrop.getTitleTextColor();
			if (StyleUtils.checkStyleValidity(overlayColor)) {
				options.setToolbarWidgetColor(overlayColor);
			} else {
				options.setToolbarWidgetColor(ContextCompat.getColor(this, 2131034533));
			}
		} else {
			options.setStatusBarColor(ContextCompat.getColor(this, R.color.x_mainColor));
			options.setToolbarColor(ContextCompat.getColor(this, R.color.x_mainColor));
			options.setToolbarWidgetColor(ContextCompat.getColor(this, 2131034533));
		}

		return options;
	}

	/**
	 * Asks DianpuInfoUserModel for this shop's info, using shopId.
	 */
	private void loadShopInfo() {
		userModel = new DianpuInfoUserModel();
		userModel.getDianpuInfo(this, shopId,"");
		ArrayList<DianpuInfoFl> dianpuInfoFlTitles = userModel.dianpuInfoFlTitles;
	}

	/**
	 * Requests the category list with the token as a query parameter. showSelect travels through
	 * the callback to refreshCategorySpinner, where true selects the last entry.
	 */
	public void loadCategories(boolean showSelect) {
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.categoryListUrl).append("?token=").append(CacheStore.get(getApplication(), "token", ""));
		HttpClient.get(builder.toString(), new CategoryListCallback(this, showSelect));
	}


	/**
	 * Fetches pageNo synchronously. The token and page are appended with '&', so goodsListUrl is
	 * expected to carry a query already. Page 1 replaces the list and later pages append. Example:
	 * pageNo 1 returns hasNext true with next 2, so the list is set and pageNo becomes 2;
	 * onLoadMore then appends page 2, and if hasNext is false the end is shown and pageNo stays at
	 * 2 until a refresh resets it.
	 */
	private void loadGoods() {
		try {
			OkHttpClient client = HttpClient.buildClient();

			Request.Builder build = new Request.Builder();

			build.url(ApiUrls.goodsListUrl + "&token=" + CacheStore.get(this, "token", "") + "&page=" + pageNo);
			String result = client.newCall(build.build()).execute().body().string();
			Log.e("ru",result);
			// The TypeReference keeps the generic type, so data parses as GoodsBean and not as a
			// map.
			final BaseData<GoodsBean>cl = JSON.parseObject(result, new TypeReference<BaseData<GoodsBean>>(){});
			swipeRefresh.setRefreshing(false);
			if(cl.getCode()==1){
				hasNext = cl.getData().getPaginate().getHasNext();
				if (pageNo == 1) {
					adapter.setList(cl.getData().getList());
				} else {
					adapter.addData(cl.getData().getList());
				}
				if (hasNext) {
					adapter.getLoadMoreModule().loadMoreComplete();
					pageNo = cl.getData().getPaginate().getNext();
				} else {
					adapter.getLoadMoreModule().loadMoreEnd();
				}
				adapter.notifyDataSetChanged();
			}
		} catch (IOException e) {
			e.printStackTrace();
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void loadContent() {
		loadShopInfo();
		loadCategories(false);
		loadGoods();
	}

	@Override
	public void readIntentArgs() {

	}

	/**
	 * 刷新数据
	 *
	 * @param showSelect
	 */
	void refreshCategorySpinner(boolean showSelect) {

		// Rebuilds the array from categoryList, passing each index as a string in the third
		// argument. The spinner and the list adapter share this same array.
		categorySelects = new GoodsFlSelect[categoryList.size()];
		for (int i = 0; i < categoryList.size(); i++) {
			categorySelects[i] = new GoodsFlSelect(categoryList.get(i).name,categoryList.get(i).id,""+i);
		}
		if(categorySelects!=null){
			categoryAdapter = new ArrayAdapter<>(this, R.layout.x_item_spinner_goods_fl, categorySelects);
			categoryAdapter.setDropDownViewResource(R.layout.x_item_spinner_goods_fl_dropdown);
			categorySpinner.setAdapter(categoryAdapter);
		}
		adapter.setSelects(categorySelects);
		if(showSelect&&categorySelects!=null){
			categorySpinner.setSelection(categorySelects.length-1);
		}
		// Redraws the rows so they pick up the new category array.
		adapter.notifyDataSetChanged();
	}
	/**
	 * 查看商品详情
	 *
	 * @param goodsBean
	 */
	private void showProduct(GoodsBean.ListDTO goodsBean) {
		// With an item, fills the dialog for editing and shows its remote image; with null, clears
		// every field and resets the state so submit adds a new item.
		if (goodsBean != null) {
			editingId =  goodsBean.getId();

			 picUrl = ApiUrls.imageBaseUrl+goodsBean.getPicurl();
			Log.d("picUrl", picUrl);
			pickPanel.setVisibility(View.GONE);
			productImage.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty( goodsBean.getPicurl())) {
				// Caches on disk and in memory at high priority, and shows the photo icon while
				// loading or on error; the 0.1 thumbnail shows a tenth-size version first.
				BaseRequestOptions options = new RequestOptions();
				((RequestOptions) options).skipMemoryCache(false);
				((RequestOptions) options).diskCacheStrategy(DiskCacheStrategy.ALL);
				((RequestOptions) options).priority(Priority.HIGH);
				((RequestOptions) options).error(R.drawable.ic_photo_w);
				((RequestOptions) options).placeholder(R.drawable.ic_photo_w);
				RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.with(this).load(ApiUrls.imageBaseUrl + goodsBean.getPicurl()).placeholder(R.drawable.ic_photo_w)).dontAnimate();
				builder.thumbnail(0.1f);
				builder.apply((BaseRequestOptions<?>) options).into(productImage);
			} else {
				pickPanel.setVisibility(View.VISIBLE);
				productImage.setVisibility(View.GONE);
			}

			nameInput.setText(goodsBean.getTitle());
			priceInput.setText("" + goodsBean.getPrice());
			// A null VIP price or "0.00" is shown as an empty field.
			vipPriceInput.setText((goodsBean.getVipPrice()==null||goodsBean.getVipPrice().equals("0.00"))?"":(""+goodsBean.getVipPrice()));
			contentInput.setText(goodsBean.getContent());

			// the category list may not have loaded yet
			if (categorySelects != null) {
				// Selects the entry whose id matches myfid. If none matches, the spinner keeps its
				// previous selection.
				for (int i = 0; i < categorySelects.length; i++) {
					if(goodsBean.getMyfid().intValue()==categorySelects[i].getId()){
						categorySpinner.setSelection(i,true);
					}
				}
			}
		} else {
			productImage.setVisibility(View.GONE);
			pickPanel.setVisibility(View.VISIBLE);
			if(categorySelects!=null&&categorySelects.length>0){
				categorySpinner.setSelection(0);
			}
			// Resetting these makes submit call addGoods and send only an image picked after this
			// point.
			editingId = -1;
			picUrl="";
			selectedBitmap=null;
			nameInput.setText("");
			productImage.setImageResource(R.drawable.ic_photo_w);
			priceInput.setText("");
			vipPriceInput.setText("");
			contentInput.setText("");
		}
		confirmDialog.show();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadGoods();
	}

	@Override
	public void onLoadMore() {
		loadGoods();
	}

	/**
	 * Sends the update asynchronously. Both dialogs close on any outcome, including a network
	 * failure. Code 1 reloads from page 1 on the UI thread; other codes show the server's info.
	 */
	public void  updateGoods(int id,String name, String price, String picurl, String content, String spec, int typeId, int isShow, int state, String description, String vipPrice) {

		OkHttpClient client = HttpClient.buildClient();

		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token",CacheStore.get(this,"token",""));
		builder.add("id",""+id);
		builder.add("title",name);
		builder.add("price",price);
		builder.add("picurl",picurl);
		builder.add("content",content);
		builder.add("spec_group",spec);
		builder.add("myfid",""+typeId);
		builder.add("is_show",""+isShow);
		builder.add("status",""+state);
		builder.add("vip_price",vipPrice);
		FormBody body = builder.build();

		Request.Builder build = new Request.Builder();
		build.post(body);
		build.url(ApiUrls.updateGoodsUrl);
		client.newCall(build.build()).enqueue(new Callback(  ) {
			@Override
			public void onFailure(Call call, IOException e) {
				loadingDialog.dismissDialog();
				confirmDialog.dismiss();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				loadingDialog.dismissDialog();
				confirmDialog.dismiss();
				if(response.isSuccessful()){
					try {
						String result =  response.body().string();
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");//1为成功
						String info = json.getString("info");//提示信息
						if(code==1){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pageNo=1;
									loadGoods();
								}
							});
						}else {
							showToast(info);
						}
					} catch (JSONException e) {
						showToast("上传失败");
					}
				}else {
					response.close();
				}
			}
		});
	}

	/**
	 * Sends nothing when the row did not move. Otherwise every loaded item is sent with weight
	 * 99999 minus its index, so the top row gets the highest weight: for three rows the weights
	 * are 99999, 99998 and 99997. Only pages already loaded are included, and only HTTP success is
	 * checked.
	 */
	public void sortGoods(int from,int to) {
		if(from==to)
		{
			return;
		}
		List<GoodsSortBean> goodsList=new ArrayList<GoodsSortBean>();
		for(int i=0;i<adapter.getData().size();i++)
		{
			GoodsBean.ListDTO listDTO= (GoodsBean.ListDTO) adapter.getData().get(i);
			goodsList.add(new GoodsSortBean(listDTO.getId(),99999-i));
		}
		String json = new Gson().toJson(goodsList);

		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", CacheStore.get(this, "token", ""));
		builder.add("json", json);
		FormBody body = builder.build();

		HttpClient.post(ApiUrls.sortGoodsUrl, body, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(final Call call, Response response) throws IOException {
				if(response.isSuccessful()){
					MyGoodsManagerActivity.this.showToast("排序完成");
				}else {
					response.close();
				}
			}
		});



	}

	/**
	 * Crop engine passed to the picker. It builds a UCrop request from buildCropOptions, loads its
	 * images through Glide, and starts it from the picker's fragment with its requestCode so the
	 * picker receives the result.
	 */
	public class ImagePickerListener implements CropFileEngine {

		@Override
		public void onStartCrop(Fragment fragment, Uri srcUri, Uri outputUri, ArrayList<String> dataSource, int requestCode) {
			UCrop.Options options = buildCropOptions();
			UCrop uCrop;
            uCrop = UCrop.of(srcUri, outputUri, dataSource);
            uCrop.withOptions(options);
			uCrop.setImageEngine(new UCropImageEngine() {
				@Override
				public void loadImage(Context context, String url, ImageView imageView) {
					// Loading is skipped when the context is already destroyed.
					if (ActivityUtils.isContextDestroyed(context)) {
						return;
					}
					((RequestBuilder) Glide.with(context).load(url).override(180,180)).into(imageView);
				}

				@Override
				public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
					// Loads a bitmap limited to the requested size; the callback gets it, or null
					// when the load fails or is cleared.
					RequestBuilder builder = Glide.with(context).asBitmap();
					builder.load(url);
					((RequestBuilder) builder.override(maxWidth,maxHeight)).into(new CustomTarget<Bitmap>() {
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
            uCrop.start(fragment.requireActivity(), fragment, requestCode);

		}
	}

}
/**
 * Parses the category response on the OkHttp thread and moves only the finished list onto the UI
 * thread.
 */
class CategoryListCallback implements Callback {
	final MyGoodsManagerActivity activity;
	/**
	 * Passed on as showSelect, where true selects the last category once the spinner is rebuilt.
	 */
	final boolean refresh;


	public CategoryListCallback(MyGoodsManagerActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;

	}

	@Override
	public void onFailure(Call call, IOException e) {
		e.printStackTrace();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		if (response.isSuccessful()) {

			String result = response.body().string();
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");//1为成功
				String info = json.getString("info");//提示信息
				Log.i("dianpugoodsfllist==", code+","+info);
				// Responses with any code other than 1 are only logged, and the current categories
				// stay in place.
				if (code == 1) {
					String data = json.getString("data");
					JSONArray list = new JSONArray(data);
					// categoryList is cleared and refilled on the UI thread, just before the
					// spinner is rebuilt.
					final List<DianpuGuanliDianpuFlList> loaded = new ArrayList<>();
					for (int i = 0; i < list.length(); i++) {
						// Each element is re-parsed from its string form. A missing id, name or
						// pid throws, and the catch below then drops the whole response.
						JSONObject object = new JSONObject("" + list.get(i));
						DianpuGuanliDianpuFlList flData = new DianpuGuanliDianpuFlList();
						flData.id = object.getInt("id");
						flData.name = object.getString("name");
						flData.pid = object.getInt("pid");
						loaded.add(flData);
					}
					// The list, spinner and adapter are only touched on the UI thread, through
					// CategoryRunnable.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.categoryList.clear();
							activity.categoryList.addAll(loaded);
							new CategoryRunnable(CategoryListCallback.this).run();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			response.close();
		}
	}
}
/**
 * Runs on the UI thread from CategoryListCallback after categoryList has been refilled.
 */
class CategoryRunnable implements Runnable {
	private final CategoryListCallback callback;


	public CategoryRunnable(CategoryListCallback callback) {
		this.callback = callback;

	}

	@Override
	public void  run(){
		callback.activity.refreshCategorySpinner(callback.refresh);
	}
}
