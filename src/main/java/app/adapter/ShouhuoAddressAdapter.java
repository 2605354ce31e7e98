/*
 * Backs a ListView of ShouhuoAddressList entries shown inside the hosting Activity, one row per
 * list element. getView inflates a row only when none is offered for reuse, keeps its child views
 * in an AddressHolder stored as the view tag, then fills it from the public fields of the item at
 * that position. The edit icon opens AddressAddActivity for a result with request code 456. A tap
 * on the rest of the row sends the address back to whatever started the host Activity as result
 * code 123 and finishes it. The one Activity serves as inflater source, as context for the
 * AddressUtil lookups and as launcher.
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
import selrerix.com.cn.entity.ShouhuoAddressList;

import app.util.AddressUtil;

import java.util.List;

public class ShouhuoAddressAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Held by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged before the ListView next asks for counts or rows.
     */
    public List<ShouhuoAddressList> addresses;
    /**
     * Child views of one row, looked up once at inflation and recovered through the view tag, so
     * recycled rows skip findViewById.
     */
    public class AddressHolder {
        public LinearLayout itemLayout;
        public TextView nameText;
        public TextView addressText;
        public TextView phoneText;
        public TextView infoText;
        public ImageView editButton;
        public TextView defaultTag;
    }

    public ShouhuoAddressAdapter(Activity activity, List<ShouhuoAddressList> addresses) {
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
        // The position doubles as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        AddressHolder addressHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_address, null);
            addressHolder = new AddressHolder();
            addressHolder.nameText = (TextView) view.findViewById(R.id.address_item_name);
            addressHolder.itemLayout = (LinearLayout) view.findViewById(R.id.address_item_layout);

            addressHolder.phoneText = (TextView) view.findViewById(R.id.address_item_phone);
            addressHolder.editButton = (ImageView) view.findViewById(R.id.address_item_edit);
            addressHolder.addressText = (TextView) view.findViewById(R.id.address_item_address);
            addressHolder.infoText = (TextView) view.findViewById(R.id.address_item_info);
            addressHolder.defaultTag = (TextView) view.findViewById(R.id.address_item_default);
            view.setTag(addressHolder);
        } else {
            addressHolder = (AddressHolder) view.getTag();
        }
        // Captured once per bind; both click handlers read this object, so they act on the item
        // bound last to the row.
        final ShouhuoAddressList address = addresses.get(i);
        // A null entry leaves a recycled row with the texts and listeners of its previous item.
        if (address != null) {
            addressHolder.nameText.setText(address.shoujianren);
            addressHolder.phoneText.setText(address.shoujihao);
            // addressText shows the looked-up city and street text followed directly by the
            // address field, while infoText shows infoAddress on its own.
            addressHolder.addressText.setText(AddressUtil.getCityStreet(activity,address.zone_id,address.street_id)+address.address);
            addressHolder.infoText.setText(address.infoAddress);
            // moren is an int here; only 1 shows the default tag, and any other value hides it,
            // resetting a tag left visible on a recycled row.
            if (address.moren == 1) {
                addressHolder.defaultTag.setVisibility(View.VISIBLE);
            } else {
                addressHolder.defaultTag.setVisibility(View.GONE);
            }
            addressHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("shouhuoaddress==",address.id+","+address.infoAddress+address.shoujihao+address.moren);
                    Intent intent = new Intent(activity,AddressAddActivity.class);
                    intent.putExtra("shoujianren",address.shoujianren);
                    intent.putExtra("infoAddress",address.infoAddress);
                    intent.putExtra("phone",address.shoujihao);
                    intent.putExtra("moren",address.moren+"");
                    // addressId is passed as the item's id field unchanged, without the string
                    // copy under "id".
                    intent.putExtra("addressId",address.id);
                    activity.startActivityForResult(intent,456);
                }
            });

            addressHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("shouhuoaddress==",address.zone_id+","+address.street_id+address.shoujihao+address.moren);
                    // The returned extras describe the address only by its fields and the freshly
                    // looked-up "citystreet"; no id is included.
                    Intent intent = new Intent();
                    intent.putExtra("shoujianren", address.shoujianren);
                    intent.putExtra("infoAddress", address.infoAddress);
                    intent.putExtra("phone", address.shoujihao);
                    intent.putExtra("citystreet", AddressUtil.getCityStreet(activity,address.zone_id,address.street_id));
                    intent.putExtra("moren", address.moren+"");
                    // Result code 123 together with finish() ends the picker, so the caller's
                    // onActivityResult receives the chosen address.
                    activity.setResult(123, intent);
                    activity.finish();
                }
            });
        }
        return view;

    }

}
