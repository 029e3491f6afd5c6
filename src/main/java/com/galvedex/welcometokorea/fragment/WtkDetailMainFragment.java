/*
 * Shows the detail page for one content item: it reads the content id, type id and title from the
 * host activity's intent, then sends two JSON requests whose callbacks fill the text fields and
 * the image slider. The common-detail response is stored in mDetailCommonObject, which the
 * favorite and map buttons read, so both do nothing until it has arrived. Parsed image items
 * collect in mImageArray and feed a ViewPager; page changes update the position counter and
 * mSelectedImagePos, which is passed on when an image is tapped. The database helper is opened in
 * onResume and closed in onPause, and saveFavorite uses it in between. The location button goes
 * through a stored-consent check, then a runtime permission check, before opening the map screen.
 */
package com.galvedex.welcometokorea.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkImageDetailActivity;
import com.galvedex.welcometokorea.activity.WtkLocationActivity;
import com.galvedex.welcometokorea.activity.WtkSearchDetailActivity;
import com.galvedex.welcometokorea.activity.WtkSearchDetailMapActivity;
import com.galvedex.welcometokorea.adapter.ImageSliderAdapter;
import com.galvedex.welcometokorea.connect.ConnectionManager;
import com.galvedex.welcometokorea.connect.ConnectionUtil;
import com.galvedex.welcometokorea.db.Database.CreateDB;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.DetailMainImageObject;
import com.galvedex.welcometokorea.object.DetailMainObject;
import com.galvedex.welcometokorea.util.LogUtil;
import com.galvedex.welcometokorea.util.PermissionUtil;
import com.galvedex.welcometokorea.util.PreferenceUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WtkDetailMainFragment extends Fragment implements View.OnClickListener {
	private CommonAppMgr mCommon;
	private PreferenceUtil mPref;
	private DbOpenHelper mDbOpenHelper;

	private View mView;
	private AdView adView;

	/**
	 * getParams overwrites these with intent extras, and getStringExtra returns null for a missing
	 * extra, so the empty defaults last only until onActivityCreated.
	 */
	private String mContentId = "";
	private String mContentTypeId = "";
	private String mContentTitle = "";
	/**
	 * Filled by the image response callback and handed to mCommon when an image is tapped; created
	 * once in onCreate.
	 */
	private ArrayList<DetailMainImageObject> mImageArray;
	/**
	 * Stays null until the common-detail response is parsed; saveFavorite and goMapActivity check
	 * for null before using it.
	 */
	private DetailMainObject mDetailCommonObject;

	private ViewPager mImageViewPager;
	private LinearLayout mImageCountLayout;
	private LinearLayout mNoImageLayout;
	private FrameLayout mArrowLayout;
	private TextView mCurrentPosText;
	private TextView mTotalPosText;

	private TextView mOverViewText;
	private TextView mAddressText;
	private TextView mTelText;
	private TextView mHomepageText;
	/**
	 * Kept in step with the pager by onPageSelected; it starts at 0 to match the first page shown
	 * after setAdapter.
	 */
	private int mSelectedImagePos = 0;
	/**
	 * Matched in onRequestPermissionsResult to recognise the location permission answer.
	 */
	private static final int REQ_PERMISSION_REQUEST = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be a CommonAppMgr, or this cast throws ClassCastException.
		mCommon = (CommonAppMgr) getActivity().getApplicationContext();
		mPref = new PreferenceUtil(getActivity());

		mImageArray = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_wtk_detail_main, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getParams must run before the two requests because they send mContentId, and initUI must
		// run before initViewPager, which uses mImageViewPager.
		getParams();
		initUI();
		// Sets adView, which onResume, onPause and onDestroy call; onActivityCreated runs before
		// onResume, so it is set by then.
		loadAdmob();

		initViewPager();

		requestDetailCommon();
		requestDetailImage();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Relies on loadAdmob having assigned adView during onActivityCreated.
		adView.resume();

		// DB 연결
		mDbOpenHelper = new DbOpenHelper(mCommon);
		// A fresh helper is built and opened on each resume and closed again in onPause, so every
		// open has a matching close.
		mDbOpenHelper.open();
	}

	@Override
	public void onPause() {
		adView.pause();

		// DB 연결 종료
		if (mDbOpenHelper != null) {
			mDbOpenHelper.close();
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();

		super.onDestroy();
	}

	private void loadAdmob() {
		adView = (AdView) mView.findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	public void getParams() {
		mContentId = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_CONTENT_ID);
		mContentTypeId = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_CONTENT_TYPE_ID);
		mContentTitle = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_CONTENT_TITLE);
	}

	public void initUI() {
		mImageViewPager = (ViewPager) mView.findViewById(R.id.vp_image_slider);

		mImageCountLayout = (LinearLayout) mView.findViewById(R.id.ll_image_count);
		mNoImageLayout = (LinearLayout) mView.findViewById(R.id.ll_no_image);
		mCurrentPosText = (TextView) mView.findViewById(R.id.tv_current_pos);
		mTotalPosText = (TextView) mView.findViewById(R.id.tv_total_pos);
		mArrowLayout = (FrameLayout) mView.findViewById(R.id.fl_arrow);

		mOverViewText = (TextView) mView.findViewById(R.id.tv_overview);
		mAddressText = (TextView) mView.findViewById(R.id.tv_address);
		mTelText = (TextView) mView.findViewById(R.id.tv_tel);
		mHomepageText = (TextView) mView.findViewById(R.id.tv_homepage);

		ImageButton leftBtn = (ImageButton) mView.findViewById(R.id.iv_left_image);
		ImageButton rightBtn = (ImageButton) mView.findViewById(R.id.iv_right_image);
		LinearLayout favorBtn = (LinearLayout) mView.findViewById(R.id.ll_favorite);
		LinearLayout locBtn = (LinearLayout) mView.findViewById(R.id.ll_location);

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		favorBtn.setOnClickListener(this);
		locBtn.setOnClickListener(this);
	}

	public void initViewPager() {
		// Keeps up to three pages on each side of the current one alive, so nearby images are not
		// reloaded while swiping.
		mImageViewPager.setOffscreenPageLimit(3);
		mImageViewPager.setCurrentItem(0);
		mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

			@Override
			public void onPageSelected(int position) {
				// Pages are zero-based but the counter is one-based; the addition happens before
				// the string join, so position 2 shows "3".
				mCurrentPosText.setText(position + 1 + "");
				mSelectedImagePos = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) { }
		});
	}

	/**
	 * Builds one ImageView per item, keyed by its index in a SparseArray, and gives them to the
	 * slider; with an empty list it hides the counter and arrows and shows the no-image layout
	 * instead.
	 */
	public void displayDetailImgae() {
		SparseArray<ImageView> resIdArray = new SparseArray<>();

		if (mImageArray.size() > 0) {
			for (int i = 0; i < mImageArray.size(); i++) {
				String originImgUrl = mImageArray.get(i).originimgurl;
				ImageView imgView = new ImageView(mCommon);
				// fit() scales the image to the view's measured size, so Picasso waits until the
				// view has been laid out before loading.
				Picasso.with(mCommon).load(originImgUrl).fit().into(imgView);
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mCommon.setImageDetailArray(mImageArray);
						Intent intent = new Intent(getActivity(), WtkImageDetailActivity.class);
						intent.putExtra(Constants.EXTRA_KEY_AB_TITLE, mContentTitle);
						// Reads mSelectedImagePos at click time, not the loop index i, so the
						// detail screen opens on whichever page is current.
						intent.putExtra(Constants.EXTRA_KEY_IMG_POS, mSelectedImagePos);
						startActivity(intent);
					}
				});

				resIdArray.put(i, imgView);
			}

			ImageSliderAdapter adapter = new ImageSliderAdapter(mCommon, resIdArray);
			mImageViewPager.setAdapter(adapter);

			mImageCountLayout.setVisibility(View.VISIBLE);
			mArrowLayout.setVisibility(View.VISIBLE);
			mNoImageLayout.setVisibility(View.GONE);
			// The counter is reset because a new adapter starts on page 0; with four images it
			// reads "1" of "4".
			mCurrentPosText.setText("1");
			mTotalPosText.setText(mImageArray.size() + "");

		} else { // 이미지가 없는 경우
			mImageCountLayout.setVisibility(View.GONE);
			mArrowLayout.setVisibility(View.GONE);
			mNoImageLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each of address, phone and homepage falls back to text_no_info when its trimmed value is
	 * empty, so a whitespace-only value counts as missing; addr1, tel and homepage must be
	 * non-null because trim is called on them.
	 */
	public void displayInfo(DetailMainObject detailCommonObject) {
		mOverViewText.setText(Html.fromHtml(detailCommonObject.overview));

		if (!detailCommonObject.addr1.trim().equals("")) {
			// addr2 is shown on a second line only when addr1 is present.
			mAddressText.setText(Html.fromHtml(detailCommonObject.addr1) + "\n" + Html.fromHtml(detailCommonObject.addr2));
		} else {
			mAddressText.setText(getString(R.string.text_no_info));
		}

		if (!detailCommonObject.tel.trim().equals("")) {
			mTelText.setText(detailCommonObject.tel + "\n" + detailCommonObject.telname);
		} else {
			mTelText.setText(getString(R.string.text_no_info));
		}

		if (!detailCommonObject.homepage.trim().equals("")) {
			mHomepageText.setText(Html.fromHtml(detailCommonObject.homepage));
			// Makes the links parsed from the homepage HTML respond to taps.
			mHomepageText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			mHomepageText.setText(getString(R.string.text_no_info));
		}
	}

	/**
	 * Looks up the content id first and inserts a row only when none exists, so a second tap shows
	 * the "already saved" toast instead of adding a duplicate.
	 */
	public void saveFavorite() {
		if (mDetailCommonObject != null) {
			String content_id = mDetailCommonObject.contentid;
			String title = mDetailCommonObject.title;
			String addr = mDetailCommonObject.addr1;
			String type = mDetailCommonObject.contenttypeid;
			String image_url = mDetailCommonObject.firstimage;

			// Needs the helper opened in onResume; the cursor is closed after both branches.
			Cursor cursor = mDbOpenHelper.selectFavorite(content_id);

			if (cursor.getCount() > 0) {
				Toast.makeText(getActivity(), getString(R.string.tex_favorite_already), Toast.LENGTH_SHORT).show();

			} else {
				ContentValues contentValues = new ContentValues();
				contentValues.put(CreateDB.CONTENT_ID, content_id);
				contentValues.put(CreateDB.TITLE, title);
				contentValues.put(CreateDB.ADDR, addr);
				contentValues.put(CreateDB.TYPE, type);
				contentValues.put(CreateDB.IMG_URL, image_url);

				long row = mDbOpenHelper.insertFavorite(contentValues);
				// Only a positive row id shows the success toast; any other return value shows
				// nothing.
				if (row > 0) {
					Toast.makeText(getActivity(), getString(R.string.text_save_complete), Toast.LENGTH_SHORT).show();
				}
			}
			cursor.close();
		}
	}

	private boolean checkLocationAgree() {
		// Defaults to false, so a user who has never set this preference is sent to
		// WtkLocationActivity.
		return mPref.getValue("use_location_info", false);
	}

	private boolean checkPermission() {
		String permission = Manifest.permission.ACCESS_FINE_LOCATION;
		return PermissionUtil.hasPermission(getActivity(), permission);
	}

	/**
	 * The answer arrives in onRequestPermissionsResult with the same request code.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermission() {
		String permission = Manifest.permission.ACCESS_FINE_LOCATION;
		String[] permissions = {permission};
		int requestCode = REQ_PERMISSION_REQUEST;
		requestPermissions(permissions, requestCode);
	}

	private void goMapActivity() {
		// Like saveFavorite, this does nothing until the common detail response has arrived.
		if (mDetailCommonObject == null)
			return;
		// mapy is sent as latitude and mapx as longitude; Double.parseDouble throws
		// NumberFormatException on non-numeric text.
		String mapY = mDetailCommonObject.mapy.trim();
		String mapX = mDetailCommonObject.mapx.trim();

		if (mapY.equals("") || mapX.equals("")) {
			Toast.makeText(getActivity(), getString(R.string.text_no_location_info), Toast.LENGTH_SHORT).show();

		} else {
			Intent intent = new Intent(getActivity(), WtkSearchDetailMapActivity.class);
			intent.putExtra(Constants.EXTRA_KEY_AB_TITLE, mContentTitle);
			intent.putExtra(Constants.EXTRA_LAT_POS, Double.parseDouble(mapY));
			intent.putExtra(Constants.EXTRA_LNG_POS, Double.parseDouble(mapX));
			startActivity(intent);
		}
	}

	/**
	 * Shown after the permission is refused; the positive button opens this app's system settings
	 * page through a package: URI, and the dialog cannot be dismissed without pressing a button.
	 */
	private void showDialogPermission() {
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R .string.dialog_title_permission))
				.setMessage(getString(R.string.dialog_message_permission_location))
				.setPositiveButton(getString(R.string.button_title_permission), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						di.dismiss();

						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
						startActivity(intent);
					}
				})
				.setNegativeButton(getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
					}
				})
				.setCancelable(false)
				.show();
	}

	/**
	 * Sends only the content id; the success callback expects response.body.items.item to be a
	 * single object, stores it, shows it, and passes the coordinates to the host activity when
	 * both are present.
	 */
	public void requestDetailCommon() {
		LogUtil.i("test", "requestDetailCommon()");

		ArrayList<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("contentId", mContentId));

		ConnectionManager connectionManager = new ConnectionManager(mCommon, ConnectionUtil.REQ_DETAIL_COMMON, parameters);
		connectionManager.sendJsonRequest();
		connectionManager.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
			@Override
			public void onRequestFinished(JSONObject result) {
				LogUtil.d("test", "[requestDetailCommon] : " + result.toString());
				try {
					JSONObject responseObj = result.getJSONObject("response");
					JSONObject bodyObj = responseObj.getJSONObject("body");
					JSONObject itemsObj = bodyObj.getJSONObject("items");
					JSONObject itemObj = itemsObj.getJSONObject("item");

					mDetailCommonObject = new DetailMainObject(mCommon, itemObj);
					displayInfo(mDetailCommonObject);

					String mapY = mDetailCommonObject.mapy.trim();
					String mapX = mDetailCommonObject.mapx.trim();

					// Weather is requested only when both coordinates are non-empty, and the host
					// must be a WtkSearchDetailActivity for this cast to succeed.
					if (!mapY.equals("") && !mapX.equals("")){
						((WtkSearchDetailActivity)getActivity()).getWeatherInfo(mapY, mapX);
					}

				} catch (JSONException e) {
					// On a parse error nothing is stored, so mDetailCommonObject stays null and
					// the favorite and map buttons keep doing nothing.
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestError(JSONObject result) {
				LogUtil.e("test", "requestDetailCommon : " + result.toString());
			}
		});
	}

	public void requestDetailImage() {
		LogUtil.i("test", "requestDetailImage()");

		ArrayList<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("contentId", mContentId));
		parameters.add(new BasicNameValuePair("contentTypeId", mContentTypeId));

		ConnectionManager connectionManager = new ConnectionManager(mCommon, ConnectionUtil.REQ_DETAIL_IMAGE, parameters);
		connectionManager.sendJsonRequest();
		connectionManager.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
			@Override
			public void onRequestFinished(JSONObject result) {
				LogUtil.d("test", "[requestDetailImage] : " + result.toString());
				try {
					JSONObject responseObj = result.getJSONObject("response");
					JSONObject bodyObj = responseObj.getJSONObject("body");

					// totalCount arrives as a string; a value of 1 means item is a single object,
					// above 1 means item is an array (for "3", three entries are added), and 0
					// adds nothing.
					if (Integer.parseInt(bodyObj.getString("totalCount")) == 1) {
						JSONObject itemsObj = bodyObj.getJSONObject("items");
						JSONObject itemObj = itemsObj.getJSONObject("item");

						DetailMainImageObject imageObject = new DetailMainImageObject(mCommon, itemObj);
						mImageArray.add(imageObject);

					} else if (Integer.parseInt(bodyObj.getString("totalCount")) > 1) {
						JSONObject itemsObj = bodyObj.getJSONObject("items");
						JSONArray itemArray = itemsObj.getJSONArray("item");

						for (int i = 0; i < itemArray.length(); i++) {
							JSONObject itemObj = itemArray.getJSONObject(i);

							DetailMainImageObject imageObject = new DetailMainImageObject(mCommon, itemObj);
							mImageArray.add(imageObject);
						}
					}

					// Called for every parsed response, including zero images, so the no-image
					// layout is shown in that case.
					displayDetailImgae();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestError(JSONObject result) {
				LogUtil.e("test", "requestDetailImage : " + result.toString());
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the view id of the four buttons registered in initUI.
		switch (view.getId()) {
			case R.id.ll_favorite:
				saveFavorite();
				break;

			case R.id.iv_left_image:
				int num = mImageViewPager.getCurrentItem() - 1;
				// On the first page num becomes -1 and the click is ignored.
				if (num >= 0) {
					mImageViewPager.setCurrentItem(num);
				}
				break;

			case R.id.iv_right_image:
				num = mImageViewPager.getCurrentItem() + 1;
				// With five images, a click on page 4 gives 5, which is not below the size, so the
				// pager does not move.
				if (num < mImageArray.size()) {
					mImageViewPager.setCurrentItem(num);
				}
				break;

			case R.id.ll_location:
				// Stored consent is checked first, then the runtime permission; the map opens only
				// when both are granted.
				if (checkLocationAgree()) {
					if (checkPermission()) {
						goMapActivity();
					} else {
						requestPermission();
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.toast_must_location_agree), Toast.LENGTH_LONG).show();
					// Opens the screen where the user can give location consent.
					startActivity(new Intent(getActivity(), WtkLocationActivity.class));
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQ_PERMISSION_REQUEST:
				// An empty result array, which the platform gives when the request is interrupted,
				// is treated as a refusal.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					goMapActivity();
				} else {
					showDialogPermission();
				}
				break;
		}
	}
}
