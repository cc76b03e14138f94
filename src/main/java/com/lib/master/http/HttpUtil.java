/*
 * Turns a parameter map into request text: a key=value query string joined by '&', a JSON object
 * string, or a URL with the query appended. Values are inserted through their string form without
 * URL encoding. Pair order follows the map's iteration order.
 */
package com.lib.master.http;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    public static String prepareParam(Map<String, Object> paramMap) {
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        }
        for (String key : paramMap.keySet()) {
            Object value = paramMap.get(key);
            // The builder is empty only before the first pair, so '&' goes between pairs: {a=1,
            // b=2} gives "a=1&b=2" when a comes first.
            if(sb.length()<1){
                sb.append(key).append("=").append(value);
            }else{
                sb.append("&").append(key).append("=").append(value);
            }
        }
        return sb.toString();
    }
    public static String JSONParams(Map<String, Object> paramMap){
        if (paramMap.isEmpty()) {
            return "";
        }
        JSONObject json = new JSONObject();
        for (String key : paramMap.keySet()) {
            Object value = paramMap.get(key);
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
    public static String addParamToUrl(String url, Map<String, Object> paramMap) {
        if (paramMap.isEmpty()) {
            return url;
        }
        StringBuffer sb = new StringBuffer();
        for (String key : paramMap.keySet()) {
            Object value = paramMap.get(key);
            if(sb.length()<1){
                sb.append(key).append("=").append(value);
            }else{
                sb.append("&").append(key).append("=").append(value);
            }
        }
        // If the URL already has a query, e.g. "x?p=1", the pairs follow an '&', giving
        // "x?p=1&a=1".
        if(!url.contains("?")){
            return url + "?" + sb.toString();
        }
        return url + "&" + sb.toString();
    }
}
