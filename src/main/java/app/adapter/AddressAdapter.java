/*
 * Backs a ListView of AddressItem entries shown inside the hosting Activity, one row per list
 * element. getView inflates a row only when none is offered for reuse, keeps its child views in an
 * AddressItemHolder stored as the view tag, then fills the row from the item at that position. The
 * edit icon opens AddressAddActivity for a result with request code 456. A tap on the rest of the
 * row hands the address back to whatever started the host Activity, as result code 123, and
 * finishes it. The one Activity serves as inflater source, as context for the AddressUtil lookups
 * and as launcher.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.AddressAddActivity;
import selrerix.com.cn.entity.AddressItem;

import app.util.AddressUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Held by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged before the ListView next asks for counts or rows.
     */
    public List<AddressItem> addresses;
    /**
     * Child views of one row, looked up once when the row is inflated and recovered later through
     * the view tag, so rebinding a recycled row needs no findViewById calls.
     */
    public class AddressItemHolder {
        public LinearLayout itemLayout;
        public TextView nameText;
        public TextView addressText;
        public TextView phoneText;
        public ImageView editButton;
        public TextView defaultTag;
    }

    public AddressAdapter(Activity activity, List<AddressItem> addresses) {
        this.activity = activity;
        this.addresses = addresses;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(final int i, View texiao_view, ViewGroup viewGroup) {
        AddressItemHolder adsHolder=null;
        // Only a null convertView leads to inflation, and each inflated row gets its holder as tag
        // right away, so every view that comes back for reuse already carries one.
        if (texiao_view == null) {
            texiao_view = inflater.inflate(R.layout.item_address, null);
            adsHolder = new AddressItemHolder();
            adsHolder.itemLayout=texiao_view.findViewById(R.id.address_item_layout);
            adsHolder.nameText = (TextView) texiao_view.findViewById(R.id.address_item_name);

            adsHolder.phoneText = (TextView) texiao_view.findViewById(R.id.address_item_phone);
            adsHolder.editButton = (ImageView) texiao_view.findViewById(R.id.address_item_edit);
            adsHolder.addressText = (TextView) texiao_view.findViewById(R.id.address_item_info);
            adsHolder.defaultTag = (TextView) texiao_view.findViewById(R.id.address_item_default);
            texiao_view.setTag(adsHolder);
        } else {
            adsHolder = (AddressItemHolder) texiao_view.getTag();
        }
         AddressItem address = addresses.get(i);
        // A null entry leaves the row exactly as it was, so a recycled row keeps the texts and
        // listeners of the item it showed before.
        if(address!=null) {
            adsHolder.nameText.setText(address.getUser());
            adsHolder.phoneText.setText(address.getPhone());
            // The shown address is the city and street text looked up from the zone and street
            // ids, followed directly by the free-form address with no separator.
            adsHolder.addressText.setText(AddressUtil.getCityStreet(activity,address.getZone_id(),address.getStreet_id())+address.getAddress());
            // Only the exact string "1" shows the default tag; any other value hides it, which
            // also resets a tag left visible on a recycled row.
            if(address.getIs_often().equals("1")){
                adsHolder.defaultTag.setVisibility(View.VISIBLE);
            }else{
                adsHolder.defaultTag.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled row acts on its current item
            // and not on the one it first showed.
            adsHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("shouhuoAddressList",address.toString());
                    Intent intent = new Intent(activity,AddressAddActivity.class);
                    intent.putExtra("shoujianren",address.getUser());
                    intent.putExtra("infoAddress",address.getAddress());
                    intent.putExtra("id",address.getId());
                    intent.putExtra("phone",address.getPhone());
                    intent.putExtra("moren",address.getIs_often()+"");
                    // The id travels twice: as a string under "id" and parsed to an int under
                    // "addressId"; an id that is not a decimal integer makes parseInt throw when
                    // the icon is tapped.
                    intent.putExtra("addressId",Integer.parseInt(address.getId()));
                    activity.startActivityForResult(intent,456);
                }
            });

            adsHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The returned Intent carries "citystreet" apart from "infoAddress", so the
                    // caller gets the looked-up city and street text and the free-form address as
                    // separate values.
                    Intent intent = new Intent();
                    intent.putExtra("shoujianren", address.getUser());
                    intent.putExtra("infoAddress", address.getAddress());
                    intent.putExtra("phone", address.getPhone());
                    intent.putExtra("id", address.getId());
                    intent.putExtra("citystreet", AddressUtil.getCityStreet(activity,address.getZone_id(),address.getStreet_id()));
                    intent.putExtra("moren", address.getIs_often()+"");
                    activity.setResult(123, intent);
                    activity.finish();
                }
            });
        }
        return texiao_view;
    }
}
