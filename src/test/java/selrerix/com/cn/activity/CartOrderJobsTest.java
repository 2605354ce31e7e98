/*
 * Exercises the shopping flows under Robolectric: adding goods to the cart through the spec
 * dialog, buying now, checking out the cart, paying, and managing delivery addresses. Each test
 * starts with loginNewUser, which registers a fresh phone number over HTTP and logs it in, so the
 * account begins with an empty cart, no orders and no addresses. Setup and checks often bypass the
 * UI: server sends GETs and post sends form POSTs carrying the cached token. cart, orders and
 * addresses read the server's stored state so it can be compared with what the screens did.
 * Screens are driven by clicks, and toast and waitFor let pending work settle before results are
 * read.
 */
package selrerix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.util.CacheStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;

/** The cart, buy now, checking out and paying, and delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderJobsTest {
    /**
     * Counter for loginNewUser's phone numbers. Its 1394 prefix keeps them apart from
     * AccountJobsTest's 1395 numbers.
     */
    private static int users;


    // ---- add goods to cart ------------------------------------------------------------------

    @Test
    public void addGoodsToCart() {
        MainActivity main = loginNewUser();
        ShopGoodsInfoActivity goods = openGoods(main, 1);
        Dialog dialog = specDialog(goods, R.id.iv_addCart);
        // Goods 1 needs one pick from each of two spec groups. After the add, the stored row's
        // spec_sku_id must have two underscore-separated parts, one per pick.
        tap(dialog, "1000g");
        tap(dialog, "礼盒");
        dialog.findViewById(R.id.bt_cart_buy).performClick();
        // Adding is asynchronous, so the success toast is polled before the server cart is read.
        TestApp.waitFor(() -> "加入购物车成功".equals(toast()));
        JSONArray cart = cart(main);
        assertEquals(1, cart.size());
        assertEquals("红富士苹果", cart.getJSONObject(0).getString("product_name"));
        assertEquals(2, cart.getJSONObject(0).getString("spec_sku_id").split("_").length);

        // The cart tab loads its list later, so the row is awaited by its product name.
        View cartTab = cartTab(main);
        TestApp.waitFor(() -> TestApp.findText(cartTab, "红富士苹果") != null);
    }

    @Test
    public void specDialogRefusesWhatTheCodeRefuses() {
        MainActivity main = loginNewUser();
        ShopGoodsInfoActivity goods = openGoods(main, 1);
        Dialog dialog = specDialog(goods, R.id.iv_addCart);
        // Picking only one spec is refused. After the second pick, an empty count is refused, and
        // a count of 0 is refused as not a valid quantity. Pressing minus at the lowest count is
        // refused as well.
        tap(dialog, "500g");
        dialog.findViewById(R.id.bt_cart_buy).performClick();
        assertEquals("请选择商品规格!", toast());

        EditText count = dialog.findViewById(R.id.et_cart_num);
        tap(dialog, "散装");
        count.setText("");
        dialog.findViewById(R.id.bt_cart_buy).performClick();
        assertEquals("请输入购买数量!", toast());
        tap(dialog, "500g");
        tap(dialog, "散装");
        count.setText("0");
        dialog.findViewById(R.id.bt_cart_buy).performClick();
        assertEquals("请输入正确的数量", toast());
        dialog.findViewById(R.id.cart_num_less).performClick();
        assertEquals("不能再减啦!", toast());

        // Goods 4 has no fixed price; its dialog refuses to add it, and the server cart stays
        // empty.
        ShopGoodsInfoActivity priceless = openGoods(main, 4);
        Dialog dialog4 = specDialog(priceless, R.id.iv_addCart);
        dialog4.findViewById(R.id.bt_cart_buy).performClick();
        assertEquals("面议商品不能加入购物车", toast());
        assertEquals(0, cart(main).size());
    }

    @Test
    public void aReopenedSpecDialogStartsWithoutTheOldPicks() {
        MainActivity main = loginNewUser();
        ShopGoodsInfoActivity goods = openGoods(main, 1);
        Dialog dialog = specDialog(goods, R.id.iv_addCart);
        tap(dialog, "1000g");
        tap(dialog, "礼盒");
        // The first dialog is cancelled after both picks. The second dialog must accept the same
        // two picks afresh and add the goods to the cart.
        dialog.cancel();
        Dialog again = specDialog(goods, R.id.iv_addCart);
        tap(again, "1000g");
        tap(again, "礼盒");
        again.findViewById(R.id.bt_cart_buy).performClick();
        TestApp.waitFor(() -> "加入购物车成功".equals(toast()));
    }

    // ---- buy now and pay --------------------------------------------------------------------

    @Test
    public void buyNowAndPay() {
        MainActivity main = loginNewUser();
        // The address is created over HTTP before the order screen opens, so the picker has a row
        // to choose.
        JSONObject address = addAddress(main, "张三", "13912345678", "五四路88号");
        ShopGoodsInfoActivity goods = openGoods(main, 2);
        Dialog dialog = specDialog(goods, R.id.iv_buyNow);
        // One plus from the starting count gives 2. It shows as x 2 on the order screen and is
        // later stored as product_num 2.
        dialog.findViewById(R.id.cart_num_add).performClick();
        dialog.findViewById(R.id.bt_cart_buy).performClick();
        WriteOrderActivity order = TestApp.next(goods);
        assertEquals("x 2", ((TextView) order.findViewById(R.id.num_tv)).getText().toString());

        order.buyBtn.performClick();
        // Pressing buy before any address is chosen is refused.
        assertEquals("请选择收货地址", toast());

        // The address picker is started for a result. pickAddress hands that result back to the
        // order screen by hand, and the street line then shows the chosen address.
        order.addressLayout.performClick();
        AddressCheckActivity check = TestApp.next(order);
        pickAddress(check, order, "张三");
        assertEquals("五四路88号", ((TextView) order.findViewById(R.id.tv_street_info)).getText().toString());

        order.liuyan.performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.input)).setText("请尽快发货");
        note.findViewById(R.id.queren).performClick();

        order.buyBtn.performClick();
        // Here payment ends in the failure toast. The order is nonetheless stored unpaid
        // (pay_status 0), with the chosen contact and an address ending in the detail typed.
        TestApp.waitFor(() -> "支付失败".equals(toast()));
        JSONObject stored = orders(main).getJSONObject(0);
        assertEquals(0, stored.getIntValue("pay_status"));
        assertEquals("张三", stored.getString("linkman"));
        assertTrue(stored.getString("address").endsWith(address.getString("address")));
        assertEquals(2, stored.getJSONArray("product_db").getJSONObject(0).getIntValue("product_num"));
    }

    // ---- manage the cart --------------------------------------------------------------------

    @Test
    public void manageTheCart() {
        MainActivity main = loginNewUser();
        // Two cart rows are created over HTTP: goods 2 with num 1 and goods 3 with num 2.
        server(main, "/api/cart/add", "product_id", "2", "spec_sku_id", "", "num", "1", "shop_fid", "0");
        server(main, "/api/cart/add", "product_id", "3", "spec_sku_id", "", "num", "2", "shop_fid", "0");
        View tab = cartTab(main);
        ListView list = tab.findViewById(R.id.lv_cart);
        // Both the adapter count and the attached children must reach two, because rowWith only
        // scans attached rows.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);

        // Minus at count 1 is refused. Plus then raises goods 2 to 2, which is checked first on
        // the server and then in the row's count label.
        rowWith(list, "有机菠菜").findViewById(R.id.btn_cart_minus).performClick();
        assertEquals("数量不能少于1", toast());
        rowWith(list, "有机菠菜").findViewById(R.id.btn_cart_plus).performClick();
        TestApp.waitFor(() -> cartNum(main, 2) == 2);
        TestApp.waitFor(() -> rowWith(list, "有机菠菜") != null
                && "2".contentEquals(((TextView) rowWith(list, "有机菠菜").findViewById(R.id.tv_cart_count)).getText()));

        CheckBox all = tab.findViewById(R.id.cart_select_all);
        all.setPressed(true);
        all.performClick();
        // With all rows chosen through the select-all box, the footer total must read ￥69.60.
        assertEquals("￥69.60", ((TextView) tab.findViewById(R.id.tv_price)).getText().toString());

        // Manage mode exposes delete. Deleting the chosen rows empties the server cart.
        tab.findViewById(R.id.tv_manage).performClick();
        tab.findViewById(R.id.tv_delete).performClick();
        assertEquals("删除成功", toast());
        assertEquals(0, cart(main).size());
    }

    @Test
    public void cartPlusPastTheStockShowsTheServersReason() {
        MainActivity main = loginNewUser();
        // Each add of goods 2 returns code 1 until the stock is used up. The loop stops at the
        // first refusal, leaving the row at the full stock.
        while (server(main, "/api/cart/add", "product_id", "2", "spec_sku_id", "", "num", "1", "shop_fid", "0")
                .getIntValue("code") == 1) {
            // fills the cart row up to the goods' stock
        }
        View tab = cartTab(main);
        ListView list = tab.findViewById(R.id.lv_cart);
        TestApp.waitFor(() -> list.getChildCount() == 1);
        // One more plus must fail, and the server's reason, which names the goods, is shown as the
        // toast.
        rowWith(list, "有机菠菜").findViewById(R.id.btn_cart_plus).performClick();
        TestApp.waitFor(() -> "有机菠菜 库存不足".equals(toast()));
    }

    // ---- check out the cart and pay ---------------------------------------------------------

    @Test
    public void checkOutTheCartAndPay() {
        MainActivity main = loginNewUser();
        addAddress(main, "李四", "13987654321", "和平路1号");
        // Three of goods 2 go into the cart over HTTP.
        server(main, "/api/cart/add", "product_id", "2", "spec_sku_id", "", "num", "3", "shop_fid", "0");
        View tab = cartTab(main);
        ListView list = tab.findViewById(R.id.lv_cart);
        TestApp.waitFor(() -> list.getChildCount() == 1);
        tab.findViewById(R.id.tv_pay).performClick();
        // Paying with no row ticked is refused.
        assertEquals("请选中购物车中的商品", toast());

        list.getChildAt(0).findViewById(R.id.cb_cart_item).performClick();
        tab.findViewById(R.id.tv_pay).performClick();
        // Ticking the row and paying opens OrderPayActivity, showing the total 20.40 and the
        // contact from the address added above.
        OrderPayActivity pay = TestApp.next(main);
        assertEquals("20.40", ((TextView) pay.findViewById(R.id.tv_order_pay_price)).getText().toString());
        assertEquals("李四", ((TextView) pay.findViewById(R.id.tv_shouhuoren)).getText().toString());
        RecyclerView products = pay.findViewById(R.id.order_pay_recyclerview);
        TestApp.waitFor(() -> products.getChildCount() > 0);
        View row = products.getChildAt(0);
        assertNotNull(TestApp.findText(row, "有机菠菜"));

        // The note and delete clicks reach the screen's handler (CartAdapter's ids mended).
        assertTrue(row.findViewById(R.id.img_cad_delete).hasOnClickListeners());
        // Text confirmed in the note dialog is written into the note of the first entry in the pay
        // screen's productList.
        row.findViewById(R.id.tvChange).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_note)).setText("不要辣");
        note.findViewById(R.id.btn_note_btn).performClick();
        assertEquals("不要辣", pay.productList.get(0).note);

        // Paying ends in the failure toast. Even so, the screen finishes, the cart is emptied, and
        // an unpaid order with the total 20.40 is stored.
        pay.findViewById(R.id.tv_pay_btn).performClick();
        TestApp.waitFor(() -> "支付失败".equals(toast()));
        assertTrue(pay.isFinishing());
        assertEquals(0, cart(main).size());
        JSONObject stored = orders(main).getJSONObject(0);
        assertEquals(0, stored.getIntValue("pay_status"));
        assertEquals("李四", stored.getString("linkman"));
        assertEquals("20.40", stored.getString("total_money"));
    }

    @Test
    public void payWithoutAnAddressIsRefused() {
        MainActivity main = loginNewUser();
        server(main, "/api/cart/add", "product_id", "2", "spec_sku_id", "", "num", "1", "shop_fid", "0");
        View tab = cartTab(main);
        ListView list = tab.findViewById(R.id.lv_cart);
        TestApp.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.cb_cart_item).performClick();
        tab.findViewById(R.id.tv_pay).performClick();
        OrderPayActivity pay = TestApp.next(main);
        // The account has no address, so paying is refused and the pay screen stays open.
        pay.findViewById(R.id.tv_pay_btn).performClick();
        assertEquals("请填写收货地址", toast());
        assertFalse(pay.isFinishing());
    }

    // ---- choose, add and edit a delivery address --------------------------------------------

    @Test
    public void addEditChooseAndDeleteAnAddress() {
        MainActivity main = loginNewUser();
        AddressCheckActivity check = TestApp.start(new Intent(main, AddressCheckActivity.class));
        check.rightButton.performClick();
        AddressAddActivity add = TestApp.next(check);
        add.nameEditText.setText("王五");
        add.phoneEditText.setText("13911112222");
        add.addressEditText.setText("朝阳路5号");
        // Spinner entries are chosen by their visible names. The home tab makes the stored title
        // 家, and the stored is_often must be 1.
        select(add.citySpinner, "莲池区");
        select(add.areaSpinner, "五四路街道");
        add.homeTab.performClick();
        add.saveView.performClick();
        TestApp.waitFor(() -> "保存成功!".equals(toast()));
        // The add screen was started for a result. returnResult delivers that result to the
        // picker, which then lists the new row with the district, street and detail joined into
        // one line.
        returnResult(add, check);
        ListView list = check.addressListView;
        TestApp.waitFor(() -> rowWith(list, "王五") != null);
        assertNotNull(TestApp.findText(rowWith(list, "王五"), "莲池区五四路街道朝阳路5号"));
        JSONObject stored = addresses(main).getJSONObject(0);
        assertEquals("家", stored.getString("title"));
        assertEquals("1", stored.getString("is_often"));

        // Editing reopens the form filled from the stored address. Saving a changed detail updates
        // the same record, so the account still has exactly one address.
        rowWith(list, "王五").findViewById(R.id.address_item_edit).performClick();
        AddressAddActivity edit = TestApp.next(check);
        TestApp.waitFor(() -> "王五".contentEquals(edit.nameEditText.getText()));
        assertEquals("朝阳路5号", edit.addressEditText.getText().toString());
        edit.addressEditText.setText("朝阳路6号");
        edit.saveView.performClick();
        TestApp.waitFor(edit::isFinishing);
        returnResult(edit, check);
        TestApp.waitFor(() -> TestApp.texts(list).stream().anyMatch(t -> t.endsWith("朝阳路6号")));
        assertEquals(1, addresses(main).size());

        // Tapping the row picks it: the picker sets result code 123 and puts shoujianren and a
        // citystreet value ending in the street suffix into the result intent.
        rowWith(list, "王五").findViewById(R.id.address_item_layout).performClick();
        assertEquals(123, shadowOf(check).getResultCode());
        Intent picked = shadowOf(check).getResultIntent();
        assertEquals("王五", picked.getStringExtra("shoujianren"));
        assertTrue(picked.getStringExtra("citystreet").endsWith("街道"));

        rowWith(list, "王五").findViewById(R.id.address_item_edit).performClick();
        AddressAddActivity delete = TestApp.next(check);
        // The edit form's right button deletes the address, which the test confirms by polling
        // until the server list is empty.
        delete.rightButton.performClick();
        TestApp.waitFor(() -> addresses(main).isEmpty());
    }

    @Test
    public void addressFormChecksEachField() {
        MainActivity main = loginNewUser();
        AddressAddActivity add = TestApp.start(new Intent(main, AddressAddActivity.class));
        // Each save fixes one more field, which shows the check order: name, phone present, phone
        // format, then detail address. None of the refused saves stores anything.
        add.saveView.performClick();
        assertEquals("请输入收件人姓名", toast());
        add.nameEditText.setText("王五");
        add.saveView.performClick();
        assertEquals("请输入联系电话", toast());
        add.phoneEditText.setText("1234");
        add.saveView.performClick();
        assertEquals("请输入正确的手机号", toast());
        add.phoneEditText.setText("13911112222");
        add.saveView.performClick();
        assertEquals("请输入详细地址", toast());
        assertEquals(0, addresses(main).size());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String toast() {
        // Runs pending main-looper work first, so a toast posted by the last click is the one
        // returned.
        TestApp.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new user registered on the stand-in server, logged in through LoginActivity. */
    private static MainActivity loginNewUser() {
        // Numbers run 13940000001, 13940000002 and so on across this class's tests. Registration
        // is sent with no token, then TestApp.login logs the account in from the MainActivity
        // started just before.
        String phone = String.format("1394%07d", ++users);
        post(null, "/api/user/send_code", "phone", phone);
        post(null, "/api/user/register", "username", phone, "code", TestApp.server().lastCode(phone), "password", "123456");
        TestApp.startToMain();
        return TestApp.login(phone, "123456");
    }

    /** The goods detail as the shop's goods list opens it. */
    private static ShopGoodsInfoActivity openGoods(Activity from, int goodsId) {
        Intent intent = new Intent(from, ShopGoodsInfoActivity.class);
        intent.putExtra("goodsid", goodsId);
        intent.putExtra("fid", 0);
        intent.putExtra("uid", 0);
        intent.putExtra("myfid", 0);
        intent.putExtra("shopId", 1);
        intent.putExtra("shopName", "店铺");
        intent.putExtra("mobile", "13800000001");
        ShopGoodsInfoActivity goods = TestApp.start(intent);
        // The detail loads later, so the method waits until the goods name label has text.
        TestApp.waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).length() > 0);
        return goods;
    }

    private static Dialog specDialog(ShopGoodsInfoActivity goods, int button) {
        // Both the add-to-cart and the buy-now buttons open the spec dialog. It is taken as the
        // latest dialog shown, so nothing else may open a dialog in between.
        goods.findViewById(button).performClick();
        TestApp.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, String tag) {
        // Finds the option by its visible text anywhere in the dialog's window, clicks it, and
        // lets the resulting work run.
        TestApp.findText(dialog.getWindow().getDecorView(), tag).performClick();
        TestApp.idle();
    }

    private static View cartTab(MainActivity main) {
        main.tabLayout.getTabAt(2).select();
        TestApp.idle();
        // Returns the root of the window holding the cart list, so callers can reach the footer
        // views (total, pay, manage, delete) as well as the list.
        return main.findViewById(R.id.lv_cart).getRootView();
    }

    private static View rowWith(ListView list, String text) {
        // Only attached child rows are scanned, not every adapter item; the method returns null
        // when no row shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                TestApp.idle();
                return;
            }
        }
        // Fails with the missing name when no entry matches.
        throw new AssertionError(name);
    }

    /** Picks the listed address in the picker and hands the result back to the order screen. */
    private static void pickAddress(AddressCheckActivity check, Activity order, String user) {
        TestApp.waitFor(() -> rowWith(check.addressListView, user) != null);
        rowWith(check.addressListView, user).findViewById(R.id.address_item_layout).performClick();
        returnResult(check, order);
    }

    private static void returnResult(Activity from, Activity to) {
        // The sending screen must already be finishing. Its result code and data go to the
        // receiving screen's next for-result start, and the looper then runs so the receiver
        // handles them.
        assertTrue(from.isFinishing());
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestApp.idle();
    }

    private static JSONObject addAddress(Activity as, String user, String phone, String address) {
        // Posts an address with fixed region ids and returns the stored record from the reply's
        // data field.
        return post(as, "/api/address/add", "user", user, "phone", phone, "address", address, "province_id", "1",
                "city_id", "0", "zone_id", "130606", "street_id", "13060602", "is_often", "1").getJSONObject("data");
    }

    private static JSONArray cart(Activity as) {
        return server(as, "/api/cart/list").getJSONArray("data");
    }

    private static int cartNum(Activity as, int goodsId) {
        // Returns the quantity of the first cart row for the goods id, or 0 when the cart lacks
        // that goods.
        for (Object row : cart(as)) {
            if (((JSONObject) row).getIntValue("product_id") == goodsId) {
                return ((JSONObject) row).getIntValue("num");
            }
        }
        return 0;
    }

    private static JSONArray orders(Activity as) {
        return server(as, "/api/order/list").getJSONObject("data").getJSONArray("list");
    }

    private static JSONArray addresses(Activity as) {
        return server(as, "/api/address/list").getJSONObject("data").getJSONArray("list");
    }

    /** A GET to the stand-in server with the app's cached token. */
    private static JSONObject server(Activity as, String path, String... params) {
        // Parameters come as key/value pairs appended as given after the token. For example,
        // server(main, "/api/cart/add", "product_id", "2", "num", "1") requests
        // base/api/cart/add?token=T&product_id=2&num=1. An odd count throws on the missing value.
        StringBuilder url = new StringBuilder(TestApp.server().baseUrl() + path + "?token=" + CacheStore.get(as, "token", ""));
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(params[i + 1]);
        }
        return call(new Request.Builder().url(url.toString()).build());
    }

    private static JSONObject post(Activity as, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // A null activity sends no token, which the registration calls made before login rely on.
        if (as != null) {
            form.add("token", CacheStore.get(as, "token", ""));
        }
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return call(new Request.Builder().url(TestApp.server().baseUrl() + path).post(form.build()).build());
    }

    private static JSONObject call(Request request) {
        try {
            // Each reply body is parsed as a JSON object. An I/O failure is rethrown unchecked, so
            // callers, including waitFor lambdas, need no throws clause.
            return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
