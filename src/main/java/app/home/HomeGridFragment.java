/*
 * Works as a helper bound to a host fragment rather than a screen of its own. initFragment wires
 * it into a view the host has already inflated, and every context, resource and activity launch
 * goes through host. It fetches the grid item list synchronously and splits it into pages of eight
 * GridViews in a ViewPager, with one dot per page kept in step with the selected page. It binds
 * share buttons to WeChat SDK requests, a phone button gated by CALL_PHONE, and the scan, profile
 * and shopping buttons. It listens on EventBus for page-change and statistics events, registering
 * in initFragment and unregistering in onDestroy.
 */
package app.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.PlatformActivity;
import selrerix.com.cn.activity.UserInfoActivity;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.homefragment.MyMessage;
import selrerix.com.cn.model.HomeGridModel;
import selrerix.com.cn.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.HomeGridAdapter;
import app.adapter.ViewListPagerAdapter;
import app.api.ApiUrls;
import app.dialog.ConfirmDialog;
import app.util.BitmapUtils;
import app.util.CacheStore;
import app.util.HttpClient;
import lib.widget.ToastUtil;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid part of the home page; works on the views and lifecycle of its host fragment.
 */
public class HomeGridFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * The fragment whose context, resources and activity launches this class uses; set only in the
     * constructor.
     */
    private final Fragment host;

    ViewPager viewPager;

    /**
     * Last grid payload with code 1; getArrayViews builds pages from its list.
     */
    HomeGridModel.Bean data2;
    //底部小点图片
    private ImageView[] dots;

    //存放页面视图的集合
    List<View> listViews;
    //每页装载8个图标
    private int pageSize = 8;
    //总的页数
    private int pageCount;

    // 底部小点的容器
    private ViewGroup points;

    /**
     * Adapter of the first page only; the PageChange event updates selection on this adapter
     * alone.
     */
    private HomeGridAdapter adapter;

    /**
     * Set before getGir in initFragment, because getArrayViews passes it to every page adapter.
     */
    private String tag;

    private TextView tv_fxls;
    private TextView tv_jfzhye;

    public HomeGridFragment(Fragment fragment) {
        this.host = fragment;
    }

    /**
     * Delivered on the main thread; moves the highlighted item to the event's index and redraws
     * the first page's grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PageChange(MyMessage.PageChange event) {
        Log.d("PageChange1", event.toString());
        adapter.setSelectedIndex(event.getIndex());
        adapter.notifyDataSetChanged();
    }

    /**
     * Shares the method name with the handler above, but EventBus dispatches by parameter type, so
     * Statistics events arrive here and fill the two counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PageChange(MyMessage.Statistics event) {
        Log.d("PageChange2", event.toString());
        tv_fxls.setText("" + event.getVisitsModel().getView());
        tv_jfzhye.setText("" + event.getVisitsModel().getNum());
    }

    /*获取当前时间当做tag*/
    private String getDataTime(String tag) {
        // Builds a share transaction id: a null tag gives just the millisecond time, and "webpage"
        // at time 12345 gives "webpage12345".
        if (null == tag) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return tag + System.currentTimeMillis();
        }
    }

    private void getGir() {
        try {
            //读取存储的token值
            String token = CacheStore.get(host.getContext(), "token", "");

            // Blocks the calling thread until the whole response is read.
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder requestBuilder = new Request.Builder();

            // mid=2 and fid=3 are fixed; the token is appended only when non-empty, so a token of
            // "abc" gives "...?mid=2&fid=3&token=abc".
            String url = ApiUrls.GRID_LIST
                    + "?mid=2&fid=3"
                    + (!token.equals("") ? "&token=" + token : "");

            Request request = requestBuilder
                    .url(url)
                    .build();

            // The logged URL leaves out the token.
            Log.d("getGridListDataurl", ApiUrls.GRID_LIST + "?mid=2&fid=3");

            Call call = client.newCall(request);
            Response response = call.execute();
            String json = response.body().string();
            Log.d("getGridListDat1", json);

            // The TypeReference keeps the generic type so that data deserializes as
            // HomeGridModel.Bean. Code 1 stores it and builds the pages; any other code shows the
            // info text. Only IOException is caught here.
            final BaseData baseData = JSON.parseObject(json, new TypeReference<BaseData<HomeGridModel.Bean>>() {
            });


            if (baseData.getCode() == 1) {
                data2 = (HomeGridModel.Bean) baseData.getData();
                getArrayViews();
            } else {
                Toast.makeText(host.getContext(), baseData.getInfo(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException i) {

        }
    }

    public void initFragment(View view, String tag) {
        //初始化
        initView(view, tag);
        this.tag = tag;
        //初始化数据
        getGir();

        bindViews(view);
        // The guard prevents a second registration when initFragment runs again; EventBus throws
        // if a subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 自定义view绑定数据
     * @param view
     */
    private void bindViews(View view) {

        //访问量
        TextView temp_Visits = view.findViewById(R.id.temp_Visits);

        LinearLayout quicklyShopping = view.findViewById(R.id.ll_home_home_quicklyShopping);
        LinearLayout ll_sns = view.findViewById(R.id.ll_home_share_sns);
        LinearLayout ll_friend = view.findViewById(R.id.ll_home_share_friend);
        LinearLayout ll_call = view.findViewById(R.id.ll_home_bottom_call);
        LinearLayout ll_saoyisao = view.findViewById(R.id.ll_home_bottom_saoyisao);
        LinearLayout ll_comingsoon = view.findViewById(R.id.ll_home_bottom_comingsoon);
        LinearLayout ll_profile = view.findViewById(R.id.ll_home_bottom_profile);

        tv_fxls = view.findViewById(R.id.xtv_fxls);
        tv_jfzhye = view.findViewById(R.id.xtv_jfzhye);

        quicklyShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(host.getActivity(), PlatformActivity.class);
                host.startActivity(intent);
            }
        });

        // The cached visit count (default 0) is shown once, when the buttons are bound.
        temp_Visits.setText(CacheStore.get(host.getActivity(), "appFangwenliang", 0) + "");

        ll_sns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //应用宝
                IWXAPI api = WXAPIFactory.createWXAPI(host.getActivity(), null);
                api.registerApp("YOUR_WECHAT_APP_ID");
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=selrerix.com.cn&fromcase=40003";
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.title = "示例商城 ";
                msg.description = "应用宝APP下载";

                Bitmap thumb = BitmapFactory.decodeResource(host.getResources(), R.drawable.ic_launcher);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();
                msg.thumbData = BitmapUtils.toByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = getDataTime("webpage");
                req.message = msg;
                // WXSceneSession sends the page to a chat, while the next button uses
                // WXSceneTimeline to post to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //应用宝
                IWXAPI api = WXAPIFactory.createWXAPI(host.getActivity(), null);
                api.registerApp("YOUR_WECHAT_APP_ID");
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=selrerix.com.cn";
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.title = "示例商城 ";
                msg.description = "应用宝APP下载";

                Bitmap thumb = BitmapFactory.decodeResource(host.getResources(), R.drawable.ic_launcher);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();
                msg.thumbData = BitmapUtils.toByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = getDataTime("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        });
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经赋予权限
                if (ContextCompat.checkSelfPermission(host.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ConfirmDialog.show(host.getActivity(), "示例商城正在申请拨打电话权限，用于拨打店铺联系电话", new ConfirmDialog.ClickCallback() {
                        @Override
                        public void click() {
                            ActivityCompat.requestPermissions(host.getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                    7);
                        }
                    });
                } else {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "000-0000000");
                    intent.setData(data);
                    host.startActivity(intent);
                }
            }

        });
        ll_saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goScan();

            }

        });
        ll_comingsoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(host.getContext(), "该功能暂未开通");
            }

        });
        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(host.getActivity(), UserInfoActivity.class);
                host.startActivity(intent);
            }

        });


    }

    /**
     * 初始化视图
     */
    private void initView(View view, String tag) {
        Log.d("initView1", tag);
        viewPager = (ViewPager) view.findViewById(R.id.vp_home_grid_main);
        // 底部点
        points = (ViewGroup) view.findViewById(R.id.vg_home_grid_points);
    }

    /**
     * 初始化页卡内容区
     */
    private void getArrayViews() {
        // With a null list no pages or dots are built, and dots stays null.
        if (data2.getList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(host.getActivity());
        // Example: 17 items / 8 = 2.125 rounds up to 3 pages holding items 0-7, 8-15 and 16. The
        // first page is added even when the list is empty and pageCount is 0.
        double pageCountOne = (double) data2.getList().size() / pageSize;
        pageCount = (int) Math.ceil(pageCountOne);
        listViews = new ArrayList<View>();
        // Inflated against viewPager for its layout params but not attached; the pager adapter
        // adds the view.
        GridView gridView = (GridView) inflater.inflate(R.layout.home_gridview, viewPager, false);

        //绑定数据初始化图标
        adapter = new HomeGridAdapter(host, data2.getList(), 0, pageSize, tag);
        gridView.setAdapter(adapter);
        listViews.add(gridView);
        for (int i = 1; i < pageCount; i++) {
            GridView page = (GridView) inflater.inflate(R.layout.home_gridview, viewPager, false);
            // Each page adapter gets the full list plus its page index and page size.
            page.setAdapter(new HomeGridAdapter(host, data2.getList(), i, pageSize, tag));
            listViews.add(page);
        }
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(listViews);//构造pagerAdapter对象
        viewPager.setAdapter(pagerAdapter);
        // One 20x20 px dot per page with 10 px side margins; dot 0 starts highlighted because the
        // pager opens on page 0.
        dots = new ImageView[pageCount];
        for (int i = 0; i < dots.length; i++) {
            ImageView point = new ImageView(host.getActivity());
            point.setLayoutParams(new ViewGroup.LayoutParams(20, 20));

            if (i == 0) {
                point.setBackgroundResource(R.drawable.point1);
            } else {
                point.setBackgroundResource(R.drawable.point2);
            }
            dots[i] = point;
            //设置显示在Layout上
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            margin.leftMargin = 10;
            margin.rightMargin = 10;
            points.addView(point, margin);
        }
        // Registered only after dots exists, because onPageSelected reads it.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    /**
     * Leaves exactly one dot with the point1 background, the one at the selected index.
     */
    private void updateDots(int selectedIndex) {
        for (int i = 0; i < dots.length; i++) {
            if (i == selectedIndex) {
                dots[i].setBackgroundResource(R.drawable.point1);
            } else {
                dots[i].setBackgroundResource(R.drawable.point2);
            }
        }
    }

    /**
     * 调用摄像头扫码
     */
    private void goScan() {
        Intent intent = new Intent(host.getActivity(), CaptureActivity.class);
        // Started through host, so the scanner's result is delivered to the host fragment's
        // onActivityResult.
        host.startActivityForResult(intent, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("saomiao==", data + "");
        // Only logs the decoded text, and only for request 0 with RESULT_OK and non-null data.
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    Bitmap bitmap = data.getParcelableExtra("codedBitmap");
                    Log.i("saomiao==", content);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFragment so the bus drops its reference to this
        // object.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Handles request code 1 only. A grant opens the scanner; an empty grantResults, as on a
        // cancelled request, counts as a refusal and shows the toast.
        if (requestCode == 1) {
            // 判断是否有CAMERA授权
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 跳转扫描二维码;
                goScan();
            } else {
                Toast.makeText(host.getActivity(), "你拒绝了权限申请，可能无法打开相机扫码哟！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
