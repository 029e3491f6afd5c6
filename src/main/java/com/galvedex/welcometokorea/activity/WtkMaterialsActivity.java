/*
 * Runs a two-page screen for checklist materials: page 0 holds WtkMaterialsCheckFragment, page 1
 * holds WtkMaterialsListFragment, and two tab buttons change color to follow the selected page.
 * Header buttons open a confirm dialog that deletes every material or an input dialog that adds
 * one by title. onResume creates and opens a new DbOpenHelper and onPause closes it, so the dialog
 * handlers rely on the activity being in the foreground when they touch the database. After a
 * successful add or delete, reloadCheckList makes the check fragment reload its data.
 */
package com.galvedex.welcometokorea.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.ViewPagerAdapter;
import com.galvedex.welcometokorea.db.Database.CreateDB;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.fragment.WtkMaterialsCheckFragment;
import com.galvedex.welcometokorea.fragment.WtkMaterialsListFragment;

public class WtkMaterialsActivity extends AppCompatActivity implements View.OnClickListener{

    private CommonAppMgr mCommon;

    private ViewPager mViewPager;

    private Button mMtCheckTab;
    private Button mMtListTab;

    private ImageButton mAddButton;
    private ImageButton mDeleteAllButton;

    private DbOpenHelper mDbOpenHelper;

    private WtkMaterialsCheckFragment mMaterialsCheckFragment;
    private WtkMaterialsListFragment mMaterialsListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_materials);

        // The cast throws ClassCastException unless the application object is a CommonAppMgr; it
        // is passed to DbOpenHelper in onResume.
        mCommon = (CommonAppMgr)getApplicationContext();

        // Order matters: initActionBar sets mDeleteAllButton and initUI sets the tab buttons and
        // mViewPager, and the page listener built in initViewPager uses all of them.
        initActionBar();
        initUI();
        initViewPager();
    }


    @Override
    public void onResume() {
        super.onResume();

        // A fresh helper is made on every resume and closed in onPause, so mDbOpenHelper is open
        // only between those two callbacks.
        mDbOpenHelper = new DbOpenHelper(mCommon);
        mDbOpenHelper.open();

    }


    @Override
    public void onPause() {

        // The helper is closed before the superclass pause runs.
        if( mDbOpenHelper != null ) mDbOpenHelper.close();

        super.onPause();
    }

    public void initActionBar() {

        String title = getString(R.string.menu_title_materials);
        LinearLayout topBackLayout = (LinearLayout)findViewById(R.id.ll_header);
        TextView titleTextView = (TextView)findViewById(R.id.tv_title);

        mDeleteAllButton = (ImageButton)findViewById(R.id.ib_delete_all);
        mAddButton = (ImageButton)findViewById(R.id.ib_add_materials);

        titleTextView.setText(title);

        topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both header buttons share this activity's onClick, which tells them apart by view id.
        mDeleteAllButton.setOnClickListener(this);
        mAddButton.setOnClickListener(this);

    }

    public void initUI() {

        mMtCheckTab = (Button) findViewById(R.id.btn_tab_mt_check);
        mMtListTab = (Button) findViewById(R.id.btn_tab_mt_list);

        mViewPager = (ViewPager)findViewById(R.id.vp_materials);

    }


    public void initViewPager() {

        // The keys 0 and 1 are the same positions that onPageSelected tests, so the check fragment
        // is page 0 and the list fragment is page 1.
        SparseArray<Fragment> fragments = new SparseArray<Fragment>();

        // Both fragments are kept in fields so reloadCheckList can call the check fragment
        // directly instead of looking it up through the pager.
        mMaterialsCheckFragment = new WtkMaterialsCheckFragment();
        mMaterialsListFragment = new WtkMaterialsListFragment();

        fragments.put(0, mMaterialsCheckFragment);
        fragments.put(1, mMaterialsListFragment);


        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);
        // With only two pages and a limit of 2, neither fragment is torn down while the other page
        // is showing, so reloadCheckList can reach the check fragment from either page.
        mViewPager.setOffscreenPageLimit(2);
        // The page listener is attached after this call, so the starting tab colors and delete-all
        // visibility come from the layout, not from onPageSelected.
        mViewPager.setCurrentItem(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // On page 0 the check tab is highlighted and delete-all is shown; on page 1 the
                // list tab is highlighted and delete-all is hidden. Any other position leaves the
                // views unchanged.
                if( position == 0 ) {
                    mMtCheckTab.setBackgroundColor(getResources().getColor(R.color.materials_tab_sel));
                    mMtListTab.setBackgroundColor(getResources().getColor(R.color.materials_tab_nor));
                    mDeleteAllButton.setVisibility(View.VISIBLE);
                } else if( position == 1 ) {
                    mMtCheckTab.setBackgroundColor(getResources().getColor(R.color.materials_tab_nor));
                    mMtListTab.setBackgroundColor(getResources().getColor(R.color.materials_tab_sel));
                    mDeleteAllButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Scrolls to the page with animation; the change fires onPageSelected, which updates the tabs
     * and the delete-all button.
     */
    public void setViewPagerItem(int position) {
        mViewPager.setCurrentItem(position, true);
    }


    /**
     * Called after a delete-all or an insert succeeds, so the check page shows the changed rows.
     */
    public void reloadCheckList() {

        mMaterialsCheckFragment.loadData();

    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {

            case R.id.ib_delete_all:
                // Delete-all asks for confirmation first. OK runs deleteMaterial, and only a
                // positive row count reloads the list and shows the toast, so with an empty table
                // the dialog just closes.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_delete_all))
                        .setMessage(getString(R.string.dialog_message_delete_all))
                        .setPositiveButton(getString(R.string.button_title_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                int count = mDbOpenHelper.deleteMaterial();

                                if( count > 0) {
                                    reloadCheckList();
                                    Toast.makeText(getApplicationContext(), getString(R.string.text_delete_complete), Toast.LENGTH_SHORT).show();
                                }

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
                break;

            case R.id.ib_add_materials:

                // The dialog body is inflated with no parent because AlertDialog.setView supplies
                // the container.
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                final View checkAddLayout = inflater.inflate(R.layout.dialog_add_material, null);

                final EditText titleEdit = (EditText)checkAddLayout.findViewById(R.id.et_check_title);

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_add_material))
                        .setMessage(getString(R.string.dialog_message_add_material))
                        .setView(checkAddLayout)
                        .setPositiveButton(getString(R.string.button_title_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The input is trimmed, so a title of only spaces becomes "" and
                                // is dropped without any message.
                                String title = titleEdit.getText().toString().trim();

                                if( !title.equals("") ) {
                                    addCheckList(title);
                                }
                            }

                            // This helper belongs to the anonymous listener. It inserts a title
                            // only if selectMaterial returns no rows. For example, adding
                            // "Passport" twice gives a count of 1 on the second try, which shows
                            // the already-added toast and skips the insert.
                            public void addCheckList(String title) {

                                ContentValues values = new ContentValues();
                                long index = 0;

                                Cursor cursor = mDbOpenHelper.selectMaterial(title);
                                // Only the row count is needed, so the cursor is closed as soon as
                                // it is read.
                                int count = cursor.getCount();
                                cursor.close();

                                if( count > 0 ) {

                                    Toast.makeText(getApplicationContext(), getString(R.string.tex_mt_check_already), Toast.LENGTH_SHORT).show();

                                } else {

                                    // New rows always get the icon value "icon_tag" and start with
                                    // CHECK_YN set to "N".
                                    values.put(CreateDB.MT_ICON, "icon_tag");
                                    values.put(CreateDB.MT_TITLE, title);
                                    values.put(CreateDB.CHECK_YN, "N");

                                    index = mDbOpenHelper.insertMaterial(values);

                                    // insertMaterial's result counts as success only when it is
                                    // above 0; on success the title is shown as a toast and the
                                    // check list reloads. A result of 0 or less gives no feedback.
                                    if( index > 0 ) {
                                        Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
                                        reloadCheckList();
                                    }
                                }
                            }

                        })
                        .setNegativeButton(getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

                break;
        }
    }

}
