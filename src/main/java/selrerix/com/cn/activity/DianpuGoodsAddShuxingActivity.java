/*
 * Lists a product's attribute groups and adds new ones through a dialog. bindViews reads the
 * product id from the intent, has DianpuGoodsShuxingModel fetch the attributes, and builds the
 * adapter on the model's goodsList. It also prepares the add dialog, which the title bar's right
 * button opens. A confirmed add posts the token, product id, group name and value, and on code 1
 * it closes the dialog, asks the model to fetch again and notifies the adapter.
 */
package selrerix.com.cn.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingItemList;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;
import selrerix.com.cn.model.DianpuGoodsShuxingModel;

import app.adapter.ShuxingGroupAdapter;
import app.view.ConfirmDialog;
import app.util.HttpClient;
import app.util.CacheStore;
import app.util.StringUtils;
import app.api.ApiUrls;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DianpuGoodsAddShuxingActivity extends BaseActivity {
    public ShuxingGroupAdapter adapter;
    public ConfirmDialog addDialog;
    public View dialogView;
    /**
     * Product id from the intent's "id" extra; it is sent as product_id and passed to the model
     * and the adapter.
     */
    public int goodsId;
    /**
     * loadIntentData replaces this with the model's goodsList object, and the adapter is then
     * built on that object.
     */
    public List<DianpuGoodsAddShuxingList> groupList = new ArrayList<>();
    public List<DianpuGoodsAddShuxingItemList> itemList = new ArrayList<>();
    public XListView listView;
    public DianpuGoodsShuxingModel shuxingModel;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.dianpu_goods_add_shuxing, null);
    }

    @Override
    public void readIntentArgs() {
    }

    @Override
    public void bindViews() {
        setTitle("商品属性");
        setRightText("新增");
        // Inflated once and reused each time the dialog opens, so the inputs keep their earlier
        // text.
        this.dialogView = getLayoutInflater().inflate(R.layout.dialog_content_add_shuxing, null);
        // loadIntentData must run before initListView so that the adapter gets goodsId and the
        // model's list; the dialog is only built here and opens from the right button.
        loadIntentData();
        initListView();
        showAddShuxingDialog(this.dialogView);
    }

    @Override
    public void loadContent() {
    }

    public void loadIntentData() {
        // Bundle.getInt returns 0 when "id" is absent.
        this.goodsId = getIntent().getExtras().getInt("id");
        Log.i("addShuxingGroup==2", "" + this.goodsId);
        this.shuxingModel = new DianpuGoodsShuxingModel();
        this.shuxingModel.getShuxing(this, this.goodsId);
        // Takes the model's list reference right after getShuxing is called.
        this.groupList = this.shuxingModel.goodsList;
        Log.i("addShuxingGroup==3", "" + this.groupList);
    }

    public final void initListView() {
        // The listener reads addDialog at click time, so it works even though the dialog is
        // created later in bindViews.
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianpuGoodsAddShuxingActivity.this.addDialog.show();
            }
        });
        this.listView = (XListView) findViewById(R.id.listView);
        // Both pull gestures are off, so the list changes only after an add.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
        this.adapter = new ShuxingGroupAdapter(this, this.groupList, this.itemList, this.goodsId);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.i("addShuxingGroup==", position + ",");
            }
        });
    }

    public final void showAddShuxingDialog(View view) {
        // The dialog cannot be cancelled, so it closes only through the cancel button or a
        // successful add.
        this.addDialog = new ConfirmDialog(this, 0, 0, view, R.style.BDDGDialog);
        this.addDialog.setCancelable(false);
        final EditText groupNameInput = (EditText) view.findViewById(R.id.groupNameInput);
        final EditText valueInput = (EditText) view.findViewById(R.id.shuxingInput);
        final TextView okButton = (TextView) view.findViewById(R.id.okButton);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancelButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = groupNameInput.getText().toString();
                String value = valueInput.getText().toString();
                Log.i("addShuxingGroup==", groupName);
                // The group name is checked first, then the value; if either is empty, a toast is
                // shown and no request is sent.
                if (StringUtils.isEmpty(groupName)) {
                    Toast.makeText(DianpuGoodsAddShuxingActivity.this, "属性组名不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(value)) {
                    Toast.makeText(DianpuGoodsAddShuxingActivity.this, "属性名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String token = CacheStore.get(DianpuGoodsAddShuxingActivity.this, "token", "");
                    try {
                        OkHttpClient client = HttpClient.buildClient();
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        formBuilder.add("token", token);
                        formBuilder.add("product_id", DianpuGoodsAddShuxingActivity.this.goodsId + "");
                        formBuilder.add("name", groupName);
                        formBuilder.add("value", value);
                        FormBody formBody = formBuilder.build();
                        Request.Builder builder = new Request.Builder();
                        builder.url(ApiUrls.addShuxingUrl);
                        builder.post(formBody);
                        // execute() runs the call synchronously and org.json parses the reply;
                        // only code 1 triggers the refresh, and any other code leaves the dialog
                        // open with no message.
                        String body = client.newCall(builder.build()).execute().body().string();
                        Log.i("addShuxingGroup==", body);
                        if (new JSONObject(body).getInt("code") == 1) {
                            DianpuGoodsAddShuxingActivity.this.addDialog.dismiss();
                            DianpuGoodsAddShuxingActivity.this.shuxingModel.getShuxing(DianpuGoodsAddShuxingActivity.this, DianpuGoodsAddShuxingActivity.this.goodsId);
                            DianpuGoodsAddShuxingActivity.this.adapter.notifyDataSetChanged();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianpuGoodsAddShuxingActivity.this.addDialog.dismiss();
            }
        });
    }
}
