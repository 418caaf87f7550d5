package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (not served): the options the
 * callers set. openGps lets LocationClient use the GPS provider, isNeedAddress asks for an
 * address; the coordinate type and POI list have no counterpart in the platform and are kept only.
 */
public class LocationClientOption {
    boolean openGps;
    boolean isNeedAddress;
    String coorType;
    boolean isNeedLocationPoiList;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }
}
