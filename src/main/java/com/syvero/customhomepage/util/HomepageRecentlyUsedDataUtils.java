/*
 * Keeps the recently used app list in HomepageCacheUtil. add works on the io scheduler. It reads
 * the cached list, drops null entries and the entry with the same id, puts the new item first,
 * trims the list to MAX_SIZE and writes it back. The subscription joins the caller's
 * CompositeSubscription, so unsubscribing that cancels a pending update.
 */
package com.syvero.customhomepage.util;

import com.syvero.customhomepage.bean.FirstPageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 最近使用的应用：新用的排在最前，同一应用只留一个，最多MAX_SIZE个
 */
public class HomepageRecentlyUsedDataUtils {

    private static final int MAX_SIZE = 8;

    public static void add(CompositeSubscription subscriptions, final FirstPageInfo info) {
        if (info == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<FirstPageInfo>>() {
            @Override
            public List<FirstPageInfo> call() {
                List<FirstPageInfo> recently = HomepageCacheUtil.getRecentlyUseadList();
                // Copied into a new ArrayList so that removals do not change the list returned by
                // the cache.
                List<FirstPageInfo> list = recently == null ? new ArrayList<FirstPageInfo>() : new ArrayList<>(recently);
                Iterator<FirstPageInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    FirstPageInfo item = iterator.next();
                    // An item whose id is null is never treated as a duplicate, so apps without an
                    // id can repeat until they are trimmed.
                    if (item == null || (item.getId() != null && item.getId().equals(info.getId()))) {
                        iterator.remove();
                    }
                }
                list.add(0, info);
                // Trims from the end: with 8 cached apps plus a new one, the oldest app, now at
                // index 8, is dropped.
                while (list.size() > MAX_SIZE) {
                    list.remove(list.size() - 1);
                }
                HomepageCacheUtil.setRecentlyUseadList(list);
                return list;
            }
        }).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }
}
