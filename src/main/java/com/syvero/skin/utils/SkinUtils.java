/*
 * Resolves skin resources from an unpacked skin directory on local storage. It reads skin.json
 * either as a typed bean or as raw JSON, loads PNG images from per-type subfolders, parses color
 * strings, and builds selected/unselected selectors from those values. init must run first,
 * because it sets the static context and skin directory that every other method reads. When a skin
 * file is absent or unreadable, lookups fall back to a resource id, a network download or null
 * instead of throwing.
 */
package com.syvero.skin.utils;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.skin.bean.SkinResBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinUtils {
    /**
     * Cached parse of skin.json. It is static, so every holder of the singleton shares it. No
     * method in this class resets it, so later changes to skin.json are not seen by
     * getSkinDataBean.
     */
    private static SkinResBean resBean;
    private static Application mContext;
    private static String mSkinDir;

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and class initialization
     * ensures it is constructed only once.
     */
    private static class Lazy{
        final static SkinUtils INSTANCE = new SkinUtils();
    }

    public static SkinUtils getInstance(){
        return Lazy.INSTANCE;
    }

    public void init(Application context) {
        mContext = context;
        // The skin lives in a SkinResource subfolder of the directory SkinFileUtils returns. Every
        // JSON and image path below is built from this value.
        mSkinDir = SkinFileUtils.getSkinDir(mContext) + File.separator + "SkinResource";
        // Loads and caches the bean now, so later getSkinDataBean calls return the cached value.
        getSkinDataBean();
    }

    /**
     * 获取当前皮肤json数据
     *
     * @return
     */
    public SkinResBean getSkinDataBean() {
        // A missing file returns null without caching anything, so a later call tries again once
        // the skin has been unpacked. If an IOException occurs, the text read up to that point is
        // still parsed.
        if (resBean == null) {
            String path = mSkinDir + File.separator + "skin.json";
            StringBuilder s = new StringBuilder();
            try {
                File file=new File(path);

                if (!file.exists()){
                    return null;
                }
                FileInputStream is = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String t = "";
                // readLine drops line terminators, so the JSON is rebuilt as a single line. JSON
                // treats those terminators as insignificant whitespace.
                while ((t = br.readLine()) != null)
                    s.append(t);
            } catch (IOException e) {
                e.printStackTrace();
            }
            resBean = JsonConversionUtil.fromJson(s.toString(), SkinResBean.class);
        }

        return resBean;
    }

    /**
     * 获取Json字符串
     *
     * @return
     */
    public String getSkinJsonData() {
        // Unlike getSkinDataBean, this rereads the file on every call and returns an empty string
        // when the file is missing.
        String path = mSkinDir + File.separator + "skin.json";
        StringBuilder s = new StringBuilder();
        try {
            File file=new File(path);
            if (!file.exists()){
                return "";
            }
            FileInputStream is = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String t = "";
            try {
                while ((t = br.readLine()) != null)
                    s.append(t);
            } finally {
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s.toString();
    }

    /**
     * 根据风格来区分风格json字符串
     *
     * @param style
     * @return
     */
    public JSONObject getSkinDataWithStyle(String style) {
        JSONObject jsonObject = null;
        String data = getSkinJsonData();
        try {
            // An empty or malformed document, or a style key that is missing or not an object,
            // throws JSONException. The catch turns that into a null result.
            JSONObject json = new JSONObject(data);
            jsonObject = json.getJSONObject(style);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取皮肤图片
     *
     * @param type        图片类别
     * @param defaultName 默认图片名称
     * @param defaultId   默认图片资源id
     * @return
     */
    public Drawable getDrawable(String type, String defaultName, int defaultId) {

        // With no skin name, no file is tried. The default resource is returned, or null when
        // defaultId is 0.
        if (TextUtils.isEmpty(defaultName)) {
            return defaultId == 0 ? null : mContext.getResources().getDrawable(defaultId);
        }
        String path = mSkinDir + File.separator + type + File.separator + defaultName;
        Drawable drawable = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // The resource name passed is the text before ".png". A name without ".png" makes
            // substring throw, and the empty catch then leads to the default fallback, just as a
            // missing file does.
            drawable = Drawable.createFromResourceStream(mContext.getResources(), null, fileInputStream, defaultName.substring(0, defaultName.indexOf(".png")), null);
        } catch (Exception e) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fallback order: the skin file, then the defaultId resource, then null when defaultId is
        // 0.
        return drawable == null ? defaultId == 0 ? null : mContext.getResources().getDrawable(defaultId) : drawable;
    }

    /**
     * 获取皮肤图片
     *
     * @param type        图片类别
     * @param defaultName 默认图片名称
     * @param url         网络图片
     * @return
     */
    public Drawable getDrawable(String type, String defaultName, String url) {

        // Same file lookup as the id overload, but without the empty-name check. Any failure leads
        // to downloading url instead.
        String path = mSkinDir + File.separator + type + File.separator + defaultName;
        Drawable drawable = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            drawable = Drawable.createFromResourceStream(mContext.getResources(), null, fis, defaultName.substring(0, defaultName.indexOf(".png")), null);
        } catch (Exception ex) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The download runs synchronously on the calling thread.
        return drawable == null ? loadImageFromNetwork(defaultName, url) : drawable;
    }

    /**
     * 获取皮肤图片
     *
     * @param type        图片类别
     * @param defaultName 默认图片名称
     * @return
     */
    public Drawable getDrawable(String type, String defaultName) {

        String path = mSkinDir + File.separator + type + File.separator + defaultName;
        Drawable drawable;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            drawable = Drawable.createFromResourceStream(mContext.getResources(), null, fis, defaultName.substring(0, defaultName.indexOf(".png")), null);
            // Returning inside try still runs the finally, so the stream is closed on success too.
            // Any failure ends in null.
            return drawable;
        } catch (Exception ex) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 获取颜色
     *
     * @param defaultColorStr 皮肤的颜色值
     * @param defaultId       默认颜色资源id
     * @return
     */
    public int getColor(String defaultColorStr, int defaultId) {

        if (TextUtils.isEmpty(defaultColorStr)) {
            // An empty color string means the default: the resource color for defaultId, or 0 when
            // defaultId is 0.
            return defaultId == 0 ? 0 : mContext.getResources().getColor(defaultId);
        }

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example, "#FF0000"
        // gives 0xFFFF0000. A string it cannot parse throws IllegalArgumentException to the
        // caller.
        return TextUtils.isEmpty(defaultColorStr) ? defaultId : Color.parseColor(defaultColorStr);
    }

    /**
     * 获取图片选择器
     *
     * @param folder
     * @param defaultNameSelected
     * @param defaultIdSelected
     * @param defaultName
     * @param defaultId
     * @return
     */
    public Drawable getDrawableSelector(String folder, String defaultNameSelected, int defaultIdSelected, String defaultName, int defaultId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawableSelected = getDrawable(folder, defaultNameSelected, defaultIdSelected);
        Drawable drawable = getDrawable(folder, defaultName, defaultId);
        // The selected state maps to the selected image and the negated state to the normal one.
        // Because the two sets exclude each other, the order they are added in does not matter.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
        return stateListDrawable;
    }

    public ColorStateList getColorSelector(String colorSelect, int colorSelectRes, String colorDefault, int colorDefaultRes) {
        int iColorSelect = getColor(colorSelect, colorSelectRes);
        int iColorDefault = getColor(colorDefault, colorDefaultRes);
        // colors[i] pairs with states[i]. ColorStateList uses the first state set that matches,
        // and the empty set matches everything, so the selected entry must come first.
        int[] colors = new int[]{iColorSelect, iColorDefault};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Returns null for an empty url or for any IOException while opening or decoding. Once opened,
     * the stream is closed on both paths.
     */
    private Drawable loadImageFromNetwork(String name, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                InputStream is = new URL(url).openStream();
                try {
                    return Drawable.createFromStream(is, name);
                } finally {
                    is.close();
                }
            } catch (IOException e) {
               Log.d("skin",e.getMessage());
            }
        }
        return null;
    }

    public boolean isChangeSkin(){
        String path = mSkinDir + File.separator + "skin.json";
        // Without skin.json there is nothing to apply, so the isOpenFlag preference is not read.
        if(!new File(path).exists()){
            return false;
        }
        return (boolean) SharedPreferencesUtil.getInstance().getObject("isOpenFlag", boolean.class);
    }
}
