/*
 * Lists the favorites stored in the local database and opens WtkSearchDetailActivity for the
 * tapped one. The database helper is opened in onResume and closed in onPause, and the list is
 * reloaded on every resume, so changes made on other screens appear when the user returns. The
 * same open helper is handed to the list adapter.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.FavoriteListAdapter;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.FavoriteObject;

import java.util.ArrayList;

/**
 * 관광안내 및 통번역 어플
 * 즐겨찾기 목록 Activity
 */

public class WtkFavoriteActivity extends AppCompatActivity {

    private CommonAppMgr mCommon;

    private TextView mNoResultText;
    private ListView mListView;

    private ArrayList<FavoriteObject> mFavorList;
    private DbOpenHelper mDbOpenHelper;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_favorite);

        mCommon = (CommonAppMgr)getApplicationContext();
        initActionBar();
        initUI();
    }

    /* ----- LifeCycle Method ----- */
    @Override
    public void onResume() {
        super.onResume();
        // A new helper is built and opened on each resume. It pairs with the close in onPause, so
        // the helper and the adapter that holds it are usable only while the screen is in the
        // foreground.
        mDbOpenHelper = new DbOpenHelper(mCommon);
        mDbOpenHelper.open();
        loadData();
    }

    @Override
    public void onPause() {
        if(mDbOpenHelper != null)
            mDbOpenHelper.close();
        super.onPause();
    }

    /**
     * 액션바 초기화
     */
    public void initActionBar() {
        String headerTitle = getString(R.string.menu_title_favorite);
        LinearLayout headerLeft = (LinearLayout)findViewById(R.id.ll_header);
        TextView titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText(headerTitle);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * View 초기화
     */
    public void initUI() {
        mNoResultText = (TextView)findViewById(R.id.tv_no_result);
        mListView = (ListView)findViewById(R.id.lv_favorite);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mFavorList as built by the most recent loadData, which is the
                // same list the adapter was given.
                String contentId = mFavorList.get(position).contentId;
                // The stored type column is passed as the content type id.
                String contentTypeId = mFavorList.get(position).type;
                String title = mFavorList.get(position).title;
                Intent intent = new Intent(getApplicationContext(), WtkSearchDetailActivity.class);
                intent.putExtra(Constants.EXTRA_KEY_CONTENT_ID, contentId);
                intent.putExtra(Constants.EXTRA_KEY_CONTENT_TYPE_ID, contentTypeId);
                intent.putExtra(Constants.EXTRA_KEY_CONTENT_TITLE, title);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds mFavorList from the cursor on each call. Columns are read by position: 0 _id, 1
     * contentId, 2 title, 3 addr, 4 type, 5 imgUrl.
     */
    public void loadData() {
        mFavorList = new ArrayList<>();
        Cursor cursor = mDbOpenHelper.selectAllFavorite();
        for(int i = 0; i<cursor.getCount(); i++){
            FavoriteObject favoriteObject = new FavoriteObject();
            favoriteObject._id = cursor.getInt(0);
            favoriteObject.contentId = cursor.getString(1);
            favoriteObject.title = cursor.getString(2);
            favoriteObject.addr = cursor.getString(3);
            favoriteObject.type = cursor.getString(4);
            favoriteObject.imgUrl = cursor.getString(5);
            mFavorList.add(favoriteObject);
            cursor.moveToNext();
        }
        // The cursor is closed after the rows are copied, so later code reads only the
        // FavoriteObject list.
        cursor.close();

        // With no rows, the no-result text replaces the list, and no adapter is set.
        if(mFavorList.size() > 0){
            // The adapter receives the open helper.
            FavoriteListAdapter adapter = new FavoriteListAdapter(this, mFavorList, mDbOpenHelper);
            mListView.setAdapter(adapter);
            mNoResultText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }else{
            mNoResultText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
}
