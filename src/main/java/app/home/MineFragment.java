/*
 * Shows the personal-centre screen with the profile header, counters and shortcut entries.
 * onViewCreated binds the views in initView before initModel, which writes the profile into them,
 * and it also sets up the swipe layout, the footprint model and the count views. onResume and each
 * pull-down call onRefresh. onRefresh starts two OkHttp requests for the coupon count and the
 * collect list, copies the footprint count from GoodsZujiModel, and reloads the profile. The
 * request callbacks post their view updates and the spinner stop through swipeLayout.post. Most
 * shortcut entries read the cached token first and show showLoginDialog when it is empty.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.BrowseHistoryActivity;
import selrerix.com.cn.activity.CollectActivity;
import selrerix.com.cn.activity.EditUserInfoActivity;
import selrerix.com.cn.activity.FollowActivity;
import selrerix.com.cn.activity.LoginActivity;
import selrerix.com.cn.activity.MyOrderActivity;
import selrerix.com.cn.activity.SettingActivity;
import selrerix.com.cn.activity.WoyaokaidianActivity;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.CollectBean;
import selrerix.com.cn.model.GoodsZujiModel;
import selrerix.com.cn.model.UserInfoModel;

import app.api.ApiUrls;
import app.view.ConfirmDialog;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人中心页面
 */
public class MineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public LinearLayout followLayout;
    public TextView allOrdersView;
    public LinearLayout pendingPayView;
    public LinearLayout pendingShipView;
    public LinearLayout pendingReceiveView;
    public LinearLayout refundView;
    public LinearLayout couponView;

    /**
     * Order-tab badge counts; initModel sets each one to 0 before it checks them.
     */
    public int pendingPayBadge = 0;
    public int pendingShipBadge = 0;
    public int pendingReceiveBadge = 0;

    //收藏
    public LinearLayout collectLayout;
    //浏览历史
    public LinearLayout browseHistoryLayout;
    public TextView followCountView;
    public ConfirmDialog loginDialog;

    //跟新下拉
    public SwipeRefreshLayout swipeLayout;
    //我的足迹数
    public GoodsZujiModel zujiModel;
    public TextView zujiNumView;
    /**
     * Copied from zujiModel.zujiNum right after getZujiListNum returns, then shown as text.
     */
    public int zujiNum = 0;

    public TextView usernameView;
    public TextView signatureView;
    public ImageView headerImage;
    public TextView userInfoView;
    public TextView kaidianView;

    /**
     * Profile values copied from UserInfoModel in initModel, with "" before the first load. The
     * profile entry forwards them to EditUserInfoActivity as extras param1 to param6.
     */
    public String userInfoNicheng = "";
    public String userInfoSjh = "";
    public String userInfoChusheng = "";
    public String userInfoZfb = "";
    public String userInfoHeadUrl = "";
    public String userInfoQianming = "";
    //优惠券数
    public TextView couponCountView;
    public UserInfoModel userModel;

    /**
     * Takes no parameters; the empty Bundle only gives the fragment an arguments object.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs the full refresh every time the fragment resumes, so the counts and profile update
     * after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must come before initModel, because initModel writes into usernameView,
        // signatureView and headerImage.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initModel();

        // Set up here, before the first onResume, because onRefresh and stopRefreshing post
        // through swipeLayout.
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.freshLayout_1);
        swipeLayout.setColorSchemeColors(Color.rgb(255, 100, 85));
        swipeLayout.setOnRefreshListener(this);

        // zujiModel and zujiNumView must exist before onResume calls onRefresh, which uses both.
        zujiModel = new GoodsZujiModel();
        zujiNumView = (TextView) view.findViewById(R.id.footprint_text);
        couponCountView = (TextView) view.findViewById(R.id.coupon_text);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // The two network counts update later, when their callbacks run. The footprint count and
        // profile are read from their models right away.
        loadCouponCount();
        loadCollectCount();
        zujiModel.getZujiListNum(getActivity());
        zujiNum = zujiModel.zujiNum;
        zujiNumView.setText("" + zujiNum);

        initModel();

    }

    /**
     * Sends a GET to the coupon-count URL with the cached token as a query parameter; the OkHttp
     * callbacks run off the main thread.
     */
    public final void loadCouponCount() {
        String token = CacheStore.get(getActivity(), "token", "");
        String url = ApiUrls.COUPON_COUNT_URL + "?token=" + token;
        HttpClient.get(url, new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                stopRefreshing();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                // The spinner stops once the body is read, whether or not the JSON parses.
                stopRefreshing();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String info = jsonObject.getString("info");
                    // The count is shown only when code is 1. For example,
                    // {"code":1,"info":"","data":{"count":3}} sets the coupon view to "3". data is
                    // read as a string and parsed again, so it must hold a JSON object.
                    if (code == 1) {
                        String data = jsonObject.getString("data");
                        JSONObject dataJsonObject = new JSONObject(data);
                        // count is final so the Runnable can capture it. The view is then updated
                        // on the UI thread through a post to swipeLayout.
                        final int count = dataJsonObject.getInt("count");
                        swipeLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                getCouponCountView(MineFragment.this).setText("" + count);
                            }
                        });
                    }
                } catch (JSONException e) {//客户端解析失败
                    e.printStackTrace();
                    stopRefreshing();
                }
            }
        });
    }

    //加载收藏数
    public final void loadCollectCount() {

        String token = CacheStore.get(getActivity(), "token", "");
        String URL = ApiUrls.COLLECT_LIST_URL + "?token=" + token;
        HttpClient.get(URL, new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                BaseData<ArrayList<CollectBean>> obj = JSON.parseObject(result, new TypeReference<BaseData<ArrayList<CollectBean>>>() {
                });
                stopRefreshing();
                // When data is null, the previous count text stays as it was.
                if (obj.getData() == null) return;
                swipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getFollowCountView(MineFragment.this).setText(obj.getData().size() + "");
                    }
                });
            }
        });

    }


    /**
     * Builds a new UserInfoModel on each call and copies its fields right after getUserInfo
     * returns.
     */
    public final void initModel() {
        userModel = new UserInfoModel();
        userModel.getUserInfo(getActivity());
        userInfoNicheng = userModel.userInfoNicheng;
        userInfoSjh = userModel.userInfoSjh;
        userInfoChusheng = userModel.userInfoChusheng;
        userInfoZfb = userModel.userInfoZfb;
        userInfoHeadUrl = userModel.userInfoHeadUrl;
        userInfoQianming = userModel.userInfoQianming;

        pendingPayBadge = 0;
        pendingShipBadge = 0;
        pendingReceiveBadge = 0;

        // The nickname goes through maskPhone, so a nickname that is an 11-digit number is shown
        // partly hidden.
        usernameView.setText(maskPhone(userInfoNicheng));
        if (TextUtils.isEmpty(userInfoQianming)) {
            signatureView.setText("暂无描述");
        } else {
            signatureView.setText(userInfoQianming);
        }

        // A badge is attached to a tab only for a nonzero count, anchored at the top-end corner.
        if (pendingPayBadge != 0) {
            QBadgeView pendingPayBadgeView = new QBadgeView(getActivity());
            pendingPayBadgeView.bindTarget(pendingPayView);
            pendingPayBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            pendingPayBadgeView.setBadgeNumber(pendingPayBadge);
        }
        if (pendingShipBadge != 0) {
            QBadgeView pendingShipBadgeView = new QBadgeView(getActivity());
            pendingShipBadgeView.bindTarget(pendingShipView);
            pendingShipBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            pendingShipBadgeView.setBadgeNumber(pendingShipBadge);
        }
        if (pendingReceiveBadge != 0) {
            QBadgeView pendingReceiveBadgeView = new QBadgeView(getActivity());
            pendingReceiveBadgeView.bindTarget(pendingReceiveView);
            pendingReceiveBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            pendingReceiveBadgeView.setBadgeNumber(pendingReceiveBadge);
        }

        // The avatar is loaded only when a path exists; the path is appended to IMAGE_BASE_URL and
        // center-cropped.
        if (StringUtils.isNotEmpty(userInfoHeadUrl))
            com.bumptech.glide.Glide.with(this)
                    .load(ApiUrls.IMAGE_BASE_URL + userInfoHeadUrl)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .into(headerImage);
    }

    /**
     * Masks only strings of exactly 11 digits: "13812345678" becomes "138****5678", other strings
     * are returned unchanged, and null becomes "".
     */
    public String maskPhone(String phone) {
        if (phone == null)
            return "";
        if (!phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public final void initView(View view) {
        usernameView = view.findViewById(R.id.username);
        signatureView = view.findViewById(R.id.signature);
        userInfoView = view.findViewById(R.id.userInfo);
         kaidianView = view.findViewById(R.id.kaidian);
        allOrdersView = (TextView) view.findViewById(R.id.all_orders);
        pendingPayView = (LinearLayout) view.findViewById(R.id.pending_pay);
        pendingShipView = (LinearLayout) view.findViewById(R.id.pending_ship);
        pendingReceiveView = (LinearLayout) view.findViewById(R.id.pending_receive);
        refundView = (LinearLayout) view.findViewById(R.id.refund);
        couponView = (LinearLayout) view.findViewById(R.id.coupon);
        ImageView headerBackground = (ImageView) view.findViewById(R.id.header_bg);
        browseHistoryLayout = (LinearLayout) view.findViewById(R.id.history_view);
        collectLayout = (LinearLayout) view.findViewById(R.id.user_collect_view);
        TextView settingView = (TextView) view.findViewById(R.id.setting);
        // The settings label is set only when a token is cached; otherwise the layout's own text
        // stays.
        String token = CacheStore.get(getActivity(), "token", "");
        if (token != null && token.length() != 0) {
            settingView.setText("设置");
        }
        TextView titleView = (TextView) view.findViewById(R.id.toolbar);
        titleView.setText("个人中心");

        TextView backView = (TextView) view.findViewById(R.id.tv_back);
        backView.setVisibility(View.GONE);

        // Collect, profile, shop-opening, history and follow entries all check the token on each
        // tap, so logging in elsewhere takes effect without rebuilding the view.
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = CacheStore.get(getActivity(), "token", "");
                if (token == null || token.length() == 0) {
                    showLoginDialog(getLayoutInflater());
                } else {
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    startActivity(intent);
                }
            }
        });

        headerImage = (ImageView) view.findViewById(R.id.header_icon);
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = CacheStore.get(getActivity(), "token", "");
                if (token == null || token.length() == 0) {
                    showLoginDialog(getLayoutInflater());
                } else {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    intent.putExtra("param1", userInfoNicheng);
                    intent.putExtra("param2", userInfoSjh);
                    intent.putExtra("param3", userInfoChusheng);
                    intent.putExtra("param4", userInfoZfb);
                    intent.putExtra("param5", userInfoHeadUrl);
                    intent.putExtra("param6", userInfoQianming);
                    startActivity(intent);

                }
            }
        });

        kaidianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = CacheStore.get(getActivity(), "token", "");
                if (token == null || token.length() == 0) {
                    showLoginDialog(getLayoutInflater());
                } else {
                    Intent intent = new Intent(getActivity(), WoyaokaidianActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Settings opens without a token check.
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        //我的足迹浏览历史
        browseHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = CacheStore.get(getActivity(), "token", "");
                if (token == null || token.length() == 0) {
                    showLoginDialog(getLayoutInflater());
                } else {
                    Intent intent = new Intent(getActivity(), BrowseHistoryActivity.class);
                    startActivity(intent);

                }
            }
        });

        //全部订单
        allOrdersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("param1", "0");
                com.luck.picture.lib.utils.ToastUtils.showToast(getContext(), "此功能暂时未开通");
            }
        });

        pendingPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("param1", "1");
                com.luck.picture.lib.utils.ToastUtils.showToast(getContext(), "此功能暂时未开通");
            }
        });

        pendingShipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("param1", "2");
                com.luck.picture.lib.utils.ToastUtils.showToast(getContext(), "此功能暂时未开通");
            }
        });

        pendingReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("param1", "2");
                com.luck.picture.lib.utils.ToastUtils.showToast(getContext(), "此功能暂时未开通");
            }
        });

        refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.luck.picture.lib.utils.ToastUtils.showToast(getContext(), "此功能暂时未开通");
            }
        });

        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.luck.picture.lib.utils.ToastUtils.showToast(getContext(), "此功能暂时未开通");

            }
        });

        followLayout = (LinearLayout) view.findViewById(R.id.following_view);
        followCountView = (TextView) view.findViewById(R.id.friends_text);
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = CacheStore.get(getActivity(), "token", "");
                if (token == null || token.length() == 0) {
                    showLoginDialog(getLayoutInflater());
                } else {
                    Intent intent = new Intent(getActivity(), FollowActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    //会员登录
    public void showLoginDialog(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_text, null);

        loginDialog = new ConfirmDialog(getContext(), 0, 0, view, R.style.MyDialog);
        // The message view is found through the dialog, while the buttons are found through the
        // inflated view passed to it.
        TextView textView = (TextView) loginDialog.findViewById(R.id.text);
        textView.setText("您尚未登录，无法进行此操作，请先登录！");

        TextView confirmView = (TextView) view.findViewById(R.id.btn1);
        TextView cancelView = (TextView) view.findViewById(R.id.btn2);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog and then opens LoginActivity; cancel only
                // dismisses.
                getLoginDialog(MineFragment.this).dismiss();
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoginDialog(MineFragment.this).dismiss();
            }
        });
        loginDialog.show();
    }

    /**
     * Static accessors used by the anonymous listeners and runnables to reach this fragment's
     * fields.
     */
    public static ConfirmDialog getLoginDialog(MineFragment fragment) {
        return fragment.loginDialog;
    }

    public static TextView getFollowCountView(MineFragment fragment) {
        return fragment.followCountView;
    }


    public static TextView getCouponCountView(MineFragment fragment) {
        return fragment.couponCountView;
    }

    /**
     * Posts to swipeLayout because it is called from OkHttp callbacks, and the spinner must be
     * changed on the view's thread.
     */
    private void stopRefreshing() {
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        });
    }
}
