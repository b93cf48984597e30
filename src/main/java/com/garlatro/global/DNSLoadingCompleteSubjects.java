/*
 * Only status code 0 dispatches a connectivity-changed action with a null argument; every other
 * code is ignored.
 */
package com.garlatro.global;

import com.garlatro.chat.session.BusinessNoticeAction;
import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * temail登录成功(它的服务器已解析到)后重新检查网络提示
 */
public class DNSLoadingCompleteSubjects {

    public void onDNSStaus(String temail, int code) {
        if (code == 0) {
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.connectivityChanged(null));
        }
    }
}
