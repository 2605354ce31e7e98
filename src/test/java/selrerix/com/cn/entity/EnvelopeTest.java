/*
 * Checks how fastjson fills the two envelope models from server JSON: BaseData, whose data field
 * takes the type given through a TypeReference, and FastObjectBase, whose data comes back as JSON
 * text that the caller parses a second time into the model it needs. Success bodies (code 1) and
 * failure bodies (code 0 with a null data) are both tried for each model.
 */
package selrerix.com.cn.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.junit.Test;

/** The {code, info, data} envelope as the models parse it, on success and on failure. */
public class EnvelopeTest {

    @Test
    public void baseDataTypesTheDataOfASuccess() {
        // The anonymous TypeReference subclass carries the full generic type, so fastjson builds
        // CollectBean items inside data rather than plain JSON objects; the test also expects the
        // create_time key to come back through getCreateTime.
        BaseData<ArrayList<CollectBean>> ok = JSON.parseObject("{\"code\":1,\"info\":\"操作成功\",\"data\":[{\"id\":21,"
                + "\"shop_id\":3,\"title\":\"店名\",\"picurl\":\"/u/3.jpg\",\"create_time\":\"2024-05-01\"}]}",
                new TypeReference<BaseData<ArrayList<CollectBean>>>() {});
        assertEquals(1, ok.getCode());
        assertEquals("操作成功", ok.getInfo());
        assertEquals(3, ok.getData().get(0).getShop_id());
        assertEquals("2024-05-01", ok.getData().get(0).getCreateTime());
    }

    @Test
    public void baseDataKeepsTheInfoOfAFailure() {
        BaseData<IndustryBean> fail = JSON.parseObject("{\"code\":0,\"info\":\"请先登录\",\"data\":null}",
                new TypeReference<BaseData<IndustryBean>>() {});
        assertEquals(0, fail.getCode());
        assertEquals("请先登录", fail.getInfo());
        assertNull(fail.getData());
    }

    @Test
    public void fastObjectBaseHoldsNestedDataAsTextToParseAgain() {
        FastObjectBase ok = JSON.parseObject("{\"code\":1,\"info\":\"\",\"data\":{\"list\":[{\"id\":9,"
                + "\"order_sn\":\"20240101123456789\",\"pay_status\":0}]}}", FastObjectBase.class);
        assertEquals(1, ok.getCode());
        // The data text here is the whole object holding the list, so it is parsed into
        // OrderEntity, not into a single order.
        OrderEntity orders = JSON.parseObject(ok.getData(), OrderEntity.class);
        assertEquals("20240101123456789", orders.getList().get(0).getOrder_sn());

        // A null data stays null here rather than turning into empty text, so callers must check
        // it before parsing again.
        FastObjectBase fail = JSON.parseObject("{\"code\":0,\"info\":\"失败\",\"data\":null}", FastObjectBase.class);
        assertEquals(0, fail.getCode());
        assertEquals("失败", fail.getInfo());
        assertNull(fail.getData());
    }
}
