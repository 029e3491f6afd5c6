/*
 * Shows a horizontally paged gallery with one fragment per entry of an image list held by the
 * application object, plus a "current / total" counter that follows the page. onCreate must call
 * initUI before initViewPager and initImagePosition, because both use the pager and text views it
 * looks up. initImagePosition also reads mImageArray, which only initViewPager sets. The starting
 * page and the header title come from the launching intent's extras.
 */
package com.galvedex.welcometokorea.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.ViewPagerAdapter;
import com.galvedex.welcometokorea.fragment.WtkDetailImageFragment;
import com.galvedex.welcometokorea.object.DetailMainImageObject;

import java.util.ArrayList;

public class WtkImageDetailActivity extends AppCompatActivity {

    private CommonAppMgr mCommon;
    private ViewPager mViewPager;
    private TextView mCurrentPosText, mTotalPosText;
    /**
     * Set in initViewPager. Its size is the total shown and the number of pages built.
     */
    private ArrayList<DetailMainImageObject> mImageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_image_detail);
        // The cast needs the application object to be a CommonAppMgr, or it throws
        // ClassCastException.
        mCommon = (CommonAppMgr)getApplicationContext();
        initActionBar();
        initUI();
        initViewPager();
        initImagePosition();
    }

    public void initActionBar() {
        String actionBarTitle = getIntent().getStringExtra(Constants.EXTRA_KEY_AB_TITLE);

        LinearLayout llHeader = (LinearLayout)findViewById(R.id.ll_header);
        TextView txtTitle = (TextView)findViewById(R.id.tv_title);

        // setting title
        txtTitle.setText(actionBarTitle);

        // menu back event
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the header row closes this screen.
                finish();
            }
        });
    }

    public void initUI() {
        mViewPager = (ViewPager)findViewById(R.id.vp_detail_image);
        mCurrentPosText = (TextView)findViewById(R.id.tv_current_pos);
        mTotalPosText = (TextView)findViewById(R.id.tv_total_pos);
    }

    public void initViewPager() {
        // Keys run 0 to size-1, so the map works as a dense list that the adapter reads by page
        // position.
        SparseArray<Fragment> fragmentMap = new SparseArray<>();

        mImageArray = mCommon.getImageDetailArray();

        for (int i=0; i<mImageArray.size(); i++) {
            WtkDetailImageFragment wtkDIF = new WtkDetailImageFragment();
            // Each fragment is given only its index. An empty list builds no fragments and the
            // pager has no pages.
            wtkDIF.setImagePos(i);
            fragmentMap.put(i, wtkDIF);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentMap);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based but the counter is one-based, so selecting page 2 shows
                // "3".
                mCurrentPosText.setText((position+1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    public void initImagePosition() {
        // Falls back to 0, the first image, when the caller sent no position.
        int getPos = getIntent().getIntExtra(Constants.EXTRA_KEY_IMG_POS, 0);
        mViewPager.setCurrentItem(getPos);
        // The counter is set here as well as in the listener, so it shows the starting position
        // without relying on a page-selected callback.
        mCurrentPosText.setText((getPos+1) + "");
        mTotalPosText.setText(mImageArray.size() + "");
    }
}
