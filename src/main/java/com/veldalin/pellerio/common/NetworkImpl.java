/*
 * Sends HTTP requests through Ion, either as a JSON body or as form fields, and hands each outcome
 * to the NetworkCallback given at construction. Both request builders add client version, Wi-Fi
 * state and SDK level plus the user token header, then share one completion handler that turns
 * transport errors, non-200 statuses and normal bodies into parseJson calls. Paging state lives in
 * mPages keyed by tag: getNextPageNetwork registers a key and asks the callback to load the next
 * page, and a response with that same tag updates the entry before parseJson runs.
 */
package com.veldalin.pellerio.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonParser;
import com.veldalin.framework.common.Global;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.util.Charsets;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkImpl {

    /**
     * Passed as netResult for a failed connection (-1) or a non-200 status (-2); in both cases the
     * JSON handed over carries code -1.
     */
    public static final int NETWORK_ERROR = -1;
    public static final int NETWORK_ERROR_SERVICE = -2;

    public enum Method {
        GET, POST, PUT, DELETE,PATCH;
    }

    private Context appContext;
    private final NetworkCallback callback;

    public NetworkImpl(Context ctx, NetworkCallback cb) {
        appContext = ctx;
        callback = cb;
    }

    //提交 JSON
    public void loadData(String url, Map<String, List<String>> headers, JSONObject params, String tag, Object data, Method type) {

        // params must be non-null because three keys are put into it; the caller's object is
        // changed in place and same-named keys it held are overwritten.
        Log.d("____Framework___", "url " + type + " " + url);

        if (headers == null) {
            headers = new HashMap<String, List<String>>();
        }

        // Any url not starting with "http" (which also matches "https") is treated as a path and
        // prefixed with API.host().
        if (!url.startsWith("http")) {
            url = API.host() + url;
        }

        // versionName stays empty if the package lookup fails, and the request is still sent.
        String versionName = "";
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String isWifi = "";

        ConnectivityManager connManager = (ConnectivityManager) appContext.getSystemService(appContext.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState();

        // client_net is "wifi" while Wi-Fi is connected or connecting, and empty otherwise,
        // including when the Wi-Fi info is null.
        if(wifiState== NetworkInfo.State.CONNECTED||wifiState== NetworkInfo.State.CONNECTING){
            isWifi = "wifi";
        }

        try {
            params.put("client_ver", versionName);
            params.put("client_net", isWifi);
            params.put("device_sys_ver", Build.VERSION.SDK_INT+"");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Timeout is 3000 ms, and BaseApplication.sAccountObject must be set because its token is
        // read for the header; the org.json params are reparsed from their text into a Gson
        // JsonObject for Ion's JSON body.
        Future<Response<String>> f = Ion.with(appContext).
                load(type.name(), url).
                setTimeout(3000).addHeader("JWL-User-Token",BaseApplication.sAccountObject.token).
                addHeaders(headers).
                setJsonObjectBody(new JsonParser().parse(params.toString()).getAsJsonObject()).
                asString(Charsets.UTF_8).withResponse();
        loadData(url, tag, data, f);
    }

    //处理请求结果
    public void loadData(final String url, final String tag, final Object data, Future<Response<String>> f) {

        // Shared by both builders; parseJson is called at most once per completion, and any
        // exception inside the try is only logged.
        f.setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                Global.logNetwork(e, result, url);

                try{

                    // When Ion reports an exception the body is never read; the callback gets a
                    // locally built JSON with code -1 and a fixed message instead.
                    if (e != null) {
                        JSONObject json = new JSONObject();
                        String errorMsg = "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u540e\u91cd\u8bd5";
                        json.put("code", -1);
                        json.put("msg", errorMsg);
                        callback.parseJson(NETWORK_ERROR, json, tag, data);
                        Global.errorLog(e);
                        return;
                    }

                    //非 200
                    if (result.getHeaders().code() != 200) {
                        JSONObject json = new JSONObject();
                        String errorMsg = "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef\uff0c\u6709\u4eba\u8981\u6263\u5956\u91d1\u4e86";
                        json.put("code", -1);
                        json.put("msg", errorMsg);
                        callback.parseJson(NETWORK_ERROR_SERVICE, json, tag, data);
                        return;
                    }

                    // A body that is not JSON or lacks an integer "code" throws here; the catch
                    // below logs it and the callback is not called for this response.
                    JSONObject jsonObject = new JSONObject(result.getResult());

                    int code = jsonObject.getInt("code");

                    if(code == API.ERROR_TOKEN){

                    }else{
                        if(code == API.USER_NOT_LOGIN){

                        }
                    }

                    // Runs before parseJson so the callback already sees the updated PageInfo when
                    // it checks isLoadingLastPage.
                    updatePage(jsonObject, tag);

                    callback.parseJson(code, jsonObject, tag, data);
                }catch (Exception ex){
                    Global.errorLog(ex);
                }

            }
        });
    }

    //提交 表单
    public void loadData(String url, Map<String, List<String>> headers, Map<String, List<String>> params, final String tag, final Object data, Method type) {

        // Same steps as the JSON variant, but null params become an empty map and each value is
        // wrapped by Global.newArray as a form field; a caller's map gets the three client keys
        // written into it.
        Log.d("____Framework___", "url " + type + " " + url);

        if (!url.startsWith("http")) {
            url = API.host() + url;
        }

        if (headers == null) {
            headers = new HashMap<String, List<String>>();
        }
        if (params == null) {
            params = new HashMap<String, List<String>>();
        }

        String versionName = "";
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String isWifi = "";

        ConnectivityManager connManager = (ConnectivityManager) appContext.getSystemService(appContext.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState();

        if(wifiState== NetworkInfo.State.CONNECTED||wifiState== NetworkInfo.State.CONNECTING){
            isWifi = "wifi";
        }

        params.put("client_ver", Global.newArray(versionName));
        params.put("client_net", Global.newArray(isWifi));
        params.put("device_sys_ver", Global.newArray(Build.VERSION.SDK_INT+""));

        Future<Response<String>> f = Ion.with(appContext).
                load(type.name(), url).
                setTimeout(3000).
                addHeader("JWL-User-Token", BaseApplication.sAccountObject.token).
                addHeaders(headers).
                setBodyParameters(params).
                asString(Charsets.UTF_8).
                withResponse();
        this.loadData(url, tag, data, f);
    }

    /**
     * Only tags registered by getNextPageNetwork have an entry here, and only those are updated by
     * responses.
     */
    private HashMap<String, PageInfo> mPages = new HashMap<String, PageInfo>();

    private boolean isPageRequest(String key) {
        return mPages.containsKey(key);
    }

    /**
     * Copies total, page, is_end and page_size from data.pagination, where optInt reads a missing
     * field as 0; without pagination the entry becomes pageIndex 0 and pageAll 0, which
     * isLoadingLastPage reports as finished since 0 >= 0.
     */
    private void updatePage(JSONObject json, String key) throws JSONException {
        if (isPageRequest(key)) {
            PageInfo pageInfo = mPages.get(key);
            JSONObject jsonData = json.optJSONObject("data");

            if (jsonData != null) {
                if (jsonData.has("pagination")) {
                    JSONObject paginationInfo = jsonData.getJSONObject("pagination");
                    pageInfo.pageAll = paginationInfo.optInt("total");

                    pageInfo.pageIndex = paginationInfo.optInt("page");
                    pageInfo.isEnd = paginationInfo.optInt("is_end");
                    pageInfo.pageSize = paginationInfo.optInt("page_size");
                } else {
                    pageInfo.pageIndex = 0;
                    pageInfo.pageAll = 0;
                    pageInfo.pageSize = 1;
                }
            } else {
                pageInfo.pageIndex = 0;
                pageInfo.pageAll = 0;
                pageInfo.pageSize = 1;
            }
        }
    }

    /**
     * Drops every paging entry, so the next getNextPageNetwork for any key starts again from page
     * 1.
     */
    public void initSetting() {
        mPages = new HashMap<String, PageInfo>();
    }

    /**
     * An unregistered key reports false, so it is treated as having more pages.
     */
    public boolean isLoadingLastPage(String url) {
        PageInfo pageInfo = mPages.get(url);

        if (pageInfo == null) {
            return false;
        }

        return pageInfo.isLoadingLastPage();
    }

    /**
     * str must already hold a query string, since "&page=" is appended. A new entry (pageIndex 0,
     * pageAll 1) asks for page 1; after a response with page 2 and total 5 the next call asks for
     * page 3, and once page reaches total or is_end is 1 nothing is requested. The callback must
     * load with key as its tag for the response to update this entry.
     */
    public void getNextPageNetwork(String str, String key) {
        PageInfo pageInfo = mPages.get(key);

        if (pageInfo == null) {
            pageInfo = new PageInfo();
            mPages.put(key, pageInfo);
        }

        if (!pageInfo.isLoadingLastPage()) {
            String url = str + "&page=" + (pageInfo.pageIndex + 1);
            callback.getNetwork(url, key);
        }
    }

}
