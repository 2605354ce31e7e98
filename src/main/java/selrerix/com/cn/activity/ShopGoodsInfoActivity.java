/*
 * Shows one shop product: reads goods and shop identifiers from the launching Intent, asks
 * DianpuGoodsInfoUserModel for the goods data and DianpuInfoUserModel for the shop's other goods,
 * and fills the views when the models call back setGoodsInfo and setGridViewListInfo. Buy-now and
 * add-to-cart both open the bottom dialog built by showSpecDialog, where the user picks one value
 * per attribute row; picks live in the field map keyed by row index and are matched against the
 * SKU list glist to show price and stock and to disable unreachable values. The dialog's buy
 * button then calls GouwucheUserModel.addGouwuche2, whose answer arrives in addGouwuche, or starts
 * WriteOrderActivity with a Bundle. bindViews runs initViews before initIntentData, so the views
 * and lists the callbacks write into already exist.
 */
package selrerix.com.cn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommonAdapter;
import app.adapter.ImageBannerAdapter;
import app.api.ApiUrls;
import app.shop.util.AttributeAdapter;
import app.shop.util.PriceFormatter;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.entity.DianpuGoodsInfoGridViewList;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;
import selrerix.com.cn.entity.GouwucheList;
import selrerix.com.cn.gouwuche.CustomLinearLayoutManager;
import selrerix.com.cn.model.DianpuGoodsInfoUserModel;
import selrerix.com.cn.model.DianpuInfoUserModel;
import selrerix.com.cn.model.GouwucheUserModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopGoodsInfoActivity extends BaseActivity implements DianpuGoodsInfoUserModel.GoodsInfo, DianpuInfoUserModel.GridViewListInfo, GouwucheUserModel.GouwucheInterface {
    private TextView nameText;
    private TextView priceLabel;
    private TextView stockText;
    private TextView appPriceLabel;
    /**
     * Image URLs shown by the banner; setGoodsInfo appends the goods thumbnail on each call and
     * hands this list to a new ImageBannerAdapter.
     */
    private ArrayList<String> banners;
    private ArrayList<String> titles;
    /**
     * Read from the Intent and forwarded unchanged to DianpuInfoUserModel and to the next instance
     * of this screen; fid equal to 1 also hides the app price views.
     */
    private int fid, uid, myfid;
    private BaseAdapter adapter = null;
    private TextView titleText;
    private TextView phoneText;
    private TextView specText;
    private String mobile;
    private int goodsid;
    private int type;
    private GridView gridView;
    /**
     * Backing list of the grid's CommonAdapter; setGridViewListInfo refills this same instance, so
     * the adapter never needs a new list reference.
     */
    private ArrayList<DianpuGoodsInfoGridViewList> gridViewList = null;
    private String searchKey;
    private String shop_type;
    private DianpuGoodsInfoUserModel goodsInfoModel;
    private Dialog dialog;
    /**
     * Attribute rows, each holding item values whose isSelect and isCanSelect flags the spec
     * dialog rewrites; the AttributeAdapter is given this same list, so flag changes show after
     * notifyDataSetChanged.
     */
    private List<DianpuGoodsAddShuxingList> list = new ArrayList<>();
    /**
     * SKU entries; each spec_sku_id is item ids joined by "_", with segment j compared against the
     * items of row j when the dialog builds its "已选择" text.
     */
    private List<DianpuGoodsInfoGuanliList> glist = new ArrayList<>();
    /**
     * Row index to the chosen item id as a string, at most one entry per row; showSpecDialog
     * creates a new map on every open.
     */
    private HashMap<Integer, String> map;
    /**
     * Quantity kept by the plus and minus buttons and the text watcher; the buy button reads the
     * EditText text, not this field.
     */
    private int num = 1;
    /**
     * Empty until setGoodsInfo runs; goodsPrice is later overwritten by the price of a SKU matched
     * in the dialog, and all three go into the WriteOrderActivity Bundle.
     */
    private String goodsName = "";
    private String goodsPrice = "";
    private String goodsImage = "";

    private ImageView buyNow;
    private ImageView addCart;
    private LinearLayout serviceLayout;
    private LinearLayout collectLayout;


    /**
     * Set from setGoodsInfo and replaced by the matched SKU's vip_price; the order Bundle uses it
     * instead of goodsPrice only when getParentId() is 2 and it is not empty, "0.00", "0" or
     * "0.0".
     */
    private String vipPrice = "";
    private Banner banner;

    private TextView tv_appPrice;

    private VideoView videoView;

    private TextView toggleText;

    @Override
    public View createContentView() {

        return View.inflate(this, R.layout.activity_single_goods_info, null);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {
        // This is the only place searchKey is set; initIntentData passes whatever value it holds
        // at that moment to getGoodsInfo2.
        searchKey = getIntent().getStringExtra("searchKey");
    }

    //读取传递的参数和请求联网请求
    public void initIntentData() {
        // Missing int extras default to 0; shopName and shop_type stay null when absent.
        goodsid = getIntent().getIntExtra("goodsid", 0);
        fid = getIntent().getIntExtra("fid", 0);
        uid = getIntent().getIntExtra("uid", 0);
        myfid = getIntent().getIntExtra("myfid", 0);
        type = getIntent().getIntExtra("pageType", 0);
        shopId = getIntent().getIntExtra("shopId", 0);
        shopName = getIntent().getStringExtra("shopName");
        shop_type = getIntent().getStringExtra("shop_type");
        // Falls back to an empty string so initPhoneLink can build its span over mobile.length()
        // when no number was passed.
        mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra("mobile") : "";
        // Kept as a field because showSpecDialog later reads its imgUrl, jiage, vip_price,
        // app_price and app_price_display for the dialog's initial state.
        goodsInfoModel = new DianpuGoodsInfoUserModel();
        // The activity itself is passed in; it implements the models' callback interfaces, whose
        // methods setGoodsInfo and setGridViewListInfo receive the loaded data.
        goodsInfoModel.getGoodsInfo2(this, goodsid, searchKey, shop_type);

        DianpuInfoUserModel dianpuInfoModel = new DianpuInfoUserModel();
        dianpuInfoModel.getDianpuInfoListMore2(this, fid, uid, myfid, shop_type);
    }

    /**
     * Stores the attribute rows and SKU list used later by the spec dialog, then fills the spec
     * text, name, price, title, stock text, app price and banner from the arguments.
     */
    @Override
    public void setGoodsInfo(String title, String name, String id, String price, String thumb, List<DianpuGoodsAddShuxingList> list, List<DianpuGoodsInfoGuanliList> glist, String spare_sku_id, String vip_price, String app_price, int app_price_display, int total_store) {
        this.list = list;
        this.glist = glist;
        Log.e("sx", list.toString());
        Log.e("sx", glist.toString());
        this.goodsName = name;
        this.goodsPrice = price;
        this.goodsImage = thumb;
        this.vipPrice = vip_price;

        // Runs here rather than in initViews because mobile is only read in initIntentData.
        initPhoneLink();

        StringBuilder strbuild = new StringBuilder();

        // Builds one line per attribute row, relabelling "尺码" and "颜色". Rows "尺码" [S, M] and "颜色"
        // [红] give "尺码分类 ：S M \n颜色分类 ：红 \n".
        for (int a = 0; a < list.size(); a++) {
            String attName = list.get(a).name;
            if (attName.equals("尺码")) {
                attName = "尺码分类";
            } else if (attName.equals("颜色")) {
                attName = "颜色分类";
            }
            strbuild.append(attName).append(" ：");
            for (int b = 0; b < list.get(a).list.size(); b++) {
                strbuild.append(list.get(a).list.get(b).name)
                        .append(" ");
            }
            strbuild.append("\n");
        }
        specText.setText(strbuild.toString());

        nameText.setText(name);
        // Only the exact string "0.00" shows "面议"; any other price string is shown as it arrives,
        // without formatting.
        if ("0.00".equals(price)) {
            priceLabel.setText("面议");
        } else {
            priceLabel.setText(price);
        }
        titleText.setText(title);
        // The stock view receives the id argument.
        stockText.setText(id);

        Log.e("mParam2", fid + " " + app_price + " " + app_price_display);
        // For fid 1 nothing is done here, because bindViews already hides both views; otherwise
        // app_price shows only when it is non-null and its display flag is exactly 1, and any
        // other case hides both the value and its label.
        if (fid != 1) {
            //显示内部价格
            if (app_price != null && app_price_display == 1) {
                tv_appPrice.setVisibility(View.VISIBLE);
                tv_appPrice.setText(app_price);
            } else
            {
                tv_appPrice.setVisibility(View.GONE);
                appPriceLabel.setVisibility(View.GONE);
            }
        }

        // Each call adds one more thumbnail; titles gets a matching blank entry but is not passed
        // to the adapter.
        banners.add(thumb);
        titles.add("");


        // The banner field is assigned near the end of initViews, so this depends on initViews
        // having run first; a new adapter and indicator are set on every call, and the lifecycle
        // observer ties banner playback to this activity.
        ImageBannerAdapter myAdapter = new ImageBannerAdapter(this, banners);
        banner.setAdapter(myAdapter);
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this));
        banner.start();
    }


    /**
     * The three lists are created before any adapter or callback references them; the grid adapter
     * captures gridViewList by reference.
     */
    protected void initViews() {
        banners=new ArrayList<>();//初始化数据
        titles=new ArrayList<>();
        gridViewList = new ArrayList<>();
        nameText = (TextView) findViewById(R.id.tv_goods_name);
        priceLabel = (TextView) findViewById(R.id.tv_goods_price);
        stockText = (TextView) findViewById(R.id.tv_goods_stock);
        appPriceLabel = (TextView) findViewById(R.id.tv_app_price_label);
        titleText = (TextView) findViewById(R.id.tv_goodsTitle);
        phoneText = (TextView) findViewById(R.id.tv_goodsPhone);
        specText = (TextView) findViewById(R.id.tv_guige);
        buyNow = findViewById(R.id.iv_buyNow);
        // Buy-now opens the spec dialog with buyType 2, which leads to WriteOrderActivity;
        // add-to-cart below uses buyType 1.
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog(2);
            }
        });
        tv_appPrice = findViewById(R.id.tv_app_price);
        addCart = findViewById(R.id.iv_addCart);
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog(1);
            }
        });
        serviceLayout = findViewById(R.id.iv_bottomService);
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ShopGoodsInfoActivity.this, "正在开发中", Toast.LENGTH_SHORT).show();
            }
        });
        collectLayout = findViewById(R.id.iv_bottomStore);
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已登录则收藏店铺，否则跳转登录
                if (StringUtils.isNotEmpty(CacheStore.get(ShopGoodsInfoActivity.this, "token", ""))) {
                    collectShop(shopId);
                } else {
                    Intent intent = new Intent(ShopGoodsInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout linAll = findViewById(R.id.lin_all);
        videoView = findViewById(R.id.videoView);
        Button btnStart = findViewById(R.id.btn_start);
        Button btnPause = findViewById(R.id.btn_pause);
        Button btnContinue = findViewById(R.id.btn_continue);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start and continue behave the same: each starts playback only when the video is
                // not already playing, and pause acts only while it is.
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });

        // Needs videoView assigned above, since initVideo sets its path straight away.
        initVideo();

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        toggleText = findViewById(R.id.toggle_text);

        // The grid is revealed only after the toggle text is tapped, and the toggle hides itself
        // so this happens once.
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleText.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
        });

        // Each grid cell shows the item's image, its name and its jiage prefixed with "￥".
        adapter = new CommonAdapter<DianpuGoodsInfoGridViewList>(gridViewList, R.layout.item_shopdianpu) {
            @Override
            public void convert(ViewHolder holder, DianpuGoodsInfoGridViewList goodsInfoGridViewList) {

                holder.setImage(ShopGoodsInfoActivity.this, R.id.iv_dianpu_huodongImg,
                        goodsInfoGridViewList.imgUrl);
                holder.setText2(R.id.tv_dianpugoods_name, goodsInfoGridViewList.name);
                holder.setText2(R.id.tv_dianpujiage, "￥" + goodsInfoGridViewList.jiage);
            }
        };

        gridView.setAdapter(adapter);
        // Opens another instance of this screen for the tapped goods, forwarding fid, uid, myfid
        // and shopId only; shop_type, shopName, mobile, pageType and searchKey are not passed, so
        // the new screen gets null, an empty mobile or 0 for them.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("IndexHangyeFragment", gridViewList.get(position).id + "," + gridViewList.get(position).name);
                Intent intent = new Intent();
                intent.putExtra("goodsid", (gridViewList)
                        .get(position).id);
                intent.putExtra("fid", fid);
                intent.putExtra("uid", uid);
                intent.putExtra("myfid", myfid);
                intent.putExtra("shopId", shopId);
                intent.setClass(ShopGoodsInfoActivity.this,
                        ShopGoodsInfoActivity.class);
                startActivity(intent);
            }
        });



        //实例化布局中的Banner组件
        banner=findViewById(R.id.banner);
        Banner banner2 = findViewById(R.id.banner);
        LinearLayout linAll2 = findViewById(R.id.lin_all);
        VideoView videoView2 = findViewById(R.id.videoView);
        Button btnStart2 = findViewById(R.id.btn_start);
        Button btnPause2 = findViewById(R.id.btn_pause);
        Button btnContinue2 = findViewById(R.id.btn_continue);
    }

    /**
     * Makes the whole mobile string one underlined, accent-coloured clickable span; an empty
     * mobile yields a zero-length span and nothing to tap.
     */
    public void initPhoneLink() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mobile);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));//直接调用电话界面,同时携带电话号码到拨号界面
                ShopGoodsInfoActivity.this.startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(ShopGoodsInfoActivity.this, R.color.colorAccent));
                ds.setUnderlineText(true);
            }
        }, 0, mobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        phoneText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Clears and refills the existing list rather than replacing it, because the grid adapter
     * holds this exact instance.
     */
    @Override
    public void setGridViewListInfo(List<DianpuGoodsInfoGridViewList> list) {
        this.gridViewList.clear();
        this.gridViewList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * Order matters: initViews creates the views and lists, initIntentData then reads fid and
     * starts the loads, and only after that can the fid check below be made.
     */
    @Override
    public void bindViews() {
        initViews();
        initIntentData();
        initPlaceholder();
        setTitle("商品详情");
        // Hides the app price views up front for fid 1; setGoodsInfo and the dialog skip their own
        // app-price handling in that case.
        if (fid == 1) {
            tv_appPrice.setVisibility(View.GONE);
            appPriceLabel.setVisibility(View.GONE);
        }

    }

    private void initPlaceholder() {
    }

    // 收藏店铺
    private void collectShop(int shopId) {
        // Posts the cached token and the shop id as form fields; the response is handled on
        // OkHttp's callback thread.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", CacheStore.get(this, "token", ""));
        builder.add("shop_id", String.valueOf(shopId));
        FormBody body = builder.build();
        HttpClient.post(ApiUrls.collectShopUrl, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a body whose code is 1 produces the success toast; other codes are ignored,
                // network failures only print the stack trace, and an unsuccessful response is
                // closed without reading its body.
                if (response.isSuccessful()) {
                    BaseData<String> data = JSON.parseObject(response.body().string(), new TypeReference<BaseData<String>>() {});
                    int code = data.getCode();
                    data.getInfo();
                    if (code == 1) {
                        showToast("收藏成功");
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * dialog对话框
     *
     * @param buyType
     */
    private void showSpecDialog(int buyType) {
        // A fresh map and Dialog are built on every open; the dialog field always points at the
        // latest one, which addGouwuche dismisses.
        map = new HashMap<>();
        dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate
                (R.layout.dialog_guige, (ViewGroup) findViewById(android.R.id.content), false);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The window fills the screen and sits at the bottom with a transparent background and the
        // menu animation.
        WindowManager.LayoutParams attributes = window.getAttributes();
        int[] itemSize = {ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT};
        attributes.width = itemSize[0];
        attributes.height = itemSize[1];
        window.setAttributes(attributes);
        if (dialog!=null && !dialog.isShowing()) {
            dialog.show();
        }
        ImageView head = inflate.findViewById(R.id.iv_dialog_head);
        TextView money = inflate.findViewById(R.id.tv_dialog_money);
        TextView tv_dialogAppPrice = inflate.findViewById(R.id.tv_dialog_appPrice);
        TextView stock = inflate.findViewById(R.id.tv_dialog_stock);
        LinearLayout close = inflate.findViewById(R.id.dialog_close);
        RecyclerView lay = inflate.findViewById(R.id.layout_flow);
        ImageView less = inflate.findViewById(R.id.cart_num_less);
        final EditText countEdit = inflate.findViewById(R.id.et_cart_num);
        final ImageView add = inflate.findViewById(R.id.cart_num_add);
        Button buy = inflate.findViewById(R.id.bt_cart_buy);

        // 开启dialog显示图片
        Glide.with(this)
                .load(goodsInfoModel.imgUrl)
                .into(head);

        // 是否显示面议
        if ("0.00".equals(goodsInfoModel.jiage)) {
            // Same rule as the page price: the exact string "0.00" shows "面议", and any other value
            // is prefixed with "¥" without formatting.
            money.setText("面议");
        } else {
            money.setText("¥" + goodsInfoModel.jiage);
        }

        // modelVipPrice is read but the price shown here comes from jiage; vip price only matters
        // at order time.
        String modelVipPrice = goodsInfoModel.vip_price;
        String appPrice = goodsInfoModel.app_price;

        // Same app price rules as setGoodsInfo, with a "内部价:¥" prefix; the hide branch also hides
        // the page's appPriceLabel, not only the dialog view.
        if (fid != 1) {
            //显示内部价格
            if (appPrice != null && goodsInfoModel.app_price_display == 1)
            {
                tv_dialogAppPrice.setVisibility(View.VISIBLE);
                tv_dialogAppPrice.setText("内部价:¥" + appPrice);
            } else
            {
                tv_dialogAppPrice.setVisibility(View.GONE);
                appPriceLabel.setVisibility(View.GONE);

            }
        } else {
            //不显示
            tv_dialogAppPrice.setVisibility(View.GONE);
        }

        // Stock stays blank until a full selection matches a SKU.
        stock.setText("" );


        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);//实例化自定义的layoutManager
        layoutManager.setScrollEnabled(true);//设置RecyclerView 滚动（上下滑动）为true
        lay.setLayoutManager(layoutManager);
        AttributeAdapter attributeAdapter = new AttributeAdapter();
        lay.setAdapter(attributeAdapter);
        // The adapter shares the list instance, so the flag loops below change what it draws
        // without further calls.
        attributeAdapter.setNewInstance(list);


        //全部设置为可选


        for(int i=0;i<list.size();i++)
        {
            // Clears selected and disabled flags left by an earlier open before recomputing them,
            // since the map of picks starts empty.
            for(int j=0;j<list.get(i).list.size();j++)
            {
                list.get(i).list.get(j).isSelect = false;
                list.get(i).list.get(j).isCanSelect = true;
            }
        }




        //查询所有可选id
        List<String> aStockIds = new ArrayList<>();
        // Initial availability pass: for each SKU, every item id is added to noExistIds, and the
        // SKU string is added to aStockIds once for each item id found in it by a plain substring
        // check. With an empty glist nothing is added, so every value stays selectable.
        List<String> selectIds = new ArrayList<>();
        List<String> noExistIds = new ArrayList<>();

        for (int i = 0; i < glist.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                for (int k = 0; k < list.get(j).list.size(); k++) {
                    noExistIds.add(list.get(j).list.get(k).id + "");

                    if (glist.get(i).spec_sku_id.contains(list.get(j).list.get(k).id + "")) {
                        aStockIds.add(glist.get(i).spec_sku_id);
                    }
                }

            }

        }


        // Splits every candidate SKU back into its item ids; duplicates do not matter because
        // removeAll removes every occurrence.
        for (int i = 0; i < aStockIds.size(); i++) {
            for (String id : Arrays.asList(aStockIds.get(i).split("_"))) {
                selectIds.add(id);
            }

        }

        //不存在的ids
        noExistIds.removeAll(selectIds);

        // Ids left in noExistIds appear in no SKU and are disabled. With rows [1,2] and [3,4] and
        // SKUs "1_3" and "2_3", only item 4 ends up with isCanSelect false.
        for (int i = 0; i < noExistIds.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                for (int k = 0; k < list.get(j).list.size(); k++) {
                    if ((noExistIds.get(i)).equals(list.get(j).list.get(k).id + ""))
                    {
                        list.get(j).list.get(k).isCanSelect = false;
                    }

                }
            }

        }



        // pos is the attribute row and position the item inside it; taps on disabled items change
        // nothing but still reach the refresh below.
        attributeAdapter.setTagClickListener(new AttributeAdapter.TagClickListener() {
            @Override
            public void onTagClick(View view, int position, int pos) {
                //当前的状态为选中，取消选中

                //判断属性是否可选
                if(list.get(pos).list.get(position).isCanSelect)
                {
                    // Single choice per row: tapping the selected item deselects it and removes
                    // the row from map, and tapping another item clears the row and selects only
                    // that one.
                    if (list.get(pos).list.get(position).isSelect) {
                        map.remove(pos);
                        list.get(pos).list.get(position).isSelect = false;
                    } else {
                        map.put(pos, list.get(pos).list.get(position).id + "");
                        //当有二个选中项时，取消其它的选中
                        for (int j = 0; j < list.get(pos).list.size(); j++) {
                            list.get(pos).list.get(j).isSelect = false;
                        }
                        list.get(pos).list.get(position).isSelect = true;
                    }


                    // Matching starts only when every row has a pick. Since map keys are row
                    // indexes, they run from 0 to n-1 here; map {0:"1", 1:"3"} gives ids "1_3_"
                    // and ids1 "3_1_".
                    if (map.size() == attributeAdapter.getItemCount()) {
                        Log.v("规格", "开始匹配");
                        String ids = "";
                        for (int i = 0; i < map.size(); i++) {
                            ids = ids + map.get(i) + "_";
                        }

                        String ids1 = "";
                        for (int i = map.size() - 1; i >= 0; i--) {
                            ids1 = ids1 + map.get(i) + "_";
                        }
                        boolean isExist = false;
                        for (int i = 0; i < glist.size(); i++) {
                            String idString = glist.get(i).spec_sku_id + "_";
                            Log.v("规格===", "ids:" + ids + ",ids1:" + ids1 + ",idString:" + idString);
                            // Wrapping both sides in underscores makes SKU "1_3" (idString "1_3_")
                            // match "_1_3_" as a whole run of ids; the reversed ids1 lets a SKU
                            // stored in the opposite row order match too.
                            if (("_" + ids).contains("_" + idString) || ("_" + ids1).contains("_" + idString)) {

                                Log.v("规格", "匹配到了");
                                // Shows the SKU's price formatted to 2 decimals and its kucun as
                                // stock; the internal price text changes only when that SKU's
                                // display flag is 1.
                                money.setText("¥" + PriceFormatter.formatPrice(glist.get(i).jiage, 2));
                                stock.setText("库存" + glist.get(i).kucun + "件");
                                if (glist.get(i).app_price_display == 1) {
                                    tv_dialogAppPrice.setText("内部价:¥" + glist.get(i).app_price);
                                }
                                // Assumes segment j of spec_sku_id belongs to row j; each segment
                                // is parsed as an int and looked up in that row to build "已选择
                                // S;红;".
                                String str = glist.get(i).spec_sku_id;
                                String[] spilt = str.split("_");
                                String attrsTemp = "";
                                for (int j = 0; j < spilt.length; j++) {
                                    List<DianpuGoodsAddShuxingItemList> list1 = list.get(j).list;


                                    for (int l = 0; l < list1.size(); l++) {
                                        if (Integer.parseInt(spilt[j]) == list1.get(l).id) {
                                            attrsTemp = attrsTemp + (list1.get(l).name) + ";";
                                        }
                                    }

                                }
                                ((TextView) inflate.findViewById(R.id.tv_xuanze_guige)).setText("已选择 " + attrsTemp);
                                // The matched SKU's id, jiage and vip_price are stored so the buy
                                // button orders this SKU at its own price; its image is a relative
                                // path, so ApiUrls.baseUrl is prepended. The loop does not stop,
                                // so when several SKUs match, the last one's values stay.
                                setSkuId(glist.get(i).spec_sku_id);
                                goodsPrice = glist.get(i).jiage;
                                vipPrice = glist.get(i).vip_price;
                                Log.v("规格==", glist.get(i).imgUrl);
                                // 开启dialog显示图片
                                Glide.with(ShopGoodsInfoActivity.this)
                                        .load(ApiUrls.baseUrl +glist.get(i).imgUrl)
                                        .into(head);
                                isExist = true;
                            }
                        }


                        // No SKU matched: falls back to the goods' base price formatted to 2
                        // decimals, shows stock 0, clears the choice text and warns that this
                        // combination has no stock.
                        if (!isExist) {
                            money.setText("¥ " + PriceFormatter.formatPrice(goodsInfoModel.jiage, 2));
                            stock.setText("库存" + 0 + "件");
                            if (goodsInfoModel.app_price_display == 1) {
                                tv_dialogAppPrice.setText("内部价:¥" + goodsInfoModel.app_price);
                            }

                            ((TextView) inflate.findViewById(R.id.tv_xuanze_guige)).setText("已选择");

                            Toast.makeText(ShopGoodsInfoActivity.this, "该规格没库存了", Toast.LENGTH_SHORT).show();
                        }
                    }

                    //全部设置为可选


                    for(int i=0;i<list.size();i++)
                    {
                        // Only isCanSelect is reset; isSelect is kept so the current picks survive
                        // the recompute below.
                        for(int j=0;j<list.get(i).list.size();j++)
                        {
                            list.get(i).list.get(j).isCanSelect = true;
                        }
                    }

                    //重新检测可选项
                    //检测list通过计算盆积取出所有id，在通过glist判断有哪些id不能有
                    boolean isExists = true;
                    List<String> selectCanIds = new ArrayList<>();
                    List<String> selectIds2 = new ArrayList<>();
                    List<String> noExistIds2 = new ArrayList<>();

                    // total is the number of possible combinations, for example 2 sizes times 3
                    // colours is 6. When glist has exactly that many entries every combination
                    // exists, so isExists is false and nothing is disabled.
                    int total = 1;
                    for(int i=0;i<list.size();i++)
                    {
                        total = total * list.get(i).list.size();
                    }
                    //没有组合情况
                    if(total == glist.size())
                    {
                        isExists = false;
                    }

                    //查询所有可选id
                    for (int i = 0; i < glist.size(); i++) {
                        // Collects every SKU containing any picked id as a whole segment; a SKU
                        // containing two picked ids is added twice, which the split and removeAll
                        // below tolerate.
                        for (Map.Entry<Integer, String> m: map.entrySet()
                             ) {
                            if(("_" + glist.get(i).spec_sku_id + "_").contains("_" + m.getValue() + "_"))
                            {
                                selectCanIds.add(glist.get(i).spec_sku_id);
                            }
                        }

                    }

                    // Disables ids that share no SKU with any current pick. With SKUs "1_3" and
                    // "2_4" and item 1 picked, items 2 and 4 become unselectable, so switching to
                    // 2 first needs item 1 deselected. With no picks, every value stays
                    // selectable.
                    if (map.size() != 0 && isExists) {

                        for (int i = 0; i < list.size(); i++) {
                            for (int k = 0; k < list.get(i).list.size(); k++) {
                                noExistIds2.add(list.get(i).list.get(k).id + "");
                            }
                        }

                        for (int i = 0; i < selectCanIds.size(); i++) {
                            for (String id : Arrays.asList(selectCanIds.get(i).split("_"))) {
                                selectIds2.add(id);
                            }

                        }

                        //不存在的ids
                        noExistIds2.removeAll(selectIds2);

                        for (int i = 0; i < noExistIds2.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                for (int k = 0; k < list.get(j).list.size(); k++) {
                                    if ((noExistIds2.get(i)).equals(list.get(j).list.get(k).id + ""))
                                    {
                                        list.get(j).list.get(k).isCanSelect = false;
                                    }
                                }
                            }

                        }

                        for(int i=0;i<list.size();i++)
                        {
                            for(int j=0;j<list.get(i).list.size();j++)
                            {
                                Log.v("规格打印", list.get(i).list.get(j).id+":"+list.get(i).list.get(j).isCanSelect);
                            }
                        }
                    }
                }



                //刷新
                attributeAdapter.notifyDataSetChanged();



                // Logs the tapped item's state and the row's entry in map after the update.
                Log.v("规格", list.get(pos).list.get(position).isSelect + "");
                Log.v("规格", pos + "," + map.get(pos));
            }
        });

        // onTextChanged collapses input that starts with "0" and is longer than one character,
        // unless the second character is ".", to "0". For "05" the text becomes "0", the watcher
        // fires again, "0" parses below 1, num is set to 1 and a toast is shown.
        countEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断文本的变化是否为0开始
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    //判断非".",点在哪里 substring方法是用来截取下标为（1，2）的字符串的
                    if (!s.toString().substring(1, 2).equals(".")) {
                        //把EdittextView里面的内容设置(当第一个字符是0的时候，就把第一位字符截取之后，重新赋值给editTextView)
                        countEdit.setText(s.subSequence(0, 1));
                        countEdit.setSelection(1);
                        return;
                    }
                }
                // Values of at least 1 are copied into num; an empty field leaves num unchanged.
                if (s.length() > 0) {
                    if (Integer.parseInt(s.toString().trim()) < 1) {
                        num = 1;
                        Toast.makeText(ShopGoodsInfoActivity.this, "不能再减啦!", Toast.LENGTH_SHORT).show();
                    } else {
                        num = Integer.parseInt(s.toString().trim());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Resets every item to unselected and selectable so the next open starts clean; map needs
        // no clearing because showSpecDialog replaces it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).list.size(); j++) {
                        list.get(i).list.get(j).isSelect=false;
                        list.get(i).list.get(j).isCanSelect=true;
                    }
                }
                dialog.dismiss();
            }
        });
        // setText fires the text watcher, which parses the new text back into num.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                countEdit.setText(num + "");
            }
        });
        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The minus button never takes num below 1.
                if (num > 1) {
                    num--;
                    countEdit.setText(num + "");
                } else {
                    Toast.makeText(ShopGoodsInfoActivity.this, "不能再减啦!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Requires one pick per row. When the adapter reports no rows, an empty map passes this
        // check, id stays 0 and the list.size() == 0 branch handles the order.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("规格", map.size() + "，" + attributeAdapter.getItemCount());
                if (map.size() == attributeAdapter.getItemCount()) {
                    // Tries row order and the reversed order, as the matching above does.
                    String ids = "";
                    for (int i = 0; i < map.size(); i++) {
                        ids = ids + map.get(i) + "_";
                    }
                    String ids1 = "";
                    for (int i = map.size() - 1; i >= 0; i--) {
                        ids1 = ids1 + map.get(i) + "_";
                    }
                    // Stays 0 when no spec_sku_id occurs in ids or ids1. The last SKU that occurs wins.
                    int id = 0;
                    for (int i = 0; i < glist.size(); i++) {
                        if (("_" + ids).contains("_" + glist.get(i).spec_sku_id + "_") || ("_" + ids1).contains("_" + glist.get(i).spec_sku_id + "_")) {
                            id = glist.get(i).id;
                        }
                    }

                    // Builds "row name:item name;" for each selected item in row order, then drops
                    // the last ";", giving for example "颜色:红;尺码:S".
                    StringBuilder attrsTemp = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).list.size(); j++) {
                            DianpuGoodsAddShuxingItemList itemList = list.get(i).list.get(j);

                            Log.e("item", itemList.toString());

                            if (itemList.isSelect) {
                                attrsTemp.append(list.get(i).name)
                                        .append(":")
                                        .append(itemList.name)
                                        .append(";");
                            }
                        }
                    }

                    if (attrsTemp.length() > 0) {
                        attrsTemp.delete(attrsTemp.length() - 1, attrsTemp.length());
                    }


                    Log.v("规格1map.size", map.size() + "，" + ids);
                    Log.v("规格2id", id + "");

                    // Picks are cleared and map emptied before the quantity is checked, so any
                    // rejected attempt means choosing the spec again.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).list.size(); j++) {
                            list.get(i).list.get(j).isSelect=false;
                            list.get(i).list.get(j).isCanSelect=true;
                        }
                    }
                    map.clear();

                    if (id != 0) {
                        // The quantity is read from the EditText text, which must be non-empty and
                        // parse to more than 0.
                        String shuliang = countEdit.getText().toString().trim();
                        if (StringUtils.isNotEmpty(shuliang)) {
                            if (Integer.parseInt(shuliang) >0) {
                                // A matched SKU priced "0.00" is negotiable and cannot be ordered.
                                if ("0.00".equals(goodsPrice)) {
                                    Toast.makeText(ShopGoodsInfoActivity.this, "面议商品不能加入购物车", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A missing SKU id is sent as an empty string rather than
                                    // null.
                                    if (getSkuId() == null) {
                                        setSkuId("");
                                    }
                                    GouwucheUserModel gouwucheUserModel =
                                            new GouwucheUserModel();
                                    // buyType 1 adds to the cart and the result arrives in
                                    // addGouwuche, which shows the message and dismisses the
                                    // dialog; buyType 2 starts WriteOrderActivity and leaves the
                                    // dialog open.
                                    if (buyType == 1) {
                                        gouwucheUserModel.addGouwuche2(
                                                ShopGoodsInfoActivity.this,
                                                getGoodsId(),
                                                getSkuId(),
                                                Integer.parseInt(shuliang),
                                                getParentId()
                                        );
                                        Log.i("info==",
                                                getGoodsId() + "," +
                                                        getSkuId() + "," + Integer.parseInt(shuliang)
                                        );
                                    } else if (buyType == 2) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("imgurl", goodsImage);
                                        bundle.putString("name", goodsName);
                                        // The vip price is used only when getParentId() is 2 and
                                        // vipPrice is not empty, "0.00", "0" or "0.0"; otherwise
                                        // the matched SKU's goodsPrice is sent.
                                        if (getParentId() == 2 && !StringUtils.isEmpty(vipPrice) && !vipPrice.equals("0.00") && !vipPrice.equals("0") && !vipPrice.equals("0.0")) {
                                            bundle.putString("price", vipPrice);
                                        } else {
                                            bundle.putString("price", goodsPrice);
                                        }
                                        bundle.putInt("num", Integer.parseInt(shuliang));
                                        bundle.putInt("id", ShopGoodsInfoActivity.this.getGoodsId());
                                        bundle.putString("skuid", ShopGoodsInfoActivity.this.getSkuId());
                                        bundle.putInt("fid", ShopGoodsInfoActivity.this.getParentId());
                                        bundle.putString("shopName", getShopName());
                                        bundle.putString("mobile", getMobile());
                                        bundle.putString("attrs", attrsTemp.toString());
                                        intent.setClass(ShopGoodsInfoActivity.this, WriteOrderActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }

                                }
                            } else {
                                Toast.makeText(ShopGoodsInfoActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(ShopGoodsInfoActivity.this, "请输入购买数量!", Toast.LENGTH_SHORT).show();
                        }
                    } else if(list.size() ==0) {

                        // Goods without attribute rows: same quantity and order flow, but the
                        // negotiable check reads the dialog's shown price text "面议" instead of
                        // goodsPrice, and skuId is usually still null here, so an empty string is
                        // sent.
                        String shuliang = countEdit.getText().toString().trim();
                        if (StringUtils.isNotEmpty(shuliang)) {
                            if (Integer.parseInt(shuliang) >0) {
                                if ("面议".equals(money.getText().toString())) {
                                    Toast.makeText(ShopGoodsInfoActivity.this, "面议商品不能加入购物车", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (getSkuId() == null) {
                                        setSkuId("");
                                    }
                                    GouwucheUserModel gouwucheUserModel =
                                            new GouwucheUserModel();
                                    if (buyType == 1) {
                                        gouwucheUserModel.addGouwuche2(
                                                ShopGoodsInfoActivity.this,
                                                getGoodsId(),
                                                getSkuId(),
                                                Integer.parseInt(shuliang),
                                                getParentId()
                                        );
                                        Log.i("info==",
                                                getGoodsId() + "," +
                                                        getSkuId() + "," + Integer.parseInt(shuliang)
                                        );
                                    } else if (buyType == 2) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("imgurl", goodsImage);
                                        bundle.putString("name", goodsName);
                                        if (getParentId() == 2 && !StringUtils.isEmpty(vipPrice) && !vipPrice.equals("0.00") && !vipPrice.equals("0") && !vipPrice.equals("0.0")) {
                                            bundle.putString("price", vipPrice);
                                        } else {
                                            bundle.putString("price", goodsPrice);
                                        }
                                        bundle.putInt("num", Integer.parseInt(shuliang));
                                        bundle.putInt("id", ShopGoodsInfoActivity.this.getGoodsId());
                                        bundle.putString("skuid", ShopGoodsInfoActivity.this.getSkuId());
                                        bundle.putInt("fid", ShopGoodsInfoActivity.this.getParentId());
                                        bundle.putString("shopName", getShopName());
                                        bundle.putString("mobile", getMobile());
                                        bundle.putString("attrs", attrsTemp.toString());
                                        intent.setClass(ShopGoodsInfoActivity.this, WriteOrderActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }


                                }
                            } else {
                                Toast.makeText(ShopGoodsInfoActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(ShopGoodsInfoActivity.this, "请输入购买数量!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // Every row has a pick but no SKU matched, so there is nothing to order.
                        Log.i("规格", "规格...");

                        Toast.makeText(ShopGoodsInfoActivity.this, "请重新选择规格!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Not every row has a pick yet.
                    Log.v("规格", "请选择商品规格");
                    Toast.makeText(ShopGoodsInfoActivity.this, "请选择商品规格!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    public String getMobile() {
        return mobile;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Read from the Intent in initIntentData and passed to WriteOrderActivity as "shopName".
     */
    public String shopName;

    /**
     * Read from the Intent; used as the shop_id for collecting the shop and forwarded when opening
     * another goods item.
     */
    private int shopId;

    public int getGoodsId() {
        return goodsid;
    }


    /**
     * Null until a full selection matches a SKU in the dialog; it keeps that value across later
     * dialog openings, and the buy button sends null as "".
     */
    private String skuId;

    /**
     * Callback from GouwucheUserModel after addGouwuche2; it dismisses the dialog held in the
     * field, which is the most recently opened one.
     */
    @Override
    public void addGouwuche(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        //关闭dialog对话框
        dialog.dismiss();
    }

    //查询购物车
    @Override
    public void getDatas(List<GouwucheList> datas) {

    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public void upDataCarNumOver() {

    }

    /**
     * Returns fid; it is sent as the last argument to addGouwuche2, as "fid" in the order Bundle,
     * and the value 2 selects the vip price.
     */
    public int getParentId() {
        return fid;
    }


    /**
     * Sets a fixed remote video path; videoView must be assigned before this runs.
     */
    private void initVideo() {


        //设置播放加载路径
        videoView.setVideoPath("https://v-cdn.zjol.com.cn/123468.mp4");
        // Seeking to 1 ms without starting playback makes the view show a first frame instead of
        // staying blank.
        videoView.seekTo(1);//设置显示第一帧
    }
}
