/*
 * Builds the checkout screen for a set of cart ids and submits the order. onCreate reads a title,
 * the cart-id string and a mode from the arguments. onCreateView then calls initModel first,
 * because initView sums the loaded items and initViewHeader shows the loaded name, phone and
 * address. The header row shows the delivery contact; tapping it opens AddressManagerActivity, and
 * onActivityResult writes the chosen contact back into the header views. On submit, the header
 * texts are passed to the model together with the handler, which turns payment or authorization
 * results (message what 1 or 2) into a toast.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.AddressManagerActivity;
import selrerix.com.cn.custom.XListView;
import selrerix.com.cn.entity.TianxiedingdanList;
import selrerix.com.cn.model.GouwucheUserModel;

import app.adapter.CartAdapter3;

import app.pay.AuthResult;
import app.pay.PayResult;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckoutFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the mode key is private, so
     * outside code sets the mode only through newInstance.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "type";
    public String title;
    /**
     * Passed as-is to getJiesuanInfo and to both submit calls, so its format is whatever the model
     * expects.
     */
    public String cartIds;
    /**
     * Picks the submit call: 0 sends the header contact fields and addressId, 1 sends only the
     * cart ids, and any other value makes the submit button do nothing.
     */
    public int type;

    public XListView listView;
    public CartAdapter3 adapter;
    public TextView nameView;
    public TextView totalView;

    public GouwucheUserModel userModel;
    //顶部默认信息
    public String userName;
    public String userPhone;
    public String userAddress;
    public int isDefault;
    //选择地址的地址id
    public int addressId = 0;

    public List<TianxiedingdanList> items = new ArrayList<>();
    public TextView submitButton;
    public View headerView;

    public CheckoutFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three values into the arguments Bundle so onCreate can restore them when the
     * fragment is recreated.
     */
    public static CheckoutFragment newInstance(String title, String str2, int type) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, str2);
        args.putInt(ARG_PARAM3, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, title and cartIds stay null and type stays 0, so submit takes the
        // mode-0 path.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            cartIds = getArguments().getString(ARG_PARAM2);
            type = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_checkout_xlistview, null);
        // The header is kept in a field before initView runs, because initView adds it to the list
        // and the submit listener reads its text views.
        headerView = inflater.inflate(R.layout.layout_checkout_address_header, null);
        inflater.inflate(R.layout.layout_checkout_footer, null);
        // Order matters: initModel fills items and the user fields that initView and
        // initViewHeader read.
        initModel();
        initView(view);
        initViewHeader(headerView);
        initAdapter();
        return view;
    }

    /**
     * The model fields are copied right after getJiesuanInfo returns, so they hold whatever that
     * call has set by then.
     */
    public void initModel() {
        Log.i("TAG==", title + "," + cartIds);
        userModel = new GouwucheUserModel();
        userModel.getJiesuanInfo(getActivity(), cartIds);
        items = userModel.tianxiedingdanList;
        Log.i("tianxiedingdan==", items + "");

        userName = userModel.user;
        userPhone = userModel.phone;
        userAddress = userModel.address;
        isDefault = userModel.is_often;
    }

    public final void initAdapter() {

    }

    public final void initView(View view) {
        nameView = view.findViewById(R.id.name_2);
        nameView.setText(title);
        totalView = view.findViewById(R.id.total_2);
        // Sums each item's shuliang, so items with quantities 2 and 3 show "5"; an empty list
        // shows "0".
        int totalNum = 0;
        for (int i = 0; i < items.size(); i++) {
            totalNum += items.get(i).shuliang;
        }

        totalView.setText("" + totalNum);
        submitButton = view.findViewById(R.id.button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the header views rather than the userName, userAddress and userPhone
                // fields, so a contact chosen in onActivityResult is what gets submitted.
                String userName = ((TextView) headerView.findViewById(R.id.user)).getText().toString();
                String userAddress = ((TextView) headerView.findViewById(R.id.address_header)).getText().toString();
                String userPhone = ((TextView) headerView.findViewById(R.id.phone)).getText().toString();

                if (type == 0) {

                    userModel.addTijiaodingdan(CheckoutFragment.this, cartIds, userAddress, userName, userPhone, addressId, handler, 1);
                }else if (type == 1){
                    userModel.addTijiaodingdan2(CheckoutFragment.this, cartIds, handler, 1);
                }
            }
        });
        listView = view.findViewById(R.id.listView2);

        // The header is added as a non-selectable list row, so it scrolls with the items, and it
        // is added before setAdapter.
        listView.addHeaderView(headerView, null, false);
        // Pull-to-load and pull-to-refresh are both turned off, because the item list is loaded
        // once in initModel.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        adapter = new CartAdapter3(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    public final void initViewHeader(View v) {
        // address_default is shown only when isDefault is 1, and address_default_2 is always
        // hidden.
        TextView addressDefaultView = v.findViewById(R.id.address_default);
        TextView addressDefaultView2 = v.findViewById(R.id.address_default_2);
        TextView addressAddressView = v.findViewById(R.id.address_header);
        ImageView rightArrowView = v.findViewById(R.id.right_arrow);
        TextView userNameView = v.findViewById(R.id.user);
        TextView userPhoneView = v.findViewById(R.id.phone);

        if (isDefault == 1) {

        } else {
            addressDefaultView.setVisibility(View.GONE);
        }
        addressDefaultView2.setVisibility(View.GONE);
        // An empty or missing address shows a placeholder prompt instead.
        if (StringUtils.isNotEmpty(userAddress)) {
            addressAddressView.setText(userAddress);
        } else {
            addressAddressView.setText("请填写收货地址");
        }
        userNameView.setText(userName);
        userPhoneView.setText(userPhone);
        // Request code 123 ties the address manager's result to the branch in onActivityResult.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), AddressManagerActivity.class), 123);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && requestCode == 123) { //收货地址管理页面返回
            // Reads the extras shoujianren, phone, infoAddress and moren from the address manager
            // result and copies them into the header views.
            if (data != null) {
                String proposer = data.getStringExtra("shoujianren"); //联系人，收货人
                String phone = data.getStringExtra("phone");
                String area = data.getStringExtra("infoAddress");
                String address =  area;
                String moren = data.getStringExtra("moren");
                // moren is parsed as an int; "1" shows the default tag, and any other number, an
                // empty value or a missing value hides it.
                if (StringUtils.isNotEmpty(moren)) {
                    int morenId = Integer.parseInt(moren);
                    if (morenId != 1) {
                        headerView.findViewById(R.id.address_default).setVisibility(View.GONE);
                    } else {
                        headerView.findViewById(R.id.address_default).setVisibility(View.VISIBLE);

                    }
                } else {
                    headerView.findViewById(R.id.address_default).setVisibility(View.GONE);
                }
                TextView headerAddressView = headerView.findViewById(R.id.address_header);
                headerAddressView.setText(address);
                TextView userView = headerView.findViewById(R.id.user);
                userView.setText(proposer);
                TextView phoneView = headerView.findViewById(R.id.phone);
                phoneView.setText(phone);
            }
        }
    }


    /**
     * Passed to both submit calls; a what 1 message carries a Map for PayResult, and a what 2
     * message carries a Map for AuthResult.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //支付结果
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    //resultStatus=9000 收单成功
                    if (TextUtils.equals(resultStatus, "9000")) {//付款成功
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                    break;

                case 2: {

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultCode = authResult.getResultStatus();
                    String userId = authResult.getResultCode();
                    // Authorization counts as successful only when the status is "9000" and the
                    // result code is "200"; anything else shows the failure toast.
                    if (TextUtils.equals(resultCode, "9000") && TextUtils.equals(userId, "200")) {
                        Toast.makeText(getActivity(), "授权成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
