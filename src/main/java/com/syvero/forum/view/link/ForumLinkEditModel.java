/*
 * Sends link saves to the forum API as Rx Observables: addLinkder posts a GroupLinkBean as a JSON
 * body to the add path, and updateLinker posts it to the update path, both on a host resolved
 * through HttpDns. Both run the same pipeline. The response payload is turned back into a
 * GroupLinkBean, paired with the response meta, and handed to ForumModelUtil.toObservable, whose
 * Observable becomes the result.
 */
package com.syvero.forum.view.link;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 圈子链接编辑界面的功能实现model
 */

class ForumLinkEditModel {

    public static final String POST_LINK_ADD = "/user/saveGroupLinker";
    public static final String POST_LINK_UPDATE = "/user/updateGroupLinker";

    /**
     * 新增一个链接
     *
     * @param linker 收藏链接
     * @return
     */
    public Observable<GroupLinkBean> addLinkder(GroupLinkBean linker) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), POST_LINK_ADD, linker)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupLinkBean>>() {
                    @Override
                    public Pair<PhenixMeta, GroupLinkBean> call(Pair<PhenixMeta, Object> pair) {
                        // The payload's string form is parsed as JSON into a GroupLinkBean; a null
                        // payload would throw here before ForumModelUtil sees the meta.
                        GroupLinkBean linkBean = JsonConversionUtil.fromJson(pair.second.toString(), GroupLinkBean.class);
                        return new Pair<>(pair.first, linkBean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupLinkBean>, Observable<GroupLinkBean>>() {
                    @Override
                    public Observable<GroupLinkBean> call(Pair<PhenixMeta, GroupLinkBean> pair) {
                        // flatMap lets ForumModelUtil decide, from the meta and the bean, what the
                        // caller's subscription receives.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * 更新一个已有的链接
     *
     * @param linker
     * @return
     */
    public Observable<GroupLinkBean> updateLinker(GroupLinkBean linker) {
        // Same pipeline as addLinkder, differing only in the update path.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), POST_LINK_UPDATE, linker)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupLinkBean>>() {
                    @Override
                    public Pair<PhenixMeta, GroupLinkBean> call(Pair<PhenixMeta, Object> pair) {
                        GroupLinkBean linkBean = JsonConversionUtil.fromJson(pair.second.toString(), GroupLinkBean.class);
                        return new Pair<>(pair.first, linkBean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupLinkBean>, Observable<GroupLinkBean>>() {
                    @Override
                    public Observable<GroupLinkBean> call(Pair<PhenixMeta, GroupLinkBean> pair) {
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    private String getGroupDomin() {
        // Looked up on every request rather than cached here, so each call uses whatever address
        // HttpDns returns first for the API host name.
        return HttpDns.firstIp("api.forum.example");
    }
}
