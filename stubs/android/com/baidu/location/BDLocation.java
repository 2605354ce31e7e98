/* Stand-in for Baidu Location SDK's BDLocation (not served): one fix as LocationClient reports it. */
package com.baidu.location;

public class BDLocation {

    /** Baidu's code for a GPS fix. */
    public static final int TypeGpsLocation = 61;

    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(double latitude, double longitude, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }
}
