/*
 * Lets the user pick a language, up to three nested category codes and a keyword, then opens
 * WtkDicResultActivity with those values. Category choices come from the trans-code API. onCreate
 * asks for depth 1. Picking a depth-1 item asks for depth 2 with that item's code, and picking a
 * depth-2 item asks for depth 3. Each response replaces the list for its level and the lists below
 * it. The chosen codes live in the mParam fields, where an empty string means nothing is chosen.
 * Clearing a level also clears every level below it. A search tap waits briefly, then validates
 * and launches the result screen.
 */
package com.galvedex.welcometokorea.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.connect.ConnectionManager;
import com.galvedex.welcometokorea.connect.ConnectionUtil;
import com.galvedex.welcometokorea.object.TransCodeObject;
import com.galvedex.welcometokorea.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 관광안내 및 통번역 어플
 * 용어사전 키워드 검색 Activity (1이상 depth 카테고리 조회 후 최종 번역 결과 화면으로 넘김)
 */

public class WtkDicSearchActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Delay in milliseconds between a tap on the search button and the validation and launch that
     * follow it.
     */
    private static final int ANI_TIME = 150;

    /**
     * Application object taken from getApplicationContext(), passed to every ConnectionManager and
     * TransCodeObject built here.
     */
    private CommonAppMgr mCommon;

    /**
     * Each selector row has a text view showing the chosen name, a clear button and an arrow icon.
     */
    private TextView mLanguageText;
    private TextView mCate1Text;
    private TextView mCate2Text;
    private TextView mCate3Text;
    /**
     * Clear buttons are VISIBLE only while their row holds a value and GONE once it is cleared.
     */
    private Button mClearLang;
    private Button mClearCate1;
    private Button mClearCate2;
    private Button mClearCate3;
    /**
     * Arrow icons mark the row to fill next. After a depth-2 pick only mArrowCate3 is visible, and
     * after a depth-3 pick all category arrows are GONE.
     */
    private ImageView mArrowLang;
    private ImageView mArrowCate1;
    private ImageView mArrowCate2;
    private ImageView mArrowCate3;
    private EditText mWordEditText;
    private Button mSearchButton;

    /**
     * Shared by every requestTransCode call. It is non-null only while a dialog is showing, and
     * dismissWaitDialog sets it back to null.
     */
    private ProgressDialog mWaitDialog;

    /**
     * Empty string means "not selected". Only the language is required by validate, so unselected
     * categories reach the result screen as "".
     */
    private String mParamLangType = "";
    private String mParamCate1 = "";
    private String mParamCate2 = "";
    private String mParamCate3 = "";
    /**
     * Filled only at launch time, from the trimmed text of mWordEditText.
     */
    private String mParamWord = "";

    /**
     * Null until the first response for that level arrives. A depth-1 response replaces all three
     * lists, and a depth-2 response replaces lists 2 and 3.
     */
    private ArrayList<TransCodeObject> mCateCodeList1;
    private ArrayList<TransCodeObject> mCateCodeList2;
    private ArrayList<TransCodeObject> mCateCodeList3;

    // 언어타입별 코드값
    private String[] mLangTypeCode = { Constants.DIC_LANG_KOR, Constants.DIC_LANG_ENG, Constants.DIC_LANG_JPN, Constants.DIC_LANG_CHS, Constants.DIC_LANG_CHT };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_dic_search);
        mCommon = (CommonAppMgr)getApplicationContext();
        initActionBar();
        initUI();
        // Depth 1 is requested with an empty parent code, so the first category list loads as soon
        // as the screen opens.
        requestTransCode(Constants.REQ_TYPE_CATE1, "", "1");
    }

    /**
     * 액션바 초기화
     */
    public void initActionBar() {
        String headerTitle = getString(R.string.menu_title_dic_search);
        LinearLayout headerLeft = (LinearLayout)findViewById(R.id.ll_header);
        TextView titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText(headerTitle);
        // Tapping the header area closes this screen.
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
        mLanguageText = (TextView)findViewById(R.id.tv_language);
        mCate1Text = (TextView)findViewById(R.id.tv_cate_1);
        mCate2Text = (TextView)findViewById(R.id.tv_cate_2);
        mCate3Text = (TextView)findViewById(R.id.tv_cate_3);

        mClearLang = (Button)findViewById(R.id.btn_clear_language);
        mClearCate1 = (Button)findViewById(R.id.btn_clear_cate_1);
        mClearCate2 = (Button)findViewById(R.id.btn_clear_cate_2);
        mClearCate3 = (Button)findViewById(R.id.btn_clear_cate_3);

        mArrowLang = (ImageView)findViewById(R.id.iv_arrow_language);
        mArrowCate1 = (ImageView)findViewById(R.id.iv_arrow_cate_1);
        mArrowCate2 = (ImageView)findViewById(R.id.iv_arrow_cate_2);
        mArrowCate3 = (ImageView)findViewById(R.id.iv_arrow_cate_3);

        mWordEditText = (EditText)findViewById(R.id.et_word);
        // The four selector buttons are kept as locals because only their clicks matter; their
        // state is shown through the text, clear and arrow views.
        Button langButton = (Button)findViewById(R.id.btn_language);
        Button cate1Button = (Button)findViewById(R.id.btn_cate_1);
        Button cate2Button = (Button)findViewById(R.id.btn_cate_2);
        Button cate3Button = (Button)findViewById(R.id.btn_cate_3);
        mSearchButton = (Button)findViewById(R.id.btn_search_dic);

        mClearLang.setOnClickListener(this);
        mClearCate1.setOnClickListener(this);
        mClearCate2.setOnClickListener(this);
        mClearCate3.setOnClickListener(this);

        langButton.setOnClickListener(this);
        cate1Button.setOnClickListener(this);
        cate2Button.setOnClickListener(this);
        cate3Button.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        // onTouch returns false, so the touch animation does not consume the event and onClick
        // still runs for the same tap.
        mSearchButton.setOnTouchListener(this);
    }

    /**
     * Trans API - Code 요청
    */
    public void requestTransCode(final int type, String code, String depth) {
        // Sends one trans-code request: code is the parent category's tcode ("" for depth 1) and
        // depth is "1", "2" or "3". type decides which list the response fills.
        LogUtil.i("test", "requestTransCode()");
        // If a dialog is already showing, no second one is created, so overlapping requests share
        // one dialog and the first response to arrive dismisses it.
        if(mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setMessage(getString(R.string.dialog_message_wait));
            mWaitDialog.show();
        }
        ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("code", code));
        param.add(new BasicNameValuePair("depth", depth));
        ConnectionManager connectionManager = new ConnectionManager(mCommon, ConnectionUtil.REQ_TRANS_CODE, param);
        connectionManager.sendJsonRequest();
        connectionManager.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
            @Override
            public void onRequestFinished(JSONObject response) {
                LogUtil.d("test", "[requestTransCode] : " + response.toString());
                try {
                    // Resetting the lower lists along with the requested one keeps children of an
                    // earlier parent from staying in them.
                    if(type == Constants.REQ_TYPE_CATE1) {
                        mCateCodeList1 = new ArrayList<TransCodeObject>();
                        mCateCodeList2 = new ArrayList<TransCodeObject>();
                        mCateCodeList3 = new ArrayList<TransCodeObject>();
                        JSONObject bodyObject = response.getJSONObject("response").getJSONObject("body");
                        // totalCount arrives as a string. At 1, items.item is a single object.
                        // Above 1, items.item is an array; for example, "3" gives a 3-element
                        // JSONArray and three TransCodeObjects in the same order. At 0 the list
                        // stays empty, and its selector button then does nothing.
                        if(Integer.parseInt(bodyObject.getString("totalCount")) == 1) {
                            JSONObject itemObject = bodyObject.getJSONObject("items").getJSONObject("item");
                            TransCodeObject cate1Object = new TransCodeObject(mCommon, itemObject);
                            mCateCodeList1.add(cate1Object);
                        } else if(Integer.parseInt(bodyObject.getString("totalCount")) > 1) {
                            JSONArray itemArray = bodyObject.getJSONObject("items").getJSONArray("item");
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject itemObject = itemArray.getJSONObject(i);
                                TransCodeObject cate1Object = new TransCodeObject(mCommon, itemObject);
                                mCateCodeList1.add(cate1Object);
                            }
                        }
                    } else if(type == Constants.REQ_TYPE_CATE2) {
                        // Same parsing as depth 1, but list 1 is kept so the current depth-1
                        // choices stay available.
                        mCateCodeList2 = new ArrayList<TransCodeObject>();
                        mCateCodeList3 = new ArrayList<TransCodeObject>();
                        JSONObject bodyObject = response.getJSONObject("response").getJSONObject("body");
                        if(Integer.parseInt(bodyObject.getString("totalCount")) == 1) {
                            JSONObject itemObject = bodyObject.getJSONObject("items").getJSONObject("item");
                            TransCodeObject cate2Object = new TransCodeObject(mCommon, itemObject);
                            mCateCodeList2.add(cate2Object);
                        } else if(Integer.parseInt(bodyObject.getString("totalCount")) > 1) {
                            JSONArray itemArray = bodyObject.getJSONObject("items").getJSONArray("item");
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject itemObject = itemArray.getJSONObject(i);
                                TransCodeObject cate2Object = new TransCodeObject(mCommon, itemObject);
                                mCateCodeList2.add(cate2Object);
                            }
                        }
                    } else if(type == Constants.REQ_TYPE_CATE3) {
                        // Depth 3 is the last level, so only its own list is replaced.
                        mCateCodeList3 = new ArrayList<TransCodeObject>();
                        JSONObject bodyObject = response.getJSONObject("response").getJSONObject("body");
                        if(Integer.parseInt(bodyObject.getString("totalCount")) == 1) {
                            JSONObject itemObject = bodyObject.getJSONObject("items").getJSONObject("item");
                            TransCodeObject cate3Object = new TransCodeObject(mCommon, itemObject);
                            mCateCodeList3.add(cate3Object);
                        } else if(Integer.parseInt(bodyObject.getString("totalCount")) > 1) {
                            JSONArray itemArray = bodyObject.getJSONObject("items").getJSONArray("item");
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject itemObject = itemArray.getJSONObject(i);
                                TransCodeObject cate3Object = new TransCodeObject(mCommon, itemObject);
                                mCateCodeList3.add(cate3Object);
                            }
                        }
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                dismissWaitDialog();
            }

            @Override
            public void onRequestError(JSONObject error) {
                LogUtil.e("test", "requestTransCode : " + error.toString());
                dismissWaitDialog();
            }
        });
    }


    /**
     * 유효성 검사
     */
    public boolean validate() {
        // Checks the language first, then the keyword, so at most one toast appears. The keyword
        // is trimmed, so whitespace-only input fails. Categories are not checked.
        if(mParamLangType.equals("")) {
            Toast.makeText(this, getString(R.string.text_select_language), Toast.LENGTH_SHORT).show();
            return false;
        } else if(mWordEditText.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.text_input_keyword), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Nulling the field lets the next requestTransCode call create and show a fresh dialog.
     */
    public void dismissWaitDialog() {
        if(mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_language:
                // Shows the language names from the langueage_type array in a list dialog.
                final String[] language = getResources().getStringArray(R.array.langueage_type);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, language);
                new AlertDialog.Builder(this)
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 선택값 저장
                                mParamLangType = mLangTypeCode[which];
                                // which indexes both language and mLangTypeCode, so the two arrays
                                // must have the same order and length. mLangTypeCode has five
                                // entries.
                                mLanguageText.setText(language[which]);
                                mClearLang.setVisibility(View.VISIBLE);
                                mArrowLang.setVisibility(View.GONE);
                            }
                        }).show();
                break;

            case R.id.btn_cate_1:
                // While the depth-1 response has not arrived, or it returned no items, tapping
                // this button does nothing.
                if(mCateCodeList1 != null && mCateCodeList1.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    ArrayList<String> cate1List = new ArrayList<>();
                    for(int i=0; i<mCateCodeList1.size(); i++) {
                        cate1List.add(mCateCodeList1.get(i).tname);
                    }
                    ArrayAdapter<String> cate1Adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, cate1List);
                    builder.setAdapter(cate1Adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new depth-1 choice drops the depth-2 and depth-3 selections,
                            // because their codes belonged to the old parent.
                            TransCodeObject codeObject = mCateCodeList1.get(which);
                            mParamCate1 = codeObject.tcode;
                            mParamCate2 = "";
                            mParamCate3 = "";
                            mCate1Text.setText(codeObject.tname);
                            mCate2Text.setText("");
                            mCate3Text.setText("");
                            // mCateCodeList2 and mCateCodeList3 are replaced only when this
                            // response arrives.
                            requestTransCode(Constants.REQ_TYPE_CATE2, codeObject.tcode, "2");
                            mClearCate1.setVisibility(View.VISIBLE);
                            mClearCate2.setVisibility(View.GONE);
                            mClearCate3.setVisibility(View.GONE);
                            mArrowCate1.setVisibility(View.GONE);
                            mArrowCate2.setVisibility(View.VISIBLE);
                            mArrowCate3.setVisibility(View.GONE);
                        }
                    }).show();
                }
                break;

            case R.id.btn_cate_2:
                // Depth 2 cannot be opened until a depth-1 code is chosen; a toast asks for it.
                if(mParamCate1.equals("")) {
                    Toast.makeText(this, getString(R.string.text_select_cate_1), Toast.LENGTH_SHORT).show();
                } else {
                    if(mCateCodeList2 != null && mCateCodeList2.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        ArrayList<String> cate2List = new ArrayList<>();
                        for(int i=0; i<mCateCodeList2.size(); i++) {
                            cate2List.add(mCateCodeList2.get(i).tname);
                        }
                        ArrayAdapter<String> cate2Adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, cate2List);
                        builder.setAdapter(cate2Adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A new depth-2 choice clears only depth 3 and requests depth 3
                                // with the chosen tcode.
                                TransCodeObject codeObject = mCateCodeList2.get(which);
                                mParamCate2 = codeObject.tcode;
                                mParamCate3 = "";
                                mCate2Text.setText(codeObject.tname);
                                mCate3Text.setText("");
                                requestTransCode(Constants.REQ_TYPE_CATE3, codeObject.tcode, "3");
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
                break;

            case R.id.btn_cate_3:
                // Depth 3 requires a depth-2 code.
                if(mParamCate2.equals("")) {
                    Toast.makeText(this, getString(R.string.text_select_cate_2), Toast.LENGTH_SHORT).show();
                } else {
                    if(mCateCodeList3 != null && mCateCodeList3.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        ArrayList<String> cate3List = new ArrayList<>();
                        for(int i=0; i<mCateCodeList3.size(); i++) {
                            cate3List.add(mCateCodeList3.get(i).tname);
                        }
                        ArrayAdapter<String> cate3Adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, cate3List);
                        builder.setAdapter(cate3Adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Depth 3 is the last level, so picking it sends no request and
                                // hides every category arrow.
                                TransCodeObject codeObject = mCateCodeList3.get(which);
                                mParamCate3 = codeObject.tcode;
                                mCate3Text.setText(codeObject.tname);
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
                break;

            // Clearing the language makes validate fail until a language is picked again.
            case R.id.btn_clear_language:
                mParamLangType = "";
                mLanguageText.setText("");
                mClearLang.setVisibility(View.GONE);
                mArrowLang.setVisibility(View.VISIBLE);
                break;

            // Clears all three levels. The stored lists are kept, so depth 1 can be picked again
            // without a new request, while rows 2 and 3 stay blocked by the empty mParamCate1.
            case R.id.btn_clear_cate_1:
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
                break;

            // Clears levels 2 and 3, keeps level 1, and moves the arrow back to row 2.
            case R.id.btn_clear_cate_2:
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
                break;

            // Clears only level 3, and the arrow returns to row 3.
            case R.id.btn_clear_cate_3:
                mParamCate3 = "";
                mCate3Text.setText("");
                mClearCate1.setVisibility(View.VISIBLE);
                mClearCate2.setVisibility(View.VISIBLE);
                mClearCate3.setVisibility(View.GONE);
                mArrowCate1.setVisibility(View.GONE);
                mArrowCate2.setVisibility(View.GONE);
                mArrowCate3.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_search_dic:
                // validate and the extras run after ANI_TIME, so they read the field values as
                // they are when the delay ends, not at the moment of the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(validate()) {
                            // All four selection values go to the result screen; unset categories
                            // are sent as empty strings.
                            Intent intent = new Intent(getApplicationContext(), WtkDicResultActivity.class);
                            intent.putExtra(Constants.EXTRA_KEY_TRANS_LANGUAGE, mParamLangType);
                            intent.putExtra(Constants.EXTRA_KEY_SEL_CATE1, mParamCate1);
                            intent.putExtra(Constants.EXTRA_KEY_SEL_CATE2, mParamCate2);
                            intent.putExtra(Constants.EXTRA_KEY_SEL_CATE3, mParamCate3);
                            // The keyword is trimmed the same way validate checks it, so the
                            // string sent is the one that passed validation.
                            mParamWord = mWordEditText.getText().toString().trim();
                            intent.putExtra(Constants.EXTRA_KEY_TRANS_WORD, mParamWord);
                            startActivity(intent);
                        }
                    }
                }, ANI_TIME);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the search button down on ACTION_DOWN and back up on ACTION_UP. setFillAfter
        // keeps each scaled state after its animation ends. Other actions, such as ACTION_MOVE,
        // start no animation.
        int action = event.getAction();
        int id = v.getId();
        Animation animation = null;
        if(action == MotionEvent.ACTION_UP){
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up);
            animation.setFillAfter(true);
            switch (id){
                case R.id.btn_search_dic:
                    mSearchButton.startAnimation(animation);
                    break;

                default:
                    break;

            }
        } else if(action == MotionEvent.ACTION_DOWN){
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down);
            animation.setFillAfter(true);
            switch (id){
                case R.id.btn_search_dic:
                    mSearchButton.startAnimation(animation);
                    break;

                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still receives it.
        return false;
    }
}
