/*
 * Turns an Android Uri into a map of named parameter values and rebuilds a URL string from that
 * map. When the Uri text contains the params separator, the text after it is parsed as a JSON
 * object and the prefix is kept as the protocol. Otherwise, or when that JSON fails to parse, the
 * standard query parameters fill the map instead. The typed getters read the same map and convert
 * what they find, and getUrl writes it back as protocol plus JSON.
 */
package com.syvero.forum.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tlog.TLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UriParams {
    public static final String PARAMS_SPAER = "?params=";
    /**
     * Shared by every getter and by getUrl; it holds JSON-typed values (Integer, Long, Boolean,
     * String, nested JSON) or query strings, and append adds to it directly.
     */
    Map<String, Object> params = new HashMap<>();
    private Uri mUri;
    private String protocol = "";

    public UriParams(Uri uri) {
        mUri = uri;
        String strUri = uri.toString();
        if (!TextUtils.isEmpty(strUri)) {
            String strParams = null;
            if (strUri.contains(PARAMS_SPAER)) {
                int index = strUri.indexOf(PARAMS_SPAER);
                protocol = strUri.substring(0, index + PARAMS_SPAER.length());
                // The JSON text is taken raw from uri.toString(), so it is not URL-decoded before
                // parsing.
                strParams = strUri.substring(index + PARAMS_SPAER.length(), strUri.length());
            }
            if (strParams != null) {
                try {
                    // Entries are collected in a separate map and swapped in only after the whole
                    // object parses, so a failure halfway leaves params empty for the
                    // query-parameter fallback.
                    HashMap<String, Object> TempParams = new HashMap<String, Object>();
                    JSONObject jsonObject = new JSONObject(strParams);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = jsonObject.get(key);
                        // Keep decimals as plain strings to avoid scientific notation
                        if (value instanceof Double || value instanceof Float) {
                            // E.g. the JSON number 1.5E-7 is stored as the String "0.00000015", so
                            // getDouble later reads it through its String branch.
                            value = new BigDecimal(value.toString()).toPlainString();
                        }
                        TempParams.put(key, value);
                    }
                    params = TempParams;
                } catch (Exception e) {
                    TLog.logE("UriParams", "params parse error");
                    getParamsFromUri(uri);
                }
            } else {
                getParamsFromUri(uri);
            }
        }
    }

    /**
     * Copies the given entries and leaves mUri null and protocol empty, so getUrl returns only the
     * JSON text.
     */
    protected UriParams(Map<String, Object> objects) {
        if (objects != null)
            params.putAll(objects);
    }

    /**
     * A key repeated in the query keeps only the value getQueryParameter returns for it.
     */
    private void getParamsFromUri(Uri uri) {
        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String parameterName : parameterNames) {
            String parameter = uri.getQueryParameter(parameterName);
            params.put(parameterName, parameter);
        }
    }

    public Object getObject(String key) {
        return params.get(key);
    }

    /**
     * Converts any stored type with String.valueOf, e.g. Boolean true becomes "true"; a missing
     * key gives null.
     */
    public String getString(String key) {
        Object o = params.get(key);
        if (o != null) {
            try {
                return String.valueOf(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean containParams(String key) {
        return params.containsKey(key);
    }

    /**
     * Only Integer and numeric strings convert; a Long or a decimal string such as "0.5" returns
     * defValue.
     */
    public int getInt(String name, int defValue) {
        Object o = params.get(name);
        if (o instanceof Integer) {
            return (int) o;
        } else if (o instanceof String) {
            try {
                return Integer.parseInt((String) o);
            } catch (Exception e) {
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    public long getLong(String name, long defValue) {
        Object o = params.get(name);
        if (o instanceof Long) {
            return (long) o;
        } else if (o instanceof Integer) {
            // An Integer is widened by formatting and reparsing its text.
            return Long.parseLong(o.toString());
        } else if (o instanceof String) {
            try {
                return Long.parseLong((String) o);
            } catch (Exception e) {
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    public boolean getBoolean(String name, boolean defValue) {
        Object o = params.get(name);
        if (o instanceof Boolean) {
            return (boolean) o;
        } else if (o instanceof String) {
            try {
                // Returns true only for "true" in any letter case; every other string gives false,
                // not defValue.
                return Boolean.parseBoolean((String) o);
            } catch (Exception e) {
                return defValue;
            }
        } else
            return defValue;
    }

    public double getDouble(String name, double defValue) {
        Object o = params.get(name);
        if (o instanceof Double) {
            return (double) o;
        } else if (o instanceof Integer || o instanceof Long) {
            return ((Number) o).doubleValue();
        } else if (o instanceof String) {
            try {
                return Double.parseDouble((String) o);
            } catch (Exception e) {
                return defValue;
            }
        } else
            return defValue;
    }

    /**
     * Has no default: a missing or other-typed value gives 0f, and a non-numeric string makes
     * Float.valueOf throw NumberFormatException to the caller.
     */
    public float getFloat(String name) {
        Object o = params.get(name);
        if (o instanceof Float) {
            return (float) o;
        } else if (o instanceof String) {
            return Float.valueOf(o.toString());
        } else if (o instanceof Integer) {
            return Float.parseFloat(o.toString());
        }
        return 0f;
    }

    public TypeValue getTypeValue(String name) {
        Object o = params.get(name);
        if (o instanceof TypeValue) {
            return (TypeValue) o;
        }
        return null;
    }

    /**
     * Returns the live map, so changes made through it show up in every getter and in getUrl.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void append(String key, Object value) {
        params.put(key, value);
    }

    public Uri getUri() {
        return mUri;
    }

    public String getUrl() {
        // Serialises the current map, including values added with append, after the kept protocol
        // prefix.
        JSONObject jo = new JSONObject(params);
        return protocol + jo.toString();
    }
}
