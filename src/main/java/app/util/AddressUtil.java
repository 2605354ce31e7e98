/*
 * Looks up a zone and a street by id in the bundled region JSON. It reads citylist, searches every
 * province's childrenList for the zone, then searches that zone's childrenList for the street, and
 * joins the two names. getRegion runs the same lookup.
 */
package app.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region names for an address from the bundled region list: zone ids are its second level,
 * street ids the third, as the address screens' spinners send them. An unknown id gives "".
 */
public class AddressUtil {
    public static String getCityStreet(Context context, int zoneId, int streetId) {
        try {
            JSONArray provinces = new JSONObject(RegionDataCache.getInstance().readCityJson(context)).getJSONArray("citylist");
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray zones = provinces.getJSONObject(i).optJSONArray("childrenList");
                for (int j = 0; zones != null && j < zones.length(); j++) {
                    JSONObject zone = zones.getJSONObject(j);
                    // A zone with no id counts as 0, and the first zone whose id matches ends the
                    // search.
                    if (zone.optInt("id") != zoneId) {
                        continue;
                    }
                    String street = "";
                    JSONArray streets = zone.optJSONArray("childrenList");
                    // The loop does not stop on a match, so with duplicate ids the last matching
                    // street wins.
                    for (int k = 0; streets != null && k < streets.length(); k++) {
                        if (streets.getJSONObject(k).optInt("id") == streetId) {
                            street = streets.getJSONObject(k).optString("name");
                        }
                    }
                    // Names are joined with no separator: zone "A区" with street "B街" gives "A区B街".
                    // An unknown street id gives the zone name alone.
                    return zone.optString("name") + street;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getRegion(Context context, int zoneId, int streetId) {
        return getCityStreet(context, zoneId, streetId);
    }
}
