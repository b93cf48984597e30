/*
 * Filters lists of registered apps and links by link type, register type and visibility. It also
 * shows a popup anchored at the bottom with up to two two-line buttons that report to a callback.
 * The popup is kept in a static field, which the click listener reads when a click arrives.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.interfaces.IDialogCallBack;
import com.syvero.forum.view.TextPopupWindow;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 和应用和外部链接相关的公共方法
 */
public class AppLinkUtils {

    /**
     * Register types, compared with each app's `getRegisterType` in `getRegisterAppOrLink`.
     * `REGISTER_TYPE_ALL` turns that test off.
     */
    public static final int REGISTER_TYPE_APP = 1;      //应用
    public static final int REGISTER_TYPE_LINK = 2;    //普通链接
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;  //检测本地可打开则打开本地，不可本地打开时作为链接跳转
    public static final int REGISTER_TYPE_ALL = -1;    //所有


    public static final String LINK_TYPE_FEED = "1";    //用户数据
    public static final String LINK_TYPE_OTHER = "0";   //其他

    /**
     * Visibility values, compared with each app's `getPubStatus`. `APP_PUB_STATUS_UNCONCERN`
     * equals `REGISTER_TYPE_ALL`, which is how the default in `getRegisterAppOrLink` disables
     * visibility filtering.
     */
    public static final int APP_PUB_STATUS_SELF = 0;    //自己可见
    public static final int APP_PUB_STATUS_ALL = 1;    //所有人可见
    public static final int APP_PUB_STATUS_FRIEND = 2; //朋友可见
    public static final int APP_PUB_STATUS_UNCONCERN = -1;//全部

    public static final int VISIT_TYPE_NATIVE = 0;      //可以进行内部跳转
    public static final int VISIT_TYPE_WEB = 1;         //进行外部浏览器跳转


    public static final String REGISTER_RECOMMEND_TYPE_OPEN = "1";//推荐



    /**
     * Always returns a new list, empty for null or empty input. It holds, in order, the entries
     * whose link type equals `dataType`.
     */
    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> list, int dataType){

        List<TNPGetListRegisterAppOutput> nowData=new ArrayList<>();

        if (list != null && list.size() > 0) {

            int size = list.size();

            for (int i = 0; i < size; i++) {
                if(list.get(i).getLinkType() == dataType)
                {
                    nowData.add(list.get(i));
                }
            }

            return nowData;

        } else {
            return nowData;
        }

    }

    /**
     * Returns null for a null list but an empty list for an empty one. An app is kept when it
     * passes both the register-type test and the visibility test.
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> list, int dataType,int registerType) {

        if (list != null) {

            int regiType = REGISTER_TYPE_ALL;

            // A `dataType` of 2 selects friend visibility and 1 selects all; any other value
            // leaves -1, which matches `APP_PUB_STATUS_UNCONCERN` and keeps every visibility.
            if (dataType == 2) {
                regiType = AppLinkUtils.APP_PUB_STATUS_FRIEND;
            } else if (dataType == 1) {
                regiType = AppLinkUtils.APP_PUB_STATUS_ALL;
            }

            List<TNPGetListRegisterAppOutput> nowData = new ArrayList<>();
            if (list.size() > 0) {

                for (TNPGetListRegisterAppOutput app : list) {

                    // Apps visible to everyone always pass the visibility test. Example:
                    // `dataType` 2 with `REGISTER_TYPE_APP` keeps register-type-1 apps with status
                    // 2 or 1, and drops status 0.
                    if ((registerType == REGISTER_TYPE_ALL || registerType == app.getRegisterType()) && (regiType == APP_PUB_STATUS_UNCONCERN || regiType == app.getPubStatus() || app.getPubStatus() == APP_PUB_STATUS_ALL)) {
                        nowData.add(app);
                    }

                }
            }
            return nowData;
        } else {
            return null;
        }

    }

    /**
     * Replaced on every `showDialog` call; the click listener reads it at click time, so it
     * dismisses the most recently created popup.
     */
    private static TextPopupWindow popupWindow;

    public static void showDialog(Activity context, View v, String dialogtext1,String dialogtext1After,String dialogtext2,String dialogtext2After, final IDialogCallBack callBack) {

        popupWindow = new TextPopupWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before any callback runs, and also closes on clicks from views
                // that are neither button.
                popupWindow.dismiss();
                if (v.getId() == R.id.accept) {//取消
                    if (callBack != null) {
                        callBack.doCancel();
                    }
                } else if (v.getId() == R.id.reject) {//确定
                    if (callBack != null) {
                        callBack.doOk();
                    }
                }
            }
        });

        // Both buttons get 14sp text and 15dp horizontal, 10dp vertical padding before their text
        // is decided.
        popupWindow.getButton1().setTextSize(14f);
        popupWindow.getButton1().setPadding(ScreenUtils.dp2px(15),ScreenUtils.dp2px(10),ScreenUtils.dp2px(15),ScreenUtils.dp2px(10));
        popupWindow.getButton2().setTextSize(14f);
        popupWindow.getButton2().setPadding(ScreenUtils.dp2px(15),ScreenUtils.dp2px(10),ScreenUtils.dp2px(15),ScreenUtils.dp2px(10));

        // An empty main text hides the button with `GONE`, so it takes no space and its
        // second-line text is never used.
        if (!TextUtils.isEmpty(dialogtext1)) {
            popupWindow.getButton1().setBackgroundResource(R.drawable.rect);
            popupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            SpannableString builder = getSpannableString(context,dialogtext1,dialogtext1After);
            popupWindow.getButton1().setText(builder);
        }else {
            popupWindow.getButton1().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dialogtext2)) {
            popupWindow.getButton2().setBackgroundResource(R.drawable.rect);
            popupWindow.getButton2().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            SpannableString builder = getSpannableString(context,dialogtext2,dialogtext2After);
            popupWindow.getButton2().setText(builder);
        }else {
            popupWindow.getButton2().setVisibility(View.GONE);
        }

        // Shown at the bottom centre of the window holding `v`, with no offset.
        popupWindow.showAtLocation(v,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds "title\nsubtitle", with the title at 17dp in black and the subtitle at 14dp in colour
     * `c7`. The newline is left unstyled. Example: "Open","App" gives length 8, title span 0–4,
     * subtitle 5–8. A null subtitle is concatenated as the text "null".
     */
    private static SpannableString getSpannableString(Context context,String dialogtext1, String dialogtext1After) {
        //主标题
        String builderStr = dialogtext1+"\n"+dialogtext1After;
        SpannableString builder = new SpannableString(builderStr);
        // The `true` flag makes the size dp rather than pixels.
        builder.setSpan(new AbsoluteSizeSpan(17,true), 0, dialogtext1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第一个参数是颜色值，第二个是开始起始位置，第三个是结束位置
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, dialogtext1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //副标题
        builder.setSpan(new AbsoluteSizeSpan(14,true), dialogtext1.length()+1, builderStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c7)), dialogtext1.length()+1, builderStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
