/*
 * Shows the seller's shops in a ListView, with name, specialty, phone, address, discount-card
 * balance and action buttons. The card-scan button checks the cached shop card code and either
 * shows a toast or asks the ShopManageFragment to show a QR code. The card-info button shows the
 * dialog given to the constructor. The category button opens the classification screen. The manage
 * button runs loadShops, which fetches store types for the cached token. With one type it opens
 * goods management directly; otherwise it lets the user pick a type in a CategoryDialog first.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiUrls;
import app.dialog.CategoryDialog;
import app.home.ShopManageFragment;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.LoadingDialog;
import app.util.StringUtils;
import app.view.ConfirmDialog;

import selrerix.com.cn.MyApplication;
import selrerix.com.cn.R;
import selrerix.com.cn.activity.MyGoodsManagerActivity;
import selrerix.com.cn.activity.MyShopGoodsClassificationActivity;
import selrerix.com.cn.entity.DianpuGuanliAllList;
import selrerix.com.cn.entity.StoreTypeEntity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ShopListAdapter3 extends BaseAdapter {
	
	public List<DianpuGuanliAllList> shops;
	public LayoutInflater inflater;
	public Fragment fragment;
	public int shopId;
	public ConfirmDialog cardDialog;
	
	/**
	 * The fragment must already be attached, since its activity supplies the inflater here and the
	 * Glide context and startActivity calls later. The fragment is also cast to ShopManageFragment
	 * when the card-scan button is clicked.
	 */
	public ShopListAdapter3(Fragment context, int shopId,
			List<DianpuGuanliAllList> s, ConfirmDialog dialog,
			ConfirmDialog dialog2) {
		inflater = LayoutInflater.from(context.getActivity());
		this.shopId = shopId;
		this.shops = s;
		this.fragment = context;
		this.cardDialog = dialog;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int pos) {
		return shops.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("DianpuGuanliAllListAdap", shops.toString());
		final int pos = position;
		ShopViewHolder holder;
		if (convertView == null) {
			holder = new ShopViewHolder();
			convertView = inflater.inflate(R.layout.my_shop_item2, null);
			holder.photo = convertView.findViewById(R.id.shop_photo);
			holder.nameText = convertView.findViewById(R.id.shop_title);
			holder.specialtyText = convertView.findViewById(R.id.specialty);
			holder.phoneText = convertView.findViewById(R.id.phone);
			holder.cardButton = convertView.findViewById(R.id.card_scan);
			holder.cardInfoButton = convertView.findViewById(R.id.card_info);
			holder.addressText = convertView.findViewById(R.id.address);
			holder.manageView = convertView.findViewById(R.id.btnAddGoods);
			holder.noopView = convertView.findViewById(R.id.memberShop);
			holder.categoryView = convertView.findViewById(R.id.Classification);
			holder.noopView2 = convertView.findViewById(R.id.distribution);
			holder.cardBalanceText = convertView.findViewById(R.id.card_balance);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		
		// The image URL is passed to Glide as stored, with no base URL added, unlike the goods
		// adapters.
		Glide.with(this.fragment.getActivity()).load(shops.get(pos).imgUrl).into(holder.photo);
		holder.photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		holder.nameText.setText(shops.get(pos).name);
		holder.specialtyText.setText(shops.get(pos).zhuanchang);
		holder.phoneText.setText(shops.get(pos).dianhua);
		holder.addressText.setText(shops.get(pos).dizhi);
        holder.cardBalanceText.setText("优惠卡剩余" + shops.get(pos).car_num);
		// An empty or missing cached shop_card_code shows the no-permission toast. Any other value
		// calls showQrCode on the fragment, and that cast throws if the fragment is not a
		// ShopManageFragment.
		holder.cardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = CacheStore.get(fragment.getContext(),
						"shop_card_code", "");
				if (StringUtils.isEmpty(code)) {
					Toast toast= Toast.makeText(fragment.getContext(),"本店暂无优惠卡推广权限，请联系服务商申请！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
                    ((ShopManageFragment)fragment).showQrCode();
				}
			}
		});
		holder.cardInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardDialog.show();
			}
		});
		// The context is taken from the row's view, so loadShops builds its loading dialog,
		// category dialog and failure toast on that context.
		final Context context = holder.manageView.getContext();
		holder.manageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View manageView) {
				Log.i("wodedianpu==","商品管理");
                loadShops(context);
			}
		});
		holder.noopView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View noopView) {
			}
		});
		holder.categoryView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View categoryView) {
				Log.i("dinapuguanli==","店铺分类");
				   fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MyShopGoodsClassificationActivity.class));
			}
		});
		holder.noopView2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View noopView2) {
			}
		});
		
		return convertView;
	}

	/**
	 * Fetches the store types for the cached token and then opens goods management. The loading
	 * dialog is dismissed on failure and on every response before any check. A non-200 code, a
	 * null entity or code 0 ends with nothing opened, and parse errors are logged and reported
	 * with a toast by the catch below.
	 */
	public final void loadShops(final Context context) {
		// The dialog is shown before the request starts, and both callbacks dismiss it, so it
		// closes whether the request fails or gets a response.
		final LoadingDialog loadingDialog = new LoadingDialog(context,"正在获取数据");
		loadingDialog.showDialog();

		// The cached token is appended as stored, or as an empty string when none is cached.
		String url = ApiUrls.storeTypeUrl+"?token="+CacheStore.get( MyApplication.getAppContext(), "token", "");

		HttpClient.get(url, new Callback(){

			@Override
			public void onFailure(Call call, IOException e) {
				loadingDialog.dismissDialog();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {

				// Dismissing first means every return path below, including silent ones, leaves
				// the dialog closed.
				loadingDialog.dismissDialog();

				// A non-200 status closes the response and returns without any message to the
				// user.
				if (200 != response.code()) {
					response.close();
					return;
				}
				try{
					// string() reads the whole body and closes it. A null body throws here, and
					// the catch below reports it.
					String result=response.body().string();
					final StoreTypeEntity entity = new Gson().fromJson(result,StoreTypeEntity.class);
					if(entity == null || entity.getCode() == 0){
						return;
					}
                    // A single store type opens goods management directly; otherwise the user picks one
                    if(entity.getData().size() == 1){
                        // The single type is stored in HttpClient.shopType as an int. A
                        // non-numeric entry makes parseInt throw, the catch reports it, and
                        // nothing opens.
                        HttpClient.shopType = Integer.parseInt(entity.getData().get(0));
                        Intent intent = new Intent(fragment.getActivity(),MyGoodsManagerActivity.class);
                        intent.putExtra("shopId",shopId);
                        fragment.getActivity().startActivity(intent);
                    } else {
                        // The dialog is created and shown through the main looper, because views
                        // and dialogs may only be touched on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                CategoryDialog dialog = new CategoryDialog(context,entity.getData());
                                dialog.show();
                                // The listener is set after show. onConfirm opens goods management
                                // for this shopId, and onCancel does nothing.
                                dialog.setListener(new CategoryDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(fragment.getActivity(),MyGoodsManagerActivity.class);
                                        intent.putExtra("shopId",shopId);
                                        fragment.getActivity().startActivity(intent);
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        });
                    }
				} catch (Exception e) {
					// Parse errors, a non-numeric type and a null data list all end here: the
					// error is logged and the failure toast is posted to the main thread.
					Log.e("ShopListAdapter3", "store type response failed", e);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups. The two no-op
     * views get empty click listeners on every bind.
     */
    public final class ShopViewHolder {
        public ImageView photo;
        public TextView nameText;
        public TextView specialtyText;
        public TextView phoneText;
        public ImageView cardButton;
        public ImageView cardInfoButton;
        public TextView addressText;
        public TextView manageView;
        public TextView noopView;
        public TextView categoryView;
        public TextView noopView2;
        public TextView cardBalanceText;
    }

}
