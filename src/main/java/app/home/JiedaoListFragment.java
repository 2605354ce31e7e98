/*
 * Shows a paged list of shops for one industry id and one street id, both held as numeric text.
 * The first page is requested through IndexJiedaoModel, which reports back as message 0 on
 * handler. Pull-to-refresh and load-more call the shop list endpoint directly with HttpClient,
 * parse on the network thread and post the changes to the same handler. nextPage and hasNext are
 * updated from each successful response and decide the next load-more request and whether
 * load-more stays enabled. When pageType is 0 the list gets a header and a one-time guide, and a
 * scan result returned to onActivityResult is sent to the card endpoint.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.custom.Paomadeng;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.JiedaoVpList;
import selrerix.com.cn.model.IndexJiedaoModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ShopListAdapter2;
import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;

/**
 * 街道商铺列表
 */
public class JiedaoListFragment extends Fragment implements XListView.IXListViewListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    public String hangyeId;
    public String streetId;
    public int pageType;//列表样式

    public XListView xListView;
    public ShopListAdapter2 listAdapter;
    public List<JiedaoVpList> jiedaoVpList = new ArrayList<>();
    public View headerView;

    public IndexJiedaoModel indexModel;
    /**
     * Page number for the next load-more request; each successful response overwrites it with its
     * paginate "next" value.
     */
    public int nextPage = 1;
    /**
     * Whether the server reported more pages; it also switches the list's load-more on or off.
     */
    public boolean hasNext = true;
    public LoadingDialog loadingDialog;

    public JiedaoListFragment() {
    }


    /**
     * Stores the ids and list style as arguments so onCreate can read them back; a missing type
     * reads as 0.
     */
    public static JiedaoListFragment newInstance(String param1, String param2, String param3, int type) {
        JiedaoListFragment fragment = new JiedaoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            hangyeId = getArguments().getString(ARG_PARAM1);//行业id
            streetId = getArguments().getString(ARG_PARAM2);//街道id
            getArguments().getString(ARG_PARAM3);
            pageType = getArguments().getInt("type", 0);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_jiedao_list, null);

        // The header is inflated for every page type but is only filled and attached to the list
        // when pageType is 0, and it must exist before initView adds it.
        headerView = inflater.inflate(R.layout.header_home, null);
        //只有 pageType 为 0 时才初始化头部
        if (pageType == 0)
            initViewHeader(headerView);


        //初始化View
        initView(view);

        // The first page loads as soon as the view is created, and its result arrives as message 0
        // on handler.
        loadData(1);

        return view;
    }

    /**
     * Both hangyeId and streetId must be numeric text, or Integer.parseInt throws here. The model
     * receives the handler and the loading dialog created in initView, so initView must run first.
     */
    public void loadData(int page) {

        indexModel = new IndexJiedaoModel();
        int hangye = Integer.parseInt(hangyeId);
        int jiedaoId = Integer.parseInt(streetId);
        Log.i("indexhangye===1", hangyeId + "," + streetId);
        indexModel.getIndexJiedaoList2(getActivity(), hangye, jiedaoId, page, handler, loadingDialog);
    }


    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. Message 0
     * carries a fresh result set. Refresh and load-more post their list changes and the redraw on
     * this handler.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 replaces the whole list, unlike load-more, which appends. For
                    // example, a bundle with next 2, hasNext true and three shops shows those
                    // three and lets the next load-more request page 2.
                    int next = msg.getData().getInt("next");
                    Boolean flag = msg.getData().getBoolean("hasNext");

                    ArrayList<JiedaoVpList> vpList = msg.getData().getParcelableArrayList("jiedaoVpList");
                    jiedaoVpList.clear();
                    jiedaoVpList.addAll(vpList);

                    nextPage = next;
                    hasNext = flag;
                    xListView.setPullLoadEnable(hasNext);
                    listAdapter.notifyDataSetChanged();
                    if (pageType != 0)//pageType 不为 0 时不显示第一次打开的引导页
                    {
                        return;
                    }
                    // The page_shop flag is saved before the guide appears, so the guide shows
                    // only while the stored flag is unset, even if this message arrives again.
                    boolean config = CacheStore.get(getActivity(), "page_shop", false);
                    if (!config) {
                        CacheStore.put(getActivity(), "page_shop", true);

                        // Posting to the list builds the guide after the current message, once the
                        // new rows have had a chance to lay out, so getChildAt(2) has a view to
                        // highlight.
                        xListView.post(new Runnable() {
                            @Override
                            public void run() {
                                com.app.hubert.guide.core.Builder guideBuilder = com.app.hubert.guide.NewbieGuide.with(getActivity());
                                guideBuilder.setLabel("page_shop");
                                guideBuilder.alwaysShow(true);
                                com.app.hubert.guide.model.GuidePage guidePage = com.app.hubert.guide.model.GuidePage.newInstance();
                                guidePage.addHighLight(xListView.getChildAt(2));
                                guidePage.setLayoutRes(R.layout.view_guide_shop);//添加自定义布局
                                guidePage.setOnLayoutInflatedListener(new com.app.hubert.guide.listener.OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View guideView, com.app.hubert.guide.core.Controller controller) {
                                        LinearLayout downBuy = guideView.findViewById(R.id.downBuy);
                                        downBuy.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Tapping the guide's button closes it and, if the
                                                // list has at least one shop, opens the first shop's
                                                // page.
                                                controller.remove();

                                                if (jiedaoVpList.size() >= 1) {
                                                    JiedaoVpList bean = jiedaoVpList.get(0);
                                                    Intent intent = new Intent();
                                                    intent.putExtra("dianpuid", bean.id);//商铺ID
                                                    intent.putExtra("fid", 2);//哪个页面
                                                    intent.setClass(getActivity(), ShopInfoActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });

                                    }
                                });
                                guideBuilder.addGuidePage(guidePage);
                                guideBuilder.setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                                    @Override
                                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                                    }

                                    @Override
                                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                                    }
                                });
                                guideBuilder.show();
                            }
                        });
                    }
                    break;


            }

        }

    };


    public final void initView(View view) {

        xListView = view.findViewById(R.id.xListView);
        loadingDialog = new LoadingDialog(getActivity(), "正在获取数据");
        // Only pageType 0 adds the header, which is why onItemClick shifts positions differently
        // for the two styles.
        if (pageType == 0)
            xListView.addHeaderView(headerView, null, false);

        xListView.setPullLoadEnable(hasNext);
        listAdapter = new ShopListAdapter2(getActivity(), jiedaoVpList);
        xListView.setAdapter(listAdapter);

        // 设置监听器
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Positions count the list's leading views, so pageType 0 maps position 2 to the
                // first shop and other types map position 1 to it; for example, position 5 gives
                // row 3 with the header and row 4 without.
                int index = position;
                //pageType 为 0 时多了一个头部 header，位置要再减 1
                if (pageType == 0) {
                    index = position - 2;
                } else {
                    index = position - 1;
                }

                JiedaoVpList bean = jiedaoVpList.get(index);
                Intent intent = new Intent();
                intent.putExtra("dianpuid", bean.id);//商铺ID
                intent.putExtra("fid", 2);//哪个页面
                intent.putExtra("type", pageType);
                // shop_type is pageType plus one as text, so pageType 0 sends "1".
                intent.putExtra("shop_type", (pageType + 1) + "");

                intent.setClass(getActivity(), ShopInfoActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Sets up the header's marquee, clears its text, starts it scrolling and makes the text white,
     * then hands the same header view to a HomeGridFragment built with this fragment.
     */
    public final void initViewHeader(View view) {

        //跑马灯
        Paomadeng paomadeng = view.findViewById(R.id.paomad);
        paomadeng.initScroll(getActivity().getWindowManager(), "示例商城欢迎您！", 2.0f);
        paomadeng.setText("");
        paomadeng.startScroll();
        paomadeng.setTextColor(getActivity().getColor(R.color.white));
        HomeGridFragment homeGridFragment = new HomeGridFragment(this);
        homeGridFragment.initFragment(view, "huodongcuxiao");
    }

    /**
     * Ends the refresh and load-more indicators; both network callbacks call it whether the
     * request failed or succeeded.
     */
    public static void finishLoading(JiedaoListFragment jiedaoListFragment) {
        jiedaoListFragment.stopXListRefresh();
    }


    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Needs the same numeric ids as loadData. The list grows by the returned rows and keeps the
     * shops already shown.
     */
    @Override
    public void onLoadMore() {
        int hangye = Integer.parseInt(hangyeId);
        int jiedaoId = Integer.parseInt(streetId);

        // The request uses the nextPage value from the last response. The query text continues the
        // prefix in jiedaoShopListUrl. Rows are parsed on the network callback thread, appended
        // and redrawn on the handler's thread.
        HttpClient.get(ApiUrls.jiedaoShopListUrl + "2&hyid=" + hangye + "&street_id=" + jiedaoId + "&page=" + nextPage, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                finishLoading(JiedaoListFragment.this);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String resp = response.body().string();
                    Log.i("jiedaoVpList==", resp);
                    JSONObject jsonObj = new JSONObject(resp);
                    int code = jsonObj.getInt("code");
                    String info = jsonObj.getString("info");
                    Log.i("jiedaoVpList==", code + "," + info);
                    // Any code other than 1 appends nothing, but the finally block still stops the
                    // load-more indicator.
                    if (code == 1) {
                        String data = jsonObj.getString("data");
                        JSONObject dataObj = new JSONObject(data);
                        String list = dataObj.getString("list");
                        String paginate = dataObj.getString("paginate");
                        JSONObject paginateObj = new JSONObject(paginate);
                        // Paging is read before any row, so a response without paginate fails
                        // before rows are built and leaves the list unchanged.
                        final boolean more = paginateObj.getBoolean("hasNext");
                        final int next = paginateObj.getInt("next");
                        JSONArray jsonArr = new JSONArray(list);
                        Log.i("jiedaoVpList==", "for循环" + jsonArr);
                        final List<JiedaoVpList> rows = new ArrayList<>();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject dataObj2 = new JSONObject("" + jsonArr.get(i));
                            JiedaoVpList sp = new JiedaoVpList();
                            sp.id = dataObj2.getInt("id");
                            sp.name = dataObj2.getString("title");
                            sp.address = dataObj2.getString("address");
                            sp.phone = dataObj2.getString("phone");
                            sp.imgUrl = dataObj2.getString("picurl");
                            String map = dataObj2.getString("map");
                            if (StringUtils.isNotEmpty(map) && map.split(",").length > 1) {
                                // The text before the first comma goes to jingdu and the next part
                                // to weidu. A value without a second part leaves both unset.
                                String[] gps = map.split(",");
                                sp.jingdu = gps[0];
                                sp.weidu = gps[1];
                            }
                            rows.add(sp);
                        }
                        Log.i("jiedaoVpList==", rows + "");

                        // The list and the adapter are changed on the handler's thread rather than
                        // the network thread, because the adapter reads the same list while
                        // drawing.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hasNext = more;
                                nextPage = next;
                                jiedaoVpList.addAll(rows);
                                xListView.setPullLoadEnable(hasNext);
                                listAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishLoading(JiedaoListFragment.this);
                }
            }
        });
    }

    /**
     * Reloads page 1 for the same ids and replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        int hangye = Integer.parseInt(hangyeId);
        int jiedaoId = Integer.parseInt(streetId);

        HttpClient.get(ApiUrls.jiedaoShopListUrl + "2&hyid=" + hangye + "&street_id=" + jiedaoId + "&page=1", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                finishLoading(JiedaoListFragment.this);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String resp = response.body().string();
                    Log.i("jiedaoVpList==", resp);
                    JSONObject jsonObj = new JSONObject(resp);
                    int code = jsonObj.getInt("code");
                    String info = jsonObj.getString("info");
                    Log.i("jiedaoVpList==", code + "," + info);
                    // A response with any other code empties the list. Only refresh reads
                    // street_id.
                    final List<JiedaoVpList> rows = new ArrayList<>();
                    if (code == 1) {
                        String data = jsonObj.getString("data");
                        JSONObject dataObj = new JSONObject(data);
                        String list = dataObj.getString("list");
                        String paginate = dataObj.getString("paginate");
                        JSONObject paginateObj = new JSONObject(paginate);
                        final boolean more = paginateObj.getBoolean("hasNext");
                        final int next = paginateObj.getInt("next");
                        JSONArray jsonArr = new JSONArray(list);
                        Log.i("jiedaoVpList==", "for循环" + jsonArr);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject dataObj2 = new JSONObject("" + jsonArr.get(i));
                            JiedaoVpList sp = new JiedaoVpList();
                            sp.id = dataObj2.getInt("id");
                            sp.name = dataObj2.getString("title");
                            sp.address = dataObj2.getString("address");
                            sp.phone = dataObj2.getString("phone");
                            sp.imgUrl = dataObj2.getString("picurl");
                            sp.streetId = dataObj2.getInt("street_id");
                            String map = dataObj2.getString("map");
                            // For example, map "113.26,23.13" gives jingdu "113.26" and weidu
                            // "23.13"; a value with no comma leaves both fields unset.
                            if (StringUtils.isNotEmpty(map) && map.split(",").length > 1) {
                                String[] gps = map.split(",");
                                sp.jingdu = gps[0];
                                sp.weidu = gps[1];
                            }
                            rows.add(sp);
                        }
                        Log.i("jiedaoVpList==", rows + "");

                        // Paging state is posted before the list update below, and the handler
                        // runs posts in order, so setPullLoadEnable there already sees the new
                        // hasNext. For a non-1 code this post is skipped and the old paging state
                        // stays.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hasNext = more;
                                nextPage = next;
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            jiedaoVpList.clear();
                            jiedaoVpList.addAll(rows);
                            xListView.setPullLoadEnable(hasNext);
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishLoading(JiedaoListFragment.this);
                }
            }

        });

    }

    // 将消息交给主线程，处理前端内容
    public final void stopXListRefresh() {
        // Network callbacks run off the main thread, so the list views are stopped on the UI
        // thread; a fragment no longer attached to an activity skips this.
        final android.app.Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                xListView.stopRefresh();//刷新
                xListView.stopLoadMore();//加载
                xListView.stopLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("result======2", "result1" + data);
        // A result without data is ignored; otherwise its codedContent extra is sent to getCard.
        if (data == null) return;
        String codedContent = data.getStringExtra("codedContent");
        getCard(codedContent);

    }

    /**
     * Posts the stored token and uid with the scanned code as a form to the card endpoint; values
     * missing from the store are sent as empty strings.
     */
    public final void getCard(String codeContent) {

        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("token", CacheStore.get(getActivity(), "token", ""));
        builder.add("uid", CacheStore.get(getActivity(), "uid", ""));
        builder.add("user_code", codeContent);
        okhttp3.FormBody formBody = builder.build();

        HttpClient.post(ApiUrls.userCardUrl, formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A body that fastjson cannot parse is logged and dropped, as is one that parses
                // to null, so no toast appears.
                BaseData parsed = null;
                try {
                    parsed = JSON.parseObject(response.body().string(), new TypeReference<BaseData<String>>() {
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final BaseData resp = parsed;
                if (resp == null) {
                    return;
                }

                // The reply is shown on the UI thread and skipped once the fragment has left its
                // activity.
                final android.app.Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both outcomes show the server's info text as a long toast.
                        if (resp.getCode() == 1) {

                            Toast.makeText(activity, resp.getInfo(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, resp.getInfo(), Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        });
    }
}
