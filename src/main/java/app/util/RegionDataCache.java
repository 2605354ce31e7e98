/*
 * Hands out the text of three bundled JSON assets from one shared instance. Each file is read
 * through AssetReader on its first request and then kept in a map keyed by file name.
 */
package app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundled region and industry lists, read once and kept: streets {"jiedao":[{id,pid,name}]},
 * industries {"hangyelist":[{id,name}]} and the three-level region list {"citylist":[...]}.
 */
public class RegionDataCache {
    private static final RegionDataCache instance = new RegionDataCache();

    private final Map<String, String> cache = new HashMap<>();

    protected RegionDataCache() {
    }

    public static RegionDataCache getInstance() {
        return instance;
    }

    public String getJiedaoData(Context context) {
        return load(context, "jingxiuandlianchi.json");
    }

    public String getHyData(Context context) {
        return load(context, "hy.json");
    }

    public String readCityJson(Context context) {
        return load(context, "citys.json");
    }

    /**
     * synchronized guards the HashMap. An empty text, which is what a failed read returns, counts
     * as missing, so the next call reads the file again.
     */
    private synchronized String load(Context context, String fileName) {
        String text = cache.get(fileName);
        if (text == null || text.isEmpty()) {
            text = new AssetReader().readAsset(context, fileName);
            cache.put(fileName, text);
        }
        return text;
    }
}
