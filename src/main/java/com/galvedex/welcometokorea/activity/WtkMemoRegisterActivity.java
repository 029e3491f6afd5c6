/*
 * Shows one memo on a two-page pager: WtkMemoViewFragment at page 0 and WtkMemoEditFragement at
 * page 1. A group of header buttons for viewing (edit, delete) or for editing (exit, save) is
 * shown to match the page. The memo type from the intent sets both the starting page and the first
 * button group, so the type constants double as page positions. A null or empty memo id means a
 * new memo: the header shows the add-memo title, the exit button is hidden, and the pager bounces
 * back from the view page. Delete uses mDbOpenHelper, which is opened in onResume and closed in
 * onPause, and save hands off to the edit fragment.
 */
package com.galvedex.welcometokorea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.ViewPagerAdapter;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.fragment.WtkMemoEditFragement;
import com.galvedex.welcometokorea.fragment.WtkMemoViewFragment;

public class WtkMemoRegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonAppMgr mCommon;

    /**
     * getIntentParams overwrites these defaults with getStringExtra results. These are null when an
     * extra is absent, which is why mMemoId is checked for null as well as empty.
     */
    private String mMemoTitle  = "";
    private String mMemoId = "";
    private String mMemoDate = "";

    /**
     * Set from the intent in getIntentParams; it chooses the header button group in initActionBar
     * and the first page in initViewPager.
     */
    private int mMemoType = 0;


    LinearLayout mViewButtonLayout;
    LinearLayout mEditButtonLayout;

    ImageButton mExitButton;

    private ViewPager mViewPager;

    private DbOpenHelper mDbOpenHelper;

    private WtkMemoViewFragment mMemoViewFragment;
    private WtkMemoEditFragement mMemoEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_memo_register);

        mCommon = (CommonAppMgr)getApplicationContext();

        // Must run first, because initActionBar reads the title, id and type to set the header,
        // and initViewPager uses the type as the starting page.
        getIntentParams();
        initActionBar();
        initUI();
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();

        mDbOpenHelper = new DbOpenHelper(mCommon);
        mDbOpenHelper.open();

    }


    @Override
    public void onPause() {

        if( mDbOpenHelper != null ) mDbOpenHelper.close();

        super.onPause();
    }


    public void getIntentParams() {

        // There is no default for the title, so a missing extra leaves it null, and the header
        // shows no title unless the add-memo branch replaces it.
        mMemoTitle = getIntent().getStringExtra(Constants.EXTRA_KEY_MEMO_TITLE);
        mMemoId = getIntent().getStringExtra(Constants.EXTRA_KEY_MEMO_ID);
        // If the type is missing, the memo opens in view mode.
        mMemoType = getIntent().getIntExtra(Constants.EXTRA_KEY_MEMO_TYPE, Constants.EXTRA_MEMO_VIEW);
    }



    public void initActionBar() {

        LinearLayout topBackLayout = (LinearLayout)findViewById(R.id.ll_header);
        TextView titleTextView = (TextView)findViewById(R.id.tv_title);

        mViewButtonLayout = (LinearLayout)findViewById(R.id.ll_view_button);
        mEditButtonLayout = (LinearLayout)findViewById(R.id.ll_edit_button);

        ImageButton editMemoButton = (ImageButton)findViewById(R.id.ib_edit_memo);
        ImageButton deleteMemoButton = (ImageButton)findViewById(R.id.ib_delete_memo);

        mExitButton = (ImageButton)findViewById(R.id.ib_exit_memo);
        ImageButton saveMemoButton = (ImageButton)findViewById(R.id.ib_save_memo);


        titleTextView.setText(mMemoTitle);

        topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        editMemoButton.setOnClickListener(this);
        deleteMemoButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);
        saveMemoButton.setOnClickListener(this);


        // This repeats the logic in onPageSelected, because that listener is attached only after
        // the first page is set and so never runs for it. In edit mode with no id, exit is hidden
        // because the view page it leads to would bounce straight back to editing.
        if( mMemoType == Constants.EXTRA_MEMO_VIEW ) {
            mViewButtonLayout.setVisibility(View.VISIBLE);
            mEditButtonLayout.setVisibility(View.GONE);
        } else {
            mViewButtonLayout.setVisibility(View.GONE);
            mEditButtonLayout.setVisibility(View.VISIBLE);
            // A null check is needed as well as the empty check, because getStringExtra returns
            // null when the id extra is missing.
            if( mMemoId == null || mMemoId.equals("") ) {
                mExitButton.setVisibility(View.GONE);
                titleTextView.setText(getString(R.string.menu_title_add_memo));
            } else {
                mExitButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void initUI() {

        mViewPager = (ViewPager)findViewById(R.id.vp_memo_register);
    }


    public void initViewPager() {

        SparseArray<Fragment> fragments = new SparseArray<Fragment>();

        mMemoViewFragment = new WtkMemoViewFragment();
        mMemoEditFragment = new WtkMemoEditFragement();

        fragments.put(0, mMemoViewFragment);
        fragments.put(1, mMemoEditFragment);


        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        // Starts on the page equal to the memo type. For example, EXTRA_MEMO_VIEW opens on
        // whichever page has that index.
        mViewPager.setCurrentItem(mMemoType);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // For a new memo, selecting page 0 jumps straight back to page 1. That selection
                // runs the else branch, which puts back the edit buttons that were briefly swapped
                // out here.
                if( position == 0 ) {
                    mViewButtonLayout.setVisibility(View.VISIBLE);
                    mEditButtonLayout.setVisibility(View.GONE);

                    if( mMemoId == null || mMemoId.equals("") ) {
                        mViewPager.setCurrentItem(1);
                    }

                } else {
                    mViewButtonLayout.setVisibility(View.GONE);
                    mEditButtonLayout.setVisibility(View.VISIBLE);
                    if( mMemoId == null || mMemoId.equals("") ) {
                        mExitButton.setVisibility(View.GONE);
                    } else {
                        mExitButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Animated switch; onPageSelected then updates which button group is shown.
     */
    public void setViewPagerItem(int position) {
        mViewPager.setCurrentItem(position, true);
    }

    public DbOpenHelper getDbOpenHelper() {
        return mDbOpenHelper;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // Exit returns to the view page without calling saveMemo, so edits are not saved.
            case R.id.ib_exit_memo:
                setViewPagerItem(0);
                break;

            case R.id.ib_edit_memo:
                setViewPagerItem(1);
                break;

            case R.id.ib_delete_memo:

                // Delete needs a stored id. Without one, only a no-content toast is shown.
                if( mMemoId != null && !mMemoId.equals("") ) {
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.dialog_title_delete))
                            .setMessage(getString(R.string.dialog_message_delete))
                            .setPositiveButton(getString(R.string.button_title_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The activity finishes after OK whether or not a row was
                                    // deleted; the completion toast appears only when the count is
                                    // positive.
                                    int count = mDbOpenHelper.deleteMemo(mMemoId);

                                    if( count > 0 ) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.text_delete_complete), Toast.LENGTH_SHORT).show();
                                    }


                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton(getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.text_no_content), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ib_save_memo:

                // saveMemo runs only if validate returns true; what happens after saving is
                // decided by the edit fragment.
                if( mMemoEditFragment.validate() ) {
                    mMemoEditFragment.saveMemo();
                }
                break;
        }

    }

}
