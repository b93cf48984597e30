/*
 * Fetches one content's detail over the network and flattens it into an ordered list of display
 * items for the presenter. requestDetail sends a GET with the content id and parses the response
 * JSON into DefaultContentDetailOutput on an I/O thread. It then builds author, title, text and
 * image items plus a closing divider, and delivers either that list or the error to the callback
 * on the Android main thread. The domain and path come from overridable getters, and two static
 * helpers split a file URL against the fixed file domain.
 */
package com.welreren.content.business.detail.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.meida.AMediaElement;
import com.welreren.content.business.bean.meida.ImageBean;
import com.welreren.content.business.bean.meida.TextBean;
import com.welreren.content.business.detail.IContentDetail;
import com.welreren.content.business.detail.IContentDetailInput;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.IContentDetailModel;
import com.welreren.content.business.detail.bean.item.ContentDetailAuthor;
import com.welreren.content.business.detail.bean.item.ContentDetailDivider;
import com.welreren.content.business.detail.bean.item.ContentDetailImage;
import com.welreren.content.business.detail.bean.item.ContentDetailText;
import com.welreren.content.business.detail.bean.item.ContentDetailTitle;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.util.ErrorUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefaultContentDetailModel implements IContentDetailModel {
    protected static final String FILE_DOMAIN = "http://files.example";

    /**
     * Receives success or error; when it is null, results are dropped.
     */
    protected IContentDetailModelCallback callback;

    protected String contentId;

    /**
     * contentId is sent as is in the request's contentId parameter, and this class does not check
     * it for empty.
     */
    public DefaultContentDetailModel(String contentId, IContentDetailModelCallback callback) {
        this.contentId = contentId;
        this.callback = callback;
    }

    @Override
    public String getDetailDeletePath() {
        return "detailDelete";
    }

    @Override
    public <I extends IContentDetailInput> void requestDetailDelete() {

    }

    @Override
    public <I extends IContentDetailInput> void requestDetail() {
        // This is the single query parameter; the presenter refuses to call this method with an
        // empty id.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), params).
                map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, DefaultContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, DefaultContentDetailOutput> call(Pair<PhenixMeta, Object> metaResult) {
                        // The raw payload is turned into text with toString before parsing, and
                        // the transport meta is carried along unchanged in the pair. Any exception
                        // thrown here, such as from a null payload or bad JSON, ends the stream
                        // and reaches onError instead of onNext.
                        DefaultContentDetailOutput out = JsonConversionUtil.fromJson(metaResult.second.toString(), DefaultContentDetailOutput.class);
                        return new Pair<PhenixMeta, DefaultContentDetailOutput>(metaResult.first, out);
                    }
                }).
                flatMap(new Func1<Pair<PhenixMeta, DefaultContentDetailOutput>, Observable<List<IContentDetailItem>>>() {
                    @Override
                    public Observable<List<IContentDetailItem>> call(Pair<PhenixMeta, DefaultContentDetailOutput> metaResult) {
                        IContentDetail out = metaResult.second;

                        // Order in this list is display order: author, then title, then media in
                        // server order, then divider.
                        List<IContentDetailItem> itemDatas = new LinkedList<>();

                        AuthorBean author = out.getAuthor();
                        ContentDetailAuthor contentDetailAuthor = new ContentDetailAuthor(author);
                        // The creation time goes on the author item and is also passed to the
                        // title item.
                        contentDetailAuthor.setCreateTime(out.getCreateTime());
                        itemDatas.add(contentDetailAuthor);

                        ContentDetailTitle contentDetailTitle = new ContentDetailTitle(out.getTitle(), out.getFrom(), out.getCreateTime());
                        itemDatas.add(contentDetailTitle);

                        List<AMediaElement> mediaElements = out.getMediaElements();
                        // A null media list yields only author, title and divider, which is three
                        // items.
                        if (mediaElements != null) {
                            for (AMediaElement mediaElement : mediaElements) {
                                // Only text and image elements become items, and any other
                                // AMediaElement subtype is skipped. Example: media of text, image,
                                // other, text gives three media items and six items in all.
                                if (mediaElement instanceof TextBean) {
                                    ContentDetailText detailText = new ContentDetailText(((TextBean) mediaElement).getText());
                                    itemDatas.add(detailText);
                                } else if (mediaElement instanceof ImageBean) {
                                    ImageBean    image      = (ImageBean) mediaElement;
                                    ContentDetailImage detailImage = new ContentDetailImage(image.getUrl(), image.getThumb(), image.getHeight(), image.getWidth());
                                    itemDatas.add(detailImage);
                                }
                            }
                        }

                        ContentDetailDivider detailDivider = new ContentDetailDivider();
                        itemDatas.add(detailDivider);

                        // The whole list is emitted as one value, so onNext fires once per
                        // request.
                        return Observable.just(itemDatas);
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<IContentDetailItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is mapped to a NetWorkErrorResult before it is handed off,
                        // so callers see one error shape.
                        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(e);
                        if (callback != null) {
                            callback.onRequestDetailError(errorResult);
                        }
                    }

                    @Override
                    public void onNext(List<IContentDetailItem> detailItems) {
                        if (callback != null) {
                            // false is passed as isServer, which the presenter uses as hasMore
                            // when no comments are merged.
                            callback.onRequestDetailSuccess(detailItems, false);
                        }
                    }
                });
    }

    //获取文件域名
    public static String getDomainInFullUrl(String fullUrl) {
        // Returns the fixed file domain for any non-empty input without reading it; an empty or
        // null input gives null.
        if (!TextUtils.isEmpty(fullUrl)) {
            return FILE_DOMAIN;
        } else {
            return null;
        }
    }

    //获取路径
    public static String getPathInFullUrl(String fullUrl) {
        if (!TextUtils.isEmpty(fullUrl)) {
            // Removes every occurrence of the file domain, so a URL on another host comes back
            // unchanged. Example: the domain followed by "/a/b.png" yields "/a/b.png".
            return fullUrl.replace(FILE_DOMAIN, "");
        } else {
            return null;
        }
    }

    @Override
    public String getDetailPath() {
        return "/detail";
    }

    @Override
    public String getDomain() {
        return "api.example";
    }
}
