/*
 * Shows the user's followed shops grouped under their creation time, opens a shop when a row is
 * tapped, and deletes the rows ticked in edit mode. bindViews builds the views and listeners
 * through setupViews, then loadContent calls fetchFollowList. Its OkHttp callback turns the
 * response into header and item sections and posts them to the adapter on the UI thread. The
 * title-bar button toggles the adapter's edit mode and the bottom bar. The delete button collects
 * ticked ids into selectedIds, posts them, and on a success code reloads through fetchFollowList.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CollectAdapter;
import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.CollectBean;
import selrerix.com.cn.entity.MySection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FollowActivity extends BaseActivity {
    // comma-separated ids of the shops selected for deletion
    public String selectedIds = "";
    public RecyclerView recyclerView;
    public LinearLayout bottomBar;
    public TextView deleteButton;
    public CollectAdapter adapter;
    /**
     * Empty list handed to the adapter at construction; fetchFollowList gives the adapter a
     * separate list built in its callback, so this field is not refilled.
     */
    public List<MySection> sections = new ArrayList<>();



    /**
     * Clears any pending selection, then requests the follow list with the cached token as a query
     * parameter; the callback runs off the UI thread, so only the adapter update is posted back.
     */
    public void fetchFollowList() {
        selectedIds = "";
        // With no cached token the empty default is sent as the token parameter.
        String token = CacheStore.get(this,"token","");
        HttpClient.get( ApiUrls.FOLLOW_LIST+"?token="+token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast("网络错误，请重试!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; it is parsed into a wrapper whose data is a list
                // of CollectBean.
                BaseData<ArrayList<CollectBean>> data = JSON.parseObject(response.body().string(),new TypeReference<BaseData<ArrayList<CollectBean>>>(){});
                ArrayList<String> date = new ArrayList<>();
                // When data is null nothing is posted, so the list keeps whatever it showed
                // before.
                if(data.getData()==null) {

                }else {
                    // distinct creation dates become the section headers
                    for(int i=0;i<data.getData().size();i++){
                        // indexOf keeps first-seen order, so headers appear in the order the
                        // server returned the records.
                        if(date.indexOf(data.getData().get(i).getCreateTime()) < 0){
                            date.add(data.getData().get(i).getCreateTime());
                        }else{
                            continue;
                        }
                    }
                    // Each header is followed by every record with that time; for record times x,
                    // y, x the result is header x, record 1, record 3, header y, record 2.
                    final List<MySection> sections = new ArrayList<>();
                    for(int i = 0 ; i<date.size() ; i++){
                        sections.add(new MySection(true,date.get(i)));
                        for(int j = 0; j < data.getData().size();j++){
                            if(data.getData().get(j).getCreateTime().equals(date.get(i))){
                                sections.add(new MySection(false, data.getData().get(j)));
                            }
                        }
                    }
                    // Orders the time strings newest first by removing spaces and hyphens and
                    // comparing the remaining digits as a long; it never returns 0, and a time
                    // containing any other character, such as a colon, makes parseLong throw.
                    Collections.sort(date, new Comparator<String>() {
                        public int compare(String date1, String date2) {
                            if(Long.parseLong(date1.replaceAll(" ","").replaceAll("-",""))< Long.parseLong(date2.replaceAll(" ","").replaceAll("-",""))){
                                return 1;}else {
                                return -1;
                            }
                          }
                    });
                // Adapter changes must happen on the UI thread, so the new sections are handed
                // over there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                            adapter.setList(sections);
                            adapter.notifyDataSetChanged();


                    }
                });

                }
            }
        });
    }

    /**
     * Binds the views and registers the row tap, child tap, edit toggle and delete handlers;
     * adapter must exist before a fetch callback calls setList on it.
     */
    public void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        deleteButton = (TextView) findViewById(R.id.delete);

        // Three cells per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        adapter = new CollectAdapter(R.layout.list_item_collect,R.layout.list_item_collect_select_heard,sections);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Header rows ignore taps; an item row opens ShopInfoActivity with its shop id
                // under "dianpuid" plus fixed "fid" and "shop_type" extras.
                final MySection itemBis = (MySection) adapter.getData().get(i);

                if (!itemBis.isHeader()){
                    final CollectBean bis = (CollectBean) itemBis.getObject();
                    Intent intent = new Intent();
                    intent.putExtra("dianpuid",bis.getShop_id());
                    intent.putExtra("fid",1);
                    intent.putExtra("shop_type","2");
                    intent.setClass(FollowActivity.this,ShopInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // A child tap flips the record's select flag, which the delete handler reads
                // later; the whole list is redrawn to show it.
                final MySection itemBis = (MySection) adapter.getData().get(i);
                if (!itemBis.isHeader()){
                    ((CollectBean) itemBis.getObject()).setSelect(!((CollectBean) itemBis.getObject()).isSelect());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text holds the state: "编辑" means viewing, so a click enters
                // edit mode and shows the bottom bar, and any other text leaves edit mode.
                if(rightButton.getText().toString().equals("编辑")){
                    rightButton.setText("完成");
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                    bottomBar.setVisibility(View.VISIBLE);
                }else{
                    rightButton.setText("编辑");
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the id string on each press by scanning every non-header row; ticked
                // ids 5 and 9 give "5,9," with a trailing comma, sent unchanged as the "id" field.
                selectedIds = "";
                for(int i = 0; i < adapter.getData().size(); i ++){
                    MySection itemBis = (MySection) adapter.getData().get(i);
                    if (!itemBis.isHeader()){
                        CollectBean bis = (CollectBean) itemBis.getObject();
                        if(bis.isSelect()){
                            selectedIds += bis.getId() + ",";
                        }
                    }
                }
                // With nothing ticked a toast is shown and no request is made.
                if(selectedIds.equals("")){
                    showToast("至少选择一个需要删除的店铺");
                    return;
                }
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                formBodyBuilder.add("token",CacheStore.get(FollowActivity.this,"token",""));
                formBodyBuilder.add("id",selectedIds);
                    FormBody formBody = formBodyBuilder.build();
                    HttpClient.post(ApiUrls.DELETE_FOLLOW, formBody, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failed delete only prints the trace; the list and the ticks stay
                            // as they were.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final BaseData<String> data = JSON.parseObject(response.body().string(),new TypeReference<BaseData<String>>(){});
                            // Code 1 reloads the list, which also clears selectedIds; any other
                            // code leaves the list and the ticks unchanged.
                            if(data.getCode()==1 ){
                                fetchFollowList();
                            }

                        }
                    });
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
    @Override
    public void loadContent() {
        // First fetch of the list when the screen loads its content.
        fetchFollowList();
    }
    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_follow, null);
    }
    @Override
    public void readIntentArgs() {

    }
    @Override
    public void bindViews() {
        setTitle("关注店铺");
        // Sets the starting label that the edit toggle compares against, so both strings must stay
        // identical.
        setRightText("编辑");
        setupViews();
    }
}
