/*
 * Fetches JSON from a remote service for one request type and hands the parsed object to a
 * listener on the UI thread. The constructor builds the URL once from the request type and the
 * positional parameters, using ConnectionUtil and the country code read from the application
 * object. sendJsonRequest starts an AsyncTask whose background step downloads the body with
 * getJsonString and parses it. Its onPostExecute then passes the result to sendResponse. Failures
 * in building the URL, downloading or parsing all end as a null result, which sendResponse routes
 * to onRequestError.
 */
package com.galvedex.welcometokorea.connect;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionManager {
    private static final String TAG = "ConnectionManager";

    /**
     * Must be a CommonAppMgr, because getUrlForRequest casts it to read the country code; it is
     * also the context for the error toast.
     */
    private Context mContext = null;
    private int mReqType;
    /**
     * Positional values whose meaning depends on mReqType; see getUrlForRequest for the index each
     * type reads. It is read only in the constructor, so changing it afterwards does not change
     * the request that is sent.
     */
    public ArrayList<NameValuePair> mParams;
    private RequestStateListener mListener;
    /**
     * Built once in the constructor and reused by every sendJsonRequest call; it stays null if
     * building threw.
     */
    private String mRequestUrl;

    /**
     * If getUrlForRequest throws, the stack trace is printed and mRequestUrl stays null. That
     * happens, for example, when mParams holds fewer entries than the request type reads or the
     * context is not a CommonAppMgr. The later download then fails and the listener gets
     * onRequestError.
     */
    public ConnectionManager(Context context, int mReqType,
                             ArrayList<NameValuePair> value) {
        try {
            this.mContext = context;
            this.mReqType = mReqType;
            this.mParams = value;
            mRequestUrl = getUrlForRequest();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public void setOnConnectionStateListener(
            RequestStateListener requestStateListener) {
        this.mListener = requestStateListener;
    }

    /**
     * Both callbacks run on the UI thread. onRequestError receives the parsed response when
     * onRequestFinished threw, and an empty object when nothing usable arrived.
     */
    public interface RequestStateListener {
        void onRequestError(JSONObject object);

        void onRequestFinished(JSONObject object);
    }

    /**
     * A new task is made on each call because an AsyncTask can execute only once, so the same
     * manager can resend its request.
     */
    public void sendJsonRequest() {
        AsyncTask<JSONObject, Void, JSONObject> task = this.initTask();
        // No arguments are passed; doInBackground ignores its parameters and works from
        // mRequestUrl.
        task.execute();
    }

    public AsyncTask<JSONObject, Void, JSONObject> initTask() {
        return new AsyncTask<JSONObject, Void, JSONObject>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            // Runs off the UI thread, so the blocking network read in getJsonString happens here
            // rather than in onPostExecute.
            @Override
            protected JSONObject doInBackground(JSONObject... params) {
                JSONObject result = getJSON();

                return result;
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                LogUtil.d(TAG, "onPostExecute()");
                sendResponse(result);
            }

            // getJsonString returns an empty body for a non-200 status or a caught error. The
            // JSONObject constructor throws on that empty text, so the result is null and
            // sendResponse takes its error branch.
            public JSONObject getJSON() {
                JSONObject jsonObj = null;
                StringBuilder contents = getJsonString(mRequestUrl);
                try {
                    jsonObj = new JSONObject(contents.toString());
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                return jsonObj;
            }
        };
    }

    /**
     * Reads the body only on a 200 response; any other status, and any exception, leaves the
     * builder empty. The parameter shadows the field, and the task passes the field. Lines are
     * joined without separators because readLine drops line terminators, which does not affect
     * JSON.
     */
    public StringBuilder getJsonString(String mRequestUrl) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection conn = null;
        try {

            URL url = new URL(mRequestUrl);


            conn = (HttpURLConnection) url.openConnection();
            conn.setDefaultUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");

            // Connection Error
            if (conn == null)
                return stringBuilder;

            // Both timeouts apply because getResponseCode below is what opens the connection. A
            // server that stops sending ends the read instead of holding the task queue.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);

            // For example, a 404 skips the read, the builder comes back empty, and getJSON turns
            // it into null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                for (; ; ) {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    stringBuilder.append(line);
                }
                br.close();
            }
            conn.disconnect();
        } catch (Exception ex) {
            // An exception may carry no message, and Log rejects a null one.
            Log.w(TAG, String.valueOf(ex.getMessage()));
            if (conn != null)
                conn.disconnect();
        }

        return stringBuilder;
    }

    /**
     * Dispatches on mReqType and reads mParams by position, so callers must add values in the
     * order each branch expects. For REQ_DETAIL_INTRO, index 0 is the content id and index 1 the
     * content type id. An unmatched type returns the empty string, which fails as a URL in
     * getJsonString and ends in onRequestError.
     */
    private String getUrlForRequest() {
        String tempUrl = "";
        // Read for every type, though the translation and coordinate branches do not use it;
        // ConnectionUtil turns it into the service name.
        String countryCode = ((CommonAppMgr) mContext).getCountry();
        if (mReqType == ConnectionUtil.REQ_AREA_CODE) {
            String areaCode = mParams.get(0).getValue();
            tempUrl = ConnectionUtil.areaCodeApi(countryCode, areaCode);

        } else if (mReqType == ConnectionUtil.REQ_CATEGORY_CODE) {
            NameValuePair cat1 = mParams.get(0);
            NameValuePair cat2 = mParams.get(1);
            NameValuePair cat3 = mParams.get(2);
            tempUrl = ConnectionUtil
                    .categoryCodeApi(countryCode, cat1.getValue(),
                            cat2.getValue(), cat3.getValue());

        } else if (mReqType == ConnectionUtil.REQ_AREA_BASED_LIST) {
            NameValuePair pageNo = mParams.get(0);
            NameValuePair areaCode = mParams.get(1);
            NameValuePair siGunGuCode = mParams.get(2);
            NameValuePair cat1 = mParams.get(3);
            NameValuePair cat2 = mParams.get(4);
            NameValuePair cat3 = mParams.get(5);

            tempUrl = ConnectionUtil
                    .areaBasedListApi(countryCode, pageNo.getValue(),
                            areaCode.getValue(), siGunGuCode.getValue(),
                            cat1.getValue(), cat2.getValue(), cat3.getValue());
        } else if (mReqType == ConnectionUtil.REQ_SEARCH_FESTIVAL) {
            NameValuePair pageNo = mParams.get(0);
            NameValuePair areaCode = mParams.get(1);
            NameValuePair siGunGuCode = mParams.get(2);
            NameValuePair startDate = mParams.get(3);
            NameValuePair endDate = mParams.get(4);

            tempUrl = ConnectionUtil.searchFestivalApi(countryCode,
                    pageNo.getValue(),
                    areaCode.getValue(), siGunGuCode.getValue(),
                    startDate.getValue(), endDate.getValue());

        } else if (mReqType == ConnectionUtil.REQ_SEARCH_STAY) {
            NameValuePair pageNo = mParams.get(0);
            NameValuePair areaCode = mParams.get(1);
            NameValuePair siGunGuCode = mParams.get(2);
            NameValuePair goodStay = mParams.get(3);
            NameValuePair hanOk = mParams.get(4);
            NameValuePair benikia = mParams.get(5);

            tempUrl = ConnectionUtil.searchStayApi(countryCode,
                    pageNo.getValue(),
                    areaCode.getValue(), siGunGuCode.getValue(),
                    goodStay.getValue(), hanOk.getValue(), benikia.getValue());

        } else if (mReqType == ConnectionUtil.REQ_LOCATION_BASED_LIST) {
            NameValuePair pageNo = mParams.get(0);
            NameValuePair contentType = mParams.get(1);
            NameValuePair mapX = mParams.get(2);
            NameValuePair mapY = mParams.get(3);
            NameValuePair radius = mParams.get(4);

            tempUrl = ConnectionUtil.locationBasedListApi(countryCode,
                    pageNo.getValue(),
                    contentType.getValue(), mapX.getValue(), mapY.getValue(),
                    radius.getValue());

        } else if (mReqType == ConnectionUtil.REQ_SEARCH_KEYWORD) {
            NameValuePair pageNo = mParams.get(0);
            NameValuePair areaCode = mParams.get(1);
            NameValuePair siGunGuCode = mParams.get(2);
            NameValuePair cat1 = mParams.get(3);
            NameValuePair cat2 = mParams.get(4);
            NameValuePair cat3 = mParams.get(5);
            NameValuePair keyword = mParams.get(6);

            tempUrl = ConnectionUtil.searchKeywordApi(countryCode,
                    pageNo.getValue(),
                    areaCode.getValue(), siGunGuCode.getValue(),
                    cat1.getValue(), cat2.getValue(), cat3.getValue(),
                    keyword.getValue());

        } else if (mReqType == ConnectionUtil.REQ_DETAIL_COMMON) {
            NameValuePair contentId = mParams.get(0);

            tempUrl = ConnectionUtil.detailCommonApi(countryCode,
                    contentId.getValue());

        } else if (mReqType == ConnectionUtil.REQ_DETAIL_INTRO) {
            NameValuePair contentId = mParams.get(0);
            NameValuePair contentTypeId = mParams.get(1);

            tempUrl = ConnectionUtil.detailIntroApi(countryCode,
                    contentId.getValue(), contentTypeId.getValue());

        } else if (mReqType == ConnectionUtil.REQ_DETAIL_INFO) {
            NameValuePair contentId = mParams.get(0);
            NameValuePair contentTypeId = mParams.get(1);

            tempUrl = ConnectionUtil.detailInfoApi(countryCode,
                    contentId.getValue(), contentTypeId.getValue());

        } else if (mReqType == ConnectionUtil.REQ_DETAIL_IMAGE) {
            NameValuePair contentId = mParams.get(0);
            NameValuePair contentTypeId = mParams.get(1);

            tempUrl = ConnectionUtil.detailImageApi(countryCode,
                    contentId.getValue(), contentTypeId.getValue());

        } else if (mReqType == ConnectionUtil.REQ_TRANS_CODE) {
            NameValuePair code = mParams.get(0);
            NameValuePair depth = mParams.get(1);

            // Translation builders take no country code and always target the same service in
            // ConnectionUtil.
            tempUrl = ConnectionUtil.transCodeApi(code.getValue(),
                    depth.getValue());

        } else if (mReqType == ConnectionUtil.REQ_TRANS_WORD) {
            NameValuePair langSe = mParams.get(0);
            NameValuePair cat1 = mParams.get(1);
            NameValuePair cat2 = mParams.get(2);
            NameValuePair cat3 = mParams.get(3);
            NameValuePair word = mParams.get(4);

            tempUrl = ConnectionUtil.transWordApi(langSe.getValue(),
                    cat1.getValue(), cat2.getValue(), cat3.getValue(),
                    word.getValue());

        } else if (mReqType == ConnectionUtil.REQ_BY_COORDINATES) {
            NameValuePair lat = mParams.get(0);
            NameValuePair lon = mParams.get(1);

            // API_URL already opens the query string, so the coordinates are appended with '&'.
            // The values go in as given, with no encoding.
            tempUrl = ConnectionUtil.API_URL
                    + "&lat=" + lat.getValue() + "&lon=" + lon.getValue();

        }
        return tempUrl;
    }

    /**
     * Runs on the UI thread through onPostExecute. setOnConnectionStateListener must be called
     * before the task finishes. If onRequestFinished throws, the same response goes to
     * onRequestError. A null response shows a toast and goes to onRequestError as an empty object.
     */
    public void sendResponse(JSONObject response) {
        LogUtil.i(TAG, "sendResponse()");
        if (response != null) {
            try {
                mListener.onRequestFinished(response);
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onRequestError(response);
            }
        } else {
            // The context check guards only the toast; the error callback fires either way.
            if (mContext != null)
                Toast.makeText(mContext, "Network Error.", Toast.LENGTH_SHORT)
                        .show();
            mListener.onRequestError(new JSONObject());
        }
    }
}
