/*
 * Builds the three request actions for the join-group-by-QR screen: fetch group info, fetch the
 * user's card list, and apply to join. Each factory packs its inputs into a LightBundle under a
 * command key. The view state's @Action handlers read the inputs back and answer on the same
 * bundle, using the KEY_ constants as result slots.
 */
package com.garlatro.chat.multiplerelationship;

import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

public class JoinGroupSelectCardAction extends AbstractAction {
    /**
     * Every command key starts with the class name; for example GET_GROUP_INFO becomes
     * "JoinGroupSelectCardActionGET_GROUP_INFO".
     */
    private static final String prefix = "JoinGroupSelectCardAction";
    //获取我的名片列表
    public static final String GET_MY_CARD_LIST = prefix + "GET_MY_CARD_LIST";
    //申请加入群组
    public static final String APPLY_JOIN_GROUP = prefix + "APPLY_JOIN_GROUP";
    //获取群信息
    public static final String GET_GROUP_INFO = prefix + "GET_GROUP_INFO";

    //返回值
    public static final String KEY_CARD_LIST = "KEY_CARD_LIST";
    public static final String KEY_ERROR_CODE = "KEY_ERROR_CODE";
    public static final String KEY_GROUP_INFO = "KEY_GROUP_INFO";
    //入参
    public static final String KEY_BARCODE_TMAIL = "KEY_BARCODE_TMAIL";
    public static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";

    public JoinGroupSelectCardAction(String key, LightBundle value) {
        super(key, value);
    }

    /**
     * 获取群信息
     *
     * @param myTmail       我的Tmail
     * @param groupTmail    talker的Tmail
     * @return              Action
     */
    public static JoinGroupSelectCardAction getGroupInfo(String myTmail, String groupTmail){
        // The plain keys "myTmail" and "groupTmail" are not constants, and the view state reads
        // the same literal strings, so both sides must be renamed together.
        LightBundle value = new LightBundle();
        value.putValue("myTmail", myTmail);
        value.putValue("groupTmail", groupTmail);
        return new JoinGroupSelectCardAction(GET_GROUP_INFO, value);
    }

    /**
     * 获取我的名片列表
     *
     * @return              Action
     */
    public static JoinGroupSelectCardAction getMyCardList(){
        // An empty bundle is still sent, because the handler writes KEY_CARD_LIST into this same
        // bundle.
        LightBundle value = new LightBundle();
        return new JoinGroupSelectCardAction(GET_MY_CARD_LIST, value);
    }

    /**
     * 申请加入群聊
     * @param myTmail       我的Tmail
     * @param groupTmail    群聊ID
     * @return              Action
     */
    public static JoinGroupSelectCardAction applyJoinGroup(String myTmail, String groupTmail, String barcodetmail,
                                                           Long timestamp){
        LightBundle value = new LightBundle();
        value.putValue("myTmail", myTmail);
        value.putValue("groupTmail", groupTmail);
        // Barcode Tmail and timestamp go under the KEY_ constants while the two Tmails use the
        // plain literals, matching what the view state's applyJoinGroup reads.
        value.putValue(KEY_BARCODE_TMAIL, barcodetmail);
        value.putValue(KEY_TIMESTAMP, timestamp);
        return new JoinGroupSelectCardAction(APPLY_JOIN_GROUP, value);
    }
}
