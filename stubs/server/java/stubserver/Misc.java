// Stand-in for the app's backend (stubs/server): ads, home grid, app config, search, collects, follows,
// browse history, coupon cards, red packet, platform fee and visits (server-api.md §8, §10-13).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import static stubserver.Store.*;
import static stubserver.StubServer.*;

class Misc {
    static void routes(StubServer s) {
        Store db = s.db;

        // B1: ads of an industry (hyid) or business area; 0 there = shown everywhere.
        s.on("/api/ad/list", r -> {
            int hyid = r.i("hyid"), area = r.i("area_block_id");
            List<JSONObject> out = db.where("ads", a -> (hyid == 0 || eq(a, "hyid", 0) || eq(a, "hyid", hyid))
                    && (eq(a, "area_block_id", 0) || eq(a, "area_block_id", area)));
            out.replaceAll(a -> a.clone().fluentPut("thumb", a.get("picurl")));
            return out;
        });

        // B2, X9, B3 (the grid must hold id 15, selected by default)
        s.on("/api/ad/goods", r -> db.goodsAd);
        s.on("/api/platform/fee", r -> db.platform);
        s.on("/api/home/grid", r -> page(db.where("grid", g -> eq(g, "status", 1)), 1, 100));

        // V1: each call counts one app visit.
        s.on("/api/app/config", r -> db.config.fluentPut("app_count", db.config.getIntValue("app_count") + 1));

        // X10: view = views of the caller's shop goods, num = the caller's points.
        s.on("/api/stats/visits", r -> {
            JSONObject u = r.user(), shop = db.shopOf(u.getIntValue("id"));
            int views = 0;
            for (JSONObject g : db.where("goods", g -> shop != null && g.get("shop_id").equals(shop.get("id")))) {
                views += g.getIntValue("view");
            }
            return obj("num", u.getIntValue("score"), "view", views);
        });

        // Q1: approved shops whose title, or one of whose shown goods, holds the keyword.
        s.on("/api/search", r -> {
            String key = r.s("keyword");
            List<JSONObject> out = db.where("shops", x -> !key.isEmpty() && eq(x, "status", 1)
                    && (x.getString("title").contains(key) || db.first("goods", g -> g.get("shop_id").equals(x.get("id"))
                            && eq(g, "is_show", 1) && g.getString("title").contains(key)) != null));
            out.replaceAll(x -> obj("id", x.get("id"), "mid", 2, "fid", x.get("fid"), "uid", x.get("uid"),
                    "title", x.get("title")));
            return out;
        });

        // Q2, Q3: the keys recorded by visits from search (S2, G1), newest first.
        s.on("/api/search/history", r -> {
            List<JSONObject> out = db.where("searches", x -> eq(x, "uid", r.i("uid", -1)));
            Collections.reverse(out);
            return out.subList(0, Math.min(10, out.size()));
        });
        s.on("/api/search/history/delete", r -> {
            if (db.get("searches", r.i("id")) == null) throw fail("记录不存在");
            db.remove("searches", x -> eq(x, "id", r.i("id")));
            return ok("删除成功", obj());
        });

        // H1-H4 collects, H8-H13 follows: (user, shop) rows with the date they were made.
        s.on("/api/collect/add", r -> mark(db, r, "collects", "收藏成功", "您已收藏过该店铺"));
        s.on("/api/collect/list", r -> rows(db, "collects", r.uid()));
        s.on("/api/collect/delete", r -> unmark(db, r, "collects"));
        s.on("/api/collect/count", r -> obj("count", rows(db, "collects", r.uid()).size()));
        s.on("/api/follow/add", r -> mark(db, r, "follows", "关注成功", "您已关注过该店铺"));
        s.on("/api/follow/remove", r -> unmark(db, r, "follows"));
        s.on("/api/follow/check", r -> obj("is_delete",
                db.first("follows", f -> eq(f, "uid", r.uid()) && eq(f, "shop_id", r.i("shop_id"))) != null));
        s.on("/api/follow/list", r -> rows(db, "follows", r.uid()));
        s.on("/api/follow/delete", r -> unmark(db, r, "follows"));
        s.on("/api/follow/count", r -> obj("count", rows(db, "follows", r.uid()).size()));

        // H5-H7: one row per goods still there, newest first.
        s.on("/api/history/list", r -> history(db, r.uid()));
        s.on("/api/history/delete", r -> {
            List<Integer> ids = r.ids("id");
            db.remove("history", h -> eq(h, "uid", r.uid()) && ids.contains(h.getIntValue("id")));
            return ok("删除成功", obj());
        });
        s.on("/api/history/count", r -> obj("count", history(db, r.uid()).size()));

        // X2: the caller's newest card (code 0 = no card).
        s.on("/api/card/mine", r -> {
            List<JSONObject> cards = db.where("cards", c -> eq(c, "uid", r.uid()));
            if (cards.isEmpty()) throw fail("暂无优惠卡");
            JSONObject c = cards.get(cards.size() - 1), shop = db.get("shops", c.getIntValue("shop_id"));
            String title = shop == null ? "" : shop.getString("title");
            return obj("card_data", obj("id", c.get("id"), "card", c.get("card"), "create_time", c.get("create_time"),
                    "is_delete", 1, "title", title, "sub_title", "会员优惠卡", "body", "凭此卡到" + title + "消费享会员优惠",
                    "foot", "已使用" + c.get("uses") + "次", "shop_id", c.getString("shop_id"), "uid", c.getString("uid")));
        });

        // X3: a card of the shop named by shop_name (its title, id or code), checked by its shop_card_code.
        s.on("/api/card/submit", r -> {
            int uid = r.uid();
            String name = r.s("shop_name");
            JSONObject shop = db.first("shops", x -> eq(x, "status", 1) && !name.isEmpty()
                    && (name.equals(x.getString("title")) || name.equals(x.getString("id"))
                            || name.equalsIgnoreCase(x.getString("shop_card_code"))));
            if (shop == null) throw fail("店铺不存在");
            String code = shop.getString("shop_card_code");
            if (code.isEmpty() || !code.equalsIgnoreCase(r.s("shop_card_code"))) throw fail("店铺邀请码错误");
            if (db.first("cards", c -> eq(c, "uid", uid) && c.get("shop_id").equals(shop.get("id"))) != null) {
                throw fail("您已领取过该店铺的优惠卡");
            }
            String card = String.format("%04d%06d", db.rnd.nextInt(10000), db.next("card_no"));
            JSONObject c = obj("uid", uid, "shop_id", shop.get("id"), "card", card, "create_time", today());
            r.copy(c, "sex", "name phone wechat age address");
            return ok("领取成功", db.add("cards", c));
        });

        // X4
        s.on("/api/card/delete", r -> {
            JSONObject c = db.get("cards", r.i("id"));
            if (c == null || !eq(c, "uid", r.uid())) throw fail("优惠卡不存在");
            db.remove("cards", x -> x == c);
            return ok("删除成功", obj());
        });

        // X5: the caller's card at the shop of that code; create_time in seconds.
        s.on("/api/card/by_shop_code", r -> {
            JSONObject shop = db.first("shops", x -> !r.s("shop_code").isEmpty()
                    && r.s("shop_code").equalsIgnoreCase(x.getString("shop_card_code")));
            JSONObject c = shop == null ? null
                    : db.first("cards", x -> eq(x, "uid", r.uid()) && x.get("shop_id").equals(shop.get("id")));
            if (c == null) throw fail("暂无该店铺的优惠卡");
            long secs = LocalDate.parse(c.getString("create_time")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            return obj("card_num", c.get("card"), "create_time", String.valueOf(secs));
        });

        // X1: a shop owner scans a customer's card code and uses the card once.
        s.on("/api/card/scan", r -> {
            JSONObject shop = r.shop(), c = db.first("cards", x -> x.getString("card").equals(r.s("user_code")));
            if (c == null) throw fail("无效的优惠卡");
            if (!eq(c, "shop_id", shop.getIntValue("id"))) throw fail("该优惠卡不属于本店");
            c.put("uses", c.getIntValue("uses") + 1);
            return ok("核销成功，该卡已使用" + c.get("uses") + "次", "");
        });

        // X6
        s.on("/api/coupon/count", r -> obj("count", db.where("cards", c -> eq(c, "uid", r.uid())).size()));

        // X7, X8: one draw per user while red packets are left.
        s.on("/api/hongbao/activity", r -> {
            r.user();
            if (db.hongbao.getIntValue("left") <= 0) throw fail("活动已结束");
            return obj("crowd_no", db.hongbao.get("crowd_no"));
        });
        s.on("/api/hongbao/draw", r -> {
            int uid = r.uid();
            if (!r.s("crowd_no").equals(db.hongbao.getString("crowd_no"))) throw fail("活动不存在");
            if (db.first("draws", d -> eq(d, "uid", uid)) != null) throw fail("您已参与过本次活动");
            if (db.hongbao.getIntValue("left") <= 0) throw fail("红包已抢完");
            db.hongbao.put("left", db.hongbao.getIntValue("left") - 1);
            String amount = money((1 + db.rnd.nextInt(500)) / 100.0);
            return ok("恭喜获得红包", db.add("draws", obj("uid", uid, "money", amount)));
        });
    }

    /** Adds a (user, shop) row to collects or follows. */
    static Object mark(Store db, Req r, String table, String done, String twice) {
        int uid = r.uid(), shopId = r.i("shop_id");
        if (db.get("shops", shopId) == null) throw fail("店铺不存在");
        if (db.first(table, x -> eq(x, "uid", uid) && eq(x, "shop_id", shopId)) != null) throw fail(twice);
        db.add(table, obj("uid", uid, "shop_id", shopId, "create_time", today()));
        return ok(done, "");
    }

    /** Removes the caller's rows by row ids ("3,7,") or by shop_id. */
    static Object unmark(Store db, Req r, String table) {
        int uid = r.uid(), shopId = r.i("shop_id"), before = db.t(table).size();
        List<Integer> ids = r.ids("id");
        db.remove(table, x -> eq(x, "uid", uid)
                && (ids.contains(x.getIntValue("id")) || shopId != 0 && eq(x, "shop_id", shopId)));
        if (db.t(table).size() == before) throw fail("记录不存在");
        return ok("操作成功", "");
    }

    /** The caller's collect or follow rows, newest first; create_time is YYYY-MM-DD. */
    static List<JSONObject> rows(Store db, String table, int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : db.where(table, x -> eq(x, "uid", uid))) {
            JSONObject shop = db.get("shops", x.getIntValue("shop_id"));
            if (shop != null) out.add(0, obj("id", x.get("id"), "shop_id", shop.get("id"), "title", shop.get("title"),
                    "picurl", shop.get("picurl"), "create_time", x.get("create_time")));
        }
        return out;
    }

    static List<JSONObject> history(Store db, int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : db.where("history", h -> eq(h, "uid", uid))) {
            JSONObject g = db.get("goods", h.getIntValue("product_id"));
            JSONObject shop = g == null ? null : db.get("shops", g.getIntValue("shop_id"));
            if (shop != null) out.add(0, obj("id", h.get("id"), "product_id", g.get("id"), "product_uid", shop.get("uid"),
                    "shop_id", shop.get("id"),
                    "uid", uid, "fid", shop.get("fid"), "myfid", g.get("myfid"), "title", g.get("title"),
                    "picurl", g.get("picurl"), "price", g.get("price"), "create_time", h.get("create_time")));
        }
        return out;
    }

    static void recordSearch(Store db, int uid, String key) {
        db.remove("searches", x -> eq(x, "uid", uid) && key.equals(x.getString("search_key")));
        db.add("searches", obj("uid", uid, "search_key", key));
    }

    static void recordHistory(Store db, int uid, int goodsId) {
        db.remove("history", h -> eq(h, "uid", uid) && eq(h, "product_id", goodsId));
        db.add("history", obj("uid", uid, "product_id", goodsId, "create_time", today()));
    }
}
