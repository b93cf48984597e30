/*
 * Loads a news article and its related news for the presenter, each as an RxJava chain run on the
 * io scheduler and delivered on the main thread. requestDetail downloads the article file into the
 * app cache directory and reads it as UTF-8 JSON. It turns the title, the source line and the
 * media elements into an ordered list of detail items. requestRelatedNews fetches related entries
 * by content id from the resolved host. Detail results go to the inherited callback and
 * related-news results to mCallback; both chains report an error when parsing yields nothing.
 */
package com.syvero.content.topline.detail.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.topline.detail.ToplineDetailContract;
import com.syvero.content.topline.detail.bean.ExtInfo;
import com.syvero.content.topline.detail.bean.TopLineContentDetailData;
import com.syvero.content.topline.detail.bean.TopLineContentDetailOutput;
import com.syvero.content.topline.detail.bean.TopLineNewsBean;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.meida.AMediaElement;
import com.welreren.content.business.bean.meida.ImageBean;
import com.welreren.content.business.bean.meida.TextBean;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.detail.IContentDetailInput;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.bean.item.ContentDetailImage;
import com.welreren.content.business.detail.bean.item.ContentDetailText;
import com.welreren.content.business.detail.bean.item.ContentDetailTitle;
import com.welreren.content.business.detail.impl.DefaultContentDetailModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ErrorUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopLineDetailModel extends DefaultContentDetailModel implements ToplineDetailContract.Model {

    /**
     * Address of the article file handed to the file download; set once in the constructor.
     */
    private String fileUrl;
    /**
     * The same presenter given to the base class, kept with the topline contract type so its
     * related-news callbacks can be called.
     */
    private final ToplineDetailContract.Presenter mCallback;

    public TopLineDetailModel(String contentId, String url, ToplineDetailContract.Presenter presenter) {
        super(contentId, presenter);
        fileUrl = url;
        mCallback = presenter;
    }


    @Override
    public void requestRelatedNews() {
        // The content id is the only query parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        PhenixRxWrapper.addGetStringRequest(this.getDomain(), getRelatedNewsPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ToplineDetailNewsOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ToplineDetailNewsOutput> call(Pair<PhenixMeta, Object> meta) {
                        // meta.second is the raw response body. A null body leaves the output
                        // null, which the next step turns into an error.
                        Object data = meta.second;
                        ToplineDetailNewsOutput result = null;
                        if (null != data) {
                            result = JsonConversionUtil.fromJson(data.toString(), ToplineDetailNewsOutput.class);
                        }
                        return new Pair<>(meta.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ToplineDetailNewsOutput>, Observable<List<IContentDetailItem>>>() {
                    @Override
                    public Observable<List<IContentDetailItem>> call(Pair<PhenixMeta, ToplineDetailNewsOutput> pair) {
                        // A null output becomes RxError(-1, -1), which reaches onError below and
                        // is reported as a related-news failure.
                        if (pair.second != null) {
                            ToplineDetailNewsOutput output = pair.second;
                            List<IContentDetailItem> result = new LinkedList<>();
                            // Each TopLineNewsBean is itself a detail item, so entries are added
                            // directly in server order.
                            for (TopLineNewsBean data : output.getNewsRefer()) {
                                result.add(data);
                            }
                            return Observable.just(result);
                        } else {
                            return Observable.error(RxError.create(-1, -1));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IContentDetailItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error itself is dropped; the presenter only learns that related news
                        // failed.
                        mCallback.onRequestRelatedNewsError();
                    }

                    @Override
                    public void onNext(List<IContentDetailItem> result) {
                        mCallback.onRequestRelatedNewsSuccess(result);
                    }
                });
    }

    @Override
    public void requestDetail() {
        // The downloaded file's local path arrives as meta.second and is read in the map step.
        PhenixRxWrapper
                .addGetFileRequest(CommonFilePathConfig.DIR_APP_CACHE_FILE, fileUrl, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopLineContentDetailData>>() {
                    @Override
                    public Pair<PhenixMeta, TopLineContentDetailData> call(Pair<PhenixMeta, Object> meta) {
                        // Declared outside the try so the finally block can close it.
                        BufferedReader in = null;
                        try {
                            in = new BufferedReader(new InputStreamReader(
                                    new FileInputStream(meta.second.toString()), "UTF-8"));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // readLine strips line breaks, so lines are joined with no separator.
                            // For JSON this keeps the content intact, because a break can only be
                            // whitespace between tokens and never inside a string.
                            while ((line = in.readLine()) != null) {
                                sb.append(line);
                            }
                            TopLineContentDetailOutput outPut = JsonConversionUtil.fromJson(sb.toString(), TopLineContentDetailOutput.class);

                            return new Pair<>(meta.first, outPut.getData());

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on both the success return and the failure path, so the file is
                            // closed either way.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return new Pair<>(meta.first, null);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TopLineContentDetailData>, Observable<List<IContentDetailItem>>>() {
                    @Override
                    public Observable<List<IContentDetailItem>> call(Pair<PhenixMeta, TopLineContentDetailData> pair) {
                        if (pair.second != null) {
                            TopLineContentDetailData data = pair.second;
                            // The source line is computed from extInfo and stored as the from
                            // field before the title item is built, so the title shows it.
                            data.setFrom(getSource(data.getExtInfo()));
                            List<IContentDetailItem> result = new LinkedList<>();
                            // The title item is always first, followed by the body elements in
                            // order.
                            result.add(new ContentDetailTitle(data.getTitle(), data.getFrom(), data.getCreateTime()));

                            List<AMediaElement> mediaElements = data.getMediaElements();
                            if (mediaElements != null) {
                                // Only TextBean and ImageBean produce items; any other element
                                // type is skipped without notice.
                                for (AMediaElement element : mediaElements) {
                                    if (element instanceof TextBean) {
                                        result.add(new ContentDetailText(((TextBean) element).getText()));
                                    } else if (element instanceof ImageBean) {
                                        ImageBean tempImg = (ImageBean) element;
                                        // Height is passed before width, matching this
                                        // constructor's parameter order.
                                        result.add(new ContentDetailImage(tempImg.getUrl(), tempImg.getThumb(), tempImg.getHeight(), tempImg.getWidth()));
                                    }
                                }
                            }

                            return Observable.just(result);
                        } else {
                            return Observable.error(RxError.create(-1, -1));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IContentDetailItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, including the RxError(-1, -1) from an empty parse, is
                        // mapped through ToplineErrorUtil before reaching the presenter.
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        callback.onRequestDetailError(errorResult);
                    }

                    @Override
                    public void onNext(List<IContentDetailItem> result) {
                        // false is passed as the delete flag.
                        callback.onRequestDetailSuccess(result, false);
                    }
                });
    }

    /**
     * Joins source and category with a middle dot. For example, "Daily" and "Sports" give
     * "Daily·Sports". An empty source gives the category as is, which can be empty or null. An
     * empty category gives the source alone. A null extInfo gives "".
     */
    private String getSource(ExtInfo extInfo) {
        String sourceStr = "";
        if (extInfo != null) {
            sourceStr = extInfo.getSource();
            String category = extInfo.getCategory();
            if (TextUtils.isEmpty(sourceStr)) {
                sourceStr = category;
            } else if (!TextUtils.isEmpty(category)) {
                sourceStr = sourceStr + "·" + category;
            }
        }
        return sourceStr;
    }

    @Override
    public String getDomain() {
        // The host is resolved through HttpDns.firstIp on every call rather than cached here.
        return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getDetailPath() {
        return "/user/detail";
    }

    @Override
    public String getRelatedNewsPath() {
        return "/user/getRelateNews";
    }

    @Override
    public <I extends IContentDetailInput> void requestDetailDelete() {
    }
}
