/*
 * Fetches the extra detail sections for one content item and shows them as stacked title and
 * description rows, with an optional weather panel. After the view is created, onActivityCreated
 * reads the content id and type id from the hosting activity's intent and binds the views. It then
 * sends an intro request, whose single item is parsed into the object class for that type and
 * handed to displayInfo. For every type but accommodation it also sends an info request, whose
 * items collect in mDetailEtcList and are rendered by displayEtcInfo. The type id string is shared
 * state: it picks both the parse class in the intro callback and the rendering branch in
 * displayInfo, so the two chains must stay in step.
 */
package com.galvedex.welcometokorea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.connect.ConnectionManager;
import com.galvedex.welcometokorea.connect.ConnectionUtil;
import com.galvedex.welcometokorea.object.DetailEtcDefaultObject;
import com.galvedex.welcometokorea.object.DetailMoreAccomObject;
import com.galvedex.welcometokorea.object.DetailMoreCultureObject;
import com.galvedex.welcometokorea.object.DetailMoreDiningObject;
import com.galvedex.welcometokorea.object.DetailMoreEventObject;
import com.galvedex.welcometokorea.object.DetailMoreLeportsObject;
import com.galvedex.welcometokorea.object.DetailMoreShoppingObject;
import com.galvedex.welcometokorea.object.DetailMoreTourObject;
import com.galvedex.welcometokorea.object.WeatherObject;
import com.galvedex.welcometokorea.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads its input from the activity intent rather than fragment arguments, so it only works inside
 * an activity launched with the content id and type id extras.
 */
public class WtkDetailMoreFragment extends Fragment {
	
	/**
	 * Application object, obtained by casting the application context; it is passed to every
	 * request and parsed object, and provides date formatting and the address lookup for the
	 * weather panel.
	 */
	private CommonAppMgr mCommon;
	
	/**
	 * Root view inflated in onCreateView; initUI finds every child view through it, so initUI must
	 * run after onCreateView.
	 */
	private View mView;
	
	/**
	 * Receives the rows built by displayInfo from the intro response, appended in the order the
	 * field checks run.
	 */
	private LinearLayout mDetailContainer;
	
	/**
	 * Both start empty and are replaced by getParams; they go out as request parameters and
	 * mContentTypeId also drives every type branch.
	 */
	private String mContentId = "";
	private String mContentTypeId = "";
	
	/**
	 * Wrapper around the info rows; within this class only displayEtcInfo changes its visibility,
	 * setting it to visible.
	 */
	private LinearLayout mEtcLayout;
	/**
	 * Receives one row per info item that has both a non-blank name and text.
	 */
	private LinearLayout mEtcContainer;
	/**
	 * Created once in onCreate and only ever appended to by the info callback, so displayEtcInfo
	 * renders everything collected so far.
	 */
	private ArrayList<DetailEtcDefaultObject> mDetailEtcList;
	
	/**
	 * Shown while a weather request is in flight and hidden on an error or once setWeatherData
	 * gets a non-null result.
	 */
	private ProgressBar mLoadingWeatherProgress;
	/**
	 * Panel holding the weather views below, made visible by setWeatherData before the values are
	 * parsed.
	 */
	private LinearLayout mWeatherLayout;
	private ImageView mWeatherIcon;
	private TextView mTempText;
	private TextView mMinTempText;
	private TextView mMaxTempText;
	private TextView mWindText;
	private TextView mHumidityText;
	private TextView mLocNameText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast only succeeds when the manifest's application class is CommonAppMgr.
		mCommon = (CommonAppMgr)getActivity().getApplicationContext();
		
		// Built here, not in onActivityCreated, so the list exists before any request callback can
		// add to it.
		mDetailEtcList = new ArrayList<DetailEtcDefaultObject>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.fragment_wtk_detail_more, container, false);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Must come first: both requests below send mContentId and mContentTypeId and the type id
		// is dereferenced with equals.
		getParams();
		
		// Binds views before any request is sent, so a callback that renders rows always finds its
		// containers.
		initUI();
		
		// The intro request fills mDetailContainer; its callback renders only after the response
		// arrives, so the two requests can finish in either order.
		requestDetailIntro();
		
		// Accommodation types (Korean or other) get no info request, so for them mDetailEtcList
		// stays empty and the info section is never filled.
		if(!mContentTypeId.equals(Constants.TYPE_KOR_ACCOM) && !mContentTypeId.equals(Constants.TYPE_ETC_ACCOM)) {
			requestDetailInfo();
		}
	}
	
	/**
	 * Expects the activity intent to carry both extras; getStringExtra gives null for a missing
	 * one, and the type id is used with equals right after.
	 */
	public void getParams() {
		mContentId = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_CONTENT_ID);
		mContentTypeId = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_CONTENT_TYPE_ID);
	}
	
	/**
	 * Looks up every view used later from mView; the weather views are bound even though only
	 * requestWeatherInfo and setWeatherData touch them.
	 */
	public void initUI() {
		// Same view ids as the layout fragment_wtk_detail_more; renaming an id there needs the
		// matching change here.
		mDetailContainer = (LinearLayout)mView.findViewById(R.id.ll_detail_container);
		
		mEtcContainer = (LinearLayout)mView.findViewById(R.id.ll_etc_container);
		mEtcLayout = (LinearLayout)mView.findViewById(R.id.ll_etc_layout);
		
		// Progress bar and weather views are only bound here; their starting visibility comes from
		// the layout.
		mLoadingWeatherProgress = (ProgressBar)mView.findViewById(R.id.pb_loading_weather);
		mWeatherLayout = (LinearLayout)mView.findViewById(R.id.ll_weather_info);
		mWeatherIcon = (ImageView)mView.findViewById(R.id.iv_weather);
		mTempText = (TextView)mView.findViewById(R.id.tv_temperature);
		mMinTempText = (TextView)mView.findViewById(R.id.tv_temp_min);
		mMaxTempText = (TextView)mView.findViewById(R.id.tv_temp_max);
		mWindText = (TextView)mView.findViewById(R.id.tv_wind);
		mHumidityText = (TextView)mView.findViewById(R.id.tv_humidity);
		mLocNameText = (TextView)mView.findViewById(R.id.tv_location);
	}
	
	/**
	 * Appends one row to mDetailContainer for each non-empty field of the object; obj must be the
	 * class that matches mContentTypeId or the cast in the chosen branch throws
	 * ClassCastException. A type id that matches no branch adds nothing.
	 */
	public void displayInfo(Object obj) {
		
		// One inflater serves every row built below.
		LayoutInflater inf = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 관광지
		if(mContentTypeId.equals(Constants.TYPE_KOR_TOUR) || mContentTypeId.equals(Constants.TYPE_ETC_TOUR)) {
			// Tour branch: same object class for the Korean and other-language tour type ids.
			DetailMoreTourObject detailMoreTourObj = (DetailMoreTourObject)obj;
			
			// Each field is compared with the empty string via equals, so the parsed object must
			// hold non-null strings; an empty field simply produces no row. For example, a tour
			// with only usetime and parking filled gives two rows, use time then parking.
			if(!detailMoreTourObj.useseason.equals("")) { // 이용시기
				// Inflated against mDetailContainer with attachToRoot false so the row gets that
				// container's layout params, and is attached only by the addView below once both
				// texts are set.
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_useseason));
				// Html.fromHtml turns markup in the server text into styled text, so tags such as
				// line breaks render instead of showing literally.
				descText.setText(Html.fromHtml(detailMoreTourObj.useseason));
				
				// Rows are appended, never cleared, so calling displayInfo twice would show every
				// row twice.
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreTourObj.usetime.equals("")) { // 이용시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_usetime));
				descText.setText(Html.fromHtml(detailMoreTourObj.usetime));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			// Rest day title string is shared by the tour, culture, leisure sports, shopping and
			// dining branches.
			if(!detailMoreTourObj.restdate.equals("")) { // 휴무일
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_restdate));
				descText.setText(Html.fromHtml(detailMoreTourObj.restdate));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreTourObj.accomcount.equals("")) { // 수용인원
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_accomcount));
				descText.setText(Html.fromHtml(detailMoreTourObj.accomcount));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreTourObj.expagerange.equals("")) { // 체험가능연령
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_expagerange));
				descText.setText(Html.fromHtml(detailMoreTourObj.expagerange));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreTourObj.expguide.equals("")) { // 프로그램
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_expguide));
				descText.setText(Html.fromHtml(detailMoreTourObj.expguide));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreTourObj.parking.equals("")) { // 주차시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parking));
				descText.setText(Html.fromHtml(detailMoreTourObj.parking));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			// Contact and guidance title is reused by the culture, leisure sports, accommodation,
			// shopping and dining branches too.
			if(!detailMoreTourObj.infocenter.equals("")) { // 문의 및 안내사항
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_infocenter));
				descText.setText(Html.fromHtml(detailMoreTourObj.infocenter));
				
				mDetailContainer.addView(detailInfoView);
			}
		}
		// 문화시설
		else if(mContentTypeId.equals(Constants.TYPE_KOR_CULTURE) || mContentTypeId.equals(Constants.TYPE_ETC_CULTURE)) {
			// Culture branch: field names carry a culture suffix, but titles reuse the generic
			// strings such as usetime and restdate.
			DetailMoreCultureObject detailMoreCultureObj = (DetailMoreCultureObject)obj;
			
			if(!detailMoreCultureObj.usetimeculture.equals("")) { // 이용시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				// Reuses the generic use time title, as the event and leisure sports branches do.
				titleText.setText(getString(R.string.detail_title_usetime));
				descText.setText(Html.fromHtml(detailMoreCultureObj.usetimeculture));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.usefee.equals("")) { // 입장료
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_usefee));
				descText.setText(Html.fromHtml(detailMoreCultureObj.usefee));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.scale.equals("")) { // 규모
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_scale));
				descText.setText(Html.fromHtml(detailMoreCultureObj.scale));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.spendtime.equals("")) { // 관람소요시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_spendtime));
				descText.setText(Html.fromHtml(detailMoreCultureObj.spendtime));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.restdateculture.equals("")) { // 휴무일
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_restdate));
				descText.setText(Html.fromHtml(detailMoreCultureObj.restdateculture));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.accomcountculture.equals("")) { // 수용인원
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_accomcount));
				descText.setText(Html.fromHtml(detailMoreCultureObj.accomcountculture));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.parkingculture.equals("")) { // 주차시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parking));
				descText.setText(Html.fromHtml(detailMoreCultureObj.parkingculture));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			// Parking fee row only appears for culture and leisure sports; other branches show
			// parking facilities alone.
			if(!detailMoreCultureObj.parkingfee.equals("")) { // 주차요금
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parkingfee));
				descText.setText(Html.fromHtml(detailMoreCultureObj.parkingfee));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreCultureObj.infocenterculture.equals("")) { // 문의 및 안내사항
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_infocenter));
				descText.setText(Html.fromHtml(detailMoreCultureObj.infocenterculture));
				
				mDetailContainer.addView(detailInfoView);
			}
		}
		// 축제공연행사
		else if(mContentTypeId.equals(Constants.TYPE_KOR_EVENT) || mContentTypeId.equals(Constants.TYPE_ETC_EVENT)) {
			// Event branch: dates get reformatted and several rows get clickable links, unlike the
			// plain rows elsewhere.
			DetailMoreEventObject detailMoreEventObj = (DetailMoreEventObject)obj;
			
			if(!detailMoreEventObj.eventstartdate.equals("")) { // 축제 시작시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_eventstartdate));
				// Markup is stripped to plain text first because transDateFormat takes a String,
				// not styled text.
				String startDateStr = Html.fromHtml(detailMoreEventObj.eventstartdate).toString();
				// Result comes from CommonAppMgr.transDateFormat with the dot format constant; the
				// exact output shape is set there.
				descText.setText(mCommon.transDateFormat(startDateStr, Constants.DATE_TYPE_DOT));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.eventenddate.equals("")) { // 축제 종료시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_eventenddate));
				// Same conversion as the start date, so both dates display in one format.
				String endDateStr = Html.fromHtml(detailMoreEventObj.eventenddate).toString();
				descText.setText(mCommon.transDateFormat(endDateStr, Constants.DATE_TYPE_DOT));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.playtime.equals("")) { // 공연시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_playtime));
				descText.setText(Html.fromHtml(detailMoreEventObj.playtime));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.spendtimefestival.equals("")) { // 관람소요시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_spendtime));
				descText.setText(Html.fromHtml(detailMoreEventObj.spendtimefestival));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.eventplace.equals("")) { // 행사장소
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_eventplace));
				descText.setText(Html.fromHtml(detailMoreEventObj.eventplace));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.placeinfo.equals("")) { // 행사장위치안내
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_placeinfo));
				descText.setText(Html.fromHtml(detailMoreEventObj.placeinfo));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.program.equals("")) { // 프로그램
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_program));
				descText.setText(Html.fromHtml(detailMoreEventObj.program));
				// LinkMovementMethod makes links inside the rendered HTML respond to taps; only
				// rows given it here are clickable.
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.usetimefestival.equals("")) { // 이용요금
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				// Uses the use time title for the usetimefestival field.
				titleText.setText(getString(R.string.detail_title_usetime));
				descText.setText(Html.fromHtml(detailMoreEventObj.usetimefestival));
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.agelimit.equals("")) { // 관람가능연령
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_agelimit));
				descText.setText(Html.fromHtml(detailMoreEventObj.agelimit));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.bookingplace.equals("")) { // 예매처
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_bookingplace));
				descText.setText(Html.fromHtml(detailMoreEventObj.bookingplace));
				// Booking place, homepage and sub event rows also get link handling since their
				// text may hold URLs.
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}

			if(!detailMoreEventObj.eventhomepage.equals("")) { // 홈페이지
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_eventhomepage));
				descText.setText(Html.fromHtml(detailMoreEventObj.eventhomepage));
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.sponsor1.equals("")) { // 주최자정보
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_sponsor1));
				descText.setText(Html.fromHtml(detailMoreEventObj.sponsor1));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.sponsor2.equals("")) { // 주관사정보
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_sponsor2));
				descText.setText(Html.fromHtml(detailMoreEventObj.sponsor2));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreEventObj.subevent.equals("")) { // 부대행사
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_subevent));
				descText.setText(Html.fromHtml(detailMoreEventObj.subevent));
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}
		}
		// 레포츠
		else if(mContentTypeId.equals(Constants.TYPE_KOR_LEPORTS) || mContentTypeId.equals(Constants.TYPE_ETC_LEPORTS)) {
			// Leisure sports branch: only the reservation and use time rows get link handling.
			DetailMoreLeportsObject detailMoreLeportsObj = (DetailMoreLeportsObject)obj;
			
			if(!detailMoreLeportsObj.accomcountleports.equals("")) { // 수용인원
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_accomcount));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.accomcountleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.expagerangeleports.equals("")) { // 체험가능연령
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_expagerange));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.expagerangeleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.infocenterleports.equals("")) { // 문의 및 안내사항
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_infocenter));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.infocenterleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.openperiod.equals("")) { // 개장기간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_openperiod));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.openperiod));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.parkingfeeleports.equals("")) { // 주차요금
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parkingfee));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.parkingfeeleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.parkingleports.equals("")) { // 주차시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parking));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.parkingleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.reservation.equals("")) { // 예약
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_reservation));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.reservation));
				// Makes links in the reservation text tappable.
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.restdateleports.equals("")) { // 휴무일
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_restdate));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.restdateleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.scaleleports.equals("")) { // 규모
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_scale));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.scaleleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.usefeeleports.equals("")) { // 입장료
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_usefee));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.usefeeleports));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreLeportsObj.usetimeleports.equals("")) { // 입장시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_usetime));
				descText.setText(Html.fromHtml(detailMoreLeportsObj.usetimeleports));
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}
		}
		// 숙박
		else if(mContentTypeId.equals(Constants.TYPE_KOR_ACCOM) || mContentTypeId.equals(Constants.TYPE_ETC_ACCOM)) {
			// Accommodation branch, reached only through the intro response, since no info request
			// is sent for these types.
			DetailMoreAccomObject detailMoreAccomObj = (DetailMoreAccomObject)obj;
			
			if(!detailMoreAccomObj.accomcountlodging.equals("")) { // 수용가능
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_accomcount));
				descText.setText(Html.fromHtml(detailMoreAccomObj.accomcountlodging));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.checkintime.equals("")) { // 입실시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_checkintime));
				descText.setText(Html.fromHtml(detailMoreAccomObj.checkintime));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.checkouttime.equals("")) { // 퇴실시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_checkouttime));
				descText.setText(Html.fromHtml(detailMoreAccomObj.checkouttime));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.chkcooking.equals("")) { // 객실내취사
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_chkcooking));
				descText.setText(Html.fromHtml(detailMoreAccomObj.chkcooking));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.foodplace.equals("")) { // 식음료장
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_foodplace));
				descText.setText(Html.fromHtml(detailMoreAccomObj.foodplace));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.infocenterlodging.equals("")) { // 문의 및 안내사항
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_infocenter));
				descText.setText(Html.fromHtml(detailMoreAccomObj.infocenterlodging));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.parkinglodging.equals("")) { // 주차시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parking));
				descText.setText(Html.fromHtml(detailMoreAccomObj.parkinglodging));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.pickup.equals("")) { // 픽업
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_pickup));
				descText.setText(Html.fromHtml(detailMoreAccomObj.pickup));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.roomcount.equals("")) { // 객실수
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_roomcount));
				descText.setText(Html.fromHtml(detailMoreAccomObj.roomcount));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.reservationlodging.equals("")) { // 예약안내
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_reservation));
				descText.setText(Html.fromHtml(detailMoreAccomObj.reservationlodging));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.reservationurl.equals("")) { // 예약url
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_reservationurl));
				descText.setText(Html.fromHtml(detailMoreAccomObj.reservationurl));
				// Only the reservation URL row of this branch gets link handling.
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mDetailContainer.addView(detailInfoView);
			}

			if(!detailMoreAccomObj.roomtype.equals("")) { // 객실유형
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_roomtype));
				descText.setText(Html.fromHtml(detailMoreAccomObj.roomtype));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.scalelodging.equals("")) { // 규모
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_scale));
				descText.setText(Html.fromHtml(detailMoreAccomObj.scalelodging));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreAccomObj.subfacility.equals("")) { // 부대시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_subfacility));
				descText.setText(Html.fromHtml(detailMoreAccomObj.subfacility));
				
				mDetailContainer.addView(detailInfoView);
			}
		}
		// 쇼핑
		else if(mContentTypeId.equals(Constants.TYPE_KOR_SHOPPING) || mContentTypeId.equals(Constants.TYPE_ETC_SHOPPING)) {
			// Shopping branch: no row here sets a movement method, so any links render but cannot
			// be tapped.
			DetailMoreShoppingObject detailMoreShoppingObj = (DetailMoreShoppingObject)obj;
			
			if(!detailMoreShoppingObj.fairday.equals("")) { // 장서는날
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_fairday));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.fairday));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.infocentershopping.equals("")) { // 문의 및 안내사항
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_infocenter));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.infocentershopping));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.opentime.equals("")) { // 영업시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_opentime));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.opentime));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.parkingshopping.equals("")) { // 주차시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parking));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.parkingshopping));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.restdateshopping.equals("")) { // 휴무일
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_restdate));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.restdateshopping));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.saleitem.equals("")) { // 판매품목
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_saleitem));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.saleitem));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.saleitemcost.equals("")) { // 판매 아이템 시세
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_saleitemcost));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.saleitemcost));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.scaleshopping.equals("")) { // 규모
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_scale));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.scaleshopping));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreShoppingObj.shopguide.equals("")) { // 매장안내
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_shopguide));
				descText.setText(Html.fromHtml(detailMoreShoppingObj.shopguide));
				
				mDetailContainer.addView(detailInfoView);
			}
		}
		// 음식
		else if(mContentTypeId.equals(Constants.TYPE_KOR_DINING) || mContentTypeId.equals(Constants.TYPE_ETC_DINING)) {
			// Dining branch: like shopping, every row is plain, non-clickable text.
			DetailMoreDiningObject detailMoreDiningObj = (DetailMoreDiningObject)obj;
			
			if(!detailMoreDiningObj.firstmenu.equals("")) { // 대표메뉴
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_firstmenu));
				descText.setText(Html.fromHtml(detailMoreDiningObj.firstmenu));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.infocenterfood.equals("")) { // 문의 및 안내사항
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_infocenter));
				descText.setText(Html.fromHtml(detailMoreDiningObj.infocenterfood));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.opentimefood.equals("")) { // 영업시간
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_opentime));
				descText.setText(Html.fromHtml(detailMoreDiningObj.opentimefood));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.parkingfood.equals("")) { // 주차시설
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_parking));
				descText.setText(Html.fromHtml(detailMoreDiningObj.parkingfood));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.reservationfood.equals("")) { // 예약안내
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_reservation));
				descText.setText(Html.fromHtml(detailMoreDiningObj.reservationfood));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.restdatefood.equals("")) { // 휴무일
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_restdate));
				descText.setText(Html.fromHtml(detailMoreDiningObj.restdatefood));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.scalefood.equals("")) { // 규모
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_scale));
				descText.setText(Html.fromHtml(detailMoreDiningObj.scalefood));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.seat.equals("")) { // 좌석수
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_seat));
				descText.setText(Html.fromHtml(detailMoreDiningObj.seat));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.smoking.equals("")) { // 금연/흡연구분
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_smoking));
				descText.setText(Html.fromHtml(detailMoreDiningObj.smoking));
				
				mDetailContainer.addView(detailInfoView);
			}
			
			if(!detailMoreDiningObj.treatmenu.equals("")) { // 취급메뉴
				View detailInfoView = inf.inflate(R.layout.view_detail_element, mDetailContainer, false);
				TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
				TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
				
				titleText.setText(getString(R.string.detail_title_treatmenu));
				descText.setText(Html.fromHtml(detailMoreDiningObj.treatmenu));
				
				mDetailContainer.addView(detailInfoView);
			}
		} 
	}
	
	/**
	 * Builds the info section from mDetailEtcList and then shows mEtcLayout; called from the info
	 * callback only when the list is not empty.
	 */
	public void displayEtcInfo() {
		LayoutInflater inf = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Walks the whole list each call, so rows from earlier calls are not skipped.
		for(int i=0; i<mDetailEtcList.size(); i++) {
			DetailEtcDefaultObject detailEtcObj = mDetailEtcList.get(i);
			// A view is inflated for every item, but only items passing the check below are
			// attached to mEtcContainer.
			View detailInfoView = inf.inflate(R.layout.view_detail_element, mEtcContainer, false);
			TextView titleText = (TextView)detailInfoView.findViewById(R.id.tv_element_title);
			TextView descText = (TextView)detailInfoView.findViewById(R.id.tv_element_desc);
			
			// Both name and text must be non-blank after trim; for example three items where one
			// has only spaces as its text give two rows.
			if(!detailEtcObj.infoname.trim().equals("") && !detailEtcObj.infotext.trim().equals("")) {
				// The title comes straight from the item's own name rather than a string resource,
				// so it shows whatever label the server sent.
				titleText.setText(detailEtcObj.infoname);
				descText.setText(Html.fromHtml(detailEtcObj.infotext));
				// Every info row gets link handling, unlike most intro rows.
				descText.setMovementMethod(LinkMovementMethod.getInstance());
				
				mEtcContainer.addView(detailInfoView);
			}
		}
		
		// Runs even if every item was skipped, which then shows the wrapper with no rows inside.
		mEtcLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fills the weather panel from a parsed WeatherObject; a null object leaves everything
	 * unchanged, including the progress bar.
	 */
	public void setWeatherData(WeatherObject obj) {
		// A null object skips everything, including hiding the progress bar.
		if(obj != null) {
			// Any parse failure below is caught here and only printed, so the panel stays visible
			// with whatever fields were set before the failure.
			try {
				// Visibility switches before parsing, so a failed parse still hides the progress
				// bar and shows the panel.
				mLoadingWeatherProgress.setVisibility(View.GONE);
				mWeatherLayout.setVisibility(View.VISIBLE);
				
				// Values arrive as Kelvin strings; subtracting 273.15 gives Celsius, for example
				// "295.65" becomes 22.5.
				float tempC = Float.parseFloat(obj.temp) - 273.15f;
				float tempMinC = Float.parseFloat(obj.tempMin) - 273.15f;
				float tempMaxC = Float.parseFloat(obj.tempMax) - 273.15f;
				
				// One decimal place in the default locale; 22.5 shows as "22.5℃", and a locale
				// with a comma separator shows "22,5℃".
				mTempText.setText(String.format("%.1f", tempC) + "℃");
				mMinTempText.setText(String.format("%.1f", tempMinC) + "℃");
				mMaxTempText.setText(String.format("%.1f", tempMaxC) + "℃");
				// Wind speed and humidity are shown as received, with only a unit appended.
				mWindText.setText(obj.windSpeed + "㎧");
				mHumidityText.setText(obj.humidity + "%");
				
				// Coordinates are parsed from strings; a non-numeric value throws
				// NumberFormatException, caught below.
				double lat = Double.parseDouble(obj.lat);
				double lon = Double.parseDouble(obj.lon);
				
				// Place name comes from CommonAppMgr.getAddress for these coordinates, not from
				// the weather response.
				mLocNameText.setText(mCommon.getAddress(lat, lon));

				// The icon code is checked in this fixed order: exact matches for the codes with
				// separate day and night images, contains for codes sharing one image. For example
				// "03n" contains "03" and gets weather_03. A code matching nothing leaves the
				// previous background in place.
				if(obj.icon.equals("01d")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_01d);
				}
				else if(obj.icon.equals("01n")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_01n);
				}
				else if(obj.icon.equals("02d")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_02d);
				}
				else if(obj.icon.equals("02n")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_02n);
				}
				else if(obj.icon.contains("03")) {
					// contains covers both suffixed forms of this code with one drawable.
					mWeatherIcon.setBackgroundResource(R.drawable.weather_03);
				}
				else if(obj.icon.contains("04")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_04);
				}
				else if(obj.icon.contains("09")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_09);
				}
				else if(obj.icon.equals("10d")) {
					// This code has separate day and night images, so it is matched exactly rather
					// than with contains.
					mWeatherIcon.setBackgroundResource(R.drawable.weather_10d);
				}
				else if(obj.icon.equals("10n")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_10n);
				}
				else if(obj.icon.contains("11")) {
					// The contains checks run after the exact "10d" and "10n" checks, so a code
					// such as "10d" never reaches this branch.
					mWeatherIcon.setBackgroundResource(R.drawable.weather_11);
				}
				else if(obj.icon.contains("13")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_13);
				}
				// 안개
				else if(obj.icon.contains("50")) {
					mWeatherIcon.setBackgroundResource(R.drawable.weather_50);
				}
			}
			catch(Exception e) {
				// Errors are only printed; the caller is not told and the panel keeps its partial
				// state.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the info request for the current content and collects every returned item into
	 * mDetailEtcList, rendering them via displayEtcInfo when at least one arrived.
	 */
	public void requestDetailInfo()
	{
		LogUtil.i("test", "requestDetailInfo()");
		// requestType : 1000
		ArrayList params = new ArrayList();
		// Same two parameters as the intro request; only the request type constant differs.
		params.add(new BasicNameValuePair("contentId", mContentId));
		params.add(new BasicNameValuePair("contentTypeId", mContentTypeId));
		
		// Request built from the app object, the info request constant and the parameter list;
		// connection details live in ConnectionManager.
		ConnectionManager conManager = new ConnectionManager(mCommon, ConnectionUtil.REQ_DETAIL_INFO, params);
		// The listener is attached after sending; results reach the fragment only through that
		// listener.
		conManager.sendJsonRequest();
		conManager.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
			
			@Override
			public void onRequestFinished(JSONObject jsonBody) {
				LogUtil.d("test", "[requestDetailInfo] : " + jsonBody.toString());
				
				try {
					
					// Response items sit under response, body in the JSON tree.
					JSONObject jsonObj = jsonBody.getJSONObject("response").getJSONObject("body");
					
					// totalCount decides the shape of item: a count of 1 means a single JSON
					// object, a count above 1 means a JSON array.
					if(Integer.parseInt(jsonObj.getString("totalCount")) == 1) {
						
						// Single item case: read with getJSONObject, since getJSONArray would
						// throw JSONException on an object.
						JSONObject jsonItemObj = jsonObj.getJSONObject("items").getJSONObject("item");
						
						// Each item is wrapped in DetailEtcDefaultObject, which supplies the
						// infoname and infotext that displayEtcInfo checks.
						DetailEtcDefaultObject detailEtcObj = new DetailEtcDefaultObject(mCommon, jsonItemObj); 
						
						mDetailEtcList.add(detailEtcObj);
					}
					else if(Integer.parseInt(jsonObj.getString("totalCount")) > 1) {
						
						// Multi item case: every element of the array is added in server order,
						// and that order becomes the row order.
						JSONArray jsonItemArr = jsonObj.getJSONObject("items").getJSONArray("item");
						
						for(int i=0; i<jsonItemArr.length(); i++) {
							JSONObject jsonItemObj = jsonItemArr.getJSONObject(i);
							
							DetailEtcDefaultObject detailEtcObj = new DetailEtcDefaultObject(mCommon, jsonItemObj); 
							
							mDetailEtcList.add(detailEtcObj);
						}
					}
					
					// A count of 0 adds nothing, so displayEtcInfo is not called and the info
					// section is left as it was.
					if(mDetailEtcList.size() > 0) {
						displayEtcInfo();
					}

					
				} catch (JSONException e) {
					// A JSON error stops parsing at that point; items already added stay in the
					// list but are not rendered from this callback.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onRequestError(JSONObject jsonBody) {
				// Errors are only logged; the info section stays as it was.
				LogUtil.e("test", "requestDetailInfo : "+jsonBody.toString());
			}
		});
	}
	
	/**
	 * Sends the intro request and, on success, parses the single returned item into the class
	 * matching mContentTypeId and renders it through displayInfo.
	 */
	public void requestDetailIntro()
	{
		LogUtil.i("test", "requestDetailIntro()");
		// requestType : 900
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("contentId", mContentId));
		params.add(new BasicNameValuePair("contentTypeId", mContentTypeId));
		
		ConnectionManager conManager = new ConnectionManager(mCommon, ConnectionUtil.REQ_DETAIL_INTRO, params);
		conManager.sendJsonRequest();
		conManager.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
			
			@Override
			public void onRequestFinished(JSONObject jsonBody) {
				LogUtil.d("test", "[requestDetailIntro] : " + jsonBody.toString());
				
				try {
					// Expects item to be one JSON object; an array there throws JSONException and
					// nothing is rendered.
					JSONObject jsonObj = jsonBody.getJSONObject("response").getJSONObject("body").getJSONObject("items").getJSONObject("item");
					
					// 관광지
					if(mContentTypeId.equals(Constants.TYPE_KOR_TOUR) || mContentTypeId.equals(Constants.TYPE_ETC_TOUR)) {
						// The constructor chosen here must match the cast in the same branch of
						// displayInfo, or that cast throws ClassCastException.
						DetailMoreTourObject detailMoreTourObj = new DetailMoreTourObject(mCommon, jsonObj);
						displayInfo(detailMoreTourObj);
					}
					// 문화시설
					else if(mContentTypeId.equals(Constants.TYPE_KOR_CULTURE) || mContentTypeId.equals(Constants.TYPE_ETC_CULTURE)) {
						DetailMoreCultureObject detailMoreCultureObj = new DetailMoreCultureObject(mCommon, jsonObj);
						displayInfo(detailMoreCultureObj);
					}
					// 축제공연행사
					else if(mContentTypeId.equals(Constants.TYPE_KOR_EVENT) || mContentTypeId.equals(Constants.TYPE_ETC_EVENT)) {
						DetailMoreEventObject detailMoreEventObj = new DetailMoreEventObject(mCommon, jsonObj); 
						displayInfo(detailMoreEventObj);
					}
					// 레포츠
					else if(mContentTypeId.equals(Constants.TYPE_KOR_LEPORTS) || mContentTypeId.equals(Constants.TYPE_ETC_LEPORTS)) {
						DetailMoreLeportsObject detailMoreLeportsObj = new DetailMoreLeportsObject(mCommon, jsonObj); 
						displayInfo(detailMoreLeportsObj);
					}
					// 숙박
					else if(mContentTypeId.equals(Constants.TYPE_KOR_ACCOM) || mContentTypeId.equals(Constants.TYPE_ETC_ACCOM)) {
						// Accommodation still gets its intro rows even though the info request is
						// skipped for it.
						DetailMoreAccomObject detailMoreAccomObj = new DetailMoreAccomObject(mCommon, jsonObj); 
						displayInfo(detailMoreAccomObj);
					}
					// 쇼핑
					else if(mContentTypeId.equals(Constants.TYPE_KOR_SHOPPING) || mContentTypeId.equals(Constants.TYPE_ETC_SHOPPING)) {
						DetailMoreShoppingObject detailMoreShoppingObj = new DetailMoreShoppingObject(mCommon, jsonObj); 
						displayInfo(detailMoreShoppingObj);
					}
					// 음식
					else if(mContentTypeId.equals(Constants.TYPE_KOR_DINING) || mContentTypeId.equals(Constants.TYPE_ETC_DINING)) {
						DetailMoreDiningObject detailMoreDiningObj = new DetailMoreDiningObject(mCommon, jsonObj); 
						// A type id outside these branches constructs nothing and leaves
						// mDetailContainer empty.
						displayInfo(detailMoreDiningObj);
					}
					
				} catch (JSONException e) {
					// A missing key anywhere in the path lands here and only prints the trace.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onRequestError(JSONObject jsonBody) {
				// Failure is only logged; no rows are added and no message is shown.
				LogUtil.e("test", "requestDetailIntro : "+jsonBody.toString());
			}
		});
	}
	
	/**
	 * Fetches weather for the given coordinate strings and hands the parsed result to
	 * setWeatherData, showing the progress bar while the request runs.
	 */
	public void requestWeatherInfo(String lat, String lon)
	{
		LogUtil.i("test", "requestWeatherInfo()");
		// Shown before sending, so the spinner covers the whole request until setWeatherData or
		// the error callback hides it.
		mLoadingWeatherProgress.setVisibility(View.VISIBLE);
		
		// requestType : 2000
		ArrayList params = new ArrayList();
		// Coordinates are sent as the strings received, with no parsing or range check here.
		params.add(new BasicNameValuePair("lat", lat));
		params.add(new BasicNameValuePair("lon", lon));
		
		// Uses the coordinates request constant, so the response is the weather JSON that
		// WeatherObject reads.
		ConnectionManager conManager = new ConnectionManager(mCommon, ConnectionUtil.REQ_BY_COORDINATES, params);
		conManager.sendJsonRequest();
		conManager.setOnConnectionStateListener(new ConnectionManager.RequestStateListener() {
			
			@Override
			public void onRequestFinished(JSONObject jsonBody) {
				LogUtil.d("test", "[requestWeatherInfo] : " + jsonBody.toString());

				try {
					// Builds a fresh JSONObject from the body's text, so WeatherObject works on
					// its own copy rather than on jsonBody.
					JSONObject jsonObj = new JSONObject(jsonBody.toString());
					// getActivity() is read when the response arrives, so it depends on the
					// fragment still being attached at that time.
					final WeatherObject weatherObj = new WeatherObject(getActivity(), jsonObj);
					
					// A Handler built without a Looper binds to the Looper of the thread that runs
					// this callback, and that is where setWeatherData will run.
					Handler handler = new Handler();
					// The update is posted rather than called directly, so it runs on a later pass
					// of that Looper.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// 날씨 정보 set
							setWeatherData(weatherObj);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onRequestError(JSONObject jsonBody) {
				LogUtil.e("test", "requestWeatherInfo : "+jsonBody.toString());
				
				// Hides the spinner on failure; the weather panel keeps its earlier state.
				mLoadingWeatherProgress.setVisibility(View.GONE);
			}
		});
	}
}
