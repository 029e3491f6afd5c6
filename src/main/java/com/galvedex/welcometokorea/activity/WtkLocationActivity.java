/*
 * Lets the user grant or withdraw consent to use location information, kept as the boolean
 * preference "use_location_info" that the main screen checks before its location tile. The
 * checkbox starts from the stored value, and only the OK button writes it back. Leaving through
 * the header discards any change.
 */
package com.galvedex.welcometokorea.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.util.PreferenceUtil;

public class WtkLocationActivity extends AppCompatActivity implements View.OnClickListener{

    private CheckBox mLocationCheckBox;
    private PreferenceUtil mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_location);
        mPref = new PreferenceUtil(this);
        initActionBar();
        initUI();
    }

    public void initActionBar() {
        String actionBarTitle = getString(R.string.title_location_info);

        LinearLayout llHeader = (LinearLayout)findViewById(R.id.ll_header);
        TextView txtTitle = (TextView)findViewById(R.id.tv_title);

        // setting title
        txtTitle.setText(actionBarTitle);

        // menu back event
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way keeps the stored consent as it was, even if the checkbox was
                // toggled.
                finish();
            }
        });
    }

    private void initUI() {
        mLocationCheckBox = (CheckBox)findViewById(R.id.cb_agree);
        Button okButton = (Button)findViewById(R.id.btn_ok);

        okButton.setOnClickListener(this);

        // checkbox init (get preference value)
        boolean agreeLocationInfo = mPref.getValue("use_location_info", false);
        // The box starts unchecked when nothing has been stored yet.
        mLocationCheckBox.setChecked(agreeLocationInfo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The toast confirms whichever state is being saved, agree or disagree.
                boolean checkAgree = mLocationCheckBox.isChecked();
                if(checkAgree){
                    Toast.makeText(this, getString(R.string.toast_location_agree), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.toast_location_disagree), Toast.LENGTH_SHORT).show();
                }
                // Saved whether or not it changed. Unchecking here withdraws earlier consent, and
                // the main screen then sends the user back to this screen.
                mPref.put("use_location_info", checkAgree);
                finish();
                break;
        }
    }
}
