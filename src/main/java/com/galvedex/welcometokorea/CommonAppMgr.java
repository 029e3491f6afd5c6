/*
 * Application subclass that keeps app-wide helpers and one shared image list for the screens that
 * cast the application context to it. Loading begins in attachBaseContext with MultiDex, and
 * onCreate then creates the empty image list that the setter later replaces and the getter hands
 * out. The remaining methods need no instance state of their own: they format distances, dates and
 * times, map content type codes to labels, show or hide the soft keyboard, and reverse-geocode a
 * point to a locality name.
 */
package com.galvedex.welcometokorea;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvedex.welcometokorea.object.DetailMainImageObject;
import com.galvedex.welcometokorea.util.LogUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonAppMgr extends Application {

	/**
	 * Shared between screens through the setter and getter, which pass the reference itself, so a
	 * caller that edits the returned list changes what every other caller sees.
	 */
	private ArrayList<DetailMainImageObject> mImageDetailArray;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
		// before any other app code needs them.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mImageDetailArray = new ArrayList<>();
	}

	// 한국관광공사 발급 ServiceKey
	public String getTourApiKey() {
		String servicekey = "";
		try {
			// URL-encodes the key as UTF-8 so it can go straight into a query string; if encoding
			// throws, the empty string set just above is returned.
			servicekey = URLEncoder.encode("YOUR_TOUR_API_SERVICE_KEY", "utf-8");
		} catch (Exception e){
			e.printStackTrace();
		}

		return servicekey;
	}
	
	/***************************************************************
	 * Device Info
	 ***************************************************************/
	public String getCountry() {
		// Returns the country code of the configuration's current locale, which can be an empty
		// string when the locale has no country.
		Locale systemLocale = getResources().getConfiguration().locale;
		return systemLocale.getCountry();
	}

	/**
	 * ctx must be an Activity, because the cast below throws ClassCastException for an application
	 * or service context; getDeviceHeight has the same rule.
	 */
	public int getDeviceWidth(Context ctx){
		int deviceWidth=0;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		deviceWidth = metrics.widthPixels;
		return deviceWidth;
	}

	public int getDeviceHeight(Context ctx){
		int deviceHeight=0;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		deviceHeight = metrics.heightPixels;
		return deviceHeight;
	}

	/***************************************************************
	 * Set/Get ImageArray
	 ***************************************************************/
	public void setImageDetailArray(ArrayList<DetailMainImageObject> array) {
		mImageDetailArray = array;
	}

	public ArrayList<DetailMainImageObject> getImageDetailArray() {
		return mImageDetailArray;
	}

	/***************************************************************
	 * Convert String
	 ***************************************************************/
	public String transMeterToKilometer(String meter){
		String convertMeter = "";
		// Divides by 1000 and keeps at most one decimal, so "1234" gives 1.234 and prints "1.2",
		// "500" gives "0.5" and "2000" gives "2"; text that is not a number throws
		// NumberFormatException.
		float convertValue = Float.parseFloat(meter) / 1000;
		DecimalFormat form = new DecimalFormat("0.#");
		convertMeter = form.format(convertValue);
		return convertMeter;
	}

	public String getCurrentDate(){
		// Gives an eight-digit year, month, day string with no separators, the layout that
		// transDateFormat expects as input.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		String currentDate = sdfNow.format(new Date());
		return currentDate;
	}

	public String getCurrentTime(){
		SimpleDateFormat sdfNow = new SimpleDateFormat("HHmmss", Locale.getDefault());
		String currentTime = sdfNow.format(new Date());

		return currentTime;
	}

	/**
	 * Chars 0-3 become the year, 4-5 the month and 6-7 the day. Empty input comes back as is, a
	 * non-empty string shorter than 8 chars throws StringIndexOutOfBoundsException, and any
	 * dateType other than slash or dot returns the input unchanged.
	 */
	public String transDateFormat(String date, int dateType){

		if(date.equals(""))
			return date;

		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		if(dateType == Constants.DATE_TYPE_SLASH){
			date = year + "/" + month + "/" + day;
		} else if(dateType == Constants.DATE_TYPE_DOT){
			date = year + "." + month + "." + day;
		}

		return date;
	}

	public String transTimeFormat(String time){

		LogUtil.i("test", "time : " + time);
		if(time.equals(""))
			return time;

		// Expects six digits in HHmmss order, so "093015" becomes "09:30:15"; fewer than six chars
		// throws.
		String hour = time.substring(0, 2);
		String minute = time.substring(2, 4);
		String second = time.substring(4, 6);

		String dateTime = hour + ":" + minute + ":" + second;
		return dateTime;
	}

	public String getTypeString(String contentTypeId) {

		String content_type_text = "";

		// Each Korean/Japanese code and its English/Chinese partner map to the same index, 0
		// through 6. The array needs at least seven entries, and an unknown code returns an empty
		// string.
		String[] type_array = getResources().getStringArray(R.array.content_type);

		if(contentTypeId.equals(Constants.TYPE_KOR_TOUR) || contentTypeId.equals(Constants.TYPE_ETC_TOUR)){
			content_type_text = type_array[0];
		} else if (contentTypeId.equals(Constants.TYPE_KOR_CULTURE) || contentTypeId.equals(Constants.TYPE_ETC_CULTURE)){
			content_type_text = type_array[1];
		} else if(contentTypeId.equals(Constants.TYPE_KOR_EVENT) || contentTypeId.equals(Constants.TYPE_ETC_EVENT)){
			content_type_text = type_array[2];
		} else if(contentTypeId.equals(Constants.TYPE_KOR_LEPORTS) || contentTypeId.equals(Constants.TYPE_ETC_LEPORTS)){
			content_type_text = type_array[3];
		} else if(contentTypeId.equals(Constants.TYPE_KOR_ACCOM) || contentTypeId.equals(Constants.TYPE_ETC_ACCOM)){
			content_type_text = type_array[4];
		} else if(contentTypeId.equals(Constants.TYPE_KOR_SHOPPING) || contentTypeId.equals(Constants.TYPE_ETC_SHOPPING)){
			content_type_text = type_array[5];
		} else if(contentTypeId.equals(Constants.TYPE_KOR_DINING) || contentTypeId.equals(Constants.TYPE_ETC_DINING)){
			content_type_text = type_array[6];
		}

		return content_type_text;
	}
	
	/***************************************************************
	 * Keyboard
	 ****************************************************************/
	public void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Needs the view's window token, so the EditText must be attached to a window for the
		// keyboard to close.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public void showKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/***************************************************************
	 * Location
	 ****************************************************************/
	public String getAddress(double lat, double lng) {

		String city = null;
		// Asks for a single result; any exception is caught and printed, and a null list then
		// makes the method return null.
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());

		List<Address> addresses = null;
		try {
			addresses = geocoder.getFromLocation(lat, lng, 1);
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}

		if (addresses == null) {
			Log.e("getAddress", "주소 데이터 얻기 실패");
			return null;
		}

		// An empty list also yields null, and getLocality may itself return null when the address
		// has no city.
		if (addresses.size() > 0) {
			Address address = addresses.get(0);
			city = address.getLocality();
		}
		return city;
	}



}
