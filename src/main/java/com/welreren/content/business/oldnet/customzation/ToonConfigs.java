/*
 * Unpacks a zip of customization configs into the app's files directory, reads the flat key/value
 * object in main.json into a static map, and serves typed lookups that fall back to caller
 * defaults. init finds the archive, takes a version from its name and compares it with the one
 * stored in SharedPreferences. If main.json is absent, the archive is unpacked and parsed. If the
 * versions differ, the configs directory is wiped and reloaded. Otherwise the existing main.json
 * is only re-parsed. All state is static, so the singleton and every getter read the same map,
 * which starts empty and so yields defaults until parsing fills it.
 */
package com.welreren.content.business.oldnet.customzation;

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

import com.welreren.content.business.oldnet.customzation.bean.TCShape;
import com.welreren.content.business.oldnet.customzation.bean.TCStateItem;
import com.welreren.content.business.oldnet.customzation.bean.TCStateItemForColor;
import com.welreren.content.business.oldnet.customzation.utils.AndroidUtils;
import com.welreren.content.business.oldnet.customzation.utils.Conditions;
import com.welreren.content.business.oldnet.customzation.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ToonConfigs {

    /**
     * Version text cut from the archive name in init; load stores it after a successful unpack,
     * and later launches compare it with the stored value.
     */
    private static String sConfigVersion;
    private static String sConfigsDir;
    /**
     * Image values in the map are file names resolved against this directory by getDrawable and
     * getImagePath.
     */
    private static String sConfigsResDir;
    /**
     * Non-null once init has run; a second init sees it and returns at once, even with another
     * archive name.
     */
    private static Application sApp;
    private static Map<String, String> sConfigs = new HashMap<>();

    /**
     * Initialize the ToonConfigs manager from the first "toonconfigs*.zip" found in the assets.
     * Does nothing if no such asset exists.
     */
    public void init(Application app) {


        try {
            // Lists the asset root. The first name in listing order that starts with "toonconfigs"
            // and contains ".zip" is used, for example "toonconfigs12.zip".
            for (String fileName : app.getAssets().list("")) {
                if (fileName.indexOf("toonconfigs") == 0 && fileName.contains(".zip")) {
                    init(app, fileName);
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Initialize the ToonConfigs manager with the given config archive.
     * The version is taken from the archive name between "toonconfigs" and ".zip".
     */
    public void init(Application app, String name) {


        if (app == null) {
            throw new IllegalArgumentException("context == null");
        }

        if (sApp != null) {
            return;
        }

        // For "toonconfigs12.zip", start = 0 + 11 = 11 and end = 13, so the version is "12". The
        // name must contain ".zip", or substring throws StringIndexOutOfBoundsException.
        int start = name.indexOf("toonconfigs") + "toonconfigs".length();
        int end = name.indexOf(".zip");
        sConfigVersion = name.substring(start, end);


        // sApp is set before load or parse runs, because unzip and the version helpers read it.
        sApp = app;
        sConfigs = new HashMap<>(500);
        sConfigsDir = app.getFilesDir().getPath() + "/configs/";
        sConfigsResDir = app.getFilesDir().getPath() + "/configs/res/";
        AndroidUtils.init(app);

        // main.json stands for an earlier unpack. getVersion returns "" when nothing is stored, so
        // a missing record counts as a different version and leads to update.
        File main = new File(sConfigsDir + "main.json");
        if (!main.exists()) {
            load(name);
        } else if (sConfigVersion.compareTo(getVersion()) != 0) {
            update(name);
        } else {
            parse();
        }
    }

    private ToonConfigs() {
    }

    public static ToonConfigs getInstance() {
        return ToonConfigs.Lazy.INSTANCE;
    }

    /**
     * A path starting with "/" is opened as a file; any other value is treated as an asset name.
     * It returns false on an empty path or an IOException, and load then skips parsing and the
     * version write.
     */
    private boolean unzip(String path) {
        if (Conditions.isEmpty(path)) {
            return false;
        }

        long startTime = System.currentTimeMillis();

        Log.d("ToonConfigs", "name = " + path);
        InputStream in = null;
        try {
            if (path.startsWith("/")) {
                in = new FileInputStream(path);
            } else {
                in = sApp.getAssets().open(path);
            }
            ZipUtils.unzip(in, sConfigsDir, true);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Conditions.close(in);
        }

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        // Unpacks slower than 200 ms are logged at error level so they show up in logcat.
        if (cost > 200) {
            Log.e("ToonConfigs", "unzip time = " + cost);
        } else {
            Log.d("ToonConfigs", "unzip time = " + cost);
        }

        return true;
    }

    private void parse() {
        // Clearing first means a re-parse replaces the map rather than merging into it.
        sConfigs.clear();

        JsonReader reader = null;
        try {
            String main = sConfigsDir + "main.json";
            reader = new JsonReader(new FileReader(main));

            String key;
            String value;

            // Lenient mode accepts unquoted names and values. nextString returns numbers as text,
            // while a value that is not a string or number throws. The catch below then ends
            // parsing, keeping the entries read so far. A repeated key keeps its last value.
            reader.setLenient(true);
            reader.beginObject();
            while (reader.hasNext()) {
                key = reader.nextName();
                value = reader.nextString();
                sConfigs.put(key, value);
            }
            reader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Conditions.close(reader);
        }
    }

    /**
     * Deletes the whole configs directory, res folder included, before unpacking again. The
     * version written afterwards is the one init parsed, not one taken from name.
     */
    public void update(String name) {
        AndroidUtils.deletePath(sConfigsDir);
        load(name);
    }

    private void putVersion(String ver) {
        SharedPreferences spf = sApp.getSharedPreferences("customization", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("version", ver);
        // apply writes asynchronously. The version is recorded only after unpacking succeeds, so a
        // failed unpack is retried on the next init when main.json is still absent.
        editor.apply();
    }

    private String getVersion() {
        SharedPreferences spf = sApp.getSharedPreferences("customization", Context.MODE_PRIVATE);
        return spf.getString("version", "");
    }

    private void load(String name) {
        if (unzip(name)) {
            parse();
            putVersion(sConfigVersion);
        }
    }

    /**
     * An empty key, a missing or empty value, and unparseable text all give def. For example,
     * "12px" returns def, while "12" returns 12.
     */
    public int getInt(@Nullable String key, int def) {
        if (Conditions.isEmpty(key)) {
            return def;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // fall back to the default value
            }
        }
        return def;
    }

    public float getFloat(@Nullable String key, float def) {
        if (Conditions.isEmpty(key)) {
            return def;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                // fall back to the default value
            }
        }
        return def;
    }

    public double getDouble(@Nullable String key, double def) {
        if (Conditions.isEmpty(key)) {
            return def;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                // fall back to the default value
            }
        }
        return def;
    }

    public long getLong(@Nullable String key, long def) {
        if (Conditions.isEmpty(key)) {
            return def;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // fall back to the default value
            }
        }
        return def;
    }

    /**
     * Boolean.parseBoolean never throws. Any non-empty value other than "true", in any case, gives
     * false rather than def. For example, "yes" returns false.
     */
    public boolean getBoolean(@Nullable String key, boolean def) {
        if (Conditions.isEmpty(key)) {
            return def;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            try {
                return Boolean.parseBoolean(value);
            } catch (NumberFormatException e) {
                // fall back to the default value
            }
        }
        return def;
    }

    /**
     * Unlike the numeric getters, an empty configured string is returned as is; only a missing key
     * falls back to def.
     */
    public String getString(@Nullable String key, String def) {
        if (Conditions.isEmpty(key)) {
            return def;
        }

        String value = sConfigs.get(key);
        if (value == null) {
            return def;
        } else {
            return value;
        }
    }

    /**
     * A defResId of 0 yields "" instead of a resource lookup.
     */
    public String getString(@Nullable String key, @StringRes int defResId) {
        if (Conditions.isEmpty(key)) {
            return defResId == 0 ? "" : sApp.getResources().getString(defResId);
        }

        String value = sConfigs.get(key);
        if (value == null) {
            return defResId == 0 ? "" : sApp.getResources().getString(defResId);
        } else {
            return value;
        }
    }

    /**
     * The configured dp value, when present and numeric, replaces dp. The result is then passed
     * through AndroidUtils.dpf2 in both branches.
     */
    public float getPxFromDp(@Nullable String key, float dp) {
        if (Conditions.isEmpty(key)) {
            return AndroidUtils.dpf2(dp);
        }

        float confDp = getFloat(key, dp);
        return AndroidUtils.dpf2(confDp);

    }


    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A malformed configured or
     * default string throws IllegalArgumentException, which is not caught here.
     */
    public int getColor(@Nullable String key, String def) {
        if (Conditions.isEmpty(key)) {
            return Color.parseColor(def);
        }

        String value = sConfigs.get(key);

        if (TextUtils.isEmpty(value)) {
            return Color.parseColor(def);
        } else {
            return Color.parseColor(value);
        }
    }

    /**
     * A defResId of 0 gives the color int 0 when no value is configured.
     */
    public int getColor(@Nullable String key, @ColorRes int defResId) {
        if (Conditions.isEmpty(key)) {
            return defResId != 0 ? sApp.getResources().getColor(defResId) : 0;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return defResId != 0 ? sApp.getResources().getColor(defResId) : 0;
        } else {
            return Color.parseColor(value);
        }
    }


    /**
     * The int comes first so this overload differs from getColor(String, int), which takes a color
     * resource id.
     */
    public int getColor(@ColorInt int defaultColor, @Nullable String key) {
        if (Conditions.isEmpty(key)) {
            return defaultColor;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultColor;
        } else {
            return Color.parseColor(value);
        }
    }


    /**
     * The configured value is a file name under the res directory. A missing key or empty value
     * goes straight to the resource default.
     */
    public Drawable getDrawable(@Nullable String key, @DrawableRes int def) {
        if (Conditions.isEmpty(key)) {
            return def != 0 ? sApp.getResources().getDrawable(def) : null;
        }

        String value = sConfigs.get(key);
        if (TextUtils.isEmpty(value)) {
            return def != 0 ? sApp.getResources().getDrawable(def) : null;
        }

        String path = sConfigsResDir + value;

        InputStream is = null;
        Drawable drawable = null;
        try {
            is = new FileInputStream(path);
            // The value is passed as the source name. Any failure to open or decode leaves
            // drawable null, and the fallback below handles that.
            drawable = Drawable.createFromResourceStream(sApp.getResources(), null, is, value, null);
        } catch (Exception e) {
            // fall back to the resource drawable below
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If the configured file is missing or fails to decode, the resource def is used instead
        // (none for def 0, as above).
        return drawable == null ? (def != 0 ? sApp.getResources().getDrawable(def) : null) : drawable;
    }

    public Drawable getSelectorFromColor(@Nullable TCShape shape, @Nullable String defKey, String def, @Nullable String selectedKey, String selected) {
        Drawable norm;
        Drawable pressed;
        Drawable selectedDrawable;

        // The normal state uses the default color, and the pressed and selected states both use
        // the selected color.
        int defColor = getColor(defKey, def);
        int selectedColor = getColor(selectedKey, selected);

        if (shape != null) {
            // setSolid is applied before each createDrawable call so every state drawable is built
            // with its own color from the one shape.
            norm = shape.setSolid(defColor, null).createDrawable();
            pressed = shape.setSolid(selectedColor, null).createDrawable();
            selectedDrawable = shape.setSolid(selectedColor, null).createDrawable();
        } else {
            norm = new ColorDrawable(defColor);
            pressed = new ColorDrawable(selectedColor);
            selectedDrawable = new ColorDrawable(selectedColor);
        }


        // The items are listed pressed first, then selected, and customStatesDrawable adds the
        // default item last.
        return customStatesDrawable(
                new TCStateItem(-1, norm),
                new TCStateItem(android.R.attr.state_pressed, pressed),
                new TCStateItem(android.R.attr.state_selected, selectedDrawable)
        );
    }

    public Drawable getSelectorFromColor(@Nullable TCShape shape, @Nullable String defKey, @ColorRes int defResId, @Nullable String selectedKey, @ColorRes int selectedResId) {
        Drawable norm;
        Drawable pressed;
        Drawable selectedDrawable;

        // Same as the string overload, except the fallback colors come from resource ids, where 0
        // means color 0.
        int defColor = getColor(defKey, defResId);
        int selectedColor = getColor(selectedKey, selectedResId);

        if (shape != null) {
            norm = shape.setSolid(defColor, null).createDrawable();
            pressed = shape.setSolid(selectedColor, null).createDrawable();
            selectedDrawable = shape.setSolid(selectedColor, null).createDrawable();
        } else {
            norm = new ColorDrawable(defColor);
            pressed = new ColorDrawable(selectedColor);
            selectedDrawable = new ColorDrawable(selectedColor);
        }


        return customStatesDrawable(
                new TCStateItem(-1, norm),
                new TCStateItem(android.R.attr.state_pressed, pressed),
                new TCStateItem(android.R.attr.state_selected, selectedDrawable)
        );
    }


    /**
     * The selected drawable instance is registered for both the pressed and the selected state.
     */
    public Drawable getSelectorFromResources(@Nullable String defKey, @DrawableRes int def, @Nullable String selectedKey, @DrawableRes int selected) {
        Drawable norm;
        Drawable pressed;

        norm = getDrawable(defKey, def);
        pressed = getDrawable(selectedKey, selected);

        return customStatesDrawable(
                new TCStateItem(-1, norm),
                new TCStateItem(android.R.attr.state_pressed, pressed),
                new TCStateItem(android.R.attr.state_selected, pressed)
        );
    }

    /**
     * Only the enabled state gets the enabled color; any view state without it, such as disabled,
     * matches the default.
     */
    public Drawable getEnablerFromColor(@Nullable TCShape shape, @Nullable String defKey, String def, @Nullable String enableKey, String enabled) {

        Drawable norm;
        Drawable enabler;

        int defColor = getColor(defKey, def);
        int enableColor = getColor(enableKey, enabled);

        if (shape != null) {
            norm = shape.setSolid(defColor, null).createDrawable();
            enabler = shape.setSolid(enableColor, null).createDrawable();
        } else {
            norm = new ColorDrawable(defColor);
            enabler = new ColorDrawable(enableColor);
        }

        // Two items: the default and the enabled state.
        return customStatesDrawable(
                new TCStateItem(-1, norm),
                new TCStateItem(android.R.attr.state_enabled, enabler)
        );
    }

    public Drawable getEnablerFromColor(@Nullable TCShape shape, @Nullable String defKey, @ColorRes int def, @Nullable String enableKey, @ColorRes int enabled) {

        Drawable norm;
        Drawable enabler;

        int defColor = getColor(defKey, def);
        int enableColor = getColor(enableKey, enabled);

        if (shape != null) {
            norm = shape.setSolid(defColor, null).createDrawable();
            enabler = shape.setSolid(enableColor, null).createDrawable();
        } else {
            norm = new ColorDrawable(defColor);
            enabler = new ColorDrawable(enableColor);
        }

        return customStatesDrawable(
                new TCStateItem(-1, norm),
                new TCStateItem(android.R.attr.state_enabled, enabler)
        );
    }

    /**
     * A key with no configured file uses its resource default, and a default of 0 gives null.
     */
    public Drawable getEnablerFromResources(String defKey, @DrawableRes int def, String enableKey, @DrawableRes int enabled) {


        Drawable norm = getDrawable(defKey, def);
        Drawable enabler = getDrawable(enableKey, enabled);


        return customStatesDrawable(
                new TCStateItem(-1, norm),
                new TCStateItem(android.R.attr.state_enabled, enabler)
        );
    }

    /**
     * Text colors follow the same mapping as getSelectorFromColor: default for normal, and the
     * selected color for both pressed and selected.
     */
    public ColorStateList getTextSelectorFromColor(@Nullable String defKey, String def, @Nullable String selectedKey, String selected) {

        int defColor = getColor(defKey, def);
        int selectedColor = getColor(selectedKey, selected);

        return customStatesColor(
                new TCStateItemForColor(-1, defColor),
                new TCStateItemForColor(android.R.attr.state_pressed, selectedColor),
                new TCStateItemForColor(android.R.attr.state_selected, selectedColor)
        );
    }

    public ColorStateList getTextSelectorFromResources(@Nullable String defKey, @ColorRes int defResId, @Nullable String selectedKey, @ColorRes int selectedResId) {

        int defColor = getColor(defKey, defResId);
        int selectedColor = getColor(selectedKey, selectedResId);

        return customStatesColor(
                new TCStateItemForColor(-1, defColor),
                new TCStateItemForColor(android.R.attr.state_pressed, selectedColor),
                new TCStateItemForColor(android.R.attr.state_selected, selectedColor)
        );
    }

    /**
     * Only the enabled state gets the enabled color. The default fills the remaining slot.
     */
    public ColorStateList getTextEnablerFromColor(@Nullable String defKey, String def, @Nullable String enableKey, String enabled) {

        int defColor = getColor(defKey, def);
        int enableColor = getColor(enableKey, enabled);

        return customStatesColor(
                new TCStateItemForColor(-1, defColor),
                new TCStateItemForColor(android.R.attr.state_enabled, enableColor)
        );
    }

    public ColorStateList getTextEnablerFromColorResources(@Nullable String defKey, @ColorRes int defResId, @Nullable String enableKey, @ColorRes int enableResId) {

        int defColor = getColor(defKey, defResId);
        int enableColor = getColor(enableKey, enableResId);

        return customStatesColor(
                new TCStateItemForColor(-1, defColor),
                new TCStateItemForColor(android.R.attr.state_enabled, enableColor)
        );
    }

    public AnimationDrawable getFrameAnimation(int duration, String... keys) {
        AnimationDrawable drawable = new AnimationDrawable();
        for (String key : keys) {
            // Frames follow the order of keys, and each frame uses the same duration. A key with no
            // drawable adds no frame.
            Drawable frame = getDrawable(key, 0);
            if (frame != null) {
                drawable.addFrame(frame, duration);
            }
        }
        return drawable;
    }

    /**
     * Returns the absolute path of the configured file without checking that it exists. An empty
     * key or value gives "".
     */
    public String getImagePath(String key) {
        if (Conditions.isEmpty(key)) {
            return "";
        }

        String value = sConfigs.get(key);

        if (Conditions.isEmpty(value)) {
            return "";
        } else {
            return sConfigsResDir + value;
        }
    }

    // An item with status -1 is the default drawable and is added last, matching any state.
    public Drawable customStatesDrawable(TCStateItem... items) {
        if (items == null || items.length == 0) {
            return null;
        }

        // StateListDrawable picks the first added entry whose states match, so the order of items
        // is their match priority.
        StateListDrawable drawable = new StateListDrawable();

        Drawable def = null;
        for (TCStateItem item : items) {
            if (-1 == item.getStatus()) {
                // If several -1 items are passed, the last one becomes the default.
                def = item.getDrawable();
            } else {
                drawable.addState(new int[]{item.getStatus()}, item.getDrawable());
            }
        }
        if (def != null) {
            // An empty state array matches every state. It is added after the specific states so
            // it does not shadow them.
            drawable.addState(new int[0], def);
        }

        return drawable;
    }

    // An item with status -1 is the default color and is placed in the last slot.
    public ColorStateList customStatesColor(TCStateItemForColor... items) {
        if (items == null || items.length == 0) {
            return null;
        }


        int len = items.length;
        int def = 0;
        boolean hasDef = false;
        int statesIndex = 0;
        // Both arrays have one slot per item. Specific states fill from index 0, and the default
        // takes index len - 1.
        int[][] states = new int[len][];
        int[] colors = new int[len];
        for (int i = 0; i < len; i++) {
            if (-1 == items[i].getStatus()) {
                def = items[i].getColor();
                hasDef = true;
            } else {
                states[statesIndex] = new int[]{items[i].getStatus()};
                colors[statesIndex] = items[i].getColor();
                statesIndex++;
            }
        }
        // The default is stored whenever a -1 item was given, even when its color is 0.
        if (hasDef) {
            // With items (-1, pressed, selected), states becomes [{pressed}, {selected}, {-1}] and
            // colors becomes [selectedColor, selectedColor, defColor].
            states[len - 1] = new int[]{-1};
            colors[len - 1] = def;
        }

        ColorStateList list = new ColorStateList(states, colors);
        return list;
    }

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is created lazily
     * and only once under JVM class-initialization rules.
     */
    private static class Lazy {
        static final ToonConfigs INSTANCE = new ToonConfigs();
    }
}
