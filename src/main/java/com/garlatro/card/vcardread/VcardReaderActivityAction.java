/*
 * Builds the request that starts loading a card reader screen. getLoadDataAction packs the
 * caller's context, reader bean, display flag, both addresses and a source code into a LightBundle
 * under the names in Keys, and tags it with LOAD_DATA_ACTION. The matching state handler reads the
 * bundle back by those same keys. It then writes its result under RESULT and RESULT_CHATREADERBEAN
 * and answers with RETURN_VCARD_DATA_ACTION.
 */
package com.garlatro.card.vcardread;

import android.content.Context;

import com.garlatro.bean.chat.ChatReaderBean;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

public class VcardReaderActivityAction extends AbstractAction {
    /**
     * Every action type and key string starts with this prefix, so LOAD_DATA_ACTION is
     * "VcardReaderActivityActionLoadData".
     */
    private static final String prefix = "VcardReaderActivityAction";
    public static final String NETWORK_ERROR = prefix + "NetWorkError";

    //加载数据
    public static final String LOAD_DATA_ACTION = prefix + "LoadData";
    //返回名片详细信息
    public static final String RETURN_VCARD_DATA_ACTION = prefix + "parseVcardInfo";

    /**
     * Each key is prefix plus "key" plus a suffix, for example CONTEXT is
     * "VcardReaderActivityActionkeycontext". Readers must use these constants rather than
     * literals.
     */
    private static final String KEY = prefix + "key";
    public interface Keys {
        String CONTEXT = KEY + "context";
        String VCARDREADERBEAN = KEY + "vcardReaderBean";
        String RESULT_CHATREADERBEAN = KEY + "result_chat_reader_bean";
        String ISMSELF = KEY + "ismSelf";
        String ISFRIEND = KEY + "isfriend";//是否是好友
        String CARDID = KEY + "cardid";
        String SOURCE = KEY + "source";//来源
        String RESULT = KEY + "Result";//返回的名片信息
        String MYTEMAIL = KEY + "myTmail";//我的Tmail
        String TEMAIL = KEY + "Temail";//朋友的Tmail
        String VCARDINFO = KEY + "vcardinfo";//朋友的vcard串
        String ISSHOWTMAIL = KEY + "isShowTmail";//是否显示tmail
    }

    public VcardReaderActivityAction(String type, LightBundle data) {
        super(type, data);
    }

    /**
     * isShowTmail and source are stored boxed. The state unboxes them with casts, so both must
     * always be put here or reading them fails.
     */
    @Action
    public static VcardReaderActivityAction getLoadDataAction(Context context, ChatReaderBean vcardReaderBean, boolean isShowTmail, String temail, String myTmail, int source) {
        LightBundle lightBundle = new LightBundle();
        lightBundle.putValue(Keys.CONTEXT, context);
        lightBundle.putValue(Keys.VCARDREADERBEAN, vcardReaderBean);
        lightBundle.putValue(Keys.ISSHOWTMAIL, isShowTmail);
        lightBundle.putValue(Keys.TEMAIL, temail);
        lightBundle.putValue(Keys.MYTEMAIL, myTmail);
        lightBundle.putValue(Keys.SOURCE, source);
        return new VcardReaderActivityAction(LOAD_DATA_ACTION, lightBundle);
    }



}
