package com.syvero.customization;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.syvero.customization.bean.TCShape;
import com.syvero.customization.bean.TCStateItem;
import com.syvero.customization.bean.TCStateItemForColor;
import com.syvero.customization.utils.AndroidUtils;
import com.syvero.customization.utils.Conditions;
import com.syvero.customization.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义参数控制器
 * 在使用其他方法前, 请务必调用init方法, 来完成初始化
 */
public class ToonConfigs {

    /**
     * This map starts empty, so plain-type getters called before init return their defaults.
     */
    private static Map<String, String> sConfigs = new HashMap<>();
    private static Application sApp;
    private static String sConfigsDir;
    private static String sConfigsResDir;
    private static String sConfigVersion;

    /**
     * 初始化, 自动从 assets 文件夹中读取配置文件
     *
     * @param application 全局上下文 application
     */
    public void init(Application application) {
        try {
            // Uses the first asset in listing order whose name starts with "toonconfigs" and
            // contains ".zip". If none matches, nothing is initialised.
            for (String s : application.getAssets().list("")) {
                if (s.indexOf("toonconfigs") == 0 && s.contains(".zip")) {
                    init(application, s);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param context 全局上下文 application
     * @param zipName 资源包路径
     */
    public void init(Application context, final String zipName) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Only the first successful init takes effect. Later calls return here, even with another
        // zip.
        if (sApp != null) {
            return;
        }
        // The version is the text between "toonconfigs" and ".zip". Example: "toonconfigs_3.1.zip"
        // gives "_3.1". It is compared with the stored version as an exact string, not as a
        // number.
        sConfigVersion = zipName.substring(zipName.indexOf("toonconfigs") + "toonconfigs".length(), zipName.indexOf(".zip"));
        // sApp must be set before getVersion below, because that method reads SharedPreferences
        // through it.
        sApp = context;
        sConfigs = new HashMap<>(500);
        sConfigsDir = sApp.getFilesDir().getPath() + "/configs/";
        sConfigsResDir = sApp.getFilesDir().getPath() + "/configs/res/";
        AndroidUtils.init(sApp);
        // If no extracted main.json exists, the zip is unpacked. If the bundled version differs
        // from the stored one, the old files are wiped and the zip is unpacked again. Otherwise
        // the already extracted main.json is parsed.
        if (!new File(sConfigsDir + "main.json").exists()) {
            load(zipName);
        } else if (sConfigVersion.compareTo(getVersion()) != 0) {
            update(zipName);
        } else {
            parse();
        }
    }

    //region    单例模式

    /**
     * 私有化构造函数
     */
    private ToonConfigs() {
    }

    /**
     * 单例获取数据对象
     *
     * @return 返回的数据对象实例
     */
    public static ToonConfigs getInstance() {
        // The holder class is initialised on the first call, which creates the instance once and
        // thread-safely. All state is static, so the instance only gives access to it.
        return ToonConfigs.Lazy.INSTANCE;
    }

    private static class Lazy {
        static final ToonConfigs INSTANCE = new ToonConfigs();
    }
    //endregion

    //region    方法

    /**
     * 解压zip包到configs目录
     *
     * @param zipName zip包名
     * @return 是否成功
     */
    private boolean unzip(String zipName) {
        if (Conditions.isEmpty(zipName)) {
            return false;
        }
        long time = System.currentTimeMillis();

        Log.d("ToonConfigs", "name = " + zipName);
        InputStream is = null;
        try {
            // A name starting with "/" is read as an absolute file path. Any other name is opened
            // from assets.
            if (zipName.startsWith("/")) {
                is = new FileInputStream(zipName);
            } else {
                is = sApp.getAssets().open(zipName);
            }
            ZipUtils.unzip(is, sConfigsDir, true);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Conditions.close(is);
        }
        time = System.currentTimeMillis() - time;
        // Unzips slower than 200 ms are logged at error level so they stand out.
        if (time > 200) {
            Log.e("ToonConfigs", "unzip time = " + time);
        } else {
            Log.d("ToonConfigs", "unzip time = " + time);
        }
        return true;
    }

    /**
     * 解析 main.json 文件
     */
    private void parse() {
        // Clearing first ensures that keys removed from a newer package do not survive a reparse.
        sConfigs.clear();
        JsonReader reader = null;
        try {
            reader = new JsonReader(new FileReader(sConfigsDir + "main.json"));
            // Lenient mode also accepts unquoted names and strings and other non-strict JSON.
            reader.setLenient(true);//保持宽松的读取方式
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();//key
                // Every value is read as a string, and numbers come back in their text form. Any
                // other token type stops parsing, and the entries read up to that point are kept.
                sConfigs.put(key, reader.nextString());//先默认按String解析
            }
            reader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Conditions.close(reader);
        }
    }

    /**
     * 使用 新zip包 更新配置文件
     *
     * @param zipName 资源包路径
     */
    public void update(final String zipName) {
        // 简单粗暴的全部删除
        AndroidUtils.deletePath(sConfigsDir);
        load(zipName);
    }

    private void putVersion(String version) {
        SharedPreferences sp = sApp.getSharedPreferences("customization", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply writes asynchronously, so a crash right after can lose the stored version. The
        // next init would then unpack again.
        editor.putString("version", version);
        editor.apply();
    }

    private String getVersion() {
        SharedPreferences sp = sApp.getSharedPreferences("customization", Context.MODE_PRIVATE);
        return sp.getString("version", "");
    }

    /**
     * 加载资源包
     *
     * @param zipName 资源包路径
     */
    private void load(String zipName) {
        // The version is written only after a successful unzip. After a failure, main.json may
        // still be missing, so the next init tries to unpack again.
        if (unzip(zipName)) {
            parse();
            putVersion(sConfigVersion);
        }
    }

    //region    分类处理

    //region    基础类型

    /**
     * 通过key获取int型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的数据或默认值
     */
    public int getInt(@Nullable String key, int dftv) {
        if (Conditions.isEmpty(key)) {
            return dftv;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return dftv;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return dftv;
        }
    }

    /**
     * 通过key获取float型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的数据或默认值
     */
    public float getFloat(@Nullable String key, float dftv) {
        if (Conditions.isEmpty(key)) {
            return dftv;
        }
        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return dftv;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return dftv;
        }
    }

    /**
     * 通过key获取double型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的数据或默认值
     */
    public double getDouble(@Nullable String key, double dftv) {
        if (Conditions.isEmpty(key)) {
            return dftv;
        }
        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return dftv;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return dftv;
        }
    }

    /**
     * 通过key获取long型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的数据或默认值
     */
    public long getLong(@Nullable String key, long dftv) {
        if (Conditions.isEmpty(key)) {
            return dftv;
        }
        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return dftv;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return dftv;
        }
    }

    /**
     * 通过key获取boolean型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的数据或默认值
     */
    public boolean getBoolean(@Nullable String key, boolean dftv) {
        if (Conditions.isEmpty(key)) {
            return dftv;
        }
        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return dftv;
        }
        try {
            // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
            // non-empty value gives false, not dftv.
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException ignored) {
            return dftv;
        }
    }

    /**
     * 通过key获取String型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的数据或默认值
     */
    public String getString(@Nullable String key, String dftv) {
        if (Conditions.isEmpty(key)) {
            return dftv;
        }
        // Unlike the numeric getters, an empty stored value is returned as is. Only a missing key
        // falls back.
        String v = sConfigs.get(key);
        if (v == null) {
            return dftv;
        }
        return v;
    }

    /**
     * 通过key获取String型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param resid 默认值
     * @return 返回的数据或默认值
     */
    public String getString(@Nullable String key, @StringRes int resid) {
        if (Conditions.isEmpty(key)) {
            // A resid of 0 yields "" instead of a resource lookup.
            return resid == 0 ? "" : sApp.getResources().getString(resid);
        }
        String v = sConfigs.get(key);
        if (v == null) {
            return resid == 0 ? "" : sApp.getResources().getString(resid);
        }
        return v;
    }

    /**
     * dim类型数据
     * dim类型的数据规定是以dpi规定的, 此时需要将dpi类型转为pixel
     * 通过key获取dim型数据, 当数据存在时此时返回的是dpi, 需要转为pixel
     * 当key不存在时会返回你设置的默认值
     *
     * @param key  需要获取数据的key
     * @param dftv 默认值
     * @return 返回的pixel值
     */
    public float getPxFromDp(@Nullable String key, float dftv) {
        // Both the stored value and dftv go through the dp conversion, so dftv must also be given
        // in dp.
        return Conditions.isEmpty(key) ?
                AndroidUtils.dpf2(dftv) : AndroidUtils.dpf2(getFloat(key, dftv));
    }

    //endregion

    //region    颜色

    /**
     * color类型数据
     * 通过key获取color型数据, 当数据存在时此时返回的是color的16进制String类型, 由 {@link Color#parseColor} 转为Color
     * 当key不存在时会返回你设置的默认值
     *
     * @param key          需要获取数据的key
     * @param defaultValue 默认值
     * @return 返回的color值或默认值
     */
    public int getColor(@Nullable String key, String defaultValue) {
        if (Conditions.isEmpty(key)) {
            // The default string is parsed too, so it must be a valid color string, or parseColor
            // throws. A stored value that is not a valid color also throws rather than falling
            // back.
            return Color.parseColor(defaultValue);
        }
        String s = sConfigs.get(key);
        return TextUtils.isEmpty(s) ? Color.parseColor(defaultValue) : Color.parseColor(s);
    }

    /**
     * color类型数据
     * 通过key获取color型数据, 当数据存在时此时返回的是color的16进制String类型, 由 {@link Color#parseColor} 转为Color
     * 当key不存在时会返回你设置的默认color资源
     *
     * @param key                需要获取数据的key
     * @param defaultColorResID 默认值
     * @return 返回的color值或默认值
     */
    public int getColor(@Nullable String key, @ColorRes int defaultColorResID) {
        if (Conditions.isEmpty(key)) {
            // A resource id of 0 gives 0, which is fully transparent.
            return defaultColorResID == 0 ? 0 : sApp.getResources().getColor(defaultColorResID);
        }

        String colorString = sConfigs.get(key);
        if (TextUtils.isEmpty(colorString)) {
            return defaultColorResID == 0 ? 0 : sApp.getResources().getColor(defaultColorResID);
        }
        return Color.parseColor(colorString);
    }

    /**
     * 通过key获取color型数据, 当key不存在时会返回传入的颜色值
     *
     * @param defaultColor 默认颜色值
     * @param key          需要获取数据的key
     * @return 返回的color值或默认值
     */
    public int getColor(@ColorInt int defaultColor, @Nullable String key) {
        // The parameter order is swapped because (String, int) is already taken by the
        // color-resource overload.
        if (Conditions.isEmpty(key)) {
            return defaultColor;
        }
        String s = sConfigs.get(key);
        return TextUtils.isEmpty(s) ? defaultColor : Color.parseColor(s);
    }

    //endregion

    //region    图片drawable

    /**
     * 通过res获取Drawable型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key                  需要获取数据的key
     * @param defaultDrawableResID 默认值
     * @return 返回的Drawable数据或默认值
     */
    public Drawable getDrawable(@Nullable String key, @DrawableRes int defaultDrawableResID) {
        if (Conditions.isEmpty(key)) {
            return defaultDrawableResID == 0 ? null : sApp.getResources().getDrawable(defaultDrawableResID);
        }

        String fileName = sConfigs.get(key);
        if (TextUtils.isEmpty(fileName)) {
            return defaultDrawableResID == 0 ? null : sApp.getResources().getDrawable(defaultDrawableResID);
        }

        // 从configs/res目录中读取图片
        String path = sConfigsResDir + fileName;
        FileInputStream is = null;
        Drawable drawable;
        try {
            is = new FileInputStream(path);
            // Any failure to open or decode falls back to the default resource below. A resource
            // id of 0 gives null.
            drawable = Drawable.createFromResourceStream(sApp.getResources(), null, is, fileName, null);
        } catch (Exception e) {
            drawable = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (drawable == null) {
            return defaultDrawableResID == 0 ? null : sApp.getResources().getDrawable(defaultDrawableResID);
        }
        return drawable;
    }

    //endregion

    //region    Drawable

    /**
     * 通过color获取Drawable型数据, 当key不存在时会返回你设置的默认值
     * 可通过shape自定义形状
     *
     * @param shape     自定义的shape, 若不为空则按shape包装color
     * @param key       需要获取数据的key
     * @param dftv      默认值
     * @param pressKey  需要获取数据的key
     * @param pressDftv 默认值
     * @return 返回的组合drawable或默认值
     */
    public Drawable getSelectorFromColor(@Nullable TCShape shape,
                                         @Nullable String key,
                                         String dftv,
                                         @Nullable String pressKey,
                                         String pressDftv) {
        int color = getColor(key, dftv);
        int pressColor = getColor(pressKey, pressDftv);
        final boolean validShape = shape != null;
        // The pressed and selected states share the press color. The default item can be passed
        // first because customStatesDrawable always moves it to the end.
        return customStatesDrawable(
                new TCStateItem(-1, validShape ? shape.setSolid(color, null).createDrawable() : new ColorDrawable(color)),
                new TCStateItem(android.R.attr.state_pressed, validShape ? shape.setSolid(pressColor, null).createDrawable() : new ColorDrawable(pressColor)),
                new TCStateItem(android.R.attr.state_selected, validShape ? shape.setSolid(pressColor, null).createDrawable() : new ColorDrawable(pressColor))
        );
    }

    /**
     * 通过color获取Drawable型数据, 当key不存在时会返回你设置的默认值
     * 可通过shape自定义形状
     *
     * @param shape         自定义的shape, 若不为空则按shape包装color
     * @param key           需要获取数据的key
     * @param defaultColorResID 默认值
     * @param pressKey      需要获取数据的key
     * @param pressDefault  默认值
     * @return 返回的组合drawable或默认值
     * @see #getColor(String, String) 可获取通过String类型存储的颜色的方法
     */
    public Drawable getSelectorFromColor(@Nullable TCShape shape,
                                         @Nullable String key,
                                         @ColorRes int defaultColorResID,
                                         @Nullable String pressKey,
                                         @ColorRes int pressDefault) {
        int color = getColor(key, defaultColorResID);
        int pressColor = getColor(pressKey, pressDefault);
        final boolean validShape = shape != null;
        return customStatesDrawable(
                new TCStateItem(-1, validShape ? shape.setSolid(color, null).createDrawable() : new ColorDrawable(color)),
                new TCStateItem(android.R.attr.state_pressed, validShape ? shape.setSolid(pressColor, null).createDrawable() : new ColorDrawable(pressColor)),
                new TCStateItem(android.R.attr.state_selected, validShape ? shape.setSolid(pressColor, null).createDrawable() : new ColorDrawable(pressColor))
        );
    }

    /**
     * 通过res获取Drawable型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key          需要获取数据的key
     * @param defaultResID 默认值
     * @param pressKey     需要获取数据的key
     * @param pressDefault 默认值
     * @return 返回的组合drawable或默认值
     * @see #getDrawable(String, int) 获取该key对应的res图片
     */
    public Drawable getSelectorFromResources(@Nullable String key,
                                          @DrawableRes int defaultResID,
                                          @Nullable String pressKey,
                                          @DrawableRes int pressDefault) {
        Drawable drawable = getDrawable(key, defaultResID);
        Drawable pressDrawable = getDrawable(pressKey, pressDefault);
        return customStatesDrawable(
                new TCStateItem(-1, drawable),
                new TCStateItem(android.R.attr.state_pressed, pressDrawable),
                new TCStateItem(android.R.attr.state_selected, pressDrawable)
        );
    }
    //endregion

    //region    可行性drawable

    /**
     * 通过color获取Drawable型数据, 当key不存在时会返回你设置的默认值
     * 可通过shape自定义形状
     *
     * @param shape           自定义的shape, 若不为空则按shape包装color
     * @param key             需要获取数据的key
     * @param defaultColorValue 默认值
     * @param enableKey       需要获取数据的key
     * @param enableDefault   默认值
     * @return 返回的组合drawable或默认值
     */
    public Drawable getEnablerFromColor(@Nullable TCShape shape,
                                        @Nullable String key,
                                        String defaultColorValue,
                                        @Nullable String enableKey,
                                        String enableDefault) {
        int color = getColor(key, defaultColorValue);
        int enableColor = getColor(enableKey, enableDefault);
        final boolean validShape = shape != null;
        // Enabled views use enableColor, and all other states use color.
        return customStatesDrawable(
                new TCStateItem(-1, validShape ? shape.setSolid(color, null).createDrawable() : new ColorDrawable(color)),
                new TCStateItem(android.R.attr.state_enabled, validShape ? shape.setSolid(enableColor, null).createDrawable() : new ColorDrawable(enableColor))
        );
    }

    /**
     * 通过color获取Drawable型数据, 当key不存在时会返回你设置的默认值
     * 可通过shape自定义形状
     *
     * @param shape         自定义的shape, 若不为空则按shape包装color
     * @param key           需要获取数据的key
     * @param defaultColorResID 默认值
     * @param enableKey     需要获取数据的key
     * @param enableDefault 默认值
     * @return 返回的组合drawable或默认值
     * @see #getColor(String, String) 可获取通过String类型存储的颜色的方法
     */
    public Drawable getEnablerFromColor(@Nullable TCShape shape,
                                        @Nullable String key,
                                        @ColorRes int defaultColorResID,
                                        @Nullable String enableKey,
                                        @ColorRes int enableDefault) {
        int color = getColor(key, defaultColorResID);
        int enableColor = getColor(enableKey, enableDefault);
        final boolean validShape = shape != null;
        return customStatesDrawable(
                new TCStateItem(-1, validShape ? shape.setSolid(color, null).createDrawable() : new ColorDrawable(color)),
                new TCStateItem(android.R.attr.state_enabled, validShape ? shape.setSolid(enableColor, null).createDrawable() : new ColorDrawable(enableColor))
        );
    }

    /**
     * 通过res获取Drawable型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key          需要获取数据的key
     * @param defaultResID 默认值
     * @param enableKey    需要获取数据的key
     * @param enableDefault 默认值
     * @return 返回的组合drawable或默认值
     * @see #getDrawable(String, int) 获取该key对应的res图片
     */
    public Drawable getEnablerFromResources(String key,
                                            @DrawableRes int defaultResID,
                                            String enableKey,
                                            @DrawableRes int enableDefault) {
        Drawable drawable = getDrawable(key, defaultResID);
        Drawable pressDrawable = getDrawable(enableKey, enableDefault);
        // pressDrawable holds the enabled-state image, and drawable covers every other state.
        return customStatesDrawable(
                new TCStateItem(-1, drawable),
                new TCStateItem(android.R.attr.state_enabled, pressDrawable)
        );
    }
    //endregion

    //region    可字体可行性颜色

    /**
     * 通过color获取textColor型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key          需要获取数据的key
     * @param dftv         默认值
     * @param pressKey     需要获取数据的key
     * @param pressDftv    默认值
     * @return 返回的组合ColorStateList或默认值
     * @see ColorStateList
     */
    public ColorStateList getTextSelectorFromColor(@Nullable String key,
                                                   String dftv,
                                                   @Nullable String pressKey,
                                                   String pressDftv) {
        int color = getColor(key, dftv);
        int pressColor = getColor(pressKey, pressDftv);
        return customStatesColor(
                new TCStateItemForColor(-1, color),
                new TCStateItemForColor(android.R.attr.state_pressed, pressColor),
                new TCStateItemForColor(android.R.attr.state_selected, pressColor)
        );
    }

    /**
     * 通过res获取ColorStateList型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key          需要获取数据的key
     * @param defaultResID 默认值
     * @param pressKey     需要获取数据的key
     * @param pressDefault 默认值
     * @return 返回的组合ColorStateList或默认值
     * @see ColorStateList
     * @see #getColor(String, int) 获取该key对应的res颜色
     */
    public ColorStateList getTextSelectorFromResources(@Nullable String key,
                                          @ColorRes int defaultResID,
                                          @Nullable String pressKey,
                                          @ColorRes int pressDefault) {
        int color = getColor(key, defaultResID);
        int pressColor = getColor(pressKey, pressDefault);
        return customStatesColor(
                new TCStateItemForColor(-1, color),
                new TCStateItemForColor(android.R.attr.state_pressed, pressColor),
                new TCStateItemForColor(android.R.attr.state_selected, pressColor)
        );
    }

    /**
     * 通过color获取textColor型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key            需要获取数据的key
     * @param defaultColor   默认值
     * @param enableKey     需要获取数据的key
     * @param enableDefault 默认值
     * @return 返回的组合ColorStateList或默认值
     * @see ColorStateList
     */
    public ColorStateList getTextEnablerFromColor(@Nullable String key,
                                                  String defaultColor,
                                                  @Nullable String enableKey,
                                                  String enableDefault) {
        int color = getColor(key, defaultColor);
        int pressColor = getColor(enableKey, enableDefault);
        return customStatesColor(
                new TCStateItemForColor(-1, color),
                new TCStateItemForColor(android.R.attr.state_enabled, pressColor)
        );
    }

    /**
     * 通过res获取ColorStateList型数据, 当key不存在时会返回你设置的默认值
     *
     * @param key            需要获取数据的key
     * @param defaultColorResID 默认值
     * @param enableKey      需要获取数据的key
     * @param enableDefault  默认值
     * @return 返回的组合ColorStateList或默认值
     * @see ColorStateList
     * @see #getColor(String, int) 获取该key对应的res颜色
     */
    public ColorStateList getTextEnablerFromColorResources(@Nullable String key,
                                                           @ColorRes int defaultColorResID,
                                                           @Nullable String enableKey,
                                                           @ColorRes int enableDefault) {
        int color = getColor(key, defaultColorResID);
        int pressColor = getColor(enableKey, enableDefault);
        return customStatesColor(
                new TCStateItemForColor(-1, color),
                new TCStateItemForColor(android.R.attr.state_enabled, pressColor)
        );
    }
    //endregion

    //region    动画

    /**
     * 根据图片集合创建帧动画
     *
     * @param time   每帧显示的时长
     * @param images 图片集合
     * @return 返回的创建好的帧动画drawable
     */
    public AnimationDrawable getFrameAnimation(int time, String... images) {
        AnimationDrawable drawable = new AnimationDrawable();
        for (String s : images) {
            // Each image is a config key resolved with no fallback, so a missing or unreadable key
            // adds no frame. time is the frame duration in milliseconds.
            Drawable frame = getDrawable(s, 0);
            if (frame != null) {
                drawable.addFrame(frame, time);
            }
        }
        return drawable;
    }
    //endregion

    //region    path
    public String getImagePath(String key) {
        if (Conditions.isEmpty(key)) {
            return "";
        }

        String fileName = sConfigs.get(key);
        if (Conditions.isEmpty(fileName)) {
            return "";
        }

        // Only the path is built; whether the file exists is not checked. A missing key or empty
        // value gives "".
        return sConfigsResDir + fileName;
    }
    //endregion

    //endregion

    //endregion

    //region    代码调用相关

    //region Drawable

    /**
     * 按给过的状态创建组合Drawable
     *
     * @param drawableStateItemArray 需要组合的状态具体对象数组
     * @return 返回创建的组合Drawable对象
     */
    public Drawable customStatesDrawable(TCStateItem... drawableStateItemArray) {
        // A null or empty array yields null rather than an empty drawable.
        if (drawableStateItemArray == null || drawableStateItemArray.length == 0) {
            return null;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();

        /**
         * 状态为-1的默认项必须最后add, 否则会覆盖其他状态
         */
        Drawable wildDrawable = null;
        // StateListDrawable picks the first entry whose states all match, and an empty state set
        // matches every state. The -1 item is therefore added after the loop, whatever its
        // position in the array. If several -1 items are given, the last one wins.
        for (TCStateItem item : drawableStateItemArray) {
            if (-1 == item.getStatus()) {
                wildDrawable = item.getDrawable();
            } else {
                stateListDrawable.addState(new int[]{item.getStatus()}, item.getDrawable());
            }
        }
        if (wildDrawable != null) {
            stateListDrawable.addState(new int[]{}, wildDrawable);
        }

        return stateListDrawable;
    }
    //endregion

    //region    Color

    /**
     * 按给过的状态创建组合Color的对象
     *
     * @param colorStateItemArray 需要组合的状态具体对象数组
     * @return 返回创建好的组合颜色对象
     */
    public ColorStateList customStatesColor(TCStateItemForColor... colorStateItemArray) {
        // A null or empty array yields null rather than an empty ColorStateList.
        if (colorStateItemArray == null || colorStateItemArray.length == 0) {
            return null;
        }

        int length = colorStateItemArray.length;

        int[][] status = new int[length][];
        int[] colors = new int[length];

        /**
         * 状态为-1的默认项必须放在最后, 否则会覆盖其他状态
         */
        int wildColor = 0;
        boolean hasWild = false;
        // Items other than -1 fill status and colors from index 0 in their given order. The -1
        // item is held back and written into the last slot. Example: items (-1, pressed, selected)
        // give status [[pressed], [selected], [-1]].
        for (int i = 0, j = 0; i < length; i++) {
            if (-1 == colorStateItemArray[i].getStatus()) {
                wildColor = colorStateItemArray[i].getColor();
                hasWild = true;
            } else {
                status[j] = new int[]{colorStateItemArray[i].getStatus()};
                colors[j++] = colorStateItemArray[i].getColor();
            }
        }
        // The wild color is stored in the last slot whenever a -1 item was given, even when it
        // is 0.
        if (hasWild) {
            status[length - 1] = new int[]{-1};
            colors[length - 1] = wildColor;
        }
        return new ColorStateList(status, colors);
    }
    //endregion
    //endregion
}
