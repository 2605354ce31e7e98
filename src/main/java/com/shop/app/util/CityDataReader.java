package com.shop.app.util;

import android.content.Context;

import app.util.AssetReader;

/**
 * 读 assets 里的省市区数据 citys.json.
 */
public class CityDataReader {
    private static final CityDataReader instance = new CityDataReader();

    public static CityDataReader getInstance() {
        return instance;
    }

    public String readCityJson(Context context) {
        return new AssetReader().read(context, "citys.json");
    }
}
