/*
 * Sends share cipher text to a server decryption endpoint and emits the decoded identifiers as a
 * ShareDecryptBean. decode puts the cipher text and a fixed flag into a parameter map and issues a
 * GET. The body is then parsed with JsonConversionUtil and paired with the request's PhenixMeta.
 * ForumModelUtil.toObservable turns that pair into the value the subscriber receives.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ShareDecodeModel {
    /**
     * Each call builds a new request; the returned Observable emits whatever
     * ForumModelUtil.toObservable produces from the meta and the parsed bean.
     */
    public Observable<ShareDecryptBean> decode(String ciphertext) {
        // A raw HashMap with room for the two entries; it fills the parameter slot that the other
        // models in this program pass as null.
        HashMap body = new HashMap<>(4);
        body.put("ciphertext", ciphertext);
        body.put("temp", "1");
        // The host is a fixed domain name here, not resolved through HttpDns the way the group
        // requests are.
        return PhenixRxWrapper.addGetStringRequest("api.app.example", "/user/decryptAnonCypherText", body)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ShareDecryptBean>>() {
                    @Override
                    public Pair<PhenixMeta, ShareDecryptBean> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // Because ShareDecryptBean has no type parameters, a Class token is enough
                        // and no TypeToken is needed.
                        ShareDecryptBean shareDecryptBean = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), ShareDecryptBean.class);
                        return new Pair<>(metaObjectPair.first, shareDecryptBean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ShareDecryptBean>, Observable<ShareDecryptBean>>() {
                    @Override
                    public Observable<ShareDecryptBean> call(Pair<PhenixMeta, ShareDecryptBean> metaShareDecryptBeanPair) {
                        return ForumModelUtil.toObservable(metaShareDecryptBeanPair);
                    }
                });
    }

    /**
     * Holds the decoded ids that decode fills in through JsonConversionUtil.fromJson. userId is a
     * primitive int, so it reads 0 until set, while the String and list fields read null.
     */
    public static class ShareDecryptBean {

        private String feedId;
        private String forumId;
        private String groupFeedId;
        private int userId;
        private String toonType;
        /**
         * Each entry carries only a feedId.
         */
        private List<ListBean> list;

        private String contentId;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getGroupFeedId() {
            return groupFeedId;
        }

        public void setGroupFeedId(String groupFeedId) {
            this.groupFeedId = groupFeedId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getToonType() {
            return toonType;
        }

        public void setToonType(String toonType) {
            this.toonType = toonType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        /**
         * Nested element type for the list field.
         */
        public static class ListBean {

            private String feedId;

            public String getFeedId() {
                return feedId;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }
        }
    }
}
