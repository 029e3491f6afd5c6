/*
 * Decides at launch whether the app may go on to the main screen, based on the network. Wi-Fi
 * continues at once. Mobile data needs a one-time consent stored as the preference "available_3g".
 * No connection brings up a warning. Both dialogs are not cancelable, so the user must choose to
 * continue or exit. Every continuing path goes through goMain, which also finishes this screen.
 */
package com.galvedex.welcometokorea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.util.NetworkUtil;
import com.galvedex.welcometokorea.util.PreferenceUtil;

public class WtkIntroActivity extends AppCompatActivity {

    private CommonAppMgr mCommon;
    private PreferenceUtil mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_intro);
        mCommon = (CommonAppMgr)getApplicationContext();
        mPref = new PreferenceUtil(this);
        checkNetworkState();
    }

    public void checkNetworkState() {
        // Read before any network test. The default is false, so a user who was never asked or
        // never allowed is treated as not consenting.
        boolean get3gAgree = mPref.getValue("available_3g", false);
        if (NetworkUtil.isConnectedWifi(this)) {
            // Wifi -> goMain()
            goMain();
        } else if (!NetworkUtil.isConnectedWifi(this)) {
            // This branch is the exact negation of the Wi-Fi test, so it runs whenever Wi-Fi is
            // down and mobile data then decides.
            if (!NetworkUtil.isConnected3G(this)) {
                // Wifi not, 3G not -> 'Network Warning Popup' open
                openDialog(Constants.DIALOG_NETWORK_ERROR);
            } else if (NetworkUtil.isConnected3G(this)) {
                // Example: on LTE with the stored consent already true, no dialog is shown and the
                // main screen opens directly.
                if (get3gAgree) {
                    // already agree 3g or lte -> goMain()
                    goMain();
                } else {
                    // 3g or lte connection -> '3G/LTE Warning Popup' open
                    openDialog(Constants.DIALOG_APPROVE_3G);
                }
            }
        }
    }

    public void openDialog(int dialogType) {
        switch (dialogType) {
            // With no connection, OK still continues to the main screen and Exit closes this
            // screen. Neither choice stores anything, so the warning returns on the next launch.
            case Constants.DIALOG_NETWORK_ERROR:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_network_error))
                        .setMessage(getString(R.string.dialog_message_network_error))
                        .setPositiveButton(getString(R.string.button_title_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // goMain requests the main screen and finishes this activity, and
                                // only then is the dialog dismissed.
                                goMain();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_title_exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
            case Constants.DIALOG_APPROVE_3G:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_3g_lte))
                        .setMessage(getString(R.string.dialog_message_3g_lte))
                        .setPositiveButton(getString(R.string.button_title_allow), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Stored before navigating, so later launches on mobile data skip
                                // this dialog. Choosing Exit stores nothing, so the question is
                                // asked again next time.
                                mPref.put("available_3g", true);
                                goMain();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_title_exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
        }
    }

    public void goMain() {
        // An explicit intent to the main screen. No extras are passed.
        Intent mainActivity = new Intent(this, WtkMainActivity.class);
        startActivity(mainActivity);
        // Finishing here removes the intro from the back stack, so Back from the main screen does
        // not return to it.
        finish();
    }
}
