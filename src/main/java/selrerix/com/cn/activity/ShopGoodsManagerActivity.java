/*
 * Lists a shop's goods in a pull-to-refresh XListView and lets the user add, open and delete them.
 * bindViews first loads page one through MyDianpuGoodsGuanliListModel, copying its list, hasNext
 * and next page into fields. Only then does it build the views, because the adapter and the
 * load-more switch read those fields. Later refreshes and page loads skip the model and call the
 * goods list URL directly, parsing each item into a DianpuGoodsGuanliList and updating goodsList,
 * hasNext and page together. A 101 result from the detail screen sends control back into
 * onRefresh.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGoodsGuanliList;
import selrerix.com.cn.model.MyDianpuGoodsGuanliListModel;

import app.adapter.GoodsManageAdapter;
import app.view.ConfirmDialog;
import app.util.HttpClient;
import app.util.CacheStore;
import app.api.ApiUrls;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsManagerActivity extends BaseActivity implements XListView.IXListViewListener{
    public XListView listView;
    /**
     * Backing list for the adapter; onRefresh and onLoadMore clear and append to this same object
     * rather than replacing it.
     */
    public List<DianpuGoodsGuanliList> goodsList = new ArrayList<>();
    public MyDianpuGoodsGuanliListModel model;
    public GoodsManageAdapter adapter;
    public int shopId;
    /**
     * Server's paginate.hasNext from the last load; it switches pull-to-load on or off for the
     * list view.
     */
    public boolean hasNext = false;
    /**
     * Page number for the next load-more request, taken from paginate.next of the last response.
     */
    public int page = 1;
    public ConfirmDialog dialog;
    @Override
    public void readIntentArgs() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_dianpu_guanli, null);
        return view;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void bindViews() {
        setTitle("商品管理");
        setRightText("新增");
        // The model load must come before initViews, which hands goodsList to the adapter and
        // reads hasNext.
        initGoodsModel();
        initViews();
    }

    //刷新数据
    public void fetchGoods() {
        // Reloads page one through the model and takes its list, hasNext and next page, as
        // initGoodsModel does, then asks the adapter to redraw.
        model.getDianpuGoodsList(this,1);
        goodsList = model.goodsList;
        hasNext = model.hasNext;
        page = model.next;
        adapter.notifyDataSetChanged();
    }
    public void initGoodsModel() {
        model = new MyDianpuGoodsGuanliListModel();
        model.getDianpuGoodsList(this, 1);
        goodsList = model.goodsList;
        hasNext = model.hasNext;
        page = model.next;
    }

    public final void initViews() {
        //自定义一个dialog
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custom, null);
        dialog = new ConfirmDialog(ShopGoodsManagerActivity.this, 0, 0, inflate, R.style.DialogTheme);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a goods entry through the model with blank text fields, zero prices and
                // this activity's shopId, then redraws the list.
                model.addDianpuGoodsList(ShopGoodsManagerActivity.this,"","0.00","","","",shopId,"0.0",0);
                adapter.notifyDataSetChanged();
            }
        });

        listView = (XListView) findViewById(R.id.xlv_list_view);
        // Pull-to-load starts enabled only if the first page reported hasNext.
        listView.setPullLoadEnable(hasNext);
        adapter = new GoodsManageAdapter(ShopGoodsManagerActivity.this, goodsList, dialog);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情页面
                DianpuGoodsGuanliList guanliList = goodsList.get(position - 1);
                Intent intent = new Intent(ShopGoodsManagerActivity.this, GoodsInfoManagerActivity.class);
                Bundle b = new Bundle();
                b.putInt("id",guanliList.id);
                intent.putExtras(b);
                // Request code 123 is matched in onActivityResult to refresh once the detail
                // screen closes.
                startActivityForResult(intent,123);
                Log.i("dianpugoodsguanli==",guanliList.id+","+ guanliList.name);
            }
        });

        TextView cancleBtn = (TextView) inflate.findViewById(R.id.tv_goods_cancel);//取消
        TextView sureBtn = (TextView)inflate.findViewById(R.id.tv_goods_sure);//确定

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the dialog, not from a list click, and is used on goodsList
                // without the one-position offset that item clicks use.
                int i = dialog.getSelectedIndex();
                Log.e("zyy", "ok....:" + i);
                // The goods id is sent as a string; goodsList itself is not changed here.
                model.deleteGoods(ShopGoodsManagerActivity.this,""+goodsList.get(i).id);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 from the screen opened with request 123 reloads the list; other results
        // leave it as is.
        if (requestCode == 123 && resultCode == 101)//刷新
            onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always requests page 1 and replaces the whole list, so a refresh also resets paging to
        // whatever paginate.next the server returns, for example next 2 after a first page.
        OkHttpClient client = HttpClient.buildClient();
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.GOODS_LIST + "&token=" + CacheStore.get(this, "token", "") + "&page=" + 1);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            Log.i("dianpugoodsguanlilist==", result);
            JSONObject resObj = new JSONObject(result);
            int code = resObj.getInt("code");
            String msg = resObj.getString("info");
            Log.i("dianpugoodsguanlilist==", code + "," + msg);
            // Nothing changes unless code is 1; for other codes, and for the I/O or JSON errors
            // caught below, the list, paging fields and loading indicators are left untouched.
            if (code == 1) {
                // data, list and paginate are read as strings and parsed again, so each level must
                // itself be valid JSON text.
                String data = resObj.getString("data");
                JSONObject obj = new JSONObject(data);
                String list = obj.getString("list");
                String paginate = obj.getString("paginate");
                JSONObject parseObject = new JSONObject(paginate);
                hasNext = parseObject.getBoolean("hasNext");
                listView.setPullLoadEnable(hasNext);
                page = parseObject.getInt("next");
                JSONArray listArray = new JSONArray(list);
                Log.i("dianpugoodsguanlilist==","for循环"+listArray);
                // The list is cleared only after the paging fields are parsed; a JSON error in an
                // item leaves it holding the items added before that one.
                goodsList.clear();
                for (int i = 0; i < listArray.length(); i++) {
                    // Each element is turned into text and reparsed; id, title, price, picurl and
                    // content must all be present, or a JSONException ends the loop.
                    JSONObject object = new JSONObject(listArray.get(i)+"");
                    DianpuGoodsGuanliList goods = new DianpuGoodsGuanliList();
                    goods.id = object.getInt("id");
                    goods.name = object.getString("title");
                    goods.jiage = object.getDouble("price");
                    goods.imgUrl = object.getString("picurl");
                    goods.miaoshu = object.getString("content");
                    goodsList.add(goods);
                }
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onLoadMore() {

        OkHttpClient client = HttpClient.buildClient();
        Request.Builder builder = new Request.Builder();
        // Uses page from the previous response, so after a first page with next 2 this asks for
        // page 2, and that reply's next becomes the following request.
        builder.url(ApiUrls.GOODS_LIST + "&token=" + CacheStore.get(this, "token", "") + "&page=" + page);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            Log.i("dianpugoodsguanlilist==", result);
            JSONObject resObj = new JSONObject(result);
            int code = resObj.getInt("code");
            String msg = resObj.getString("info");
            Log.i("dianpugoodsguanlilist==", code + "," + msg);
            if (code == 1) {
                String data = resObj.getString("data");
                JSONObject obj = new JSONObject(data);
                String list = obj.getString("list");
                String paginate = obj.getString("paginate");
                JSONObject parseObject = new JSONObject(paginate);
                hasNext = parseObject.getBoolean("hasNext");
                listView.setPullLoadEnable(hasNext);
                page = parseObject.getInt("next");
                JSONArray listArray = new JSONArray(list);
                Log.i("dianpugoodsguanlilist==","for循环"+listArray);
                // Appends without clearing, so items from every loaded page stay in order.
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject object = new JSONObject(listArray.get(i)+"");
                    DianpuGoodsGuanliList goods = new DianpuGoodsGuanliList();
                    goods.id = object.getInt("id");
                    goods.name = object.getString("title");
                    goods.jiage = object.getDouble("price");
                    goods.imgUrl = object.getString("picurl");
                    goods.miaoshu = object.getString("content");
                    goodsList.add(goods);
                }
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops both the refresh and the load-more indicators, since either onRefresh or onLoadMore
     * may have started the load, and stamps the refresh time.
     */
    public final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime();
    }
}
