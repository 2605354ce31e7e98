/*
 * Builds the home screen as one tab per industry. When the view is created, it reads an industry
 * list from a bundled JSON asset and turns each entry into a tab descriptor. It then pages one
 * HomeTabsFragment per descriptor in a ViewPager linked to a TabLayout. initModel must run before
 * initView and initAdapter, because it fills listFragment and the token that the button listeners
 * and the pager read. The fragment also stores a banner interval from the config endpoint in the
 * cache and turns Back into a double-press exit. It opens a QR scanner and posts the decoded
 * content to the card endpoint, showing the reply as a toast.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.LoginActivity;
import selrerix.com.cn.activity.SearchActivity;
import selrerix.com.cn.entity.AppConfigBean;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.HangyeFl;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.model.ShenheTypeModel;
import selrerix.com.cn.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.HangyePagerAdapter;
import app.api.ApiUrls;
import app.util.ActivityStack;
import app.util.AppInitializer;
import app.util.AssetReader;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;
import app.util.TabLayoutStyler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Home page with one tab per industry.
 * Activities that contain this fragment must implement {@link OnFragmentInteractionListener}.
 */
public class HomeFragment extends Fragment {

    /**
     * Tab descriptors (id, name) in asset order; index i here matches page i in listFragment2 and
     * in the pager adapter.
     */
    List<HangyeFl> listFragment = new ArrayList<>();
    /**
     * Holds one HomeTabsFragment per entry of listFragment, built in initAdapter at the same
     * index.
     */
    private List<Fragment> listFragment2 = new ArrayList<>();

    ViewPager pager;

    /**
     * Parsed asset entries. It stays null if the asset is empty or the JSON fails before
     * allocation, and a slot stays null if parsing throws partway through.
     */
    HangyeSelect[] qqpHangyeXuanze;
    /**
     * Time of the last Back press that showed the prompt; starting at 0 makes the first press
     * always show the toast.
     */
    private long mExitTime = 0;

    /**
     * Snapshot of the cached token taken in initModel; the search button checks this copy, not the
     * live cache.
     */
    private String token = "";

    private LinearLayout ll_scan;
    private TextView loginTip;
    private TextView tvNotice;
    private TextView tv_qqp_search;

    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inflater_home, null);
        AppInitializer.init();
        // Order matters: initView reads token and initAdapter reads listFragment, and both are
        // filled by initModel.
        initModel();
        initView(view);
        initAdapter();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, or attaching fails with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the cached "daishenhe" flag is true, ShenheTypeModel.dianpuType runs on every
        // resume.
        if (CacheStore.get(getActivity(), "daishenhe", false)) {
            ShenheTypeModel shenheTypeModel = new ShenheTypeModel();
            shenheTypeModel.dianpuType(getActivity());
        }
        // handle back button
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Back is consumed, returning true so the activity does
                // not also handle it; every other key and action returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        exit();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    public void exit() {
        // Example: first press at t=10000 with mExitTime 0 gives a gap of 10000 > 2000, so the
        // toast shows and mExitTime becomes 10000. A press at 11500 (gap 1500) exits through
        // ActivityStack. A press at 12500 (gap 2500) would show the toast again and restart the
        // window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().exitApp(getActivity());
        }
    }

    public void initModel() {
        String jsonString = new AssetReader().readAsset(getActivity(), "hy_new_new.json");
        String hangyeJsonString = jsonString;
        // With an empty asset, qqpHangyeXuanze keeps its previous value, which is null on first
        // use, so no tabs are built.
        if (!TextUtils.isEmpty(hangyeJsonString)) {
            try {
                JSONObject jsStr = new JSONObject(hangyeJsonString);
                JSONArray strjs = jsStr.getJSONArray("hangyelist");
                String catename;
                int cateid;
                // The array is sized to the entry count so positions match the asset. Entries
                // without "name" get a placeholder with id 0. An entry with "name" but no "id"
                // throws, which leaves that slot and all later ones null.
                qqpHangyeXuanze = new HangyeSelect[strjs.length()];
                for (int i = 0; i < strjs.length(); i++) {
                    JSONObject item = strjs.getJSONObject(i);
                    if (item.has("name")) {
                        catename = item.getString("name");
                        cateid = item.getInt("id");
                        qqpHangyeXuanze[i] = new HangyeSelect(catename, cateid, null);
                    } else {
                        qqpHangyeXuanze[i] = new HangyeSelect("没有", 0, "0");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Cleared first so that building the view again does not duplicate tabs.
        listFragment.clear();
        // The null check on the array and the skip on null slots cover a missing asset and a
        // partial parse.
        for (int i = 0; qqpHangyeXuanze != null && i < qqpHangyeXuanze.length; i++) {
            if (qqpHangyeXuanze[i] == null)
                continue;
            HangyeFl hangyeFl = new HangyeFl();
            hangyeFl.id = qqpHangyeXuanze[i].getId();
            hangyeFl.name = qqpHangyeXuanze[i].getName();
            listFragment.add(hangyeFl);
        }

        token = CacheStore.get(getActivity(), "token", "");
        // Fires the config request each time the model is built.
        getBannerLooperTime();
    }

    public void getBannerLooperTime() {
        String url = ApiUrls.APP_CONFIG;
        FormBody.Builder fromBody = new FormBody.Builder();
        String token = CacheStore.get(getActivity(), "token", "");
        fromBody.add("token", token);
        // ad_time is always sent as "4", together with the current token.
        fromBody.add("ad_time", "4");
        HttpClient.post(url, fromBody.build(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Runs on the OkHttp callback thread and touches only the cache. Code 1 stores the
                // config's ad_time under "loopTime", and any parse exception is ignored.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    try {
                        FastObjectBase base = JSON.parseObject(string, FastObjectBase.class);
                        int code = base.getCode();
                        String msg = base.getInfo();
                        if (code == 1) {
                            AppConfigBean configBean = JSON.parseObject(base.getData(), AppConfigBean.class);
                            CacheStore.put(getActivity(), "loopTime", configBean.getAd_time());
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // On success, body().string() reads and closes the body; otherwise the
                    // response is closed here.
                    response.close();
                }
            }
        });
    }

    private TabLayout tabLayout;

    private void initView(View view) {
        loginTip = view.findViewById(R.id.tv_home_login);
        if (StringUtils.isNotEmpty(token)) {
            loginTip.setVisibility(View.GONE);
        } else {
            loginTip.setVisibility(View.GONE);
        }
        tvNotice = view.findViewById(R.id.tv_home_notice_main);
        ll_scan = view.findViewById(R.id.ll_home_scan);
        tv_qqp_search = view.findViewById(R.id.tv_qqp_search);

        loginTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goScan();
            }
        });
        tv_qqp_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs a non-empty token snapshot and opens with shop_type "2"; without a
                // token the login screen opens instead.
                if (StringUtils.isNotEmpty(token)) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("shop_type", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        tabLayout = view.findViewById(R.id.tab_layout);
        pager = view.findViewById(R.id.vp_content); //绑定的ViewPager

        // Keeps the tab indicator following swipes of the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));//tab标签栏随ViewPager移动
    }


    private void initAdapter() {
        listFragment2.clear();
        for (int i = 0; i < listFragment.size(); i++) {
            // Each tab fragment gets its industry id as a string, an empty second argument, its
            // position and 0.
            listFragment2.add(new HomeTabsFragment().newInstance(listFragment.get(i).id + "", "", i, 0));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the
        // other created pages stay STARTED.
        HangyePagerAdapter adapter = new HangyePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, listFragment2, listFragment);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setAdapter(adapter);
        // Called after setAdapter so the tabs are generated from the adapter's pages.
        tabLayout.setupWithViewPager(pager); //绑定标签栏和ViewPager

        TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
        styler.fitIndicatorToText();
        styler.setTextSize(13, 11);
        // A tab selection scrolls the pager smoothly to that position and tells every tab fragment
        // the new current index.
        styler.setOnTabSelectListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String title, int position) {
                pager.setCurrentItem(position,true);
                for(int i = 0;i< listFragment2.size();i++){
                    // The cast holds because initAdapter fills listFragment2 only with
                    // HomeTabsFragment instances.
                    HomeTabsFragment homeTabsFragment = (HomeTabsFragment) listFragment2.get(i);
                    homeTabsFragment.setCurrentPageIndex(position);
                }
            }
        });
    }

    /**
     * Posts the cached token and uid with the scanned code and shows the server's info message.
     */
    private void getCard(String user_code) {
        String url = ApiUrls.GET_CARD;
        FormBody.Builder fromBody = new FormBody.Builder();
        String token = CacheStore.get(getActivity(), "token", "");
        String uid = CacheStore.get(getActivity(), "uid", "");
        fromBody.add("token", token);
        fromBody.add("uid", uid);
        fromBody.add("user_code", user_code);
        HttpClient.post(url, fromBody.build(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                BaseData parsed = null;
                try {
                    // A malformed reply raises a RuntimeException, which leaves parsed null and
                    // ends the callback with no message; an IOException from reading the body
                    // propagates to OkHttp.
                    parsed = JSON.parseObject(response.body().string(), new TypeReference<BaseData<String>>() {
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final BaseData baseData = parsed;
                if (baseData == null) {
                    return;
                }
                // The reply may arrive after the fragment has detached; with no activity nothing
                // is shown. The toast is posted to the UI thread.
                final android.app.Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both result codes show the server's info text in a long toast.
                        if (baseData.getCode() == 1) {
                            Toast.makeText(activity, baseData.getInfo(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, baseData.getInfo(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    //去扫描
    private void goScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 0 is matched in onActivityResult below.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked: any non-null result with non-empty "codedContent" is sent
        // to getCard.
        if (requestCode == 0) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                if (!StringUtils.isEmpty(content)) {
                    getCard(content);
                }
            }
        }
    }

}
