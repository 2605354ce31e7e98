/*
 * Supplies a ViewPager with one fragment per NfcpZhenFl entry, titling each page from that entry.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.NfcpZhenFl;

import java.util.List;

/**
 * 镇
 *
 */
public class ZhenPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter{
	public List<NfcpZhenFl> zhens;
	public List<Fragment> fragments;
	public ZhenPagerAdapter(FragmentManager fm, int behavior,
							List<Fragment> fragments, List<NfcpZhenFl> zhen) {
		super(fm, behavior);
		this.fragments = fragments;
		this.zhens = zhen;
	}

	@Override
	public int getCount() {
		// The count comes from zhens, so fragments needs at least as many entries at matching
		// indices, or getItem throws.
		return zhens.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return zhens.get(position).title;
	}

}
