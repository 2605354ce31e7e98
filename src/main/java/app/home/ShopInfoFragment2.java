/*
 * Fetches the current shop's details and shows its title, contact name, phone and address, with
 * swipe-to-refresh sending the request again. loadShopInfo posts the cached token to
 * ApiUrls.SHOP_INFO through HttpClient, and all view work from the callback is posted through the
 * activity's runOnUiThread. If the fragment has no activity by then, nothing is touched. A
 * successful response with code 1 and status 0 fills the text views; status 1 instead posts a
 * ShopUpdateChange event on the default EventBus. Failures and unsuccessful responses only stop
 * the refresh spinner.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.RegisterShop;
import selrerix.com.cn.homefragment.MyMessage;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShopInfoFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach, which throws unless the host implements ShopInfoListener.
     */
    private ShopInfoListener listener;
    private TextView titleView;
    private TextView linkmanView;
    private TextView phoneView;
    private TextView addressView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Static accessors that the UI-thread runnable in loadShopInfo uses to reach the text views.
     */
    private static TextView getTitleView(ShopInfoFragment2 C) {
        return C.titleView;
    }
    private static TextView getLinkmanView(ShopInfoFragment2 C) {
        return C.linkmanView;
    }
    private static TextView getPhoneView(ShopInfoFragment2 C) {
        return C.phoneView;
    }
    private static TextView getAddressView(ShopInfoFragment2 C) {
        return C.addressView;
    }
    public ShopInfoFragment2() {
    }

    public static ShopInfoFragment2 newInstance(String param1, String param2) {
        ShopInfoFragment2 fragment = new ShopInfoFragment2();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_info_fragment2, null);
        initView(view);
        loadShopInfo();
        return view;
    }

    /**
     * Called from onCreateView and again from each swipe refresh; each call sends a separate
     * request.
     */
    public void loadShopInfo() {
        String url2 = ApiUrls.SHOP_INFO;

        FormBody.Builder formBody = new FormBody.Builder();
        // The only form field is the token cached under "token".
        formBody.add("token", CacheStore.get(getActivity(), "token", ""));
        HttpClient.post(url2, formBody.build(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                stopRefreshing();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final ResponseBody body = response.body();
                    // The whole body is read into a string and parsed as a FastObjectBase envelope
                    // holding a code and a data string.
                    String str2 = body.string();
                    final FastObjectBase result = JSON.parseObject(str2, FastObjectBase.class);
                    final Activity activity = getActivity();
                    // Once the fragment has lost its activity the result is dropped, including
                    // stopping the spinner.
                    if (activity == null) {
                        return;
                    }
                    // The spinner is stopped on any successful HTTP response, whatever code the
                    // envelope carries.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    });
                    // Any code other than 1 changes nothing beyond the spinner.
                    if (result.getCode() == 1) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RegisterShop user = JSON.parseObject(result.getData(), RegisterShop.class);
                                // The data string is parsed into RegisterShop on the UI thread;
                                // status 0 fills all four fields, status 1 posts the event, and
                                // any other status shows nothing.
                                if (user.getStatus() == 0) {
                                    getTitleView(ShopInfoFragment2.this).setText(user.getTitle());
                                    getLinkmanView(ShopInfoFragment2.this).setText(user.getLinkman());
                                    getPhoneView(ShopInfoFragment2.this).setText(user.getPhone());
                                    getAddressView(ShopInfoFragment2.this).setText(user.getAddress());
                                }else if (user.getStatus() == 1) {
                                    EventBus.getDefault().post(new MyMessage.ShopUpdateChange(true));
                                }
                            }
                        });
                    }
                } else {
                    // The response is closed here because its body is never read on this path.
                    response.close();
                    stopRefreshing();
                }
            }
        });
    }

    /**
     * Stops the spinner on the UI thread, or does nothing when no activity is attached.
     */
    private void stopRefreshing() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.shop_info_title);
        linkmanView = view.findViewById(R.id.shop_info_linkman);
        phoneView = view.findViewById(R.id.shop_info_phone);
        addressView = view.findViewById(R.id.shop_info_address);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // Spinner colour from red 255, green 100, blue 85.
        refreshLayout.setColorSchemeColors(Color.rgb(0xff, 0x64, 0x55));
        refreshLayout.setOnRefreshListener(ShopInfoFragment2.this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements the marker interface.
        if (context instanceof ShopInfoFragment2.ShopInfoListener) {
            listener = (ShopInfoFragment2.ShopInfoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // A swipe sends the same request again; the callback turns the spinner off.
        loadShopInfo();
    }

    /**
     * Marker interface with no methods that the host must implement for onAttach to succeed.
     */
    public interface ShopInfoListener {
    }
}
