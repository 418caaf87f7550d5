/*
 * Gets a single location fix from the Baidu location SDK and posts it on the default EventBus. The
 * constructor creates the client with GPS, bd09ll coordinates, address and POI list enabled. start
 * begins locating; the first non-null fix is copied into a BaiduLocation, posted, and followed by
 * stop. Because stop drops the client, a stopped helper cannot be started again, and a new
 * LocationHelper is needed.
 */
package com.melvitro.kang.goldmedal.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvitro.kang.goldmedal.bean.BaiduLocation;

import org.greenrobot.eventbus.EventBus;

public class LocationHelper {

    private LocationClient client;
    private ReceiveListener listener;

    public LocationHelper(Context context) {
        createClient(context);
    }

    private void createClient(Context context) {
        //initialization
        client = new LocationClient(context);
        listener = new ReceiveListener();
        //registration monitor
        client.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //GPS location mode
        option.setCoorType("bd09ll"); //Baidu latitude and longitude coordinates
        option.setIsNeedAddress(true);//detailed address
        option.setIsNeedLocationPoiList(true);//poi
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    /**
     * Does nothing once stop has run, since client is then null.
     */
    public void start() {
        if(client != null){
            client.start();
        }
    }

    public void stop(){
        if(client != null){
            // Dropping the client makes later start and stop calls do nothing.
            client.stop();
            client = null;
        }
        if(listener != null){
            listener = null;
        }
    }

    /**
     * An inner, non-static class, so it can call the helper's stop.
     */
    class ReceiveListener extends BDAbstractLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null callback is ignored, and the client keeps running until a real fix arrives.
            if (location == null) {
                return;
            }
            BaiduLocation result = new BaiduLocation();
            result.address = location.getAddrStr();
            result.latitude = location.getLatitude();
            result.longitude = location.getLongitude();
            EventBus.getDefault().post(result);
            //get location once and then stop
            stop();
        }
    }
}
