/*
 * Shows a paged list of search results for one of five request kinds, chosen by an integer menu
 * type passed in the launching Intent together with the search parameters. onCreate reads those
 * extras, builds the header, list, footer and ad view, attaches the adapter and sends the first
 * page through selectRequest. Each request method posts name/value pairs through ConnectionManager
 * and, in its listener, reads response.body, appends the entries to mResultList and refreshes the
 * adapter. mPageNo, mRequestLock, mResultList and the footer row are shared by all five request
 * paths and by the scroll listener, which asks for the next page when the list is scrolled to its
 * end and stops.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.ResultListAdapter;
import com.galvedex.welcometokorea.connect.ConnectionManager;
import com.galvedex.welcometokorea.connect.ConnectionUtil;
import com.galvedex.welcometokorea.object.SearchListObject;
import com.galvedex.welcometokorea.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the search state for one screen: the parameters are fixed after onCreate, while the page
 * number, the request lock and the result list change as pages arrive.
 */
public class WtkSearchListActivity extends AppCompatActivity {
    
    /**
     * The search parameter fields start empty but are all overwritten in getIntentParams, where
     * Intent.getStringExtra yields null for any extra the caller did not put, so each may be null
     * by the time a request is built.
     */
    private String mParamArea1 = "";
    private String mParamArea2 = "";
    private String mParamCate1 = "";
    private String mParamCate2 = "";
    private String mParamCate3 = "";
    private String mParamContType = "";
    private String mParamKeyword = "";
    private String mParamMapX = "";
    private String mParamMapY = "";
    private String mParamDistance = "";
    private String mParamDateStart = "";
    private String mParamDateEnd = "";
    private String mParamStayGood = "";
    private String mParamStayHan = "";
    private String mParamStayBeni = "";
    
    /**
     * The footer row stays attached while more pages may follow; the response handlers remove it
     * once a page shows the results have ended, so its presence marks an open result list.
     */
    private View mFooter;
    
    private TextView   mNoResultText;
    private ProgressBar mLoadingProgress;
    private ListView mListView;
    private ResultListAdapter mAdapter;
    /**
     * Every page's entries are appended here in arrival order, so index i matches list row i; the
     * footer always sits after the last entry.
     */
    private ArrayList<SearchListObject> mResultList;
    
    private CommonAppMgr mCommon;
    /**
     * Chooses which of the five request methods selectRequest calls; it defaults to the area menu
     * type when the extra is absent.
     */
    private int         mMenuType;
    
    /**
     * Written by onScroll and read by onScrollStateChanged; true only while the last row, which
     * may be the footer, is on screen.
     */
    boolean mLastItemVisibleFlag = false;
    /**
     * True from the moment a request is sent until a non-empty page has been handled or the
     * request has failed. Scroll-triggered requests are skipped while it is set.
     */
    boolean mRequestLock         = false;
    /**
     * The next page number to ask for; it starts at 1 and only rises after a page that added
     * results, so a failed or empty page is not skipped over.
     */
    private int mPageNo             = 1;
    /**
     * Owned by this activity, which forwards resume, pause and destroy to it so the ad follows the
     * screen's lifecycle.
     */
    private AdView adView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the extras must be read before any request is built, the list
        // and footer must exist before setAdapter, and the adapter must be attached before the
        // first page's results arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_search_list);
        
        mCommon = (CommonAppMgr) getApplicationContext();
        mResultList = new ArrayList<SearchListObject>();
        
        // Resets paging so the first request always asks for page 1.
        mPageNo = 1;
        getIntentParams();
        initActionBar();
        initUI();
        loadAdmob();
        setAdapter();
        
        // Sends the first page; it also sets mRequestLock, so scroll events before the reply send
        // nothing.
        selectRequest();
        
    }
    
    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        // adView is set in onCreate through loadAdmob, which always runs before onResume.
        adView.resume();
    }
    
    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause handling runs.
        adView.pause();
        super.onPause();
    }
    
    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; the event is still handed to the superclass
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    // 애드몹 생성하고 불러옴
    private void loadAdmob() {
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);
        
        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    
    /**
     * *****************************************************************
     * @title getIntentParams
     * @desc 인텐트로 전달된 검색 조건 읽기
     * ******************************************************************
     */
    public void getIntentParams() {
        
        // An unknown or missing menu type falls back to the area listing.
        mMenuType       = getIntent().getIntExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_AREA);
        // The remaining extras are copied as they are; any absent key leaves its field null rather
        // than the empty default.
        mParamArea1     = getIntent().getStringExtra(Constants.EXTRA_KEY_SEL_AREA1);
        mParamArea2     = getIntent().getStringExtra(Constants.EXTRA_KEY_SEL_AREA2);
        mParamCate1     = getIntent().getStringExtra(Constants.EXTRA_KEY_SEL_CATE1);
        mParamCate2     = getIntent().getStringExtra(Constants.EXTRA_KEY_SEL_CATE2);
        mParamCate3     = getIntent().getStringExtra(Constants.EXTRA_KEY_SEL_CATE3);
        mParamMapX      = getIntent().getStringExtra(Constants.EXTRA_KEY_MAP_X);
        mParamMapY      = getIntent().getStringExtra(Constants.EXTRA_KEY_MAP_Y);
        mParamContType  = getIntent().getStringExtra(Constants.EXTRA_KEY_CONTENT_TYPE_ID);
        mParamKeyword   = getIntent().getStringExtra(Constants.EXTRA_KEY_KEYWORD);
        mParamDistance  = getIntent().getStringExtra(Constants.EXTRA_KEY_DISTANCE);
        mParamDateStart = getIntent().getStringExtra(Constants.EXTRA_KEY_START_DATE);
        mParamDateEnd   = getIntent().getStringExtra(Constants.EXTRA_KEY_END_DATE);
        mParamStayGood  = getIntent().getStringExtra(Constants.EXTRA_KEY_GOOD_STAY);
        mParamStayHan   = getIntent().getStringExtra(Constants.EXTRA_KEY_HANOK);
        mParamStayBeni  = getIntent().getStringExtra(Constants.EXTRA_KEY_BENIKEA);
        
    }
    
    /**
     * *****************************************************************
     * @title initActionBar
     * @desc 헤더 제목 설정, 헤더 클릭 시 종료
     * ******************************************************************
     */
    public void initActionBar() {
        
        // The header text comes from the launching Intent rather than from the menu type.
        String title    = getIntent().getStringExtra(Constants.EXTRA_KEY_AB_TITLE);
        
        LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Tapping anywhere on the header row closes the screen, the same as the home button.
        ll_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
    
    /**
     * *****************************************************************
     * @title initUI
     * @desc 컴포넌트 초기화
     * ******************************************************************
     */
    public void initUI() {
        
        // The spinner, the empty-result text and the list swap visibility in the response
        // handlers: the spinner is shown until the first reply, then either the list or the text
        // is shown.
        mLoadingProgress    = (ProgressBar) findViewById(R.id.pb_loading);
        mNoResultText       = (TextView) findViewById(R.id.tv_no_result);
        mListView           = (ListView) findViewById(R.id.lv_result);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // the footer row has no result behind it
                if (position >= mResultList.size()) {
                    return;
                }
                
                // The list has no header rows, so a click position indexes straight into
                // mResultList.
                SearchListObject resultObj = mResultList.get(position);
                
                // The detail screen gets the content id, content type id and title of the tapped
                // entry.
                Intent intent = new Intent(getApplicationContext(), WtkSearchDetailActivity.class);
                intent.putExtra(Constants.EXTRA_KEY_CONTENT_ID, resultObj.contentid);
                intent.putExtra(Constants.EXTRA_KEY_CONTENT_TYPE_ID, resultObj.contenttypeid);
                intent.putExtra(Constants.EXTRA_KEY_CONTENT_TITLE, resultObj.title);
                startActivity(intent);
                
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The flag is true when the visible range reaches the final row. For example, with
                // 20 results plus the footer, totalItemCount is 21; first visible 15 and 6 visible
                // rows gives 21 >= 21, so the flag is set. The totalItemCount check keeps an empty
                // list (0 + 0 >= 0) from counting as scrolled to the end.
                mLastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
            
            // A new page is requested only once scrolling has stopped, the last row is showing and
            // no request is pending, so one fling to the bottom yields at most one request.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // ** 스크롤 이벤트 처리
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mLastItemVisibleFlag
                        && mRequestLock == false) {
                    selectRequest();
                }
            }
        });
        
        // Inflated without a parent, so the list supplies its layout parameters when the row is
        // added.
        mFooter = getLayoutInflater().inflate(R.layout.view_footer, null, false);
        // The footer is added before setAdapter runs in onCreate; on older platform releases
        // ListView accepts footer views only before an adapter is set.
        mListView.addFooterView(mFooter);
        
    }
    
    /**
     * *****************************************************************
     * @title setAdapter
     * @desc setAdapter
     * ******************************************************************
     */
    public void setAdapter() {
        // The adapter is built over mResultList; the response handlers append to mResultList and
        // then call notifyDataSetChanged so new rows appear.
        mAdapter = new ResultListAdapter(mCommon, mResultList);
        mListView.setAdapter(mAdapter);
    }
    
    /**
     * *****************************************************************
     * @title selectRequest
     * @desc 해당 케이스에 맞는 리퀘스트 호출
     * ******************************************************************
     */
    public void selectRequest() {
        // Set before dispatch so that scroll events arriving while a response is pending do not
        // send a second request for the same page. It is cleared after a non-empty page has been
        // added, and when the request fails.
        mRequestLock = true;
        // If mMenuType matches none of the five types, no request is sent and the lock set above
        // is never cleared, so scrolling sends nothing either.
        if( mMenuType == Constants.MENU_TYPE_AREA ) {
            requestAreaBasedList();
        } else if( mMenuType == Constants.MENU_TYPE_FESTIVAL ) {
            requestSearchFestival();
        } else if( mMenuType == Constants.MENU_TYPE_STAY ) {
            requestSearchStay();
        } else if( mMenuType == Constants.MENU_TYPE_LOCATION ) {
            requestLocationBasedList();
        } else if( mMenuType == Constants.MENU_TYPE_SEARCH ) {
            requestSearchKeyword();
        }
    }
    
    /**
     * *****************************************************************
     * @title requestAreaBasedList
     * @desc 지역기반정보 호출
     * ******************************************************************
     */
    public void requestAreaBasedList() {
        // Area listing: filters by area, district and three category levels.
        LogUtil.i("test", "requestAreaBasedList()");
        
        ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        // The page number is sent as a decimal string, for example "3" on the third page.
        nvPairs.add(new BasicNameValuePair("pageNo", "" + mPageNo));
        nvPairs.add(new BasicNameValuePair("areaCode", mParamArea1));
        nvPairs.add(new BasicNameValuePair("sigunguCode", mParamArea2));
        nvPairs.add(new BasicNameValuePair("cat1", mParamCate1));
        nvPairs.add(new BasicNameValuePair("cat2", mParamCate2));
        nvPairs.add(new BasicNameValuePair("cat3", mParamCate3));
        
        // The request kind constant selects the endpoint; the reply arrives through one of the two
        // listener callbacks set below.
        ConnectionManager con = new ConnectionManager(mCommon, ConnectionUtil.REQ_AREA_BASED_LIST, nvPairs);
        con.sendJsonRequest();
        con.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject jsonObj) {
                LogUtil.d("test", "[requestAreaBasedList] : " + jsonObj.toString());
                try {
                    // The expected reply shape is response.body, with totalCount in body and the
                    // entries under body.items.item; any missing key throws JSONException and goes
                    // to onRequestError.
                    JSONObject response = jsonObj.getJSONObject("response");
                    JSONObject body = response.getJSONObject("body");
                    
                    // totalCount is read as a string and parsed; a value of zero means this
                    // request returned nothing.
                    if( Integer.parseInt(body.getString("totalCount")) == 0 ) {
                        // On page 1 no results exist at all, so the empty-result text replaces the
                        // list. On a later page the earlier rows stay and only the footer goes. In
                        // both cases mRequestLock stays set and mPageNo is unchanged, so scrolling
                        // sends no further requests.
                        if(mPageNo == 1) {
                            mLoadingProgress.setVisibility(View.GONE);
                            mNoResultText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.removeFooterView(mFooter);
                        }
                    } else {
                        // Any non-zero count hides the spinner and shows the list, even on later
                        // pages where it is already showing.
                        mLoadingProgress.setVisibility(View.GONE);
                        mNoResultText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        
                        // With a count of one, item is read as a single JSON object rather than an
                        // array, and the footer is removed because no later page can follow.
                        if (Integer.parseInt(body.getString("totalCount")) == 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONObject item = items.getJSONObject("item");
                            SearchListObject resultItem = new SearchListObject(mCommon, item);
                            mResultList.add(resultItem);
                            mListView.removeFooterView(mFooter);
                        } else if (Integer.parseInt(body.getString("totalCount")) > 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONArray itemArr = items.getJSONArray("item");
                            for (int nCnt = 0; nCnt < itemArr.length(); nCnt++) {
                                JSONObject item = itemArr.getJSONObject(nCnt);
                                SearchListObject resultItem = new SearchListObject(mCommon, item);
                                mResultList.add(resultItem);
                            }
                            // A page with fewer than 20 entries ends the list and removes the
                            // footer. For example, with 35 results, page 1 returns 20 entries and
                            // keeps the footer; page 2 returns 15 and removes it.
                            if(itemArr.length() < 20) {
                                mListView.removeFooterView(mFooter);
                            } 
                        }
                        // Refreshes the rows only after every entry of this page has been
                        // appended.
                        mAdapter.notifyDataSetChanged();
                        
                        // The page number advances before the lock is released, so the next
                        // scroll-triggered request asks for the following page.
                        mPageNo ++;
                        mRequestLock = false;
                        
                    }
                    
                } catch (JSONException e) {
                    // A malformed reply is handled like a failed request, which hides the spinner
                    // and releases the lock without changing mPageNo.
                    e.printStackTrace();
                    onRequestError(jsonObj);
                }
            }
            
            @Override
            public void onRequestError(JSONObject jsonObj) {
                // The log line includes the whole JSON object handed to this callback.
                LogUtil.e("test", "requestAreaBasedList : " + jsonObj.toString());
                // A failed page stops the first page's spinner and clears the lock, so the next
                // scroll to the end asks for the same page again.
                mLoadingProgress.setVisibility(View.GONE);
                mRequestLock = false;
            }
        });
    }
    
    
    /**
     * *****************************************************************
     * @title requestSearchFestival
     * @desc 행사/공연/축제정보 호출
     * ******************************************************************
     */
    public void requestSearchFestival() {
        // Festival search: filters by area and district plus an event start and end date.
        LogUtil.i("test", "requestSearchFestival()");
        
        ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        nvPairs.add(new BasicNameValuePair("pageNo", "" + mPageNo));
        nvPairs.add(new BasicNameValuePair("areaCode", mParamArea1));
        nvPairs.add(new BasicNameValuePair("sigunguCode", mParamArea2));
        // The date strings are passed exactly as they came from the launching Intent.
        nvPairs.add(new BasicNameValuePair("eventStartDate", mParamDateStart));
        nvPairs.add(new BasicNameValuePair("eventEndDate", mParamDateEnd));
        
        // Uses the festival request kind; the listener below handles the reply the same way as the
        // area listing.
        ConnectionManager con = new ConnectionManager(mCommon, ConnectionUtil.REQ_SEARCH_FESTIVAL, nvPairs);
        con.sendJsonRequest();
        con.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject jsonObj) {
                LogUtil.d("test", "[requestSearchFestival] : " + jsonObj.toString());
                try {
                    // Expects the same response.body layout with totalCount and items.item.
                    JSONObject response = jsonObj.getJSONObject("response");
                    JSONObject body = response.getJSONObject("body");
    
                    // Zero results: the empty-result text on page 1, footer removal on later
                    // pages; the lock stays set either way.
                    if( Integer.parseInt(body.getString("totalCount")) == 0 ) {
                        if(mPageNo == 1) {
                            mLoadingProgress.setVisibility(View.GONE);
                            mNoResultText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.removeFooterView(mFooter);
                        }
                    } else {
    
                        // A non-empty reply shows the list and hides the spinner and the
                        // empty-result text.
                        mLoadingProgress.setVisibility(View.GONE);
                        mNoResultText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
    
                        // A single result arrives as one object and closes the list.
                        if (Integer.parseInt(body.getString("totalCount")) == 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONObject item = items.getJSONObject("item");
                            SearchListObject resultItem = new SearchListObject(mCommon, item);
                            mResultList.add(resultItem);
                            mListView.removeFooterView(mFooter);
                        } else if (Integer.parseInt(body.getString("totalCount")) > 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONArray itemArr = items.getJSONArray("item");
                            for (int nCnt = 0; nCnt < itemArr.length(); nCnt++) {
                                JSONObject item = itemArr.getJSONObject(nCnt);
                                SearchListObject resultItem = new SearchListObject(mCommon, item);
                                mResultList.add(resultItem);
                            }
                            // Fewer than 20 entries on this page means no further page, so the
                            // footer is removed.
                            if(itemArr.length() < 20) {
                                mListView.removeFooterView(mFooter);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
    
                        // Advances to the next page and releases the lock so the next scroll to
                        // the end can request it.
                        mPageNo ++;
                        mRequestLock = false;
    
                    }
                    
                } catch (JSONException e) {
                    // JSON errors take the same path as a network failure.
                    e.printStackTrace();
                    onRequestError(jsonObj);
                }
            }
            
            @Override
            public void onRequestError(JSONObject jsonObj) {
                // Logs the object passed to this callback, which is the full reply when called
                // from the catch block above.
                LogUtil.e("test", "requestSearchFestival : " + jsonObj.toString());
                // A failed page stops the first page's spinner and clears the lock, so the next
                // scroll to the end asks for the same page again.
                mLoadingProgress.setVisibility(View.GONE);
                mRequestLock = false;
            }
        });
    }
    
    
    
    
    
    /**
     * *****************************************************************
     * @title requestSearchStay
     * @desc 숙박정보 호출
     * ******************************************************************
     */
    public void requestSearchStay() {
        // Lodging search: filters by area and district plus three lodging flags.
        LogUtil.i("test", "requestSearchStay()");
        
        ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        nvPairs.add(new BasicNameValuePair("pageNo", "" + mPageNo));
        nvPairs.add(new BasicNameValuePair("areaCode", mParamArea1));
        nvPairs.add(new BasicNameValuePair("sigunguCode", mParamArea2));
        // The three flag strings come from the launching Intent and are sent as they are,
        // including null when the extra was not put.
        nvPairs.add(new BasicNameValuePair("goodStay", mParamStayGood));
        nvPairs.add(new BasicNameValuePair("hanOk", mParamStayHan));
        nvPairs.add(new BasicNameValuePair("benikia", mParamStayBeni));
        
        // Uses the lodging request kind; the reply handling matches the other list requests.
        ConnectionManager con = new ConnectionManager(mCommon, ConnectionUtil.REQ_SEARCH_STAY, nvPairs);
        con.sendJsonRequest();
        con.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject jsonObj) {
                LogUtil.d("test", "[requestSearchStay] : " + jsonObj.toString());
                try {
                    // Reads response.body; a missing object throws JSONException, which ends in
                    // onRequestError.
                    JSONObject response = jsonObj.getJSONObject("response");
                    JSONObject body = response.getJSONObject("body");
    
                    // A zero count leaves the lock set, so no more pages are requested after an
                    // empty reply.
                    if( Integer.parseInt(body.getString("totalCount")) == 0 ) {
                        if(mPageNo == 1) {
                            mLoadingProgress.setVisibility(View.GONE);
                            mNoResultText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.removeFooterView(mFooter);
                        }
                    } else {
    
                        // Any rows in the reply switch the screen from the spinner to the list.
                        mLoadingProgress.setVisibility(View.GONE);
                        mNoResultText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
    
                        // One result is read as a plain object and the footer is removed.
                        if (Integer.parseInt(body.getString("totalCount")) == 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONObject item = items.getJSONObject("item");
                            SearchListObject resultItem = new SearchListObject(mCommon, item);
                            mResultList.add(resultItem);
                            mListView.removeFooterView(mFooter);
                        } else if (Integer.parseInt(body.getString("totalCount")) > 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONArray itemArr = items.getJSONArray("item");
                            for (int nCnt = 0; nCnt < itemArr.length(); nCnt++) {
                                JSONObject item = itemArr.getJSONObject(nCnt);
                                SearchListObject resultItem = new SearchListObject(mCommon, item);
                                mResultList.add(resultItem);
                            }
                            // A short page, with fewer than 20 entries, is taken as the last one.
                            if(itemArr.length() < 20) {
                                mListView.removeFooterView(mFooter);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
    
                        // Only a page that added rows moves the page number on and frees the lock.
                        mPageNo ++;
                        mRequestLock = false;
    
                    }
                    
                } catch (JSONException e) {
                    // Parsing failures reuse the error callback so the screen does not stay
                    // locked.
                    e.printStackTrace();
                    onRequestError(jsonObj);
                }
            }
            
            @Override
            public void onRequestError(JSONObject jsonObj) {
                // Clears the spinner and lock below; the shown rows and the page number are kept.
                LogUtil.e("test", "requestSearchStay : " + jsonObj.toString());
                // A failed page stops the first page's spinner and clears the lock, so the next
                // scroll to the end asks for the same page again.
                mLoadingProgress.setVisibility(View.GONE);
                mRequestLock = false;
            }
        });
    }
    
    
    
    
    
    /**
     * *****************************************************************
     * @title requestLocationBasedList
     * @desc 위치기반정보 호출
     * ******************************************************************
     */
    public void requestLocationBasedList() {
        // Location listing: filters by content type around a map point within a radius; it sends
        // no area or category parameters.
        LogUtil.i("test", "requestLocationBasedList()");
        
        ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        nvPairs.add(new BasicNameValuePair("pageNo", "" + mPageNo));
        nvPairs.add(new BasicNameValuePair("contentTypeId", mParamContType));
        // The map coordinates and radius are passed through as the strings received in the Intent,
        // with no parsing or range check here.
        nvPairs.add(new BasicNameValuePair("mapX", mParamMapX));
        nvPairs.add(new BasicNameValuePair("mapY", mParamMapY));
        nvPairs.add(new BasicNameValuePair("radius", mParamDistance));
        
        // Uses the location request kind; the reply is handled as in the other list requests.
        ConnectionManager con = new ConnectionManager(mCommon, ConnectionUtil.REQ_LOCATION_BASED_LIST, nvPairs);
        con.sendJsonRequest();
        con.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject jsonObj) {
                LogUtil.d("test", "[requestLocationBasedList] : " + jsonObj.toString());
                try {
                    // Same reply layout: response.body with totalCount and items.item.
                    JSONObject response = jsonObj.getJSONObject("response");
                    JSONObject body = response.getJSONObject("body");
    
                    // No results: the empty-result text on the first page, footer removal
                    // afterwards; the lock is not released.
                    if( Integer.parseInt(body.getString("totalCount")) == 0 ) {
                        if(mPageNo == 1) {
                            mLoadingProgress.setVisibility(View.GONE);
                            mNoResultText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.removeFooterView(mFooter);
                        }
                    } else {
    
                        // Results present: the spinner and the empty-result text are hidden and
                        // the list is shown.
                        mLoadingProgress.setVisibility(View.GONE);
                        mNoResultText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
    
                        // A count of one means a single object under item, and the list is closed.
                        if (Integer.parseInt(body.getString("totalCount")) == 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONObject item = items.getJSONObject("item");
                            SearchListObject resultItem = new SearchListObject(mCommon, item);
                            mResultList.add(resultItem);
                            mListView.removeFooterView(mFooter);
                        } else if (Integer.parseInt(body.getString("totalCount")) > 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONArray itemArr = items.getJSONArray("item");
                            for (int nCnt = 0; nCnt < itemArr.length(); nCnt++) {
                                JSONObject item = itemArr.getJSONObject(nCnt);
                                SearchListObject resultItem = new SearchListObject(mCommon, item);
                                mResultList.add(resultItem);
                            }
                            // Fewer than 20 entries removes the footer and ends paging.
                            if(itemArr.length() < 20) {
                                mListView.removeFooterView(mFooter);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
    
                        // Moves to the next page and lets scrolling request it.
                        mPageNo ++;
                        mRequestLock = false;
    
                    }
                    
                } catch (JSONException e) {
                    // On a JSON error the page is neither counted nor appended, and the same page
                    // can be asked for again.
                    e.printStackTrace();
                    onRequestError(jsonObj);
                }
            }
            
            @Override
            public void onRequestError(JSONObject jsonObj) {
                // Logs the object passed to this callback before resetting the spinner and the
                // lock.
                LogUtil.e("test", "requestLocationBasedList : " + jsonObj.toString());
                // A failed page stops the first page's spinner and clears the lock, so the next
                // scroll to the end asks for the same page again.
                mLoadingProgress.setVisibility(View.GONE);
                mRequestLock = false;
            }
        });
    }
    
    
    
    
    
    /**
     * *****************************************************************
     * @title requestSearchKeyword
     * @desc 키워드 검색 호출
     * ******************************************************************
     */
    public void requestSearchKeyword() {
        // Keyword search: the area, district and category filters of the area listing plus a
        // keyword.
        LogUtil.i("test", "requestSearchKeyword()");
        
        ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        nvPairs.add(new BasicNameValuePair("pageNo", "" + mPageNo));
        nvPairs.add(new BasicNameValuePair("areaCode", mParamArea1));
        nvPairs.add(new BasicNameValuePair("sigunguCode", mParamArea2));
        nvPairs.add(new BasicNameValuePair("cat1", mParamCate1));
        nvPairs.add(new BasicNameValuePair("cat2", mParamCate2));
        nvPairs.add(new BasicNameValuePair("cat3", mParamCate3));
        // The keyword is sent as received, with no trimming or empty check here.
        nvPairs.add(new BasicNameValuePair("keyword", mParamKeyword));
        
        // Uses the keyword request kind; the reply handling matches the other four requests.
        ConnectionManager con = new ConnectionManager(mCommon, ConnectionUtil.REQ_SEARCH_KEYWORD, nvPairs);
        con.sendJsonRequest();
        con.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject jsonObj) {
                LogUtil.d("test", "[requestSearchKeyword] : " + jsonObj.toString());
                try {
                    // Reads response.body; a missing key moves control to the catch block.
                    JSONObject response = jsonObj.getJSONObject("response");
                    JSONObject body = response.getJSONObject("body");
    
                    // A count of zero ends paging: no-result text on page 1, otherwise the footer
                    // is removed, and the lock stays set.
                    if( Integer.parseInt(body.getString("totalCount")) == 0 ) {
                        if(mPageNo == 1) {
                            mLoadingProgress.setVisibility(View.GONE);
                            mNoResultText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.removeFooterView(mFooter);
                        }
                    } else {
    
                        // A non-empty reply makes the list visible.
                        mLoadingProgress.setVisibility(View.GONE);
                        mNoResultText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
    
                        // A single match arrives as one object, so it is read without an array and
                        // the footer is removed.
                        if (Integer.parseInt(body.getString("totalCount")) == 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONObject item = items.getJSONObject("item");
                            SearchListObject resultItem = new SearchListObject(mCommon, item);
                            mResultList.add(resultItem);
                            mListView.removeFooterView(mFooter);
                        } else if (Integer.parseInt(body.getString("totalCount")) > 1) {
                            JSONObject items = body.getJSONObject("items");
                            JSONArray itemArr = items.getJSONArray("item");
                            for (int nCnt = 0; nCnt < itemArr.length(); nCnt++) {
                                JSONObject item = itemArr.getJSONObject(nCnt);
                                SearchListObject resultItem = new SearchListObject(mCommon, item);
                                mResultList.add(resultItem);
                            }
                            // Fewer than 20 entries marks this as the final page.
                            if(itemArr.length() < 20) {
                                mListView.removeFooterView(mFooter);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
    
                        // The page number moves on and the lock is freed, ready for the next
                        // scroll to the end.
                        mPageNo ++;
                        mRequestLock = false;
    
                    }
                    
                } catch (JSONException e) {
                    // A malformed reply is passed to onRequestError so the lock does not stay set.
                    e.printStackTrace();
                    onRequestError(jsonObj);
                }
            }
            
            @Override
            public void onRequestError(JSONObject jsonObj) {
                // Logs the JSON object passed to this callback, then frees the spinner and lock
                // below so the same page can be retried.
                LogUtil.e("test", "requestSearchKeyword : " + jsonObj.toString());
                // A failed page stops the first page's spinner and clears the lock, so the next
                // scroll to the end asks for the same page again.
                mLoadingProgress.setVisibility(View.GONE);
                mRequestLock = false;
            }
        });
    }
    
}
