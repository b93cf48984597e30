/*
 * Keeps a static table from integer view-type codes to BaseViewHolder subclasses, built once by a
 * static initializer when the class is first used. Lookups return the class registered for a code,
 * or HomeType10034Holder when there is none, so callers never receive null. New codes can be
 * added, or existing ones replaced, at any time through register. Those changes affect every later
 * lookup and listing, because the table is a single static map.
 */
package com.syvero.customhomepage.commonlib;

import com.syvero.customhomepage.affair.holder.HomeType1021Holder;
import com.syvero.customhomepage.affair.holder.HomeType1031Holder;
import com.syvero.customhomepage.affair.holder.HomeType1033Holder;
import com.syvero.customhomepage.affair.holder.HomeType1035Holder;
import com.syvero.customhomepage.affair.holder.HomeType1036Holder;
import com.syvero.customhomepage.affair.holder.HomeType1038Holder;
import com.syvero.customhomepage.affair.holder.HomeType1039Holder;
import com.syvero.customhomepage.affair.holder.HomeType1040Holder;
import com.syvero.customhomepage.affair.holder.HomeType1041Holder;
import com.syvero.customhomepage.affair.holder.HomeType1042Holder;
import com.syvero.customhomepage.affair.holder.HomeType1043Holder;
import com.syvero.customhomepage.affair.holder.HomeType1044Holder;
import com.syvero.customhomepage.affair.holder.HomeType1045Holder;
import com.syvero.customhomepage.affair.holder.HomeType1046Holder;
import com.syvero.customhomepage.affair.holder.HomeType1047Holder;
import com.syvero.customhomepage.affair.holder.HomeType1048Holder;
import com.syvero.customhomepage.affair.holder.HomeType1049Holder;
import com.syvero.customhomepage.affair.holder.HomeType1051Holder;
import com.syvero.customhomepage.affair.holder.HomeType1066Holder;
import com.syvero.customhomepage.affair.holder.HomeType1101Holder;
import com.syvero.customhomepage.affair.holder.HomeType1102Holder;
import com.syvero.customhomepage.affair.holder.HomeType1103Holder;
import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.holder.HomeType1001Holder;
import com.syvero.customhomepage.holder.HomeType1002Holder;
import com.syvero.customhomepage.holder.HomeType10034Holder;
import com.syvero.customhomepage.holder.HomeType1005Holder;
import com.syvero.customhomepage.holder.HomeType1006Holder;
import com.syvero.customhomepage.holder.HomeType1007Holder;
import com.syvero.customhomepage.holder.HomeType1008Holder;
import com.syvero.customhomepage.holder.HomeType1009Holder;
import com.syvero.customhomepage.holder.HomeType1010Holder;
import com.syvero.customhomepage.holder.HomeType1011Holder;
import com.syvero.customhomepage.holder.HomeType1012Holder;
import com.syvero.customhomepage.holder.HomeType1013Holder;
import com.syvero.customhomepage.holder.HomeType1014Holder;
import com.syvero.customhomepage.holder.HomeType1015Holder;
import com.syvero.customhomepage.holder.HomeType1016Holder;
import com.syvero.customhomepage.holder.HomeType1017Holder;
import com.syvero.customhomepage.holder.HomeType1018Holder;
import com.syvero.customhomepage.holder.HomeType1067Holder;
import com.syvero.customhomepage.holder.HomeType1070Holder;
import com.syvero.customhomepage.holder.HomeType1071Holder;
import com.syvero.customhomepage.holder.HomeType1111Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewHolderFactory {
    /**
     * Constants are plain ints used as map keys below; two constants with the same value would
     * collide in the map, and the later register call would win.
     */
    public static final int HOLDER_TYPE1001 = 1001;//打开feed头部
    public static final int HOLDER_TYPE1002 = 1002;//打开名片集合
    /**
     * Code for the holder returned by every failed lookup; it is also registered under its own
     * value, so asking for 10034 explicitly gives the same class.
     */
    public static final int HOLDER_TYPE10034 = 10034;//加载失败
    public static final int HOLDER_TYPE1005 = 1005;//服务盒子
    public static final int HOLDER_TYPE1006 = 1006;//本地服务
    public static final int HOLDER_TYPE1007 = 1007;//更多
    public static final int HOLDER_TYPE1008 = 1008;//标签
    public static final int HOLDER_TYPE1009 = 1009;//标签条目
    public static final int HOLDER_TYPE1010 = 1010;//布局
    public static final int HOLDER_TYPE1011 = 1011;//底部菜单
    public static final int HOLDER_TYPE1012 = 1012;//所有服务
    public static final int HOLDER_TYPE1013 = 1013;//创建身份
    public static final int HOLDER_TYPE1014 = 1014;
    public static final int HOLDER_TYPE1015 = 1015;
    public static final int HOLDER_TYPE1016 = 1016;//入口
    public static final int HOLDER_TYPE1017 = 1017;// 应用列表头
    public static final int HOLDER_TYPE1018 = 1018;//App
    public static final int HOLDER_TYPE1031 = 1031;// 空白
    public static final int HOLDER_TYPE1033 = 1033;// 辅助权 标题
    public static final int HOLDER_TYPE1034 = 1034;//  来自 服务申请条目
    public static final int HOLDER_TYPE1035 = 1035;//  辅助权操作条目
    public static final int HOLDER_TYPE1036 = 1036;//  欢迎框
    public static final int HOLDER_TYPE1038 = 1038;//  辅助权 标题另一种
    public static final int HOLDER_TYPE1039 = 1039;// 服务申请标题
    public static final int HOLDER_TYPE1040 = 1040;// 辅助权服务绑定
    public static final int HOLDER_TYPE1041 = 1041;//  企业应用列表头
    public static final int HOLDER_TYPE1042 = 1042;//  企业应用——应用item
    public static final int HOLDER_TYPE1043 = 1043;//  空白占位item
    public static final int HOLDER_TYPE1044 = 1044;//  添加企业
    public static final int HOLDER_TYPE1045 = 1045;//  添加应用
    public static final int HOLDER_TYPE1046 = 1046;//  企业应用标题
    public static final int HOLDER_TYPE1047 = 1047;//  企业应用添加
    public static final int HOLDER_TYPE1048 = 1048;//  feed封面
    public static final int HOLDER_TYPE1049 = 1049;//  feed封面高度
    public static final int HOLDER_TYPE1050 = 1050;//  feedLoading
    public static final int HOLDER_TYPE1051 = 1051;//  feedLoading
    public static final int HOLDER_TYPE1066 = 1066;//  添加应用
    public static final int HOLDER_TYPE1067 = 1067;//  空白
    public static final int HOLDER_TYPE1070 = 1070;//  快捷应用标题
    public static final int HOLDER_TYPE1071 = 1071;//  快捷应用内容
    public static final int HOLDER_TYPE1101 = 1101;//  创建完美名片
    public static final int HOLDER_TYPE1102 = 1102;//  创建企业名片
    public static final int HOLDER_TYPE1103 = 1103;//  加入名片

    /**
     * Registered like any other code; a code with no entry gets HomeType10034Holder, not this
     * holder.
     */
    public static final int HOLDER_TYPE1111 = 1111;//  未识别的服务

    /**
     * Must stay above the static block: static initializers run in textual order, so if the block
     * ran first, register would call put on a null map and class initialization would fail with a
     * NullPointerException.
     */
    private static HashMap<Integer, Class<? extends BaseViewHolder>> viewHolders = new HashMap<Integer, Class<? extends BaseViewHolder>>();

    static {
        // Every constant declared above is registered here, 44 codes in all; the codes are
        // distinct, so the order of these calls does not change the resulting table.
        register(HOLDER_TYPE1001, HomeType1001Holder.class);
        register(HOLDER_TYPE1002, HomeType1002Holder.class);
        register(HOLDER_TYPE10034, HomeType10034Holder.class);
        register(HOLDER_TYPE1005, HomeType1005Holder.class);
        register(HOLDER_TYPE1006, HomeType1006Holder.class);
        register(HOLDER_TYPE1007, HomeType1007Holder.class);
        register(HOLDER_TYPE1008, HomeType1008Holder.class);
        register(HOLDER_TYPE1009, HomeType1009Holder.class);
        register(HOLDER_TYPE1010, HomeType1010Holder.class);
        register(HOLDER_TYPE1011, HomeType1011Holder.class);
        register(HOLDER_TYPE1012, HomeType1012Holder.class);
        register(HOLDER_TYPE1013, HomeType1013Holder.class);
        register(HOLDER_TYPE1014, HomeType1014Holder.class);
        register(HOLDER_TYPE1015, HomeType1015Holder.class);
        register(HOLDER_TYPE1016, HomeType1016Holder.class);
        register(HOLDER_TYPE1017, HomeType1017Holder.class);
        register(HOLDER_TYPE1018, HomeType1018Holder.class);

        register(HOLDER_TYPE1111, HomeType1111Holder.class);

        register(HOLDER_TYPE1101, HomeType1101Holder.class);
        register(HOLDER_TYPE1102, HomeType1102Holder.class);
        register(HOLDER_TYPE1103, HomeType1103Holder.class);

        register(HOLDER_TYPE1031, HomeType1031Holder.class);
        register(HOLDER_TYPE1039, HomeType1039Holder.class);
        register(HOLDER_TYPE1033, HomeType1033Holder.class);
        register(HOLDER_TYPE1038, HomeType1038Holder.class);
        register(HOLDER_TYPE1036, HomeType1036Holder.class);
        register(HOLDER_TYPE1035, HomeType1035Holder.class);
        // Code 1034 is given HomeType1031Holder, the same class as code 1031, so both codes
        // produce that holder type.
        register(HOLDER_TYPE1034, HomeType1031Holder.class);
        register(HOLDER_TYPE1041, HomeType1041Holder.class);
        register(HOLDER_TYPE1042, HomeType1042Holder.class);
        register(HOLDER_TYPE1043, HomeType1043Holder.class);
        register(HOLDER_TYPE1044, HomeType1044Holder.class);
        register(HOLDER_TYPE1045, HomeType1045Holder.class);
        register(HOLDER_TYPE1046, HomeType1046Holder.class);
        register(HOLDER_TYPE1047, HomeType1047Holder.class);
        register(HOLDER_TYPE1048, HomeType1048Holder.class);
        register(HOLDER_TYPE1049, HomeType1049Holder.class);
        // Code 1050 maps to HomeType1021Holder; no 1021 constant is registered, so
        // getViewHolderByType(1021) falls back to HomeType10034Holder.
        register(HOLDER_TYPE1050, HomeType1021Holder.class);
        register(HOLDER_TYPE1051, HomeType1051Holder.class);
        register(HOLDER_TYPE1040, HomeType1040Holder.class);
        register(HOLDER_TYPE1066, HomeType1066Holder.class);
        register(HOLDER_TYPE1067, HomeType1067Holder.class);
        register(HOLDER_TYPE1070, HomeType1070Holder.class);
        register(HOLDER_TYPE1071, HomeType1071Holder.class);
    }

    /**
     * Uses HashMap.put, so registering a code again replaces its earlier class; registering null
     * stores a null that lookups treat as missing, which gives the fallback holder.
     */
    public static void register(int type, Class<? extends BaseViewHolder> holderClass) {
        viewHolders.put(type, holderClass);
    }

    /**
     * Takes an int that is boxed for the map lookup, so keys match by numeric value whether or not
     * the Integer objects are the same instance.
     */
    public static Class<? extends BaseViewHolder> getViewHolderByType(int type) {
        // A missing key gives null, as does a null map, and the next line handles both with the
        // fallback.
        Class<? extends BaseViewHolder> holder = viewHolders != null ? viewHolders.get(type) : null;
        // Falls back to the load-failure holder: for example, getViewHolderByType(9999) returns
        // HomeType10034Holder, while getViewHolderByType(1050) returns HomeType1021Holder.
        return holder == null ? HomeType10034Holder.class : holder;
    }

    /**
     * Returns a fresh ArrayList on each call, holding one element per registered code in HashMap
     * iteration order, which has no defined relation to the codes. After static setup alone it has
     * 44 elements but only 43 distinct classes, because HomeType1031Holder appears for both 1031
     * and 1034.
     */
    public static List<Class<? extends BaseViewHolder>> getAllViewHolders() {
        List<Class<? extends BaseViewHolder>> holderList = new ArrayList<>();
        // Copies the class references into the new list, so callers can add to or remove from it
        // without touching the registry.
        holderList.addAll(viewHolders.values());
        return holderList;
    }
}
