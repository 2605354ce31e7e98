/*
 * Screen for adding or editing a delivery address. It turns the bundled citys.json into name-keyed
 * lookup maps, and three cascading spinners for province, city and area read from those maps. One
 * tag can be toggled: home, school, company, or a custom text typed in a bottom dialog. The form
 * is then submitted through ShouhuoAddressModel.addAddress3. When an addressId extra is present,
 * loadContent fetches that address to prefill the form and adds a delete action. A successful save
 * or delete sets result 101 and finishes the screen.
 */
package selrerix.com.cn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.AddressItem;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.BaseData;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.Province;
import selrerix.com.cn.model.ShouhuoAddressModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import app.util.StringUtils;
import app.util.AssetReader;
import app.util.HttpClient;
import app.util.CacheStore;
import app.util.PhoneUtils;

import app.api.ApiUrls;

import com.hjq.shape.builder.ShapeDrawableBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddActivity extends BaseActivity {

    /**
     * Assigned to this in readIntentArgs. Toasts, the save call and setResult all go through it,
     * so it is null until that hook has run.
     */
    public Activity activity;
    /**
     * radioListener sets this to 1 for the home radio button and 2 for the company one. It stays 0
     * until either is checked.
     */
    public int addressType;
    public EditText nameEditText;
    public EditText phoneEditText;
    public EditText addressEditText;
    public RadioGroup typeGroup;
    public CheckBox defaultCheckBox;
    public TextView saveView;

    public ShapeTextView homeTab;
    public ShapeTextView schoolTab;
    public ShapeTextView companyTab;
    public ShapeLinearLayout customContainer;
    public ShapeTextView customTab;

    /**
     * Raw text of citys.json. If it is empty, parseCityJson returns at once, provinces stays null
     * and no spinner gets an adapter.
     */
    public String cityJson = "";
    public Province[] provinces;
    /**
     * cities and areas are reassigned for every parent entry while parsing, so afterwards they
     * hold only the last group parsed. The spinners read from cityMap and areaMap instead.
     */
    public City[] cities;
    public Area[] areas;
    /**
     * Province name to its cities. A province gets an entry only if it has a childrenList array.
     */
    public Map<String, City[]> cityMap = new HashMap<>();
    /**
     * City name to its areas, keyed by the city name alone across all provinces. A later city with
     * the same name replaces the earlier array.
     */
    public Map<String, Area[]> areaMap = new HashMap<>();
    public ArrayAdapter<Object> provinceAdapter;
    public ArrayAdapter<Object> cityAdapter;
    public ArrayAdapter<Object> areaAdapter;
    public Spinner provinceSpinner;
    public Spinner citySpinner;
    public Spinner areaSpinner;
    public String selectedProvince;
    public String selectedCity;
    public String selectedArea;
    /**
     * Tag sent with the save request. An empty string means no tag is selected.
     */
    public String selectedTag = "";
    /**
     * Last non-empty text confirmed in the custom tag dialog. customTab selects or clears this
     * value.
     */
    public String customTag = "";
    public Dialog customDialog;

    /**
     * -1 means a new address, as set by loadContent when the extra is missing. Any other value is
     * the id sent to addAddress3, the detail request and the delete request.
     */
    public int addressId;

    public final void initViews() {
        typeGroup = findViewById(R.id.radiogroup);
        nameEditText = findViewById(R.id.et_name);
        phoneEditText = findViewById(R.id.et_tel);
        addressEditText = findViewById(R.id.et_address);

        defaultCheckBox = findViewById(R.id.cb_default);

        saveView = findViewById(R.id.tv_ok);

        saveView.setOnClickListener(saveListener);

        typeGroup.setOnCheckedChangeListener(radioListener);

        provinceSpinner = findViewById(R.id.spinner_province);
        citySpinner = findViewById(R.id.spinner_city);
        areaSpinner = findViewById(R.id.spinner_area);
        homeTab = findViewById(R.id.tab_home);
        schoolTab = findViewById(R.id.tab_school);
        companyTab = findViewById(R.id.tab_company);
        customContainer = findViewById(R.id.container_custom);
        customTab = findViewById(R.id.tab_custom);

        AssetReader assetReader = new AssetReader();
        cityJson = assetReader.readAsset(this, "citys.json");
        AssetReader assetReader2 = new AssetReader();
        assetReader2.readAsset(this, "xianzhencun.json");
        AssetReader assetReader3 = new AssetReader();
        assetReader3.readAsset(this, "kaidianjingxiuandlianchi.json");

        // Must run before the adapter is built, because it is what fills provinces.
        parseCityJson(cityJson);
        // When parsing fails, the province spinner gets no adapter. No selection events then fire,
        // and the city and area spinners stay empty.
        if (this.provinces != null) {
            this.provinceAdapter = new ArrayAdapter<>(this, R.layout.item_address_header, this.provinces);
            this.provinceAdapter.setDropDownViewResource(R.layout.item_address);
            this.provinceSpinner.setAdapter(this.provinceAdapter);
        }
        // Selecting a province installs a new city adapter at index 0. That fires the city
        // listener, which in turn installs a new area adapter at index 0, so one province pick
        // cascades down all three spinners.
        this.provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectedProvince = ((Province) parent.getSelectedItem())
                        .getName();
                //已更改选中省份，更新对应城市列表
                updateCities(selectedProvince);
                Log.d(null, "mProvinceSpinner has excuted !selectedPro is "
                        + selectedProvince);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        this.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectedCity = ((City) parent.getSelectedItem()).getName();
                //已更改城市，更新区列表
                updateAreas(selectedCity);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        this.areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectedArea = ((Area) parent.getSelectedItem())
                        .getName();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Clicking the tab whose tag is already selected clears the tag; any other state selects
        // this tab's tag. For example, selectedTag "家" becomes "" after a home click, but becomes
        // "学校" after a school click.
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTag != null && !selectedTag.equals("") && selectedTag.equals("家")) {
                    selectedTag = "";
                } else {
                    selectedTag = "家";
                }
                updateTagTabs(selectedTag);
            }
        });

        schoolTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTag != null && !selectedTag.equals("") && selectedTag.equals("学校")) {
                    selectedTag = "";
                } else {
                    selectedTag = "学校";
                }
                updateTagTabs(selectedTag);
            }
        });

        companyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTag != null && !selectedTag.equals("") && selectedTag.equals("公司")) {
                    selectedTag = "";
                } else {
                    selectedTag = "公司";
                }
                updateTagTabs(selectedTag);
            }
        });

        // Toggles against customTag rather than a fixed string. This tab is visible only after
        // updateTagTabs has shown a custom tag.
        customTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTag != null && !selectedTag.equals("") && selectedTag.equals(customTag)) {
                    selectedTag = "";
                } else {
                    selectedTag = customTag;
                }
                updateTagTabs(selectedTag);
            }
        });

        // The container is visible only while no tag is selected. Tapping it opens the dialog for
        // typing a custom tag.
        customContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomTagDialog();
            }
        });

    }

    /**
     * Checked tabs get white text on a #ff6455 fill and stroke. Unchecked tabs get black text, a
     * white fill and a #cccccc stroke. intoBackground applies the builder's changes to the view.
     */
    public final void setTabChecked(ShapeTextView tab , boolean isChecked){
        tab.setTextColor(isChecked ? Color.parseColor("#ffffff") : Color.parseColor("#000000"));
        ShapeDrawableBuilder builder = tab.getShapeDrawableBuilder();
        builder.setSolidColor(isChecked ? Color.parseColor("#ff6455"):Color.parseColor("#ffffff"));
        builder.setStrokeColor(isChecked ? Color.parseColor("#ff6455"):Color.parseColor("#cccccc"));
        builder.intoBackground();
    }

    /**
     * Any non-empty tag other than the three fixed ones is treated as custom. For example, a saved
     * title "Gym" hides the container, shows customTab labelled "Gym" and checks it. Picking home
     * afterwards leaves customTab visible but unchecked. An empty or null tag unchecks the three
     * fixed tabs, hides customTab and shows the container again.
     */
    public final void updateTagTabs(String currTag){
        if (currTag != null && !currTag.equals("")) {
            if (currTag.equals("家")) {
                setTabChecked(homeTab,true);
                setTabChecked(schoolTab,false);
                setTabChecked(companyTab,false);
                setTabChecked(customTab,false);
            } else if (currTag.equals("学校")) {
                setTabChecked(homeTab,false);
                setTabChecked(schoolTab,true);
                setTabChecked(companyTab,false);
                setTabChecked(customTab,false);
            } else if (currTag.equals("公司")) {
                setTabChecked(homeTab,false);
                setTabChecked(schoolTab,false);
                setTabChecked(companyTab,true);
                setTabChecked(customTab,false);
            } else {
                customContainer.setVisibility(View.GONE);
                customTab.setVisibility(View.VISIBLE);
                customTab.setText(currTag);
                setTabChecked(homeTab,false);
                setTabChecked(schoolTab,false);
                setTabChecked(companyTab,false);
                setTabChecked(customTab,true);
            }
        } else {
            setTabChecked(homeTab,false);
            setTabChecked(schoolTab,false);
            setTabChecked(companyTab,false);
            customContainer.setVisibility(View.VISIBLE);
            customTab.setVisibility(View.GONE);
        }
    }

    /**
     * Expects {"citylist":[{name,id,childrenList:[{name,id,childrenList:[{name,id}]}]}]}. An entry
     * without "name" becomes a placeholder with id 0. A JSONException outside the inner try blocks
     * stops parsing, leaving the remaining province slots null; this includes a non-numeric id.
     */
    public final void parseCityJson(String response) {
        if (!TextUtils.isEmpty(response))
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("citylist");
                // Sized up front with one slot per province entry, so provinces keeps file order
                // and its indices match spinner positions.
                provinces = new Province[jsonArray.length()];
                String province = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                    if (jsonP.has("name")) {
                        province = jsonP.getString("name");
                        int id = jsonP.getInt("id");
                        provinces[i] = new Province(province, id, null);
                    } else {
                        provinces[i] = new Province("没有", 0, "0");
                        // A nameless province's cities are stored under the null key, which no
                        // spinner selection looks up.
                        province = null;
                    }

                    JSONArray jsonCs = null;
                    try {
                        /**
                         * Throws: JSONException - if the key is not found or if the value is not a JSONArray.
                         */
                        jsonCs = jsonP.getJSONArray("childrenList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // A province without childrenList gets no cityMap entry, so updateCities
                        // returns without touching the city spinner for it.
                        continue;
                    }
                    // A fresh array per province, so each cityMap value stays distinct even though
                    // the field is overwritten.
                    cities = new City[jsonCs.length()];
                    String mCity = null;
                    for (int j = 0; j < jsonCs.length(); j++) {
                        JSONObject jsonCity = jsonCs.getJSONObject(j);

                        if (jsonCity.has("name")) {
                            mCity = jsonCity.getString("name");
                            int id = jsonCity.getInt("id");
                            cities[j] = new City(mCity, id, null);
                        } else {
                            cities[j] = new City("没有", 0, "0");
                            mCity = null;
                        }

                        JSONArray jsonAreas = null;
                        try {
                            /**
                             * Throws: JSONException - if the key is not found or if the value is not a JSONArray.
                             */
                            jsonAreas = jsonCity.getJSONArray("childrenList");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A city without childrenList gets no areaMap entry, and updateAreas
                            // then hides the area spinner for it.
                            continue;
                        }

                        areas = new Area[jsonAreas.length()];
                        for (int k = 0; k < jsonAreas.length(); k++) {
                            JSONObject jsonArea = jsonAreas.getJSONObject(k);
                            String area = null;
                            if (jsonArea.has("name")) {
                                area = jsonArea.getString("name");
                                int id = jsonArea.getInt("id");
                                areas[k] = new Area(area, id, null);
                            } else {
                                areas[k] = new Area("没有", 0, "0");
                            }
                        }
                        areaMap.put(mCity, areas);
                    }
                    cityMap.put(province, cities);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reply channel passed to addAddress3. what 2 shows a success toast, sets result 101 and
     * finishes. what 1 shows the bundle's "msg" string, or a default failure text if it has none.
     * Other codes are ignored.
     */
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    Toast.makeText(activity, "保存成功!", Toast.LENGTH_SHORT).show();
                    activity.setResult(101);
                    finish();
                    break;
                case 1:
                    Bundle data = msg.getData();
                    if (data != null)
                        Toast.makeText(activity, data.getString("msg", "保存失败,稍后再试"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    public RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int i) {
            // Any other checked id leaves addressType unchanged.
            switch (i) {
                case R.id.radiobtn_home:
                    addressType = 1;
                    break;
                case R.id.radiobtn_company:
                    addressType = 2;
                    break;

            }

        }
    };

    /**
     * Checks run in order: name non-empty, phone non-empty, phone passes PhoneUtils.isMobile,
     * address non-empty. The first failure shows its own toast and stops. For example, a filled
     * name with phone "123" gets the invalid-phone toast and nothing is sent.
     */
    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = nameEditText.getText().toString().trim();
            String tel = phoneEditText.getText().toString().trim();
            String address = addressEditText.getText().toString().trim();

            // These casts assume the province and city spinners have a selected item. The area may
            // be missing while its spinner is hidden.
            int provinceId = ((Province) provinceSpinner.getSelectedItem()).getId();
            int cityId = ((City) citySpinner.getSelectedItem()).getId();
            Area selectedAreaItem = (Area) areaSpinner.getSelectedItem();
            // A hidden area spinner has a null adapter, so its selected item is null and areaId
            // falls back to 0.
            int areaId = selectedAreaItem != null ? selectedAreaItem.getId() : 0;

            int is_default = defaultCheckBox.isChecked() ? 1 : 0;

            if (!StringUtils.isEmpty(name)) {
                if (!StringUtils.isEmpty(tel)) {
                    if (PhoneUtils.isMobile(tel)) {

                        if (!StringUtils.isEmpty(address)) {
                            // Sends the ids, tag, contact fields, an empty string and the default
                            // flag (1 or 0). The outcome arrives later as a message to
                            // resultHandler.
                            ShouhuoAddressModel.addAddress3(addressId, activity, provinceId, cityId, areaId, selectedTag, name, tel, address, "", is_default, resultHandler);
                        } else
                            Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(activity, "请输入联系电话", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(activity, "请输入收件人姓名", Toast.LENGTH_SHORT).show();

        }

    };

    /**
     *
     * 如果有下级，就把下级填充到选择框中
     *
     * @param cityName
     */
    public final void updateAreas(String cityName) {
        // A local that shadows the areas field and reads only the map.
        Area[] areas = areaMap.get(cityName);
        if (areas != null) {
            areaSpinner.setVisibility(View.VISIBLE);
            areaAdapter = new ArrayAdapter<>(this,
                    R.layout.item_address_header, areas);
            areaAdapter.setDropDownViewResource(R.layout.item_address);
            areaSpinner.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
            // Selecting index 0 fires the area listener, so selectedArea follows the first area of
            // the new list.
            areaSpinner.setSelection(0);
        } else {
            // 没有下级区县信息时隐藏区县选择
            areaSpinner.setVisibility(View.GONE);
            // With no adapter, the save listener reads a null area and sends id 0.
            areaSpinner.setAdapter(null);
            selectedArea = null;
        }

    }

    /**
     *
     * @Description 地址选择 选择省之后更新城市列表
     *
     */
    public final void updateCities(String selectPro) {
        // An unknown province name returns early, leaving the previous city list in place.
        City[] citys = cityMap.get(selectPro);
        if (citys == null) {
            return;
        }
        // Every pass installs an adapter over the same array, so the end state equals one install.
        // An empty array runs no pass, and the old city list stays.
        for (int j = 0; j < citys.length; j++) {
            cityAdapter = new ArrayAdapter<>(this,
                    R.layout.item_address_header, citys);
            cityAdapter.setDropDownViewResource(R.layout.item_address);
            citySpinner.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            citySpinner.setSelection(0);
        }

    }

    public final void showCustomTagDialog(){

        // Each call builds a new dialog and overwrites the field, so the close and confirm
        // handlers act on the dialog created here.
        customDialog = new Dialog(this, R.style.dialogFromBottomAnimation);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_pop_custom_tag, (ViewGroup) findViewById(android.R.id.content), false);
        customDialog.setContentView(layout);

        //设置点击外围取消
        customDialog.setCanceledOnTouchOutside(true);
        //设置取消弹出框
        customDialog.setCancelable(true);
        Window window = customDialog.getWindow();
        window.setWindowAnimations(R.style.dialogFromBottomAnimationFx);
        window.setGravity(Gravity.BOTTOM);
        // The transparent window background plus MATCH_PARENT size lets the inflated layout fill
        // the screen from the bottom.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //这两个方法在setContentView之后在调用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度持平
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The dialog is shown before the listeners below are attached. They are in place before
        // the user can interact with it.
        if (customDialog != null && !customDialog.isShowing()) {
            customDialog.show();
        }


        ImageView closePop = layout.findViewById(R.id.img_close);
        EditText custom = layout.findViewById(R.id.et_info);
        TextView statTxt = layout.findViewById(R.id.tv_input_statistics);
        custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // The counter shows the current character count, e.g. "3" after typing three
                // characters.
                statTxt.setText(length + "");
            }
        });
        Button confirmButton = layout.findViewById(R.id.btn_confirm);
        closePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text and resets the counter before closing, so no tag change happens.
                custom.setText("");
                statTxt.setText("0");
                customDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text becomes both customTag and selectedTag. Empty input just
                // closes the dialog.
                if (!StringUtils.isEmpty(custom.getText().toString())) {
                    customTag = custom.getText().toString();
                    selectedTag = custom.getText().toString();
                    updateTagTabs(selectedTag);
                }
                customDialog.dismiss();
            }
        });
    }

    public final void loadAddressDetail() {
        // The token comes from CacheStore and defaults to "". It and addressId go in the query
        // string.
        String token = CacheStore.get(activity, "token", "");
        HttpClient.get(ApiUrls.ADDRESS_DETAIL + "?token=" + token + "&id=" + addressId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only prints the stack trace, and the form stays empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback runs on an OkHttp background thread, so the view updates below go
                // through runOnUiThread.
                BaseData<AddressItem> result = JSON.parseObject(response.body().string(), new TypeReference<BaseData<AddressItem>>() {
                });
                // Only code 1 fills the form; any other code leaves it unchanged.
                if (result.getCode() == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddressItem item = result.getData();
                            Log.e("item", item.toString());
                            nameEditText.setText(item.getUser());
                            phoneEditText.setText(item.getPhone());
                            addressEditText.setText(item.getAddress());
                            // The saved title becomes selectedTag, and updateTagTabs shows it as a
                            // fixed or custom tab.
                            selectedTag = item.getTitle();
                            updateTagTabs(selectedTag);

                            // zone_id is matched against city ids and street_id against area ids.
                            selectCityAndArea(item.getZone_id(), item.getStreet_id());

                            // The default box is checked only when is_often is the string "1".
                            defaultCheckBox.setChecked(item.getIs_often().equals("1"));
                        }
                    });
                }


            }
        });
    }

    public final void selectCityAndArea(int zoneId,int streetId){
        // Searches only the city array stored under the province key "保定", and never moves the
        // province spinner. Index j is a position in that array, so it points to the intended city
        // only while the city spinner holds that same array.
        City[] cityNames = cityMap.get("保定");
        for (int j = 0; cityNames != null && j < cityNames.length; j++) {
            if (zoneId == cityNames[j].getId()) {
                // 市
                final int cityIndex = j;
                // This selection fires the city listener, which replaces the area adapter and
                // resets the area to index 0. The area choice is therefore posted 90 ms later so
                // it applies to the new list.
                citySpinner.setSelection(j);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 区
                        Area[] quNames = areaMap.get(cityNames[cityIndex].getName());
                        for (int j = 0; quNames != null && j < quNames.length; j++) {
                            if (streetId == quNames[j].getId()) {
                                areaSpinner.setSelection(j);
                            }
                        }
                        //循环结束
                    }
                }, 90);
                // Stops after the first city whose id matches. If no city matches, neither spinner
                // changes.
                break;
            }
        }
    }

    public final void deleteAddress() {
        FormBody.Builder builder = new FormBody.Builder();
        // Sends the token and the id as form fields; a new address sends "-1".
        builder.add("token", CacheStore.get(this, "token", ""));
        builder.add("id", addressId+"");
        FormBody formBody = builder.build();
        HttpClient.post(ApiUrls.DELETE_ADDRESS, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                BaseData<String> result = JSON.parseObject(body, new TypeReference<BaseData<String>>() {
                });

                // On code 1 the caller receives result 101 and the screen closes. Any other code,
                // or a network failure, leaves the screen as it is.
                if (result.getCode() == 1) {
                    activity.setResult(101);
                    finish();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }});
            }
        });
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; the layout holds every view that initViews looks up.
        return View.inflate(this, R.layout.active_add_address, null);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void readIntentArgs() {
        // Every toast and setResult call in this screen depends on this assignment.
        activity = this;
    }

    @Override
    public void bindViews() {
        // Views, spinners and tag tabs are wired here, before loadContent can prefill them.
        initViews();
        setTitle("新建收货地址");
    }

    @Override
    public void loadContent() {
        // A missing extra gives -1, which keeps the create title set in bindViews. Any other id
        // switches to edit mode: it loads the saved address and wires the right button to delete
        // it.
        addressId = getIntent().getIntExtra("addressId",-1);
        Log.e("addressId",""+addressId);
        if(addressId != -1) {
            setTitle("编辑收货地址");
            setRightText("删除");
            loadAddressDetail();
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress();
                }
            });

        }
    }

}
