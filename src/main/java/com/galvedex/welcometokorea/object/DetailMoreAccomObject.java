/*
 * Maps one lodging-detail JSON object onto thirty-one public string fields covering check-in
 * times, room and reservation details, parking, pickup and on-site facilities. Each field begins
 * as "", and the constructor reads the matching key inside its own try block. A missing key leaves
 * just that field empty, passes the key name with the tag "test" to LogUtil.w, and lets the next
 * read run. No value is parsed, converted or validated here: counts, times, flags and URLs all
 * stay as the text getString returns. Only JSONException is caught, so a null jsonObject makes the
 * first read throw NullPointerException out of the constructor.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 부가 정보 object - 숙박 </p>
 */
public class DetailMoreAccomObject {

    /*
    숙박정보
    컨텐츠ID	<contentid><![CDATA[]]></contentid>
    컨텐츠타입ID	<contenttypeid><![CDATA[]]></contenttypeid>
    		<accomcountlodging><![CDATA[]]></accomcountlodging>
    베니키아	<benikia><![CDATA[]]></benikia>
    체크인	<checkintime><![CDATA[]]></checkintime>
    체크아웃	<checkouttime><![CDATA[]]></checkouttime>
    객실 내 취사 여부	<chkcooking><![CDATA[]]></chkcooking>
    식음료장	<foodplace><![CDATA[]]></foodplace>
    굿스테이 여부	<goodstay><![CDATA[]]></goodstay>
    한옥 여부	<hanok><![CDATA[]]></hanok>
    객실내 안내 시설	<infocenterlodging><![CDATA[]]></infocenterlodging>
    주차 시설	<parkinglodging><![CDATA[]]></parkinglodging>
    픽업 여부	<pickup><![CDATA[]]></pickup>
    객실수	<roomcount><![CDATA[]]></roomcount>
    예약 안내	<reservationlodging><![CDATA[]]></reservationlodging>
    예약 안내 홈페이지	<reservationurl><![CDATA[]]></reservationurl>
    객실 유형	<roomtype><![CDATA[]]></roomtype>
    규모	<scalelodging><![CDATA[]]></scalelodging>
    부대 시설	<subfacility><![CDATA[]]></subfacility>
    바비큐 시설	<barbecue><![CDATA[]]></barbecue>
    뷰티 시설	<beauty><![CDATA[]]></beauty>
    		<beverage><![CDATA[]]></beverage>
    자전거 보관소	<bicycle><![CDATA[]]></bicycle>
    캠프파이어 시설	<campfire><![CDATA[]]></campfire>
    피트니스 센터	<fitness><![CDATA[]]></fitness>
    노래방 시설	<karaoke><![CDATA[]]></karaoke>
    대중탕	<publicbath><![CDATA[]]></publicbath>
    공용 PC	<publicpc><![CDATA[]]></publicpc>
    사우나	<sauna><![CDATA[]]></sauna>
    세미나실	<seminar><![CDATA[]]></seminar>
    스포츠 센터	<Sports><![CDATA[]]></Sports>
     */

    public String contentid = "";
    /**
     * Each KEY_ constant must match its JSON key exactly, because JSONObject lookups are case
     * sensitive. Changing a constant's value silently turns that field into "" for every record.
     */
    private static final String KEY_CONTENT_ID = "contentid";

    /**
     * contenttypeid is kept as text, so comparing it with a numeric type code means parsing it
     * first or comparing strings.
     */
    public String contenttypeid = "";
    private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";

    /**
     * accomcountlodging and beverage have no label in the sample list above, but both are read the
     * same way and default to "" when absent.
     */
    public String accomcountlodging = "";
    private static final String KEY_ACCOM_COUNT_LODGING = "accomcountlodging";

    public String benikia = "";
    private static final String KEY_BENIKIA = "benikia";

    /**
     * Check-in and check-out times are free text, not parsed times, so comparing or formatting
     * them needs parsing by the caller.
     */
    public String checkintime = "";
    private static final String KEY_CHECKIN_TIME = "checkintime";

    public String checkouttime = "";
    private static final String KEY_CHECKOUT_TIME = "checkouttime";

    /**
     * chkcooking, goodstay, hanok and pickup are kept as returned text rather than booleans, so
     * any check on them is a string comparison.
     */
    public String chkcooking = "";
    private static final String KEY_CHK_COOKING = "chkcooking";

    public String foodplace = "";
    private static final String KEY_FOOD_PLACE = "foodplace";

    public String goodstay = "";
    private static final String KEY_GOOD_STAY = "goodstay";

    public String hanok = "";
    private static final String KEY_HANOK = "hanok";

    public String infocenterlodging = "";
    private static final String KEY_INFO_CENTER_LODGING = "infocenterlodging";

    public String parkinglodging = "";
    private static final String KEY_PARKING_LODGING = "parkinglodging";

    public String pickup = "";
    private static final String KEY_PICKUP = "pickup";

    /**
     * roomcount is a string. Android's getString converts a JSON number such as 10 to "10", and
     * any arithmetic needs parsing that copes with "" or non-numeric text.
     */
    public String roomcount = "";
    private static final String KEY_ROOM_COUNT = "roomcount";

    public String reservationlodging = "";
    private static final String KEY_RESERVATION_LODGING = "reservationlodging";

    /**
     * reservationurl is stored without any check that it is a usable URL. When the key is absent
     * it is "", which a caller must test for before opening it.
     */
    public String reservationurl = "";
    private static final String KEY_RESERVATION_URL = "reservationurl";

    public String roomtype = "";
    private static final String KEY_ROOM_TYPE = "roomtype";

    public String scalelodging = "";
    private static final String KEY_SCALE_LODGING = "scalelodging";

    public String subfacility = "";
    private static final String KEY_SUB_FACILITY = "subfacility";

    public String barbecue = "";
    private static final String KEY_BARBECUE = "barbecue";

    public String beauty = "";
    private static final String KEY_BEAUTY = "beauty";

    public String beverage = "";
    private static final String KEY_BEVERAGE = "beverage";

    public String bicycle = "";
    private static final String KEY_BICYCLE = "bicycle";

    /**
     * Each field name equals its JSON key, and the KEY_ constant gives the exact spelling. For
     * campfire the constant is KEY_CAMP_FIRE, but the key is still "campfire".
     */
    public String campfire = "";
    private static final String KEY_CAMP_FIRE = "campfire";

    public String fitness = "";
    private static final String KEY_FITNESS = "fitness";

    public String karaoke = "";
    private static final String KEY_KARAOKE = "karaoke";

    public String publicbath = "";
    private static final String KEY_PUBLIC_BATH = "publicbath";

    public String publicpc = "";
    private static final String KEY_PUBLIC_PC = "publicpc";

    public String sauna = "";
    private static final String KEY_SAUNA = "sauna";

    public String seminar = "";
    private static final String KEY_SEMINAR = "seminar";

    /**
     * Sports is the only capitalized key. Because the lookup is case sensitive, a record carrying
     * "sports" in lower case would leave this field "" and trigger a LogUtil.w call.
     */
    public String Sports = "";
    private static final String KEY_SPORTS = "Sports";


    // Object constructor
    public DetailMoreAccomObject(Context context, JSONObject jsonObject) {

        // Worked example: {"contentid":"125909","roomcount":10} gives contentid "125909" and
        // roomcount "10", leaves the other twenty-nine fields "" and makes twenty-nine LogUtil.w
        // calls.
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

        // Every block has the same shape: a field assignment, then a catch. A new key needs a
        // field, a KEY_ constant and one more block here. Without the block, the field stays ""
        // and no LogUtil.w call is made.
        try {
            accomcountlodging = jsonObject.getString(KEY_ACCOM_COUNT_LODGING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ACCOM_COUNT_LODGING);
        }

        try {
            benikia = jsonObject.getString(KEY_BENIKIA);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_BENIKIA);
        }

        try {
            checkintime = jsonObject.getString(KEY_CHECKIN_TIME);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHECKIN_TIME);
        }

        try {
            checkouttime = jsonObject.getString(KEY_CHECKOUT_TIME);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHECKOUT_TIME);
        }

        try {
            chkcooking = jsonObject.getString(KEY_CHK_COOKING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CHK_COOKING);
        }

        try {
            foodplace = jsonObject.getString(KEY_FOOD_PLACE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_FOOD_PLACE);
        }

        try {
            goodstay = jsonObject.getString(KEY_GOOD_STAY);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_GOOD_STAY);
        }

        try {
            hanok = jsonObject.getString(KEY_HANOK);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_HANOK);
        }

        try {
            infocenterlodging = jsonObject.getString(KEY_INFO_CENTER_LODGING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_INFO_CENTER_LODGING);
        }

        try {
            parkinglodging = jsonObject.getString(KEY_PARKING_LODGING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PARKING_LODGING);
        }

        try {
            pickup = jsonObject.getString(KEY_PICKUP);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PICKUP);
        }

        try {
            roomcount = jsonObject.getString(KEY_ROOM_COUNT);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ROOM_COUNT);
        }

        try {
            reservationlodging = jsonObject.getString(KEY_RESERVATION_LODGING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_RESERVATION_LODGING);
        }

        try {
            reservationurl = jsonObject.getString(KEY_RESERVATION_URL);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_RESERVATION_URL);
        }

        try {
            roomtype = jsonObject.getString(KEY_ROOM_TYPE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ROOM_TYPE);
        }

        // scalelodging is stored as text, so sorting or comparing by it needs the caller to parse
        // it first.
        try {
            scalelodging = jsonObject.getString(KEY_SCALE_LODGING);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SCALE_LODGING);
        }

        // subfacility is kept as one unsplit string, whatever separators it contains.
        try {
            subfacility = jsonObject.getString(KEY_SUB_FACILITY);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SUB_FACILITY);
        }

        // The facility fields from barbecue through Sports are read the same way and independently
        // of subfacility; none is derived from another.
        try {
            barbecue = jsonObject.getString(KEY_BARBECUE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_BARBECUE);
        }

        try {
            beauty = jsonObject.getString(KEY_BEAUTY);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_BEAUTY);
        }

        try {
            beverage = jsonObject.getString(KEY_BEVERAGE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_BEVERAGE);
        }

        try {
            bicycle = jsonObject.getString(KEY_BICYCLE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_BICYCLE);
        }

        try {
            campfire = jsonObject.getString(KEY_CAMP_FIRE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CAMP_FIRE);
        }

        try {
            fitness = jsonObject.getString(KEY_FITNESS);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_FITNESS);
        }

        try {
            karaoke = jsonObject.getString(KEY_KARAOKE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_KARAOKE);
        }

        try {
            publicbath = jsonObject.getString(KEY_PUBLIC_BATH);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PUBLIC_BATH);
        }

        // publicpc and publicbath are independent reads, so one failing never blanks the other.
        try {
            publicpc = jsonObject.getString(KEY_PUBLIC_PC);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_PUBLIC_PC);
        }

        // The reading order affects only the order of LogUtil.w calls, not the resulting field
        // values.
        try {
            sauna = jsonObject.getString(KEY_SAUNA);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SAUNA);
        }

        try {
            seminar = jsonObject.getString(KEY_SEMINAR);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SEMINAR);
        }

        // This last read runs even if every earlier one failed, because each failure is handled
        // inside its own block.
        try {
            Sports = jsonObject.getString(KEY_SPORTS);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SPORTS);
        }

    }

}
