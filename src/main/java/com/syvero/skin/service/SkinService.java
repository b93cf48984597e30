/*
 * Fetches the desktop skin description from the server as an Observable. It turns the raw response
 * payload into a SkinResOutput and keeps the response metadata next to it in the emitted Pair.
 */
package com.syvero.skin.service;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.skin.bean.SkinResInput;
import com.syvero.skin.bean.SkinResOutput;
import com.syvero.skin.config.SkinConfig;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class SkinService {

    /**
     * 获取桌面皮肤信息
     * @param input
     * @return
     */
    public static Observable<Pair<MetaBean, SkinResOutput>> getDesktopSkin(SkinResInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                SkinConfig.DOMAIN,
                "/user/getAppTheme",
                input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SkinResOutput>>() {
                    @Override
                    public Pair<MetaBean, SkinResOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload arrives untyped, so it is turned back into text with
                        // toString and parsed as JSON. Any exception thrown here reaches
                        // subscribers as onError instead of being thrown to the caller.
                        SkinResOutput dataOutPut = JsonConversionUtil.fromJson(
                                metaBeanObjectPair.second.toString(), SkinResOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, dataOutPut);
                    }
                });
    }
}
