/*
 * Shows one destination on a map, taking its title, latitude and longitude from the launching
 * intent while the map fragment loads asynchronously. When the map is ready, its reference is
 * stored and the camera is placed on the destination under a titled marker. Two buttons then move
 * the camera to the device's current fix or back to the destination. Every map call is guarded by
 * a null check on the stored map, which stays null until the ready callback and is cleared again
 * in onDestroy, so button taps outside that window do nothing.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;

public class WtkSearchDetailMapActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only in the map-ready callback and cleared in onDestroy; null means no map operation may
     * run.
     */
    private GoogleMap mGoogleMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wtk_search_detail_map);

        initActionBar();
        initUI();

        // Create map
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through this callback, so nothing in onCreate itself may touch
        // mGoogleMap.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                mGoogleMap = googleMap;

                // 맵 준비가 끝난 이후에 목적지 위치로 초기화
                initMapMyLocation();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference turns any later button tap into a no-op through the null checks
        // in onClick.
        mGoogleMap = null;
        super.onDestroy();
    }

    public void initActionBar()
    {
        Intent intent = getIntent();
        String mAddress = intent.getStringExtra(Constants.EXTRA_KEY_AB_TITLE);

        LinearLayout mHeader = (LinearLayout)findViewById(R.id.ll_header);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(mAddress);

        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initUI()
    {
        Button mMyLocBtn  = (Button) findViewById(R.id.btn_my_location);
        Button mDestiBtn = (Button) findViewById(R.id.btn_destination);

        mMyLocBtn.setOnClickListener(this);
        mDestiBtn.setOnClickListener(this);
    }

    public void initMapMyLocation()
    {
        Intent intent = getIntent();
        String mAddress = intent.getStringExtra(Constants.EXTRA_KEY_AB_TITLE);
        // When the extras are missing, these fallback coordinates are used; onClick repeats the
        // same pair, so the two places must be changed together.
        double mLatitude = intent.getDoubleExtra(Constants.EXTRA_LAT_POS, 37.56437);
        double mLongitude = intent.getDoubleExtra(Constants.EXTRA_LNG_POS, 126.97559);

        GoogleMap googleMap = mGoogleMap;

        if (mGoogleMap != null) {

            LatLng currentLatLng = new LatLng(mLatitude, mLongitude);

            // moveCamera jumps straight to the destination at zoom 17, so the animateCamera call
            // that follows already finds the camera there and keeps that zoom.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(currentLatLng).zoom(17).build();
            mGoogleMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));

            // The marker takes its title from the same extra as the action bar, so a missing extra
            // gives a marker with a null title.
            addMarker(mLatitude, mLongitude, mAddress);
            setAnimationCamera(mLatitude, mLongitude);

            // Enabling the my-location layer throws SecurityException when location permission has
            // not been granted; the catch keeps the marker and camera set above, and the
            // my-location button then finds no location.
            try {
                mGoogleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            mGoogleMap.getMyLocation();
        }

    }

    /**
     * Assumes mGoogleMap is non-null; its caller checks that first.
     */
    public void addMarker(double latitude, double longitude, String title)
    {
        LatLng currentLatLng = new LatLng(latitude, longitude);
        mGoogleMap.addMarker(new MarkerOptions().position(currentLatLng).title(title));


    }

    /**
     * Recenters without changing zoom, unlike the Location overload below, which also sets zoom
     * 17.
     */
    public void setAnimationCamera(double latitude, double longitude)
    {
        LatLng currentLatLng = new LatLng(latitude, longitude);
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
    }

    public void setAnimationCamera(Location location)
    {
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(currentLatLng).zoom(17).build();
        mGoogleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    @Override
    public void onClick(View view) {
        // Each case calls the map only after checking mGoogleMap, because the map may not be ready
        // yet or may already be released.
        switch (view.getId())
        {
            case R.id.btn_my_location :
                if(mGoogleMap != null)
                {
                    // getMyLocation returns null when there is no fix yet or the my-location layer
                    // could not be enabled, and the tap is then ignored.
                    Location myLocation = mGoogleMap.getMyLocation();
                    if(myLocation != null)
                        setAnimationCamera(myLocation.getLatitude(), myLocation.getLongitude());
                }
                break;
            case R.id.btn_destination :
                // Reads the same extras and defaults as initMapMyLocation, so the camera returns
                // to the marked destination. Like the my-location button, it does nothing until
                // the map is ready.
                double mLatitude = getIntent().getDoubleExtra(Constants.EXTRA_LAT_POS, 37.56437);
                double mLongitude = getIntent().getDoubleExtra(Constants.EXTRA_LNG_POS, 126.97559);

                if(mGoogleMap != null)
                    setAnimationCamera(mLatitude, mLongitude);
        }
    }
}
