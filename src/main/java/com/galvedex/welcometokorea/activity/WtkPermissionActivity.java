/*
 * Shows a permission information screen. The OK button stores the preference "confirm_permission"
 * as true through PreferenceUtil and closes the screen, while tapping the header back area closes
 * it without storing anything.
 */
package com.galvedex.welcometokorea.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.util.PreferenceUtil;

public class WtkPermissionActivity extends AppCompatActivity implements View.OnClickListener{

    private PreferenceUtil mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_permission);

        // The preference helper is created once per activity instance and is used only by the OK
        // handler.
        mPref = new PreferenceUtil(this);

        initActionBar();
        initUI();
    }


    public void initActionBar() {

        String title = getString(R.string.menu_title_permission_info);
        LinearLayout topBackLayout = (LinearLayout)findViewById(R.id.ll_header);
        TextView titleTextView = (TextView)findViewById(R.id.tv_title);

        titleTextView.setText(title);

        topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void initUI(){
        Button button = (Button)findViewById(R.id.btn_ok);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_ok:
                // The flag is written only here, so leaving by the header or the system back
                // button leaves the stored value unchanged.
                mPref.put("confirm_permission", true);
                finish();
                break;
        }
    }
}
