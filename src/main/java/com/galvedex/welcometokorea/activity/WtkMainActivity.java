/*
 * Hub screen with five menu tiles, a search button and a left drawer. The area, festival, stay and
 * location routes, and search, all start WtkSearchParamActivity, told apart only by a menu-type
 * extra and a title extra. onTouch shrinks a tile on press and restores it on release or cancel,
 * and returns false so the same touch still reaches onClick. The four search-type tile routes
 * start their screen after ANI_TIME, so the animation is seen first. The location tile passes two
 * gates: the stored consent "use_location_info", then the runtime fine-location permission, whose
 * answer arrives in onRequestPermissionsResult.
 */
package com.galvedex.welcometokorea.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.util.PermissionUtil;
import com.galvedex.welcometokorea.util.PreferenceUtil;

public class WtkMainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Ties requestPermission to the matching case in onRequestPermissionsResult. Results with any
     * other code fall to the default case and are ignored.
     */
    private static final int REQ_PERMISSION_REQUEST = 100;

    private PreferenceUtil mPref;
    private DrawerLayout mDrawerLayout;
    /**
     * Delay in milliseconds before a tile's screen is started. All four delayed tile routes use
     * this same value.
     */
    private static final int ANI_TIME = 150;
    /**
     * Kept as fields so that onTouch can animate the tile that was touched.
     */
    private FrameLayout mLocalMenu, mFestivalMenu, mStayMenu, mMyPlaceMenu, mDictionaryMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_main);
        mPref = new PreferenceUtil(this);

        // initUI must run before anything uses mDrawerLayout or the tile fields, including
        // onBackPressed.
        initUI();

        // permission info popup
        viewPermissionInfo();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, checking the start side before the end side. Only when
        // both drawers are closed does the activity handle Back itself.
        if(mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if(mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    public void initUI() {
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        ImageButton openLMenuButton = (ImageButton)findViewById(R.id.btn_open_left);
        ImageButton searchButton = (ImageButton)findViewById(R.id.btn_search);
        mLocalMenu = (FrameLayout)findViewById(R.id.ll_menu_area);
        mFestivalMenu = (FrameLayout)findViewById(R.id.ll_menu_festival);
        mStayMenu = (FrameLayout)findViewById(R.id.ll_menu_stay);
        mMyPlaceMenu = (FrameLayout)findViewById(R.id.ll_menu_location);
        mDictionaryMenu = (FrameLayout)findViewById(R.id.ll_menu_dictionary);

        // Event handling
        // left_drawer menu button click
        openLMenuButton.setOnClickListener(this);
        // search button click
        searchButton.setOnClickListener(this);
        // main menu button click
        mLocalMenu.setOnClickListener(this);
        // Each tile gets both listeners: the touch listener drives the press animation and the
        // click listener drives navigation.
        mFestivalMenu.setOnClickListener(this);
        mStayMenu.setOnClickListener(this);
        mMyPlaceMenu.setOnClickListener(this);
        mDictionaryMenu.setOnClickListener(this);
        // main menu touch
        mLocalMenu.setOnTouchListener(this);
        mFestivalMenu.setOnTouchListener(this);
        mStayMenu.setOnTouchListener(this);
        mMyPlaceMenu.setOnTouchListener(this);
        mDictionaryMenu.setOnTouchListener(this);
    }

    private void viewPermissionInfo() {
        // The permission info screen is started every time this activity is created while the flag
        // is false. This activity stays underneath it.
        boolean confirmAgree = mPref.getValue("confirm_permission", false);
        if(confirmAgree == false){
            Intent permissionIntent = new Intent(this, WtkPermissionActivity.class);
            startActivity(permissionIntent);
        }
    }

    private boolean checkLocationAgree() {
        // Consent comes from the location settings screen and is false if it was never saved.
        boolean locationAgree = mPref.getValue("use_location_info", false);
        return locationAgree;
    }

    private boolean checkPermission() {
        return PermissionUtil.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * requestPermissions is a platform method from API 23. The result comes back through
     * onRequestPermissionsResult with REQ_PERMISSION_REQUEST.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_PERMISSION_REQUEST);
    }

    private void goLocationActivity() {
        // The Handler posts to the looper of the thread that calls it, the UI thread here, so run
        // executes there about ANI_TIME ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String actionBarTitle = getString(R.string.menu_title_location);
                // Inside the Runnable, "this" is the Runnable, which is why the application
                // context is used to build the Intent.
                Intent menuIntent = new Intent(getApplicationContext(), WtkSearchParamActivity.class);
                // The menu-type extra is the only thing that sets this launch apart from the area,
                // festival and stay tiles, which start the same activity. The title extra labels
                // its header.
                menuIntent.putExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_LOCATION);
                menuIntent.putExtra(Constants.EXTRA_KEY_AB_TITLE, actionBarTitle);
                startActivity(menuIntent);
            }
        }, ANI_TIME);
    }

    /**
     * Offers a route to this app's settings page, because onRequestPermissionsResult shows this
     * dialog whenever the permission was not granted. Cancel only closes the dialog, and the
     * location tile stays blocked until the permission is granted.
     */
    private void showDialogPermission() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_permission))
                .setMessage(getString(R.string.dialog_message_permission_location))
                .setPositiveButton(getString(R.string.button_title_permission), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Dismissed first. The settings intent targets this app's detail page by
                        // passing "package:" plus the package name as its data.
                        dialog.dismiss();

                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(settingsIntent);
                    }
                })
                .setNegativeButton(getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // MainMenu[Local,Festival,Stay,MyLocation,Dictionary,Search] & Left Menu button click event handling
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each case matches a click listener set in initUI, and any other
        // id does nothing.
        switch (v.getId()) {

            case R.id.btn_open_left:
                // left drawer open
                mDrawerLayout.openDrawer(Gravity.START);
                break;

            // Search starts at once, with no delay, because the search button has no touch
            // animation.
            case R.id.btn_search:
                // integration search
                String searchTitle = getString(R.string.menu_title_search);
                Intent searchIntent = new Intent(this, WtkSearchParamActivity.class);
                searchIntent.putExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_SEARCH);
                searchIntent.putExtra(Constants.EXTRA_KEY_AB_TITLE, searchTitle);
                startActivity(searchIntent);
                break;

            // Posted after ANI_TIME so the tile's scale-down and scale-up play before the search
            // screen covers it.
            case R.id.ll_menu_area:
                // local search screen open
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String actionBarTitle = getString(R.string.menu_title_area);
                        Intent menuIntent = new Intent(getApplicationContext(), WtkSearchParamActivity.class);
                        menuIntent.putExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_AREA);
                        menuIntent.putExtra(Constants.EXTRA_KEY_AB_TITLE, actionBarTitle);
                        startActivity(menuIntent);
                    }
                }, ANI_TIME);
                break;
            // Same pattern as area, differing only in the title resource and the menu-type
            // constant.
            case R.id.ll_menu_festival:
                // festival search screen open
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String actionBarTitle = getString(R.string.menu_title_festival);
                        Intent menuIntent = new Intent(getApplicationContext(), WtkSearchParamActivity.class);
                        menuIntent.putExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_FESTIVAL);
                        menuIntent.putExtra(Constants.EXTRA_KEY_AB_TITLE, actionBarTitle);
                        startActivity(menuIntent);
                    }
                }, ANI_TIME);
                break;
            case R.id.ll_menu_stay:
                // stay search screen open
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String actionBarTitle = getString(R.string.menu_title_stay);
                        Intent menuIntent = new Intent(getApplicationContext(), WtkSearchParamActivity.class);
                        menuIntent.putExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_STAY);
                        menuIntent.putExtra(Constants.EXTRA_KEY_AB_TITLE, actionBarTitle);
                        startActivity(menuIntent);
                    }
                }, ANI_TIME);
                break;
            // With consent and permission, the location search opens after the delay. With consent
            // but no permission, the system prompt appears and the flow continues in
            // onRequestPermissionsResult. Without consent, a long toast shows and the consent
            // screen opens, with no permission request.
            case R.id.ll_menu_location:
                // my location: [agree] -> goto user location, [disagree] -> warning toast & location agreement screen
                if(checkLocationAgree()){
                    // location service agree
                    if(checkPermission()) {
                        // permission Granted
                        goLocationActivity();
                    } else {
                        // permission Not granted
                        requestPermission();
                    }
                } else {
                    // location service disagree -> warning toast, location agreement screen open
                    Toast.makeText(this, getString(R.string.toast_must_location_agree), Toast.LENGTH_LONG).show();
                    // Started without waiting for a result, so after the consent screen closes the
                    // user must tap the tile again.
                    Intent locationIntent = new Intent(this, WtkLocationActivity.class);
                    startActivity(locationIntent);
                }
                break;
            // The dictionary opens at once, without the ANI_TIME delay the search tiles use.
            case R.id.ll_menu_dictionary:
                // dictionary screen open
                Intent dicIntent = new Intent(this, WtkDicSearchActivity.class);
                startActivity(dicIntent);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN, UP and CANCEL are handled. MOVE and other actions leave the tile at its
        // current scale.
        int eventAction = event.getAction();
        int resId = v.getId();

        // MainMenu[Local,Festival,Stay,MyLocation,Dictionary] touch(animation) event handling
        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
            // Loaded fresh for each event. setFillAfter keeps the restored size once the animation
            // ends.
            Animation aniScaleUp = AnimationUtils.loadAnimation(WtkMainActivity.this, R.anim.scale_up);
            aniScaleUp.setFillAfter(true);
            // onTouch is registered only on the five tiles, so this chain picks the field that is
            // the touched view itself.
            if (resId == R.id.ll_menu_area) {
                mLocalMenu.startAnimation(aniScaleUp);
            }else if (resId == R.id.ll_menu_festival) {
                mFestivalMenu.startAnimation(aniScaleUp);
            }else if (resId == R.id.ll_menu_stay) {
                mStayMenu.startAnimation(aniScaleUp);
            }else if (resId == R.id.ll_menu_location) {
                mMyPlaceMenu.startAnimation(aniScaleUp);
            }else if (resId == R.id.ll_menu_dictionary) {
                mDictionaryMenu.startAnimation(aniScaleUp);
            }
        } else if (eventAction ==  MotionEvent.ACTION_DOWN) {
            // Loaded on each press, mirroring the scale-up branch above.
            Animation aniScaleDown = AnimationUtils.loadAnimation(WtkMainActivity.this, R.anim.scale_down);
            // setFillAfter keeps the shrunk size after the animation ends, so the tile stays
            // pressed until ACTION_UP or ACTION_CANCEL scales it back.
            aniScaleDown.setFillAfter(true);
            if (resId == R.id.ll_menu_area) {
                mLocalMenu.startAnimation(aniScaleDown);
            }else if (resId == R.id.ll_menu_festival) {
                mFestivalMenu.startAnimation(aniScaleDown);
            }else if (resId == R.id.ll_menu_stay) {
                mStayMenu.startAnimation(aniScaleDown);
            }else if (resId == R.id.ll_menu_location) {
                mMyPlaceMenu.startAnimation(aniScaleDown);
            }else if (resId == R.id.ll_menu_dictionary) {
                mDictionaryMenu.startAnimation(aniScaleDown);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still fires its
        // click and onClick still runs on release.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_REQUEST:
                // An empty grantResults, which happens when the request is interrupted, fails this
                // test and is treated like a denial, so the settings dialog is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    goLocationActivity();
                } else {
                    // Permission Denied
                    // Dialog open(설정 창으로 이동)
                    showDialogPermission();
                }
                break;
            default:
                break;
        }
    }

}
