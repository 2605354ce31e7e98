/*
 * Shows the user's shopping cart as a list where items can be ticked, totals the ticked items, and
 * either sends them to payment or, in a manage mode, deletes them. Whenever the fragment resumes,
 * or creates an enter animation while the guard flag is clear, it builds a new GouwucheUserModel
 * and asks it for the cart. The model answers through getDatas, which refills the single items
 * list that CartAdapter2 renders. editMode switches the bottom bar between the price-and-pay
 * controls and the delete, collect and clear buttons. The pay and delete handlers both gather
 * ticked items from that same shared list.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.CartAdapter2;
import app.shop.util.PriceFormatter;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.OrderPayActivity;
import selrerix.com.cn.entity.GouwucheList;
import selrerix.com.cn.model.GouwucheUserModel;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends Fragment implements GouwucheUserModel.GouwucheInterface {
    /**
     * Set in onAttach, which throws unless the hosting context implements CartFragmentListener.
     */
    private CartFragmentListener listener;
    private GouwucheUserModel cartModel;
    /**
     * The one list instance handed to CartAdapter2, so it is only ever changed in place (clear,
     * addAll, removeAll) and never reassigned, which keeps the adapter looking at the same data.
     */
    private List<GouwucheList> items = new ArrayList<>();
    private ListView listView;
    private LinearLayout emptyView;
    private CartAdapter2 adapter;
    private CheckBox selectAllBox;
    private TextView totalPriceView;
    private TextView payButton;

    private TextView deleteButton;
    private TextView manageButton;
    private TextView priceLabel;
    private TextView collectButton;
    private TextView clearButton;
    /**
     * 0 shows the price label, total and pay button; 1 shows the delete, collect and clear buttons
     * instead.
     */
    private int editMode = 0;
    /**
     * Guards onCreateAnimation so that a run of enter animations reloads only once; an exit
     * animation or onPause clears it again.
     */
    private boolean animationShown = false;
    /**
     * Static accessors taking the fragment explicitly; the anonymous listeners in initView reach
     * the fields through these.
     */
    private static CartAdapter2 getAdapter(CartFragment C){
        return C.adapter;
    }
    private static TextView getManageButton(CartFragment C){
        return C.manageButton;
    }
    private static List getItems(CartFragment C){   return C.items;    }
    private static TextView getPriceLabel(CartFragment C){
        return C.priceLabel;
    }
    private static TextView getTotalPriceView(CartFragment C){
        return C.totalPriceView;
    }

    private static TextView getPayButton(CartFragment C){
        return C.payButton;
    }
    private static TextView getDeleteButton(CartFragment C){
        return C.deleteButton;
    }
    private static TextView getCollectButton(CartFragment C){
        return C.collectButton;
    }
    private static TextView getClearButton(CartFragment C){
        return C.clearButton;
    }
    private static void exitEditMode(CartFragment C){
        C.exitEditMode();
    }
    private static CheckBox getSelectAllBox(CartFragment C){
        return C.selectAllBox;
    }

    public CartFragment() {
    }

    /**
     * Stores both strings in the arguments bundle under "param1" and "param2", which onCreate
     * reads back.
     */
    public static CartFragment newInstance(String param1, String param2) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before setupAdapter, because the adapter is built from selectAllBox
        // and attached to listView, and both are looked up there.
        View view = inflater.inflate(R.layout.shopping_car2, null);
        initView(view);
        setupAdapter(totalPriceView);
        return view;
    }

    /**
     * Returns to mode 0, resets the total text and select-all box, and unticks every item before
     * notifying the adapter so the rows redraw unticked.
     */
    private void exitEditMode() {
        editMode = 0;
        manageButton.setText("管理");
        totalPriceView.setText("￥0.00");
        selectAllBox.setChecked(false);
        priceLabel.setVisibility(View.VISIBLE);
        totalPriceView.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        for (int j = 0; j < items.size(); j++) {
            items.get(j).isCheck = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void reloadCart() {
        initModel();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Example: the first enter animation sets the flag and reloads; a second enter before any
        // exit does nothing; an exit animation clears the flag so the next enter reloads again.
        // onResume reloads whatever this flag says.
        if (enter && !animationShown) {
            animationShown = true;
            Log.e("ZYY", "on animation");
            reloadCart();
        } else {
            animationShown = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements the marker interface.
        if (context instanceof CartFragment.CartFragmentListener) {
            listener = (CartFragment.CartFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadCart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here lets the next enter animation trigger a reload after the fragment
        // comes back.
        animationShown = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //获取购物车数据。
    @Override
    public void getDatas(List<GouwucheList> list) {
        // The list is cleared first, so a null or empty result leaves no stale rows and shows the
        // empty view; otherwise the entries are copied in and the list is shown. The adapter is
        // notified in both cases.
        items.clear();
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            items.addAll(list);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void upDataCarNumOver() {
        // After a quantity change finishes, the select-all box is unticked and the whole cart is
        // fetched again.
        selectAllBox.setChecked(false);
        reloadCart();
    }
    @Override
    public void addGouwuche(String num) {
    }

    /**
     * The select-all box and total are reset before each request so no old sum stays on screen
     * while loading. A fresh model is created on every call, and the delete handler later uses
     * whichever model was created last.
     */
    private void initModel() {
        selectAllBox.setChecked(false);
        totalPriceView.setText("￥0.00");
        cartModel = new GouwucheUserModel();
        cartModel.getGouwucheList2(CartFragment.this);
    }

    private void initView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        listView = view.findViewById(R.id.lv_cart);
        selectAllBox = view.findViewById(R.id.cart_select_all);
        totalPriceView = view.findViewById(R.id.tv_price);
        payButton = view.findViewById(R.id.tv_pay);
        deleteButton = view.findViewById(R.id.tv_delete);
        manageButton = view.findViewById(R.id.tv_manage);
        priceLabel = view.findViewById(R.id.tv_price_label);
        collectButton = view.findViewById(R.id.tv_collect);
        clearButton = view.findViewById(R.id.tv_clear);
        // Ignored while the adapter has no rows, so manage mode can't be entered on an empty cart.
        manageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getAdapter(CartFragment.this).getCount() <= 0) {
                    return;
                }
                if (editMode == 0) {
                    editMode = 1;
                    getManageButton(CartFragment.this).setText("完成");
                    getPriceLabel(CartFragment.this).setVisibility(View.GONE);
                    getTotalPriceView(CartFragment.this).setVisibility(View.GONE);
                    getPayButton(CartFragment.this).setVisibility(View.GONE);
                    getDeleteButton(CartFragment.this).setVisibility(View.VISIBLE);
                    getCollectButton(CartFragment.this).setVisibility(View.VISIBLE);
                    getClearButton(CartFragment.this).setVisibility(View.VISIBLE);
                } else if (editMode == 1) {
                    exitEditMode(CartFragment.this);
                }
            }
        });
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                // Only touches by the user get through; the setChecked calls made in exitEditMode,
                // initModel and upDataCarNumOver also fire this listener but leave every item
                // untouched.
                if(!arg0.isPressed()){
                    return;
                }

                // With no rows the box can't stay ticked, so it is unticked again at once.
                if(getAdapter(CartFragment.this).getCount()<=0){
                    getSelectAllBox(CartFragment.this).setChecked(false);
                    return;
                }
                if (checked) { // 选中
                    // Ticking or unticking every row happens only while the adapter's allChecked
                    // flag is true.
                    if(getAdapter(CartFragment.this).allChecked){
                        double totalPrice = 0;
                        for (int i = 0; i < getItems(CartFragment.this).size(); i++) {
                            GouwucheList cartEntity = (GouwucheList) getItems(CartFragment.this).get(i);
                            cartEntity.isCheck = true;
                            // jiage is parsed as a double and multiplied by the count, so for
                            // example "12.5" × 2 plus "3" × 1 sums to 28.0 before formatting; a
                            // jiage that isn't numeric makes Double.valueOf throw
                            // NumberFormatException.
                            totalPrice += (Double.valueOf(cartEntity.jiage) * cartEntity.shuliang);
                            Log.i("gouwuche==", i + "," + ((GouwucheList) getItems(CartFragment.this).get(i)).jiage);
                        }
                        PriceFormatter nickNameFormatter = new PriceFormatter();
                        adapter.notifyDataSetChanged();
                        totalPriceView.setText("￥" + nickNameFormatter.format(totalPrice));
                    }
                } else { // 取消选中
                    if (getAdapter(CartFragment.this).allChecked) {
                        for (int i = 0; i < getItems(CartFragment.this).size(); i++) {
                            GouwucheList cartEntity = (GouwucheList) getItems(CartFragment.this).get(i);
                            cartEntity.isCheck = false;
                        }
                        adapter.notifyDataSetChanged();
                        totalPriceView.setText("￥" + 0.0);
                    }
                }
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the ticked items and builds their ids into a string with a trailing
                // comma each, e.g. ids 7 and 9 give "7,9,". Nothing is gathered unless allChecked
                // is true.
                List<GouwucheList> CheckList = new ArrayList<GouwucheList>();// item的集合
                String str = "";
                if (getAdapter(CartFragment.this).allChecked) {
                    for (int i = 0; i < getItems(CartFragment.this).size(); i++) {

                        if (((GouwucheList) getItems(CartFragment.this).get(i)).isCheck == true) {
                            CheckList.add((GouwucheList) getItems(CartFragment.this).get(i));
                            str = str + ((GouwucheList) getItems(CartFragment.this).get(i)).id + ",";
                        }
                    }
                }
                String price = getTotalPriceView(CartFragment.this).getText().toString();
                // The amount is read back from the displayed total by dropping its first
                // character, the currency sign, so "￥28.00" becomes "28.00".
                price = price.substring(1);
                Log.i("gouwuche==", "test=" + price + "," + str);

                // Payment opens only when that amount isn't "0.00" and at least one id was
                // gathered; otherwise a toast asks the user to select items.
                if (!"0.00".equals(price) && !StringUtils.isEmpty(str)) {
                    Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("orderid", str);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请选中购物车中的商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ticked items must be gathered before exitEditMode runs, because exitEditMode
                // clears every isCheck flag.
                List<GouwucheList> CheckList = new ArrayList<GouwucheList>();// item的集合
                if (getAdapter(CartFragment.this).allChecked) {
                    String str = "";
                    for (int i = 0; i < getItems(CartFragment.this).size(); i++) {
                        if (((GouwucheList) getItems(CartFragment.this).get(i)).isCheck == true) {
                            CheckList.add((GouwucheList) getItems(CartFragment.this).get(i));
                            str = str + ((GouwucheList) getItems(CartFragment.this).get(i)).id + ",";
                        }
                    }
                    Log.i("gouwuche==delete", CheckList.toString());
                    Log.i("gouwuche==delete2", str);
                    // The ids go to the most recently created model for removal on the server, and
                    // the same entries are then taken out of the local list so the rows disappear
                    // without waiting for a reload.
                    getSelectAllBox(CartFragment.this).setChecked(false);
                    exitEditMode(CartFragment.this);
                    cartModel.deleteGouwuche(getActivity(), str);
                    getItems(CartFragment.this).removeAll(CheckList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The adapter is given the fragment, the shared items list, the total price view and the
     * select-all box.
     */
    private void setupAdapter(TextView totalPriceView){
        adapter = new CartAdapter2(CartFragment.this, items, totalPriceView, selectAllBox);
        listView.setAdapter(adapter);
    }
    /**
     * Marker interface with no methods; the hosting context must implement it or onAttach throws.
     */
    public interface CartFragmentListener {
    }
}
