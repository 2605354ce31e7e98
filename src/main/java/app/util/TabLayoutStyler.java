package app.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Styles a TabLayout whose tabs exist already (after setupWithViewPager): each tab shows its title
 * in a text view of its own, larger and bold when selected; the indicator can shrink to the text.
 */
public class TabLayoutStyler {
    public interface TabSelectListener {
        void onSelected(String title, int position);
    }

    private final TabLayout tabLayout;
    private int selectedSize = 15;
    private int normalSize = 13;

    private TabLayoutStyler(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public static TabLayoutStyler create(TabLayout tabLayout) {
        return new TabLayoutStyler(tabLayout);
    }

    /** Gives every tab its own text view, so its size and weight can follow the selection. */
    public void apply() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView text = new TextView(tabLayout.getContext());
            text.setText(tab.getText());
            text.setGravity(Gravity.CENTER);
            if (tabLayout.getTabTextColors() != null) {
                text.setTextColor(tabLayout.getTabTextColors());
            }
            tab.setCustomView(text);
        }
        refresh();
    }

    public void setupTabs() {
        apply();
    }

    /** As apply, with the indicator only as wide as the tab's text. */
    public void fitIndicatorToText() {
        tabLayout.setTabIndicatorFullWidth(false);
        apply();
    }

    /** Sizes in sp for the selected tab and the others. */
    public void setTextSize(int selectedSp, int normalSp) {
        selectedSize = selectedSp;
        normalSize = normalSp;
        refresh();
    }

    public void setTextSizes(int selectedSp, int normalSp) {
        setTextSize(selectedSp, normalSp);
    }

    public void addTabSelectedListener(final TabSelectListener listener) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refresh();
                listener.onSelected(tab.getText() == null ? "" : tab.getText().toString(), tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                refresh();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        addTabSelectedListener(listener);
    }

    private void refresh() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof TextView) {
                TextView text = (TextView) tab.getCustomView();
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tab.isSelected() ? selectedSize : normalSize);
                text.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }
}
