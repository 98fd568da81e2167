/*
 * Static helpers that convert the app's string maps to and from wire formats. They cover MD5 hex
 * digests, query strings (plain or key-sorted), JSON objects and arrays, and replies made of code,
 * msg and datas fields. parseReturnData splits a reply into code, msg and the raw datas text.
 * parseDatas and parseList turn JSON text into string maps, and the keyed parseDatas reads its
 * fields from the datas object of a whole reply. No state is kept between calls; each method
 * builds a new result, except parseList, which appends to the list it is given.
 */
package com.lanlalor.cetp.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.model.ResultBean;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataUtils {

    /**
     * Returns 32 lowercase hex characters for the MD5 of str's bytes in charsetName. An
     * unsupported charset, or any other exception, gives null.
     */
    public static String MD5Encoder(@NonNull String str, @NonNull String charsetName) {
        try {
            byte[] plainByte = str.getBytes(charsetName);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainByte);
            byte[] tmp = md.digest();
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            int n = 0;
            for (i = 0; i < tmp.length; i++) {
                n = tmp[i];
                // Java bytes are signed; adding 256 maps -128..-1 to 128..255, e.g. byte -1
                // becomes 255, which prints as "ff".
                if (n < 0) {
                    n += 256;
                }
                // Pads values below 16 to two digits, e.g. 10 becomes "0a", so every byte takes
                // exactly two characters.
                if (n < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(n));
            }
            return buffer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order, which
     * HashMap does not fix.
     */
    public static String setData(@NonNull HashMap<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> m : params.entrySet()) {
            if (stringBuffer.length() == 0) {
                stringBuffer.append(m.getKey() + "=" + m.getValue());
            } else {
                // A null value is appended through string concatenation, so it appears as the text
                // "null".
                if (m.getValue() == null) {
                    stringBuffer.append("&" + m.getKey() + "=" + m.getValue());
                } else {
                    stringBuffer.append("&" + m.getKey() + "=" + StringUtil.toURLEncoded(m.getValue().toString()));
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * A repeated key keeps its last value, e.g. "a=1&a=2" gives a="2". A piece without "=" gives
     * its key "", and empty pieces are skipped.
     */
    public static HashMap<String, String> getData(String params) {
        HashMap<String, String> hashMap = new HashMap<>();
        // split drops trailing empty pieces, and middle ones are skipped below, e.g. "a=1&&b="
        // gives a="1" and b="".
        String[] body = params.split("&");
        for (int i = 0; i < body.length; i++) {
            if (body[i].isEmpty()) {
                continue;
            }
            //limit=-1，可以空如“a=”
            String[] data = body[i].split("=", -1);
            // Only the piece after the first "=" is decoded, e.g. "a=b=c" splits into
            // ["a","b","c"] and gives a="b".
            hashMap.put(data[0], data.length > 1 ? StringUtil.toURLDecoded(data[1]) : "");
        }
        return hashMap;
    }

    /**
     * Keys are ordered by String.compareTo (UTF-16 code units, so "B" sorts before "a"). Entries
     * with a null or empty value are left out, and values are not encoded, e.g. {b=2, a=1, c=""}
     * gives "a=1&b=2".
     */
    public static String setDataToSort(@NonNull HashMap<String, String> hashMap) {
        StringBuffer stringBuffer = new StringBuffer();
        //集合排序
        List<Map.Entry<String, String>> list = new ArrayList<>(hashMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getValue())) {
                // The first kept entry gets no leading "&", so skipped entries never leave a stray
                // separator.
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(list.get(i).getKey() + "=" + list.get(i).getValue());
                } else {
                    stringBuffer.append("&" + list.get(i).getKey() + "=" + list.get(i).getValue());
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 把map转化成json对象. A null value leaves its key out, as in the overload below.
     */
    public static String setMapToJson(@NonNull HashMap<String, String> params) {
        String jsonSring = "";
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> m : params.entrySet()) {
                jsonObject.put(m.getKey().toString(), m.getValue());
            }
            jsonSring = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonSring;
    }

    /**
     * Writes only the listed keys. A key absent from params maps to null and is dropped, e.g. keys
     * {"a","b"} with params {a=1} give {"a":"1"}.
     */
    public static String setMapToJson(@NonNull HashMap<String, String> params, @NonNull String[] postMapData) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < postMapData.length; i++) {
                jsonObject.put(postMapData[i], params.get(postMapData[i]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 把list构造json对象
     */
    public static String setListToJson(@NonNull ArrayList<HashMap<String, String>> params) {
        String jsonString = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < params.size(); i++) {
                // Each map becomes one object at the same index, so the array keeps the list
                // order; an empty list gives "[]".
                JSONObject jsonObject = new JSONObject(params.get(i));
                jsonArray.put(i, jsonObject);
            }
            jsonString = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Each element carries only the listed keys, and a key missing from a map is dropped from that
     * element, as in the map overload.
     */
    public static String setListToJson(@NonNull ArrayList<HashMap<String, String>> params, @NonNull String[] postMapData) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < params.size(); i++) {
                HashMap<String, String> postMap = params.get(i);
                JSONObject jsonObject = new JSONObject();
                for (int j = 0; j < postMapData.length; j++) {
                    jsonObject.put(postMapData[j], postMap.get(postMapData[j]));
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static ResultBean parseReturnData(@NonNull String jsonData) throws JSONException {
        JSONTokener tokener = new JSONTokener(jsonData);
        ResultBean resultBean = new ResultBean();
        // The cast throws ClassCastException, not JSONException, if the text starts with an array
        // or a plain value.
        JSONObject jsonObject = (JSONObject) tokener.nextValue();
        resultBean.setCode(jsonObject.optString("code"));
        resultBean.setMsg(jsonObject.optString("msg"));
        // A missing field gives "". An object or array under datas comes back as its JSON text,
        // ready for parseDatas or parseList.
        resultBean.setDatas(jsonObject.optString("datas"));
        return resultBean;
    }

    /**
     * Every listed key ends up in the result, with "" when datas is absent or not an object, or
     * when the key is missing or null. For example, keys {"id","name"} with {"datas":{"id":7}}
     * give id="7" and name="". When Utils.jsonIsNull is true, the map is empty instead.
     */
    public static HashMap<String, String> parseDatas(@NonNull String jsonData, @NonNull String[] postMapData) throws JSONException {
        HashMap<String, String> data = new HashMap<>();

        if (Utils.jsonIsNull(jsonData)) {
            return data;
        }

        // the wanted fields sit in the "datas" object of the response
        JSONObject jsonObject = ((JSONObject) new JSONTokener(jsonData).nextValue()).optJSONObject("datas");

        for (String key : postMapData) {
            // optJSONObject above yields null when datas is missing or not an object, hence the
            // null check on each key.
            if (jsonObject != null && !jsonObject.isNull(key)) {
                data.put(key, jsonObject.optString(key));
            } else {
                data.put(key, "");
            }
        }
        return data;
    }


    /**
     * Keeps every key of the top-level object; new JSONObject throws JSONException if the text is
     * not an object.
     */
    public static HashMap<String, String> parseDatas(@NonNull String jsonData) throws JSONException {
        HashMap<String, String> datas = new HashMap<>();
        if (Utils.jsonIsNull(jsonData)) {
            return datas;
        }
        JSONObject jsonObject = new JSONObject(jsonData);
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = "";
            // isNull is true for a JSON null, which becomes "". Numbers and booleans come back as
            // their text, e.g. 3 gives "3".
            if (!jsonObject.isNull(key)) {
                value = jsonObject.optString(key, "");
            }
            datas.put(key, value);
        }
        return datas;
    }

    /**
     * Appends one map per array element, in array order, to the caller's list without clearing it
     * first. Values follow the same null-to-"" rule as parseDatas.
     */
    public static void parseList(@NonNull ArrayList<HashMap<String, String>> datas, @NonNull String jsonData) throws JSONException {
        if (Utils.jsonIsNull(jsonData)) {
            return;
        }
        JSONArray jsonArray = new JSONArray(jsonData);
        for (int i = 0; i < jsonArray.length(); i++) {
            HashMap<String, String> data = new HashMap<>();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = "";
                if (!jsonObject.isNull(key)) {
                    value = jsonObject.optString(key, "");
                }
                data.put(key, value);
            }
            datas.add(data);
        }
    }
}
