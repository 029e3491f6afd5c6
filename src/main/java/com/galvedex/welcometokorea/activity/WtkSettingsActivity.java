/*
 * Settings screen that stores one boolean preference from a checkbox and sends three buttons to
 * other screens. onCreate binds the layout, takes the application context as CommonAppMgr, builds
 * a PreferenceUtil, and then wires the header and the controls. The checkbox and the buttons share
 * a single onClick that switches on view id. The checkbox state lives in the "available_3g"
 * preference, which is read once when the UI is built and written on every change.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.util.PreferenceUtil;

public class WtkSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonAppMgr mCommon;
    private PreferenceUtil mPref;

    private CheckBox mNetworkCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_settings);

        // The cast requires the application object to be a CommonAppMgr, or it throws
        // ClassCastException here; it is used only as the context for toasts.
        mCommon = (CommonAppMgr) getApplicationContext();
        mPref = new PreferenceUtil(this);

        initActionBar();
        initUI();
    }

    /**
     * Setting Activity Header Bar Init
     *
     */

    public void initActionBar() {

        final String MENU_TITLE = getString(R.string.menu_title_settings);

        LinearLayout linearLayoutHeader = (LinearLayout) findViewById(R.id.ll_header);
        TextView textViewTitle = (TextView) findViewById(R.id.tv_title);
        textViewTitle.setText(MENU_TITLE);

        // Tapping anywhere in the header row closes this screen, so the header acts as a back
        // button.
        linearLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     *  Setting Activity UI Init
     *
     */

    public void initUI() {

        mNetworkCheck = (CheckBox) findViewById(R.id.cb_network);

        Button buttonInfo = (Button) findViewById(R.id.btn_info);
        buttonInfo.setOnClickListener(this);

        Button buttonPermissionSetting = (Button) findViewById(R.id.btn_permission);
        buttonPermissionSetting.setOnClickListener(this);

        Button buttonLocationInfo = (Button) findViewById(R.id.btn_location_info);
        buttonLocationInfo.setOnClickListener(this);

        mNetworkCheck.setOnClickListener(this);
        // The preference is written here rather than in onClick, so every change of checked state
        // is saved, including the one made by setChecked below.
        mNetworkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                mPref.put("available_3g", isCheck);
            }
        });

        // A missing preference defaults to false. The listener is already attached, so
        // setChecked(true) fires it and writes the same true value back; setChecked(false) on an
        // unchecked box fires nothing.
        boolean is3gAvailable = mPref.getValue("available_3g", false);

        mNetworkCheck.setChecked(is3gAvailable);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cb_network:
                // The box has already toggled when the click listener runs, so isChecked returns
                // the new state and the toast describes it.
                if (mNetworkCheck.isChecked()) {
                    Toast.makeText(mCommon, getString(R.string.toast_message_3g_lte_enable), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCommon, getString(R.string.toast_message_3g_lte_disable), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_info:

                Intent infoIntent = new Intent(WtkSettingsActivity.this, WtkPermissionActivity.class);
                startActivity(infoIntent);

                break;

            case R.id.btn_permission:

                // Opens the system app details screen for this package, where the user can change
                // its permissions; the data URI must be "package:" followed by the package name.
                Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(permissionIntent);

                break;

            case R.id.btn_location_info:

                Intent locationIntent = new Intent(WtkSettingsActivity.this, WtkLocationActivity.class);
                startActivity(locationIntent);

                break;
        }
    }
}
