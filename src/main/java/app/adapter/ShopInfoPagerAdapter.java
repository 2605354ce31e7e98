/*
 * Pages through one shop's goods, one tab per category plus a leading "all goods" tab. The
 * constructor inserts that tab at index 0 of the list it is given, so page positions line up
 * directly with list indexes. getItem builds a new fragment for each call. Position 0 gets a
 * GoodsListFragment with the full shop details, and every later position gets a GoodsListFragment2
 * carrying that category's id.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.GoodsListFragment;
import app.home.GoodsListFragment2;

import selrerix.com.cn.entity.DianpuInfoFl;

import java.util.List;

public class ShopInfoPagerAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments;
	public List<DianpuInfoFl> infos;
	public String title, mobile, address, description,shopType;
	public String searchKey;
	public int fid, uid, pageType, shopId;
	public String creditId;

	public ShopInfoPagerAdapter(FragmentManager fm, int pageType,
                                List<Fragment> fragments, List<DianpuInfoFl> infos, int shopId,
                                String title, String mobile, String address, String description,
                                String creditId, int uid, int fid,String searchKey,String shopType) {
		super(fm);
		this.fragments = fragments;
		this.infos = infos;
		this.shopId = shopId;
		this.title = title;
		this.mobile = mobile;
		this.address = address;
		this.description = description;
		this.fid = fid;
		this.uid = uid;
		this.pageType = pageType;
		this.shopType = shopType;
		this.searchKey = searchKey;
		this.creditId = creditId;
		// The insert changes the caller's list in place. For example, three categories give
		// getCount 4, and position 2 maps to the second original category. Building another
		// adapter on the same list inserts a second "all goods" entry.
		DianpuInfoFl info = new DianpuInfoFl();
		info.title = "所有商品";
		infos.add(0, info);
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return infos.get(position).title;
	}

	@Override
	public Fragment getItem(int position) {
		if(position == 0){
            Fragment f = new GoodsListFragment();
            Bundle args = new Bundle();
            args.putString("title",title);
            args.putString("mobile",mobile);
            args.putString("address",address);
            // The bundle keys differ from the field names here: the description goes under
            // "miaoshu" and the credit id under "shehuixinyongid". The receiving fragment must
            // read these keys.
            args.putString("miaoshu",description);
            args.putString("shehuixinyongid",creditId);
            args.putInt("shopId", shopId);
            args.putInt("uid",uid);
            args.putInt("fid", fid);
            args.putInt("pageType", pageType);
			args.putString("shop_type",shopType);
			args.putString("searchKey",searchKey);
            f.setArguments(args);
            return f;
		} else {
            Fragment f = new GoodsListFragment2();
			Bundle args = new Bundle();
            args.putInt("uid",uid);
            args.putString("title",title);
			args.putInt("fid", fid);
			args.putInt("shopId",shopId);
			args.putInt("pageType", pageType);
			// infos.get(position) is correct here without any offset, because of the entry
			// inserted at index 0.
			args.putInt("myfid",infos.get(position).id);
			args.putString("shop_type",shopType);
			args.putString("searchKey",searchKey);
            args.putString("mobile",mobile);
            f.setArguments(args);
			return f;
		}
	}

}
