/*
 * Flattens a weather response JSONObject into public String fields: two top-level values, values
 * from the nested coord, main, sys and wind objects, and the icon of the first weather entry. All
 * reads share one try block and run in a fixed order. The first missing key stops parsing, so
 * every field after it stays "" while fields already read keep their values. For example, without
 * "sys" the lat, lon and main values are kept, but sunset through icon stay empty.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherObject {

	private static final String KEY_DT = "dt";
	private static final String KEY_NAME = "name";
	private static final String KEY_ARR_COORD = "coord";
	private static final String KEY_ARR_MAIN = "main";
	private static final String KEY_ARR_SYS = "sys";
	private static final String KEY_ARR_WIND = "wind";
	private static final String KEY_ARR_WEATHER = "weather";

	private static final String KEY_LAT = "lat";
	private static final String KEY_LON = "lon";
	private static final String KEY_TEMP = "temp";
	private static final String KEY_TEMP_MIN = "temp_min";
	private static final String KEY_TEMP_MAX = "temp_max";
	private static final String KEY_PRESSURE = "pressure";
	private static final String KEY_HUMIDITY = "humidity";
	private static final String KEY_SUNRISE = "sunrise";
	private static final String KEY_SUNSET = "sunset";
	private static final String KEY_COUNTRY = "country";
	private static final String KEY_SPEED = "speed";
	private static final String KEY_DEG = "deg";
	private static final String KEY_ICON = "icon";


	public String dateTime = "";
	public String locName = "";
	public String lat = "";
	public String lon = "";
	public String temp = "";
	public String tempMin = "";
	public String tempMax = "";
	public String pressure = "";
	public String humidity = "";
	public String sunset = "";
	public String sunrise = "";
	public String country = "";
	public String windSpeed = "";
	public String windDeg = "";
	public String icon = "";


	public WeatherObject(Context c, JSONObject jsonObj) {

		try {
			dateTime = jsonObj.getString(KEY_DT);
			locName = jsonObj.getString(KEY_NAME);

			// Each nested object is fetched as text through getString and parsed again with new
			// JSONObject; if the value under "coord" is not object text, the parse throws
			// JSONException and parsing ends here.
			JSONObject objCoord = new JSONObject(jsonObj.getString(KEY_ARR_COORD));
			lat = objCoord.getString(KEY_LAT);
			lon = objCoord.getString(KEY_LON);

			JSONObject objMain = new JSONObject(jsonObj.getString(KEY_ARR_MAIN));
			temp = objMain.getString(KEY_TEMP);
			tempMin = objMain.getString(KEY_TEMP_MIN);
			tempMax = objMain.getString(KEY_TEMP_MAX);
			pressure = objMain.getString(KEY_PRESSURE);
			humidity = objMain.getString(KEY_HUMIDITY);

			JSONObject objSys = new JSONObject(jsonObj.getString(KEY_ARR_SYS));
			sunset = objSys.getString(KEY_SUNSET);
			sunrise = objSys.getString(KEY_SUNRISE);
			country = objSys.getString(KEY_COUNTRY);

			JSONObject objWind = new JSONObject(jsonObj.getString(KEY_ARR_WIND));
			windSpeed = objWind.getString(KEY_SPEED);
			windDeg = objWind.getString(KEY_DEG);

			// Only the first weather entry supplies the icon
			JSONArray objJSONArray = new JSONArray(jsonObj.getString(KEY_ARR_WEATHER));
			// An empty weather array is not treated as an error; this check leaves icon at ""
			// instead of letting getJSONObject(0) throw.
			if (objJSONArray.length() > 0) {
				JSONObject objWeather = objJSONArray.getJSONObject(0);
				icon = objWeather.getString(KEY_ICON);
			}

		} catch (JSONException e) {
			// A JSONException from a missing key or from unparsable nested text is printed and not
			// rethrown, so the caller receives a partly filled object.
			e.printStackTrace();
		}
	}
}
