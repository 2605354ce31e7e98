/*
 * Calls the cart and order endpoints: add, update and delete cart items, load the cart and the
 * settlement details, create orders and start Alipay payments. Two call styles are used side by
 * side. Blocking methods call execute() and fill the public fields mDatas, tianxiedingdanList and
 * the address fields, which the caller reads afterwards. Asynchronous methods go through
 * HttpClient.get or post and return results by switching to the UI thread and calling the activity
 * or the fragment's GouwucheInterface. Payment methods run PayTask.payV2 on a new thread and send
 * its result map to the caller's Handler. Every request carries the token stored in CacheStore.
 */
package selrerix.com.cn.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import selrerix.com.cn.activity.ShopGoodsInfoActivity;
import selrerix.com.cn.activity.WriteOrderActivity;
import selrerix.com.cn.entity.FastObjectBase;
import selrerix.com.cn.entity.GouwucheList;
import selrerix.com.cn.entity.OrderCreateEntity;
import selrerix.com.cn.entity.PayEntity;
import selrerix.com.cn.entity.TianxiedingdanList;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GouwucheUserModel {
    /**
     * Both getGouwucheList and getGouwucheList2 append to this list, and nothing here clears it.
     * Loading twice without clearing it in the caller therefore gives duplicate items.
     */
    public List<GouwucheList> mDatas = new ArrayList<>();
    /**
     * getJiesuanInfo appends to this list, and nothing here clears it.
     */
    public List<TianxiedingdanList> tianxiedingdanList = new ArrayList<>();
    /**
     * getJiesuanInfo sets these only when the response has a real address object. Otherwise they
     * keep their earlier values, which are null at first.
     */
    public String user, phone, address;
    public int is_often;

    /**
     * Returns the current time in whole seconds as decimal text. For example, 12345678 ms gives
     * "12345".
     */
    private String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }


    /**
     * Creates an order for one product by posting the product id, SKU, quantity, note and shop_id.
     * On code 1 the data is parsed into an OrderCreateEntity and passed to WriteOrderActivity.pay.
     * So activity must be a WriteOrderActivity; otherwise the cast throws, and the catch below
     * only logs it. pay is called inside the HTTP callback, not through runOnUiThread. Other codes
     * show info as a toast on the UI thread.
     */
    public static void iMMeBuy(Activity activity, String id, String spec_sku_id, int num, int shop_id, String note) {
        FormBody.Builder builder = new FormBody.Builder();
        final String token = CacheStore.get(activity, "token", "");
        builder.add("token", token);
        builder.add("id", id);
        builder.add("spec_sku_id", spec_sku_id);
        // Numbers are sent as decimal text; for example, num 3 becomes "3".
        builder.add("num", num + "");
        builder.add("user_note", note);
        // shop_id is sent under the form key type, not as a shop field.
        builder.add("type", shop_id + "");
        FormBody body = builder.build();
        // The result comes back through the Callback, which is why every toast in it is wrapped in
        // runOnUiThread.
        HttpClient.post(ApiUrls.immeBuyUrl, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a non-success HTTP status the response is closed and the user sees nothing.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.e("HQT", "imm pay create:" + result);
                    try {
                        // FastObjectBase holds code, info and data. data is a JSON string that is
                        // parsed again into the specific entity.
                        FastObjectBase object = JSON.parseObject(result, FastObjectBase.class);
                        // info is held in a local variable so that the toast Runnable below can
                        // read it.
                        String info = object.getInfo();
                        if (object.getCode() == 1) {
                            OrderCreateEntity orderCreateEntity = JSON.parseObject(object.getData(), OrderCreateEntity.class);
                            ((WriteOrderActivity) activity).pay(orderCreateEntity);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Pays an existing order. It posts the order id with the delivery address, contact name and
     * phone. On code 1 it parses data into a PayEntity, whose pay string goes to Alipay. payV2
     * blocks until the payment flow ends, so it runs on its own thread. Its result map reaches
     * mHandler with what set to mSDK_PAY_FLAG, for the caller to interpret.
     */
    public static void iMMePay(Activity activity, String gId, String address, String linkman, String phone, Handler mHandler, int mSDK_PAY_FLAG) {
        FormBody.Builder builder = new FormBody.Builder();
        final String token = CacheStore.get(activity, "token", "");
        builder.add("token", token);
        builder.add("order_id", gId);
        builder.add("address", address);
        builder.add("linkman", linkman);
        builder.add("phone", phone);
        FormBody body = builder.build();
        HttpClient.post(ApiUrls.immePayUrl, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e("HQT", "imm pay:" + result);
                        FastObjectBase object = JSON.parseObject(result, FastObjectBase.class);
                        if (object.getCode() == 1) {
                            PayEntity payEntity = JSON.parseObject(object.getData(), PayEntity.class);
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(payEntity.getPay(), true);
                                    // The message is handled on mHandler's Looper, so the caller
                                    // decides which thread processes the payment result.
                                    Message msg = new Message();
                                    msg.what = mSDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a non-1 code the server's info text is shown on the UI
                                    // thread.
                                    Toast.makeText(activity, object.getInfo(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, such as a parse failure or a null payEntity, ends here
                        // with a fixed failure toast instead of starting payment.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show());
                    }
                } else {
                    // On a non-success HTTP status only the response is closed, with no toast.
                    response.close();
                }
            }
        });

    }

    /**
     * The fragment must implement GouwucheInterface, because on code 1 it is cast and
     * upDataCarNumOver() is called on the UI thread, since it touches the fragment's views. The type
     * argument is sent as its decimal text.
     */
    public static void updateCarNum(final Fragment fragment, int type, String car_id) {
        FormBody.Builder builder = new FormBody.Builder();
        // The fragment must be attached here, because getActivity() supplies the context for
        // reading the token. The callback calls getActivity() again later. If the fragment has
        // been detached by then, the exception falls into the catch, which only logs it.
        final String token = CacheStore.get(fragment.getActivity(), "token", "");
        builder.add("token", token);
        builder.add("car_id", car_id);
        builder.add("type", type + "");
        FormBody body = builder.build();
        HttpClient.post(ApiUrls.updateCarNumUrl, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e("HQT", "up car size:" + result);
                        FastObjectBase object = JSON.parseObject(result, FastObjectBase.class);
                        // Kept as a final local variable so that the toast Runnable can capture
                        // it.
                        final String info = object.getInfo();
                        if (object.getCode() == 1) {
                            fragment.getActivity().runOnUiThread(() -> ((GouwucheInterface) fragment).upDataCarNumOver());
                        } else {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(fragment.getContext(), info, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    response.close();
                }
            }
        });
    }

    // 添加到购物车
    public  void addGouwuche(Context context, int shop_id, String sku_id, int num) {
        // Blocking GET that adds a SKU to the cart, with shop_id sent as product_id. The code and
        // info are only logged, so the caller cannot tell whether the item was added.
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder builder = new Request.Builder();
            // The parameters are concatenated without URL encoding, so sku_id must not contain
            // '&', '=' or spaces.
            String url = ApiUrls.addCartUrl + "?token=" + CacheStore.get(context, "token", "") + "&product_id=" + shop_id + "&spec_sku_id=" + sku_id + "&num=" + num;
            builder.url(url);
            Request request = builder.build();
            Call call = client.newCall(request);

            Response response = call.execute();
            String result = response.body().string();
            Log.i("addgouwuche==", result);

            JSONObject goodsInfoObj = new JSONObject(result);
            int code = goodsInfoObj.getInt("code");
            String info = goodsInfoObj.getString("info");
            Log.i("addgouwuche==", code + "," + info);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加到购物车
    public  void addGouwuche2(final Activity activity, int shop_id, String sku_id, int num, int shop_fid) {

        // Asynchronous version that also sends shop_fid. Whatever the code is, the server's info
        // text is passed to ShopGoodsInfoActivity.addGouwuche on the UI thread. That activity
        // decides how to show success or failure, and activity must be of that type.
        String url = ApiUrls.addCartUrl + "?token=" + CacheStore.get(activity, "token", "") + "&product_id=" + shop_id + "&spec_sku_id=" + sku_id + "&num=" + num + "&shop_fid=" + shop_fid;
        HttpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.i("addgouwuche==", result);
                    try {
                        JSONObject goodsInfoObj = new JSONObject(result);
                        int code = goodsInfoObj.getInt("code");
                        final String info = goodsInfoObj.getString("info");
                        Log.i("addgouwuche==", code + "," + info);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ShopGoodsInfoActivity) activity).addGouwuche(info);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    response.close();
                }
            }
        });

    }


    /**
     * Blocking POST to createOrderUrl that submits the order id, address, contact, phone and a
     * payment method name. On code 1, data.pay holds the payment order string. Only the Alipay
     * case launches PayTask here, on a new thread, and reports the result to mHandler. Non-1 codes
     * are only logged.
     */
    public  void addTijiaodingdan(Fragment fragment, String orderId, String address, String linkman, String tel, int payId, final Handler mHandler, final int mSDK_PAY_FLAG) {

        // payId 0 maps to "alipay"; any other value, such as 1 or 2, maps to "wechat".
        final String pay = payId == 0 ? "alipay" : "wechat";
        try {
            OkHttpClient client = HttpClient.buildClient();
            FormBody.Builder builder = new FormBody.Builder();
            final String token = CacheStore.get(fragment.getActivity(), "token", "");
            builder.add("token", token);
            builder.add("id", orderId);
            builder.add("address", address);
            builder.add("linkman", linkman);
            builder.add("phone", tel);
            builder.add("payment", pay);
            FormBody body = builder.build();
            Request.Builder rBuilder = new Request.Builder();
            String url = ApiUrls.createOrderUrl;
            rBuilder.url(url);
            rBuilder.post(body);
            Request request = rBuilder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            Log.i("jiesuangouwuche==", result);

            JSONObject orderIdObj = new JSONObject(result);
            int code = orderIdObj.getInt("code");
            String info = orderIdObj.getString("info");
            Log.i("jiesuangouwuche==", code + "," + info);

            if (1 == code) {
                // data is read as text and parsed again as an object before its pay field is read.
                String orderId2 = orderIdObj.getString("data");
                JSONObject orderId2obj = new JSONObject(orderId2);
                final String orderInfo = orderId2obj.getString("pay");
                Log.e("发起支付需要的订单信息==", orderInfo);
	            // Only the Alipay path has a step on the device here; for other payIds the method
	            // ends after creating the order.
	            if (payId == 0) {

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // fragment.getActivity() is read when the thread runs, so the fragment
                            // must still be attached when payment starts.
                            PayTask alipay = new PayTask(fragment.getActivity());
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = mSDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous payment of an existing order using only its id, through payOrderUrl. It follows
     * the same thread-and-Handler flow as iMMePay. On a non-1 code the server's info text is shown
     * using the fragment's context. Other exceptions, including one from a detached fragment, are
     * only logged.
     */
    public  void addTijiaodingdan2(final Fragment fragment, String orderId, final Handler mHandler, final int mSDK_PAY_FLAG) {
        FormBody.Builder builder = new FormBody.Builder();
        final String token = CacheStore.get(fragment.getActivity(), "token", "");
        builder.add("token", token);
        builder.add("order_id", orderId);
        FormBody body = builder.build();
        HttpClient.post(ApiUrls.payOrderUrl, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e("HQT", "result:" + result);
                        FastObjectBase object = JSON.parseObject(result, FastObjectBase.class);
                        if (object.getCode() == 1) {

                            PayEntity payEntity = JSON.parseObject(object.getData(), PayEntity.class);
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(fragment.getActivity());
                                    Map<String, String> result = alipay.payV2(payEntity.getPay(), true);
                                    Message msg = new Message();
                                    msg.what = mSDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(fragment.getContext(), object.getInfo(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });

    }

    /**
     * Blocking POST to createOrderUrl with the order id, address, contact and phone, but without a
     * payment field. The code and info are only logged, and nothing is sent back to the caller or
     * to mHandler.
     */
    public   void addTijiaodingdanWx(Fragment fragment, String orderId, String address, String linkman, String tel, int payId, Handler mHandler, int mSDK_PAY_FLAG) {
        try {
            OkHttpClient client = HttpClient.buildClient();
            FormBody.Builder builder = new FormBody.Builder();
            final String token = CacheStore.get(fragment.getActivity(), "token", "");
            builder.add("token", token);
            builder.add("id", orderId);
            builder.add("address", address);
            builder.add("linkman", linkman);
            builder.add("phone", tel);
            FormBody body = builder.build();
            Request.Builder rBuilder = new Request.Builder();
            String url = ApiUrls.createOrderUrl;
            rBuilder.url(url);
            rBuilder.post(body);
            Request request = rBuilder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            Log.i("jiesuangouwuche==", result);

            JSONObject orderIdObj = new JSONObject(result);
            int code = orderIdObj.getInt("code");
            String info = orderIdObj.getString("info");
            Log.i("jiesuangouwuche==", code + "," + info);

            if (1 == code) {
                String orderId2 = orderIdObj.getString("data");
                JSONObject orderId2obj = new JSONObject(orderId2);
                String orderInfo = orderId2obj.getString("pay");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除购物车
    public void deleteGouwuche(Context context, String id) {
        // Blocking GET that removes the cart entry with the given id. The server's info text is
        // shown as a toast on success and on failure. The call therefore needs a thread with a
        // Looper for the toast.
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder builder = new Request.Builder();
            String url = ApiUrls.deleteCartUrl + "?token=" + CacheStore.get(context, "token", "") + "&id=" + id;
            builder.url(url);
            Request request = builder.build();
            Call call = client.newCall(request);

            Response response = call.execute();
            String result = response.body().string();
            Log.i("deletegouwuche==", result);

            JSONObject goodsInfoObj = new JSONObject(result);
            int code = goodsInfoObj.getInt("code");
            String info = goodsInfoObj.getString("info");
            Log.i("deletegouwuche==", code + "," + info);
            if (1 == code) {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 获取购物车列表
    public void getGouwucheList(Context context) {
        // Blocking load of the cart. Each data element becomes a GouwucheList appended to mDatas,
        // with num mapped to shuliang, product_name to title, product_price to jiage and
        // product_pic to imgUrl. A non-1 code shows info as a toast. After a network or JSON
        // error, mDatas keeps only the items added before the error.
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder builder = new Request.Builder();
            String url = ApiUrls.cartListUrl + "?token=" + CacheStore.get(context, "token", "");
            builder.url(url);
            Request request = builder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            Log.i("addgouwuche==", result);
            JSONObject goodsInfoObj = new JSONObject(result);
            int code = goodsInfoObj.getInt("code");
            String info = goodsInfoObj.getString("info");
            Log.i("addgouwuche==", code + "," + info);
            if (1 == code) {
                JSONObject jsonObject;
                String datas = goodsInfoObj.getString("data");
                JSONArray array = new JSONArray(datas);
                for (int i=0;i<array.length();i++){
                    // Each element is turned to text and parsed again, so every element must be a
                    // JSON object.
                    jsonObject = new JSONObject(""+array.get(i));
                    GouwucheList gouwucheList = new GouwucheList();
                    gouwucheList.id= jsonObject.getInt("id");
                    gouwucheList.product_id= jsonObject.getInt("product_id");
                    gouwucheList.spec_sku_id= jsonObject.getString("spec_sku_id");
                    gouwucheList.shuliang= jsonObject.getInt("num");
                    gouwucheList.is_choose= jsonObject.getInt("is_choose");
                    gouwucheList.title= jsonObject.getString("product_name");
                    gouwucheList.jiage= jsonObject.getString("product_price");
                    gouwucheList.imgUrl= jsonObject.getString("product_pic");
                    mDatas.add(gouwucheList);
                }
                Log.i("addgouwuche==item","list"+mDatas);
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //2 获取购物车列表 子线程
    public void getGouwucheList2(final Fragment fragment) {
        // Asynchronous version of getGouwucheList. It parses the same fields inside the HTTP
        // callback. It then passes the whole shared mDatas list to the fragment's
        // GouwucheInterface.getDatas on the UI thread. On a non-1 code, getDatas receives null, so
        // implementations must handle null. Network, HTTP and JSON failures send nothing to the
        // fragment.
        String url = ApiUrls.cartListUrl + "?token=" + CacheStore.get(fragment.getContext(), "token", "");
        HttpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.i("addgouwuche==", result);
                        JSONObject goodsInfoObj = new JSONObject(result);
                        int code = goodsInfoObj.getInt("code");
                        final String info = goodsInfoObj.getString("info");
                        Log.i("addgouwuche==", code + "," + info);
                        if (1 == code) {
                            JSONObject jsonObject;
                            String datas = goodsInfoObj.getString("data");
                            JSONArray array = new JSONArray(datas);
                            for (int i = 0; i < array.length(); i++) {
                                jsonObject = new JSONObject("" + array.get(i));
                                GouwucheList gouwucheList = new GouwucheList();
                                gouwucheList.id = jsonObject.getInt("id");
                                gouwucheList.product_id = jsonObject.getInt("product_id");
                                gouwucheList.spec_sku_id = jsonObject.getString("spec_sku_id");
                                gouwucheList.shuliang = jsonObject.getInt("num");
                                gouwucheList.is_choose = jsonObject.getInt("is_choose");
                                gouwucheList.title = jsonObject.getString("product_name");
                                gouwucheList.jiage = jsonObject.getString("product_price");
                                gouwucheList.imgUrl = jsonObject.getString("product_pic");
                                mDatas.add(gouwucheList);
                            }
                            // mDatas is filled inside the callback, and the same list object is
                            // then handed over on the UI thread, not a copy.
                            Log.i("addgouwuche==item", "list" + mDatas);
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((GouwucheInterface) fragment).getDatas(mDatas);
                                }
                            });
                        } else {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((GouwucheInterface) fragment).getDatas(null);
                                }
                            });


                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    response.close();
                }
            }
        });

    }

    // 获取结算信息
    public  void getJiesuanInfo(Context context, String id) {
        // Blocking load of the settlement details for id. data holds a product array, total_money
        // and address. The address fields are set only when address is a real object. Each product
        // becomes a TianxiedingdanList appended to tianxiedingdanList.
        try {
            OkHttpClient client = HttpClient.buildClient();
            Request.Builder builder = new Request.Builder();
            String url = ApiUrls.settlementInfoUrl + "?token=" + CacheStore.get(context, "token", "") + "&id=" + id;
            builder.url(url);
            Request request = builder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            Log.i("jiesuangouwuche==", result);
            JSONObject goodsInfoObj = new JSONObject(result);
            int code = goodsInfoObj.getInt("code");
            String info = goodsInfoObj.getString("info");
            Log.i("jiesuangouwuche==", code + "," + info);
            if (1 == code) {
                JSONObject jsonObject2;
                String datas = goodsInfoObj.getString("data");
                JSONObject data = new JSONObject(datas);
                String product = data.getString("product");
                String total_money = data.getString("total_money");
                String address = data.getString("address");
                Log.i("jiesuanaddr", address);
                // For a JSON null, getString returns the text "null". The string comparison is
                // what catches a missing address; the null check by itself would not.
                if (address != null && !address.equals("null")) {
                    JSONObject add = new JSONObject(address);
                    user = add.getString("user");
                    phone = add.getString("phone");
                    this.address = add.getString("address");
                    // is_often must be an integer. A missing or non-numeric value throws before
                    // the product loop, so tianxiedingdanList then stays unchanged.
                    is_often = add.getInt("is_often");
                }
                Log.e("product", product);
                JSONArray array = new JSONArray(product);
                for (int i = 0; i < array.length(); i++) {
                    jsonObject2 = new JSONObject("" + array.get(i));
                    TianxiedingdanList tianxiedingdanLis = new TianxiedingdanList();
                    tianxiedingdanLis.id = jsonObject2.getInt("id");
                    tianxiedingdanLis.title = jsonObject2.getString("product_name");
                    tianxiedingdanLis.imgUrl = jsonObject2.getString("product_pic");
                    tianxiedingdanLis.jiage = jsonObject2.getString("product_price");
                    tianxiedingdanLis.shuliang = jsonObject2.getInt("num");
                    tianxiedingdanList.add(tianxiedingdanLis);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback contract that updateCarNum and getGouwucheList2 rely on by casting their fragment
     * to it. getDatas and upDataCarNumOver are called only through runOnUiThread. addGouwuche is
     * not called through this interface in this class.
     */
    public interface GouwucheInterface {
        /**
         * Receives the shared mDatas list on code 1, or null for any other code.
         */
        void getDatas(List<GouwucheList> mDatas);

        void addGouwuche(String info);

        void upDataCarNumOver();
    }

}
