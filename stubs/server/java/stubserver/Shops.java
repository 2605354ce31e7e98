// Stand-in for the app's backend (stubs/server): shops, business areas, industries, streets and the
// owner's shop and goods categories (server-api.md §4, §9).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static stubserver.Store.*;
import static stubserver.StubServer.*;

class Shops {
    static final String INT_KEYS = "hyid province_id city_id zone_id street_id village_id";
    static final String TEXT_KEYS = "title linkman phone address content map social_credit_code";

    static void routes(StubServer s) {
        Store db = s.db;

        // S1: approved shops by section (fid), industry (hyid) and street (street_id or zone_id); 0 = all.
        s.on("/api/shop/list", r -> {
            int fid = r.i("fid"), hyid = r.i("hyid"), street = r.i("street_id", r.i("zone_id"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject x : db.where("shops", x -> eq(x, "status", 1) && (fid == 0 || eq(x, "fid", fid))
                    && (hyid == 0 || eq(x, "hyid", hyid)) && (street == 0 || eq(x, "street_id", street) || eq(x,
                            "zone_id", street)))) {
                list.add(item(x));
            }
            return page(list, r.i("page", 1), 10);
        });

        // S2: a visit from search records the search key.
        s.on("/api/shop/detail", r -> {
            JSONObject x = db.get("shops", r.i("id")), u = r.userOrNull();
            if (x == null) throw fail("店铺不存在");
            if (u != null && !r.s("search_key").isEmpty()) Misc.recordSearch(db, u.getIntValue("id"), r.s("search_key"));
            return item(x).fluentPut("social_credit_code", x.get("social_credit_code"))
                    .fluentPut("mysort_info", categories(db, x));
        });

        // S3
        s.on("/api/area/list", r -> {
            List<JSONObject> areas = db.all("areas");
            return obj("list", page(areas, r.i("page", 1), 10).get("list"), "total", areas.size());
        });

        // S4: 0-based pages of 20; hy = the industries found in the area.
        s.on("/api/area/shops", r -> {
            int area = r.i("area_block_id"), hy = r.i("hy");
            Set<Integer> hyids = new HashSet<>();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject x : db.where("shops", x -> eq(x, "status", 1) && eq(x, "area_id", area))) {
                hyids.add(x.getIntValue("hyid"));
                if (hy != 0 && !eq(x, "hyid", hy)) continue;
                list.add(obj("id", x.get("id"), "name", x.get("title"), "address", x.get("address"), "thumb", x.get("picurl")));
            }
            JSONArray hyList = names(db, "industries");
            hyList.removeIf(i -> ((JSONObject) i).getIntValue("id") != 0 && !hyids.contains(((JSONObject) i).getIntValue("id")));
            int from = Math.min(Math.max(r.i("page"), 0) * 20, list.size());
            List<JSONObject> page = list.subList(from, Math.min(from + 20, list.size()));
            return obj("hy", hyList, "total", obj("total", list.size()), "list", new ArrayList<>(page));
        });

        // S5: code 0 for a caller with no shop (MainActivity builds its tabs on that).
        s.on("/api/myshop/info", r -> {
            JSONObject x = r.shop(), i = db.get("industries", x.getIntValue("hyid"));
            JSONObject out = obj("id", x.get("id"), "hyname", i == null ? "" : i.get("name"),
                    "car_num", db.where("cards", c -> c.get("shop_id").equals(x.get("id"))).size());
            for (String k : (INT_KEYS + " " + TEXT_KEYS + " picurl shop_boss_pw shop_card_code status fid").split(" ")) {
                out.put(k, x.get(k));
            }
            return out;
        });

        // S6: a new shop waits for the audit (status 0; see StubServer.audit).
        s.on("/api/myshop/apply", r -> {
            int uid = r.uid(), fid = r.i("fid");
            if (db.shopOf(uid) != null) throw fail("您已申请过店铺");
            if (r.s("title").isEmpty()) throw fail("请填写店铺名称");
            if (r.i("hyid") <= 0) throw fail("请选择行业");
            if (r.s("picurl").isEmpty()) throw fail("请上传店铺照片");
            if (r.s("shop_boss_pw").length() != 6) throw fail("店长密码须为6位");
            checkMap(r.s("map"));
            JSONObject x = obj("uid", uid, "status", 0, "fid", fid >= 1 && fid <= 5 ? fid : 2,
                    "shop_boss_pw", r.s("shop_boss_pw"), "picurl", r.image("picurl", ""));
            r.copy(x, INT_KEYS, TEXT_KEYS);
            db.add("shops", x);
            return ok("开店成功，请等待审核", obj("status", 0));
        });

        // S7
        s.on("/api/myshop/status", r -> obj("status", r.shop().getIntValue("status")));

        // S8: fields not sent stay; so do a blank map (the edit screen always sends "") and picture. The coupon-card
        // code is the service provider's to grant: none is stored.
        s.on("/api/myshop/update", r -> {
            JSONObject x = r.shop();
            String map = r.s("map").isEmpty() ? x.getString("map") : r.s("map");
            if (r.has("title") && r.s("title").isEmpty()) throw fail("请填写店铺名称");
            if (r.has("hyid") && r.i("hyid") <= 0) throw fail("请选择行业");
            checkMap(map);
            String pic = r.image("picurl", x.getString("picurl"));
            r.copy(x, INT_KEYS, TEXT_KEYS);
            x.fluentPut("map", map).put("picurl", pic);
            return ok("修改成功", obj());
        });

        // S9
        s.on("/api/myshop/location", r -> {
            JSONObject x = r.shop();
            if (r.s("map").isEmpty()) throw fail("定位失败");
            checkMap(r.s("map"));
            x.put("map", r.s("map"));
            return ok("店铺位置已更新", obj("map", x.get("map")));
        });

        // S10: the sections of an approved shop, as numeric strings: its own, or "types" ("1,2") if it has several.
        s.on("/api/myshop/types", r -> {
            JSONObject x = db.shopOf(r.uid());
            if (x == null || !eq(x, "status", 1)) throw new Fail("店铺未开通", new JSONArray());
            return List.of(x.getString(x.containsKey("types") ? "types" : "fid").split(","));
        });

        // S11
        s.on("/api/myshop/verify_boss_pw", r -> {
            if (!r.shop().getString("shop_boss_pw").equals(r.s("pw"))) throw fail("密码错误");
            return ok("验证成功", obj());
        });

        // C1: entry 0 of each list is "全部" (all).
        s.on("/api/industry/tabs", r -> obj("hyid", names(db, "industries"), "streetId", names(db, "streets")));

        // C2, C3
        s.on("/api/industry/list", r -> db.all("industries"));
        s.on("/api/street/list", r -> db.all("streets"));

        // C4: in creation order (the app selects the last one after an add).
        s.on("/api/myshop/category/list", r -> {
            JSONArray out = categories(db, r.shop());
            out.forEach(c -> ((JSONObject) c).put("pid", 0));
            return out;
        });

        // C5
        s.on("/api/myshop/category/add", r -> {
            int shopId = r.shop().getIntValue("id");
            String name = r.s("name");
            if (name.isEmpty()) throw fail("请输入分类名称");
            if (db.first("categories", c -> eq(c, "shop_id", shopId) && name.equals(c.getString("name"))) != null) {
                throw fail("分类已存在");
            }
            return ok("添加成功", db.add("categories", obj("shop_id", shopId, "name", name)));
        });

        // C6: its goods fall back to no category.
        s.on("/api/myshop/category/delete", r -> {
            int shopId = r.shop().getIntValue("id"), id = r.i("id");
            if (db.first("categories", c -> eq(c, "id", id) && eq(c, "shop_id", shopId)) == null) throw fail("分类不存在");
            db.remove("categories", c -> eq(c, "id", id));
            db.where("goods", g -> eq(g, "shop_id", shopId) && eq(g, "myfid", id)).forEach(g -> g.put("myfid", 0));
            return ok("删除成功", obj());
        });
    }

    /** A shop as the lists read it: picurl and thumb both. */
    static JSONObject item(JSONObject x) {
        JSONObject out = obj("mid", 2, "name", x.get("title"), "thumb", x.get("picurl"));
        for (String k : "id uid fid title hyid address phone content picurl street_id zone_id map status".split(" ")) {
            out.put(k, x.get(k));
        }
        return out;
    }

    static JSONArray categories(Store db, JSONObject shop) {
        JSONArray out = new JSONArray();
        for (JSONObject c : db.where("categories", c -> c.get("shop_id").equals(shop.get("id")))) {
            out.add(obj("id", c.get("id"), "name", c.get("name")));
        }
        return out;
    }

    /** [{id:0, name:全部}, {id, name}...] of a table. */
    static JSONArray names(Store db, String table) {
        JSONArray out = new JSONArray().fluentAdd(obj("id", 0, "name", "全部"));
        for (JSONObject i : db.all(table)) out.add(obj("id", i.get("id"), "name", i.get("name")));
        return out;
    }

    /** A map is "" or "lng,lat": a value without a comma crashes some of the app's lists. */
    static void checkMap(String map) {
        if (!map.isEmpty() && !map.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) throw fail("位置格式不正确");
    }
}
