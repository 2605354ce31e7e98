/*
 * Fills a ListView with a shop's goods for management, one row per entry. Each row shows the price
 * with a ￥ prefix, the stock with a 库存： label, the attribute text and a photo. Row views are
 * recycled through a tagged holder. The photo is loaded with Glide from ApiUrls.baseUrl plus the
 * item's relative imgUrl, or replaced by the launcher icon when imgUrl is empty. The goods list is
 * held by reference, so changes need notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiUrls;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuGoodsInfoGuanliList;

import com.bumptech.glide.Glide;

import java.util.List;

public class GoodsManageAdapter2 extends BaseAdapter {
	
	public List<DianpuGoodsInfoGuanliList> goods;
	public LayoutInflater inflater;
    public Activity activity;
	
	public GoodsManageAdapter2(Activity context, List<DianpuGoodsInfoGuanliList> g) {
		inflater = LayoutInflater.from(context);
		this.goods = g;
		this.activity = context;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int pos) {
		return goods.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final int position = pos;
		GoodsViewHolder holder;
		// A null convertView means a fresh row: inflate it and cache its four child views in a
		// holder stored as the tag. Later binds only read the tag.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = inflater.inflate(R.layout.my_goods_item2, null);
			holder.priceText = (TextView) convertView.findViewById(R.id.txid);
			holder.stockText = (TextView) convertView.findViewById(R.id.kucunid);
			holder.picture = (ImageView) convertView.findViewById(R.id.goods_photo);
            holder.attributeText = convertView.findViewById(R.id.shuxing);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		holder.priceText.setText("￥" + goods.get(position).app_price);
		holder.stockText.setText("库存：" + goods.get(position).kucun);
        holder.attributeText.setText(goods.get(position).shuxing);
		// An empty URL path clears any pending Glide load first, so a recycled row cannot later
		// show the previous item's photo. Otherwise the relative path is appended to the base URL,
		// for example "/a.jpg" loads baseUrl + "/a.jpg".
		if(StringUtils.isEmpty(goods.get(pos).imgUrl)){
			Glide.with(activity).clear(holder.picture);
			holder.picture.setImageResource(R.drawable.ic_launcher);
		} else {
			Glide.with(activity).load(ApiUrls.baseUrl+goods.get(pos).imgUrl).into(holder.picture);
		}
		return convertView;
	}

    public final class GoodsViewHolder {
        public ImageView picture;
        public TextView priceText;
        public TextView stockText;
        public TextView attributeText;
    }

}
