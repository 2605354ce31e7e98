/*
 * Binds JiedaoVpList shops into card rows with load-more support, showing the name, the street
 * name before the address, and a picture loaded by Glide. The street name comes from a lookup by
 * id in the list given at construction. Taps on the card, phone and map views are reported as
 * child clicks for the owner to handle.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.IndustryBean;
import selrerix.com.cn.entity.JiedaoVpList;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.api.ApiUrls;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StreetCardAdapter extends BaseQuickAdapter<JiedaoVpList, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule{
    public ArrayList<IndustryBean.StreetIdDTO> streets;

    public StreetCardAdapter(ArrayList<IndustryBean.StreetIdDTO> streets, int head) {
        super(R.layout.item_jiedao_vp);
        addChildClickViewIds(R.id.shop_card,R.id.phone,R.id.jiedao_vp_map);
        this.streets=streets;
    }


    @Override
    public void convert(BaseViewHolder helper, JiedaoVpList item) {
        ImageView  imgVp=helper.findView(R.id.item_jiedao_vp_img);
        helper.setText(R.id.jiedao_vp_name,item.name);
        // When no street matches, getStreetName gives an empty string, so the text starts with "-"
        // followed by the address.
        helper.setText(R.id.jiedao_vp_address,getStreetName(item.streetId)+ "-" +item.address);
        RequestOptions options=new RequestOptions();
        options.skipMemoryCache(false);
        options.diskCacheStrategy( DiskCacheStrategy.ALL );
        options.priority(Priority.HIGH);
        options.placeholder(R.drawable.img_default);
        options. error(R.drawable.img_default);
        com.bumptech.glide.RequestBuilder<Drawable> apply = com.bumptech.glide.Glide.with(getContext())
                .load(ApiUrls.BASE_URL+item.imgUrl);
        // Asks Glide for a thumbnail at a 0.1 size multiplier to show while the full picture
        // loads.
        apply.thumbnail(0.1f);
        apply.apply(options).into(imgVp);
    }
    /**
     * Linear scan in list order where the first matching id wins; a null list or no match gives an
     * empty string. With streets of ids 3 and 5, id 5 returns the second entry's name and id 9
     * returns "".
     */
    public String getStreetName(int id){
        // Runs on every bind, so each row shown logs one line.
        Log.e("street_id",id+" street_id");
       String name="";
        if(streets==null){
            return "";
        }
        for(int i=0;i<streets.size();i++){
            if(streets.get(i).getId()==id){

                name=streets.get(i).getName();
                break;
            }
        }
        return name ;
    }

}
