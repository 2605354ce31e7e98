// Stand-in for the app's backend (stubs/server): one request's params, its caller and its uploads.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The merged query and form params of one call, read leniently: missing text is "", numbers 0. */
class Req {
    final Store db;
    final Map<String, String> p;

    Req(Store db, Map<String, String> p) {
        this.db = db;
        this.p = p;
    }

    boolean has(String k) {
        return p.containsKey(k);
    }

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    int i(String k) {
        return i(k, 0);
    }

    int i(String k, int def) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A price param as "12.50"; blank gives def. */
    String money(String k, String def) {
        if (s(k).isEmpty()) return def;
        try {
            double v = Double.parseDouble(s(k));
            if (v < 0) throw StubServer.fail("价格不能为负数");
            return Store.money(v);
        } catch (NumberFormatException e) {
            throw StubServer.fail("价格格式不正确");
        }
    }

    /** Comma-joined ids such as "5,9," (the app leaves a trailing comma). */
    List<Integer> ids(String k) {
        List<Integer> out = new ArrayList<>();
        for (String part : s(k).split(",")) {
            if (part.trim().matches("\\d+")) out.add(Integer.parseInt(part.trim()));
        }
        return out;
    }

    /** The user of the token param, or null. */
    JSONObject userOrNull() {
        Integer id = db.tokens.get(s("token"));
        return id == null ? null : db.get("users", id);
    }

    JSONObject user() {
        JSONObject u = userOrNull();
        if (u == null) throw StubServer.fail("请先登录");
        return u;
    }

    int uid() {
        return user().getIntValue("id");
    }

    /** The caller's own shop. */
    JSONObject shop() {
        JSONObject shop = db.shopOf(user().getIntValue("id"));
        if (shop == null) throw StubServer.fail("您还没有店铺");
        return shop;
    }

    /** Stores the base64 image in param k and returns its path; a blank param keeps current. */
    String image(String k, String current) {
        return db.saveImage(p.get(k), current);
    }

    /** Copies the params that are present: ints are space-separated int keys, strs text keys. */
    void copy(JSONObject rec, String ints, String strs) {
        for (String k : ints.split(" ")) if (has(k)) rec.put(k, i(k));
        for (String k : strs.split(" ")) if (has(k)) rec.put(k, s(k));
    }
}
