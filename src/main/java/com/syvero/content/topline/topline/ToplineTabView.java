/*
 * Renders one bottom-tab entry as a title plus icon, choosing between a downloaded custom look and
 * the built-in theme look. Construction reads the custom tab settings once into tabConfigMap, then
 * updateView draws from that map. Later, invalidateSkin redraws from the same cached map with
 * fresh theme colours. The custom look is used only when the first workspace config string parses,
 * names an item with icon type m52, and both of its icon files exist on disk. Both looks use
 * selector drawables, so the view's selected state decides which icon and text colour show.
 */
package com.syvero.content.topline.topline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineTabConfigRouter;
import com.syvero.content.topline.topline.bean.TabConfigBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToplineTabView extends RelativeLayout {
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * 自定义Tab标题图标
     */
    private Map<String, Object> tabConfigMap;

    /**
     * Theme resource id recorded at the last draw; invalidateSkin compares against it to skip
     * redraws when the skin has not changed.
     */
    private String mCurrentResourceId;


    public ToplineTabView(Context context) {
        super(context);
        init(context);
    }

    public ToplineTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToplineTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters here: the child views must be found and tabConfigMap filled before updateView,
     * which dereferences all three.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.topline_home_tab_layout, this, true);
        mTextView = (TextView) view.findViewById(R.id.main_tab_text);
        mImageView = (ImageView) view.findViewById(R.id.main_tab_icon);
        tabConfigMap = getTabConfig();
        updateView();

        // With attachToRoot true, inflate returns this layout itself, so the tab starts unselected
        // and its selectors show the normal icon and text colour until a caller selects it.
        view.setSelected(false);
        mCurrentResourceId = ThemeConfigUtil.getCurrentResId();
        setClickable(true);
    }

    /**
     * The tab config is not re-read here; only theme-dependent parts change, such as the tint of
     * the selected custom icon, the default selector icons and the text colour.
     */
    public void invalidateSkin(){
        if (ThemeConfigUtil.isSkinChange(mCurrentResourceId)) {
            mCurrentResourceId = ThemeConfigUtil.getCurrentResId();
            updateView();
        }
    }

    /**
     * 获取tab配置
     */
    private Map<String, Object> getTabConfig() {
        Map<String, Object> tabConfig = new HashMap<>();
        String tabTitle = null;
        String iconNormalPath = null;
        String iconSelectPath = null;
        boolean isShowTabConfigData = false;

        // Only the first entry of the router's list is read. A null or empty list, a blank string,
        // a null parse result or no matching item all leave the defaults: null paths and title,
        // and the flag false.
        List<String> tabConfigData = ToplineTabConfigRouter.getTabConfigData();
        if (tabConfigData != null && !tabConfigData.isEmpty()) {
            String fromWorkspaceData = tabConfigData.get(0);
            if(!TextUtils.isEmpty(fromWorkspaceData)){
                TabConfigBean tabConfigBean = JsonConversionUtil.fromJson(fromWorkspaceData, TabConfigBean.class);
                if(tabConfigBean != null){
                    List<TabConfigBean.TabItemBean> listTabs = tabConfigBean.getList();
                    if (listTabs != null && !listTabs.isEmpty()) {
                        for (TabConfigBean.TabItemBean singleData : listTabs) {
                            String iconType = singleData.getIconType();
                            // The first item whose icon type equals m52 decides the result; the
                            // loop stops there whether or not that item succeeds.
                            if(TextUtils.equals(iconType, "m52")){
                                String resourceUrl = tabConfigBean.getResourceUrl();
                                // Paths are built from the config's resourceUrl: for example,
                                // "/res/tab" gives "/res/tab/m52_1.png" for the selected icon and
                                // "/res/tab/m52_2.png" for the normal one.
                                iconSelectPath = resourceUrl + "/" + iconType + "_1" + ".png";
                                iconNormalPath = resourceUrl + "/" + iconType + "_2" + ".png";

                                //如果icon没有下载完成，使用默认主题的样式
                                if(!isFileExists(iconNormalPath) || !isFileExists(iconSelectPath)){
                                    // Both paths are cleared together so updateView never mixes a
                                    // custom icon with a default one; the flag stays false.
                                    iconNormalPath = null;
                                    iconSelectPath = null;
                                    break;
                                }

                                isShowTabConfigData = true;
                                tabTitle = singleData.getTitle();
                                break;
                            }
                        }
                    }
                }

            }
        }

        // All four keys are always stored, even when null, so the casts in updateView find them.
        tabConfig.put("tabTitle", tabTitle);
        tabConfig.put("iconNormal", iconNormalPath);
        tabConfig.put("iconSelect", iconSelectPath);
        tabConfig.put("isShowTabConfigData", isShowTabConfigData);
        return tabConfig;
    }

    private void updateView(){
        boolean isShowTabConfigData = (boolean)tabConfigMap.get("isShowTabConfigData");
        if (isShowTabConfigData) {
            String tabTitle = (String)tabConfigMap.get("tabTitle");
            mTextView.setText(tabTitle);

            //未选中状态icon
            String iconNormal = (String) tabConfigMap.get("iconNormal");
            Drawable drawableWithNormal = getLocalDrawable(iconNormal);

            //选中时图标替换为主题颜色
            String iconSelect = (String) tabConfigMap.get("iconSelect");
            Drawable drawableWithSelect = getLocalDrawable(iconSelect);
            // Only the selected icon is tinted with the current theme colour; the normal icon is
            // shown as decoded from disk.
            Drawable drawable = ThemeConfigUtil.getDrawableWithColor(drawableWithSelect, ThemeConfigUtil.getThemeColor());

            StateListDrawable selector = getSelector(drawableWithNormal, drawable);
            mImageView.setImageDrawable(selector);
        } else {
            // The fallback uses a string resource for the title and a selector built from two
            // named theme drawables: highlight for selected, gray for normal.
            mTextView.setText(R.string.top_line_tab_name);
            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableSelector("icon_topline_tab_hight", "icon_topline_tab_gray"));
        }
        // This runs in both branches, so the title colour always follows the theme and the
        // selected state.
        mTextView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemTitleHightLightColor", "tabbar_itemTitleNormalColor"));
    }

    private Drawable getLocalDrawable(String iconUrl){
        Bitmap bitmap = BitmapFactory.decodeFile(iconUrl);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        return bitmapDrawable;
    }


    /**
     * 获取选择器
     *
     * @param normal   正常状态图片
     * @param selected 选中状态图片
     */
    private static StateListDrawable getSelector(Drawable normal, Drawable selected) {
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the selected entry must be added first or it would never show.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, selected);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /**
     * 判断文件是否存在
     * @param filePath 文件路径
     * @return 是否存在
     */
    private boolean isFileExists(String filePath) {
        // Any exception while building or checking the File, including one from a null path, is
        // reported as a missing file.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
