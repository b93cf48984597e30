/*
 * Turns numeric error codes into display text by mapping each code to an Android string resource
 * name and resolving that name at run time in the application context. A static table covers the
 * table-driven codes; getMessage sends codes whose quotient by 100000 is zero through that table
 * and builds keys of the form t_<code> and t_<code>_<role> for larger ones. A lookup that finds no
 * name or resource yields an empty string instead of throwing, and only the table path substitutes
 * a default message.
 */
package com.syvero.network.utils.errorcode;

import android.text.TextUtils;
import android.util.SparseArray;

import com.syvero.toon.common.utils.AppContextUtils;

public class ErrorCodeUtil {

    /**
     * Keyed by error code, valued by string resource name, and many codes share one name.
     * SparseArray keeps its keys sorted and binary-searches them, so the order of the puts below
     * does not affect lookup, and a second put for the same key would overwrite the first.
     */
    private static final SparseArray<String> relation = new SparseArray<String>();

    static {
        // Filled once when the class loads; nothing in this file adds or removes entries
        // afterwards.
        relation.put(1001, "login_207_002");
        relation.put(1002, "login_207_006");
        relation.put(1003, "login_207_007");
        relation.put(1004, "login_205_007");
        relation.put(1005, "login_205_007");
        relation.put(1006, "login_207_008");
        relation.put(1007, "login_207_009");
        relation.put(1008, "login_207_010");
        relation.put(1009, "login_207_011");
        relation.put(1010, "login_207_012");
        relation.put(1011, "mycard_646_001");
        relation.put(1012, "login_207_013");
        relation.put(1013, "mycard_640_005");
        relation.put(1014, "login_207_014");
        relation.put(1025, "login_202_003");
        relation.put(1026, "login_207_015");
        relation.put(1027, "mycard_638_001");
        relation.put(1028, "mycard_638_002");
        relation.put(1029, "mycard_638_003");
        relation.put(1030, "common_001_001");
        relation.put(1031, "mycard_637_004");
        relation.put(1032, "mycard_637_005");
        relation.put(1033, "mycard_637_018");
        relation.put(1034, "mycard_637_019");
        relation.put(1035, "mycard_637_020");
        relation.put(1036, "login_207_005");
        relation.put(1037, "mycard_637_021");
        relation.put(1038, "login_207_016");
        relation.put(1039, "mycard_640_005");
        relation.put(1040, "mycard_640_002");
        relation.put(1041, "mycard_644_006");
        relation.put(1043, "mycard_646_006");
        relation.put(1046, "mycard_644_007");
        relation.put(1090, "mycard_640_006");
        relation.put(1100, "common_000_013");
        // Keys of 100000 and above, such as this one, are reached only through getString(int): in
        // getMessage, 104031 / 100000 is 1, so that path builds the key t_104031 instead of
        // reading this table.
        relation.put(104031, "mycard_637_004");
        relation.put(13001, "common_001_001");
        relation.put(13002, "common_001_001");
        relation.put(13003, "common_001_001");
        relation.put(13004, "common_001_001");
        relation.put(13005, "common_001_001");
        relation.put(13006, "common_001_001");
        relation.put(13007, "common_001_001");
        relation.put(102017, "group_errorcode_102017");// 该群已有此人
        relation.put(102018, "group_errorcode_102018");// 该群圈主不能退群
        relation.put(102019, "group_errorcode_102019");// 群人数超过上限
        relation.put(102020, "group_errorcode_13008");
        relation.put(102021, "group_errorcode_13009");
        relation.put(13010, "group_errorcode_13010");


        // 1015 through 1024 map one-to-one onto consecutive resource suffixes 008 through 017.
        relation.put(1015, "mycard_637_008");// 1015-1024
        relation.put(1016, "mycard_637_009");
        relation.put(1017, "mycard_637_010");
        relation.put(1018, "mycard_637_011");
        relation.put(1019, "mycard_637_012");
        relation.put(1020, "mycard_637_013");
        relation.put(1021, "mycard_637_014");
        relation.put(1022, "mycard_637_015");
        relation.put(1023, "mycard_637_016");
        relation.put(1024, "mycard_637_017");

        relation.put(3000, "common_001_001");
        relation.put(3001, "common_001_001");
        relation.put(3002, "common_001_001");
        relation.put(3003, "common_001_001");
        relation.put(3004, "common_001_001");
        relation.put(3005, "common_001_001");
        relation.put(3006, "common_001_001");
        relation.put(3007, "common_001_001");
        relation.put(3008, "mycard_617_005");// 验证码不正确

        relation.put(10001, "common_001_001");
        relation.put(10002, "common_001_001");
        relation.put(10003, "common_001_001");
        relation.put(10004, "common_001_001");
        relation.put(10005, "common_001_001");
        relation.put(10006, "common_001_001");
        relation.put(10007, "common_001_001");
        relation.put(10008, "common_001_001");
        relation.put(10009, "common_001_001");
        relation.put(10011, "common_001_001");
        relation.put(10012, "common_001_001");
        relation.put(10013, "common_001_001");
        relation.put(10014, "common_001_001");
        relation.put(10015, "common_001_001");
        relation.put(10016, "common_001_001");
        relation.put(10017, "common_001_001");
        relation.put(10018, "common_001_001");
        relation.put(10019, "common_001_001");
        relation.put(10021, "common_001_001");
        relation.put(10022, "common_001_001");
        relation.put(10031, "common_001_001");
        relation.put(10032, "common_001_001");
        relation.put(10033, "common_001_001");
        relation.put(10034, "common_001_001");
        relation.put(10041, "common_001_001");
        relation.put(10051, "common_001_001");
        relation.put(10052, "common_001_001");
        relation.put(10061, "common_001_001");
        relation.put(10062, "common_001_001");
        // Unlike the codes around them, 10081 and 10082 map to their own resources instead of the
        // shared common_001_001.
        relation.put(10081, "plugin_000_10081");
        relation.put(10082, "plugin_000_10082");

        relation.put(6000, "common_001_001");
        relation.put(6001, "common_001_001");
        relation.put(6002, "common_001_001");
        relation.put(6003, "common_001_001");
        relation.put(6004, "group_errorcode_13003");//群历史消息为空
        relation.put(6005, "communication_330_001");//该用户不允许被搜索
        relation.put(6006, "communication_330_002");//你已经关注了该用户
        relation.put(502, "communication_330_003");//添加陌生人的权限被拒绝
        relation.put(503, "relation_507_008");//关注数量已达上限
        relation.put(505, "communication_330_005");//陌生人消息被拒绝
        relation.put(506, "common_001_001");//发送者 传入的信息为null
        relation.put(507, "communication_330_006");//请先解除对方黑名单
        relation.put(107008, "communication_330_003");//权限被拒绝



        relation.put(11001, "common_001_001");
        relation.put(11002, "common_001_001");
        relation.put(11003, "common_001_001");
        relation.put(11004, "common_001_001");
        relation.put(11005, "common_001_001");
        relation.put(11006, "subscribe_807_003");


        relation.put(12001, "common_001_001");// 卡片原型异常
        relation.put(12002, "common_001_001");
        relation.put(12003, "common_001_001");// 卡片文件读写异常
        relation.put(12004, "common_001_001");// 卡片模版异常
        relation.put(12005, "common_001_001");// 卡片解析异常
        relation.put(12006, "common_001_001");// 导栏样式错误

        relation.put(4001, "common_001_001");
        relation.put(4002, "common_001_001");
        relation.put(4003, "common_001_001");
        relation.put(4004, "org_create_staff");

        /*企业别表*/
        relation.put(103101, "company_103101");
        // These company codes each have a resource named after the code itself, but as six-digit
        // keys they are bypassed by getMessage, which looks up t_<code> instead.
        relation.put(103102, "company_103102");
        relation.put(103103, "company_103103");
        relation.put(103999, "company_103999");

        relation.put(103201, "company_103201");
        relation.put(103202, "company_103202");
        relation.put(103203, "company_103203");

        relation.put(103301, "company_103301");
        relation.put(103302, "company_103302");
        relation.put(103303, "company_103303");
        relation.put(103304, "company_103304");
        relation.put(103305, "company_103305");
        relation.put(103306, "company_103306");
        relation.put(103307, "company_103307");
        relation.put(103399, "company_103399");

        relation.put(103401, "company_103401");
        relation.put(103402, "company_103402");
        relation.put(103403, "company_103403");

        // 网络错误
        relation.put(-1, "common_000_001");
        // 404 shares its resource with -1, and that same name is the fallback getString(int) uses
        // when a code has no usable entry.
        relation.put(404, "common_000_001");
        relation.put(800, "common_000_800");
        relation.put(801, "common_000_801");
        relation.put(802, "common_000_802");
        relation.put(803, "common_000_803");
        relation.put(804, "common_000_804");
        relation.put(805, "common_000_805");
        relation.put(806, "common_000_806");
        relation.put(807, "common_000_807");
        relation.put(808, "common_000_808");
        relation.put(809, "common_000_809");
        relation.put(820, "common_000_820");
        relation.put(821, "common_000_821");

        relation.put(2000, "prize_000_2000");
        relation.put(2001, "prize_000_2001");
        relation.put(2002, "prize_000_2002");
        relation.put(2101, "prize_000_2101");
        relation.put(2102, "prize_000_2102");
        relation.put(2103, "prize_000_2103");
    }


    /**
     * 根据错误码获取错误信息，找不到时使用默认信息
     */

    public static ErrorCodeMessage getString(final int errorCode) {

        // Both messages start from the same resolved text, so table-driven codes never get a
        // role-specific user message.
        ErrorCodeMessage errorCodeMessage = new ErrorCodeMessage(errorCode);

        // relation.get returns null for an unknown code, which getString(String) turns into an
        // empty string, so a missing entry and an entry whose resource does not exist end the same
        // way.
        String errorStr = getString(relation.get(errorCode));
        // Example: code 9999 has no entry, the lookup yields "", and the text of common_000_001 is
        // used instead; if that resource is also absent the message stays empty.
        if (TextUtils.isEmpty(errorStr)) {
            errorStr = getString("common_000_001");
        }
        errorCodeMessage.innerMessage = errorStr;
        errorCodeMessage.userMessage = errorStr;

        return errorCodeMessage;
    }

    /**
     * @param errorCode 错误码
     * @return 错误信息
     */

    public static ErrorCodeMessage getMessage(int errorCode) {
        // Defaults the role to "000", so for six-digit codes the user message is looked up under
        // t_<code>_000.
        return getMessage(errorCode, "000");
    }

    public static ErrorCodeMessage getMessage(int code, String role) {


        // Integer division truncates toward zero, so every code from -99999 to 99999, negatives
        // included, gives module 0. Example: 1001 / 100000 = 0 goes to the table, while 103101 /
        // 100000 = 1 does not.
        int module = code / 100000;

        // 小于100000的错误码走本地映射表
        if (module == 0) {
            return getString(code);
        }

        ErrorCodeMessage errorCodeMessage = new ErrorCodeMessage(code);

        if (code == -1) {
            errorCodeMessage.innerMessage = errorCodeMessage.userMessage = getString("common_000_001");
            return errorCodeMessage;
        }

        // Example: code 103101 with role "000" reads t_103101 for the inner message and
        // t_103101_000 for the user message.
        String normalKey = "t_" + code;

        // No default is substituted on this path; a missing t_<code> resource leaves the inner
        // message empty.
        errorCodeMessage.innerMessage = getString(normalKey);

        // With a null or empty role the user message is left as the ErrorCodeMessage constructor
        // set it.
        if (!TextUtils.isEmpty(role)) {// 角色类型不为空，才去搜索user 显示信息
            errorCodeMessage.userMessage = getString(normalKey + "_" + role);
        }
        return errorCodeMessage;

    }

    /**
     * Resolves a resource name to its text through Resources.getIdentifier on the application
     * package; any exception from the context or resources is reported as "", so callers need only
     * an isEmpty check.
     */
    private static String getString(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            int ress = AppContextUtils.getAppContext().getResources().getIdentifier(name, "string", AppContextUtils.getAppContext().getPackageName());
            // getIdentifier returns 0 when no string resource with that name exists in the
            // package.
            if (ress == 0) {
                return "";
            } else {
                return AppContextUtils.getAppContext().getResources().getString(ress);
            }
        } catch (Exception e) {
            return "";
        }
    }
}
