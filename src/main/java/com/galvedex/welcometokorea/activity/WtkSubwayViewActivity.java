/*
 * Shows one full-screen subway map image, chosen by an int language code in the launching intent,
 * under a header that closes the screen when tapped. onCreate inflates the layout before it calls
 * initActionBar and initUI, because both look up views in that layout.
 */
package com.galvedex.welcometokorea.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;

/**
 * Shows the subway map in the language chosen on WtkSubwaySelectActivity ("subway_lang").
 * Tapping the header closes the screen.
 */
public class WtkSubwayViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_subway_view);

        initActionBar();
        initUI();
    }

    /**
     * Sets the header title and makes the whole header row, not just the title, call finish.
     */
    public void initActionBar() {

        LinearLayout linearLayoutHeader = (LinearLayout) findViewById(R.id.ll_header);
        TextView textViewTitle = (TextView) findViewById(R.id.tv_title);
        textViewTitle.setText(getString(R.string.menu_title_subway_language));

        linearLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initUI() {

        // Reads the code stored under Constants.EXTRA_KEY_SUBWAY. An intent without the extra and
        // any code other than the three matched cases both fall through to the Korean map, so a
        // new language needs its own case and its own drawable.
        ImageView mapImage = (ImageView) findViewById(R.id.iv_subway_map);

        // Korean unless another language code is given.
        switch (getIntent().getIntExtra(Constants.EXTRA_KEY_SUBWAY, Constants.SUBWAY_KOR)) {
            case Constants.SUBWAY_ENG:
                mapImage.setImageResource(R.drawable.subway_map_eng);
                break;
            case Constants.SUBWAY_JAP:
                mapImage.setImageResource(R.drawable.subway_map_jap);
                break;
            case Constants.SUBWAY_CN:
                mapImage.setImageResource(R.drawable.subway_map_cn);
                break;
            default:
                mapImage.setImageResource(R.drawable.subway_map_kor);
                break;
        }
    }
}
