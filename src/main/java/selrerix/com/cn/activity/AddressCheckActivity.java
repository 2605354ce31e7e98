/*
 * Lists the user's delivery addresses so that one can be picked and returned to the caller. A
 * model call posts the loaded list to dataHandler, which refills the list the adapter already
 * holds. Tapping a row ends the activity with that row's fields as result extras. The title bar's
 * right button opens AddressAddActivity, and coming back with result 101 reloads the list.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.AddressItem;
import selrerix.com.cn.model.ShouhuoAddressModel;

import app.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressCheckActivity
    extends BaseActivity
{
  public XListView addressListView;
  public AddressAdapter addressAdapter;
  public List<AddressItem> addressList = new ArrayList<AddressItem>();

  public View rootView;
  public Handler dataHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only message 2 carries data, and its bundle holds the new list under "list". Clearing and
      // refilling keeps the same list object the adapter was built with, so notifyDataSetChanged
      // alone shows the change.
      if (msg.what == 2) {
        ArrayList list = (ArrayList)msg.getData().getSerializable("list");
        AddressCheckActivity.getAddressList(AddressCheckActivity.this).clear();
        AddressCheckActivity.getAddressList(AddressCheckActivity.this).addAll(list);
        AddressCheckActivity.getAdapter(AddressCheckActivity.this).notifyDataSetChanged();
      }
    }
  };

  /**
   * Static accessors that the inner classes use to reach the list and adapter.
   */
  public static List getAddressList(AddressCheckActivity activity) {
    return activity.addressList;
  }

  public static AddressAdapter getAdapter(AddressCheckActivity activity) {
    return activity.addressAdapter;
  }

  public final void setupListView(View rootView)
  {
    this.rightButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        AddressCheckActivity.this.startActivityForResult(new Intent(AddressCheckActivity.this, AddressAddActivity.class), 100);
      }


    });
    this.addressListView = ((XListView)rootView.findViewById(2131231326));

    // Pull-to-refresh and load-more are both off, so the list reloads only through loadAddresses.
    this.addressListView.setPullLoadEnable(false);
    this.addressListView.setPullRefreshEnable(false);
    this.addressAdapter = new AddressAdapter(this, this.addressList);
    this.addressListView.setAdapter(this.addressAdapter);
    this.addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
      {
        // The list view's header takes position 0
        AddressItem address = (AddressItem)AddressCheckActivity.getAddressList(AddressCheckActivity.this).get(position - 1);
        // The result carries receiver, address text, phone, id and the is_often value, the last
        // turned into a String, and leaves with result code 123.
        Intent data = new Intent();
        data.putExtra("shoujianren", address.getUser());
        data.putExtra("infoAddress", address.getAddress());
        data.putExtra("phone", address.getPhone());
        data.putExtra("id", address.getId());
        Log.e("fanhui", address.getId() + "");
        data.putExtra("moren", "" + address.getIs_often());
        AddressCheckActivity.this.setResult(123, data);
        AddressCheckActivity.this.finish();
      }
    });
  }

  @Override
  public View createContentView()
  {
    return View.inflate(this, 2131427358, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the result code is checked, so any activity that returns 101 triggers a reload.
    if (resultCode == 101) {
      loadAddresses();
    }
  }

  public void loadAddresses() {
    ShouhuoAddressModel.getAddressList2(this, this.dataHandler);
  }

  /**
   * setupListView must run before loadAddresses, since the handler's reply uses the adapter it
   * creates.
   */
  public final void initView() {
    this.rootView = findViewById(2131231197);
    setupListView(this.rootView);

    loadAddresses();
  }

  @Override
  public void bindViews() {
    initView();
    setTitle("收货地址");
    setRightText("新增");
  }

  @Override
  public void loadContent() {
  }

  @Override
  public boolean hasTitleBar() {
    return false;
  }

  @Override
  public void readIntentArgs()
  {
  }
}
