/*
 * Wraps a comma-separated content string in which `FontConvertUtil.mLevel` picks one entry,
 * written "value@kind". Getters parse that entry lazily and cache the results in fields, using
 * sentinels (-1, 0, "0", empty) to mean not yet parsed. Example: "12@0,14@1,16@1" with level 1
 * selects "14@1", giving value "14" and kind 1.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import java.io.Serializable;

public class FontXmlEntity implements Serializable {
    private String content;
    private String key;
    /**
     * -1 means unparsed; `getType` replaces it on first use when content is present.
     */
    private int type = -1;
    private String realData;
    private float realFloatData;
    /**
     * "0" means unparsed, so a parsed value of "0" is parsed again on the next call.
     */
    private String realStringData = "0";

    public FontXmlEntity(String content) {
        this.content = content;
    }

    public FontXmlEntity() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Content present sets the type to 0. A kind after "@" then overrides it through `parseInt`,
     * which throws on non-numeric text. An out-of-range level leaves it at 0. This call also fills
     * `realData`.
     */
    public int getType() {
        if (type == -1) {
            if (!TextUtils.isEmpty(content)) {
                type = 0;
                String[] data = content.split(",");
                if (null != data && data.length > 0
                        && data.length > FontConvertUtil.mLevel) {
                    String[] dataType = data[FontConvertUtil.mLevel].split("@");
                    realData = dataType[0];
                    if (dataType.length > 1) {
                        type = Integer.parseInt(dataType[1]);
                    }
                }
            }
        }
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * `\s` already removes newlines and every other whitespace. Values cached from earlier content
     * are not cleared here.
     */
    public void setContent(String content) {
        this.content = content.replaceAll("\\s", "").replace("\n", "");
    }

    /**
     * Kind 0 gives the value, kind 1 gives value × ratio, any other kind gives 1, no "@" gives the
     * value, and an out-of-range level gives 1. Example: "14@1" at ratio 1.5 gives 21.0.
     */
    public float getRealFloatData(float ratio) {
        if (realFloatData == 0 && !TextUtils.isEmpty(content)) {
            String[] data = content.split(",");
            if (null != data && data.length > 0
                    && data.length > FontConvertUtil.mLevel) {
                String[] dataType = data[FontConvertUtil.mLevel].split("@");
                if (dataType.length > 1) {
                    this.realData = dataType[0];
                    if (TextUtils.equals(dataType[1], "0")) {
                        //正常字体
                        realFloatData = Float.parseFloat(dataType[0]);
                    } else if (TextUtils.equals(dataType[1], "1")) {
                        //等比字体
                        realFloatData = Float.parseFloat(dataType[0]) * ratio;
                    } else {
                        //系统字体
                        realFloatData = 1f;
                    }
                } else {
                    realFloatData = Float.parseFloat(dataType[0]);
                }
            } else {
                realFloatData = 1f;
            }
        } else if (TextUtils.equals(getType() + "", "1")) {
            realFloatData = Float.parseFloat(realData) * ratio;
        }
        return realFloatData;
    }

    /**
     * Shares `realFloatData` with the float getter but rounds. Example: "14@1" at ratio 1.25 gives
     * 17.5, rounded to 18.
     */
    public int getRealIntData(float ratio) {
        if (realFloatData == 0 && !TextUtils.isEmpty(content)) {
            String[] datas = content.split(",");
            if (null != datas && datas.length > 0
                    && datas.length > FontConvertUtil.mLevel) {
                String[] dataType = datas[FontConvertUtil.mLevel].split("@");
                if (dataType.length > 1) {
                    this.realData = dataType[0];
                    if (TextUtils.equals(dataType[1], "0")) {
                        //正常字体
                        realFloatData = Math.round(Float.parseFloat(dataType[0]));
                    } else if (TextUtils.equals(dataType[1], "1")) {
                        //等比字体
                        realFloatData = Math.round(Float.parseFloat(dataType[0]) * ratio);
                    } else {
                        //系统字体
                        realFloatData = 1f;
                    }
                } else {
                    realFloatData = Math.round(Float.parseFloat(dataType[0]));
                }
            } else {
                realFloatData = 1f;
            }
        } else if (TextUtils.equals(getType() + "", "1")) {
            realFloatData = Math.round(Float.parseFloat(realData) * ratio);
        }
        // If the float getter filled the cache first, this truncates instead: "14.6@0" yields 14,
        // not 15.
        return (int) realFloatData;
    }

    public void setRealFloatData(float realFloatData) {
        this.realFloatData = realFloatData;
    }

    /**
     * Kind 3 keeps the value, other kinds give "", and no "@" gives the value. The parsed text is
     * returned only on the call that parses it.
     */
    public String getRealStringData(String data) {
        if (TextUtils.equals(realStringData, "0") && !TextUtils.isEmpty(content)) {
            String[] datas = content.split(",");
            if (null != datas && datas.length > 0
                    && datas.length > FontConvertUtil.mLevel) {
                String[] dataType = datas[FontConvertUtil.mLevel].split("@");
                if (dataType.length > 1) {
                    if (TextUtils.equals(dataType[1], "3")) {
                        realStringData = dataType[0];
                    } else {
                        realStringData = "";
                    }
                } else {
                    realStringData = dataType[0];
                }
                return realStringData;
            }
            realStringData = "";
        }
        // Later calls, and an out-of-range level, return the argument instead of the cached
        // string.
        return data;
    }

    public void setRealStringData(String realStringData) {
        this.realStringData = realStringData;
    }

    /**
     * Parses only while `realData` is empty. Once it is set, by this method or by `getType`, every
     * call returns the argument.
     */
    public String getRealData(String data) {
        if (TextUtils.isEmpty(realData) && !TextUtils.isEmpty(content)) {
            String[] datas = content.split(",");
            if (null != datas && datas.length > 0
                    && datas.length > FontConvertUtil.mLevel) {
                String[] dataType = datas[FontConvertUtil.mLevel].split("@");
                realData = dataType[0];
            } else {
                realData = "";
            }
        } else {
            return data;
        }
        return realData;
    }
}
