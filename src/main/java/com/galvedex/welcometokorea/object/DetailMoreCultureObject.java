/*
 * Reads one cultural-facility JSON object into fourteen public string fields, such as fees,
 * opening hours, rest days, parking, and whether prams, credit cards or pets are allowed. Each
 * field defaults to "" and has its own try block. A missing key affects only that field and passes
 * the key name, with the tag "test", to LogUtil.w. Values are stored exactly as getString returns
 * them, with no parsing of fees, times or flags. A null jsonObject is not caught and throws
 * NullPointerException on the first read.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 부가 정보 object - 문화시설 </p>
 */
public class DetailMoreCultureObject {

    /*
    문화시설정보
    컨텐츠ID	<contentid><![CDATA[]]></contentid>
    컨텐츠타입ID	<contenttypeid><![CDATA[]]></contenttypeid>
    		<accomcountculture><![CDATA[]]></accomcountculture>
    유모차 대여 정보	<chkbabycarriage><![CDATA[]]></chkbabycarriage>
    신용카드 가능 정보	<chkcreditcard><![CDATA[]]></chkcreditcard>
    애완동물 동반 가능 정보	<chkpet><![CDATA[]]></chkpet>
    문의 및 안내	<infocenterculture><![CDATA[]]></infocenterculture>
    주차 시설	<parkingculture><![CDATA[]]></parkingculture>
    주차 요금	<parkingfee><![CDATA[]]></parkingfee>
    쉬는날	<restdateculture><![CDATA[]]></restdateculture>
    이용 요금	<usefee><![CDATA[]]></usefee>
    이용 시간	<usetimeculture><![CDATA[]]></usetimeculture>
    규모	<scale><![CDATA[]]></scale>
    		<spendtime><![CDATA[]]></spendtime>
     */

    public String contentid = "";
    /**
     * The KEY_ values must match the JSON keys exactly, because lookups are case sensitive; a
     * mismatch leaves the field "" on every record.
     */
    private static final String KEY_CONTENT_ID = "contentid";

    public String contenttypeid = "";
    private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";

    /**
     * accomcountculture and spendtime have no label in the sample list above, but they are read
     * the same way.
     */
    public String accomcountculture = "";
    private static final String KEY_ACCOM_COUNT_CULTURE = "accomcountculture";

    /**
     * chkbabycarriage, chkcreditcard and chkpet are text, not booleans, so a check on them is a
     * string comparison that must also handle "".
     */
    public String chkbabycarriage = "";
    private static final String KEY_CHK_BABY_CARRIAGE = "chkbabycarriage";

    public String chkcreditcard = "";
    private static final String KEY_CHK_CREDIT_CARD = "chkcreditcard";

    public String chkpet = "";
    private static final String KEY_CHK_PET = "chkpet";

    public String infocenterculture = "";
    private static final String KEY_INFO_CENTER_CULTURE = "infocenterculture";

    public String parkingculture = "";
    private static final String KEY_PARKING_CULTURE = "parkingculture";

    /**
     * parkingfee and usefee are free text. A JSON number arrives in its string form, and any
     * arithmetic needs parsing that copes with "" or wording.
     */
    public String parkingfee = "";
    private static final String KEY_PARKING_FEE = "parkingfee";

    /**
     * restdateculture and usetimeculture are not parsed into dates or times, so scheduling logic
     * must interpret the text itself.
     */
    public String restdateculture = "";
    private static final String KEY_REST_DATE_CULTURE = "restdateculture";

    public String usefee = "";
    private static final String KEY_USE_FEE = "usefee";

    public String usetimeculture = "";
    private static final String KEY_USE_TIME_CULTURE = "usetimeculture";

    public String scale = "";
    private static final String KEY_SCALE = "scale";

    public String spendtime = "";
    private static final String KEY_SPEND_TIME = "spendtime";


    // Object constructor
    public DetailMoreCultureObject(Context context, JSONObject jsonObject) {

        // Example: {"contentid":"1","usefee":"free"} sets those two fields, leaves the other
        // twelve "" and makes twelve LogUtil.w calls.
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
            accomcountculture = jsonObject.getString(KEY_ACCOM_COUNT_CULTURE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ACCOM_COUNT_CULTURE);
        }

        try {
            chkbabycarriage = jsonObject.getString(KEY_CHK_BABY_CARRIAGE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHK_BABY_CARRIAGE);
        }

        try {
            chkcreditcard = jsonObject.getString(KEY_CHK_CREDIT_CARD);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHK_CREDIT_CARD);
        }

        try {
            chkpet = jsonObject.getString(KEY_CHK_PET);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHK_PET);
        }

        try {
            infocenterculture = jsonObject.getString(KEY_INFO_CENTER_CULTURE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_INFO_CENTER_CULTURE);
        }

        try {
            parkingculture = jsonObject.getString(KEY_PARKING_CULTURE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PARKING_CULTURE);
        }

        try {
            parkingfee = jsonObject.getString(KEY_PARKING_FEE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PARKING_FEE);
        }

        try {
            restdateculture = jsonObject.getString(KEY_REST_DATE_CULTURE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_REST_DATE_CULTURE);
        }

        try {
            usefee = jsonObject.getString(KEY_USE_FEE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_USE_FEE);
        }

        try {
            usetimeculture = jsonObject.getString(KEY_USE_TIME_CULTURE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_USE_TIME_CULTURE);
        }

        // This uses the plain key "scale", unlike the lodging and dining objects, whose scale keys
        // are "scalelodging" and "scalefood".
        try {
            scale = jsonObject.getString(KEY_SCALE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SCALE);
        }

        // This last read runs even if every earlier read failed, since each JSONException is
        // handled inside its own block.
        try {
            spendtime = jsonObject.getString(KEY_SPEND_TIME);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SPEND_TIME);
        }

    }

}
