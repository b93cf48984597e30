/*
 * Fetches the list of suggested link icons from the server as an Observable. A GET request goes to
 * the path below on the host resolved through HttpDns. The raw response body is parsed as a JSON
 * list of LinkIconBean and paired with the response meta. ForumModelUtil.toObservable then turns
 * that pair into the observable the caller subscribes to.
 */
package com.syvero.forum.view.link;

import android.support.v4.util.Pair;

import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ForumLinkIconChooseModel {

    public static final String PATH_LINK_ICONS = "/user/getGroupLinkerIcons";

    public Observable<List<LinkIconBean>> getListIcon() {
        String url = PATH_LINK_ICONS;
        // No request parameters are sent; the third argument is null.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<LinkIconBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<LinkIconBean>> call(Pair<PhenixMeta, Object> result) {
                        // The body's string form is parsed into beans. The meta is kept alongside
                        // and passed on to ForumModelUtil.toObservable.
                        List<LinkIconBean> bean = JsonConversionUtil.<LinkIconBean>fromJsonList(result.second.toString(), LinkIconBean.class);

                        return new Pair<>(result.first, bean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, List<LinkIconBean>>, Observable<List<LinkIconBean>>>() {
                    @Override
                    public Observable<List<LinkIconBean>> call(Pair<PhenixMeta, List<LinkIconBean>> result) {
                        return ForumModelUtil.toObservable(result);
                    }
                });
    }

    /**
     * Uses the first address HttpDns returns for the links host as the request domain.
     */
    private static String getGroupDomin() {
        return HttpDns.firstIp("api.links.example");
    }

    /**
     * Parse target for one element of the response list, with field names keeping their
     * underscores. The presenter reads only the icon field.
     */
    static class LinkIconBean {
        private int create_time;
        private String icon;
        private int id;
        private int update_time;

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }
    }
}
