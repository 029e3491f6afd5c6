/*
 * Copies one restaurant-detail JSON object into fifteen public string fields covering menus,
 * opening hours, rest days, reservations, parking, seating, smoking and facilities. Every field
 * starts as "" and is read in its own try block. A missing key leaves only that field empty and
 * passes the key name, with the tag "test", to LogUtil.w, and the next read still runs. No value
 * is parsed or checked, so callers receive the raw text for hours, seat counts and flags. A null
 * jsonObject throws NullPointerException from the first read, because only JSONException is
 * caught.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 부가 정보 object - 음식점 </p>
 */
public class DetailMoreDiningObject {
    /*
    음식점정보
    컨텐츠ID	<contentid><![CDATA[]]></contentid>
    컨텐츠타입ID	<contenttypeid><![CDATA[]]></contenttypeid>
    신용카드 가능 여부	<chkcreditcard><![CDATA[]]></chkcreditcard>
    할인 정보	<discountinfofood><![CDATA[]]></discountinfofood>
    대표 메뉴	<firstmenu><![CDATA[]]></firstmenu>
    문의 및 안내	<infocenterfood><![CDATA[]]></infocenterfood>
    어린이 놀이방 여부	<kidsfacility><![CDATA[]]></kidsfacility>
    영업 시간	<opentimefood><![CDATA[]]></opentimefood>
    주차시설	<parkingfood><![CDATA[]]></parkingfood>
    예약 안내	<reservationfood><![CDATA[]]></reservationfood>
    쉬는날	<restdatefood><![CDATA[]]></restdatefood>
    규모	<scalefood><![CDATA[]]></scalefood>
    좌석수	<seat><![CDATA[]]></seat>
    흡연 여부	<smoking><![CDATA[]]></smoking>
    취급 메뉴	<treatmenu><![CDATA[]]></treatmenu>
     */

    public String contentid = "";
    /**
     * The KEY_ constants must match the JSON keys exactly, since lookups are case sensitive.
     * Several carry a "food" suffix, such as opentimefood and parkingfood, and must be spelled
     * that way.
     */
    private static final String KEY_CONTENT_ID = "contentid";

    public String contenttypeid = "";
    private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";

    /**
     * chkcreditcard uses the same key as the culture object and is likewise stored as raw text.
     */
    public String chkcreditcard = "";
    private static final String KEY_CHK_CREDIT_CARD = "chkcreditcard";

    public String discountinfofood = "";
    private static final String KEY_DISCOUNT_INFO_FOOD = "discountinfofood";

    /**
     * firstmenu and treatmenu are separate reads. treatmenu is not derived from firstmenu, and
     * either can be "" while the other is set.
     */
    public String firstmenu = "";
    private static final String KEY_FIRST_MENU = "firstmenu";

    public String infocenterfood = "";
    private static final String KEY_INFO_CENTER_FOOD = "infocenterfood";

    /**
     * kidsfacility and smoking are text, not booleans, so checks on them are string comparisons
     * that must also handle "".
     */
    public String kidsfacility = "";
    private static final String KEY_KIDS_FACILITY = "kidsfacility";

    /**
     * opentimefood and restdatefood are not turned into times or dates, so scheduling logic has to
     * interpret the text.
     */
    public String opentimefood = "";
    private static final String KEY_OPEN_TIME_FOOD = "opentimefood";

    public String parkingfood = "";
    private static final String KEY_PARKING_FOOD = "parkingfood";

    public String reservationfood = "";
    private static final String KEY_RESERVATION_FOOD = "reservationfood";

    public String restdatefood = "";
    private static final String KEY_REST_DATE_FOOD = "restdatefood";

    public String scalefood = "";
    private static final String KEY_SCALE_FOOD = "scalefood";

    /**
     * seat is a string: a JSON number such as 120 arrives as "120", and counting needs parsing
     * that copes with "" or non-numeric text.
     */
    public String seat = "";
    private static final String KEY_SEAT = "seat";

    public String smoking = "";
    private static final String KEY_SMOKING = "smoking";

    public String treatmenu = "";
    private static final String KEY_TREAT_MENU = "treatmenu";


    // Object constructor
    public DetailMoreDiningObject(Context context, JSONObject jsonObject) {

        // Example: {"contentid":"2","seat":120,"smoking":"no"} sets three fields, with seat as
        // "120", leaves the other twelve "" and makes twelve LogUtil.w calls.
        try {
            contentid = jsonObject.getString(KEY_CONTENT_ID);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CONTENT_ID);
        }

        try {
            contenttypeid = jsonObject.getString(KEY_CONTENT_TYPE_ID);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CONTENT_TYPE_ID);
        }

        try {
            chkcreditcard = jsonObject.getString(KEY_CHK_CREDIT_CARD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHK_CREDIT_CARD);
        }

        try {
            discountinfofood = jsonObject.getString(KEY_DISCOUNT_INFO_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_DISCOUNT_INFO_FOOD);
        }

        try {
            firstmenu = jsonObject.getString(KEY_FIRST_MENU);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_FIRST_MENU);
        }

        try {
            infocenterfood = jsonObject.getString(KEY_INFO_CENTER_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_INFO_CENTER_FOOD);
        }

        try {
            kidsfacility = jsonObject.getString(KEY_KIDS_FACILITY);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_KIDS_FACILITY);
        }

        try {
            opentimefood = jsonObject.getString(KEY_OPEN_TIME_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_OPEN_TIME_FOOD);
        }

        try {
            parkingfood = jsonObject.getString(KEY_PARKING_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PARKING_FOOD);
        }

        try {
            reservationfood = jsonObject.getString(KEY_RESERVATION_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_RESERVATION_FOOD);
        }

        try {
            restdatefood = jsonObject.getString(KEY_REST_DATE_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_REST_DATE_FOOD);
        }

        try {
            scalefood = jsonObject.getString(KEY_SCALE_FOOD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SCALE_FOOD);
        }

        try {
            seat = jsonObject.getString(KEY_SEAT);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SEAT);
        }

        try {
            smoking = jsonObject.getString(KEY_SMOKING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SMOKING);
        }

        // This final read runs even if every earlier one failed, because each JSONException is
        // handled within its own block.
        try {
            treatmenu = jsonObject.getString(KEY_TREAT_MENU);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_TREAT_MENU);
        }

    }

}
