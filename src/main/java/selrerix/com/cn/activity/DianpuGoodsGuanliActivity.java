/*
 * Lets a shop manage its goods in a pull-to-refresh XListView. onCreate relaxes the thread policy,
 * takes the first page from GoodsLoader and then builds the views around that data. onRefresh
 * fetches page 1 again and replaces the rows, onLoadMore fetches nextPage and appends, and both
 * end in onLoad, which resets the list's indicators. These paths share goodsList, hasNext and
 * nextPage, and they change goodsList in place rather than replacing it. Tapping a row opens
 * DianpuGoodsInfoGuanliActivity for that item's id.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import selrerix.com.cn.adapter.GoodsListAdapter;
import app.api.ApiUrls;
import selrerix.com.cn.data.GoodsLoader;
import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.StatusBarUtils;

import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGoodsGuanliList;

import f.y;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianpuGoodsGuanliActivity extends AppCompatActivity implements XListView.OnXListViewListener{

    public ImageView backButton;
    public TextView publishButton;
    public XListView listView;
    public GoodsListAdapter adapter;
    public List<DianpuGoodsGuanliList> goodsList = new ArrayList<>();
    /**
     * Paging state is seeded from the loader in initData, then overwritten by each successful
     * refresh or load-more from the response's paginate object.
     */
    public boolean hasNext = false;
    public int nextPage = 1;
    public int shopId;
    public GoodsLoader goodsLoader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);
        StatusBarUtils.setStatusBar(this, false, 2131099701);
        // permitAll lifts the thread-policy checks on the calling thread, so the blocking requests
        // in onRefresh and onLoadMore can run on the main thread without a StrictMode violation.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        ActivityStack.getInstance().addActivity(DianpuGoodsGuanliActivity.this);

        initData();
        initView();

    }

    /**
     * Copies the loader's list and paging fields right after load returns, so only values that
     * load has set by then are seen; it must run before initView, which reads hasNext and hands
     * goodsList to the adapter.
     */
    public void initData(){
        goodsLoader = new GoodsLoader();
        goodsLoader.load(this,1);
        goodsList = goodsLoader.goodsList;
        hasNext = goodsLoader.hasNext;
        nextPage = goodsLoader.nextPage;
    }

    public final void initView() {
        backButton = (ImageView) findViewById(2131296569);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishButton = (TextView) findViewById(2131297248);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // publish gets fixed values plus the shopId field, and the adapter is then told to
                // redraw from goodsList as it stands once publish returns.
                goodsLoader.publish(DianpuGoodsGuanliActivity.this,"","0.00","","","",shopId,0);
                adapter.notifyDataSetChanged();


            }
        });
        listView = (XListView) findViewById(2131296735);
        // Pull-to-load follows the loader's hasNext until the first refresh or load-more replaces
        // it with the server's value.
        listView.setPullLoadEnable(hasNext);
        adapter = new GoodsListAdapter(DianpuGoodsGuanliActivity.this, goodsList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of goodsList indexes: position 1 reads
                // goodsList.get(0).
                DianpuGoodsGuanliList guanliList = (DianpuGoodsGuanliList) goodsList.get(position -1);
                int id1 = guanliList.id;
                String name = guanliList.name;
                Intent intent = new Intent(DianpuGoodsGuanliActivity.this, DianpuGoodsInfoGuanliActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", guanliList.id);
                intent.putExtras(bundle);
                startActivity(intent);
                Log.i("dianpugoodsguanli==", id1 + "," + name);

            }
        });

    }
    @Override
    public void onRefresh() {
        try {
            f.w httpClient = new f.w();
            // The page number is fixed at 1, and the token comes from CacheStore, defaulting to an
            // empty string when none is cached.
            String httpurl = ApiUrls.GOODS_MANAGE_LIST + "&token=" + CacheStore.get(this, "token", "") + "&page=1";
            y.a_2 builder = new y.a_2();
            builder.b(httpurl);
            String result = httpClient.a(builder.a()).g().f().j();
            Log.i("dianpugoodsguanlilist==", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String info = jsonObject.getString("info");
            Log.i("dianpugoodsguanlilist==", code + "," + info);
            // Only code 1 changes the list or the paging state; other codes just log the message
            // and leave the refresh header as it is.
            if (code == 1) {
                // Expected shape: data holds a list array and a paginate object with hasNext and
                // next; any absent key throws JSONException, which lands in the catch blocks and
                // onLoad.
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String list = jsonObject1.getString("list");
                String paginate = jsonObject1.getString("paginate");
                JSONObject jsonObject2 = new JSONObject(paginate);
                hasNext = jsonObject2.getBoolean("hasNext");
                listView.setPullLoadEnable(hasNext);
                nextPage = jsonObject2.getInt("next");


                JSONArray array = new JSONArray(list);
                Log.i("dianpugoodsguanlilist==", "for循环" + array);
                // The clear happens only after paginate is parsed, so a bad paginate keeps the old
                // rows, while an item lacking a key leaves just the rows parsed before it.
                goodsList.clear();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned into text and parsed again, so an element whose text
                    // is not a JSON object throws JSONException.
                    JSONObject obj = new JSONObject("" + array.get(i));
                    DianpuGoodsGuanliList guanliList = new DianpuGoodsGuanliList();

                    guanliList.id = obj.getInt("id");
                    guanliList.name = obj.getString("title");
                    // getDouble also accepts a numeric string such as "12.50", giving 12.5.
                    guanliList.jiage = obj.getDouble("price");
                    guanliList.imgUrl = obj.getString("picurl");
                    guanliList.miaoshu = obj.getString("content");
                    goodsList.add(guanliList);

                }
                adapter.notifyDataSetChanged();
                // onLoad is reached on code 1 and on exceptions; other codes leave the refresh
                // and load-more indicators in their current state.
                onLoad();
            }

        } catch (IOException e) {
            e.printStackTrace();
            onLoad();
        } catch (JSONException e) {
            e.printStackTrace();
            onLoad();
        }

    }

    @Override
    public void onLoadMore() {
        //为Listview上拉加载设置
        try {
            f.w httpClient = new f.w();
            // Requests the page saved in nextPage; after a first page reporting next 2, this asks
            // for page=2 and then stores whatever next that response reports.
            String httpurl = ApiUrls.GOODS_MANAGE_LIST + "&token=" + CacheStore.get(this, "token", "") + "&page=" + nextPage;
            y.a_2 builder = new y.a_2();
            builder.b(httpurl);
            String result = httpClient.a(builder.a()).g().f().j();
            Log.i("dianpugoodsguanlilist==", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String info = jsonObject.getString("info");
            Log.i("dianpugoodsguanlilist==", code + "," + info);
            if (code == 1) {
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String list = jsonObject1.getString("list");
                String paginate = jsonObject1.getString("paginate");
                JSONObject jsonObject2 = new JSONObject(paginate);
                hasNext = jsonObject2.getBoolean("hasNext");
                listView.setPullLoadEnable(hasNext);
                nextPage = jsonObject2.getInt("next");


                JSONArray array = new JSONArray(list);
                Log.i("dianpugoodsguanlilist==", "for循环" + array);
                // No clear here: new rows are appended after those already listed, so page 2's
                // items follow page 1's in goodsList.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = new JSONObject(array.get(i).toString());
                    DianpuGoodsGuanliList guanliList = new DianpuGoodsGuanliList();
                    guanliList.id = obj.getInt("id");
                    guanliList.name = obj.getString("title");
                    guanliList.jiage = obj.getDouble("price");
                    guanliList.imgUrl = obj.getString("picurl");
                    guanliList.miaoshu = obj.getString("content");
                    goodsList.add(guanliList);

                }
                adapter.notifyDataSetChanged();
                // Reached only for code 1 here; any other code skips both the list change and this
                // reset.
                onLoad();

            }

        } catch (IOException e) {
            e.printStackTrace();
            onLoad();
        } catch (JSONException e) {
            e.printStackTrace();
            onLoad();
        }


    }

    /**
     * 结束刷新和加载状态
     */

    public final void onLoad() {
        // One method serves both gestures: both stop calls run whichever request finished, and the
        // refresh time is updated even when the request threw.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }
}
