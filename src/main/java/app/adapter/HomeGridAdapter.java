/*
 * Backs one page of a paged home-screen icon grid. Of the shared items list, page and pageSize
 * select a window of at most pageSize entries. Each cell shows the entry's title, a Glide-loaded
 * icon, and an indicator when its position equals selectedIndex. The constructor builds a
 * non-cancelable password ConfirmDialog, picks the entry with id 15 as selected, sets
 * HttpClient.shopType to 1 and posts a MyMessage.PageChange on EventBus. A cell click first
 * dispatches on the entry's id, which changes HttpClient.shopType and posts PageChange, or opens
 * login-gated screens. It then dispatches on the entry's content label, which can start other
 * activities or show the dialog. A password the server accepts swaps the main content for
 * IndustryFragment.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.AgrProductActivity;
import selrerix.com.cn.activity.CouponCardActivity;
import selrerix.com.cn.activity.GoodsADActivity;
import selrerix.com.cn.activity.LoginActivity;
import selrerix.com.cn.activity.RecruitActivity;
import selrerix.com.cn.activity.ShoujiShounaActivity;
import selrerix.com.cn.homefragment.MyMessage;
import selrerix.com.cn.model.HomeGridModel;
import selrerix.com.cn.model.HongbaoModel;

import com.bumptech.glide.Glide;

import app.api.ApiUrls;
import app.view.ConfirmDialog;
import app.home.IndustryFragment;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGridAdapter extends BaseAdapter {
    public List<HomeGridModel.Bean.ListDTO> items;
    public int page;
    public int pageSize;
    public LayoutInflater inflater;
    /**
     * Compared in getView with the cell's position inside the page. The constructor, however,
     * fills it from an index into the whole list.
     */
    public int selectedIndex = 4;//默认选中首页第五位
    public Fragment fragment;
    public String type;
    public View dialogView;
    public ConfirmDialog dialog;
    public AlertDialog alertDialog;

    public HomeGridAdapter(Fragment act, List<HomeGridModel.Bean.ListDTO> data, int page, int pageSize, String typeOfHome) {
        this.fragment = act;
        this.items = data;
        this.page = page;
        this.pageSize = pageSize;
        this.type = typeOfHome;
        inflater = LayoutInflater.from(act.getActivity());
        // The dialog view is inflated once and kept, so the same EditText, along with any text
        // typed into it, is reused each time the dialog shows.
        dialogView = inflater.inflate(R.layout.dialog_shuxing_content, null);
        initDialog(dialogView);
        // Searches the whole list, not just this page, and the first entry with id 15 becomes
        // selected.
        for (int y = 0; y < data.size(); y++) {
            if (data.get(y).getId() == 15) {
                selectedIndex = y;
                break;
            }
        }
        HttpClient.shopType = 1;
        this.notifyDataSetChanged();
        // With no id 15 present, the default index 4 is used, so the list needs at least five
        // entries. For example, three entries without id 15 throw IndexOutOfBoundsException here.
        MyMessage.PageChange pageEvent = new MyMessage.PageChange(selectedIndex, items.get(selectedIndex));
        EventBus.getDefault().post(pageEvent);
    }

    public final void initDialog(View dialogView) {
        // The dialog cannot be canceled, so only the confirm and cancel buttons close it.
        dialog = new ConfirmDialog(fragment.getActivity(), 0, 0, dialogView, R.style.MyDialog);
        dialog.setCancelable(false);
        final EditText editText = (EditText)dialogView.findViewById(R.id.editText_tuichu);
        TextView sure = (TextView)dialogView.findViewById(R.id.tuichu_queding);
        TextView cancel = (TextView)dialogView.findViewById(R.id.tuichu_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editText.getText().toString();
                // An empty password shows a toast and sends no request.
                if (StringUtils.isEmpty(password)) {
                    Toast.makeText(fragment.getActivity(), "密码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The cached token, defaulting to "", is posted as a form field together with
                    // the typed password to ApiUrls.VERIFY_PASSWORD_URL.
                    String tokenCache = CacheStore.get(fragment.getActivity(), "token", "");
                    try {
                        OkHttpClient client = HttpClient.buildClient();
                        FormBody body = new FormBody.Builder()
                                .add("token",tokenCache)
                                .add("pw",password)
                                .build();
                        Request request = new Request.Builder()
                                .url(ApiUrls.VERIFY_PASSWORD_URL)
                                .post(body)
                                .build();
                        // execute() is synchronous: the click handler blocks until the server
                        // replies or the call throws.
                        Response response = client.newCall(request).execute();
                        String result = response.body().string();
                        Log.i("addShuxingGroup==2", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply must be a JSON object with an integer "code" and a string
                        // "info". Code 1 closes the dialog and opens IndustryFragment, and any
                        // other code shows info as a toast.
                        int validCode = jsonObject.getInt("code");
                        String validInfo = jsonObject.getString("info");
                        if (validCode == 1) {
                            dialog.dismiss();
                            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                            IndustryFragment industryFragment = new IndustryFragment();
                            // Replacing id_fl_main_content and adding to the back stack lets Back
                            // return to the previous content.
                            transaction.replace(R.id.id_fl_main_content, industryFragment, null);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            Toast.makeText(fragment.getActivity(), validInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // Network and parse failures are only printed, and the dialog stays open
                        // without any message.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    @Override
    public int getCount() {
        // Counts the entries on this page. For example, with 23 items and pageSize 10, pages 0 and
        // 1 return 10, since 23 exceeds 20 and 30. Page 2 returns 23 - 20 = 3. The count assumes
        // page * pageSize does not exceed the list size.
        if (items.size() <= (page + 1) * pageSize){
            return items.size() - page * pageSize;
        } else {
            return pageSize;
        }
    }

    @Override
    public Object getItem(int position) {
        // Maps a page-local position to the whole list: page 2, pageSize 10, position 1 reads
        // index 21.
        return items.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's index in the whole list, matching getItem.
        return position + page * pageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder gridViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homegrid_item_2,parent,false);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.setTitle((TextView) convertView.findViewById(R.id.id_tv_homegrid_title_2));
            gridViewHolder.setIcon((ImageView) convertView.findViewById(R.id.id_img_homegrid_icon_2));
            gridViewHolder.setIndicator((ImageView)convertView.findViewById(R.id.home_grid_item_2_choose_image_view));
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }
        // Visibility is set on both branches because a recycled cell may still show the indicator
        // from its last position.
        if (position == selectedIndex) {
            gridViewHolder.getIndicator().setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.getIndicator().setVisibility(View.INVISIBLE);
        }
        final int index = page * pageSize + position;
        final HomeGridModel.Bean.ListDTO model = items.get(index);

        gridViewHolder.getTitle().setText(model.getTitle());

        String urlTxt = ApiUrls.BASE_URL+model.getPicurl();
        // Removes every backslash from the joined URL before loading. In Java source, the regex
        // "\\\\" matches a single literal backslash.
        Glide.with(fragment).load(urlTxt.replaceAll("\\\\", "")).into(gridViewHolder.getIcon());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Content and id are read at click time from the whole-list index captured when
                // the cell was bound.
                String btnName = items.get(index).getContent();
                int listId = items.get(index).getId();
                Log.i("listID==", listId+btnName);
                switch (listId) {
                    // With a cached token, asks HongbaoModel for activity data and opens the image
                    // dialog in state 1 with type 10000. Without a token, it starts LoginActivity
                    // instead.
                    case 11: // 我的红包
                        if (CacheStore.get(fragment.getActivity(), "token", "") != null && CacheStore.get(fragment.getActivity(), "token", "") != "") {
                            HongbaoModel hongbaoModel = new HongbaoModel();
                            hongbaoModel.getHuodong(fragment);
                            openDialog(1, 10000);
                        } else {
                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                            fragment.startActivity(intent);
                        }
                        break;
                    case 12: // 我的卡券
                        if (CacheStore.get(fragment.getActivity(), "token", "") != null && CacheStore.get(fragment.getActivity(), "token", "") != "") {
                            Intent intent1 = new Intent(fragment.getActivity(), CouponCardActivity.class);
                            fragment.getActivity().startActivity(intent1);
                        } else {
                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                            fragment.startActivity(intent);
                        }
                        break;
                    // Ids 13, 14 and 17 set shopType 1, redraw the grid and post a PageChange
                    // carrying this entry's whole-list index and model.
                    case 13:
                    case 14:
                    case 17:
                        HttpClient.shopType = 1;
                        notifyDataSetChanged();
                        MyMessage.PageChange pageChangeEven = new MyMessage.PageChange(index, HomeGridAdapter.this.items.get(index));
                        EventBus.getDefault().post(pageChangeEven);
                        break;
                    // Id 15 sets shopType 2 and posts the change without redrawing the grid.
                    case 15: // 逛街购物
                        HttpClient.shopType = 2;//逛街购物
                        Log.d("onClick", "逛街购物" + index);
                        MyMessage.PageChange pageChangeEven1 = new MyMessage.PageChange(index, HomeGridAdapter.this.items.get(index));
                        EventBus.getDefault().post(pageChangeEven1);
                        break;
                    // Id 16 sets shopType 3, redraws the grid and posts the change.
                    case 16:
                        HttpClient.shopType = 3;
                        notifyDataSetChanged();
                        MyMessage.PageChange pageChangeEven2 = new MyMessage.PageChange(index, HomeGridAdapter.this.items.get(index));
                        EventBus.getDefault().post(pageChangeEven2);
                        break;
                    case 18:
                        com.luck.picture.lib.utils.ToastUtils.showToast(fragment.getContext(), "该功能暂未开通");
                        break;
                    default:
                        break;
                }
                // The label is checked after the id switch, so a single click can trigger both an
                // id action and a label action.
                Log.d("btnName", btnName);
                if ("商品广告".equals(btnName)) {
                    Intent intent = new Intent(fragment.getActivity(), GoodsADActivity.class);
                    fragment.startActivity(intent);
                } else if ("专业卖场".equals(btnName)) {
                    // The password dialog opens only when a token is cached; otherwise
                    // LoginActivity starts.
                    if (CacheStore.get(fragment.getActivity(), "token", "") != null && CacheStore.get(fragment.getActivity(), "token", "") != "") {
                        dialog.show();
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                        fragment.startActivity(intent);
                    }
                }
                if ("生产企业".equals(btnName)) {
                    // type holds the home variant given to the constructor, and these label
                    // actions run only when the grid belongs to a different variant. Here that
                    // means a toast; for the next label it means starting AgrProductActivity.
                    if (!"shengchanqiye".equals(type)) {
                        Toast.makeText(fragment.getContext(), "敬请期待！", Toast.LENGTH_SHORT).show();
                    }
                } else if ("农副产品".equals(btnName)) {
                    if (!"nongfuchanpin".equals(type)) {
                        Intent intent = new Intent(fragment.getActivity(), AgrProductActivity.class);
                        fragment.getActivity().startActivity(intent);
                    }

                } else if ("直播".equals(btnName)) {
                }else if("招工求职".equals(btnName)){
                    Intent intent = new Intent(fragment.getActivity(), RecruitActivity.class);
                    fragment.getActivity().startActivity(intent);
                }else if("爱好交流".equals(btnName)){
                    com.luck.picture.lib.utils.ToastUtils.showToast(fragment.getContext(), "该功能暂未开通");
                }else if("家政服务".equals(btnName)||"集市庙会".equals(btnName)){
                }else if("手机收纳".equals(btnName)){
                    Intent intent = new Intent(fragment.getActivity(), ShoujiShounaActivity.class);
                    fragment.getActivity().startActivity(intent);
                }else if("各种菜谱".equals(btnName)){

                }else if("装修".equals(btnName)){

                }
            }
        });
        return convertView;
    }

    /**
     * Builds a non-cancelable AlertDialog around createDialogView. The dialog is kept in
     * alertDialog so the image's click listener can dismiss it, and a later call replaces the
     * field.
     */
    public final void openDialog(int state, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setView(createDialogView(state, type));
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }
    public final View createDialogView(int state, int type) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_hongbao, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.home_img_dialog);
        // Only state 1 sets up the image. Types 10000, 20000 and 30000 each choose a drawable, and
        // any other type keeps the layout's image. The height is set to the screen width, so a
        // 1080 px wide screen gives a 1080 px tall image. Tapping the image is the only way to
        // close the dialog. The cast requires the image's parent in activity_hongbao to be a
        // LinearLayout.
        if (state == 1) {
            if (type == 10000) {
                imageView.setImageResource(R.drawable.ic_home_dialog_hongbao_huodong);
            } else if (type == 20000) {
                imageView.setImageResource(R.drawable.ic_home_dialog_hongbao_zhenren);
            } else if (type == 30000) {
                imageView.setImageResource(R.drawable.ic_home_dialog_hongbao_shuqing);
            }
            DisplayMetrics dm = fragment.getActivity().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageViewParams.height=width;
            imageView.setLayoutParams(imageViewParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
        return view;
    }

    /**
     * ViewHolder内部类
     */
    public class GridViewHolder {
        public TextView title;
        public ImageView icon;
        public ImageView indicator; //指示已选中的视图

        public GridViewHolder() {
        }

        public TextView getTitle() {
            return title;
        }

        /**
         * Each setter stores the view and returns it, so a lookup, cast and store can share one
         * expression.
         */
        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public ImageView getIndicator() {
            return indicator;
        }

        public ImageView setIndicator(ImageView indicator) {
            this.indicator = indicator;
            return indicator;
        }
    }
}
