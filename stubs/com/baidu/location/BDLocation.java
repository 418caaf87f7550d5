package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (not served): one fix as Android's
 * LocationManager gave it (WGS-84; no conversion to Baidu coordinates), with the address the
 * platform Geocoder found for it, or null.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
