/*
 * Stand-in for the maps service's map fragment (not served for this build): a support-v4 Fragment
 * with an empty view, which hands its GoogleMap stand-in to getMapAsync callbacks on the main
 * thread. Nothing is drawn.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows nothing; the real fragment's view holds the drawn map.
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mMap == null) {
                    mMap = new GoogleMap(getActivity().getApplicationContext());
                }
                callback.onMapReady(mMap);
            }
        });
    }
}
