/*
 * Shows one shop product's detail screen: onCreate runs loadGoodsData, which fetches the goods
 * record and a recommendation list through loaders, then initView, which fills name, price and
 * intro, wires a video player, a hidden recommendation grid and a one-image banner. Tapping the
 * spec area opens a bottom dialog where the user picks one attribute per spec group; each tap
 * recomputes which attributes can still form an existing sku and, once every group is chosen,
 * finds the matching sku to show its price, stock and image. The dialog's quantity box and
 * plus/minus buttons keep quantity between 1 and maxStock, and its add-to-cart button hands
 * goodsId, skuId and the typed count to CartLoader. skuId, quantity and maxStock are fields shared
 * by these handlers and persist across dialog openings, while specSelectMap is rebuilt on each
 * opening.
 */
package selrerix.com.cn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import daogou.app.common.adapter.CommonAdapter;
import app.api.ApiUrls;
import daogou.app.common.callback.ActivityCallback;
import daogou.app.common.loader.CartLoader;
import daogou.app.common.loader.DianpuLoader;
import daogou.app.common.loader.GoodsInfoLoader;
import daogou.app.common.spec.NumberFormatUtils;
import daogou.app.common.spec.SpecAdapter;
import app.util.ActivityStack;
import app.util.StatusBarUtils;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.entity.DianpuGoodsInfoGridViewList;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;
import selrerix.com.cn.gouwuche.CustomLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianpuGoodsInfoActivity extends AppCompatActivity implements ActivityCallback {
    public LinearLayout specLayout, clickableLayout;
    public GoodsInfoLoader goodsData;
    public BaseAdapter adapter = null;
    public ArrayList<DianpuGoodsInfoGridViewList> gridItems = null;
    public int goodsId;
    public ImageView backButton;
    public GridView gridView;
    public Banner banner;
    public ArrayList<String> images;
    public ArrayList<String> titles;
    public BannerImageLoader imageLoader;
    public TextView expandView, nameView, priceView, subtitleView;
    public VideoView videoView;
    /**
     * All three come from the intent extras "fid", "uid" and "myfid" (0 when absent) and are
     * passed unchanged to the recommendation loader and to every recommended item's new screen.
     */
    public int fid,uid,myFid;
    /**
     * spec_sku_id of the last sku matched in the dialog; it stays null until a full match and is
     * what addToCart receives, not the id found when the button is pressed.
     */
    public String skuId;
    /**
     * Key is the spec group's index in specList, value the chosen attribute id as a string, so
     * there is at most one entry per group; reading keys 0..n-1 in order rebuilds an sku id.
     */
    public HashMap<Integer, String> specSelectMap;
    /**
     * Replaced in loadGoodsData by the loader's own lists; the empty defaults only apply before
     * that.
     */
    public List<DianpuGoodsAddShuxingList> specList = new ArrayList<>();
    public List<DianpuGoodsInfoGuanliList> skuList = new ArrayList<>();
    /**
     * Current buy count; starts at 1 and is changed only by the dialog's text watcher and its
     * plus/minus buttons.
     */
    public int quantity = 1;
    /**
     * Stock of the last matched sku; it is 0 until a match, so before that the plus button refuses
     * every tap and any typed count above 0 is rejected.
     */
    public int maxStock = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu_goods_info);
        StatusBarUtils.setStatusBar(this,false,R.color.jianbianA);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Registers this instance in the shared ActivityStack singleton.
        ActivityStack.getInstance().addActivity(this);
        // loadGoodsData must run before initView, because initView reads goodsData, titles, images
        // and gridItems, which are filled here.
        loadGoodsData();
        initView();
        afterInit();
    }
    /**
     * Reads the four intent extras, each defaulting to 0, loads the goods record and its spec and
     * sku lists, builds the banner's single image entry and loads the recommendation list for the
     * bottom grid.
     */
    public void loadGoodsData() {
        Intent intent=getIntent();
        goodsId=intent.getIntExtra("goodsid",0);
        fid= intent.getIntExtra("fid",0);
        uid= intent.getIntExtra("uid",0);
        myFid= intent.getIntExtra("myfid",0);
        goodsData=new GoodsInfoLoader();
        goodsData.loadGoodsInfo(this,goodsId);
        // These are reference assignments, so the isSelect and isCanSelect flags the dialog writes
        // land in the same objects the loader holds.
        specList = goodsData.specList;
        skuList = goodsData.skuList;
        Log.i("goodsInfoshuxingsku==l1", specList+"");
        Log.i("goodsInfoshuxingsku==l2", skuList+"");
        //初始化数据
        images = new ArrayList<>();
        titles = new ArrayList<>();//标题集合
        images.add(goodsData.imgUrl);
        // An empty title is added for the single image so titles and images stay the same length
        // for the banner.
        titles.add("");
        new ArrayList<>();
        new ArrayList<>();
        gridItems = new ArrayList<>();
        Log.i("info=============",goodsId+","+fid+","+uid+","+myFid);
        //加载底部爆款推荐数据
        DianpuLoader loader=new DianpuLoader();
        // Recommendations are requested with the same fid, uid and myFid the screen was opened
        // with; gridItems then points at the loader's goodsList, which the grid adapter wraps.
        loader.loadRecommendList(this,fid,uid,myFid);
        gridItems=loader.goodsList;

    }

    /**
     * Binds the detail views to goodsData and wires every click handler; it depends on
     * loadGoodsData having run first.
     */
    public final void initView() {
        //商品名、简介、价格
        nameView = (TextView) findViewById(R.id.name);
        priceView = (TextView) findViewById(R.id.price);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        nameView.setText(goodsData.name);
        // Only the exact string "0.00" switches to the fixed text label; a price such as "0" or
        // "0.0" is shown as it is.
        if("0.00".equals(goodsData.price))
            priceView.setText("面议");
        else
            priceView.setText(goodsData.price);
        subtitleView.setText(goodsData.intro);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //规格
        clickableLayout = (LinearLayout) findViewById(R.id.clickableLayout);
        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        specLayout = (LinearLayout) findViewById(R.id.spec);
        // The dialog is built anew on every tap, so each opening starts from cleared selection
        // flags.
        specLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpecDialog();
            }
        });
        //店铺
        LinearLayout dianpuLayout=(LinearLayout)findViewById(R.id.dianpuLayout);
        //视频
        videoView = (VideoView) findViewById(R.id.videoView);
        Button buttonPlay = (Button) findViewById(R.id.play);
        Button buttonPause = (Button) findViewById(R.id.pause);
        Button buttonResume = (Button) findViewById(R.id.resume);
        // Play and resume both start only when the video is not playing, and pause only acts while
        // it is playing, so repeated taps on the same button do nothing.
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        });
        buttonResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });

        // Must run after videoView is found above, since it sets the path on that view.
        loadVideo();
        //底部爆款推荐
        gridView = (GridView) findViewById(R.id.grid);
        // A transparent selector (color 0) hides the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(0));
        expandView = (TextView) findViewById(R.id.expand);
        // The toggle is one way: the expand label hides itself and reveals the grid, and nothing
        // hides the grid again.
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
        });
        // Each cell shows the item's image, name and price with a currency sign in front; the
        // adapter reads from the same gridItems list the click handler indexes.
        adapter = new CommonAdapter<DianpuGoodsInfoGridViewList>(gridItems, R.layout.gridview_item) {
            @Override
            public void convert(CommonAdapter.ViewHolder holder, DianpuGoodsInfoGridViewList bean) {
                holder.setImage(DianpuGoodsInfoActivity.this,R.id.image1,bean.imgUrl);
                holder.setText(R.id.name, bean.name);
                holder.setText(R.id.jiage, "￥" + bean.jiage);
            }
        };
        gridView.setAdapter(adapter);
        // A tapped recommendation opens another instance of this same activity for that goods id,
        // forwarding fid, uid and myFid; this screen stays on the back stack beneath it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("IndexHangyeFragment", gridItems.get(position).id + "," + gridItems.get(position).name);
                Intent intent = new Intent ();
                intent.putExtra("goodsid",gridItems.get(position).id);
                intent.putExtra("fid",fid);
                intent.putExtra("uid",uid);
                intent.putExtra("myfid",myFid);
                intent.setClass(DianpuGoodsInfoActivity.this,DianpuGoodsInfoActivity.class);
                startActivity(intent);
            }
        });

        //轮播图
        imageLoader = new BannerImageLoader();
        //轮播图
        banner=(Banner)findViewById(R.id.banner);
        banner.setBannerStyle(2);
        banner.setImageLoader(imageLoader);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);
        //设置标题列表
        banner.setBannerTitles(titles);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置是否为自动轮播
        banner.isAutoPlay(false);
        banner.setIndicatorGravity(6);
        //设置页面变化监听器
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("IndexHangyeFragment",titles.size()+","+images.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {           }
        });
        //设置点击监听器
        banner.setImages(images).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click is only logged; nothing else happens on a banner tap.
                Log.i("tag", "你点了第" + position + "张轮播图");
            }
        }).start();
    }

    /**
     * Sets a fixed remote path and seeks to 1 ms without starting playback; playback begins only
     * from the play or resume button.
     */
    public final void loadVideo() {
        videoView.setVideoPath("https://v-cdn.zjol.com.cn/123468.mp4");
        videoView.seekTo(1);
    }
    /**
     * The selection map is recreated on every opening, and the selected flags on the shared
     * specList items are cleared along with it.
     */
    public final void openSpecDialog() {
        // A fresh map means choices from an earlier opening are not counted, while skuId, maxStock
        // and quantity keep their old values.
        specSelectMap = new HashMap<>();
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        // Inflated against the activity's content root without attaching, so the layout's root
        // parameters are resolved before the dialog takes it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.spec_dailog, (ViewGroup) findViewById(android.R.id.content), false);
        bottomDialog.setContentView(contentView);

        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and height together with bottom gravity and a transparent background let the
        // layout itself decide what part of the screen the sheet covers.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
        //规格数据
        ImageView picture = (ImageView) contentView.findViewById(R.id.dialog_picture);
        TextView price = (TextView) contentView.findViewById(R.id.dialog_price);
        TextView kucun = (TextView) contentView.findViewById(R.id.dialog_kucun);
        LinearLayout resetLayout = (LinearLayout)contentView.findViewById(R.id.dialog_reset);

        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.dialog_shuxing_container);
        // The dialog opens with the goods image and price; the stock text stays blank until a full
        // sku match fills it.
        Glide.with(this).load(goodsData.imgUrl).into(picture);
        if("0.00".equals(goodsData.price))
            price.setText("面议");
        else
            price.setText(goodsData.price);
        kucun.setText("");
        CustomLinearLayoutManager linearLayoutManager= new CustomLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        final SpecAdapter adapter = new SpecAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter gets the same specList, so the flag changes made below are what it draws.
        adapter.setList(specList);

        //先将所有规格标记为可选状态
        for(int i=0;i<specList.size();i++){
            for (int j=0;j<specList.get(i).list.size();j++){
                specList.get(i).list.get(j).isSelect=false;
                specList.get(i).list.get(j).isCanSelect=true;
            }
        }
        //得出其中一个库存规格的id
        List<String> guigeIds=new ArrayList<>();
        List<String> guigeIds1=new ArrayList<>();
        List<String> guigeIds2=new ArrayList<>();
        // Collects every attribute id once per sku, and the sku ids that contain any attribute id
        // as one of their parts. If skuList is empty, both lists stay empty and every attribute stays
        // selectable.
        for (int i=0;i<skuList.size();i++){
            for(int j=0;j<specList.size();j++){
                for(int k=0;k<specList.get(j).list.size();k++){
                    guigeIds2.add(specList.get(j).list.get(k).id+"");
                    if(Arrays.asList(skuList.get(i).spec_sku_id.split("_")).contains(specList.get(j).list.get(k).id+"")){
                        guigeIds.add(skuList.get(i).spec_sku_id);
                    }
                }
            }
        }
        // Splitting each collected sku id on "_" puts every attribute id that occurs in at least
        // one sku into guigeIds1.
        for(int i=0;i<guigeIds.size();i++){
            String[] spec=guigeIds.get(i).split("_");
            for(String string:spec){
                guigeIds1.add(string);
            }
        }
        // removeAll drops every copy, so only ids absent from all skus remain. Example: groups
        // {1,2} and {3,4} with skus "1_3" and "2_3" give guigeIds2 = [1,2,3,4,1,2,3,4]; removing
        // 1, 3 and 2 leaves [4,4], so attribute 4 is disabled below.
        guigeIds2.removeAll(guigeIds1);
        //将不可选的规格标记为不可选状态
        for (int i=0;i<guigeIds2.size();i++){
            for(int j=0;j<specList.size();j++){
                for(int k=0;k<specList.get(j).list.size();k++){
                    if(guigeIds2.get(i).equals(specList.get(j).list.get(k).id+"")){
                        specList.get(j).list.get(k).isCanSelect=false;
                    }
                }
            }
        }


        // position is the attribute's index inside group i; the whole click path works on specList
        // items in place.
        adapter.setOnItemClickListener(new SpecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position,final int i) {
                // 点击选中，再次点击取消选中
                if (specList.get(i).list.get(position).isCanSelect){
                    // Tapping the selected attribute clears it and removes the group's entry;
                    // tapping another one stores its id and clears every other flag in the group,
                    // so each group holds at most one selection.
                    if (specList.get(i).list.get(position).isSelect){
                        specSelectMap.remove(i);
                        specList.get(i).list.get(position).isSelect = false;
                    }else{
                        specSelectMap.put(i,specList.get(i).list.get(position).id+"");
                        for (int j=0;j<specList.get(i).list.size();j++){
                            specList.get(i).list.get(j).isSelect=false;
                        }
                        specList.get(i).list.get(position).isSelect = true;
                    }
                    //i为规格，j为属性，k为sku
                    if(specSelectMap.size()==adapter.getItemCount()){
                        Log.v("规格","开始匹配");
                        String ids="";
                        String ids1="";
                        // Keys are read as 0..size-1, forward into ids and backward into ids1.
                        // Example: {0:"12", 1:"30"} gives ids "12_30_" and ids1 "30_12_"; sku
                        // "12_30" plus the appended "_" equals ids and matches.
                        for (int j=0;j<specSelectMap.size();j++){
                            ids=ids+(String) specSelectMap.get(j)+"_";
                        }
                        if(specSelectMap.size()>=1){
                        for (int j=specSelectMap.size()-1;j>=0;j--) {
                            ids1 = ids1 + (String) specSelectMap.get(j) + "_";
                        }}
                        boolean onFind = false;
                        // The loop does not stop at a match, so if several skus match, the last
                        // one decides the displayed values and the fields.
                        for (int k=0;k<skuList.size();k++) {
                            String idString = skuList.get(k).spec_sku_id + "_";
                            Log.v("规格===","ids:"+ids+",ids1:"+ids1+",idString:"+idString);
                            if (ids.equals(idString)||ids1.equals(idString)) {
                                Log.v("规格", "匹配到了");
                                onFind = true;
                                price.setText("¥ "+ NumberFormatUtils.format(skuList.get(k).app_price,2));
                                kucun.setText("库存"+skuList.get(k).kucun+"件");
                                // Part m of the sku id is looked up only in group m, so names
                                // follow the sku id's order; parts 12 and 30 give the names of
                                // attributes 12 and 30 joined with ";".
                                String[] kucuntext = skuList.get(k).spec_sku_id.split("_");
                                String selectedSpecNames = "";
                                for (int m = 0; m < kucuntext.length; m++) {
                                    List<DianpuGoodsAddShuxingItemList> attrNames = specList.get(m).list;
                                    for (int j = 0; j < attrNames.size(); j++) {
                                        if (Integer.parseInt(kucuntext[m]) == attrNames.get(j).id)
                                            selectedSpecNames = selectedSpecNames + attrNames.get(j).name + ";";
                                    }
                                }
                                TextView chooseTip = (TextView) contentView.findViewById(R.id.dialog_choose_tip);
                                chooseTip.setText("已选择 " + selectedSpecNames);
                                // skuId and maxStock recorded here are what the quantity checks
                                // and the add-to-cart call use later.
                                skuId=skuList.get(k).spec_sku_id;
                                maxStock=skuList.get(k).kucun;
                                Log.v("规格==",skuList.get(k).imgUrl);
                                // The sku image path is relative and is prefixed with
                                // ApiUrls.BASE_URL before loading.
                                Glide.with(DianpuGoodsInfoActivity.this)
                                        .load(ApiUrls.BASE_URL+skuList.get(k).imgUrl)
                                        .into(picture);
                            }
                        }
                        // With no matching sku the goods price is shown, stock reads zero and
                        // maxStock is set to 0, so the plus button refuses every tap until a later
                        // match.
                        if(onFind==false){
                            price.setText("¥ "+ NumberFormatUtils.format(goodsData.price,2));
                            kucun.setText("库存0件");
                            ((TextView) contentView.findViewById(R.id.dialog_choose_tip)).setText("已选择");
                            maxStock=0;
                            Toast.makeText(DianpuGoodsInfoActivity.this, "该规格没库存了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    //先将所有规格标记为可选状态
                    for (int j=0;j<specList.size();j++){
                        for (int k=0;k<specList.get(j).list.size();k++){
                            specList.get(j).list.get(k).isCanSelect=true;
                        }
                    }
                    List<String> guigeIds2=new ArrayList<>();
                    List<String> guigeIds=new ArrayList<>();
                    List<String> guigeIds1=new ArrayList<>();
                    // a is the number of possible combinations, the product of the group sizes;
                    // with 2 colors and 3 sizes a is 6, and six skus mean every combination is
                    // assumed to exist, so nothing is disabled.
                    int a=1;
                    for(int j=0;j<specList.size();j++){
                        a*=specList.get(j).list.size();
                    }
                    if (a==skuList.size()){
                        //每种规格组合都有sku
                    }
                    else{
                        // Collects each sku containing any currently selected attribute id; a sku
                        // holding two selections is added twice, which only repeats its parts in
                        // guigeIds1.
                        for (int k=0;k<skuList.size();k++){
                            for(Map.Entry<Integer, String> entry: specSelectMap.entrySet()){//遍历Map集合
                                if(Arrays.asList(skuList.get(k).spec_sku_id.split("_")).contains(entry.getValue())){
                                    guigeIds.add(skuList.get(k).spec_sku_id);
                                }
                            }
                        }
                        // b is 0 only when nothing is selected, in which case every attribute
                        // stays selectable.
                        int b = 0;
                        if (specSelectMap.size()==0)
                            b=0;
                        else b=1;
                        //每次点击后，都将不可选的规格标记为不可选状态
                        if(b!=0){
                        // Attributes absent from all skus that share a selection get disabled.
                        // Example: groups {1,2} and {3,4}, skus "1_3", "2_3", "2_4"; selecting 1
                        // keeps only "1_3", so 2 and 4 are disabled, and switching color means
                        // tapping 1 again first.
                        for (int j=0;j<specList.size();j++){
                            for(int k=0;k<specList.get(j).list.size();k++){
                                guigeIds2.add(specList.get(j).list.get(k).id+"");
                            }
                        }
                        for(int k=0;k<guigeIds.size();k++){
                            String[] spec=guigeIds.get(k).split("_");
                            for(String string:spec){
                                guigeIds1.add(string);
                            }
                        }
                        guigeIds2.removeAll(guigeIds1);
                        for (int k=0;k<guigeIds2.size();k++){
                            for(int j=0;j<specList.size();j++){
                                for(int l=0;l<specList.get(j).list.size();l++){
                                    if(guigeIds2.get(k).equals(specList.get(j).list.get(l).id+"")){
                                        specList.get(j).list.get(l).isCanSelect=false;
                                    }
                                }
                            }
                        }

                        for(int j=0;j<specList.size();j++){
                            for (int k=0;k<specList.get(j).list.size();k++){
                                Log.v("规格打印",specList.get(j).list.get(k).id+":"+specList.get(j).list.get(k).isCanSelect);
                            }
                        }
                        }

                    }
                }

                // Redraw after every tap so changed isSelect and isCanSelect flags show, including
                // taps that were ignored.
                adapter.notifyDataSetChanged();
                Log.v("规格", specList.get(i).list.get(position).isSelect+"");
                Log.v("规格",i+","+specSelectMap.get(i));
            }
        });
        //购买数量
        final EditText buyNums=(EditText)contentView.findViewById(R.id.line_home_num);
        buyNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero followed by another digit is cut back to "0"; setText fires the
                // watcher again with "0", which falls to the below-1 branch, resets quantity to 1
                // and shows a toast. Example: typing "05" leaves "0" in the box.
                if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")){
                    buyNums.setText(s.subSequence(0,1));
                    buyNums.setSelection(1);
                    return;
                }
                // Empty text leaves quantity untouched; a count above maxStock resets quantity to
                // 1, not to maxStock, and the box keeps the typed text.
                if(s.length()>0) {
                    Log.i("info=====", maxStock + "");
                    if (Integer.parseInt(s.toString().trim()) > maxStock) {
                        quantity = 1;
                        Toast.makeText(DianpuGoodsInfoActivity.this, "不能再加啦!", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(s.toString().trim()) < 1) {
                        quantity = 1;
                        Toast.makeText(DianpuGoodsInfoActivity.this, "不能再减啦!", Toast.LENGTH_SHORT).show();
                    } else {
                        quantity = Integer.parseInt(s.toString().trim());
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //重置规格并关闭弹窗
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<specList.size();i++){
                    for(int j=0;j<specList.get(i).list.size();j++){
                        specList.get(i).list.get(j).isSelect=false;
                        specList.get(i).list.get(j).isCanSelect=true;
                    }
                }
                bottomDialog.dismiss();
            }
        });
        //增加数量
        ImageView add=(ImageView)contentView.findViewById(R.id.line_home_add);
        // Increments only below maxStock, so with maxStock 0 before any sku match every tap shows
        // the toast; setting the text also runs the watcher, which accepts the new value.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (quantity<maxStock){
                    quantity++;
                    buyNums.setText(quantity+"");
                }
                else{
                    Toast.makeText(DianpuGoodsInfoActivity.this, "不能再加啦!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //减少数量
        ImageView reduce=(ImageView)contentView.findViewById(R.id.line_home_minus);
        // Quantity never drops below 1 through this button.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(quantity>1){
                    quantity--;
                    buyNums.setText(quantity+"");
                }
                else{
                    Toast.makeText(DianpuGoodsInfoActivity.this, "不能再减啦!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //加入购物车
        Button button=(Button)contentView.findViewById(R.id.dialog_add_to_cart);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("规格",specSelectMap.size()+"，"+adapter.getItemCount());
                // Adding requires one choice per group. The sku lookup below tries the forward
                // and reverse orders, like the matching on selection.
                if(specSelectMap.size()==adapter.getItemCount()){
                    // id stays 0 when no sku matches the selection, which sends control to the
                    // no-match branch below.
                    int id=0;
                    String skuPrice="";
                    String ids="";
                    for (int j=0;j<specSelectMap.size();j++){
                        ids=ids+(String) specSelectMap.get(j)+"_";
                    }
                    String ids1="";
                    for (int j=specSelectMap.size()-1;j>=0;j--){
                        ids1=ids1+(String) specSelectMap.get(j)+"_";
                    }
                    // The sku id must equal the joined selection in either order. The last match
                    // sets id and maxStock.
                    for (int j=0;j<skuList.size();j++) {
                        String idString = skuList.get(j).spec_sku_id + "_";
                        if(ids.equals(idString)||ids1.equals(idString)) {
                            id = skuList.get(j).id;
                            maxStock=skuList.get(j).kucun;
                            skuPrice=skuList.get(j).jiage;
                        }
                    }
                        Log.v("规格1map.size",specSelectMap.size()+"，"+ids);
                        Log.v("规格2id",id+"");
                        // Selection and availability flags are cleared whatever the outcome, but
                        // specSelectMap keeps its entries.
                        for(int k=0;k<specList.size();k++){
                            for (int j=0;j<specList.get(k).list.size();j++){
                                specList.get(k).list.get(j).isSelect=false;
                                specList.get(k).list.get(j).isCanSelect=true;
                            }
                        }
                        // A non-zero id means the selection matched an sku.
                        if(id!=0){
                            //有规格，且规格有库存
                            String buyNumsText = buyNums.getText().toString().trim();
                            if(StringUtils.isNotEmpty(buyNumsText)){
                                // A typed count above the matched sku's stock is replaced by 1
                                // both in the box and in the value sent; with stock 3, typing 5
                                // adds 1.
                                if(maxStock<Integer.parseInt(buyNumsText)){
                                    buyNums.setText("1");
                                    buyNumsText = "1";
                                }
                                // A sku priced "0.00" is negotiable and cannot be added.
                                if("0.00".equals(skuPrice))
                                    Toast.makeText(DianpuGoodsInfoActivity.this,"面议商品不能加入购物车",Toast.LENGTH_SHORT).show();
                                else{
                                //执行添加到购物车的方法
                                CartLoader loader=new CartLoader();
                                // skuId is the field set by the last full match during selection,
                                // not the id looked up in this handler.
                                loader.addToCart(DianpuGoodsInfoActivity.this,goodsId,skuId, Integer.parseInt(buyNumsText));
                                   Log.i("info==",goodsId+","+skuId+","+ Integer.parseInt(buyNumsText));
                                }
                            }else{
                                Toast.makeText(DianpuGoodsInfoActivity.this,"请输入购买数量!",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            // With no spec groups the outer check passes on an empty map, ids is
                            // "", no sku matches, and the goods is added directly with whatever
                            // skuId holds.
                            if(specList.size()==0){
                                //没有规格，直接往购物车里添加商品
                                String buyNumsText = buyNums.getText().toString().trim();
                                if(StringUtils.isNotEmpty(buyNumsText)){
                                    if(maxStock<Integer.parseInt(buyNumsText)){
                                        buyNums.setText("1");
                                    }
                                    // Here the check reads the dialog's displayed price label
                                    // rather than the raw goods price string.
                                    if("面议".equals(price.getText().toString()))
                                        Toast.makeText(DianpuGoodsInfoActivity.this,"面议商品不能加入购物车",Toast.LENGTH_SHORT).show();
                                    else{
                                    //执行添加到购物车的方法
                                    CartLoader loader=new CartLoader();
                                    loader.addToCart(DianpuGoodsInfoActivity.this,goodsId,skuId, Integer.parseInt(buyNumsText));
                                        Log.i("info==",goodsId+","+skuId+","+ Integer.parseInt(buyNumsText));
                                    }
                                }else{
                                    Toast.makeText(DianpuGoodsInfoActivity.this,"请输入购买数量!",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                Log.i("规格","规格...");
                                // Spec groups exist but the chosen combination matches no sku.
                                Toast.makeText(DianpuGoodsInfoActivity.this,"请重新选择规格!",Toast.LENGTH_SHORT).show();
                            }
                        }

                }else {
                    Log.v("规格", "请选择商品规格");
                    Toast.makeText(DianpuGoodsInfoActivity.this, "请选择商品规格!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void afterInit() {
    }
    /**
     * 轮播图的图片加载器
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context.getApplicationContext()).load(path).into(imageView);

        }
    }

}
