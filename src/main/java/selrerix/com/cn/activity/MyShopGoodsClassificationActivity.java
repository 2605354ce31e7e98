/*
 * Lists the shop's product categories and lets the owner add or delete them. Every server call
 * goes through model with handler as the callback: what 0 replaces the list, 1 shows an error, and
 * 2 shows a success message and requests the list again. Adds and deletes therefore refresh the
 * view by reloading, never by editing dataList locally. Deleting takes two steps: showDeleteDialog
 * records the position and asks for confirmation, then the dialog's confirm button sends the
 * delete for that position.
 */
package selrerix.com.cn.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.DianpuGuanliDianpuFlList;
import selrerix.com.cn.model.MyDianpuGuanliDianpuFlListModel;

import app.adapter.CategoryAdapter;
import app.view.ConfirmDialog;
import app.dialog.CategoryInputDialog;

import java.util.ArrayList;
import java.util.List;

//我的店铺-店铺分类
public class MyShopGoodsClassificationActivity extends BaseActivity implements
        XListView.IXListViewListener {
    public XListView listView;

    public TextView dialogMessage;

    public ConfirmDialog dialog;

    /**
     * Shared by reference with the adapter, so it is refilled in place and never replaced.
     */
    public List<DianpuGuanliDianpuFlList> dataList = new ArrayList<>();

    public CategoryAdapter adapter;

    public MyDianpuGuanliDianpuFlListModel model = new MyDianpuGuanliDianpuFlListModel();

    /**
     * Set by showDeleteDialog and read by the confirm button; it stays -1 until a delete is first
     * requested.
     */
    public int selectedPosition = -1;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_my_shop_goods_classification, null);
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void bindViews() {
        setTitle("店铺商品分类");
        // The right title button labelled here opens the add-category input, wired in initViews.
        setRightText("新增");
        loadData();
        initViews();
        initDeleteDialog();
        initExtra();
    }

    public void initExtra() {

    }

    /**
     * 初始化删除弹框
     */
    public void initDeleteDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_message_ladder, null);
        //自定义dialog样式
        dialog = new ConfirmDialog(this, 0, 0, rootView, R.style.DialogTheme);
        dialogMessage = dialog.findViewById(R.id.dialog_message);
        final TextView cancelTextView = rootView.findViewById(R.id.btn_cancel);
        final TextView confirmTextView = rootView.findViewById(R.id.btn_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //执行删除操作
                model.deleteDianpuFl2(MyShopGoodsClassificationActivity.this, dataList.get(selectedPosition).id, handler);
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //请求数据
    public void loadData() {
        model.getDianpuFl2(this, handler);

    }

    public void initViews() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryInputDialog.show(MyShopGoodsClassificationActivity.this, new CategoryInputDialog.InputCallback() {
                    @Override
                    public void onSubmit(String name) {
                        // The entered name goes straight to the server; the list changes only
                        // after the success reply triggers a reload.
                        model.addDianpuFl2(MyShopGoodsClassificationActivity.this, name, handler);
                    }
                });
            }
        });
        listView = findViewById(R.id.category_list);

        listView.setPullLoadEnable(false);

        listView.setPullRefreshEnable(false);

        adapter = new CategoryAdapter(this, dataList);

        listView.setAdapter(adapter);

        listView.setXListViewListener(this);
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Two seconds after a refresh, the list is refilled with four local rows, ids 2 to
                // 5 named name1 to name4, and the indicator is stopped.
                dataList.clear();

                for (int i = 1; i < 5; i++) {
                    DianpuGuanliDianpuFlList dianpuGuanliDianpuFlList = new DianpuGuanliDianpuFlList();
                    dianpuGuanliDianpuFlList.id = i + 1;
                    dianpuGuanliDianpuFlList.name = "name" + i;
                    dataList.add(dianpuGuanliDianpuFlList);
                }

                adapter.notifyDataSetChanged();

                stopRefreshing();
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Three seconds after a load-more request, five rows are appended, ids 11 to 15
                // named name10 to name14.
                for (int i = 10; i < 15; i++) {
                    DianpuGuanliDianpuFlList dianpuGuanliDianpuFlList = new DianpuGuanliDianpuFlList();
                    dianpuGuanliDianpuFlList.id = i + 1;
                    dianpuGuanliDianpuFlList.name = "name" + i;
                    dataList.add(dianpuGuanliDianpuFlList);
                }

                adapter.notifyDataSetChanged();
                stopRefreshing();

            }
        }, 3000);
    }

    // 停止刷新数据
    public final void stopRefreshing() {
        // Ends both the refresh and the load-more indicators, whichever one is active.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.updateRefreshTime();
    }

    // 删除弹框
    public void showDeleteDialog(int position) {
        selectedPosition = position;
        // The message quotes the category name, so position must be a valid index into dataList.
        dialogMessage.setText("确定要删除”" + dataList.get(position).name + "“此分类吗");
        dialogMessage.setTextSize(18);
        dialogMessage.setTextColor(Color.BLACK);
        dialog.show();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dataList.clear();
                    // Expects datalist to be a serialized List of category entries; clear plus
                    // addAll keeps the same list object the adapter holds.
                    dataList.addAll((List) msg.getData().getSerializable("datalist"));
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //错误处理
                    String message = msg.getData().getString("msg");
                    Toast.makeText(MyShopGoodsClassificationActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //操作成功，重新加载
                    String message2 = msg.getData().getString("msg");
                    Toast.makeText(MyShopGoodsClassificationActivity.this, message2, Toast.LENGTH_SHORT).show();
                    // Requests the full list again so the adapter matches the server after an add
                    // or delete.
                    model.getDianpuFl2(MyShopGoodsClassificationActivity.this, handler);
                    break;
            }
        }
    };
}
