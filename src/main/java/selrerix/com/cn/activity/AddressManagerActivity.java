/*
 * Shows the user's saved delivery addresses, with a right button that opens AddressAddActivity.
 * bindViews builds the list view and adapter first. refreshAddresses then fetches the list over
 * HTTP and fills addressList in place, so the adapter sees each new row. Returning from the add
 * screen with result 101 fetches the list again.
 */
package selrerix.com.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.ShouhuoAddressList;

import app.adapter.ShouhuoAddressAdapter;
import app.api.ApiUrls;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AddressManagerActivity
        extends BaseActivity
{
    public XListView addressListView;
    public ShouhuoAddressAdapter addressAdapter;
    public List<ShouhuoAddressList> addressList = new ArrayList();

    public final void setupListView()
    {
        this.rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AddressManagerActivity.this.startActivityForResult(new Intent(AddressManagerActivity.this, AddressAddActivity.class), 123);
            }


        });
        this.addressListView = ((XListView)findViewById(2131231326));

        this.addressListView.setPullLoadEnable(false);
        this.addressListView.setPullRefreshEnable(false);
        this.addressAdapter = new ShouhuoAddressAdapter(this, this.addressList);
        this.addressListView.setAdapter(this.addressAdapter);
    }

    @Override
    public View createContentView()
    {
        return View.inflate(this, 2131427507, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: request 123 comes from the right button and result 101 from the
        // add screen.
        if ((requestCode == 123) && (resultCode == 101)) {
            refreshAddresses();
        }
    }

    @Override
    public void bindViews() {
        setTitle("地址管理");
        setRightText("新增");
        setupListView();
        refreshAddresses();
    }

    /**
     * Runs the request synchronously on the calling thread and waits for the body; when called
     * from bindViews, that is the UI thread.
     */
    public void loadAddresses(Context context) {
        try {
            OkHttpClient client = HttpClient.getClient();

            Request.Builder builder = new Request.Builder();
            // The stored token is sent as a query parameter.
            builder.url(ApiUrls.ADDRESS_LIST + "?token=" + CacheStore.get(context, "token", ""));
            String result = client.newCall(builder.build()).execute().body().string();

            Log.i("shouhuoaddress==", result);
            JSONObject json = new JSONObject(result);

            // A code of 1 means success; any other code shows the server's info text as a toast
            // and leaves the list unchanged.
            int code = json.getInt("code");
            String info = json.getString("info");

            Log.i("shouhuoaddress==", code + "," + info);
            if (code == 1) {
                // data and list arrive as JSON text, so each level is parsed again from its string
                // form, as is every array element.
                String data = json.getString("data");
                JSONObject jd = new JSONObject(data);
                String list = jd.getString("list");
                JSONArray jsonArray = new JSONArray(list);

                // The list is cleared only after the response parsed as a success, so a failed
                // call keeps the old rows.
                this.addressList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject shouhuoDi = new JSONObject("" + jsonArray.get(i));
                    ShouhuoAddressList obj = new ShouhuoAddressList();
                    obj.id = shouhuoDi.getString("id");
                    obj.shoujianren = shouhuoDi.getString("user");
                    obj.shoujihao = shouhuoDi.getString("phone");
                    // Any missing key throws JSONException, which ends the loop and keeps the rows
                    // added before it.
                    obj.moren = shouhuoDi.getInt("is_often");

                    obj.infoAddress = shouhuoDi.getString("address");
                    // infoAddress and address both take the same server address value.
                    obj.address = shouhuoDi.getString("address");
                    this.addressList.add(obj);
                    // The adapter is notified after each row, not once at the end.
                    this.addressAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void refreshAddresses()
    {
        loadAddresses(this);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent()
    {
    }

    @Override
    public void readIntentArgs()
    {
    }
}
