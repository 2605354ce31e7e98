/*
 * Holds the address API's list of AddressItem entries, read through getList.
 */
package selrerix.com.cn.entity;

import java.util.ArrayList;

/**
 * 收货地址列表接口的 data: {list: [地址]}.
 */
public class AddressList {
    public ArrayList<AddressItem> list;

    public ArrayList<AddressItem> getList() {
        return list;
    }
}
