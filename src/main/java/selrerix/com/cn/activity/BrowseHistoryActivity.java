/*
 * Shows the user's browse history as a three-column grid grouped under creation-time headers, and
 * lets the user select entries and delete them. loadContent calls loadData, which fetches the list
 * with the cached token and builds a flat list of header and item sections, newest time first.
 * loadData then hands that list to the adapter on the UI thread. initViews, called from bindViews,
 * creates that adapter and wires the buttons, so it must run before loadData's response arrives.
 * The right title button toggles edit mode, item taps open the goods page, child taps toggle
 * selection, and the delete button posts the selected ids and reloads on success.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.BrowseBean;
import selrerix.com.cn.entity.MySection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.api.ApiUrls;

import app.adapter.BrowseAdapter;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrowseHistoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public BrowseAdapter adapter;
    public LinearLayout bottomLayout;
    public TextView deleteButton;
    /**
     * Holds the comma-joined ids built by the delete button. The delete button and loadData both
     * reset it, so each attempt sends only the current selection.
     */
    public String selectedIds="";
    /**
     * Empty list the adapter is built with in initViews; fetched results reach the adapter later
     * through setList in loadData.
     */
    public List<MySection>sections= new ArrayList<>();

    /**
     * Clears any pending selection, then requests the history list with the cached token (empty
     * string if none stored) appended as a query parameter.
     */
    public  void loadData(){
        selectedIds="";
        Callback callback=new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast("网络错误，请重试!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parses the whole body as a BaseData wrapping a list of BrowseBean; if the server
                // sends no data the callback returns early and the grid keeps what it already
                // showed.
                BaseData<ArrayList<BrowseBean>> data= JSON.parseObject(response.body().string(),new TypeReference<BaseData<ArrayList<BrowseBean>>>(){});
                ArrayList<String> times=new ArrayList<>();
                if(data.getData()==null)
                    return;
                // Collects the distinct creation times in first-seen order; indexOf keeps each
                // time once, so items timed A, B, A give the list [A, B].
                for(int i=0;i<data.getData().size();i++){
                    if(times.indexOf(data.getData().get(i).getCreateTime())<0){
                       times.add(data.getData().get(i).getCreateTime());
                    }
                }
                // Orders the times newest first by comparing them as numbers once spaces and
                // dashes are removed, so each must then be digits only or parseLong throws; for
                // example "3-1" becomes 31 and "2-9" becomes 29, so "3-1" is placed first.
                Collections.sort(times, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        if (Long.parseLong(lhs.replaceAll(" ","").replaceAll("-","")) < Long.parseLong(rhs.replaceAll(" ","").replaceAll("-","")))
                            return 1;
                        else
                            return -1;
                    }
                });
                // one header per creation time, followed by the items of that time
                List<MySection> sectionList=new ArrayList<>();
                // Each time gets a header, then every item whose createTime equals it; with items
                // 1, 2, 3 timed A, B, A and B newer, the result is header B, item 2, header A,
                // item 1, item 3.
                for(int i=0;i<times.size();i++){
                    sectionList.add(new MySection(true,times.get(i)));
                    for(int j=0;j<data.getData().size();j++){
                        if(data.getData().get(j).getCreateTime().equals(times.get(i))){
                            sectionList.add(new MySection(false,data.getData().get(j)));
                        }
                    }
                }
                final List list=sectionList;
               // runOnUiThread makes the adapter update run on the main thread, whichever thread
               // delivers this network callback.
               BrowseHistoryActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       adapter.setList(list);
                       adapter.notifyDataSetChanged();
                   }
               });
            }
        };
        final String url= ApiUrls.BROWSE_HISTORY_LIST_URL+"?token="+CacheStore.get(this,"token","");
        HttpClient.get(url,callback);
    }
    @Override
    public void readIntentArgs() {

    }

    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_collect_list,null);
    }

    @Override
    public void loadContent() {
        loadData();
    }

    @Override
    public void bindViews() {
        setTitle("浏览历史");
        setRightText("编辑");
        initViews();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Looks views up by id, so the content view must already be in place; it also creates the
     * adapter that loadData's callback writes to.
     */
    public void initViews(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        bottomLayout=(LinearLayout)findViewById(R.id.bottomLayout);
        deleteButton=(TextView)findViewById(R.id.deleteButton);

        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        adapter=new BrowseAdapter(R.layout.item_history,R.layout.item_recommend_title,sections);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are ignored; an item row opens the goods detail page, passing the
                // entry's product, shop and related ids as extras.
                MySection section=(MySection)adapter.getData().get(position);
                if(!section.isHeader()) {
                    BrowseBean info = (BrowseBean) section.getObject();
                    Intent it = new Intent();
                    it.putExtra("goodsid", info.getProduct_id());//商品id
                    it.putExtra("fid", info.getFid());
                    it.putExtra("uid", info.getProduct_uid());
                    it.putExtra("myfid", info.getMyfid());
                    it.putExtra("shopId", info.getShop_id());
                    it.setClass(BrowseHistoryActivity.this, ShopGoodsInfoActivity.class);
                    startActivity(it);
                }

            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view inside an item flips that entry's select flag, which the
                // delete button reads later; the whole list is then redrawn.
                MySection section=(MySection)adapter.getData().get(position);
                if(!section.isHeader()){
                    ((BrowseBean)section.getObject()).setSelect(!((BrowseBean) section.getObject()).isSelect());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The button's own text holds the mode: "编辑" switches to edit mode and shows the delete
        // bar, and any other text switches back and hides it.
        rightButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(rightButton.getText().toString().equals("编辑")){
                    rightButton.setText("完成");
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                }else{
                    rightButton.setText("编辑");
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
        // Rebuilds selectedIds from every selected item, each id followed by a comma, so ids 4 and
        // 9 give "4,9,"; with nothing selected it shows a toast and sends no request.
        deleteButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               selectedIds="";
               for(int i=0;i<adapter.getData().size();i++){
                   MySection section=(MySection)adapter.getData().get(i);
                   if(!section.isHeader()) {
                       BrowseBean info = (BrowseBean) section.getObject();
                       if(info.isSelect())
                           selectedIds=selectedIds+info.getId()+",";

                   }
               }
                if(selectedIds.equals("")){
                    showToast("至少选择一个需要删除的店铺");
                    return;
                }
                Log.e("deleteIds",selectedIds);
                // Posts the token and the id string as a form; only a response code of 1 calls
                // loadData, which clears selectedIds and shows the refreshed list, and a network
                // failure is only printed.
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("token",CacheStore.get(BrowseHistoryActivity.this, "token", ""));
                builder.add("id", selectedIds);
                FormBody request = builder.build();
                Callback callback= new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseData<String> resp= JSON.parseObject(response.body().string(),new TypeReference<BaseData<String>>(){});
                        if(resp.getCode()==1){
                            loadData();
                        }
                    }
                };

                HttpClient.post(ApiUrls.BROWSE_HISTORY_DELETE_URL,request,callback);
            }
        });
    }

}
