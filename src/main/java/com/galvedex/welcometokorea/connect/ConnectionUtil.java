/*
 * Builds the request URLs that ConnectionManager fetches: tour-information queries and
 * translations on one REST server, and current weather by coordinates on another. Each tour
 * builder joins the server base, a service name picked from the country code, an operation path,
 * the encoded key and fixed format and paging parameters. It then appends the caller's values. The
 * REQ_ constants are the request types that ConnectionManager compares one by one to choose a
 * builder.
 */
package com.galvedex.welcometokorea.connect;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConnectionUtil {

    public static final String APP_NAME = "WelcomeToKorea";
    public static final int CONNECTION_TIME_OUT = 20000;
    public static final String INFO_000 = "INFO-000";

    /**
     * Page size for most list builders; areaCodeApi and transCodeApi fix their row count at 30
     * instead.
     */
    public static final int NUMBER_OF_ROWS = 20;


    // Each address can be pointed elsewhere with a system property (README), such as a local stand-in.
    public static final String TOUR_SERVER_URL = System.getProperty("welcometokorea.tour.url", "http://api.visitkorea.or.kr/openapi/service/rest/");
    /**
     * TOUR_SERVER_URL is joined straight to a service name, so any value given for it needs the
     * trailing slash the default has.
     */
    public static final String TOUR_API_KEY = "YOUR_TOUR_API_KEY";

    /**
     * Like the tour address, this is read once when the class loads, so the property must be set
     * before first use; later changes have no effect.
     */
    public static final String SERVER_URL = System.getProperty("welcometokorea.weather.url", "http://api.openweathermap.org");
    public static final String API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
    /**
     * Composed at class load, and it already opens the query with APPID, which is why
     * ConnectionManager appends coordinates with '&'.
     */
    public static final String API_URL = SERVER_URL + "/data/2.5/weather?APPID=" + API_KEY;
    /**
     * ConnectionManager compares these with ==, so every REQ_ value in this class must stay
     * distinct.
     */
    public static final int REQ_BY_COORDINATES = 2000;


    //query
    public static final int REQ_AREA_CODE = 100;
    public static final int REQ_CATEGORY_CODE = 200;
    public static final int REQ_AREA_BASED_LIST = 300;
    public static final int REQ_SEARCH_FESTIVAL = 400;
    public static final int REQ_SEARCH_STAY = 500;
    public static final int REQ_LOCATION_BASED_LIST = 600;
    public static final int REQ_SEARCH_KEYWORD = 700;
    public static final int REQ_DETAIL_COMMON = 800;
    public static final int REQ_DETAIL_INTRO = 900;
    public static final int REQ_DETAIL_INFO = 1000;
    public static final int REQ_DETAIL_IMAGE = 1100;

    //translation
    public static final int REQ_TRANS_CODE = 1200;
    public static final int REQ_TRANS_WORD = 1300;


    /**
     * Encodes the key on each call so characters reserved in query strings survive; if encoding
     * throws, an empty key goes into the URL.
     */
    public static String getTourApiKey() {
        String key = "";
        try {
            key = URLEncoder.encode(TOUR_API_KEY, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Upper-cases first, so 'jp' and 'JP' both give JpnService, and any code not listed, such as
     * 'IT', falls back to EngService. countryCode must be non-null, because toUpperCase is called
     * on it.
     */
    public static String getServiceName(String countryCode){
        String serviceName;
        countryCode = countryCode.toUpperCase();

        if(countryCode.equals("KR")){
            serviceName = "KorService";
            return serviceName;
        }
        if(countryCode.equals("US")){
            serviceName = "EngService";
            return serviceName;
        }
        if(countryCode.equals("JP")){
            serviceName = "JpnService";
            return serviceName;
        }
        if(countryCode.equals("CN")){
            serviceName = "ChsService";
            return serviceName;
        }
        if(countryCode.equals("TW")){
            serviceName = "ChtService";
            return serviceName;
        }
        if(countryCode.equals("DE")){
            serviceName = "GerService";
            return serviceName;
        }
        if(countryCode.equals("FR")){
            serviceName = "FreService";
            return serviceName;
        }
        if(countryCode.equals("ES")){
            serviceName = "SpnService";
            return serviceName;
        }
        if(countryCode.equals("RU")){
            serviceName = "RusService";
            return serviceName;
        }

        //default is for english content
        serviceName = "EngService";

        return serviceName;
    }

    //GetAreaCode
    public static String areaCodeApi(String countryCode, String areaCode) {
        // Uses a fixed 30 rows and sends no page number, so only the first page of codes is
        // requested; areaCode is inserted as given.
        return TOUR_SERVER_URL + getServiceName(countryCode) + "/areaCode?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=30&areaCode=" + areaCode;
    }

    //GetCategoryCode
    public static String categoryCodeApi(String countryCode, String cat1, String cat2,
                                         String cat3) {
        return TOUR_SERVER_URL  + getServiceName(countryCode) + "/categoryCode?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&cat1=" + cat1
                + "&cat2=" + cat2 + "&cat3=" + cat3;
    }

    //GetAreaBasedList
    public static String areaBasedListApi(String countryCode, String pageNo, String areaCode,
                                          String siGunGuCode, String cat1, String cat2, String cat3) {

        // Every caller value goes in unencoded. An empty value still adds its key, as in
        // '&sigunguCode=&cat1='.
        String url =  TOUR_SERVER_URL  + getServiceName(countryCode) + "/areaBasedList?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&pageNo=" + pageNo
                + "&arrange=O&areaCode=" + areaCode + "&sigunguCode=" + siGunGuCode
                + "&cat1=" + cat1 + "&cat2=" + cat2 + "&cat3=" + cat3;

        return url;
    }

    //SearchFestival
    public static String searchFestivalApi(String countryCode,String pageNo,
                                           String areaCode,
                                           String siGunGuCode, String eventStartDate,
                                           String eventEndDate) {
        // The arrange value is fixed per builder: P here and in searchStayApi, O for area lists
        // and keyword search, and S for location lists.
        return TOUR_SERVER_URL + getServiceName(countryCode) + "/searchFestival?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&pageNo=" + pageNo
                + "&arrange=P&areaCode=" + areaCode + "&sigunguCode=" + siGunGuCode
                + "&eventStartDate=" + eventStartDate + "&eventEndDate=" + eventEndDate;
    }

    //SearchStay
    public static String searchStayApi(String countryCode, String pageNo,
                                       String areaCode,
                                       String siGunGuCode, String goodStay,
                                       String hanOk, String benikia) {

        // The three stay flags keep the order goodStay, hanOk, benikia, which matches indexes 3 to
        // 5 as ConnectionManager reads them.
        String url =  TOUR_SERVER_URL + getServiceName(countryCode) + "/searchStay?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&pageNo=" + pageNo
                + "&arrange=P&areaCode=" + areaCode + "&sigunguCode=" + siGunGuCode
                + "&goodStay=" + goodStay + "&hanOk=" + hanOk + "&benikia=" + benikia;

        return url;
    }

    //GetLocationBasedList
    public static String locationBasedListApi(String countryCode,String pageNo,
                                              String contentType, String mapX,
                                              String mapY, String radius) {

        // contentType fills contentTypeId. mapX, mapY and radius are inserted as text, so the
        // caller decides their number format.
        String url =  TOUR_SERVER_URL + getServiceName(countryCode) + "/locationBasedList?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&pageNo=" + pageNo
                + "&arrange=S&contentTypeId=" + contentType
                + "&mapX=" + mapX + "&mapY=" + mapY + "&radius=" + radius;

        return url;
    }

    //SearchKeyword
    public static String searchKeywordApi(String countryCode,String pageNo,
                                          String areaCode,
                                          String siGunGuCode, String cat1,
                                          String cat2, String cat3, String keyword) {
        // Only the keyword is encoded, so 'N Seoul Tower' becomes 'N+Seoul+Tower'; if encoding
        // throws, the raw keyword is used.
        try {
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return TOUR_SERVER_URL + getServiceName(countryCode) + "/searchKeyword?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&pageNo=" + pageNo
                + "&arrange=O&areaCode=" + areaCode + "&sigunguCode="
                + siGunGuCode + "&cat1=" + cat1 + "&cat2=" + cat2 + "&cat3=" + cat3
                + "&keyword=" + keyword;
    }

    //GetDetailCommon
    public static String detailCommonApi(String countryCode,String contentId) {
        // Takes no paging parameters and sets every YN flag to Y, so one request covers all
        // sections for the content id.
        return TOUR_SERVER_URL + getServiceName(countryCode) + "/detailCommon?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&defaultYN=Y&firstImageYN=Y"
                + "&areacodeYN=Y&catcodeYN=Y&addrinfoYN=Y&mapinfoYN=Y&overviewYN=Y&contentId="
                + contentId;
    }

    //GetDetailIntro
    public static String detailIntroApi(String countryCode,String contentId, String contentTypeId) {
        return  TOUR_SERVER_URL + getServiceName(countryCode) + "/detailIntro?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&introYN=Y&contentId=" + contentId
                + "&contentTypeId=" + contentTypeId;
    }

    //GetDetailInfo
    public static String detailInfoApi(String countryCode,String contentId, String contentTypeId) {
        return TOUR_SERVER_URL + getServiceName(countryCode) + "/detailInfo?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&detailYN=Y&contentId=" + contentId
                + "&contentTypeId=" + contentTypeId;
    }

    //GetDetailImage
    public static String detailImageApi(String countryCode,String contentId, String contentTypeId) {
        // detailIntroApi, detailInfoApi and this builder differ only in the operation path and the
        // single YN flag they set.
        return TOUR_SERVER_URL + getServiceName(countryCode) + "/detailImage?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&imageYN=Y&contentId=" + contentId
                + "&contentTypeId=" + contentTypeId;
    }

    //translationCode
    public static String transCodeApi(String code, String depth) {
        // Always uses TransService whatever the user's country, which is why this builder takes no
        // country code.
        return TOUR_SERVER_URL + "TransService" + "/transCode?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=30&code=" + code + "&depth=" + depth;
    }

    //GetTransWord
    public static String transWordApi(String langSe, String cat1, String cat2,
                                      String cat3, String word) {
        // The word is encoded the same way as the search keyword, while langSe and the category
        // codes go in as given.
        try {
            word = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return TOUR_SERVER_URL + "TransService" + "/transWord?ServiceKey="
                + getTourApiKey() + "&MobileOS=AND&MobileApp="
                + APP_NAME + "&_type=json&numOfRows=" + NUMBER_OF_ROWS + "&langSe="
                + langSe + "&cat1=" + cat1 + "&cat2=" + cat2 + "&cat3=" + cat3 + "&word="
                + word;
    }
}
