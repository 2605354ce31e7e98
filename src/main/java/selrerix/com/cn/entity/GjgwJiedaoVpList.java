package selrerix.com.cn.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 高级购物街道的店铺列表项, jingdu/weidu 来自 map 字段 "经度,纬度".
 */
public class GjgwJiedaoVpList implements Parcelable {
    public int id;
    public int status;
    public String name;
    public String address;
    public String phone;
    public String imgUrl;
    public String jingdu;
    public String weidu;

    public GjgwJiedaoVpList() {
    }

    protected GjgwJiedaoVpList(Parcel in) {
        id = in.readInt();
        status = in.readInt();
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        imgUrl = in.readString();
        jingdu = in.readString();
        weidu = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(imgUrl);
        dest.writeString(jingdu);
        dest.writeString(weidu);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GjgwJiedaoVpList> CREATOR = new Creator<GjgwJiedaoVpList>() {
        @Override
        public GjgwJiedaoVpList createFromParcel(Parcel in) {
            return new GjgwJiedaoVpList(in);
        }

        @Override
        public GjgwJiedaoVpList[] newArray(int size) {
            return new GjgwJiedaoVpList[size];
        }
    };
}
