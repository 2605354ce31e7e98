/*
 * Puts a TabLayout over a ViewPager of child fragments. initView links tabs and pages both ways,
 * initModel creates a DianpuGuanliModel, and initAdapter gives fragmentList and dianpu to a
 * ShopPagerAdapter, then builds the tabs from it. onCreateView runs them in that order, because
 * the adapter step needs the views that initView binds. onAttach requires the host to implement
 * OnFragmentInteractionListener and throws otherwise.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ShopPagerAdapter;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuGuanli;
import selrerix.com.cn.model.DianpuGuanliModel;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopManageFragment2 extends Fragment {
  /**
   * Holds the host activity, cast in onAttach.
   */
  public OnFragmentInteractionListener mListener;
  /**
   * Shop entries passed to ShopPagerAdapter along with fragmentList; this class does not add to
   * either list itself.
   */
  public ArrayList<DianpuGuanli> dianpu = new ArrayList<DianpuGuanli>();
  public TabLayout mTabLayout;

  public List<Fragment> fragmentList = new ArrayList<Fragment>();
  public ViewPager mViewPager;

  public ShopManageFragment2() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment ShopManageFragment2.
   */
  public static ShopManageFragment2 newInstance(String param1, String param2) {
    ShopManageFragment2 fragment = new ShopManageFragment2();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.getArguments() != null) {
      String mParam1 = this.getArguments().getString(ShopManageFragment2.ARG_PARAM1);
      String mParam2 = this.getArguments().getString(ShopManageFragment2.ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_shop_manage_fragment2, null);
    // initView binds mViewPager and mTabLayout, which initAdapter uses, so it must come first.
    this.initView(view);
    this.initModel();
    this.initAdapter();
    return view;
  }

  public final void initAdapter() {
    // Uses the child fragment manager, so the page fragments are nested in this fragment and
    // follow its lifecycle.
    PagerAdapter adapter = new ShopPagerAdapter(getChildFragmentManager(), this.fragmentList, this.dianpu);
    adapter.notifyDataSetChanged();
    this.mViewPager.setAdapter(adapter);
    // setupWithViewPager rebuilds the tabs from the adapter's pages and page titles, so tabs are
    // created here and not in initView.
    mTabLayout.setupWithViewPager(mViewPager);

  }

  public final void initView(View view) {
    mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
    mViewPager = (ViewPager) view.findViewById(R.id.vpShopOrder);
    // Swiping pages updates the selected tab.
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                          @Override
                                          public void onTabSelected(TabLayout.Tab tab) {
                                            ViewPager vp = ShopManageFragment2.this.getViewPager();
                                            // Selecting a tab scrolls to the page at the same
                                            // index, with smooth scrolling.
                                            vp.setCurrentItem(tab.getPosition(), true);
                                          }

                                          @Override
                                          public void onTabUnselected(TabLayout.Tab tab) {

                                          }

                                          @Override
                                          public void onTabReselected(TabLayout.Tab tab) {

                                          }
                                        }
    );
  }

  public void initModel() {
    DianpuGuanliModel model = new DianpuGuanliModel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the interface fails when the fragment is attached, not later
    // when the listener would be used.
    if (context instanceof ShopManageFragment2.OnFragmentInteractionListener) {
      mListener = (ShopManageFragment2.OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
              + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }


  /**
   * This interface must be implemented by activities that contain this
   * fragment.
   */
  public interface OnFragmentInteractionListener {
  }

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * Used by the tab listener to reach the pager.
   */
  public ViewPager getViewPager() {
    return mViewPager;
  }

}
