/*
 * Shows a paged list of shops for one industry id and zone id, under a header with a scrolling
 * marquee and a grid menu. The first page is requested through loadData, which hands the handler
 * to IndexHxgwJiedaoModel. When message 0 arrives, the handler installs the list, a new adapter,
 * the XListView listener and the click handler. Pull-to-refresh and load-more fetch pages from the
 * shop list endpoint with OkHttp, parse the JSON and edit shopList in place before notifying
 * shopAdapter. pageNo and hasNext carry the paging state between these paths, and tapping a shop
 * opens ShopInfoActivity with that shop's id.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.adapter.ShopListAdapter;
import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.custom.Paomadeng;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.JiedaoVpList;
import selrerix.com.cn.model.IndexHxgwJiedaoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StreetShopFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StreetShopFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Bundle keys for newInstance. param1 carries the industry id and param2 the zone id. param3
     * carries a value that onCreate reads but keeps nowhere.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";

    /**
     * Both ids are later passed to Integer.parseInt, so they must hold decimal integers. Null or
     * other text throws NumberFormatException before any request is made.
     */
    public String industryId;
    public String zoneId;
    public XListView listView;
    public ShopListAdapter shopAdapter;
/**
 * The handler's message 0 replaces this list wholesale, and afterwards onRefresh and onLoadMore
 * clear or grow it in place. Item clicks index into whichever list is current.
 */
public List<JiedaoVpList> shopList=new ArrayList<>();

    public View headerView;

    public IndexHxgwJiedaoModel jiedaoModel;
    public     LoadingDialog loadingDialog;

    /**
     * Next page to request, starting at 1. The handler, onRefresh and onLoadMore each overwrite it
     * from paginate.next, and onLoadMore sends it as the page parameter.
     */
    public int pageNo=1;
    /**
     * Mirrors the value last given to listView.setPullLoadEnable.
     */
    public boolean hasNext=true;

    public StreetShopFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static StreetShopFragment newInstance(String param1, String param2,String ss) {
        StreetShopFragment fragment = new StreetShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, ss);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            industryId= getArguments().getString(ARG_PARAM1);
            zoneId= getArguments().getString(ARG_PARAM2);
            getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_street_shop, null);
        // The grid-menu layout is inflated on its own so that initView can add it as a list header
        // and initViewHeader can fill it.
        headerView = inflater.inflate(R.layout.fragment_grid_menu, null);

        // loadData only starts the request. The handler later uses listView, which initView
        // assigns on the next line, and loadingDialog, which loadData creates.
        loadData(1);
        initView(view);

        initViewHeader(headerView);
        return view;
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. Message 1 only dismisses the
     * loading dialog, while message 0 carries the first page in its data Bundle.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new  Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch(what){
                case 1:
                    loadingDialog.dismissDialog();
                    break;
                case 0:
                    // These Bundle keys must match the ones IndexHxgwJiedaoModel puts in the
                    // message. A missing int reads as 0 and a missing boolean reads as false.
                    int next = msg.getData().getInt("next");
                    Boolean hasNext= msg.getData().getBoolean("hasNext");
                    ArrayList<JiedaoVpList> jiedaoVpList = msg.getData().getParcelableArrayList("hxgwJiedaoVpList");
                    shopList=jiedaoVpList;
                    pageNo=next;
                    StreetShopFragment.this.hasNext=hasNext;

                    Log.i("update======33", "" + next);
                    Log.i("update======4", "" + hasNext);
                    Log.i("update======5", "" + jiedaoVpList);

                    Log.i("indexhangye===111", "" + shopList);

                    listView.setPullLoadEnable(hasNext);

                    Log.i("indexhangye===sssss", "" + shopList.size());
//                    适配器adapter
                    shopAdapter=new ShopListAdapter(getActivity(),shopList);
//                  view层
                    listView.setAdapter(shopAdapter);

                    // The XListView listener is registered only here, after shopAdapter has been
                    // built, so onRefresh and onLoadMore always find an adapter to notify.
                    listView.setXListViewListener(StreetShopFragment.this);

//                    ItemClick
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // Positions include the refresh header and the menu header, so the
                            // first shop is at position 2.
                            JiedaoVpList hxgwJiedaoVpList = shopList.get(position-2);
                            Log.i("jiedaovplist==", position + "," + hxgwJiedaoVpList.address);
                            // fid travels as an int and shop_type as a String, so ShopInfoActivity
                            // must read each one with the matching getter.
                            Intent intent=new Intent();
                            intent.putExtra("dianpuid",hxgwJiedaoVpList.id);
                            intent.putExtra("fid",3);
                            intent.putExtra("shop_type","3");
                            intent.setClass(getActivity(),ShopInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                    loadingDialog.dismissDialog();
                    break;
            }
        }

    };
    /**
     * The parameter shadows the pageNo field, and the field is left for the handler to update.
     * Each call creates a new dialog and a new model.
     */
    public void loadData(int pageNo){
        loadingDialog = new LoadingDialog(getActivity(), "正在获取数据");
        jiedaoModel=new IndexHxgwJiedaoModel();

        int i1 = Integer.parseInt(industryId);
        int i2 = Integer.parseInt(zoneId);

        Log.i("indexhangye===199", "" + industryId+","+zoneId);
        loadingDialog.showDialog();

        Log.i("mp1========",i1+","+i2);
        jiedaoModel.getIndexHxgwJiedaoList2(getActivity(),i1,i2,pageNo,handler);
    }

    /**
     * Ends both the refresh and the load-more indicators. It runs after every onRefresh and
     * onLoadMore attempt, including those whose IO or JSON parsing failed.
     */
    public final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.finishLoading();
    }


    public final void initView(View view) {
        listView = view.findViewById(R.id.list_shop);
        // The header is marked not selectable but still takes a list position, which is why item
        // clicks subtract 2. It is added before the handler calls setAdapter.
        listView.addHeaderView(headerView, null, false);
    }
    public final void initViewHeader(View headerView) {
        Paomadeng mp1=headerView.findViewById(R.id.marqueeView);
        mp1.initScroll(getActivity().getWindowManager(),"保定导购欢迎您！",2.0F);
        mp1.setText("");
        mp1.startScroll();

        // HomeGridFragment is given this fragment and the string laobanshangquan, and fills the
        // grid inside headerView.
        new HomeGridFragment(this).initFragment(headerView,"laobanshangquan");
    }

    @Override
    public void onRefresh() {
//        xlistview下拉刷新时数据
        int i1 = Integer.parseInt(industryId);
        int i2 = Integer.parseInt(zoneId);

        try {
            // execute() runs the call synchronously, so this method blocks until the response body
            // has been read, on whatever thread XListView calls it from.
            okhttp3.OkHttpClient okHttpClient=HttpClient.buildClient();

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            // With hyid 5 and zone 12 the request is SHOP_LIST_URL + "3&hyid=5&zone_id=12&page=1".
            requestBuilder.url(ApiUrls.SHOP_LIST_URL+3+"&hyid="+i1+"&zone_id="+i2+"&page="+1);
            // body().string() reads the whole response into memory. An IOException from either the
            // call or the read lands in the catch below.
            String string= okHttpClient.newCall(requestBuilder.build()).execute().body().string();

            Log.i("jiedaoVpList==",string);
            JSONObject jsonObject = new JSONObject(string);

            // The reply is expected in the shape {code, info, data:{list, paginate:{hasNext,
            // next}}}, and only code 1 leads to reading data.
            int code = jsonObject.getInt("code");
            String msgStr = jsonObject.getString("info");
            Log.i("jiedaoVpList==", code+","+msgStr);

            // The list is emptied before the response code is checked. A reply with any code other
            // than 1 therefore leaves it empty, and the adapter is told either way.
            shopList.clear();
            if(code==1){
                String dataStr = jsonObject.getString("data");
                JSONObject jsonObject2 = new JSONObject(dataStr);
                String listStr = jsonObject2.getString("list");
                String paginateStr = jsonObject2.getString("paginate");
                JSONObject jsonObject3 = new JSONObject(paginateStr);
                Boolean hasNext = jsonObject3.getBoolean("hasNext");
                // hasNext both updates the field and toggles load-more, so a last page with
                // hasNext false turns pulling up off.
                this.hasNext=hasNext;
                listView.setPullLoadEnable(hasNext);

//            获取page
                pageNo = jsonObject3.getInt("next");
                JSONArray jsonArray = new JSONArray(listStr);
                Log.i("jiedaoVpList==","for循环"+ jsonArray);

//            循环
                for(int i=0;i<jsonArray.length();i++){
                    // Each element is reparsed from its string form. A missing id, title, address,
                    // phone, picurl or map key throws JSONException. The items added so far then
                    // stay in shopList, and the notify call below is skipped.
                    JSONObject obj=new JSONObject(""+jsonArray.get(i));
                    JiedaoVpList jiedaoVpList=new JiedaoVpList();
                    jiedaoVpList.id=obj.getInt("id");
                    jiedaoVpList.name=obj.getString("title");
                    jiedaoVpList.address=obj.getString("address");
                    jiedaoVpList.phone=obj.getString("phone");
                    jiedaoVpList.imgUrl=obj.getString("picurl");
                    // map holds two comma-separated parts. "115.46,38.87" gives jingdu "115.46"
                    // and weidu "38.87". A value without a comma leaves both unset.
                    String map1 = obj.getString("map");
                    if( StringUtils.isNotEmpty(map1)){
                        String[] split = map1.split(",");
                        if(split.length > 1){
                            jiedaoVpList.jingdu=split[0];
                            jiedaoVpList.weidu=split[1];
                        }
                    }

                    shopList.add(jiedaoVpList);

                }
                Log.i("jiedaoVpList==",shopList+"");
            }
            //通知数据改变
            shopAdapter.notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopLoading();

    }
    @Override
    public void onLoadMore() {
//        网络获取更多
        int i1 = Integer.parseInt(industryId);
        int i2 = Integer.parseInt(zoneId);

        try {
            okhttp3.OkHttpClient okHttpClient=HttpClient.buildClient();

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            // Unlike onRefresh, this requests the stored pageNo and appends instead of clearing.
            // For example, after a page that reported next 2, this asks for page 2.
            requestBuilder.url(ApiUrls.SHOP_LIST_URL+3+"&hyid="+i1+"&zone_id="+i2+"&page="+pageNo);
            String string= okHttpClient.newCall(requestBuilder.build()).execute().body().string();

            Log.i("jiedaoVpList==",string);
            JSONObject jsonObject = new JSONObject(string);

            int code = jsonObject.getInt("code");
            String msgStr = jsonObject.getString("info");
            Log.i("jiedaoVpList==", code+","+msgStr);
            // On any code other than 1, the list and the paging state stay as they were and the
            // adapter is not notified.
            if(code==1){
                String dataStr = jsonObject.getString("data");
                JSONObject jsonObject2 = new JSONObject(dataStr);
                String listStr = jsonObject2.getString("list");
                String paginateStr = jsonObject2.getString("paginate");
                JSONObject jsonObject3 = new JSONObject(paginateStr);
                Boolean hasNext = jsonObject3.getBoolean("hasNext");
                this.hasNext=hasNext;
                listView.setPullLoadEnable(hasNext);

//            获取page
                pageNo = jsonObject3.getInt("next");
                JSONArray jsonArray = new JSONArray(listStr);
                Log.i("jiedaoVpList==","for循环"+ jsonArray);

//            循环
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject obj=new JSONObject(""+jsonArray.get(i));
                    JiedaoVpList jiedaoVpList=new JiedaoVpList();
                    jiedaoVpList.id=obj.getInt("id");
                    jiedaoVpList.name=obj.getString("title");
                    jiedaoVpList.address=obj.getString("address");
                    jiedaoVpList.phone=obj.getString("phone");
                    jiedaoVpList.imgUrl=obj.getString("picurl");
                    // map is split the same way as in onRefresh.
                    String map1 = obj.getString("map");
                    if( StringUtils.isNotEmpty(map1)){
                        String[] split = map1.split(",");
                        if(split.length > 1){
                            jiedaoVpList.jingdu=split[0];
                            jiedaoVpList.weidu=split[1];
                        }
                    }

                    shopList.add(jiedaoVpList);

                }
                Log.i("jiedaoVpList==",shopList+"");
                //通知数据改变
                shopAdapter.notifyDataSetChanged();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopLoading();

    }

    /**
     * Only logs, so a result coming back from ShopInfoActivity does not change the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result======", "result");
    }
}
