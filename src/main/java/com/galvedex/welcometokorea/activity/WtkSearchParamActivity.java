/*
 * Collects search filters for one of several menu types and hands them to WtkSearchListActivity as
 * intent extras. onCreate reads the menu type, shows only the filter sections that type uses, and
 * starts network requests for the first-level area and category codes. Picking a level in a dialog
 * stores its code and requests the next level's codes, while a clear button resets its level and
 * every level below it. For the location menu, a network-provider listener fills the map
 * coordinates in the background. Every choice lives in a string field where an empty string means
 * nothing chosen, and the search button checks these fields with validate() after a short delay
 * before starting the list screen.
 */
package com.galvedex.welcometokorea.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.connect.ConnectionManager;
import com.galvedex.welcometokorea.connect.ConnectionUtil;
import com.galvedex.welcometokorea.object.CodeNameObject;
import com.galvedex.welcometokorea.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click and touch listener for every button registered in initUI, and onClick
 * tells them apart by view id. A new button therefore needs both a registration in initUI and a
 * branch in onClick.
 */
public class WtkSearchParamActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Delay in milliseconds between a search click and the validate-and-start step, which gives
     * the press animation started in onTouch time to play.
     */
    private static final int ANI_TIME = 150;

    /**
     * Application object cast in onCreate; it supplies the formatting helpers and the country, and
     * it is passed to each ConnectionManager and CodeNameObject.
     */
    private CommonAppMgr mCommon;
    /**
     * Created only for the location menu, so onDestroy checks it for null before removing the
     * listener.
     */
    private LocationManager mLocationManager;

    /**
     * One dialog shared by all code requests: a request creates and shows it only when none is
     * open, and dismissWaitDialog closes it and sets the field back to null.
     */
    private ProgressDialog mWaitDialog;

    /**
     * Section containers whose visibility displayWidget sets from the menu type.
     */
    private LinearLayout mAreaLayout;
    private LinearLayout mCateLayout;
    private LinearLayout mTypeLayout;
    private LinearLayout mDistLayout;
    private LinearLayout mKeywordLayout;
    private LinearLayout mDateLayout;
    private LinearLayout mStayLayout;

    /**
     * Show the names of the chosen codes and dates; they are blanked whenever the matching
     * parameter is cleared.
     */
    private TextView mArea1Text;
    private TextView mArea2Text;
    private TextView mCate1Text;
    private TextView mCate2Text;
    private TextView mCate3Text;
    private TextView mContTypeText;
    private TextView mDistanceTextView;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;

    private Button mArea1Button;
    private Button mArea2Button;
    private Button mCate1Button;
    private Button mCate2Button;
    private Button mCate3Button;
    private Button mContTypeButton;
    private Button mSearchButton;

    /**
     * Clear buttons and arrow images come in pairs, one pair per level. A visible clear button
     * marks a level that holds a value, and within each group the one visible arrow marks the
     * level to pick next.
     */
    private Button mClearArea1;
    private Button mClearArea2;
    private Button mClearCate1;
    private Button mClearCate2;
    private Button mClearCate3;
    private Button mClearContType;
    private Button mClearStartDate;
    private Button mClearEndDate;
    private ImageView mArrowArea1;
    private ImageView mArrowArea2;
    private ImageView mArrowCate1;
    private ImageView mArrowCate2;
    private ImageView mArrowCate3;
    private ImageView mArrowContType;
    private ImageView mArrowStartDate;
    private ImageView mArrowEndDate;

    /**
     * The seek bar's progress is the search distance in meters; the edit text is read only when
     * the search menu is validated.
     */
    private SeekBar mDistanceSeekBar;
    private EditText mKeywordEditText;
    private RadioGroup mStayRadioGroup;

    /**
     * Code lists from the server, one per level. Each is null until its first response and is
     * replaced with a new list on every response, so tapping a picker whose list is null or empty
     * does nothing.
     */
    private ArrayList<CodeNameObject> mAreaCodeList1;
    private ArrayList<CodeNameObject> mAreaCodeList2;
    private ArrayList<CodeNameObject> mCateCodeList1;
    private ArrayList<CodeNameObject> mCateCodeList2;
    private ArrayList<CodeNameObject> mCateCodeList3;

    /**
     * Chosen filter values, all of which are passed to the list screen. An empty string means not
     * chosen, and changing or clearing a higher level empties the levels below it.
     */
    private String mParamArea1 = "";
    private String mParamArea2 = "";
    private String mParamCate1 = "";
    private String mParamCate2 = "";
    private String mParamCate3 = "";
    private String mParamContType = "";
    private String mParamKeyword = "";
    /**
     * Longitude goes in X and latitude in Y; both are filled by the location listener and stay
     * empty until a network fix arrives.
     */
    private String mParamMapX = "";
    private String mParamMapY = "";
    /**
     * Distance in meters as text. It starts at 10000 and is replaced by the seek bar progress on
     * every change.
     */
    private String mParamDistance = "10000";
    /**
     * Dates as year, two-digit month and two-digit day digits, built in onClick. The end-date
     * button refuses to open until a start date exists.
     */
    private String mParamDateStart = "";
    private String mParamDateEnd = "";
    /**
     * Accommodation flags set by the radio group: at most one holds "1", and all are empty when
     * the all option is checked.
     */
    private String mParamStayGood = "";
    private String mParamStayHan = "";
    private String mParamStayBeni = "";

    /**
     * Menu type read from the launching intent; it decides which sections are visible and which
     * check validate applies.
     */
    private int mMenuType;

    /**
     * True while a date picker opened by the matching button should still store its result. The
     * picker's cancel button sets it false, so a later onDateSet stores nothing.
     */
    private boolean isSelectedStartDate = false;
    private boolean isSelectedEndDate = false;

    /**
     * Content type codes in the order of R.array.content_type. The dialog index picks the same
     * position here, from the first array when the country is KR and from the second otherwise, so
     * both arrays must match that string array in length and order.
     */
    private String[] mContTypeCodeKor = {Constants.TYPE_KOR_TOUR, Constants.TYPE_KOR_CULTURE, Constants.TYPE_KOR_EVENT, Constants.TYPE_KOR_LEPORTS, Constants.TYPE_KOR_ACCOM, Constants.TYPE_KOR_SHOPPING, Constants.TYPE_KOR_DINING};
    private String[] mContTypeCodeEtc = {Constants.TYPE_ETC_TOUR, Constants.TYPE_ETC_CULTURE, Constants.TYPE_ETC_EVENT, Constants.TYPE_ETC_LEPORTS, Constants.TYPE_ETC_ACCOM, Constants.TYPE_ETC_SHOPPING, Constants.TYPE_ETC_DINING};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_search_param);

        // The cast only holds when the manifest names CommonAppMgr as the application class.
        mCommon = (CommonAppMgr)getApplicationContext();
        // Falls back to the area menu when the caller passes no menu type.
        mMenuType = getIntent().getIntExtra(Constants.EXTRA_KEY_MENU_TYPE, Constants.MENU_TYPE_AREA);

        // initUI must run before displayWidget, because displayWidget uses the layouts that initUI
        // looks up.
        initActionBar();
        initUI();
        displayWidget();

        // Both first-level requests start at once. All parameters are still empty here, so each
        // asks for top-level codes; whichever starts first creates the shared wait dialog.
        requestAreaCode(Constants.REQ_TYPE_AREA1);
        requestCategoryCode(Constants.REQ_TYPE_CATE1);

        // Only the location menu needs coordinates, so the location manager is obtained and
        // updates requested only in that case.
        if(mMenuType == Constants.MENU_TYPE_LOCATION) {
            if(mLocationManager == null) {
                mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }

            getLocationByNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the listener no longer runs after the screen is gone; the null
        // check covers menus that never created the manager.
        if(mLocationManager != null)
            mLocationManager.removeUpdates(mLocationListener);
        // A code request still pending leaves its wait dialog open, and it goes with the screen.
        dismissWaitDialog();

        super.onDestroy();
    }

    /**
     * Shows the title passed by the caller and makes the whole header act as a back control that
     * finishes this screen.
     */
    public void initActionBar() {
        String action_bar_title = getIntent().getStringExtra(Constants.EXTRA_KEY_AB_TITLE);
        LinearLayout actionBack = (LinearLayout)findViewById(R.id.ll_header);
        TextView actionTitle = (TextView) findViewById(R.id.tv_title);
        actionTitle.setText(action_bar_title);

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up every view and registers this activity as the click listener. It also shows the
     * default distance before the seek bar reports any change.
     */
    public void initUI() {
        mAreaLayout = (LinearLayout)findViewById(R.id.ll_param_area);
        mCateLayout = (LinearLayout)findViewById(R.id.ll_param_cate);
        mTypeLayout = (LinearLayout)findViewById(R.id.ll_param_type);
        mDistLayout = (LinearLayout)findViewById(R.id.ll_param_dist);
        mKeywordLayout = (LinearLayout)findViewById(R.id.ll_param_keyword);
        mDateLayout = (LinearLayout)findViewById(R.id.ll_param_date);
        mStayLayout = (LinearLayout)findViewById(R.id.ll_param_stay);
        mStayRadioGroup = (RadioGroup)findViewById(R.id.rg_param_stay);

        mArea1Text = (TextView)findViewById(R.id.tv_area_1);
        mArea2Text = (TextView)findViewById(R.id.tv_area_2);
        mCate1Text = (TextView)findViewById(R.id.tv_cate_1);
        mCate2Text = (TextView)findViewById(R.id.tv_cate_2);
        mCate3Text = (TextView)findViewById(R.id.tv_cate_3);
        mArea1Button = (Button)findViewById(R.id.btn_area_1);
        mArea2Button = (Button)findViewById(R.id.btn_area_2);
        mCate1Button = (Button)findViewById(R.id.btn_cate_1);
        mCate2Button = (Button)findViewById(R.id.btn_cate_2);
        mCate3Button = (Button)findViewById(R.id.btn_cate_3);

        mContTypeText = (TextView)findViewById(R.id.tv_cont_type);
        mContTypeButton = (Button)findViewById(R.id.btn_cont_type);
        mDistanceSeekBar = (SeekBar)findViewById(R.id.sb_distance);
        mDistanceTextView = (TextView)findViewById(R.id.tv_distance);
        // Shows the starting 10000-meter value, because the seek bar listener runs only on a
        // change.
        String distance = mCommon.transMeterToKilometer(mParamDistance);
        mDistanceTextView.setText(distance);

        mKeywordEditText = (EditText)findViewById(R.id.et_keyword);
        mStartDateTextView = (TextView)findViewById(R.id.tv_start_date);
        mEndDateTextView = (TextView)findViewById(R.id.tv_end_date);
        Button startDateButton = (Button)findViewById(R.id.btn_start_date);
        Button endDateButton = (Button)findViewById(R.id.btn_end_date);
        mSearchButton = (Button)findViewById(R.id.btn_search_area);

        mClearArea1 = (Button)findViewById(R.id.btn_clear_area_1);
        mClearArea2 = (Button)findViewById(R.id.btn_clear_area_2);
        mArrowArea1 = (ImageView)findViewById(R.id.iv_arrow_area_1);
        mArrowArea2 = (ImageView)findViewById(R.id.iv_arrow_area_2);
        mClearCate1 = (Button)findViewById(R.id.btn_clear_cate_1);
        mClearCate2 = (Button)findViewById(R.id.btn_clear_cate_2);
        mClearCate3 = (Button)findViewById(R.id.btn_clear_cate_3);
        mArrowCate1 = (ImageView)findViewById(R.id.iv_arrow_cate_1);
        mArrowCate2 = (ImageView)findViewById(R.id.iv_arrow_cate_2);
        mArrowCate3 = (ImageView)findViewById(R.id.iv_arrow_cate_3);
        mClearStartDate = (Button)findViewById(R.id.btn_clear_start_date);
        mClearEndDate = (Button)findViewById(R.id.btn_clear_end_date);
        mArrowStartDate = (ImageView)findViewById(R.id.iv_arrow_start_date);
        mArrowEndDate = (ImageView)findViewById(R.id.iv_arrow_end_date);
        mClearContType = (Button)findViewById(R.id.btn_clear_cont_type);
        mArrowContType = (ImageView)findViewById(R.id.iv_arrow_cont_type);

        mArea1Button.setOnClickListener(this);
        mArea2Button.setOnClickListener(this);
        mCate1Button.setOnClickListener(this);
        mCate2Button.setOnClickListener(this);
        mCate3Button.setOnClickListener(this);
        mClearArea1.setOnClickListener(this);
        mClearArea2.setOnClickListener(this);
        mClearCate1.setOnClickListener(this);
        mClearCate2.setOnClickListener(this);
        mClearCate3.setOnClickListener(this);
        mClearStartDate.setOnClickListener(this);
        mClearEndDate.setOnClickListener(this);
        mClearContType.setOnClickListener(this);
        mContTypeButton.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        // The search button also gets the touch listener for its press animation. onTouch returns
        // false, so the click still reaches onClick.
        mSearchButton.setOnTouchListener(this);
        startDateButton.setOnClickListener(this);
        endDateButton.setOnClickListener(this);

        // Each progress change becomes the distance in meters as text. For example, progress 3000
        // stores "3000" and shows it through transMeterToKilometer.
        mDistanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mParamDistance = "" + progress;
                String distance = mCommon.transMeterToKilometer(mParamDistance);
                mDistanceTextView.setText(distance);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

        });

        // Maps the checked radio button to the three accommodation flags, leaving at most one set
        // to "1". An id not listed here leaves the previous flags unchanged.
        mStayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_all) {
                    mParamStayGood = "";
                    mParamStayHan = "";
                    mParamStayBeni = "";
                } else if(checkedId == R.id.rb_good) {
                    mParamStayGood = "1";
                    mParamStayHan = "";
                    mParamStayBeni = "";
                } else if(checkedId == R.id.rb_han) {
                    mParamStayGood = "";
                    mParamStayHan = "1";
                    mParamStayBeni = "";
                } else if(checkedId == R.id.rb_beni) {
                    mParamStayGood = "";
                    mParamStayHan = "";
                    mParamStayBeni = "1";
                }

            }
        });

    }

    /**
     * Each menu type shows a fixed set of sections. Area shows area and category; festival adds
     * dates to those two; stay shows area and accommodation type; location shows content type and
     * distance; search shows area, category and keyword. An unknown type leaves visibility as the
     * layout file sets it.
     */
    public void displayWidget() {
        if(mMenuType == Constants.MENU_TYPE_AREA) {
            mAreaLayout.setVisibility(View.VISIBLE);
            mCateLayout.setVisibility(View.VISIBLE);
            mTypeLayout.setVisibility(View.GONE);
            mDistLayout.setVisibility(View.GONE);
            mKeywordLayout.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
            mStayLayout.setVisibility(View.GONE);
        } else if(mMenuType == Constants.MENU_TYPE_FESTIVAL) {
            mAreaLayout.setVisibility(View.VISIBLE);
            mCateLayout.setVisibility(View.VISIBLE);
            mTypeLayout.setVisibility(View.GONE);
            mDistLayout.setVisibility(View.GONE);
            mKeywordLayout.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.VISIBLE);
            mStayLayout.setVisibility(View.GONE);
        } else if(mMenuType == Constants.MENU_TYPE_STAY) {
            mAreaLayout.setVisibility(View.VISIBLE);
            mCateLayout.setVisibility(View.GONE);
            mTypeLayout.setVisibility(View.GONE);
            mDistLayout.setVisibility(View.GONE);
            mKeywordLayout.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
            mStayLayout.setVisibility(View.VISIBLE);
        } else if(mMenuType == Constants.MENU_TYPE_LOCATION) {
            mAreaLayout.setVisibility(View.GONE);
            mCateLayout.setVisibility(View.GONE);
            mTypeLayout.setVisibility(View.VISIBLE);
            mDistLayout.setVisibility(View.VISIBLE);
            mKeywordLayout.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
            mStayLayout.setVisibility(View.GONE);
        } else if(mMenuType == Constants.MENU_TYPE_SEARCH) {
            mAreaLayout.setVisibility(View.VISIBLE);
            mCateLayout.setVisibility(View.VISIBLE);
            mTypeLayout.setVisibility(View.GONE);
            mDistLayout.setVisibility(View.GONE);
            mKeywordLayout.setVisibility(View.VISIBLE);
            mDateLayout.setVisibility(View.GONE);
            mStayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mLocationManager to be set, as onCreate does before calling. Without location
     * permission, SecurityException is caught and printed, and the coordinates then stay empty.
     */
    public void getLocationByNetwork() {
        LogUtil.i("test", "getLocationByNetwork()");

        try {
            // show a waiting message until the network location arrives
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_location_wait), Toast.LENGTH_SHORT);
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            if(v != null)
                v.setGravity(Gravity.CENTER);
            toast.show();

            // Asks the network provider for updates at most every 5000 ms and only after at least
            // 10 m of movement; results come to mLocationListener.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    5000, 10, mLocationListener);

        }catch (SecurityException sec) {
            sec.printStackTrace();
        }
    }

    /**
     * Each network fix overwrites both coordinates and shows a completion toast. Updates continue
     * until onDestroy removes this listener, so the search uses the last fix before it runs.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only fixes reported by the network provider are stored; a fix from any other
            // provider is ignored.
            if(location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                mParamMapY = latitude + "";
                mParamMapX = longitude + "";

                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.toast_location_complete), Toast.LENGTH_SHORT);
                TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                if(v != null)
                    v.setGravity(Gravity.CENTER);
                toast.show();

            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };


    /**
     * type decides which list the response fills: REQ_TYPE_AREA1 fills the first-level list and
     * REQ_TYPE_AREA2 the second. Any other type only closes the wait dialog.
     */
    public void requestAreaCode(final int type) {
        LogUtil.i("test", "requestAreaCode()");

        if(mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setMessage(getString(R.string.dialog_message_wait));
            mWaitDialog.show();
        }

        // Sent with the current first-level area, which is empty at startup.
        ArrayList params = new ArrayList();
        // Sent with the current first-level area. requestAreaCode(REQ_TYPE_AREA2) is only called after
        // mParamArea1 is set, so that request asks for the sub-areas of the chosen code.
        params.add(new BasicNameValuePair("areaCode", mParamArea1));

        // The reply comes through the listener, which parses response.body and then dismisses the
        // wait dialog. The dialog closes on success, on a parse failure and on an error reply
        // alike.
        ConnectionManager mConnectMgr = new ConnectionManager(mCommon, ConnectionUtil.REQ_AREA_CODE, params);
        mConnectMgr.sendJsonRequest();
        mConnectMgr.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject response) {
                LogUtil.d("test", "[requestAreaCode] : "+response.toString());
                try {
                    if(type == Constants.REQ_TYPE_AREA1) {
                        mAreaCodeList1 = new ArrayList<>();
                        JSONObject jobj = response.getJSONObject("response");
                        JSONObject jbody = jobj.getJSONObject("body");
                        JSONArray jarr = null;
                        // totalCount decides the shape of items.item: exactly 1 means a single
                        // object, more than 1 means an array, and 0 takes neither branch and
                        // leaves the list empty. For example, totalCount "3" takes the array
                        // branch and adds three entries.
                        if(Integer.parseInt(jbody.getString("totalCount")) == 1) {
                            JSONObject item = jbody.getJSONObject("items").getJSONObject("item");
                            CodeNameObject codeName = new CodeNameObject(mCommon, item);
                            mAreaCodeList1.add(codeName);
                        } else if(Integer.parseInt(jbody.getString("totalCount")) > 1){
                            jarr = jbody.getJSONObject("items").getJSONArray("item");
                            for(int i=0; i<jarr.length(); i++) {
                                JSONObject item = jarr.getJSONObject(i);
                                CodeNameObject codeName = new CodeNameObject(mCommon, item);
                                mAreaCodeList1.add(codeName);
                            }
                        }

                    } else if(type == Constants.REQ_TYPE_AREA2) {
                        // A fresh list replaces the sub-areas of any earlier first-level area, so
                        // picking a new area never shows the old sub-areas.
                        mAreaCodeList2 = new ArrayList<>();
                        JSONObject jobj = response.getJSONObject("response");
                        JSONObject jbody = jobj.getJSONObject("body");
                        JSONArray jarr = null;
                        if(Integer.parseInt(jbody.getString("totalCount")) == 1) {
                            JSONObject item = jbody.getJSONObject("items").getJSONObject("item");
                            CodeNameObject codeName = new CodeNameObject(mCommon, item);
                            mAreaCodeList2.add(codeName);
                        } else if(Integer.parseInt(jbody.getString("totalCount")) > 1){
                            jarr = jbody.getJSONObject("items").getJSONArray("item");
                            for(int i=0; i<jarr.length(); i++) {
                                JSONObject item = jarr.getJSONObject(i);
                                CodeNameObject codeName = new CodeNameObject(mCommon, item);
                                mAreaCodeList2.add(codeName);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissWaitDialog();
            }

            @Override
            public void onRequestError(JSONObject response) {
                LogUtil.e("test", "requestAreaCode : "+response.toString());
                dismissWaitDialog();
            }
        });
    }

    /**
     * Sends all three current category codes. At startup all are empty; after a level-1 pick only
     * cat1 is set; after a level-2 pick, cat1 and cat2 are set. This is how the reply is aimed at
     * the children of the deepest chosen level.
     */
    public void requestCategoryCode(final int type) {
        LogUtil.i("test", "requestCategoryCode()");

        if(mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setMessage(getString(R.string.dialog_message_wait));
            mWaitDialog.show();
        }

        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("cat1", mParamCate1));
        params.add(new BasicNameValuePair("cat2", mParamCate2));
        params.add(new BasicNameValuePair("cat3", mParamCate3));

        ConnectionManager mConnectMgr = new ConnectionManager(mCommon, ConnectionUtil.REQ_CATEGORY_CODE, params);
        mConnectMgr.sendJsonRequest();
        mConnectMgr.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject response) {
                LogUtil.d("test", "[requestCategoryCode] : "+response.toString());
                try {
                    // A level-1 reply also empties the level-2 and level-3 lists, and a level-2
                    // reply empties level 3, so no child list outlives a change of its parent.
                    if(type == Constants.REQ_TYPE_CATE1) {
                        mCateCodeList1 = new ArrayList<>();
                        mCateCodeList2 = new ArrayList<>();
                        mCateCodeList3 = new ArrayList<>();
                        JSONObject jobj = response.getJSONObject("response");
                        JSONObject jbody = jobj.getJSONObject("body");
                        JSONArray jarr = null;
                        // Uses the same totalCount rule as the area requests: 1 gives a single
                        // object, more than 1 gives an array, and 0 leaves the list empty.
                        if(Integer.parseInt(jbody.getString("totalCount")) == 1) {
                            JSONObject item = jbody.getJSONObject("items").getJSONObject("item");
                            CodeNameObject codeName = new CodeNameObject(mCommon, item);
                            mCateCodeList1.add(codeName);
                        } else if(Integer.parseInt(jbody.getString("totalCount")) > 1){
                            jarr = jbody.getJSONObject("items").getJSONArray("item");
                            for(int i=0; i<jarr.length(); i++) {
                                JSONObject item = jarr.getJSONObject(i);
                                CodeNameObject codeName = new CodeNameObject(mCommon, item);
                                mCateCodeList1.add(codeName);
                            }
                        }

                    } else if(type == Constants.REQ_TYPE_CATE2) {
                        mCateCodeList2 = new ArrayList<>();
                        mCateCodeList3 = new ArrayList<>();
                        JSONObject jobj = response.getJSONObject("response");
                        JSONObject jbody = jobj.getJSONObject("body");
                        JSONArray jarr = null;
                        if(Integer.parseInt(jbody.getString("totalCount")) == 1) {
                            JSONObject item = jbody.getJSONObject("items").getJSONObject("item");
                            CodeNameObject codeName = new CodeNameObject(mCommon, item);
                            mCateCodeList2.add(codeName);
                        } else if(Integer.parseInt(jbody.getString("totalCount")) > 1){
                            jarr = jbody.getJSONObject("items").getJSONArray("item");
                            for(int i=0; i<jarr.length(); i++) {
                                JSONObject item = jarr.getJSONObject(i);
                                CodeNameObject codeName = new CodeNameObject(mCommon, item);
                                mCateCodeList2.add(codeName);
                            }
                        }
                    } else if(type == Constants.REQ_TYPE_CATE3) {
                        mCateCodeList3 = new ArrayList<>();
                        JSONObject jobj = response.getJSONObject("response");
                        JSONObject jbody = jobj.getJSONObject("body");
                        JSONArray jarr = null;
                        if(Integer.parseInt(jbody.getString("totalCount")) == 1) {
                            JSONObject item = jbody.getJSONObject("items").getJSONObject("item");
                            CodeNameObject codeName = new CodeNameObject(mCommon, item);
                            mCateCodeList3.add(codeName);
                        } else if(Integer.parseInt(jbody.getString("totalCount")) > 1){
                            jarr = jbody.getJSONObject("items").getJSONArray("item");
                            for(int i=0; i<jarr.length(); i++) {
                                JSONObject item = jarr.getJSONObject(i);
                                CodeNameObject codeName = new CodeNameObject(mCommon, item);
                                mCateCodeList3.add(codeName);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissWaitDialog();
            }

            @Override
            public void onRequestError(JSONObject response) {
                LogUtil.e("test", "requestCategoryCode : "+response.toString());
                dismissWaitDialog();
            }
        });
    }

    /**
     * Checks only the field that the current menu type requires, shows a toast and returns false
     * if it is missing. The area and stay menus always pass; location needs a content type but not
     * coordinates.
     */
    public boolean validate() {
        if(mMenuType == Constants.MENU_TYPE_AREA) {
        } else if(mMenuType == Constants.MENU_TYPE_FESTIVAL) {
            // The festival search needs a start date; the end date is optional.
            if(mParamDateStart.equals("")) {
                Toast.makeText(this, getString(R.string.text_select_start_date), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if(mMenuType == Constants.MENU_TYPE_STAY) {
        } else if(mMenuType == Constants.MENU_TYPE_LOCATION) {
            if(mParamContType.equals("")) {
                Toast.makeText(this, getString(R.string.text_select_type), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if(mMenuType == Constants.MENU_TYPE_SEARCH) {
            // The keyword is read from the text field only here, so it reaches the intent only
            // after validate runs for the search menu.
            mParamKeyword = mKeywordEditText.getText().toString().trim();
            if(mParamKeyword.equals("")) {
                Toast.makeText(this, getString(R.string.text_input_keyword), Toast.LENGTH_SHORT).show();
                mKeywordEditText.requestFocus();
                return false;
            }
        }

        return true;
    }


    /**
     * Setting the field back to null lets the next request create a new dialog; with no dialog
     * open the call does nothing.
     */
    public void dismissWaitDialog() {
        // dismiss progress dialog
        if(mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // All buttons registered in initUI come here and are told apart only by id; each picker
        // branch below follows the same show-list, store-code, request-next-level pattern.
        int id = v.getId();

        ListAdapter adapter;

        if(id == R.id.btn_area_1) {
            // No dialog opens until the area reply has arrived with at least one entry.
            if(mAreaCodeList1 == null || mAreaCodeList1.size() <= 0) {
                return;
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                ArrayList items = new ArrayList();
                int i = 0;
                // Dialog rows are the names in list order, so which in the callback indexes
                // straight back into the same list.
                for(i=0; i<mAreaCodeList1.size(); i++) {
                    items.add(mAreaCodeList1.get(i).name);
                }
                adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);
                dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CodeNameObject item = mAreaCodeList1.get(which);
                        mParamArea1 = item.code;
                        // A new first-level area drops any second-level choice and fetches that
                        // area's sub-areas. The arrow moves to level 2 and the level-2 clear
                        // button hides.
                        mParamArea2 = "";
                        mArea1Text.setText(item.name);
                        mArea2Text.setText("");

                        requestAreaCode(Constants.REQ_TYPE_AREA2);
                        mClearArea1.setVisibility(View.VISIBLE);
                        mClearArea2.setVisibility(View.GONE);
                        mArrowArea1.setVisibility(View.GONE);
                        mArrowArea2.setVisibility(View.VISIBLE);
                    }
                }).show();
            }

        } else if(id == R.id.btn_area_2) {
            // Level 2 needs a chosen level 1. After a clear, the old sub-area list may still be
            // held, but this check keeps it from being shown.
            if(mParamArea1.equals("")) {
                Toast.makeText(this, getString(R.string.text_select_area_1), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if(mAreaCodeList2 == null || mAreaCodeList2.size() <= 0) {
                    return;
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    ArrayList items = new ArrayList();
                    int i = 0;
                    for(i=0; i<mAreaCodeList2.size(); i++) {
                        items.add(mAreaCodeList2.get(i).name);
                    }
                    adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);
                    dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CodeNameObject item = mAreaCodeList2.get(which);
                            // Level 2 is the last area level, so picking it hides both arrows and
                            // shows both clear buttons.
                            mParamArea2 = item.code;
                            mArea2Text.setText(item.name);
                            mClearArea1.setVisibility(View.VISIBLE);
                            mClearArea2.setVisibility(View.VISIBLE);
                            mArrowArea1.setVisibility(View.GONE);
                            mArrowArea2.setVisibility(View.GONE);
                        }
                    }).show();
                }
            }
        } else if(id == R.id.btn_cate_1) {
            if(mCateCodeList1 == null || mCateCodeList1.size() <= 0) {
                return;
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                ArrayList items = new ArrayList();
                int i = 0;
                for(i=0; i<mCateCodeList1.size(); i++) {
                    items.add(mCateCodeList1.get(i).name);
                }
                adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);
                dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new level-1 category empties levels 2 and 3, then requests level-2
                        // codes using the new cat1 while cat2 and cat3 are empty.
                        CodeNameObject item = mCateCodeList1.get(which);
                        mParamCate1 = item.code;
                        mParamCate2 = "";
                        mParamCate3 = "";
                        mCate1Text.setText(item.name);
                        mCate2Text.setText("");
                        mCate3Text.setText("");
                        requestCategoryCode(Constants.REQ_TYPE_CATE2);
                        mClearCate1.setVisibility(View.VISIBLE);
                        mClearCate2.setVisibility(View.GONE);
                        mClearCate3.setVisibility(View.GONE);
                        mArrowCate1.setVisibility(View.GONE);
                        mArrowCate2.setVisibility(View.VISIBLE);
                        mArrowCate3.setVisibility(View.GONE);
                    }
                }).show();
            }

        } else if(id == R.id.btn_cate_2) {
            // Level 2 opens only after level 1 is chosen; an empty level-2 list, for example
            // before its reply arrives, makes the tap do nothing.
            if(mParamCate1.equals("")) {
                Toast.makeText(this, getString(R.string.text_select_cate_1), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if(mCateCodeList2 == null || mCateCodeList2.size() <= 0) {
                    return;
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    ArrayList items = new ArrayList();
                    int i = 0;
                    for(i=0; i<mCateCodeList2.size(); i++) {
                        items.add(mCateCodeList2.get(i).name);
                    }
                    adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);
                    dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CodeNameObject item = mCateCodeList2.get(which);
                            // Choosing level 2 empties level 3 and requests its codes with cat1
                            // and cat2 set.
                            mParamCate2 = item.code;
                            mParamCate3 = "";
                            mCate2Text.setText(item.name);
                            mCate3Text.setText("");
                            requestCategoryCode(Constants.REQ_TYPE_CATE3);
                            mClearCate1.setVisibility(View.VISIBLE);
                            mClearCate2.setVisibility(View.VISIBLE);
                            mClearCate3.setVisibility(View.GONE);
                            mArrowCate1.setVisibility(View.GONE);
                            mArrowCate2.setVisibility(View.GONE);
                            mArrowCate3.setVisibility(View.VISIBLE);
                        }
                    }).show();
                }
            }
        } else if(id == R.id.btn_cate_3) {
            // Level 3 needs level 2, which in turn needed level 1, so a level-3 code is always
            // stored under a chosen parent chain.
            if(mParamCate2.equals("")) {
                Toast.makeText(this, getString(R.string.text_select_cate_2), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if(mCateCodeList3 == null || mCateCodeList3.size() <= 0) {
                    return;
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    ArrayList items = new ArrayList();
                    int i = 0;
                    for(i=0; i<mCateCodeList3.size(); i++) {
                        items.add(mCateCodeList3.get(i).name);
                    }
                    adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);
                    dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CodeNameObject item = mCateCodeList3.get(which);
                            // Level 3 is the deepest category, so no further request is made and
                            // all arrows are hidden.
                            mParamCate3 = item.code;
                            mCate3Text.setText(item.name);
                            mClearCate1.setVisibility(View.VISIBLE);
                            mClearCate2.setVisibility(View.VISIBLE);
                            mClearCate3.setVisibility(View.VISIBLE);
                            mArrowCate1.setVisibility(View.GONE);
                            mArrowCate2.setVisibility(View.GONE);
                            mArrowCate3.setVisibility(View.GONE);
                        }
                    }).show();
                }
            }
        } else if(id == R.id.btn_cont_type) {
            // The content type list comes from resources rather than the server, so it opens
            // without waiting for any reply.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            String[] array = getResources().getStringArray(R.array.content_type);
            adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, array);
            dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The country decides the code set, compared in upper case so "kr" also
                    // matches; the label then comes back from getTypeString for the chosen code.
                    if (mCommon.getCountry().toUpperCase().equals("KR")) {
                        mParamContType = mContTypeCodeKor[which];
                    } else {
                        mParamContType = mContTypeCodeEtc[which];
                    }
                    mContTypeText.setText(mCommon.getTypeString(mParamContType));
                    mClearContType.setVisibility(View.VISIBLE);
                    mArrowContType.setVisibility(View.GONE);
                }
            }).show();

        } else if(id == R.id.btn_start_date) {
            // The picker starts at today's date on the device calendar.
            Calendar calendar = Calendar.getInstance();
            // Set before showing so that the date callback stores a result unless the cancel
            // button clears the flag first.
            isSelectedStartDate = true;
            DatePickerDialog mDPD = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if(isSelectedStartDate) {
                        // DatePicker months count from 0, hence the +1. %02d pads to two digits,
                        // so month index 0 and day 5 become "01" and "05" after the year digits.
                        String date = String.format("%d%02d%02d", year, monthOfYear + 1, dayOfMonth);
                        mParamDateStart = date;
                        mStartDateTextView.setText(mCommon.transDateFormat(date, Constants.DATE_TYPE_SLASH));
                        mClearStartDate.setVisibility(View.VISIBLE);
                        // A new start date leaves any existing end date in place but hides its
                        // clear button and points the arrow at the end date.
                        mClearEndDate.setVisibility(View.GONE);
                        mArrowStartDate.setVisibility(View.GONE);
                        mArrowEndDate.setVisibility(View.VISIBLE);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The cancel button clears the flag before dismissing, so a date callback after cancel
            // does not change the start date.
            mDPD.setButton(DialogInterface.BUTTON_NEGATIVE,  getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isSelectedStartDate = false;
                    dialog.dismiss();
                }
            });
            // Back press and outside taps cannot close the picker, leaving its buttons as the only
            // way out and keeping the flag in step with how the dialog ended.
            mDPD.setCancelable(false);
            mDPD.setCanceledOnTouchOutside(false);
            mDPD.show();

        } else if(id == R.id.btn_end_date) {
            // An end date can only be chosen after a start date, matching the clear rule that
            // removes both when the start date is cleared.
            if(mParamDateStart.equals("")) {
                Toast.makeText(this, getString(R.string.text_select_start_date), Toast.LENGTH_SHORT).show();
                return;
            }

            Calendar calendar = Calendar.getInstance();
            isSelectedEndDate = true;
            DatePickerDialog mDPD = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if(isSelectedEndDate) {
                        // Built the same way as the start date: year digits, then a zero-padded
                        // month adjusted from its zero-based index, then a zero-padded day.
                        String date = String.format("%d%02d%02d", year, monthOfYear + 1, dayOfMonth);
                        mParamDateEnd = date;
                        mEndDateTextView.setText(mCommon.transDateFormat(date, Constants.DATE_TYPE_SLASH));
                        mClearStartDate.setVisibility(View.VISIBLE);
                        mClearEndDate.setVisibility(View.VISIBLE);
                        mArrowStartDate.setVisibility(View.GONE);
                        mArrowEndDate.setVisibility(View.GONE);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // As with the start picker, cancel clears the flag so the callback leaves the end date
            // unchanged.
            mDPD.setButton(DialogInterface.BUTTON_NEGATIVE,  getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isSelectedEndDate = false;
                    dialog.dismiss();
                }
            });
            mDPD.setCancelable(false);
            mDPD.setCanceledOnTouchOutside(false);
            mDPD.show();

        } else if(id == R.id.btn_clear_area_1) {
            // Clearing level 1 also clears level 2; the sub-area list itself is kept but stays
            // unreachable until a new level-1 pick replaces it.
            mParamArea1 = "";
            mParamArea2 = "";
            mArea1Text.setText("");
            mArea2Text.setText("");
            mClearArea1.setVisibility(View.GONE);
            mClearArea2.setVisibility(View.GONE);
            mArrowArea1.setVisibility(View.VISIBLE);
            mArrowArea2.setVisibility(View.GONE);

        } else if(id == R.id.btn_clear_area_2) {
            // Clearing only level 2 keeps level 1 and points the arrow back at level 2 for a new
            // pick, using the sub-area list already loaded.
            mParamArea2 = "";
            mArea2Text.setText("");
            mClearArea1.setVisibility(View.VISIBLE);
            mClearArea2.setVisibility(View.GONE);
            mArrowArea1.setVisibility(View.GONE);
            mArrowArea2.setVisibility(View.VISIBLE);

        } else if(id == R.id.btn_clear_cate_1) {
            // Clearing category level 1 empties all three levels and returns the arrow to level 1.
            mParamCate1 = "";
            mParamCate2 = "";
            mParamCate3 = "";
            mCate1Text.setText("");
            mCate2Text.setText("");
            mCate3Text.setText("");
            mClearCate1.setVisibility(View.GONE);
            mClearCate2.setVisibility(View.GONE);
            mClearCate3.setVisibility(View.GONE);
            mArrowCate1.setVisibility(View.VISIBLE);
            mArrowCate2.setVisibility(View.GONE);
            mArrowCate3.setVisibility(View.GONE);

        } else if(id == R.id.btn_clear_cate_2) {
            // Clearing level 2 also empties level 3, since a level-3 code belongs to the level-2
            // code above it.
            mParamCate2 = "";
            mParamCate3 = "";
            mCate2Text.setText("");
            mCate3Text.setText("");
            mClearCate1.setVisibility(View.VISIBLE);
            mClearCate2.setVisibility(View.GONE);
            mClearCate3.setVisibility(View.GONE);
            mArrowCate1.setVisibility(View.GONE);
            mArrowCate2.setVisibility(View.VISIBLE);
            mArrowCate3.setVisibility(View.GONE);

        } else if(id == R.id.btn_clear_cate_3) {
            // Only level 3 is emptied; its loaded list stays, so it can be picked again without a
            // new request.
            mParamCate3 = "";
            mCate3Text.setText("");
            mClearCate1.setVisibility(View.VISIBLE);
            mClearCate2.setVisibility(View.VISIBLE);
            mClearCate3.setVisibility(View.GONE);
            mArrowCate1.setVisibility(View.GONE);
            mArrowCate2.setVisibility(View.GONE);
            mArrowCate3.setVisibility(View.VISIBLE);

        } else if(id == R.id.btn_clear_cont_type) {
            // Clearing the content type makes validate block the location search until a type is
            // picked again.
            mParamContType = "";
            mContTypeText.setText("");
            mClearContType.setVisibility(View.GONE);
            mArrowContType.setVisibility(View.VISIBLE);

        } else if(id == R.id.btn_clear_start_date) {
            // Clearing the start date clears the end date too, because the end picker requires a
            // start date.
            mParamDateStart = "";
            mParamDateEnd = "";
            mStartDateTextView.setText("");
            mEndDateTextView.setText("");
            mClearStartDate.setVisibility(View.GONE);
            mClearEndDate.setVisibility(View.GONE);
            mArrowStartDate.setVisibility(View.VISIBLE);
            mArrowEndDate.setVisibility(View.GONE);

        } else if(id == R.id.btn_clear_end_date) {
            // Only the end date is emptied; the start date and its clear button stay.
            mParamDateEnd = "";
            mEndDateTextView.setText("");
            mClearStartDate.setVisibility(View.VISIBLE);
            mClearEndDate.setVisibility(View.GONE);
            mArrowStartDate.setVisibility(View.GONE);
            mArrowEndDate.setVisibility(View.VISIBLE);

        } else if(id == R.id.btn_search_area) {
            // delay so the button animation can play before the next screen opens
            Handler handler = new Handler();
            // validate runs inside the delayed task, so a failing check shows its toast after the
            // delay. Every parameter goes into the intent whatever the menu type; the ones that
            // type does not use stay empty or, for distance, at their last value.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(validate()) {
                        Intent intent = new Intent(getApplicationContext(), WtkSearchListActivity.class);
                        intent.putExtra(Constants.EXTRA_KEY_SEL_AREA1, mParamArea1);
                        intent.putExtra(Constants.EXTRA_KEY_SEL_AREA2, mParamArea2);
                        intent.putExtra(Constants.EXTRA_KEY_SEL_CATE1, mParamCate1);
                        intent.putExtra(Constants.EXTRA_KEY_SEL_CATE2, mParamCate2);
                        intent.putExtra(Constants.EXTRA_KEY_SEL_CATE3, mParamCate3);
                        intent.putExtra(Constants.EXTRA_KEY_CONTENT_TYPE_ID, mParamContType);
                        intent.putExtra(Constants.EXTRA_KEY_MAP_X, mParamMapX);
                        intent.putExtra(Constants.EXTRA_KEY_MAP_Y, mParamMapY);
                        intent.putExtra(Constants.EXTRA_KEY_DISTANCE, mParamDistance);
                        intent.putExtra(Constants.EXTRA_KEY_KEYWORD, mParamKeyword);
                        intent.putExtra(Constants.EXTRA_KEY_START_DATE, mParamDateStart);
                        intent.putExtra(Constants.EXTRA_KEY_END_DATE, mParamDateEnd);
                        intent.putExtra(Constants.EXTRA_KEY_GOOD_STAY, mParamStayGood);
                        intent.putExtra(Constants.EXTRA_KEY_HANOK, mParamStayHan);
                        intent.putExtra(Constants.EXTRA_KEY_BENIKEA, mParamStayBeni);
                        // The menu type is forwarded so the list screen can tell which kind of
                        // search these extras describe.
                        intent.putExtra(Constants.EXTRA_KEY_MENU_TYPE, mMenuType);

                        // The title is passed through unchanged from this screen's own launching
                        // intent.
                        String action_bar_title = getIntent().getStringExtra(Constants.EXTRA_KEY_AB_TITLE);
                        intent.putExtra(Constants.EXTRA_KEY_AB_TITLE, action_bar_title);


                        startActivity(intent);
                    }
                }
            }, ANI_TIME);
        }
    }

    /**
     * A press shrinks the search button and a release restores it. setFillAfter keeps each scaled
     * state after its animation ends, so the button stays small while pressed. Returning false
     * leaves the event to the button, so onClick still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        final int id = v.getId();

        Animation animeUp, animeDown;

        // Only the search button registers this listener, and the id check keeps other views from
        // being animated if they are added later.
        if(action == MotionEvent.ACTION_UP ) {
            animeUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up);
            animeUp.setFillAfter(true);
            if(id == R.id.btn_search_area) {
                mSearchButton.startAnimation(animeUp);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            animeDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down);
            animeDown.setFillAfter(true);
            if(id == R.id.btn_search_area) {
                mSearchButton.startAnimation(animeDown);
            }
        }

        return false;
    }
}
