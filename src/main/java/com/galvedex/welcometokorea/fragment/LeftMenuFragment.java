/*
 * The side menu, which sends each of its ten rows to a screen or an outside action. onCreateView
 * inflates the layout, then onActivityCreated calls initUI, which makes this fragment the click
 * listener of every row. onClick switches on the clicked view's id: seven rows start activities in
 * the app. Of the other three, one opens the store rating page for this package, one shares a
 * recommendation through a chooser, and one opens a store search.
 */
package com.galvedex.welcometokorea.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkAppInfoActivity;
import com.galvedex.welcometokorea.activity.WtkFavoriteActivity;
import com.galvedex.welcometokorea.activity.WtkMaterialsActivity;
import com.galvedex.welcometokorea.activity.WtkMemoActivity;
import com.galvedex.welcometokorea.activity.WtkSettingsActivity;
import com.galvedex.welcometokorea.activity.WtkSubwaySelectActivity;
import com.galvedex.welcometokorea.activity.WtkTimeActivity;

public class LeftMenuFragment extends Fragment implements OnClickListener {

	private View mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		mView = inflater.inflate(R.layout.fragment_left_menu, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initUI runs here, not in onCreate, because it needs mView, which exists only after
		// onCreateView.
		initUI();
	}

	/**
	 * Each of these ids must exist in fragment_left_menu; a missing one yields null and its
	 * setOnClickListener call throws NullPointerException.
	 */
	public void initUI() {
		LinearLayout llMemo = (LinearLayout)mView.findViewById(R.id.ll_menu_memo);
		LinearLayout llFavorite = (LinearLayout)mView.findViewById(R.id.ll_menu_favorite);
		LinearLayout llMaterials = (LinearLayout)mView.findViewById(R.id.ll_menu_materials);
		LinearLayout llSubway = (LinearLayout)mView.findViewById(R.id.ll_menu_subway);
		LinearLayout llTime = (LinearLayout)mView.findViewById(R.id.ll_menu_time);
		LinearLayout llSettings = (LinearLayout)mView.findViewById(R.id.ll_menu_settings);
		LinearLayout llEvaluate = (LinearLayout)mView.findViewById(R.id.ll_menu_evaluate);
		LinearLayout llRecommend = (LinearLayout)mView.findViewById(R.id.ll_menu_recommend);
		LinearLayout llAppInfo = (LinearLayout)mView.findViewById(R.id.ll_menu_app_info);
		LinearLayout llMore = (LinearLayout)mView.findViewById(R.id.ll_menu_more);

		llMemo.setOnClickListener(this);
		llFavorite.setOnClickListener(this);
		llMaterials.setOnClickListener(this);
		llSubway.setOnClickListener(this);
		llTime.setOnClickListener(this);
		llSettings.setOnClickListener(this);
		llEvaluate.setOnClickListener(this);
		llRecommend.setOnClickListener(this);
		llAppInfo.setOnClickListener(this);
		llMore.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Ids not listed in the switch fall through and do nothing.
		int viewId = view.getId();

		switch (viewId) {
		case R.id.ll_menu_memo:
			// [한국의메모]
			Intent intentMemo = new Intent(getActivity(), WtkMemoActivity.class);
			startActivity(intentMemo);
			break;
		case R.id.ll_menu_favorite:
			// [즐겨찾기]
			Intent intentFavorite = new Intent(getActivity(), WtkFavoriteActivity.class);
			startActivity(intentFavorite);
			break;
		case R.id.ll_menu_materials:
			// [입국준비물품]
			Intent intentMtrl = new Intent(getActivity(), WtkMaterialsActivity.class);
			startActivity(intentMtrl);
			break;
		case R.id.ll_menu_subway:
			// [서울지하철]
			Intent intentSw = new Intent(getActivity(), WtkSubwaySelectActivity.class);
			startActivity(intentSw);
			break;
		case R.id.ll_menu_time:
			// [세계시간]
			Intent intentTime = new Intent(getActivity(), WtkTimeActivity.class);
			startActivity(intentTime);
			break;
		case R.id.ll_menu_settings:
			// [환경설정]
			Intent intentSettings = new Intent(getActivity(), WtkSettingsActivity.class);
			startActivity(intentSettings);
			break;
		case R.id.ll_menu_evaluate:
			// [앱 평가]
			// 1. 구글 스토어에 삽입된 어플리케이션에 대해 평가 가능
			String appEvaluate = "market://details?id="+getActivity().getPackageName();
			Intent intentEvaluate = new Intent(Intent.ACTION_VIEW);
			intentEvaluate.setData(Uri.parse(appEvaluate));
			try {
				startActivity(intentEvaluate);
			} catch (ActivityNotFoundException e) {
				// Without an app-store app there is nothing to open.
				e.printStackTrace();
			}
			break;
		case R.id.ll_menu_recommend:
			// [앱 추천]
			// 1. 구글 스토어에 삽입된 어플리케이션에 대해 추천
			Intent intentRecommend = new Intent(Intent.ACTION_SEND);
			intentRecommend.addCategory(Intent.CATEGORY_DEFAULT);
			// Joins three strings; with resource values A, B and C the subject reads "A [B] - C".
			intentRecommend.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.recommend_message_title) +" ["+
							getString(R.string.app_name) +"] - "+
							getString(R.string.recommend_app_name));
			// The body is the download line, a newline, then the web store page for this package,
			// which a receiver can open without a store app.
			intentRecommend.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.recommend_download_title) +
							"\nhttps://play.google.com/store/apps/details?id="+
							getActivity().getPackageName());
			// text/plain limits the chooser to apps that accept plain-text shares.
			intentRecommend.setType("text/plain");
			// createChooser shows the picker every time, even when the user has a default share
			// app, titled with recommend_popup_title.
			startActivity(Intent.createChooser(intentRecommend, getString(R.string.recommend_popup_title)));
			break;
		case R.id.ll_menu_app_info:
			// [어플리케이션 설명]
			//1. 어플리케이션 설명 및 정보
			Intent intentAppInfo = new Intent(getActivity(), WtkAppInfoActivity.class);
			startActivity(intentAppInfo);
			break;
		case R.id.ll_menu_more:
			// [구글스토어의 개발사 App list]
			Intent intentMore = new Intent(android.content.Intent.ACTION_VIEW);
			// Opens a store search for this publisher's apps. Like the rating link, it does nothing
			// without an app-store app.
			intentMore.setData(Uri.parse("market://search?q=pub:SampleStudio"));
			try {
				startActivity(intentMore);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
