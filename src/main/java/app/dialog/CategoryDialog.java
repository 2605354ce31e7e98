/*
 * Shows a non-cancellable list of category codes, pre-selects the one equal to the shared
 * HttpClient.shopType and lets the user switch it. A row tap writes the code into
 * HttpClient.shopType at once and records the earlier value in previousShopType. Confirm drops
 * that record so the new value stays, while Cancel writes the record back. Either button then
 * calls the optional ConfirmListener and dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.decoration.SpaceItemDecoration;
import app.util.HttpClient;

import selrerix.com.cn.R;

import java.util.List;

public class CategoryDialog extends Dialog {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public List<String> items;

    public ConfirmListener listener;

    /**
     * Value of HttpClient.shopType from before the first tap in the current session; null means
     * there is nothing to restore.
     */
    private Integer previousShopType;

    public CategoryDialog(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    /**
     * The shared HttpClient.shopType changes as soon as a row is tapped, before Confirm, and
     * Cancel puts the old value back. Items must be numeric strings or parseInt throws.
     */
    private void onItemClicked(BaseQuickAdapter adapter , View view,final int position) {
        // Only the first tap captures the value, so the earliest one survives: with shopType 1,
        // tapping "2" then "3" keeps 1 here, and Cancel restores 1.
        if(previousShopType == null) {
            previousShopType = HttpClient.shopType;
        }
        HttpClient.shopType = Integer.parseInt(items.get(position));
        this.adapter.setSelectedIndex(position);
        // A full redraw is needed because convert decides the highlight from selectedIndex;
        // without it the previously chosen row would keep its tick.
        this.adapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        // Clearing the record commits the tapped value, so a later Cancel in the same dialog has
        // nothing to revert.
        previousShopType = null;
        if(listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if(previousShopType != null) {
            HttpClient.shopType = previousShopType;
            previousShopType = null;
        }
        if(listener != null) {
            listener.onCancel();
        }
        dismiss();
    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category);
        // Back presses and outside taps cannot close the dialog, so leaving through the UI goes
        // through Confirm or Cancel, and a tapped value is either kept or undone.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        recyclerView = findViewById(R.id.categoryRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CategoryAdapter();

        // 选中与当前类型相同的条目
        int index = 0;
        // Exact string comparison against the current type: with shopType 3 and items "1", "2",
        // "3" the index becomes 2. If nothing matches, row 0 is highlighted while shopType itself
        // is unchanged.
        for(int i = 0, c = items.size(); i < c; i++) {
            if(items.get(i).equals(String.valueOf(HttpClient.shopType))) {
                index = i;
                break;
            }
        }

        adapter.setSelectedIndex(index);

        adapter.setList(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), getContext().getDrawable(R.drawable.divider_list)));

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        findViewById(R.id.confirmBtn).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.cancelBtn).setOnClickListener(this::onCancelClick);
    }

    public class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public int selectedIndex = 0;

        public CategoryAdapter() {
            super(R.layout.item_category);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.categoryNameTV, getCategoryName(item));

            // The position is looked up from the item value. Only the row equal to selectedIndex
            // gets the accent colour and visible tick, and every other row is reset because
            // holders are reused.
            if(getItemPosition(item) == selectedIndex) {
                helper.setTextColor(R.id.categoryNameTV, ContextCompat.getColor(getContext(), R.color.color_2A80FF));
                helper.setVisible(R.id.selectedImageView, true);
            } else {
                helper.setTextColor(R.id.categoryNameTV, ContextCompat.getColor(getContext(), R.color.color_0D0E0F));
                helper.setVisible(R.id.selectedImageView, false);
            }
        }

        /**
         * Any code other than "1", "2" and "3" maps to an empty label, so such a row shows no
         * text.
         */
        public final String getCategoryName(String code) {
            if("1".equals(code)) {
                return "片区";
            } else if("2".equals(code)) {
                return "逛街购物";
            } else if("3".equals(code)) {
                return "促销专场";
            }else{
                return "";
            }
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    /**
     * onConfirm runs after the new type is kept and onCancel after the old one is restored, each
     * just before the dialog closes.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
