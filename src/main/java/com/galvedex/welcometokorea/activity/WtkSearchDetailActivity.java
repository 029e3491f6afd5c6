/*
 * Shows a detail screen whose title comes from the launching intent and whose body is a swipeable
 * pager of two pages: a main page at index 0 and a more page at index 1. onCreate runs its steps
 * in a fixed order: the layout is set, initUI finds the pager, and initViewPager then attaches the
 * fragments. Swiping recolors the two tab buttons to mark the current page, and getWeatherInfo
 * passes coordinates straight to the more page's fragment.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.ViewPagerAdapter;
import com.galvedex.welcometokorea.fragment.WtkDetailMainFragment;
import com.galvedex.welcometokorea.fragment.WtkDetailMoreFragment;

public class WtkSearchDetailActivity extends AppCompatActivity {

    private ViewPager       mViewPager;
    private Button          mMainTab, mMoreTab;

    private CommonAppMgr mCommon;
    /**
     * Kept as fields so getWeatherInfo can reach the more page directly instead of going through
     * the adapter.
     */
    private WtkDetailMainFragment mMainFragment;
    private WtkDetailMoreFragment mMoreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_search_detail);

        // The cast needs the application object to be a CommonAppMgr; any other class throws
        // ClassCastException here at startup.
        mCommon = (CommonAppMgr) getApplicationContext();

        initActionBar();
        initUI();
        initViewPager();

    }

    public void initActionBar()
    {
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null and the title view shows no text.
        String mAddress = intent.getStringExtra(Constants.EXTRA_KEY_CONTENT_TITLE);

        LinearLayout mHeader = (LinearLayout)findViewById(R.id.ll_header);
        TextView mTitle = (TextView)findViewById(R.id.tv_title);
        mTitle.setText(mAddress);

        // Tapping anywhere on the header closes this screen, acting as a back action.
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initUI()
    {
        mMainTab = (Button) findViewById(R.id.btn_tab_main);
        mMoreTab = (Button) findViewById(R.id.btn_tab_more);

        mViewPager = (ViewPager) findViewById(R.id.vp_detail);
    }

    public void initViewPager()
    {
        SparseArray<Fragment> pages = new SparseArray<>();

        mMainFragment = new WtkDetailMainFragment();
        mMoreFragment = new WtkDetailMoreFragment();

        // The keys are page positions, and onPageSelected below relies on 0 meaning the main page
        // and 1 the more page.
        pages.put(0, mMainFragment);
        pages.put(1, mMoreFragment);

        ViewPagerAdapter adapter =
                new ViewPagerAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is showing,
        // so the more fragment is not torn down while the main page is visible.
        mViewPager.setOffscreenPageLimit(2);

        // This runs before the listener is attached, so onPageSelected is not called for the first
        // page and the starting tab colors are the ones from the layout.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Exactly one tab gets the selected color; any position other than 0 or 1 leaves
                // both colors as they were.
                if(position == 0)
                {
                    mMainTab.setBackgroundColor(getResources().getColor(R.color.detail_tab_sel));
                    mMoreTab.setBackgroundColor(getResources().getColor(R.color.detail_tab_nor));
                }
                else if(position == 1)
                {
                    mMainTab.setBackgroundColor(getResources().getColor(R.color.detail_tab_nor));
                    mMoreTab.setBackgroundColor(getResources().getColor(R.color.detail_tab_sel));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getWeatherInfo(String latitude, String longitude)
    {
        // mMoreFragment stays null until initViewPager has run, so calling this before onCreate
        // finishes throws NullPointerException.
        mMoreFragment.requestWeatherInfo(latitude, longitude);
    }
}
