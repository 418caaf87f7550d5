package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served; the real one needs native
 * libraries): start() takes one fix from Android's LocationManager, the last known location of
 * an enabled provider (GPS only if setOpenGps), else one update requested from the first enabled
 * active provider; looks up its address with the platform Geocoder when asked for, and hands it
 * to the registered listeners on the main thread. stop() drops a pending request and a late fix.
 */
public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final LocationListener update = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            manager.removeUpdates(this);
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    @SuppressWarnings("MissingPermission")
    public void start() {
        started = true;
        try {
            List<String> providers = new ArrayList<>();
            for (String p : manager.getProviders(true)) {
                if (option.openGps || !LocationManager.GPS_PROVIDER.equals(p)) {
                    providers.add(p);
                }
            }
            for (String p : providers) {
                Location last = manager.getLastKnownLocation(p);
                if (last != null) {
                    deliver(last);
                    return;
                }
            }
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (!providers.isEmpty()) {
                manager.requestSingleUpdate(providers.get(0), update, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without a location permission there is no fix to give.
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(update);
    }

    private void deliver(Location location) {
        boolean needAddress = option.isNeedAddress;
        // The Geocoder blocks on the network, so the fix is completed off the main thread.
        new Thread(() -> {
            String address = null;
            if (needAddress && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    // No address: the fix is given without one.
                }
            }
            BDLocation result = new BDLocation(location.getLatitude(), location.getLongitude(), address);
            main.post(() -> {
                if (started) {
                    for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                        l.onReceiveLocation(result);
                    }
                }
            });
        }).start();
    }
}
