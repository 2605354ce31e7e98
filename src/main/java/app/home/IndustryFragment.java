/*
 * Hosts the industry tabs: each entry of the bundled industry list becomes a tab backed by a
 * BannerFragment that receives the industry id and its tab position. onCreateView runs
 * AppInitializer.init, then initModel, initView and initAdapter; initAdapter needs both the list
 * from initModel and the views from initView. Choosing a tab pushes the selected position into
 * every BannerFragment, so only the matching one drives its banner video. While resumed it also
 * takes over the back key and needs two presses within two seconds to exit the app.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.HxgwHangyePagerAdapter;
import app.util.ActivityStack;
import app.util.AppInitializer;
import app.util.AssetReader;
import app.util.CacheStore;
import app.util.TabLayoutStyler;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.HangyeSelect;
import selrerix.com.cn.entity.HxgwHangyeFl;
import selrerix.com.cn.model.ShenheTypeModel;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryFragment extends Fragment {
    public IndustryFragment() {
    }

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Time in ms of the last back press that showed the toast; 0 means none yet, so the first
     * press always shows the toast.
     */
    public long lastBackTime = 0; // 上一次返回键按下的时间
    /**
     * Industry tabs in asset order; index i matches fragments index i.
     */
    public ArrayList<HxgwHangyeFl> hangyeFls = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Set in onAttach from the host context.
     */
    public IndustryFragment.OnFragmentInteractionListener listener;

    public final void initView(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result======2","result1");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context instanceof IndustryFragment.OnFragmentInteractionListener) {
            listener = (IndustryFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String  mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.industry_fragment,   null);
        AppInitializer.init();
        initModel();
        initView(view);
        initAdapter();
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the cached daishenhe flag is true, ShenheTypeModel.dianpuType runs on each resume.
        Boolean isreg = CacheStore.get(getActivity(), "daishenhe", false);
        if (isreg) {

            ShenheTypeModel shenheTypeModel = new ShenheTypeModel();

            shenheTypeModel.dianpuType(getActivity());

        }


        // The root view is made focusable and given focus so it receives key events; the listener
        // is installed again on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only the key-down of back is consumed; key-up events and other keys return false
                // and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            exit();

                            return true;
                    }
                }
                return false;
            }
        });

    }
    /**
     * Two back presses within 2000 ms exit. A press at 10000 ms shows the toast and records the
     * time; a press at 11500 (gap 1500) then exits, while one at 12600 instead (gap 2600) shows
     * the toast again.
     */
    public void exit() {
        if (System.currentTimeMillis() - lastBackTime > 2000) {

            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().exitApp(getActivity());
        }
    }
    /**
     * Filled by parseHangyeList, one slot per hangyelist element.
     */
    public HangyeSelect[] hangyeSelects;

    /**
     * Parses the hangyelist array. An element with a name keeps its name and id; one without
     * becomes a placeholder with id 0.
     */
    public final void parseHangyeList(String json_string){
        if (!TextUtils.isEmpty(json_string)){
            try {
                JSONObject  json = new JSONObject(json_string);
                JSONArray jarr = json.getJSONArray("hangyelist");
                hangyeSelects = new HangyeSelect[jarr.length()];

                for(int i = 0;i<jarr.length();i++){
                    //拿到跟文件夹里面一样的 jsonobject对象，取到值
                    JSONObject jsob = jarr.getJSONObject(i);

                    if (jsob.has("name")){
                        String name = jsob.getString("name");
                        int id = jsob.getInt("id");
                        hangyeSelects[i] = new HangyeSelect(
                                name,id,null
                        );

                    }else {
                        hangyeSelects[i] = new HangyeSelect(
                                "没有",0,"0"
                        );
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    public void initModel() {

        // Expects an object whose hangyelist array lists the industries.
        String gjhxHangye_json = new AssetReader().readAsset(getActivity(),"hy_boss.json");
        parseHangyeList(gjhxHangye_json);
        // hangyeSelects is set by parseHangyeList. If it is still null nothing is added, and null
        // slots left by a JSONException are skipped.
        hangyeFls.clear();
        for (int i=0;hangyeSelects != null && i<hangyeSelects.length;i++){
            if (hangyeSelects[i] == null)
                continue;
            HxgwHangyeFl hxgwHangyeFl = new HxgwHangyeFl();
            hxgwHangyeFl.id = hangyeSelects[i].getId();
            hxgwHangyeFl.name = hangyeSelects[i].getName();
            hangyeFls.add(hxgwHangyeFl);
        }

        String token = CacheStore.get(getActivity(), "token", "");

    }

    /**
     * Starts at the current fragment count, so when the view is recreated the BannerFragments
     * already made are kept and only missing ones are added. Each new one gets its industry id, an
     * empty tag and its index i.
     */
    public final void initAdapter() {
        for (int i = fragments.size(); i < hangyeFls.size(); i++) {
            BannerFragment myFragment = new BannerFragment();
            fragments.add(BannerFragment.newInstance((hangyeFls.get(i).id)+"", "", i));

        }

        PagerAdapter myPagerAdapter = new HxgwHangyePagerAdapter(getChildFragmentManager(), fragments, hangyeFls);
        myPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(myPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler styler = TabLayoutStyler.create(tabLayout);
        styler.apply();
        styler.setTextSizes(13, 11);
        styler.addTabSelectedListener(new TabLayoutStyler.TabSelectListener() {
            @Override
            public void onSelected(String title, int position) {
                viewPager.setCurrentItem(position, true);
                // The cast holds because initAdapter puts only BannerFragments into fragments.
                for (int i = 0;i<fragments.size();i++){
                    ((BannerFragment)fragments.get(i)).setPageIndex(position);
                }


            }
        });

    }


    /**
     * Empty contract that the host activity must implement; onAttach checks for it.
     */
    public interface OnFragmentInteractionListener {

    }
}
