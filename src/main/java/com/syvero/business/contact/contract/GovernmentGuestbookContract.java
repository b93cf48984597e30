/*
 * MVP contract for submitting a message: the Presenter sends a title and content pair, and the
 * View exposes a call that returns to the government list.
 */
package com.syvero.business.contact.contract;

import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

public interface GovernmentGuestbookContract {
    interface Presenter extends IBasePresenter {
        /**
         * 发送留言到服务器
         */
        void submitGuestbook(String episodeTitle,String episodeContent);
    }

    interface View extends IBaseView<Presenter> {
        /**
         * 返回政务列表
         */
        void setBackGovernmentList();
    }
}
