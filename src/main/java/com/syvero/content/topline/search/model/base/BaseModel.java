/*
 * Runs the online search request. doNetSearch fills the request parameters, posts them as JSON
 * with user info through PhenixRxWrapper to getSearchDomain and getSearchPath, and parses the body
 * with Gson into TNetSearchVo. The response meta then becomes either the parsed value or an
 * RxError. Subclasses can override the domain and path hooks, and encrypt32 builds the keyword
 * signature sent with each request.
 */
package com.syvero.content.topline.search.model.base;

import android.content.Context;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.topline.search.bean.TNetSearchVo;
import com.syvero.tdns.HttpDns;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseModel extends MvpBaseModel {
    private Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    /**
     * 在线搜索
     *
     * @param searchType 搜索类型
     * @param searchContent 搜索内容
     * @param pageIndex 分页索引
     * @param pageSize 分页大小
     * @param extMap 扩展参数
     * @return Observable<TNetSearchVo>
     */
    public Observable<TNetSearchVo> doNetSearch(String searchType, String searchContent
            , final int pageIndex, int pageSize, Map<String, String> extMap) {
        // Caps results at 100 items. With pageSize 20, page 5 gives 100 and is sent, while page 6
        // gives 120 and returns a freshly built TNetSearchVo without any network call.
        if (pageIndex * pageSize > 100) {
            return Observable.just(new TNetSearchVo());
        }

        // A caller's map is changed in place, and the fixed keys below replace any entries of the
        // same name.
        if (extMap == null) {
            extMap = new HashMap<>();
        }
        extMap.put("searchType", searchType);
        extMap.put("keyword", searchContent);
        extMap.put("page", String.valueOf(pageIndex));
        extMap.put("pageSize", String.valueOf(pageSize));
        // encrypt32 returns null on failure, so null is then stored under this key.
        extMap.put("secret", encrypt32("keyword=" + searchContent));

        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getSearchDomain(),
                getSearchPath(), extMap)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNetSearchVo>>() {
                    @Override
                    public Pair<PhenixMeta, TNetSearchVo> call(Pair<PhenixMeta, Object> pair) {
                        // The anonymous TypeToken subclass keeps the generic type so that Gson can
                        // build a TNetSearchVo.
                        TNetSearchVo result = getResult(pair, new TypeToken<TNetSearchVo>() {
                        }.getType());
                        return new Pair<>(pair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TNetSearchVo>, Observable<TNetSearchVo>>() {
                    @Override
                    public Observable<TNetSearchVo> call(Pair<PhenixMeta, TNetSearchVo> pair) {
                        return convertObservable(pair);
                    }
                });
    }

    /**
     * 加密,将用户数据进行加密
     */
    protected String encrypt32(String content) {
        String ret;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] data = messageDigest.digest(content.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte singleByte : data) {
                // The mask turns the signed byte into 0..255, so byte -1 becomes 255 and prints as
                // "ff".
                int intNum = (int) (singleByte) & 0xFF;
                // For example 0x0a would print as "a", so the padding makes it "0a"; 16 digest
                // bytes then always give 32 hex characters.
                if (intNum < 0x10) {
                    //小于0x10时补一个零
                    builder.append("0");
                }
                builder.append(Integer.toHexString(intNum));
            }
            ret = builder.toString() + "$" + System.currentTimeMillis();//32位小写MD5值,再加字符串时间戳
        } catch (Exception e) {
            ret = null;//加密失败直接设置为null
        }
        return ret;
    }

    private static <T> T getResult(Pair<PhenixMeta, Object> pair, Type type) {
        // A null body yields null. Otherwise the body's toString text is parsed as JSON, and a
        // parse failure thrown inside map reaches the subscriber's error callback.
        return pair.second != null ? new Gson().fromJson(pair.second.toString(), type) : null;
    }

    private static <T> Observable<T> convertObservable(Pair<PhenixMeta, T> pair) {
        // A missing meta becomes RxError(-1, -1). Code 0 emits the parsed body, which may be null,
        // and any other code becomes an error carrying the server's code and message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    protected String getSearchPath() {
        return "/user/search";
    }

    /**
     * The fixed host name goes through HttpDns.firstIp, and that result is used as the request
     * domain.
     */
    protected String getSearchDomain() {
        String userSearchDomain = "api.headline.example";
        return HttpDns.firstIp(userSearchDomain);
    }
}
