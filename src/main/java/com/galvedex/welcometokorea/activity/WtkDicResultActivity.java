/*
 * Dictionary search result screen. onCreate reads the language, three category values and the
 * search word from the intent, shows the word, and binds an adapter to the result list. It then
 * sends a JSON request built from those values, and the listener reads response.body, turns each
 * item into a TransWordObject, appends it to that same list and tells the adapter to redraw. The
 * list must exist before setAdapter and the adapter before the request, because the callback
 * writes to both.
 */
package com.galvedex.welcometokorea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.adapter.DicResultAdapter;
import com.galvedex.welcometokorea.connect.ConnectionManager;
import com.galvedex.welcometokorea.connect.ConnectionUtil;
import com.galvedex.welcometokorea.object.TransWordObject;
import com.galvedex.welcometokorea.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WtkDicResultActivity extends AppCompatActivity{

	private CommonAppMgr mCommon;

	// Request Param
	private String mParamLangType = "";
	/**
	 * Each default is overwritten in getIntentParams, where getStringExtra returns null for an
	 * extra the intent lacks, so these fields can hold null afterwards.
	 */
	private String mParamCate1 = "";
	private String mParamCate2 = "";
	private String mParamCate3 = "";
	private String mParamWord = "";

	// UI
	private TextView mSearchWordText;
	private ListView mListView;

	//Adapter
	private DicResultAdapter mAdapter;
	/**
	 * The adapter holds this same list, so items added here only show after notifyDataSetChanged;
	 * the list is created once and never cleared.
	 */
	private ArrayList<TransWordObject> mResultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wtk_dic_result);
		mCommon = (CommonAppMgr)getApplicationContext();
		// Created before setAdapter because the adapter is handed this reference.
		mResultList = new ArrayList<TransWordObject>();

		getIntentParams();
		initActionBar();
		initUI();
		setAdapter();
		requestTransWord();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item finishes the screen, but the call still falls through to the superclass
		// result.
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/***************************************************************
	 * Get Intent
	 ***************************************************************/
	public void getIntentParams(){
		Intent intent = getIntent();
		// Each key must match the one the launching screen used, or the field becomes null.
		mParamLangType = intent.getStringExtra(Constants.EXTRA_KEY_TRANS_LANGUAGE);
		mParamCate1 = intent.getStringExtra(Constants.EXTRA_KEY_SEL_CATE1);
		mParamCate2 = intent.getStringExtra(Constants.EXTRA_KEY_SEL_CATE2);
		mParamCate3 = intent.getStringExtra(Constants.EXTRA_KEY_SEL_CATE3);
		mParamWord = intent.getStringExtra(Constants.EXTRA_KEY_TRANS_WORD);
	}

	/***************************************************************
	 * Initialization
	 ***************************************************************/
	public void initActionBar() {
		String headerTitle = getString(R.string.menu_title_dic_search);
		LinearLayout headerLayout = (LinearLayout)findViewById(R.id.ll_header);
		TextView titleTextView = (TextView)findViewById(R.id.tv_title);
		titleTextView.setText(headerTitle);

		// Tapping the header closes the screen, the same as the home item.
		headerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initUI() {
		mSearchWordText = (TextView)findViewById(R.id.tv_search_word);
		mListView = (ListView)findViewById(R.id.lv_dictionary);
		// Shows the searched word right away, before any result arrives.
		mSearchWordText.setText(mParamWord);
	}

	public void setAdapter() {
		// Gets the application context rather than this activity, plus the shared result list.
		mAdapter = new DicResultAdapter(mCommon, mResultList);
		mListView.setAdapter(mAdapter);
	}

	/***************************************************************
	 * Parsing Request
	 ***************************************************************/
	public void requestTransWord(){
		LogUtil.i("test", "requestTransWord()");
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends five request fields, named langSe, cat1, cat2, cat3 and word, with the intent
		// values as they are, including any null.
		params.add(new BasicNameValuePair("langSe", mParamLangType));
		params.add(new BasicNameValuePair("cat1", mParamCate1));
		params.add(new BasicNameValuePair("cat2", mParamCate2));
		params.add(new BasicNameValuePair("cat3", mParamCate3));
		params.add(new BasicNameValuePair("word", mParamWord));

		ConnectionManager connect = new ConnectionManager(mCommon, ConnectionUtil.REQ_TRANS_WORD, params);
		connect.sendJsonRequest();
		connect.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {

			@Override
			public void onRequestFinished(JSONObject object) {

				LogUtil.d("test", "[requestTransWord] : " + object.toString());
				TransWordObject transWord;

				try {

					JSONObject bodyObject = object.getJSONObject("response").getJSONObject("body");
					// totalCount comes as a string and is parsed on each branch: "0" returns
					// without touching the list or adapter, "1" reads item as a single object and
					// "3" reads it as an array of three.
					if(Integer.parseInt(bodyObject.getString("totalCount")) == 0){
						return;
					} else if(Integer.parseInt(bodyObject.getString("totalCount")) == 1){
						// a single result comes as an object, several as an array
						JSONObject itemObject = bodyObject.getJSONObject("items").getJSONObject("item");
						// Each item is built with the application context and added in response
						// order.
						transWord = new TransWordObject(mCommon, itemObject);
						mResultList.add(transWord);
					} else if(Integer.parseInt(bodyObject.getString("totalCount")) > 1){
						JSONArray itemArray = bodyObject.getJSONObject("items").getJSONArray("item");
						// Loops over the array's real length, so the items received are what get
						// added even if that count differs from totalCount.
						for(int i = 0 ; i < itemArray.length() ; i++){
							JSONObject itemObject = itemArray.getJSONObject(i);
							transWord = new TransWordObject(mCommon, itemObject);
							mResultList.add(transWord);
						}
					}
					// Only reached when totalCount is not zero; a negative count adds nothing and
					// still notifies.
					mAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					// A JSON error skips the notify, so any items added before it stay in the list
					// without a redraw.
					e.printStackTrace();
				}

			}

			@Override
			public void onRequestError(JSONObject object) {
				// The error callback only logs the response, so the list stays empty and no
				// message is shown.
				LogUtil.e("test", "requestTransWord : " + object.toString());
			}

		});
	}
}
