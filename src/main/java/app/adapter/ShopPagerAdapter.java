/*
 * Tabs for the seller's shop screen. The constructor inserts two fixed tabs, shop management and
 * shop info, at the front of the caller's list. getItem returns a new ShopManageFragment at
 * position 0 and a new ShopInfoFragment at position 1. Every later position gets an
 * OrderListFragment2 built with two empty strings.
 */
package app.adapter;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.OrderListFragment2;
import app.home.ShopInfoFragment;
import app.home.ShopManageFragment;

import selrerix.com.cn.entity.DianpuGuanli;

import java.util.List;

public class ShopPagerAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments;
	public List<DianpuGuanli> tabs;

	public ShopPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                            List<DianpuGuanli> tabs) {
		super(fm);
		this.fragments = fragments;
		this.tabs = tabs;
		DianpuGuanli shopManage = new DianpuGuanli();
		shopManage.title = "店铺管理";
		// Inserting at 0 and then 1 keeps management first and info second. For example, a caller
		// list [A] becomes [management, info, A] and getCount returns 3. The caller's list is
		// changed in place.
		tabs.add(0, shopManage);
		DianpuGuanli shopInfo = new DianpuGuanli();
		shopInfo.title = "店铺信息";
		tabs.add(1, shopInfo);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

	@Override
	public Fragment getItem(int position) {
		if(position == 0){
			Log.d("Fragment", "店铺管理");
			Fragment f = new ShopManageFragment();
			f.setArguments(new Bundle());
			return f;
		} else if(position == 1){
			Log.d("Fragment", "店铺信息");
			Fragment f = new ShopInfoFragment();
			f.setArguments(new Bundle());
			return f;
		} else {
			return OrderListFragment2.newInstance("","");
		}
	}
}
