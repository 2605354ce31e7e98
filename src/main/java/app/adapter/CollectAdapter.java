/*
 * Binds a sectioned favourites list: String headers become titles, and CollectBean rows get a
 * picture, a name and a selection mark that is shown only while the shared editMode flag is true.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.api.ApiUrls;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.CollectBean;
import selrerix.com.cn.entity.MySection;
import selrerix.com.cn.utils.XCRoundRectImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

/**
 * 收藏
 *
 */
public class CollectAdapter extends com.chad.library.adapter.base.BaseSectionQuickAdapter<MySection, BaseViewHolder> {

	public boolean editMode;
	
	/**
	 * edit is the normal-row layout and layoutResId the header layout; shop_select_img is
	 * registered so the child-click listener hears taps on the mark.
	 */
	public CollectAdapter(int edit, int layoutResId, List<MySection> data) {
		super(layoutResId, data);
		setNormalLayout(edit);
		addChildClickViewIds(R.id.shop_select_img);
	}

	@Override
	public void convert(BaseViewHolder helper, MySection item) {
		// Every non-header section must carry a CollectBean; anything else throws
		// ClassCastException here.
		CollectBean collectBean = (CollectBean)item.getObject();
		helper.setVisible(R.id.shop_select_img, editMode);
		AppCompatImageView iv = (XCRoundRectImageView)helper.findView(R.id.shop_img);
		if(StringUtils.isNotEmpty(collectBean.getPicurl())){
			BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
			options.skipMemoryCache(false);
			options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
			options.priority(Priority.HIGH);
			options.error(R.mipmap.placeholder);
			options.placeholder(R.mipmap.placeholder);
			// The relative picture path is joined to ApiUrls.BASE_URL to form the request URL.
			com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(ApiUrls.BASE_URL+collectBean.getPicurl()).placeholder(R.mipmap.placeholder).dontAnimate();
			requestBuilder.thumbnail(0.1f);
			requestBuilder.apply(options).into(iv);
		} else {
			// A recycled view may still have a load in flight; clearing it stops that result from
			// replacing the placeholder.
			com.bumptech.glide.Glide.with(getContext()).clear(iv);
			iv.setImageResource(R.mipmap.placeholder);
		}

		helper.setText(R.id.shop_name, collectBean.getTitle());
		//选中状态
		helper.setBackgroundResource(R.id.shop_select_img, collectBean.isSelect() ? R.mipmap.img_select_on : R.mipmap.img_select_off);
	}

	@Override
	public void convertHeader(BaseViewHolder helper, MySection item) {
		// Headers whose payload is not a String keep whatever text the reused view held.
		if(item.getObject() instanceof String){
			helper.setText(com.youth.banner.R.id.title, (String)item.getObject());
		}
	}

	/**
	 * Only stores the flag; the list must be rebound before marks appear or disappear.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
}
