/*
 * Shows one paged list of shop rows in a pull-to-refresh XListView, filtered by two numeric ids
 * taken from the fragment arguments. The first page is requested through IndexGjgwJiedaoModel,
 * which reports back by sending a Message to the handler field. Pull-to-refresh and load-more call
 * HttpClient directly instead, and parse the JSON on the okhttp callback thread. Rows and paging
 * state (hasNext, nextPage) are changed only in handleMessage or in Runnables posted to that same
 * handler, so vpList, which the adapter displays, is changed from one thread. Failed calls and
 * successful replies on the two HTTP paths end with finishLoading, which resets the list's refresh
 * and load-more indicators.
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

import app.adapter.JiedaoVpAdapter;
import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.JiedaoVpList;
import selrerix.com.cn.model.IndexGjgwJiedaoModel;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiedaoListFragment2 extends Fragment implements XListView.IXListViewListener {
    /**
     * Argument keys: param1 becomes hangyeId, param2 becomes streetId and param3 becomes title.
     * The first two must hold decimal integers, because loadPage, onRefresh and onLoadMore parse
     * them with Integer.parseInt.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String hangyeId;
    private String streetId;
    private String title;


    private IndexGjgwJiedaoModel model;
    private List<JiedaoVpList> vpList = new ArrayList<>();
    private JiedaoVpAdapter adapter;
    private XListView listView;
    /**
     * Starts true so the list offers load-more before any page arrives. After that it mirrors the
     * server's paginate.hasNext and is passed to listView.setPullLoadEnable.
     */
    private boolean hasNext = true;
    /**
     * The page number that onLoadMore requests next. It is replaced by the server's paginate.next,
     * so after a reply with next 3 the following load-more asks for page=3.
     */
    private int nextPage = 1;
    private LoadingDialog loadingDialog;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Its handleMessage and every Runnable posted to it run there, and
     * that is where the list data and paging fields are changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.what;
            switch (index) {
                // what 0 is a loaded page. The Bundle carries next, hasNext and gjgwJiedaoVpList,
                // and these rows replace the current list rather than extend it.
                case 0:
                    int next = msg.getData().getInt("next");
                    Boolean hasNext2 = msg.getData().getBoolean("hasNext");
                    ArrayList<JiedaoVpList> gjgwJiedaoVpList = msg.getData().getParcelableArrayList("gjgwJiedaoVpList");
                    vpList.clear();
                    vpList.addAll(gjgwJiedaoVpList);

                    nextPage = next;
                    hasNext = hasNext2;

                    Log.i("update======31", "" + next);
                    Log.i("update======4", "" + hasNext2);
                    Log.i("update======5", "" + gjgwJiedaoVpList);
                    Log.i("indexhangye===111", "" + vpList);
                    listView.setPullLoadEnable(hasNext);
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismissDialog();
                    break;
                // what 1 only closes the loading dialog, leaving the list and paging state as they
                // were.
                case 1:
                    loadingDialog.dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public JiedaoListFragment2() {
        // Required empty public constructor
    }

    /**
     * Static entry point that the anonymous okhttp callbacks use to reset the list's refresh and
     * load-more indicators.
     */
    public static void finishLoading(JiedaoListFragment2 jiedaoListFragment) {
        jiedaoListFragment.stopLoadingUi();
    }

    /**
     * Packs the three strings as arguments, which onCreate reads back. A null or non-numeric
     * param1 or param2 makes the later Integer.parseInt calls throw.
     */
    public static JiedaoListFragment2 newInstance(String param1, String param2, String param3) {
        JiedaoListFragment2 fragment = new JiedaoListFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            hangyeId = getArguments().getString(ARG_PARAM1);
            streetId = getArguments().getString(ARG_PARAM2);
            title = getArguments().getString(ARG_PARAM3);
            Log.i("indexjiedaolistinfo==6", hangyeId + "," + streetId + "," + title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.jiedao_list_fragment2, null);
        initView(rootView);
        // The first page is requested only after initView has run. loadPage uses loadingDialog,
        // and the handler later touches listView and adapter, all of which initView sets.
        loadPage(1);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the loading dialog and asks the model for page next. The dialog is dismissed only when
     * the handler receives message 0 or 1.
     */
    public void loadPage(int next) {
        loadingDialog.showDialog();
        // A new model is created on every call. Its results arrive through handler, not as a
        // return value.
        model = new IndexGjgwJiedaoModel();
        int hangye = Integer.parseInt(hangyeId);
        int street = Integer.parseInt(streetId);
        Log.i("indexhangye===1", hangyeId + "," + streetId);
        model.getIndexGjgwJiedaoList2(getActivity(), hangye, street, next, handler);
    }

    /**
     * Called from network callbacks, so the list updates are posted to the UI thread. Does
     * nothing once the fragment has left its activity.
     */
    private void stopLoadingUi() {
        final android.app.Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.updateRefreshTime();
            }
        });
    }

    private void initView(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.listView);
        loadingDialog = new LoadingDialog(getActivity(), "正在获取数据");
        listView.setPullLoadEnable(hasNext);
        // vpList is handed to the adapter and afterwards is only cleared and refilled in place,
        // never reassigned. Each change is followed by notifyDataSetChanged.
        adapter = new JiedaoVpAdapter(getContext(), vpList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of vpList indexes, so position 1 opens
                // vpList.get(0). The row's id goes to ShopInfoActivity as dianpuid, with fid 1 and
                // shop_type "2".
                JiedaoVpList item = vpList.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("dianpuid", item.id);
                intent.putExtra("fid", 1);
                intent.putExtra("shop_type", "2");
                intent.setClass(getActivity(), ShopInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Pull-to-refresh requests page 1 for the same two ids and, once parsed, replaces the whole
     * list. The okhttp callbacks run off the main thread, so every change to shared state is
     * posted to handler.
     */
    @Override
    public void onRefresh() {
        Log.e("刷新了", "刷新了");
        int hangyeId = Integer.parseInt(this.hangyeId);
        int street = Integer.parseInt(this.streetId);
        // Example: with hangyeId 5 and streetId 12, the text 1&hyid=5&street_id=12&page=1 is
        // appended to ApiUrls.jiedaoListUrl.
        HttpClient.get(ApiUrls.jiedaoListUrl + "1&hyid=" + hangyeId + "&street_id=" + street + "&page=" + 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finishLoading(JiedaoListFragment2.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that is not successful skips parsing and the finally block, so that path
                // touches neither the list nor the indicators.
                if (response.isSuccessful()) {
                    String jiedaoVpList = null;
                    try {
                        jiedaoVpList = response.body().string();
                        Log.i("jiedaoVpList==", jiedaoVpList);
                        JSONObject jsonObject = new JSONObject(jiedaoVpList);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("info");

                        Log.i("jiedaoVpList==", code + "," + msg);
                        // A response with any other code empties the list.
                        final List<JiedaoVpList> rows = new ArrayList<>();
                        // Only code 1 carries data. Its data object holds a list array of rows and
                        // a paginate object with hasNext and next.
                        if (code == 1) {
                            String data = jsonObject.getString("data");
                            jsonObject = new JSONObject(data);
                            String list = jsonObject.getString("list");
                            String paginate = jsonObject.getString("paginate");

                            jsonObject = new JSONObject(paginate);
                            final boolean more = jsonObject.getBoolean("hasNext");
                            final int next = jsonObject.getInt("next");

                            JSONArray jsonArray = new JSONArray(list);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into text and parsed again as
                                // its own JSONObject. A missing key such as id, title or picurl
                                // throws and jumps to the catch before anything is posted, so
                                // vpList stays unchanged.
                                JSONObject jiedaoJson = new JSONObject("" + jsonArray.get(i));
                                JiedaoVpList jiedaoFl = new JiedaoVpList();
                                jiedaoFl.id = jiedaoJson.getInt("id");
                                Log.e("解析中 id", jiedaoFl.id + "");
                                jiedaoFl.name = jiedaoJson.getString("title");
                                jiedaoFl.address = jiedaoJson.getString("address");
                                jiedaoFl.phone = jiedaoJson.getString("phone");
                                jiedaoFl.imgUrl = jiedaoJson.getString("picurl");
                                String mapString = jiedaoJson.getString("map");
                                // map holds two comma-separated parts: "113.2,23.1" gives jingdu
                                // "113.2" and weidu "23.1". A value without a comma sets only
                                // jingdu, and an empty value sets neither.
                                if (StringUtils.isNotEmpty(mapString)) {
                                    String[] maps = mapString.split(",");
                                    if (maps.length > 0) {
                                        jiedaoFl.jingdu = maps[0];
                                    }
                                    if (maps.length > 1) {
                                        jiedaoFl.weidu = maps[1];
                                    }
                                }

                                rows.add(jiedaoFl);
                            }
                            Log.e("解析后的list=", rows.toString() + "");
                            // Paging state is posted before the list update below. Both Runnables
                            // go to the same handler and run in order, so setPullLoadEnable reads
                            // the new hasNext.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hasNext = more;
                                    nextPage = next;
                                }
                            });
                            Log.e("刷新了", "刷新结束了");
                        }
                        // Runs for code 1 and for any other code alike, so the displayed rows are
                        // replaced with whatever was parsed.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                vpList.clear();
                                vpList.addAll(rows);
                                listView.setPullLoadEnable(hasNext);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finishLoading(JiedaoListFragment2.this);
                    }
                }
            }
        });
    }

    /**
     * Load-more requests page nextPage and appends the parsed rows to the existing list. A reply
     * with a code other than 1 changes nothing, but the load-more indicator is still stopped.
     */
    @Override
    public void onLoadMore() {
        int hangyeId = Integer.parseInt(this.hangyeId);
        int street = Integer.parseInt(this.streetId);
        HttpClient.get(ApiUrls.jiedaoListUrl + "1&hyid=" + hangyeId + "&street_id=" + street + "&page=" + nextPage, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finishLoading(JiedaoListFragment2.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jiedaoVpList = null;
                    try {
                        jiedaoVpList = response.body().string();
                        Log.i("jiedaoVpList==", jiedaoVpList);
                        JSONObject jsonObject = new JSONObject(jiedaoVpList);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("info");
                        Log.i("jiedaoVpList==", code + "," + msg);
                        if (code == 1) {
                            String data = jsonObject.getString("data");
                            jsonObject = new JSONObject(data);
                            String list = jsonObject.getString("list");
                            String paginate = jsonObject.getString("paginate");

                            jsonObject = new JSONObject(paginate);
                            final boolean more = jsonObject.getBoolean("hasNext");
                            final int next = jsonObject.getInt("next");

                            JSONArray jsonArray = new JSONArray(list);
                            Log.i("jiedaoVpList==", "for循环" + jsonArray);
                            // Rows are collected off the main thread and only handed to vpList
                            // inside the posted Runnable.
                            final List<JiedaoVpList> rows = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jiedaoJson = new JSONObject("" + jsonArray.get(i));
                                JiedaoVpList jiedaoFl = new JiedaoVpList();
                                jiedaoFl.id = jiedaoJson.getInt("id");
                                jiedaoFl.name = jiedaoJson.getString("title");
                                jiedaoFl.address = jiedaoJson.getString("address");
                                jiedaoFl.phone = jiedaoJson.getString("phone");
                                jiedaoFl.imgUrl = jiedaoJson.getString("picurl");
                                String mapString = jiedaoJson.getString("map");
                                if (StringUtils.isNotEmpty(mapString)) {
                                    String[] maps = mapString.split(",");
                                    if (maps.length > 0) {
                                        jiedaoFl.jingdu = maps[0];
                                    }
                                    if (maps.length > 1) {
                                        jiedaoFl.weidu = maps[1];
                                    }
                                }

                                rows.add(jiedaoFl);
                            }
                            Log.i("jiedaoVpList==", rows + "");
                            // Paging state, rows and the load-more switch are all applied in one
                            // Runnable, so setPullLoadEnable always reads the hasNext that came
                            // with these rows.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hasNext = more;
                                    nextPage = next;
                                    vpList.addAll(rows);
                                    listView.setPullLoadEnable(hasNext);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finishLoading(JiedaoListFragment2.this);
                    }
                }
            }
        });
    }
}
