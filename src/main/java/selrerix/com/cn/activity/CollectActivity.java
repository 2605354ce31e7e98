/*
 * Lists the user's collected shops in a three-column grid grouped under creation-time headers,
 * with an edit mode for selecting and deleting them. loadContent calls loadData, which fetches the
 * collection with the cached token and turns it into header and item sections sorted newest time
 * first. loadData passes those sections to the adapter on the UI thread. initViews, called from
 * bindViews, creates that adapter and sets up the listeners, so it has to run before a response is
 * handled. The delete button posts the selected ids and calls loadData again when the server
 * answers with code 1.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.CollectBean;
import selrerix.com.cn.entity.MySection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.api.ApiUrls;

import app.adapter.CollectAdapter;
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

public class CollectActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public CollectAdapter adapter;
    public LinearLayout bottomLayout;

    /**
     * Selected entry ids, comma-joined by the delete button. It is cleared when loadData starts
     * and each time the delete button gathers ids.
     */
    public String selectedIds = "";
    /**
     * Starts empty and backs the adapter when it is built; later contents come from loadData
     * through setList.
     */
    public List<MySection> sections = new ArrayList<>();
    public TextView deleteButton;

    @Override
    public void readIntentArgs() {

    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_collect_list, null);
    }

    @Override
    public void loadContent() {
        loadData();
    }

    @Override
    public void bindViews() {
        setTitle("收藏店铺");
        setRightText("编辑");
        initViews();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Resets the selection string and requests the collection list, appending the cached token, or
     * an empty string when none is stored, as a query parameter.
     */
    public void loadData() {
        selectedIds = "";
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast("网络错误，请重试!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body as a BaseData of CollectBean; a missing data list ends the
                // callback without touching the adapter, so the previous grid stays.
                BaseData<ArrayList<CollectBean>> data = JSON.parseObject(response.body().string(), new TypeReference<BaseData<ArrayList<CollectBean>>>() {
                });
                ArrayList<String> times = new ArrayList<>();
                if (data.getData() == null)
                    return;
                // Gathers each distinct creation time once, in the order first met; items timed A,
                // B, A yield [A, B].
                for (int i = 0; i < data.getData().size(); i++) {
                    if (times.indexOf(data.getData().get(i).getCreateTime()) < 0) {
                        times.add(data.getData().get(i).getCreateTime());
                    }
                }
                // Sorts times in descending numeric order after stripping spaces and dashes, which
                // assumes only digits remain or parseLong throws; "3-1" (31) is placed before
                // "2-9" (29).
                Collections.sort(times, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        if (Long.parseLong(lhs.replaceAll(" ", "").replaceAll("-", "")) < Long.parseLong(rhs.replaceAll(" ", "").replaceAll("-", "")))
                            return 1;
                        else
                            return -1;
                    }
                });
                // one header per creation time, followed by the items of that time
                List<MySection> sectionList = new ArrayList<>();
                // Builds the flat section list by scanning all items once per time; items 1, 2, 3
                // timed A, B, A with B newer give header B, item 2, header A, item 1, item 3.
                for (int i = 0; i < times.size(); i++) {
                    sectionList.add(new MySection(true, times.get(i)));
                    for (int j = 0; j < data.getData().size(); j++) {
                        if (data.getData().get(j).getCreateTime().equals(times.get(i))) {
                            sectionList.add(new MySection(false, data.getData().get(j)));
                        }
                    }
                }

                final List list2 = sectionList;
                // The adapter is updated inside runOnUiThread so the change runs on the main
                // thread, whatever thread invoked this callback.
                CollectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(list2);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        final String url = ApiUrls.COLLECT_LIST_URL + "?token=" + CacheStore.get(this, "token", "");
        HttpClient.get(url, callback);
    }

    /**
     * Needs the content view in place for the id lookups and creates the adapter used by
     * loadData's callback.
     */
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        deleteButton = (TextView) findViewById(R.id.deleteButton);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CollectAdapter(R.layout.item_collect, R.layout.item_recommend_title, sections);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on headers do nothing; an item opens the shop page with its shop id and the
                // fixed values fid 1 and shop_type "2".
                MySection section = (MySection) adapter.getData().get(position);
                if (!section.isHeader()) {
                    CollectBean info = (CollectBean) section.getObject();
                    Intent it = new Intent();
                    it.putExtra("dianpuid", info.getShop_id());
                    it.putExtra("fid", 1);
                    it.putExtra("shop_type", "2");
                    it.setClass(CollectActivity.this, ShopInfoActivity.class);
                    startActivity(it);
                }

            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child view tap toggles the entry's select flag for a later delete and redraws
                // the list.
                MySection section = (MySection) adapter.getData().get(position);
                if (!section.isHeader()) {
                    ((CollectBean) section.getObject()).setSelect(!((CollectBean) section.getObject()).isSelect());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The text on the right button doubles as the mode flag: "编辑" enters edit mode and shows
        // the bottom bar, and anything else leaves it and hides the bar.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButton.getText().toString().equals("编辑")) {
                    rightButton.setText("完成");
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setText("编辑");
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of selected items, each followed by a comma, so ids 4 and 9
                // become "4,9,"; an empty result shows a toast and returns without a request.
                selectedIds = "";
                for (int i = 0; i < adapter.getData().size(); i++) {
                    MySection section = (MySection) adapter.getData().get(i);
                    if (!section.isHeader()) {
                        CollectBean info = (CollectBean) section.getObject();
                        if (info.isSelect())
                            selectedIds = selectedIds + info.getId() + ",";

                    }
                }
                if (selectedIds.equals("")) {
                    showToast("至少选择一个需要删除的店铺");
                    return;
                }
                // Sends the token and the id string as form fields; on response code 1 loadData
                // runs and shows the refreshed list, and a network failure only prints its stack
                // trace.
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("token", CacheStore.get(CollectActivity.this, "token", ""));
                builder.add("id", selectedIds);
                FormBody request = builder.build();
                Callback callback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseData<String> resp = JSON.parseObject(response.body().string(), new TypeReference<BaseData<String>>() {
                        });
                        if (resp.getCode() == 1) {
                            loadData();
                        }
                    }
                };
                HttpClient.post(ApiUrls.COLLECT_DELETE_URL, request, callback);
            }
        });
    }
}
