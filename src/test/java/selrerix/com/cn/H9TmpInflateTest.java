package selrerix.com.cn;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H9TmpInflateTest {
    @Test
    public void inflateAll() {
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        StringBuilder bad = new StringBuilder();
        for (String n : "fragment_woyaokaidian activity_woyaokaidian fragment_shop_info_fragment2 f_shop_manage_fragment2 fragment_shop_manage2 dialog_qr_code dialog_permission_confirm item_qr_code my_shop_item2 fragment_shop_info x_activity_goods_manager x_dialog_goods_add x_item_spinner_goods_fl x_item_spinner_goods_fl_dropdown item_goods_list activity_my_shop_goods_classification dialog_message_ladder shop_category_item dialog_category item_category dialog_input_category dialog_confirm my_order_activity orders_layout order_item_for_seller order_goods_item olist_fragment2 order_item order_goods_image_item industry_fragment industry_fragment_child fragment_street_shop fragment_grid_menu item_dianpu activity_professional_stores activity_index_hangye jiedao_tab_fragment jiedao_list_fragment2 item_jiedao_mandarin activity_discount fragment_home_page fragment_home_head item_area item_jiedao_vp activity_shopareadetail item_shopmap_area item_category_child activity_dianpu_guanli dialog_custom item_mysp activity_goods_info_manager goods_shangpingeshi_dialog_layout goods_shangpinxinxi_fragment my_goods_item2 dianpu_goods_add_shuxing dialog_content_add_shuxing add_shuxing_dialog add_shuxing_group_xml_item add_shuxing_xml_item activity_order_fill layout_checkout_xlistview layout_checkout_address_header layout_checkout_footer item_cart activity_add_address activity_yhk card_qr_big activity_yhkbind activity_zfbbind dialog_qrcode activity_help activity_goods_category fragment_town_tab fragment_village_tab fragment_village_shop village_list_item grid_menu_block".split(" ")) {
            int id = c.getResources().getIdentifier(n, "layout", c.getPackageName());
            try {
                LayoutInflater.from(c).inflate(id, null);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                bad.append(n).append(": ").append(r).append('\n');
            }
        }
        if (bad.length() > 0) throw new AssertionError(bad.toString());
    }
}
