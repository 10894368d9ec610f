/*
 * Reads the device's last known position once and writes it onto the cached user, where pages can
 * read it. A missing context, user or permission ends the call early.
 */
package com.miralix.baselibs.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;

/**
 * Puts the device's last known position on the cached user (longitude and latitude), which pages
 * read through the user's H5 data. Without the location permission it does nothing.
 */
public class LocationTool {

    private static final LocationTool instance = new LocationTool();

    public static LocationTool getInstance() {
        return instance;
    }

    public void startLocation() {
        Context context = BaseApplicationLike.getInstance();
        UserModel user = LocalUserModelManager.getInstance().getCachedUserModel();
        // Only coarse location is checked; an error from a provider that needs more is caught
        // below.
        if (context == null || user == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Asks for no fresh fix: the network provider's last position is used first and GPS's
            // only if that is null; with neither, the user keeps the old values.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                user.setLongitude(location.getLongitude());
                user.setLatitude(location.getLatitude());
            }
        } catch (Exception e) {
            // Any failure is printed and the user keeps the old values.
            e.printStackTrace();
        }
    }
}
