// Stand-in for the app's backend (stubs/server): goods, their spec groups and SKUs (server-api.md §5).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static stubserver.Store.*;
import static stubserver.StubServer.*;

/**
 * A goods holds spec_attr (groups with items, in order) and skus (spec_sku_id -> {product_spec_id,
 * spec_sku_id, form}). The SKUs are the cartesian product of the groups' items, rebuilt after each
 * group or item change, keeping the forms of the SKUs that still exist.
 */
class Goods {
    static void routes(StubServer s) {
        Store db = s.db;

        // G1: counts the view and, for a logged-in caller, the browse history and search key.
        s.on("/api/goods/detail", r -> {
            JSONObject g = db.get("goods", r.i("id")), u = r.userOrNull();
            if (g == null || !visible(db, g)) throw fail("商品不存在或已下架");
            g.put("view", g.getIntValue("view") + 1);
            if (u != null) Misc.recordHistory(db, u.getIntValue("id"), g.getIntValue("id"));
            if (u != null && !r.s("search_key").isEmpty()) Misc.recordSearch(db, u.getIntValue("id"), r.s("search_key"));
            return item(db, g).fluentPut("view", g.getString("view")).fluentPut("app_price", g.get("app_price"))
                    .fluentPut("stock", g.get("stock")).fluentPut("spec_data", spec(g));
        });

        // G2: shown goods of one shop (by owner uid; 0 = all shops), by category (myfid), price or views.
        s.on("/api/shop/goods", r -> {
            int uid = r.i("uid"), myfid = r.i("myfid");
            JSONObject shop = db.shopOf(uid);
            List<JSONObject> list = sorted(db.where("goods", g -> visible(db, g) && (myfid == 0 || eq(g, "myfid", myfid))
                    && (uid == 0 || shop != null && g.get("shop_id").equals(shop.get("id")))));
            if ("price".equals(r.s("order"))) list.sort(Comparator.comparingDouble(g -> g.getDoubleValue("price")));
            if ("view".equals(r.s("order"))) list.sort(Comparator.comparingInt(g -> -g.getIntValue("view")));
            list.replaceAll(g -> item(db, g));
            return page(list, r.i("page", 1), 10);
        });

        // G3: all goods of the caller's shop, shown or not.
        s.on("/api/myshop/goods/list", r -> {
            int shopId = r.shop().getIntValue("id");
            List<JSONObject> list = sorted(db.where("goods", g -> eq(g, "shop_id", shopId)));
            list.replaceAll(g -> item(db, g));
            return page(list, r.i("page", 1), 10);
        });

        // G4: the blank-goods form sends an empty title and is_show 0.
        s.on("/api/myshop/goods/add", r -> {
            JSONObject g = obj("shop_id", r.shop().get("id"), "is_show", r.i("is_show", 1));
            fill(r, g);
            initSpecs(db, db.add("goods", g));
            return ok("添加成功", obj("id", g.get("id")));
        });

        // G5: fields not sent stay; a blank picurl keeps the picture.
        s.on("/api/myshop/goods/update", r -> {
            JSONObject g = own(r, "id");
            fill(r, g);
            r.copy(g, "is_show status", "");
            return ok("修改成功", obj("id", g.get("id")));
        });

        // G6
        s.on("/api/myshop/goods/delete", r -> {
            JSONObject g = own(r, "product_id");
            db.remove("goods", x -> x == g);
            return ok("删除成功", obj());
        });

        // G7: json = [{id, <weight>}...]; the other number of each pair is the weight, highest first.
        s.on("/api/myshop/goods/sort", r -> {
            int shopId = r.shop().getIntValue("id");
            JSONArray rows;
            try {
                rows = JSON.parseArray(r.s("json"));
            } catch (RuntimeException e) {
                throw fail("排序数据格式不正确");
            }
            for (Object o : rows == null ? List.of() : rows) {
                JSONObject row = (JSONObject) o, g = db.get("goods", row.getIntValue("id"));
                if (g == null || !eq(g, "shop_id", shopId)) continue;
                for (String k : row.keySet()) if (!k.equals("id")) g.put("sort", row.getIntValue(k));
            }
            return ok("排序完成", obj());
        });

        // G8, G9
        s.on("/api/myshop/goods/detail", r -> {
            JSONObject g = own(r, "id");
            return item(db, g).fluentPut("app_price", g.get("app_price"));
        });
        s.on("/api/myshop/goods/spec", r -> spec(own(r, "id")));

        // G10: a new group with its first value.
        s.on("/api/myshop/goods/spec_group/add", r -> {
            JSONObject g = own(r, "product_id");
            String name = r.s("name");
            if (name.isEmpty() || r.s("value").isEmpty()) throw fail("请输入规格名和规格值");
            for (Object o : g.getJSONArray("spec_attr")) {
                if (name.equals(((JSONObject) o).get("group_name"))) throw fail("规格已存在");
            }
            JSONObject group = obj("group_id", db.next("spec"), "group_name", name, "spec_items", new JSONArray());
            group.getJSONArray("spec_items").add(obj("item_id", db.next("spec"), "spec_value", r.s("value")));
            g.getJSONArray("spec_attr").add(group);
            regen(db, g);
            return ok("添加成功", spec(g));
        });

        // G11
        s.on("/api/myshop/goods/spec_value/add", r -> {
            JSONObject g = own(r, "product_id");
            JSONArray items = group(g, r.i("spec_id")).getJSONArray("spec_items");
            String value = r.s("spec_value");
            if (value.isEmpty()) throw fail("请输入规格值");
            for (Object o : items) if (value.equals(((JSONObject) o).get("spec_value"))) throw fail("规格值已存在");
            int id = db.next("spec");
            items.add(obj("item_id", id, "spec_value", value));
            regen(db, g);
            return ok("添加成功", obj("spec_value_id", id));
        });

        // G12: a group left with no values goes too.
        s.on("/api/myshop/goods/spec_value/delete", r -> {
            JSONObject g = own(r, "product_id");
            int id = r.i("spec_value_id");
            boolean found = false;
            for (Object o : g.getJSONArray("spec_attr")) {
                found |= ((JSONObject) o).getJSONArray("spec_items").removeIf(it -> eq((JSONObject) it, "item_id", id));
            }
            if (!found) throw fail("规格值不存在");
            g.getJSONArray("spec_attr").removeIf(o -> ((JSONObject) o).getJSONArray("spec_items").isEmpty());
            regen(db, g);
            return ok("删除成功", obj());
        });

        // G13
        s.on("/api/myshop/goods/spec_group/delete", r -> {
            JSONObject g = own(r, "product_id");
            g.getJSONArray("spec_attr").remove(group(g, r.i("spec_id")));
            regen(db, g);
            return ok("删除成功", obj());
        });

        // G14: the price comes as spc_price or price.
        s.on("/api/myshop/goods/sku/save", r -> {
            JSONObject sku = sku(own(r, "product_id"), r.s("spec_sku_id"));
            if (sku == null) throw fail("规格不存在");
            JSONObject form = sku.getJSONObject("form");
            if (r.has("stock") && !r.s("stock").matches("\\d+")) throw fail("库存须为非负整数");
            String price = r.money("spc_price", r.money("price", form.getString("price")));
            String app = r.money("app_price", form.getString("app_price"));
            String vip = r.money("vip_price", form.getString("vip_price"));
            String pic = r.image("picurl", form.getString("picurl"));
            form.putAll(obj("price", price, "spc_price", price, "app_price", app, "vip_price", vip,
                    "stock", r.i("stock", form.getIntValue("stock")), "picurl", pic));
            return ok("保存成功", sku);
        });
    }

    /** The caller's goods named by param k. */
    static JSONObject own(Req r, String k) {
        JSONObject g = r.db.get("goods", r.i(k));
        if (g == null || !eq(g, "shop_id", r.shop().getIntValue("id"))) throw fail("商品不存在");
        return g;
    }

    /** Sets the goods fields that were sent, after checking them all. */
    static void fill(Req r, JSONObject g) {
        int myfid = r.i("myfid");
        if (myfid != 0 && r.db.first("categories", c -> eq(c, "id", myfid) && c.get("shop_id").equals(g.get("shop_id"))) == null) {
            throw fail("分类不存在");
        }
        String price = r.money("price", g.getString("price")), vip = r.money("vip_price", g.getString("vip_price"));
        String app = r.money("app_price", g.getString("app_price")), pic = r.image("picurl", g.getString("picurl"));
        r.copy(g, "myfid", "title content");
        g.putAll(obj("price", price, "vip_price", vip, "app_price", app, "picurl", pic));
    }

    static boolean visible(Store db, JSONObject g) {
        JSONObject shop = db.get("shops", g.getIntValue("shop_id"));
        return eq(g, "is_show", 1) && shop != null && eq(shop, "status", 1);
    }

    /** By sort weight, highest first, then by id. */
    static List<JSONObject> sorted(List<JSONObject> list) {
        list.sort(Comparator.comparingInt((JSONObject g) -> -g.getIntValue("sort")).thenComparingInt(g -> g.getIntValue("id")));
        return list;
    }

    /** A goods as the lists read it: app_price and discount_price as numbers. */
    static JSONObject item(Store db, JSONObject g) {
        JSONObject shop = db.get("shops", g.getIntValue("shop_id")), out = g.clone();
        out.keySet().removeAll(List.of("spec_attr", "skus", "sort", "stock"));
        return out.fluentPut("uid", shop.get("uid")).fluentPut("fid", shop.get("fid")).fluentPut("shop_type", shop.get("fid"))
                .fluentPut("app_price", g.getDoubleValue("app_price")).fluentPut("discount_price", g.getDoubleValue("discount_price"));
    }

    /** Turns a seed's "specs" ([["颜色","红","蓝"], ...]) into groups with ids, then builds the SKUs. */
    static void initSpecs(Store db, JSONObject g) {
        JSONArray groups = new JSONArray(), seed = (JSONArray) g.remove("specs");
        for (Object o : seed == null ? List.of() : seed) {
            JSONArray names = (JSONArray) o, items = new JSONArray();
            groups.add(obj("group_id", db.next("spec"), "group_name", names.get(0), "spec_items", items));
            for (Object name : names.subList(1, names.size())) items.add(obj("item_id", db.next("spec"), "spec_value", name));
        }
        g.fluentPut("spec_attr", groups).put("skus", new JSONObject(true));
        regen(db, g);
    }

    static void regen(Store db, JSONObject g) {
        List<String> ids = new ArrayList<>(g.getJSONArray("spec_attr").isEmpty() ? List.of() : List.of(""));
        for (Object o : g.getJSONArray("spec_attr")) {
            List<String> next = new ArrayList<>();
            for (String prefix : ids) {
                for (Object it : ((JSONObject) o).getJSONArray("spec_items")) {
                    next.add((prefix.isEmpty() ? "" : prefix + "_") + ((JSONObject) it).getString("item_id"));
                }
            }
            ids = next;
        }
        JSONObject old = g.getJSONObject("skus"), skus = new JSONObject(true), form = obj("spc_price", g.get("price"));
        for (String k : "picurl price stock app_price vip_price app_price_display vip_price_display app_price_position".split(" ")) {
            form.put(k, g.get(k));
        }
        for (String id : ids) {
            skus.put(id, old.containsKey(id) ? old.get(id) : obj("product_spec_id", db.next("sku"), "spec_sku_id", id, "form", form.clone()));
        }
        g.put("skus", skus);
    }

    static JSONObject spec(JSONObject g) {
        return obj("spec_attr", g.get("spec_attr"), "spec_list", new ArrayList<>(g.getJSONObject("skus").values()));
    }

    static JSONObject group(JSONObject g, int id) {
        for (Object o : g.getJSONArray("spec_attr")) if (eq((JSONObject) o, "group_id", id)) return (JSONObject) o;
        throw fail("规格不存在");
    }

    static JSONObject sku(JSONObject g, String skuId) {
        return g.getJSONObject("skus").getJSONObject(skuId);
    }

    /** The form (price, stock) of the SKU, or the goods itself when it has no specs. */
    static JSONObject form(JSONObject g, String skuId) {
        JSONObject sku = sku(g, skuId);
        return sku == null ? g : sku.getJSONObject("form");
    }

    /** Checks that skuId names a SKU of g ("" for goods without specs). */
    static void checkSku(JSONObject g, String skuId) {
        boolean specs = !g.getJSONObject("skus").isEmpty();
        if (specs ? sku(g, skuId) == null : !skuId.isEmpty()) throw fail(specs ? "请选择规格" : "规格不存在");
    }

    /** The SKU's values as "红;XL;". */
    static String specText(JSONObject g, String skuId) {
        StringBuilder out = new StringBuilder();
        List<String> parts = List.of(skuId.split("_"));
        for (Object o : g.getJSONArray("spec_attr")) {
            for (Object it : ((JSONObject) o).getJSONArray("spec_items")) {
                JSONObject item = (JSONObject) it;
                if (parts.contains(item.getString("item_id"))) out.append(item.getString("spec_value")).append(';');
            }
        }
        return out.toString();
    }
}
