/*
 * Robolectric tests cover a shop owner's flows: applying for a shop, the pending audit page, the
 * shop centre, shop details, goods, goods categories and a buyer's category tab. Setup mostly goes
 * through the server API: newUser registers a numbered phone, and openShop applies for a shop and
 * can approve it, so a test starts with no shop, a pending shop or an approved shop.
 * MainActivity's tab 1 then shows the fragment for that state, which is ShopOpenFragment,
 * ShopInfoFragment2 or ShopManageFragment2. Results are checked on the server through call and
 * post, and pickPicture answers the app's image picker with a PNG file.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.adapter.GoodsListAdapter;
import app.dialog.CategoryDialog;
import app.filter.DecimalInputFilter;
import app.util.CacheStore;
import app.util.HttpClient;
import selrerix.com.cn.R;
import selrerix.com.cn.TestApp;
import selrerix.com.cn.activity.MainActivity;
import selrerix.com.cn.activity.MyGoodsManagerActivity;
import selrerix.com.cn.activity.MyShopGoodsClassificationActivity;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.activity.WoyaokaidianActivity;
import selrerix.com.cn.entity.DianpuInfoFlList;

/** Opening a shop, following its audit, the shop centre, shop info, goods and goods categories. */
@RunWith(RobolectricTestRunner.class)
public class ShopOwnerJobsTest {
    /**
     * The counter supplies the phone suffix, so 0 gives 13900160000 and each newUser call gets a
     * new number within this JVM.
     */
    private static int users;

    @Test
    public void opensShopFromShopTab() throws Exception {
        String phone = newUser();
        MainActivity main = startAndLogin(phone);
        main.tabLayout.getTabAt(1).select();
        TestApp.idle();
        // A user without a shop sees the open-shop form on tab 1.
        ShopOpenFragment form = (ShopOpenFragment) main.fragments[1];
        // The industry choices load asynchronously, so the fields are filled only after the
        // spinner has an adapter.
        TestApp.waitFor(() -> form.industrySpinner.getAdapter() != null);
        form.shopNameInput.setText("小赵水果");
        form.legalNameInput.setText("赵一");
        form.creditCodeInput.setText("91130600MA0000009X");
        form.phoneInput.setText(phone);
        form.passwordInput.setText("112233");
        form.addressInput.setText("一街道1号");
        form.introInput.setText("新鲜水果");
        pickPicture(main, form.shopPhotoView);
        form.submitButton.performClick();

        TestApp.waitFor(() -> "开店成功，请等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, a successful application sets the daishenhe flag in CacheStore and
        // starts a new MainActivity.
        assertTrue(CacheStore.get(main, "daishenhe", false));
        MainActivity restarted = tabs(TestApp.next(main));
        restarted.tabLayout.getTabAt(1).select();
        TestApp.idle();
        // With a pending shop, tab 1 shows ShopInfoFragment2, which displays the submitted name
        // and legal name.
        ShopInfoFragment2 pending = (ShopInfoFragment2) restarted.fragments[1];
        TestApp.waitFor(() -> TestApp.findText(pending.getView(), "小赵水果") != null);
        assertNotNull(TestApp.findText(pending.getView(), "赵一"));
        // The server keeps status 0 until an audit sets it.
        assertEquals(0, myShop(main).getIntValue("status"));
    }

    /** The form's checks, in the code's order, from the personal centre's 我要开店. */
    @Test
    public void shopFormChecksEachFieldInOrder() throws Exception {
        String phone = newUser();
        MainActivity main = startAndLogin(phone);
        main.tabLayout.getTabAt(3).select();
        TestApp.idle();
        ((MineFragment) main.fragments[3]).kaidianView.performClick();
        WoyaokaidianActivity form = TestApp.next(main);
        TestApp.waitFor(() -> ((android.widget.Spinner) form.findViewById(R.id.industry)).getAdapter() != null);
        // Each row holds the toast expected on submit, the field that caused it and the value that
        // then fixes it. A null value means a picture is picked with that view. The phone and the
        // password each appear twice: a seven-digit phone passes the empty check but fails the
        // format check, and 12345 fails the six-digit check.
        Object[][] steps = {
                {"请输入店铺名称", R.id.edit_shopname, "老李粮油"},
                {"请输入法人姓名", R.id.edit_linkman, "李四"},
                {"请输入社会信用代码", R.id.edit_creditCode, "91130600MA0000002X"},
                {"请输入联系电话", R.id.edit_phone, "1390000"},
                {"请输入正确的手机号", R.id.edit_phone, phone},
                {"请输入老板商圈密码", R.id.edit_password, "12345"},
                {"请输入6位密码", R.id.edit_password, "123456"},
                {"请输入详细地址", R.id.edit_address, "二街道5号"},
                {"请上传店铺图片", R.id.photo, null},
                {"请输入店铺介绍", R.id.edit_intro, "粮油副食"}};
        for (Object[] step : steps) {
            form.findViewById(R.id.submitButton2).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            if (step[2] == null) {
                pickPicture(form, form.findViewById((Integer) step[1]));
            } else {
                ((EditText) form.findViewById((Integer) step[1])).setText((String) step[2]);
            }
        }
        // Until every check passes, no application reaches the server, so the shop info data is
        // still null.
        assertNull("nothing sent before the checks pass", myShopOrNull(main));
        form.findViewById(R.id.submitButton2).performClick();
        TestApp.waitFor(() -> "开店成功，请等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), TestApp.next(form).getClass().getName());
        assertEquals("老李粮油", myShop(main).getString("title"));
    }

    /** Pending page while the audit waits; the server's approval switches tab 1 to shop management. */
    @Test
    public void pendingShopSwitchesToManagementOnceAudited() throws Exception {
        String phone = newUser();
        int shopId = openShop(phone, false);
        MainActivity main = startAndLogin(phone);
        main.tabLayout.getTabAt(1).select();
        TestApp.idle();
        ShopInfoFragment2 pending = (ShopInfoFragment2) main.fragments[1];
        TestApp.waitFor(() -> TestApp.findText(pending.getView(), "店" + phone) != null);
        assertNotNull(TestApp.findText(pending.getView(), "甲"));

        // Approving on the server and then refreshing makes MainActivity replace fragment 1 with
        // the management fragment.
        TestApp.server().audit(shopId, 1);
        pending.onRefresh();
        TestApp.waitFor(() -> main.fragments[1] instanceof ShopManageFragment2);
        assertNotNull(TestApp.findText(shopCentre(main).getView(), "店" + phone));
    }

    @Test
    public void shopCentreShowsCardAndUploadsLocation() throws Exception {
        String phone = newUser();
        openShop(phone, true);
        MainActivity main = startAndLogin(phone);
        ShopManageFragment centre = shopCentre(main);
        // A newly approved shop has no card balance.
        assertNotNull(TestApp.findText(centre.getView(), "优惠卡剩余0"));

        // The property supplies the position as latitude,longitude. The server stores it reversed,
        // so 38.9,115.5 becomes 115.5,38.9 at the end of this test.
        System.setProperty("location.latlng", "38.9,115.5");
        centre.getView().findViewById(R.id.card_info).performClick();
        // Two dialogs appear in turn: the fragment's own permission dialog, then a rationale
        // dialog whose confirm button triggers the runtime request.
        assertTrue(centre.permissionDialog.isShowing());
        centre.permissionView.findViewById(R.id.confirm_yes).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(TestApp.findText(ask.getWindow().getDecorView(), "示例商城正在申请定位权限，用于当前实时位置"));
        ask.findViewById(R.id.confirm_yes).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // GPS-only mode needs fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests by itself, so the permission is granted
        // on the shadow application and the result is delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestApp.idle();
        assertEquals("店铺位置已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("115.5,38.9", myShop(main).getString("map"));
    }

    /** The coupon QR's licence gate: no shop here holds a card code, so the code's toast shows, no QR. */
    @Test
    public void couponQrNeedsCardCode() throws Exception {
        MainActivity main = startAndLogin("13800000001");
        ShopManageFragment centre = shopCentre(main);
        centre.getView().findViewById(R.id.card_scan).performClick();
        assertEquals("本店暂无优惠卡推广权限，请联系服务商申请！", ShadowToast.getTextOfLatestToast());
        // With the permission refused, only the toast shows and the QR dialog stays hidden.
        assertFalse(centre.qrDialog.isShowing());
    }

    @Test
    public void editsShopInfoWithoutAnInviteCode() throws Exception {
        String phone = newUser();
        openShop(phone, true);
        MainActivity main = startAndLogin(phone);
        // The centre fragment is hosted by ShopManageFragment2, whose inner tab 1 holds the shop
        // details fragment.
        ShopManageFragment2 manage = (ShopManageFragment2) shopCentre(main).getParentFragment();
        manage.mTabLayout.getTabAt(1).select();
        TestApp.idle();
        ShopInfoFragment info = null;
        // The loop keeps the last matching fragment. If none is found, info stays null and the
        // next line fails.
        for (Fragment f : manage.getChildFragmentManager().getFragments()) {
            if (f instanceof ShopInfoFragment) {
                info = (ShopInfoFragment) f;
            }
        }
        View page = info.getView();
        TestApp.waitFor(() -> TestApp.findText(page, "店" + phone) != null);
        EditText name = page.findViewById(R.id.edit_input_shop_name);
        // The invite code row is hidden, so the form can be submitted without a code, and the
        // stored code stays empty.
        assertEquals(View.GONE, page.findViewById(R.id.layout_invite_code).getVisibility());
        name.setText("");
        page.findViewById(R.id.text_submit_shop).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        name.setText("新店名");
        pickPicture(main, page.findViewById(R.id.iv_shop_image));
        page.findViewById(R.id.text_submit_shop).performClick();
        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新店名", myShop(main).getString("title"));
        assertEquals("", myShop(main).getString("shop_card_code"));
    }

    @Test
    public void managesGoods() throws Exception {
        String phone = newUser();
        openShop(phone, true);
        MainActivity main = startAndLogin(phone);
        shopCentre(main).getView().findViewById(R.id.btnAddGoods).performClick();
        MyGoodsManagerActivity goods = TestApp.next(main);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();

        // x_cm_btn opens the add-goods dialog. The form checks the name, then the price.
        goods.findViewById(R.id.x_cm_btn).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.x_iv_submit).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.x_et_name)).setText("西瓜");
        form.findViewById(R.id.x_iv_submit).performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        // A category added from the nested dialog becomes the spinner's selection once the
        // category list reloads.
        form.findViewById(R.id.x_layout_btn_addcate).performClick();
        Dialog category = ShadowDialog.getLatestDialog();
        ((EditText) category.findViewById(R.id.categoryNameEdT)).setText("瓜果");
        category.findViewById(R.id.submitBtn).performClick();
        android.widget.Spinner spinner = form.findViewById(R.id.x_et_cate);
        TestApp.waitFor(() -> spinner.getAdapter() != null && "瓜果".equals(String.valueOf(spinner.getSelectedItem())));
        pickPicture(goods, form.findViewById(R.id.layout_add_pic));
        ((EditText) form.findViewById(R.id.x_et_price)).setText("8.5");
        form.findViewById(R.id.x_iv_submit).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The second add fills the same dialog instance, so the activity reuses one form dialog
        // for every add and edit.
        goods.findViewById(R.id.x_cm_btn).performClick();
        ((EditText) form.findViewById(R.id.x_et_name)).setText("哈密瓜");
        ((EditText) form.findViewById(R.id.x_et_price)).setText("20");
        form.findViewById(R.id.x_iv_submit).performClick();
        // Robolectric lays nothing out here, so the list is measured and laid out by hand before
        // its children or view holders are read.
        layout(list);
        assertEquals("西瓜", adapter.getData().get(0).getTitle());
        assertTrue(myGoods(main).getJSONObject(0).getString("picurl").startsWith("/uploads/"));

        // The row's edit button loads that goods into the shared form, and submitting updates it
        // in place.
        list.getChildAt(0).findViewById(R.id.layout_edit).performClick();
        assertEquals("西瓜", ((EditText) form.findViewById(R.id.x_et_name)).getText().toString());
        ((EditText) form.findViewById(R.id.x_et_name)).setText("大西瓜");
        form.findViewById(R.id.x_iv_submit).performClick();
        TestApp.waitFor(() -> "大西瓜".equals(adapter.getData().get(0).getTitle()));

        layout(list);
        // The drag is simulated with the callback's own calls: select, move row 0 onto row 1,
        // record the move, then clearView. Ending the drag sends the new order to the server,
        // which then lists 哈密瓜 first.
        ItemTouchHelper.Callback drag = adapter.getDraggableModule().getItemTouchHelperCallback();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(drag.onMove(list, first, second));
        drag.onMoved(list, first, 0, second, 1, 0, 0);
        drag.clearView(list, first);
        TestApp.waitFor(() -> "排序完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("哈密瓜", myGoods(main).getJSONObject(0).getString("title"));

        layout(list);
        // After sorting, row 0 is 哈密瓜, so deleting it leaves only 大西瓜.
        list.getChildAt(0).findViewById(R.id.x_btn_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该商品？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("大西瓜", myGoods(main).getJSONObject(0).getString("title"));
    }

    /** A shop of several sections picks one in the category dialog: Confirm opens goods management, Cancel nothing. */
    @Test
    public void categoryDialogConfirmOpensGoodsManagement() throws Exception {
        MainActivity main = startAndLogin("13800000001");
        View manage = shopCentre(main).getView().findViewById(R.id.btnAddGoods);
        // This fixed account's shop has several sections, so the manage button shows the category
        // dialog instead of opening goods at once.
        CategoryDialog first = categoryDialog(manage, null);
        first.findViewById(R.id.cancelBtn).performClick();
        TestApp.idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Passing the first dialog makes the helper wait for a new dialog rather than return the
        // old one, which is still the latest until the new one shows.
        categoryDialog(manage, first).findViewById(R.id.confirmBtn).performClick();
        MyGoodsManagerActivity goods = TestApp.next(main);
        GoodsListAdapter adapter = (GoodsListAdapter) ((RecyclerView) goods.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("红富士苹果", adapter.getData().get(0).getTitle());
    }

    @Test
    public void categoryDialogCancelKeepsTheShopType() {
        MainActivity main = startAndLogin("13800000001");
        CategoryDialog dialog = categoryDialog(shopCentre(main).getView().findViewById(R.id.btnAddGoods), null);
        // shopType is a static field on HttpClient. The test picks whichever item is not the
        // current type: index 1 if the current type is at 0, otherwise index 0.
        int before = HttpClient.shopType;
        int other = dialog.items.indexOf(String.valueOf(before)) == 0 ? 1 : 0;
        layout(dialog.recyclerView);
        dialog.recyclerView.findViewHolderForAdapterPosition(other).itemView.performClick();
        // Clicking an item changes shopType at once, and Cancel restores the previous value.
        assertEquals(Integer.parseInt(dialog.items.get(other)), HttpClient.shopType);
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertEquals(before, HttpClient.shopType);
    }

    /** The goods price fields' filter: a pasted second point is refused, a selection is replaced. */
    @Test
    public void priceFilterRefusesASecondPointAndReplacesASelection() {
        // A bare EditText tests the filter without any activity.
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        price.setFilters(new InputFilter[]{new DecimalInputFilter()});
        price.setText("12");
        // The whole insertion is refused because it would add a second point, so the text stays
        // 12.
        price.getText().replace(2, 2, "1.2.3");
        assertEquals("12", price.getText().toString());
        // Replacing the range 0 to 2 swaps the whole text, so the result is just 5.
        price.getText().replace(0, 2, "5");
        assertEquals("5", price.getText().toString());
    }

    @Test
    public void managesGoodsCategories() throws Exception {
        String phone = newUser();
        openShop(phone, true);
        MainActivity main = startAndLogin(phone);
        shopCentre(main).getView().findViewById(R.id.Classification).performClick();
        MyShopGoodsClassificationActivity categories = TestApp.next(main);
        categories.rightButton.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty name is refused and the input dialog stays open.
        input.findViewById(R.id.submitBtn).performClick();
        assertEquals("商品分类不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.categoryNameEdT)).setText("干货");
        input.findViewById(R.id.submitBtn).performClick();
        TestApp.waitFor(() -> categories.dataList.size() == 1);
        TestApp.idle();
        assertNotNull(TestApp.findText(categories.listView, "干货"));

        // Child 1 is the new category's row, and its delete button opens a confirmation dialog
        // that names the category.
        categories.listView.getChildAt(1).findViewById(R.id.delete).performClick();
        assertNotNull(TestApp.findText(categories.dialog.getWindow().getDecorView(), "确定要删除”干货“此分类吗"));
        categories.dialog.findViewById(R.id.btn_confirm).performClick();
        TestApp.waitFor(() -> categories.dataList.isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A buyer's category tab, sorted by price, pages on in that category and that order. */
    @Test
    public void categoryTabLoadsMoreInItsSort() throws Exception {
        String phone = newUser();
        int shopId = openShop(phone, true);
        String token = call("/api/user/login", "username", phone, "password", "123456").getString("token");
        String fruit = call("/api/myshop/category/add", "token", token, "name", "水果").getString("id");
        String vegetables = call("/api/myshop/category/add", "token", token, "name", "蔬菜").getString("id");
        // The prices fall from 20 to 10, so 果10 is the cheapest and 果0 the dearest. The one
        // vegetable goods sits in a different category and must never appear in this tab.
        for (int i = 0; i < 11; i++) {
            call("/api/myshop/goods/add", "token", token, "title", "果" + i, "price", String.valueOf(20 - i), "myfid", fruit);
        }
        call("/api/myshop/goods/add", "token", token, "title", "菜", "price", "1", "myfid", vegetables);
        // ShopInfoActivity is started directly with the shop id and type extras, so no owner login
        // is involved.
        ShopInfoActivity shop = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class)
                .putExtra("dianpuid", shopId).putExtra("fid", 1).putExtra("shop_type", "2"));
        shop.tabLayout.getTabAt(1).select();
        TestApp.idle();
        GoodsListFragment2 tab = null;
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            // The fruit tab is chosen by comparing its myfid argument with the new category's id.
            if (f instanceof GoodsListFragment2 && fruit.equals(String.valueOf(f.getArguments().getInt("myfid")))) {
                tab = (GoodsListFragment2) f;
            }
        }
        ListAdapter rows = ((ListView) tab.getView().findViewById(R.id.details_shoplist)).getAdapter();
        // Rows: the refresh header, the sort header, the goods and the load-more footer.
        TestApp.waitFor(() -> rows.getCount() == 13);
        tab.getView().findViewById(R.id.tv_sort_price).performClick();
        // Sorting by price puts the cheapest goods, 果10, at row 2, just below the two headers.
        TestApp.waitFor(() -> "果10".equals(((DianpuInfoFlList) rows.getItem(2)).name));
        // The next page adds the one remaining fruit goods, 果0. It lands last, so the second page
        // keeps both the category and the price order, and settle confirms that nothing more
        // arrives.
        tab.onLoadMore();
        TestApp.waitFor(() -> rows.getCount() > 13);
        TestApp.settle();
        assertEquals(14, rows.getCount());
        assertEquals("果0", ((DianpuInfoFlList) rows.getItem(12)).name);
    }

    // ---- helpers ----

    private static MainActivity startAndLogin(String phone) {
        // MainActivity is started before the login form is used.
        TestApp.startToMain();
        MainActivity main = TestApp.login(phone, "123456");
        // This drains every started-activity record, so that later getNextStartedActivity checks
        // see only what the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // an approved owner's login starts MainActivity twice
        }
        return main;
    }

    /**
     * Waits for MainActivity's four tabs and lets pending work run before the caller uses the
     * tabs.
     */
    private static MainActivity tabs(MainActivity main) {
        TestApp.waitFor(() -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        TestApp.idle();
        return main;
    }

    private static ShopManageFragment shopCentre(MainActivity main) {
        main.tabLayout.getTabAt(1).select();
        TestApp.idle();
        ShopManageFragment2 manage = (ShopManageFragment2) main.fragments[1];
        // The centre is the first child of the management fragment. The helper waits for that
        // child and then for the centre's single shop and its list rows, which load
        // asynchronously.
        TestApp.waitFor(() -> manage.getChildFragmentManager().getFragments().size() > 0);
        ShopManageFragment centre = (ShopManageFragment) manage.getChildFragmentManager().getFragments().get(0);
        TestApp.waitFor(() -> centre.shopList.size() == 1 && centre.listView.getChildCount() > 1);
        return centre;
    }

    private static CategoryDialog categoryDialog(View manageButton, Dialog previous) {
        manageButton.performClick();
        // Both conditions are needed, because after a second click the previous dialog can still
        // be the latest one.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CategoryDialog && ShadowDialog.getLatestDialog() != previous);
        TestApp.idle();
        return (CategoryDialog) ShadowDialog.getLatestDialog();
    }

    /** The picture selector stand-in answers with the PNG in picture.dir. */
    private static void pickPicture(Activity host, View trigger) throws Exception {
        // The 20×20 PNG is written once under target and reused by later calls.
        File dir = new File("target/shop-owner-pictures");
        File png = new File(dir, "shop.png");
        if (!png.isFile()) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.setProperty("picture.dir", dir.getAbsolutePath());
        trigger.performClick();
        // The picker is started for a result, and its own intent is returned as the data.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, pick);
        TestApp.idle();
    }

    private static void layout(RecyclerView list) {
        TestApp.idle();
        list.measure(0, 0);
        // The fixed 480×2000 bounds give the list room to lay out its rows.
        list.layout(0, 0, 480, 2000);
    }

    /** A registered user without a shop. */
    private static String newUser() {
        // send_code followed by register with the code read back gives an account whose password
        // is 123456.
        String phone = "1390016" + String.format("%04d", users++);
        call("/api/user/send_code", "phone", phone);
        call("/api/user/register", "username", phone, "code", TestApp.server().lastCode(phone), "password", "123456");
        return phone;
    }

    /** Applies for a shop through the server's call, approves it if asked, and returns its id. */
    private static int openShop(String phone, boolean approve) throws Exception {
        String token = call("/api/user/login", "username", phone, "password", "123456").getString("token");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The credit code ends with the phone's last two digits, so 13900160007 gives
        // 91130600MA00000007. The shop title is 店 followed by the phone, which the tests look for
        // on screen.
        call("/api/myshop/apply", "token", token, "title", "店" + phone, "hyid", "1", "linkman", "甲", "phone", phone,
                "address", "一街道", "content", "介绍", "social_credit_code", "91130600MA000000" + phone.substring(9),
                "shop_boss_pw", "123456", "fid", "2", "picurl", Base64.getEncoder().encodeToString(png.toByteArray()));
        // The new shop's id is read back from the shop info call using the same token.
        int id = call("/api/myshop/info", "token", token).getIntValue("id");
        // An audit status of 1 approves the shop, which switches tab 1 to the management screen.
        if (approve) {
            TestApp.server().audit(id, 1);
        }
        return id;
    }

    private static JSONObject myShop(Activity activity) {
        return call("/api/myshop/info", "token", CacheStore.get(activity, "token", ""));
    }

    private static JSONObject myShopOrNull(Activity activity) {
        // Unlike call, this skips the code check, so a user without a shop gets null instead of a
        // failed assertion.
        return JSON.parseObject(post("/api/myshop/info", "token", CacheStore.get(activity, "token", ""))).getJSONObject("data");
    }

    private static com.alibaba.fastjson.JSONArray myGoods(Activity activity) {
        return call("/api/myshop/goods/list", "token", CacheStore.get(activity, "token", "")).getJSONArray("list");
    }

    private static JSONObject call(String path, String... params) {
        JSONObject answer = JSON.parseObject(post(path, params));
        // Every call must return code 1, and the assertion's message is the server's info text.
        assertEquals(answer.getString("info"), 1, answer.getIntValue("code"));
        return answer.getJSONObject("data");
    }

    private static String post(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // The params alternate between name and value, so their count must be even.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(TestApp.server().baseUrl() + path).post(form.build()).build();
        try {
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
