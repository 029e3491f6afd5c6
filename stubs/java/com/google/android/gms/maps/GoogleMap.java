/*
 * Stand-in for the maps service's map (not served for this build). It draws nothing; it keeps the
 * camera target and zoom, the markers added and the my-location flag, so a screen's effect can be
 * read back. The device location comes from the platform LocationManager.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final Context mContext;
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 2;
    private boolean mMyLocationEnabled;
    private final List<MarkerOptions> mMarkers = new ArrayList<>();

    GoogleMap(Context context) {
        mContext = context;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    private void apply(CameraUpdate update) {
        mTarget = update.target;
        if (update.zoom != null) {
            mZoom = update.zoom;
        }
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition.Builder().target(mTarget).zoom(mZoom).build();
    }

    /**
     * Returns nothing, where the real addMarker returns the drawn Marker.
     */
    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    /**
     * No real GoogleMap counterpart; returns the live list, not a copy.
     */
    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }

    /** Needs a location permission, as the real layer does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my-location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /** The newest last known fix of the device's providers while my-location is on, else null. */
    public Location getMyLocation() {
        if (!mMyLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private boolean granted(String permission) {
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
