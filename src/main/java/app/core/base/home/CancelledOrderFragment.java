/*
 * Everything except the data request is inherited from CompletedOrderFragment.
 */
package app.core.base.home;

import android.os.Bundle;

import app.home.CompletedOrderFragment;

import selrerix.com.cn.model.DingdanGuanliDaifukukuanDingdanModel;

/**
 * 已取消的订单: 同已完成的列表, 只是按 pay_status 2 请求.
 */
public class CancelledOrderFragment extends CompletedOrderFragment {

    public static CancelledOrderFragment newInstance(String param1, String param2) {
        CancelledOrderFragment fragment = new CancelledOrderFragment();
        Bundle args = new Bundle();
        // Both values are stored under "param1" and "param2", and whatever reads these arguments
        // must use those keys.
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initModel() {
        // pageIndex comes from the parent class; results go back to this fragment, which is passed
        // as the first argument.
        new DingdanGuanliDaifukukuanDingdanModel().getDingdanDaifukuanList2(this, pageIndex, 2);
    }
}
