/*
 * Each array is passed whole to one permission request, so the two storage and the two location
 * permissions are asked for together.
 */
package com.miralix.baselibs.model;

import android.Manifest;

/**
 * Permission groups the app asks for.
 */
public class Permission {

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
}
