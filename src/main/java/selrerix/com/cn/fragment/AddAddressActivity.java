/*
 * Collects a new delivery address by reading a province/city/area hierarchy from a bundled JSON
 * asset, showing it in three chained spinners, and checking the typed contact details before
 * handing them to ShouhuoAddressModel. bindViews parses the asset first so that initViews finds
 * the province array ready for its adapter. Picking a province looks up its cities in tempCities
 * and resets the city spinner. The city spinner's own selection then looks up areas in tempAreas,
 * so each choice cascades down one level. Both maps are keyed by the names read from the JSON and
 * are filled during parsing.
 */
package selrerix.com.cn.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.BaseActivity;
import selrerix.com.cn.entity.Area;
import selrerix.com.cn.entity.City;
import selrerix.com.cn.entity.Province;
import selrerix.com.cn.model.ShouhuoAddressModel;

import app.util.StringUtils;
import app.util.AssetReader;
import app.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {
    public RadioGroup mRgChoose;
    public EditText mEtName;
    public EditText mEtPhone;
    public EditText mEtAddress;
    public CheckBox mChkDefault;
    public TextView mBtnSave;
    public Spinner provinceSpinner;
    public Spinner citySpinner;
    public Spinner areaSpinner;

    public ArrayAdapter<Object> provinceAdapter;
    public ArrayAdapter<Object> cityAdapter;
    public ArrayAdapter<Object> areaAdapter;
    public String selectedProvince;
    public String selectedCity;
    public String selectedArea;
    /**
     * Filled by parseCityJson with one entry per citylist element; it stays null when the asset
     * text is null or empty.
     */
    public Province[] provinces;
    /**
     * Reassigned for every province during parsing, so afterwards the field holds only the last
     * province's cities; the spinners read from the maps instead.
     */
    public City[] cities;
    public Area[] areas;
    /**
     * Map province names to their cities and city names to their areas; a name that appears twice
     * keeps only the array put last, and a nameless entry is stored under the null key, which
     * HashMap accepts.
     */
    public Map<String, City[]> tempCities = new HashMap<>();
    public Map<String, Area[]> tempAreas = new HashMap<>();

    /**
     * 1 for the male button and 2 for the female one; it starts at 1, so an untouched group sends
     * 1, and any other checked id leaves the value as it was.
     */
    public int sex = 1;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_add_address, null);
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void bindViews() {
        setTitle("新增收货地址");
        // Must run before initViews, because the province adapter is built only if parsing has
        // already set provinces.
        loadCityData();
        initViews();
    }

    public final void loadCityData() {
        AssetReader reader = new AssetReader();
        // The read result goes straight to the parser, which does nothing for null or empty text.
        String jsonStr = reader.read(this, "city.json");
        parseCityJson(jsonStr);
    }

    public final void initViews() {
        mRgChoose = findViewById(R.id.rg_choose);
        mRgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_male:
                        sex = 1;
                        break;
                    case R.id.btn_female:
                        sex = 2;
                        break;
                }
            }
        });
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mChkDefault = (CheckBox) findViewById(R.id.checkbox);
        mBtnSave = (TextView) findViewById(R.id.tv_save_address);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                String phone = mEtPhone.getText().toString();
                String address = mEtAddress.getText().toString();
                // Sent as 1 when the default box is ticked, otherwise 0.
                int addDefault = 0;
                if (mChkDefault.isChecked()) {
                    addDefault = 1;
                }
                // The checks run in this order and only the first failure is toasted, so an empty
                // name with phone "abc" shows only the name prompt; nothing is saved until all
                // four checks pass.
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "请输入收件人姓名", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
                } else if (!PhoneUtils.isMobileNumber(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(address)) {
                    Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    ShouhuoAddressModel shouhuoAddressModel = new ShouhuoAddressModel();
                    // The model receives this activity as its first argument, together with the
                    // sex code and the 0/1 default flag.
                    shouhuoAddressModel.addAddress(AddAddressActivity.this, name, sex, phone, address, "", addDefault);
                    Log.i("addshouhuoaddress==", "code-sex:" + sex);
                    Log.i("addshouhuoaddress==", "code-sex:" + name + sex + phone  + address + addDefault);
                }
            }
        });
        provinceSpinner = (Spinner) findViewById(R.id.sp_province);
        citySpinner = (Spinner) findViewById(R.id.sp_city);
        areaSpinner = (Spinner) findViewById(R.id.sp_area);

        // When parsing produced nothing, the spinner is left without an adapter, so no selection
        // fires and the city and area spinners stay unfilled.
        if (provinces != null) {
            provinceAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, provinces);
            provinceAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceSpinner.setAdapter(provinceAdapter);
        }

        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // A spinner also reports its initial selection, so the city list is filled as soon
                // as the province adapter is set, without any user input.
                selectedProvince = ((Province) parent.getSelectedItem()).getName();
                updateCities(selectedProvince);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Fires after updateCities resets this spinner, and in turn refreshes the area
                // list for the chosen city.
                selectedCity = ((City) parent.getSelectedItem()).getName();
                updateAreas(selectedCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Only recorded here; no further spinner depends on it.
                selectedArea = ((Area) parent.getSelectedItem()).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void updateAreas(String selectedCity2) {
        // Looked up by city name alone, so same-named cities in different provinces share one area
        // list.
        Area[] areas = tempAreas.get(selectedCity2);
        if (areas != null) {
            areaSpinner.setVisibility(View.VISIBLE);

            areaAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, areas);
            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            areaSpinner.setAdapter(areaAdapter);

            areaAdapter.notifyDataSetChanged();
            // Picking the first area makes the listener update selectedArea for the new city.
            areaSpinner.setSelection(0);
        } else {
            // A city without a stored area list hides the spinner but keeps its old adapter and
            // the previous selectedArea value.
            areaSpinner.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化城市数据
     */
    public final void updateCities(String selectedProvince) {
        // A province with no stored cities gets an empty city list instead of keeping the old one.
        City[] cities = tempCities.get(selectedProvince);
        if (cities == null) {
            cities = new City[0];
        }
        cityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        cityAdapter.notifyDataSetChanged();
        // Moving to the first city triggers the city listener, which refreshes the areas for that
        // city.
        citySpinner.setSelection(0);
    }

    /**
     * 解析city.json数据
     */
    public final void parseCityJson(String jsonStr) {
        // Null or empty text skips parsing entirely, leaving provinces null and both maps empty.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject cityJsonObject = new JSONObject(jsonStr);

                // Expects a top-level citylist array; a missing key or a non-object entry throws
                // JSONException, which ends the parse and leaves later provinces slots null and
                // the maps holding only what was already put.
                JSONArray provinceArr = cityJsonObject.getJSONArray("citylist");
                provinces = new Province[provinceArr.length()];
                // 没有名字的条目不沿用上一个省名
                String provinceName = null;
                for (int i = 0; i < provinceArr.length(); i++) {
                    JSONObject provinceObj = provinceArr.getJSONObject(i);

                    // A named province must also carry code and id, or getString/getInt throws and
                    // the outer catch ends the whole parse.
                    if (provinceObj.has("name")) {

                        provinceName = provinceObj.getString("name");//得到省的名字
                        String province_code = provinceObj.getString("code");
                        int id = provinceObj.getInt("id");

                        //初始化省
                        provinces[i] = new Province(provinceName, id, province_code);

                    } else {
                        // Placeholder for an entry without a name, with id 0 and code "0"; its
                        // cities go under the null key.
                        provinces[i] = new Province("没有", 0, "0");
                        provinceName = null;
                    }
                    JSONArray cityArr;
                    try {
                        cityArr = provinceObj.getJSONArray("childrenList");
                    } catch (Exception e) {
                        e.printStackTrace();

                        // A province without childrenList keeps its entry in provinces but gets no
                        // tempCities entry, so selecting it shows an empty city list.
                        continue;
                    }

                    // Like provinceName, this does not keep the previous city's name. A nameless
                    // city's areas are stored under a null key.
                    String cityName = null;
                    cities = new City[cityArr.length()];//初始化城市数组长度
                    for (int j = 0; j < cityArr.length(); j++) {
                        JSONObject cityObj = cityArr.getJSONObject(j);
                        if (cityObj.has("name")) {

                            cityName = cityObj.getString("name");//获得市的名字
                            String city_code = cityObj.getString("code");
                            int id = cityObj.getInt("id");

                            //逐个初始化城市
                            cities[j] = new City(cityName, id, city_code);

                        } else {
                            cities[j] = new City("没有", 0, "0");
                            cityName = null;
                        }
                        //获取区
                        JSONArray areaArr;
                        try {
                            areaArr = cityObj.getJSONArray("childrenList");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The same holds for a city without childrenList: it gets no tempAreas
                            // entry, so updateAreas hides the area spinner for it.
                            continue;
                        }
                        // A new array for each city, so every map value stays its own array even
                        // though the field is overwritten.
                        areas = new Area[areaArr.length()];
                        for (int k = 0; k < areaArr.length(); k++) {

                            JSONObject areaObj = areaArr.getJSONObject(k);
                            if (areaObj.has("name")) {

                                String areaName = areaObj.getString("name");
                                String area_code = areaObj.getString("code");
                                int area_id = areaObj.getInt("id");

                                areas[k] = new Area(areaName, area_id, area_code);

                            } else {
                                // Uses the same placeholder values as nameless provinces and
                                // cities.
                                areas[k] = new Area("没有", 0, "0");
                            }
                        }

                        //将地区添加到地区集合中
                        tempAreas.put(cityName, areas);

                    }

                    //将市州添加到市州集合中
                    tempCities.put(provinceName, cities);

                }
            } catch (JSONException e) {
                // Only logs the error; the screen still opens with whatever was parsed before the
                // failure.
                e.printStackTrace();
            }
        }
    }
}
