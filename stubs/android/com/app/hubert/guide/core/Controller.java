/* Stand-in for NewbieGuide's Controller (com.app.hubert.guide, JitPack only, not served): lays each
 * guide page's layout over the activity's content on a dimmed ground; a tap anywhere goes to the next
 * page, and after the last one the guide is removed. A label is shown once (remembered in the
 * "NewbieGuide" preferences) unless the builder says alwaysShow. */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private final Builder builder;
    private FrameLayout guideLayout;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (guideLayout != null || builder.guidePages.isEmpty()
                || (!builder.alwaysShow && prefs.getBoolean(builder.label, false))) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        guideLayout = new FrameLayout(builder.activity);
        guideLayout.setBackgroundColor(0xB0000000);
        guideLayout.setClickable(true);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < builder.guidePages.size()) {
                    showPage(index + 1);
                } else {
                    remove();
                }
            }
        });
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage(int pageIndex) {
        index = pageIndex;
        guideLayout.removeAllViews();
        GuidePage page = builder.guidePages.get(pageIndex);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), guideLayout, false);
            guideLayout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
    }

    public void remove() {
        if (guideLayout == null) {
            return;
        }
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        guideLayout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
