/*
 * Loads the merchant's own shop through DianpuGuanliAllModel, whose reply arrives on handler, and
 * shows it as a one-entry list in ShopListAdapter3, which also receives the QR-code and
 * location-permission dialogs. A single-shot Baidu location fix is configured as well: once
 * permission is granted the client starts, and the first fix is posted with the cached token to
 * the location URL. The server's info is then shown as a toast. onCreateView builds the dialogs,
 * then the list, then the model, because the adapter takes both dialogs and the handler touches
 * refreshLayout and adapter. Pull-to-refresh and becoming visible reload the shop.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ShopListAdapter3;
import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.view.ConfirmDialog;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGuanliAllList;
import selrerix.com.cn.homefragment.MyMessage;
import selrerix.com.cn.model.DianpuGuanliAllModel;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家中心页面
 */

public class ShopManageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ImageView qrImage;
    public TextView inviteCodeText;

    /**
     * Shop fields copied from the latest successful load. Before the first load they hold
     * defaults, and that default is the shopId the adapter receives in initView, since an int is
     * passed by value.
     */
    public int shopId;
    public String imgUrl;
    public String shopName;
    public String phone;
    public String address;
    public String specialty;
    public String longitude;
    public String latitude;

    public int carNum;
    public SwipeRefreshLayout refreshLayout;
    public XListView listView;
    /**
     * The same list instance is handed to the adapter, so handler clears and refills it in place
     * and then only notifies.
     */
    public List<DianpuGuanliAllList> shopList = new ArrayList<>();

    public FragmentListener listener;
    public ShopListAdapter3 adapter;

    public DianpuGuanliAllModel model;

    // 定位
    public LocationClient locationClient = null;
    /**
     * One listener instance is registered on each new LocationClient that initModel builds.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * Last fix as "longitude,latitude", which is also the value posted to the server.
     */
    public String location;

    public View qrView;

    public ConfirmDialog qrDialog;

    public View permissionView;
    public ConfirmDialog permissionDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, which
     * is what lets handleMessage touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("handleMessage", msg.getData().toString());
            // The refresh spinner is stopped for every message, whatever its what code.
            refreshLayout.setRefreshing(false);
            switch (msg.what){
                case 0://有数据返回回来
                    // Missing Bundle keys read as 0 for getInt and null for getString.
                    shopId=msg.getData().getInt("id");
                    imgUrl=msg.getData().getString("imgUrl");
                    shopName=msg.getData().getString("name");
                    phone=msg.getData().getString("phone");
                    address=msg.getData().getString("address");
                    specialty=msg.getData().getString("zhuanchang");
                    longitude=msg.getData().getString("jingdu");
                    latitude=msg.getData().getString("weidu");
                    carNum=msg.getData().getInt("car_num");
                    shopList.clear();
                    // The body runs once, so after a successful load shopList holds exactly one
                    // entry.
                    for (int i=0;i<1;i++){
                        DianpuGuanliAllList list=new DianpuGuanliAllList();
                        list.id=shopId;
                        list.name=shopName;
                        list.zhuanchang=specialty;
                        list.dianhua=phone;
                        list.dizhi=address;
                        list.imgUrl= ApiUrls.imageBaseUrl+imgUrl;
                        list.jingdu=longitude;
                        list.weidu=latitude;
                        list.car_num=carNum;

                        shopList.add(list);
                    }
                    adapter.notifyDataSetChanged();

                    break;
                case -1:
                    // On -1 the shop fields and list stay as they were, and subscribers are told
                    // through EventBus with ShopUpdateChange(false).
                    EventBus.getDefault().post(new MyMessage.ShopUpdateChange(false));
                    break;
            }
        }
    };

    /**
     * Request code used by requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code go only to super.
     */
    public int permissionRequestCode = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, fine location, is checked: the device-sensor (GPS) mode set in
        // initModel needs it.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                //用户同意，执行操作
                locationClient.start();
            }else{
                // On denial the client is not started, so no location is reported.
                Toast.makeText(getActivity(),"请开启应用定位权限",Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * If fine location is not granted, an explanation dialog is shown, and the system request runs
     * only after its yes view is tapped. If permission is already granted, the one-shot fix starts
     * straight away. locationClient must already have been created by initModel.
     */
    public final void checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
            .PERMISSION_GRANTED) {
            app.dialog.ConfirmDialog.show(getActivity(), "示例商城正在申请定位权限，用于当前实时位置", new app.dialog.ConfirmDialog.ClickCallback() {
                @Override
                public void click() {
                    // Both fine and coarse location are requested under permissionRequestCode, and
                    // the answer arrives in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        permissionRequestCode);
                }
            });
        } else {
            locationClient.start();
        }
    }
    /**
     *
     * 初始化dialog
     * */
    public final void initDialogs(LayoutInflater inflater) {
        qrView=  inflater.inflate(R.layout.dialog_qr_code, null);

        qrDialog = new ConfirmDialog(getActivity(),0,0,qrView,R.style.dialog_immersive);
        qrImage = (ImageView) qrView.findViewById(R.id.qr_image);
        ImageView cancel = (ImageView) qrDialog.findViewById(R.id.cancel);
        inviteCodeText = (TextView) qrView.findViewById(R.id.inviteCode_text);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qrDialog.dismiss();
            }
        });

        //定位dialog
        permissionView=  inflater.inflate(R.layout.dialog_permission_confirm, null);
        permissionDialog = new ConfirmDialog(getActivity(),0,0,permissionView,R.style.dialog_immersive);
        permissionDialog.setCancelable(false);//点不掉
        TextView to_setting=(TextView)permissionView.findViewById(R.id.confirm_yes);
        TextView cancel_t=(TextView)permissionView.findViewById(R.id.confirm_no);
        // Confirm runs the permission flow again and cancel only closes the dialog; with
        // setCancelable(false), these two are the ways out.
        to_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismiss();
                checkLocationPermission();
            }
        });

        cancel_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismiss();
            }
        });

    }

    /**
     * 初始化
     * */
    public void initModel(){
        // Each call builds a new model and starts a load whose reply arrives on handler. It also
        // replaces locationClient with a new client that is not started; the only start() calls
        // are in the two permission paths.
        model=new DianpuGuanliAllModel();
        model.getDianpuGuanli2(getActivity(),handler);

        locationClient = new LocationClient(getContext());
        locationClient.registerLocationListener(locationListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
//设置定位模式：仅使用设备

        option.setCoorType("bd09ll");
//设置返回经纬度坐标类型：百度经纬度坐标

        option.setScanSpan(0);
//设置发起定位请求的间隔，单位ms，0代表单次定位

        option.setOpenGps(true);
//设置使用gps

        option.setLocationNotify(true);
//设置当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setWifiCacheTimeOut(300000);
//设置WiFi缓存超时时间，单位ms

        option.setEnableSimulateGps(false);
//设置是否需要过滤GPS仿真结果，参数为false即需要

        option.setNeedNewVersionRgc(true);
//设置需要最新版本的地址信息

        locationClient.setLocOption(option);
    }


    /*初始化 view*/
    public final void initView(View view) {

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.rgb(255, 100, 85));
        refreshLayout.setOnRefreshListener(this);
        listView = view.findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Needs initDialogs to have run first, because both dialogs are handed to the adapter
        // here.
        adapter = new ShopListAdapter3(this,shopId,shopList,permissionDialog,qrDialog);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Encodes the cached shop_card_code as a 350 × 350 QR matrix with a UTF-8 hint, copies it into
     * a bitmap, shows the code as text, and opens qrDialog.
     */
    public void showQrCode(){
        // 生成二维码
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            String inviteCode = CacheStore.get(getActivity(), "shop_card_code","");
            BitMatrix  result = new QRCodeWriter().encode(inviteCode, BarcodeFormat.QR_CODE, 350, 350, hints);
            int width = 350;
            int height = 350;
            // Pixels are row-major at index y * width + x, so x = 2, y = 1 gives 352. Set modules
            // become opaque black and the rest opaque white. width and height must equal the sizes
            // passed to encode, because result is read at every x and y.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (result.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            qrImage.setImageBitmap(bitmap);
            inviteCodeText.setText("邀请密码：" + inviteCode);
        }catch(Exception e){
            // A failure is only logged, and qrDialog still opens with whatever image and text it
            // held before.
            e.printStackTrace();
        }

        qrDialog.show();
    }


    @Override
    public void onRefresh() {
        initModel();
    }


    /**
     *  请求位置
     * */
    public class LocationReceiver extends BDAbstractLocationListener {
        /**
         * Stores the fix and stops the client so that only one fix is used. It then posts the
         * token and position synchronously with OkHttp on the callback's thread and shows the
         * returned info as a toast.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度
            String coorType = location.getCoorType();
//获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
            int errorCode = location.getLocType();
            Log.i("dingweifragment","纬度："+latitude+",经度："+longitude+",精度："+radius+",类型:"+coorType);
            // The doubles are joined in Java's default format: longitude 116.4 and latitude 39.9
            // give "116.4,39.9".
            ShopManageFragment.this.location=longitude+","+latitude;
            locationClient.stop();
            // 上报当前位置
            try {
                OkHttpClient client = HttpClient.buildClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("token", CacheStore.get(getActivity(), "token",""));
                builder.add("map",ShopManageFragment.this.location);
                FormBody body = builder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(ApiUrls.locationUrl);
                requestBuilder.post(body);
                Request request = requestBuilder.build();
                Response response =client.newCall(request).execute();
                String result= response.body().string();
                Log.i("dingweifragment==",result);
                JSONObject json=new JSONObject(result);
                // The reply must carry an integer "code" and a string "info"; otherwise the
                // JSONException is logged and no toast appears.
                int code=json.getInt("code");
                String  info=json.getString("info");
                Log.i("dingweifragment==",code+","+info);
                // Both branches show info, and code 1 only adds a log line.
                if (code==1){
                    Log.i("dingweifragment==2",code+","+info);
                    Toast.makeText(getActivity(),info,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(),info,Toast.LENGTH_SHORT).show();
                }
            }catch (IOException e){
                // A failed call or unreadable body is only logged.
                e.printStackTrace();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, but only after initModel has created model,
        // and the existing model is reused.
        if (isVisibleToUser){
            if(model!=null){
                model.getDianpuGuanli2(getActivity(),handler);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_manage2, null);
        qrView = inflater.inflate(R.layout.item_qr_code, null);
        initDialogs(inflater);
        initView(view);
        initModel();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement FragmentListener throws at once.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be implemented by the activity that contains this fragment.
     */
    public interface FragmentListener {
    }
}
