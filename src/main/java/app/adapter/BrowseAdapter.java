/*
 * Binds a sectioned browsing-history list: String headers become titles, and BrowseBean rows get a
 * picture, title, price and a selection mark whose visibility follows the shared editMode flag.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.api.ApiUrls;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.BrowseBean;
import selrerix.com.cn.entity.MySection;
import selrerix.com.cn.utils.XCRoundRectImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

/**
 * 浏览记录
 *
 */
public class BrowseAdapter extends com.chad.library.adapter.base.BaseSectionQuickAdapter<MySection, BaseViewHolder> {

	public boolean editMode;

	/**
	 * edit is the normal-row layout and layoutResId the header layout; registering tb_img routes
	 * taps on the mark to the adapter's child-click listener.
	 */
	public BrowseAdapter(int edit, int layoutResId, List<MySection> data) {
		super(layoutResId, data);
		setNormalLayout(edit);
		addChildClickViewIds(R.id.tb_img);
	}

	@Override
	public void convert(BaseViewHolder helper, MySection item) {
		// Normal rows must hold a BrowseBean, or this cast fails.
		BrowseBean browseBean = (BrowseBean) item.getObject();
		helper.setVisible(R.id.tb_img, editMode);
		AppCompatImageView iv = (XCRoundRectImageView) helper.findView(R.id.older_img);
		if (StringUtils.isNotEmpty(browseBean.getPicurl())) {
			BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
			options.skipMemoryCache(false);
			options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
			options.priority(Priority.HIGH);
			options.error(R.mipmap.placeholder);
			options.placeholder(R.mipmap.placeholder);
			// The stored picture path is relative, so it is appended to ApiUrls.BASE_URL to form
			// the request URL.
			com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(ApiUrls.BASE_URL + browseBean.getPicurl()).placeholder(R.mipmap.placeholder).dontAnimate();
			requestBuilder.thumbnail(0.1f);
			requestBuilder.apply(options).into(iv);
		} else {
			// Clearing cancels a load still pending on this recycled view, so it cannot later
			// overwrite the placeholder.
			com.bumptech.glide.Glide.with(getContext()).clear(iv);
			iv.setImageResource(R.mipmap.placeholder);
		}
		helper.setText(R.id.tb_title, browseBean.getTitle());
		// The price is joined as text, so a price of 12.5 shows as ￥12.5.
		helper.setText(R.id.tb_price, "￥" + browseBean.getPrice());
		//选中状态
		helper.setBackgroundResource(R.id.tb_img, browseBean.isSelect() ? R.mipmap.img_select_on : R.mipmap.img_select_off);
	}

	@Override
	public void convertHeader(BaseViewHolder helper, MySection item) {
		// Non-String payloads leave the recycled header's previous text in place.
		if (item.getObject() instanceof String) {
			helper.setText(com.youth.banner.R.id.title, (String) item.getObject());
		}
	}

	/**
	 * Only stores the flag; rows reflect the new value once they are bound again.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
}
