/*
 * Runs one HTTP GET or POST on an AsyncTask background thread and reports the body to a
 * ZendenoHttpCallBack on the main thread. doGet or doPost stores the context and callback, then
 * calls execute with the URL, the parameter map and the method name. doInBackground repeats the
 * request, up to MAX_RETRY_TIME attempts, until a 200 reply is read. A non-null body goes to
 * onResponse; failure and cancellation both go to onCancel. Each instance can run once, because
 * AsyncTask rejects a second execute.
 */
package com.lib.master.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lib.feiyou.sdk.utils.LogUtil;
import com.lib.master.CommonUtil;
import com.lib.master.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZendenoSDKMasterAsyTask extends AsyncTask<Object, Void, String> {

    private static final String TAG = "Network_Request";
    /**
     * Used only as the connect timeout, in milliseconds: 30 seconds.
     */
    private static final int TIME_OUT = 30 * 1000;
    private ZendenoHttpCallBack callBack;
    /**
     * Counts the attempts made by the loop in doInBackground, starting at 0; with MAX_RETRY_TIME
     * at 3 the attempts are numbered 0, 1 and 2.
     */
    private int retryCount;
    private Context mContext;
    private static final int MAX_RETRY_TIME = 3; // 请求重试次数

    private ZendenoSDKMasterAsyTask(){

    }

    public static ZendenoSDKMasterAsyTask newInstance(){
        return new ZendenoSDKMasterAsyTask();
    }

    /**
     * Copies the stream into memory 1024 bytes at a time until read returns -1, then closes both
     * streams; a 2500-byte body takes reads of 1024, 1024 and 452.
     */
    private static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        byte[] data = outputStream.toByteArray();
        inputStream.close();
        outputStream.close();
        return data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void doPost(Context context, String url, Map<String, Object> params, String tag, ZendenoHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        // A null map becomes an empty HashMap, because the parameter builders call isEmpty on it
        // and doInBackground reads params[1] as a HashMap.
        execute(url, params == null ? new HashMap<String, Object>() : params, "POST");
    }

    public void doGet(Context context, String url, Map<String, Object> params, ZendenoHttpCallBack callBack){
        mContext = context;
        this.callBack = callBack;
        execute(url, params == null ? new HashMap<String, Object>() : params, "GET");
    }

    // params: 请求URL, 请求参数, 请求方法
    @Override
    protected String doInBackground(Object... params) {
        String response = null;
        // The loop ends when an attempt yields a body, when the task is cancelled, or when
        // MAX_RETRY_TIME attempts are used up. A failed attempt leaves response null and starts
        // the next attempt at once, with no delay.
        while (response == null) { //如果請求失敗就繼續重試
            if (isCancelled()) {
                return null;
            }
            if(retryCount < MAX_RETRY_TIME){//如果重試次數小於3次
                try {
                    String strUrl = (String) params[0];
                    HashMap<String, Object> paramsMap = (HashMap<String, Object>) params[1];
                    String requestMethod = (String) params[2];
                    HttpURLConnection con = null;
                    String sendParams = "";
                    if("POST".equals(requestMethod)){
                        sendParams = HttpUtil.JSONParams(paramsMap);
                    }else if("GET".equals(requestMethod)){
                        sendParams = HttpUtil.prepareParam(paramsMap);
                    }
                    LogUtil.i(TAG,"第"+retryCount+"次请求");
                    LogUtil.i(TAG,"请求URL："+strUrl);
                    LogUtil.i(TAG,"请求参数："+sendParams);
                    if("POST".equals(requestMethod)) {
                        URL url = new URL(strUrl);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod(requestMethod);
                        con.setDoOutput(true);
                    }else if("GET".equals(requestMethod)) {
                        // The query follows a '?': strUrl "base" with {a=1} becomes "base?a=1".
                        URL url = new URL(strUrl + "?" + sendParams);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod(requestMethod);
                    }
                    con.setConnectTimeout(TIME_OUT);
                    con.setUseCaches(false);
                    con.setInstanceFollowRedirects(true);
                    con.setRequestProperty("Charset", "UTF-8");
                    // The saved "token" preference is read with a String default, so the string
                    // getter is used; it becomes the Authorization header only when it is not
                    // empty.
                    String token = (String)SharedPreferenceUtil.getPreference(mContext,"token","");
                    LogUtil.i(TAG,"-------------Authorization  token---------------");
                    if (!TextUtils.isEmpty(token)) {
                        con.setRequestProperty("Authorization", token);
                    }
                    con.setRequestProperty("Sdk-User-Agent", CommonUtil.getUserAgent(mContext));
                    LogUtil.i(TAG,"请求成功，Agent："+CommonUtil.getUserAgent(mContext));

                    con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // Headers must be set before connect. The POST body is written after
                    // connecting, and getResponseCode then waits for the reply.
                    con.connect();
                    if("POST".equals(requestMethod)) {
                        DataOutputStream wr = new DataOutputStream(
                                con.getOutputStream());
                        wr.write(sendParams.getBytes(StandardCharsets.UTF_8));
                        wr.flush();
                        wr.close();
                    }
                    // Only status 200 counts as success; any other code, such as 201 or 404,
                    // leaves response null and leads to another attempt.
                    if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
                        byte[] data = readStream(con.getInputStream());
                        response = new String(data, StandardCharsets.UTF_8);
                        LogUtil.i(TAG,"请求成功，返回数据如下："+response);
                    }else {
                        LogUtil.i(TAG,"请求失败");
                        response = null;
                    }
                } catch (ProtocolException e) {
                    LogUtil.i(TAG,"ZendenoSDKMasterAsyTask-ProtocolException");
                    e.printStackTrace();
                    response = null;
                } catch (IOException e) {
                    LogUtil.i(TAG,"ZendenoSDKMasterAsyTask-IOException");
                    e.printStackTrace();
                    response = null;
                } catch (Exception e) {
                    LogUtil.i(TAG,"ZendenoSDKMasterAsyTask-Exception"+e.toString());
                    e.printStackTrace();
                    response = null;
                }
                // The count rises after every attempt, whether it succeeded or failed, so three
                // failures end the loop with a null result.
                retryCount++;
            }else {
                break;
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Nothing is delivered if the callback was already cleared or the task was cancelled; the
        // cancel case is handled in onCancelled.
        if (callBack == null || isCancelled()) {
            return;
        }
        LogUtil.i(TAG,"网络请求:onPostExecute："+result);
        // A null result means every attempt failed, and it is reported through onCancel, so
        // callers see failure and cancellation the same way.
        if(result != null) {
            try {
                new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callBack.onResponse(result);
        }else {
            callBack.onCancel();
        }
        // Clearing the callback means it is called at most once and the task no longer holds the
        // caller.
        callBack = null;
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callBack == null) {
            return;
        }
        LogUtil.i(TAG,"网络请求:onCancelled()");
        // After cancel, AsyncTask calls this instead of onPostExecute, so onCancel is reported
        // even if a body had already been read.
        callBack.onCancel();
        callBack = null;
    }
}
