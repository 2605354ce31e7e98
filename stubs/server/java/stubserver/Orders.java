// Stand-in for the app's backend (stubs/server): cart, orders and addresses (server-api.md §3, §6, §7).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static stubserver.Store.*;
import static stubserver.StubServer.*;

/**
 * Orders are made unpaid and take their stock. Payment is the Alipay stand-in's, which never reports
 * success, so the pay calls hand back a dummy order string only.
 */
class Orders {
    static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static void routes(StubServer s) {
        Store db = s.db;

        // K1: merges with a row of the same goods and SKU; the app toasts info whatever the code.
        s.on("/api/cart/add", r -> {
            int uid = r.uid(), num = r.i("num", 1);
            String sku = r.s("spec_sku_id");
            JSONObject g = db.get("goods", r.i("product_id"));
            check(db, g, sku, num);
            JSONObject row = db.first("carts", c -> eq(c, "uid", uid) && eq(c, "product_id", g.getIntValue("id"))
                    && sku.equals(c.get("spec_sku_id")));
            int total = num + (row == null ? 0 : row.getIntValue("num"));
            check(db, g, sku, total);
            if (row != null) row.put("num", total);
            else db.add("carts", obj("uid", uid, "product_id", g.get("id"), "spec_sku_id", sku, "num", total,
                    "shop_fid", r.i("shop_fid"), "is_choose", 0));
            return ok("加入购物车成功", obj());
        });

        // K2: rows whose goods or SKU are gone are dropped.
        s.on("/api/cart/list", r -> {
            int uid = r.uid();
            db.remove("carts", c -> eq(c, "uid", uid) && cartGoods(db, c) == null);
            List<JSONObject> out = db.where("carts", c -> eq(c, "uid", uid));
            out.replaceAll(c -> row(db, c));
            return out;
        });

        // K3: type 1 adds one, type 2 takes one away.
        s.on("/api/cart/num", r -> {
            JSONObject c = db.get("carts", r.i("car_id"));
            if (c == null || !eq(c, "uid", r.uid()) || cartGoods(db, c) == null) throw fail("购物车商品不存在");
            int num = c.getIntValue("num") + (r.i("type") == 1 ? 1 : -1);
            check(db, cartGoods(db, c), c.getString("spec_sku_id"), num);
            c.put("num", num);
            return ok("修改成功", obj("num", num));
        });

        // K4
        s.on("/api/cart/delete", r -> {
            List<JSONObject> rows = cartRows(r);
            db.remove("carts", rows::contains);
            return ok("删除成功", obj());
        });

        // K5: the check-out preview of the chosen rows, with the default address.
        s.on("/api/cart/settle", r -> {
            int uid = r.uid();
            double total = 0;
            JSONArray products = new JSONArray();
            for (JSONObject c : cartRows(r)) {
                if (cartGoods(db, c) == null) throw fail("商品不存在或已下架");
                JSONObject row = row(db, c);
                products.add(row);
                total += row.getDoubleValue("product_price") * c.getIntValue("num");
            }
            JSONObject addr = db.first("addresses", a -> eq(a, "uid", uid) && eq(a, "is_often", 1));
            return obj("product", products, "total_money", money(total), "address", addr == null ? null : address(addr));
        });

        // O1: one unpaid order per shop; the cart rows go.
        s.on("/api/order/create_from_cart", r -> {
            List<JSONObject> rows = cartRows(r);
            if (r.s("linkman").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) throw fail("请选择收货地址");
            List<JSONObject> orders = create(db, r, rows);
            db.remove("carts", rows::contains);
            return ok("下单成功", obj("pay", payString(orders)));
        });

        // O2: an unpaid order of one goods, no address yet; the app then calls O3 with order_id.
        s.on("/api/order/buy_now", r -> {
            JSONObject line = obj("product_id", r.i("id"), "spec_sku_id", r.s("spec_sku_id"), "num", r.i("num", 1));
            JSONObject order = create(db, r, List.of(line)).get(0);
            order.put("user_note", r.s("user_note"));
            return ok("下单成功", obj("order_id", order.getString("id"), "money", order.get("total_money")));
        });

        // O3: sets the address of an unpaid order; order_id may also be cart ids ("5,9,", old check-out).
        s.on("/api/order/pay", r -> {
            List<JSONObject> orders;
            if (r.s("order_id").contains(",")) {
                List<JSONObject> rows = cartRows(new Req(db, Map.of("token", r.s("token"), "id", r.s("order_id"))));
                orders = create(db, r, rows);
                db.remove("carts", rows::contains);
            } else {
                JSONObject o = db.get("orders", r.i("order_id"));
                if (o == null || !eq(o, "uid", r.uid())) throw fail("订单不存在");
                if (!eq(o, "pay_status", 0)) throw fail("订单已支付");
                r.copy(o, "", "address linkman phone");
                if (o.getString("address").isEmpty()) throw fail("请选择收货地址");
                orders = List.of(o);
            }
            return ok("请完成支付", obj("pay", payString(orders)));
        });

        // O4: newest first, by pay_status if sent; no paginate (an empty page ends the list).
        s.on("/api/order/list", r -> {
            int uid = r.uid(), status = r.i("pay_status", -1);
            List<JSONObject> all = db.where("orders", o -> eq(o, "uid", uid) && (status < 0 || eq(o, "pay_status", status)));
            Collections.reverse(all);
            return obj("list", page(all, r.i("page", 1), 10).get("list"));
        });

        // A1
        s.on("/api/address/list", r -> {
            List<JSONObject> out = db.where("addresses", a -> eq(a, "uid", r.uid()));
            out.replaceAll(Orders::address);
            return obj("list", out);
        });

        // A2, A3, A4 (the id may be the text "null" after the picker is cancelled), A5
        s.on("/api/address/add", r -> saveAddress(db, r, null));
        s.on("/api/address/edit", r -> saveAddress(db, r, ownAddress(r)));
        s.on("/api/address/detail", r -> address(ownAddress(r)));
        s.on("/api/address/delete", r -> {
            JSONObject a = ownAddress(r);
            db.remove("addresses", x -> x == a);
            return ok("删除成功", "");
        });
    }

    /** Checks that num of goods g (SKU sku) can be bought. */
    static void check(Store db, JSONObject g, String sku, int num) {
        if (g == null || !Goods.visible(db, g)) throw fail("商品不存在或已下架");
        Goods.checkSku(g, sku);
        if ("0.00".equals(Goods.form(g, sku).getString("price"))) throw fail("面议商品请联系商家");
        if (num < 1) throw fail("数量至少为1");
        if (num > Goods.form(g, sku).getIntValue("stock")) throw fail(g.getString("title") + " 库存不足");
    }

    /** The goods of a cart row, or null when the goods or its SKU is gone. */
    static JSONObject cartGoods(Store db, JSONObject c) {
        JSONObject g = db.get("goods", c.getIntValue("product_id"));
        String sku = c.getString("spec_sku_id");
        return g == null || !sku.isEmpty() && Goods.sku(g, sku) == null ? null : g;
    }

    /** The caller's cart rows named by the id param ("5,9,"). */
    static List<JSONObject> cartRows(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (int id : r.ids("id")) {
            JSONObject c = r.db.get("carts", id);
            if (c == null || !eq(c, "uid", r.uid())) throw fail("购物车商品不存在");
            rows.add(c);
        }
        if (rows.isEmpty()) throw fail("请选择商品");
        return rows;
    }

    static JSONObject row(Store db, JSONObject c) {
        JSONObject g = cartGoods(db, c), shop = db.get("shops", g.getIntValue("shop_id"));
        String sku = c.getString("spec_sku_id");
        return obj("id", c.get("id"), "product_id", c.get("product_id"), "spec_sku_id", sku, "num", c.get("num"),
                "is_choose", c.get("is_choose"), "product_name", g.get("title"), "product_pic", g.get("picurl"),
                "product_price", Goods.form(g, sku).get("price"), "spec", Goods.specText(g, sku),
                "shop_id", shop.get("id"), "shop_name", shop.get("title"), "shop_phone", shop.get("phone"));
    }

    /** Makes one unpaid order per shop from lines {product_id, spec_sku_id, num}, taking the stock. */
    static List<JSONObject> create(Store db, Req r, List<JSONObject> lines) {
        for (JSONObject line : lines) {
            check(db, db.get("goods", line.getIntValue("product_id")), line.getString("spec_sku_id"), line.getIntValue("num"));
        }
        Map<Integer, JSONObject> byShop = new LinkedHashMap<>();
        for (JSONObject line : lines) {
            JSONObject g = db.get("goods", line.getIntValue("product_id"));
            JSONObject shop = db.get("shops", g.getIntValue("shop_id"));
            String sku = line.getString("spec_sku_id");
            JSONObject form = Goods.form(g, sku);
            int num = line.getIntValue("num");
            form.put("stock", form.getIntValue("stock") - num);
            JSONObject order = byShop.computeIfAbsent(shop.getIntValue("id"), k -> db.add("orders", obj("uid", r.uid(),
                    "order_sn", LocalDateTime.now().format(SN) + String.format("%04d", db.next("sn") % 10000),
                    "shop_id", k, "linkman", r.s("linkman"), "phone", r.s("phone"), "address", r.s("address"),
                    "payment", r.s("payment"), "total_money", "0.00", "pay_money", "0.00", "pay_status", 0,
                    "user_note", "", "create_time", today(), "product_db", new JSONArray())));
            order.getJSONArray("product_db").add(obj("id", g.getString("id"), "title", g.get("title"),
                    "picurl", g.get("picurl"), "price", form.get("price"), "product_num", num, "shop_name", shop.get("title"),
                    "spec_sku_id", sku, "spec_data", Goods.specText(g, sku)));
            String total = money(order.getDoubleValue("total_money") + form.getDoubleValue("price") * num);
            order.fluentPut("total_money", total).put("pay_money", total);
        }
        return new ArrayList<>(byShop.values());
    }

    /** A dummy Alipay order string: the Alipay stand-in answers unpaid whatever it gets. */
    static String payString(List<JSONObject> orders) {
        StringJoiner sns = new StringJoiner(",");
        double total = 0;
        for (JSONObject o : orders) {
            sns.add(o.getString("order_sn"));
            total += o.getDoubleValue("pay_money");
        }
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + sns + "&total_amount=" + money(total);
    }

    static JSONObject ownAddress(Req r) {
        JSONObject a = r.db.get("addresses", r.i("id"));
        if (a == null || !eq(a, "uid", r.uid())) throw fail("地址不存在");
        return a;
    }

    /** Adds (old == null) or edits an address; a user has one default address (is_often 1). */
    static Object saveAddress(Store db, Req r, JSONObject old) {
        JSONObject next = old == null ? obj("uid", r.uid()) : old.clone();
        r.copy(next, "sex province_id city_id zone_id street_id village_id is_often", "user phone address title");
        for (String k : List.of("user", "phone", "address")) {
            if (next.getString(k) == null || next.getString(k).isEmpty()) throw fail("请填写收货人、电话和详细地址");
        }
        next.put("is_often", next.getIntValue("is_often") == 1 ? 1 : 0);
        JSONObject a = old == null ? db.add("addresses", next) : old.fluentPutAll(next);
        List<JSONObject> mine = db.where("addresses", x -> eq(x, "uid", a.getIntValue("uid")));
        if (eq(a, "is_often", 1) || mine.size() == 1) mine.forEach(x -> x.put("is_often", x == a ? 1 : 0));
        return ok("保存成功", address(a));
    }

    /** id and is_often as digit strings, as the app's address model has them. */
    static JSONObject address(JSONObject a) {
        JSONObject out = obj("id", a.getString("id"), "is_often", a.getString("is_often"));
        for (String k : "user phone address title sex province_id city_id zone_id street_id village_id".split(" ")) {
            out.put(k, a.get(k));
        }
        return out;
    }
}
