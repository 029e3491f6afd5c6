/*
 * Holds shared constant values used across screens: menu types, intent extra keys, dialog ids,
 * tourism content type codes, memo sort modes, subway language choices, selection request types,
 * date display types, map position keys and dictionary language codes. The int values repeat
 * across groups (100 is an area menu, a network error dialog, a memo sort and more), so a value
 * only has meaning next to other constants of its own group.
 */
package com.galvedex.welcometokorea;

public class Constants {

	//사용자 메뉴 타입
	public static final int MENU_TYPE_AREA = 100;
	/**
	 * Menu types step by 100, and a receiving screen can tell them apart only by comparing against
	 * these same constants.
	 */
	public static final int MENU_TYPE_FESTIVAL = 200;
	public static final int MENU_TYPE_STAY = 300;
	public static final int MENU_TYPE_LOCATION = 400;
	public static final int MENU_TYPE_SEARCH = 500;
	
	//Intent 전달 Key
	public static final String EXTRA_KEY_AB_TITLE = "actionbar_title";
	/**
	 * Intent extra keys are case-sensitive string lookups, so the sending and receiving screens
	 * must both use these constants rather than typed literals.
	 */
	public static final String EXTRA_KEY_KEYWORD = "keyword";
	public static final String EXTRA_KEY_CONTENT_TITLE	= "content_title";
	public static final String EXTRA_KEY_CONTENT_ID = "content_id";
	public static final String EXTRA_KEY_CONTENT_TYPE_ID = "content_type_id";
	public static final String EXTRA_KEY_IMG_POS = "img_pos";
	public static final String EXTRA_KEY_START_DATE = "start_date";
	public static final String EXTRA_KEY_END_DATE = "end_date";
	public static final String EXTRA_KEY_GOOD_STAY = "good_stay";
	public static final String EXTRA_KEY_HANOK	= "hanok";
	public static final String EXTRA_KEY_BENIKEA = "benikea";
	public static final String EXTRA_KEY_MAP_X = "map_x";
	public static final String EXTRA_KEY_MAP_Y = "map_Y";
	public static final String EXTRA_KEY_DISTANCE = "distance";
	public static final String EXTRA_KEY_SUBWAY = "subway_lang";
	public static final String EXTRA_KEY_MENU_TYPE = "menu_type";
	public static final String EXTRA_KEY_MEMO_ID = "memo_id";
	public static final String EXTRA_KEY_MEMO_TITLE = "memo_title";
	public static final String EXTRA_KEY_MEMO_DATE = "memo_date";
	public static final String EXTRA_KEY_MEMO_TYPE = "memo_type";
	/**
	 * These two are values rather than keys; they are the only members of the group that are ints.
	 */
	public static final int EXTRA_MEMO_VIEW = 0;
	public static final int EXTRA_MEMO_EDIT = 1;

	public static final String EXTRA_KEY_TRANS_LANGUAGE = "trans_language";
	public static final String EXTRA_KEY_TRANS_WORD = "trans_word";
	public static final String EXTRA_KEY_SEL_CATE1 = "selected_cate1";
	public static final String EXTRA_KEY_SEL_CATE2 = "selected_cate2";
	public static final String EXTRA_KEY_SEL_CATE3 = "selected_cate3";
	public static final String EXTRA_KEY_SEL_AREA1 = "selected_area1";
	public static final String EXTRA_KEY_SEL_AREA2 = "selected_area2";

	/**
	 * Dialog ids reuse 100 and 200, so they must not be compared with menu or sort values.
	 */
	public static final int DIALOG_NETWORK_ERROR = 100;
	public static final int DIALOG_APPROVE_3G = 200;
	
	/** 한국관광공사 제공 서비스 코드 정보 **/
	// 한국어, 일본어 공통 항목
	public static final String TYPE_KOR_TOUR 					= "12"; //관광지
	/**
	 * CommonAppMgr.getTypeString pairs each of these with its English/Chinese counterpart below,
	 * and both map to one label.
	 */
	public static final String TYPE_KOR_CULTURE 			= "14"; //문화시설
	public static final String TYPE_KOR_EVENT 				= "15"; //축제공연행사
	public static final String TYPE_KOR_LEPORTS			= "28"; //레포츠
	public static final String TYPE_KOR_ACCOM			= "32"; //숙박
	public static final String TYPE_KOR_SHOPPING			= "38"; //쇼핑
	public static final String TYPE_KOR_DINING			= "39"; //음식

	// 영어, 중국어 공통 항목
	public static final String TYPE_ETC_TOUR 					= "76"; //관광지
	/**
	 * The numbers here are not in the same order as the Korean/Japanese set (sports, 75, comes
	 * before tour, 76), so code must match them by name, not by position or size.
	 */
	public static final String TYPE_ETC_CULTURE 			= "78"; //문화시설
	public static final String TYPE_ETC_EVENT 				= "85"; //축제공연행사
	public static final String TYPE_ETC_LEPORTS			= "75"; //레포츠
	public static final String TYPE_ETC_ACCOM			= "80"; //숙박
	public static final String TYPE_ETC_SHOPPING			= "79"; //쇼핑
	public static final String TYPE_ETC_DINING			= "82"; //음식

	//메모 정렬위한 구분값
	public static final int MEMO_SORT_REGIST = 100;	
	/**
	 * Sort modes are compared by equality only, so their 100-step spacing carries no order.
	 */
	public static final int MEMO_SORT_DATE = 200;		
	public static final int MEMO_SORT_DATE_REVERSE = 300;	
	public static final int MEMO_SORT_TITLE = 400;
	public static final int MEMO_SORT_COLOR = 500;
	
	//지하철 구분값
	public static final int SUBWAY_KOR = 100;
	/**
	 * One value per subway map language, spaced like the other groups.
	 */
	public static final int SUBWAY_ENG = 200;
	public static final int SUBWAY_JAP = 300; 
	public static final int SUBWAY_CN = 400;


	/** 선택 요청 구분 값 **/
	public final static int REQ_TYPE_AREA1 = 100;
	/**
	 * The first two request types are for areas and the last three for categories, matching the
	 * selected area and category extra keys above.
	 */
	public final static int REQ_TYPE_AREA2 = 200;
	public final static int REQ_TYPE_CATE1 = 300;
	public final static int REQ_TYPE_CATE2 = 400;
	public final static int REQ_TYPE_CATE3 = 500;


	// 날짜 표시 구분 타입
	public static final int DATE_TYPE_SLASH = 100;
	/**
	 * transDateFormat turns an eight-digit date into year/month/day with slashes for 100 and dots
	 * for 200.
	 */
	public static final int DATE_TYPE_DOT = 200;

	// 지도보기
	public static final String EXTRA_LNG_POS = "longitude_position";
	/**
	 * Latitude and longitude keys for the map screen, kept apart from the map_x and map_y keys
	 * above.
	 */
	public static final String EXTRA_LAT_POS = "latitude_position";


	// 사전 검색 요청 언어 코드값
	public static final String DIC_LANG_KOR = "KOR";
	/**
	 * Upper-case three-letter codes; the two Chinese codes split simplified and traditional
	 * script.
	 */
	public static final String DIC_LANG_ENG = "ENG";
	public static final String DIC_LANG_JPN = "JPN";
	public static final String DIC_LANG_CHS = "CHS";	// 중국어간체
	public static final String DIC_LANG_CHT = "CHT";	// 중국어번체
}
