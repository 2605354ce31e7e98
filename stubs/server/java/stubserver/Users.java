// Stand-in for the app's backend (stubs/server): users, SMS codes, login and profile (server-api.md §2).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static stubserver.Store.*;
import static stubserver.StubServer.*;

class Users {
    static void routes(StubServer s) {
        Store db = s.db;

        // U1: the code is made here and written to the log instead of an SMS.
        s.on("/api/user/send_code", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确", new JSONObject());
            String code = String.format("%06d", db.rnd.nextInt(1000000));
            db.codes.remove(phone);
            db.codes.put(phone, code);
            System.out.println("[stub] SMS code for " + phone + ": " + code);
            return ok("验证码已发送", obj("send", "验证码已发送至" + phone));
        });

        // U2
        s.on("/api/user/login", r -> {
            JSONObject u = byPhone(db, r.s("username"));
            if (u == null || u.getString("password").isEmpty() || !u.getString("password").equals(r.s("password"))) {
                throw fail("用户名或密码错误");
            }
            u.put("client_id", r.s("client_id"));
            return ok("登录成功", session(db, u));
        });

        // U3: the code must be the one last sent to the phone.
        s.on("/api/user/login_sms", r -> {
            String phone = r.s("phone");
            checkCode(db, phone, r.s("code"));
            db.codes.remove(phone);
            JSONObject u = byPhone(db, phone);
            if (u == null) u = db.add("users", obj("username", phone, "nickname", phone, "mob_phone", phone));
            return ok("登录成功", session(db, u));
        });

        // U4
        s.on("/api/user/register", r -> {
            String phone = r.s("username");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
            checkCode(db, phone, r.s("code"));
            if (byPhone(db, phone) != null) throw fail("该手机号已注册");
            String pw = r.s("password");
            if (!pw.isEmpty() && pw.length() < 6) throw fail("密码至少6位");
            db.codes.remove(phone);
            db.add("users", obj("username", phone, "password", pw, "nickname", phone, "mob_phone", phone));
            return ok("注册成功", obj());
        });

        // U5
        s.on("/api/user/reset_password", r -> {
            JSONObject u = byPhone(db, r.s("phone"));
            if (u == null) throw fail("该手机号未注册");
            checkCode(db, r.s("phone"), r.s("code"));
            if (r.s("password").length() < 6) throw fail("密码至少6位");
            db.codes.remove(r.s("phone"));
            u.put("password", r.s("password"));
            return ok("密码重置成功", obj());
        });

        // U6
        s.on("/api/user/info", r -> {
            JSONObject u = r.user();
            return obj("nickname", u.get("nickname"), "mob_phone", u.get("mob_phone"), "bday", u.get("bday"),
                    "alipay", u.get("alipay"), "avatar", u.get("avatar"), "introduce", u.get("introduce"));
        });

        // U7: a blank password or avatar keeps the current one.
        s.on("/api/user/update", r -> {
            JSONObject u = r.user();
            String pw = r.s("password");
            if (!pw.isEmpty() && pw.length() < 6) throw fail("密码至少6位");
            if (!r.s("bday").isEmpty() && !r.s("bday").matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("生日格式不正确");
            u.put("avatar", r.image("avatar", u.getString("avatar")));
            r.copy(u, "", "nickname mob_phone bday alipay introduce");
            if (!pw.isEmpty()) u.put("password", pw);
            return ok("修改成功", obj());
        });

        // U8
        s.on("/api/user/bind_alipay", r -> {
            JSONObject u = r.user();
            if (r.s("alipay").isEmpty()) throw fail("请输入支付宝账号");
            u.put("alipay", r.s("alipay"));
            u.put("truename", r.s("truename"));
            return ok("绑定成功", obj("alipay", r.s("alipay")));
        });

        // U9
        s.on("/api/user/logout", r -> {
            r.user();
            db.tokens.remove(r.s("token"));
            return ok("退出成功", obj());
        });

        // U10: the account goes with its sessions, shop and goods.
        s.on("/api/user/cancel", r -> {
            JSONObject u = r.user();
            if (!u.getString("password").isEmpty() && !u.getString("password").equals(r.s("password"))) {
                throw fail("密码错误");
            }
            int uid = u.getIntValue("id");
            JSONObject shop = db.shopOf(uid);
            if (shop != null) db.remove("goods", g -> eq(g, "shop_id", shop.getIntValue("id")));
            db.remove("shops", x -> eq(x, "uid", uid));
            db.remove("users", x -> eq(x, "id", uid));
            db.tokens.values().removeIf(id -> id == uid);
            return ok("账号已注销", obj());
        });
    }

    static JSONObject byPhone(Store db, String phone) {
        return phone.isEmpty() ? null : db.first("users", u -> phone.equals(u.getString("username")));
    }

    static void checkCode(Store db, String phone, String code) {
        if (code.isEmpty() || !code.equals(db.codes.get(phone))) throw fail("验证码错误");
    }

    /** Issues a token and answers the login data the app caches. */
    static JSONObject session(Store db, JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, u.getIntValue("id"));
        return obj("token", token, "uid", u.getIntValue("id"), "username", u.getString("username"),
                "has_shop", db.shopOf(u.getIntValue("id")) != null, "avatar", u.getString("avatar"),
                "introduce", u.getString("introduce"));
    }
}
