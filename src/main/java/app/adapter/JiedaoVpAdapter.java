/*
 * Lists shops in a ListView: each row shows name, address and a remote picture, plus a call icon
 * and a map icon. Rows are inflated once and their views kept in a JiedaoVpHolder tag; each bind
 * reloads the picture through Glide with disk caching and a default drawable as placeholder and
 * error image. The call icon either asks for CALL_PHONE behind a ConfirmDialog or dials the shop's
 * phone directly, and the map icon starts walking directions in Baidu Map when coordinates exist
 * and that app is installed. The Context has to be an Activity, because the dialog and the
 * permission request both cast it.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.JiedaoVpList;

import com.bumptech.glide.Priority;

import app.api.ApiUrls;
import app.dialog.ConfirmDialog;
import app.util.PackageChecker;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class JiedaoVpAdapter extends BaseAdapter{
    public LayoutInflater inflater;
    /**
     * Held by reference; the click handlers read list.get(i) at tap time, not at bind time, so if
     * the list changes in between a tap acts on whatever item then sits at that position.
     */
    public List<JiedaoVpList> list;
    public Context context;
    public JiedaoVpAdapter(Context context,List<JiedaoVpList> list ) {
        this.inflater=LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items move.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        JiedaoVpHolder holder =null;
        // Only a null convertView leads to inflation and a new holder; reused views bring their
        // holder back through the tag.
        if(view==null){
            holder=new JiedaoVpHolder();
            view=inflater.inflate(R.layout.item_jiedao_mandarin,null);
            holder.nameText=(TextView)view.findViewById(R.id.dianpu_name);
            holder.addressText=(TextView)view.findViewById(R.id.dianpu_address);
            holder.imageView=(ImageView)view.findViewById(R.id.dianpu_img);
            holder.mapButton=(ImageView)view.findViewById(R.id.dianpu_map);
            holder.callButton=(ImageView)view.findViewById(R.id.dianpu_call);
            ImageView layoutJ=(ImageView)view.findViewById(R.id.jiedao_vp_layout);
            view.setTag(holder);
        }else{
            holder=(JiedaoVpHolder)view.getTag();
        }
        // Name and address are shown behind fixed label prefixes.
        holder.nameText.setText("名称:"+list.get(i).name);
        holder.addressText.setText("地址:"+list.get(i).address);
        int zt=list.get(i).status;
        // Options are built again on every bind: memory cache stays on, the disk cache keeps all
        // versions and the request runs at high priority.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false);
        options. diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options. placeholder(R.drawable.img_default);
        options. error(R.drawable.img_default);
        // imgUrl is appended to BASE_URL as it stands; a failed load shows the default drawable
        // through the error option.
        com.bumptech.glide.RequestBuilder<Drawable> apply = com.bumptech.glide.Glide.with(this.context)
                .load(ApiUrls.BASE_URL+list.get(i).imgUrl).apply(options);
        apply.into(holder.imageView);


        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission the tap only shows the rationale dialog; its confirm
                // callback requests CALL_PHONE with request code 7, which reaches the host
                // Activity's permission result handler, and the user must tap again after granting
                // to dial.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ConfirmDialog.show((Activity) context,"示例应用正在申请拨打电话权限，用于拨打店铺联系电话",new ConfirmDialog.ClickCallback() {
                        @Override
                        public void click() {
                            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},7);

                        }
                    });

                } else {
                    if(StringUtils.isNotEmpty(list.get(i).phone)){
                        Intent intent = new Intent();
                        // ACTION_CALL dials at once without the dialer's own confirmation, which
                        // is why the CALL_PHONE permission is checked first.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + list.get(i).phone));
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context,"商家未上传手机号！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates must be non-empty; if either is missing a toast is shown and
                // nothing else happens.
                if(StringUtils.isEmpty(list.get(i).jingdu)||StringUtils.isEmpty(list.get(i).weidu)
                        ){
                    Toast.makeText(context, "商家尚未上传定位", Toast.LENGTH_SHORT).show();
                }else{
                    Log.i("dianpuinfo==",list.get(i).jingdu+","+list.get(i).weidu);
                    String jingdu=list.get(i).jingdu;
                    String weidu=list.get(i).weidu;
                    String ts=list.get(i).address;
                    // Navigation needs the app with package com.baidu.BaiduMap; without it a toast
                    // asks the user to install it and the tap ends there.
                    boolean isInstall=new PackageChecker().hasPackageInstalled(context,"com.baidu.BaiduMap");
                    if(!isInstall){
                        Toast.makeText(context, "请安装百度地图方可导航", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        final Intent intent = new Intent();
                        // The URI names the shop address as destination and passes jingdu,weidu as
                        // latlng in bd09ll coordinates, asking for walking directions.
                        Uri uri = Uri.parse("baidumap://map/direction?destination=name:"+ts+"|latlng:"

                                + jingdu+","+weidu+"&coord_type=bd09ll&mode=walking&src=andr.examplecorp.exampleapp");
                        intent.setData(uri);
                        context.startActivity(intent); // 打开百度地图
                    }

                }
            }
        });



        return view;
    }

    /**
     * Child views of one row, found once at inflation and read back through the view tag on reuse.
     */
    public final class JiedaoVpHolder {
        public ImageView imageView,mapButton,callButton;
        public TextView nameText,addressText;

    }


}
