/*
 * Loads one page of unpaid orders for a fragment in the background and delivers them to the
 * screen. The request runs on an OkHttp thread. On code 1 the data field is parsed into
 * OrderEntity and its list is handed to OrderListFragment2.setOrderDatas through runOnUiThread;
 * otherwise the server's info is toasted. Network failures are printed and parse errors are
 * dropped silently, so neither reaches the screen.
 */
package selrerix.com.cn.model;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.OrderEntity;

import com.alibaba.fastjson.JSON;

import app.api.ApiUrls;
import app.home.OrderListFragment2;
import app.util.HttpClient;
import app.util.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class OrderBusiModel {

    /**
     * fragment must be an OrderListFragment2, because success casts it; its activity supplies the
     * token and runs the UI work.
     */
    public static void getDingdanDaifukuanList2(final Fragment fragment, int page){
        HttpClient.get(ApiUrls.UNPAID_ORDER_LIST_URL + "?token=" + CacheStore.get(fragment.getActivity(), "token", "") +
                "&page=" + page, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String dingdanDaifukuanList = response.body().string();
                    Log.e("ZYY", "orders:"+dingdanDaifukuanList);
                    try {
                        final FastObjectBase fastObject = JSON.parseObject(dingdanDaifukuanList, FastObjectBase.class);
                        // Despite its name, data holds the info text, which is used only by the
                        // toast on a non-1 code.
                        String data = fastObject.getInfo();
                        if (fastObject.getCode() == 1){
                           // The data field is parsed a second time as OrderEntity, and the whole
                           // page list goes to the fragment in one call.
                           final OrderEntity orderEntity = JSON.parseObject(fastObject.getData(), OrderEntity.class);
                            Log.e("ZYY", "order size:"+orderEntity.getList().size());
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((OrderListFragment2)fragment).setOrderDatas(orderEntity.getList());
                                }
                            });
                        } else {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(fragment.getActivity(), data, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                } else {
                    response.close();
                }
            }
        });
    }
}
