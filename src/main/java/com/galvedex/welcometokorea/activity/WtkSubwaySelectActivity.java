/*
 * Language picker for the subway screen. Each of the four buttons opens WtkSubwayViewActivity, and
 * they differ only in the value passed under Constants.EXTRA_KEY_SUBWAY. onCreate sets the layout
 * and makes the header close the screen. It then registers this activity as the click listener for
 * all four buttons, so onClick dispatches on view id.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;

public class WtkSubwaySelectActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_subway_select);

        initActionBar();
        initUI();
    }

    /**
     * Subway Activity Header Bar Init
     *
     */

    public void initActionBar() {

        final String MENU_TITLE = getString(R.string.menu_title_subway_language);

        LinearLayout linearLayoutHeader = (LinearLayout) findViewById(R.id.ll_header);
        TextView textViewTitle = (TextView) findViewById(R.id.tv_title);
        textViewTitle.setText(MENU_TITLE);

        // The whole header row acts as back: tapping it finishes this activity and returns to the
        // caller.
        linearLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initUI() {

        Button buttonSubwayKor = (Button) findViewById(R.id.btn_sw_kor);
        Button buttonSubwayEng = (Button) findViewById(R.id.btn_sw_eng);
        Button buttonSubwayJap = (Button) findViewById(R.id.btn_sw_jap);
        Button buttonSubwayCn = (Button) findViewById(R.id.btn_sw_cn);

        // All four buttons share this activity's onClick, so adding a language button needs both a
        // listener here and a matching case there.
        buttonSubwayKor.setOnClickListener(this);
        buttonSubwayEng.setOnClickListener(this);
        buttonSubwayJap.setOnClickListener(this);
        buttonSubwayCn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each case builds an explicit intent carrying the chosen value as an extra. Ids without a
        // case are ignored, and only the four registered buttons reach this method.
        switch (view.getId()) {

            case R.id.btn_sw_kor:

                Intent intentKor = new Intent(WtkSubwaySelectActivity.this, WtkSubwayViewActivity.class);
                // The extra value is the only thing that differs between cases; SUBWAY_ENG,
                // SUBWAY_JAP and SUBWAY_CN follow the same pattern below.
                intentKor.putExtra(Constants.EXTRA_KEY_SUBWAY, Constants.SUBWAY_KOR);
                startActivity(intentKor);

                break;

            case R.id.btn_sw_eng:

                Intent intentEng = new Intent(WtkSubwaySelectActivity.this, WtkSubwayViewActivity.class);
                intentEng.putExtra(Constants.EXTRA_KEY_SUBWAY, Constants.SUBWAY_ENG);
                startActivity(intentEng);

                break;

            case R.id.btn_sw_jap:

                Intent intentJap = new Intent(WtkSubwaySelectActivity.this, WtkSubwayViewActivity.class);
                intentJap.putExtra(Constants.EXTRA_KEY_SUBWAY, Constants.SUBWAY_JAP);
                startActivity(intentJap);

                break;

            case R.id.btn_sw_cn:

                Intent intentCn = new Intent(WtkSubwaySelectActivity.this, WtkSubwayViewActivity.class);
                intentCn.putExtra(Constants.EXTRA_KEY_SUBWAY, Constants.SUBWAY_CN);
                startActivity(intentCn);

                break;
        }
    }
}
