package com.syvero.phoenix.provider.card;

import android.support.v4.util.Pair;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.welreren.content.business.dependencies.bean.TNPGetListCardResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Personal cards on the card server: how each of them takes friends, and their levels.
 */
@RouterModule(scheme = "toon", host = "cardProvider")
public class CardProvider implements IRouter {

    private static final String URL_GET_LIST_CARD = "/user/getListCard";

    private static final String URL_GET_MULTIPLE_CARD_LEVEL = "/user/getMultipleCardLevel";

    @RouterPath("/getListCard_1")
    public Observable<List<TNPGetListCardResult>> getListCard(List<String> feedIds) {
        Map<String, Object> input = new HashMap<>();
        // A null list is sent as an empty array, so the server always gets a feedIds field.
        input.put("feedIds", feedIds == null ? new ArrayList<String>() : feedIds);
        return ServerRequest.list(IPGroupMgr.DOMAIN_CARD_NEW, URL_GET_LIST_CARD, input, TNPGetListCardResult.class);
    }

    /**
     * The levels of the cards, as the server's JSON list text ([{"feedId":..,"level":..}], in the
     * order of the comma-separated ids).
     */
    @RouterPath("/getMultipleCardLevel")
    public Observable<String> getMultipleCardLevel(String feedIds) {
        Map<String, Object> input = new HashMap<>();
        // The ids go as a single string, e.g. "f1,f2", unlike getListCard, which sends an array.
        input.put("feedIds", feedIds);
        return ServerRequest.post(IPGroupMgr.DOMAIN_CARD_NEW, URL_GET_MULTIPLE_CARD_LEVEL, input)
                .map(new Func1<Pair<MetaBean, Object>, String>() {
                    @Override
                    public String call(Pair<MetaBean, Object> pair) {
                        // This is the text form of the data, whatever its JSON type.
                        return pair.second.toString();
                    }
                });
    }
}
