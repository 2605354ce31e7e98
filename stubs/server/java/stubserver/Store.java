// Stand-in for the app's backend (stubs/server): the in-memory store, its seed and its images.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

/** Tables of records (fastjson objects by id), each with its table's defaults; tokens, SMS codes, images. */
class Store {
    static final JSONObject DEFAULTS = JSON.parseObject("""
            {users: {username: '', password: '', nickname: '', mob_phone: '', bday: '', alipay: '',
                     truename: '', avatar: '', introduce: '', score: 0},
             shops: {uid: 0, title: '', hyid: 0, fid: 2, linkman: '', phone: '', province_id: 1, city_id: 0,
                     zone_id: 0, street_id: 0, village_id: 0, address: '', picurl: '', content: '', map: '',
                     social_credit_code: '', shop_boss_pw: '', shop_card_code: '', status: 1, area_id: 0},
             goods: {shop_id: 0, title: '', price: '0.00', vip_price: '0.00', app_price: '0.00',
                     discount_price: 0, app_price_position: 1, vip_price_display: 1, app_price_display: 1,
                     picurl: '', content: '', myfid: 0, is_show: 1, status: 1, view: 0, sort: 0, stock: 99},
             addresses: {user: '', phone: '', address: '', title: '', is_often: 0, sex: 1, province_id: 1,
                     city_id: 0, zone_id: 0, street_id: 0, village_id: 1},
             ads: {title: '', type: 3, picurl: '', value: '', format: 1, slide_way: 1, hyid: 0, area_block_id: 0},
             grid: {title: '', content: '', picurl: '', my_fid: 0, mid: 2, fid: 3, status: 1, view: 0, create_time: 0},
             cards: {card: '', create_time: '', uses: 0, name: '', phone: '', sex: 1, wechat: '', age: '', address: ''}}
            """);

    final Map<String, Map<Integer, JSONObject>> tables = new HashMap<>();
    final Map<String, Integer> lastId = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final LinkedHashMap<String, String> codes = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Random rnd = new Random();
    JSONObject config, platform, goodsAd, hongbao;

    /** Reads the seed: -Dstub.seed, or stubs/server/seed.json under the working directory. */
    static Store load() throws IOException {
        Path path = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
        JSONObject seed = JSON.parseObject(Files.readString(path), Feature.OrderedField);
        Store db = new Store();
        for (String table : seed.keySet()) {
            if (!(seed.get(table) instanceof JSONArray)) continue;
            for (Object o : seed.getJSONArray(table)) {
                JSONObject rec = (JSONObject) o;
                db.t(table).put(rec.getIntValue("id"), db.withDefaults(table, rec));
                db.lastId.merge(table, rec.getIntValue("id"), Math::max);
            }
        }
        db.config = seed.getJSONObject("config");
        db.platform = seed.getJSONObject("platform");
        db.goodsAd = seed.getJSONObject("goods_ad");
        db.hongbao = seed.getJSONObject("hongbao");
        for (JSONObject g : db.all("goods")) Goods.initSpecs(db, g);
        return db;
    }

    Map<Integer, JSONObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new LinkedHashMap<>());
    }

    private JSONObject withDefaults(String table, JSONObject rec) {
        JSONObject d = DEFAULTS.getJSONObject(table);
        if (d != null) for (String k : d.keySet()) rec.putIfAbsent(k, d.get(k));
        return rec;
    }

    int next(String counter) {
        return lastId.merge(counter, 1, Integer::sum);
    }

    /** Adds a record with a new id and the table's defaults. */
    JSONObject add(String table, JSONObject rec) {
        int id = next(table);
        rec.put("id", id);
        t(table).put(id, withDefaults(table, rec));
        return rec;
    }

    JSONObject get(String table, int id) {
        return t(table).get(id);
    }

    List<JSONObject> all(String table) {
        return new ArrayList<>(t(table).values());
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : t(table).values()) if (p.test(rec)) out.add(rec);
        return out;
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        List<JSONObject> all = where(table, p);
        return all.isEmpty() ? null : all.get(0);
    }

    void remove(String table, Predicate<JSONObject> p) {
        t(table).values().removeIf(p);
    }

    JSONObject shopOf(int uid) {
        return first("shops", s -> eq(s, "uid", uid));
    }

    static boolean eq(JSONObject rec, String k, int v) {
        return rec.getIntValue(k) == v;
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** One page of a list as {list, paginate}; next is page + 1 only while there is a next page. */
    static JSONObject page(List<?> all, int page, int per) {
        page = Math.max(page, 1);
        int total = all.size(), pages = Math.max(1, (total + per - 1) / per);
        boolean hasNext = page < pages;
        List<?> list = all.subList(Math.min((page - 1) * per, total), Math.min(page * per, total));
        return obj("list", new ArrayList<>(list), "paginate", obj("page", page, "perPage", per, "pages", pages,
                "total", total, "next", hasNext ? page + 1 : page, "prev", page > 1 ? page - 1 : 1,
                "hasPrev", page > 1, "hasNext", hasNext));
    }

    /** Stores a base64 image (a data: prefix and line breaks allowed) and returns its path. */
    String saveImage(String b64, String current) {
        if (b64 == null || b64.isBlank()) return current;
        byte[] bytes = new byte[0];
        try {
            String text = b64.replaceFirst("^\\s*data:[^,]*,", "").replace('-', '+').replace('_', '/');
            bytes = Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException ignored) {
        }
        String mime = mime(bytes);
        if (mime == null) throw StubServer.fail("图片格式不正确");
        String path = "/uploads/img/" + next("images") + "." + mime.substring(6).replace("jpeg", "jpg");
        images.put(path, bytes);
        return path;
    }

    /** The image type by its first bytes, or null when it is no PNG, JPEG, GIF or WebP. */
    static String mime(byte[] b) {
        if (b.length < 4) return null;
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F') return "image/webp";
        return null;
    }

    /** A solid 64x64 PNG (colour from the path) for a picture the store names but doesn't hold. */
    static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
