/*
 * Responds to logout and login events bound through @Subject. Logout replaces both cached entries
 * with null. Login fetches the interactive list on an IO thread. On the main thread it caches the
 * list if it has tags, then posts an EventInteracDataChange on RxBus carrying the fetched list. On
 * error the event carries the last cached list instead.
 */
package com.syvero.interact.interactive;

import com.prinoren.annotation.mq.Subject;
import com.syvero.interact.extra.utils.ToplinePreferencesUtil;
import com.syvero.interact.interactive.bean.EventInteracDataChange;
import com.syvero.interact.interactive.bean.InteractiveListBean;
import com.syvero.interact.interactive.model.InteractiveModel;
import com.welreren.toon.common.base.RxBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractLifeCycle {
    @Subject("System.logoutEvent")
    public boolean clearCache() {
        // Null is stored rather than the key being removed, so getObject finds the key,
        // deserializes null, and both getters return null.
        ToplinePreferencesUtil.getInstance().setRecommendList(null);
        ToplinePreferencesUtil.getInstance().setInteractive(null);
        return true;
    }

    @Subject("System.loginEvent")
    public boolean getTags() {
        InteractiveModel model = new InteractiveModel();
        model.getInteractList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractiveListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventInteracDataChange event = new EventInteracDataChange();
                        // Null if nothing was cached yet or the cache was cleared at logout.
                        event.setListBean(ToplinePreferencesUtil.getInstance().getInteractive());
                        RxBus.getInstance().send(event);
                    }

                    @Override
                    public void onNext(InteractiveListBean listBean) {
                        // A null or tag-less response leaves the previous cache intact, but the
                        // event below still carries the response as received, possibly null.
                        if (listBean != null && listBean.getTags() != null && listBean.getTags().size() > 0) {
                            ToplinePreferencesUtil.getInstance().setInteractive(listBean);
                        }
                        EventInteracDataChange event = new EventInteracDataChange();
                        event.setListBean(listBean);
                        RxBus.getInstance().send(event);
                    }
                });
        // Returns before the fetch finishes; the subscription is not kept, so it cannot be
        // cancelled from here.
        return true;
    }


}
