/*
 * Runs the memo screen: a two-page pager holds WtkMemoListFragment at page 0 and
 * WtkMemoCalendarFragment at page 1, and the tab colors and the sort button follow the selected
 * page. The sort dialog maps the tapped row to a sort constant and reloads the list fragment with
 * it. The add button starts WtkMemoRegisterActivity in edit mode with the current date and no memo
 * id. A DbOpenHelper is opened in onResume, closed in onPause, and handed out through
 * getDbOpenHelper.
 */
package com.galvedex.welcometokorea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.ViewPagerAdapter;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.fragment.WtkMemoCalendarFragment;
import com.galvedex.welcometokorea.fragment.WtkMemoListFragment;

public class WtkMemoActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonAppMgr mCommon;

    private ViewPager mViewPager;

    private Button mMemoTab;
    private Button mCalendarTab;

    private ImageButton mSortButton;

    private DbOpenHelper mDbOpenHelper;

    private WtkMemoListFragment mMemoListFragment;
    private WtkMemoCalendarFragment mMemoCalendarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_memo);

        // The cast throws ClassCastException unless the application object is CommonAppMgr; its
        // getCurrentDate feeds the add-memo intent.
        mCommon = (CommonAppMgr)getApplicationContext();

        // initViewPager must come last: its page listener uses mSortButton from initActionBar and
        // the tabs and pager from initUI.
        initActionBar();
        initUI();
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The helper is recreated on each resume and closed on pause.
        mDbOpenHelper = new DbOpenHelper(mCommon);
        mDbOpenHelper.open();

    }

    @Override
    public void onPause() {

        if( mDbOpenHelper != null ) mDbOpenHelper.close();

        super.onPause();
    }


    public void initActionBar() {

        String title = getString(R.string.menu_title_schedule_memo);
        LinearLayout topBackLayout = (LinearLayout)findViewById(R.id.ll_header);
        TextView titleTextView = (TextView)findViewById(R.id.tv_title);

        mSortButton = (ImageButton)findViewById(R.id.ib_memo_sort);
        // The add button is a local variable because nothing besides its click listener uses it.
        ImageButton memoAddButton = (ImageButton)findViewById(R.id.ib_memo_add);

        titleTextView.setText(title);

        topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSortButton.setOnClickListener(this);
        memoAddButton.setOnClickListener(this);

    }


    public void initUI() {

        mMemoTab = (Button)findViewById(R.id.btn_tab_memo_list);
        mCalendarTab = (Button)findViewById(R.id.btn_tab_memo_calendar);

        mViewPager = (ViewPager)findViewById(R.id.vp_memo);
    }

    public void initViewPager() {

        SparseArray<Fragment> fragments = new SparseArray<Fragment>();

        mMemoListFragment = new WtkMemoListFragment();
        mMemoCalendarFragment = new WtkMemoCalendarFragment();

        // Keys 0 and 1 match the positions onPageSelected tests: list first, calendar second.
        fragments.put(0, mMemoListFragment);
        fragments.put(1, mMemoCalendarFragment);


        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);
        // Two pages with a limit of 2 keep both fragments alive, so the sort dialog can reload
        // mMemoListFragment even while the calendar is showing.
        mViewPager.setOffscreenPageLimit(2);
        // The listener is attached after this call, so the initial tab colors and sort button
        // state come from the layout.
        mViewPager.setCurrentItem(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sorting applies only to the list page, so the sort button is hidden while the
                // calendar is selected.
                if( position == 0 ) {
                    mMemoTab.setBackgroundColor(getResources().getColor(R.color.memo_tab_sel));
                    mCalendarTab.setBackgroundColor(getResources().getColor(R.color.memo_tab_nor));
                    mSortButton.setVisibility(View.VISIBLE);
                } else if( position == 1 ) {
                    mMemoTab.setBackgroundColor(getResources().getColor(R.color.memo_tab_nor));
                    mCalendarTab.setBackgroundColor(getResources().getColor(R.color.memo_tab_sel));
                    mSortButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Returns null before the first onResume and a closed helper after onPause; callers should use
     * it only while the activity is resumed.
     */
    public DbOpenHelper getDbOpenHelper() {
        return mDbOpenHelper;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {

            case R.id.ib_memo_sort:

                // The tapped row's index follows the order of R.array.memo_sort. Rows 0 to 4
                // select MEMO_SORT_REGIST, MEMO_SORT_DATE, MEMO_SORT_DATE_REVERSE, MEMO_SORT_TITLE
                // and MEMO_SORT_COLOR in that order, and any extra row does nothing.
                final String items[] = getResources().getStringArray(R.array.memo_sort);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(getString(R.string.dialog_title_sort));
                builder.setAdapter(
                        new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items)
                        , new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if( which == 0  ) {
                                    mMemoListFragment.loadData(Constants.MEMO_SORT_REGIST);
                                } else if( which == 1 ) {
                                    mMemoListFragment.loadData(Constants.MEMO_SORT_DATE);
                                } else if( which == 2 ) {
                                    mMemoListFragment.loadData(Constants.MEMO_SORT_DATE_REVERSE);
                                } else if( which == 3 ) {
                                    mMemoListFragment.loadData(Constants.MEMO_SORT_TITLE);
                                } else if( which == 4 ) {
                                    mMemoListFragment.loadData(Constants.MEMO_SORT_COLOR);
                                }
                            }

                        }).show();

                break;

            case R.id.ib_memo_add:
                // No memo id is put on the intent, so WtkMemoRegisterActivity sees a null id and
                // opens in add mode, with the add-memo title and no exit button.
                Intent bIntent = new Intent(this, WtkMemoRegisterActivity.class);
                bIntent.putExtra(Constants.EXTRA_KEY_MEMO_DATE, mCommon.getCurrentDate());
                bIntent.putExtra(Constants.EXTRA_KEY_MEMO_TYPE, Constants.EXTRA_MEMO_EDIT);

                startActivity(bIntent);
                break;
        }

    }

}
