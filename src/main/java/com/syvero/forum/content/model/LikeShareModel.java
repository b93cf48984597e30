/*
 * Network calls for likes and shares against the group host: liking or cancelling a like, fetching
 * like and comment counts, fetching share info, and reporting a finished share. Each request's raw
 * body is parsed into its result type and paired with its PhenixMeta. ForumModelUtil.toObservable
 * then turns that pair into the returned Observable. For share info alone, request failures are
 * first converted into a pair carrying the error code and message, and that pair goes through the
 * same parsing steps.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GetShareInfoInput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareCompleteInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.contract.LikeShareContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {
	/**
	 * Code placed in the meta when a share-info request fails with an RxError whose errorCode is
	 * 0.
	 */
	private static final int ERROR_TOON_SERVICE_RX_WRAPPER = -10;

	@Override
	public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int likeType) {
		// A likeType of 0 selects DO_LIKE; any other value, such as 1 or -1, selects
		// DO_LIKE_CANCEL.
		String path = likeType == 0 ? TrendsConfig.DO_LIKE : TrendsConfig.DO_LIKE_CANCEL;
		// Unlike the other calls here, this POST goes through the wrapper's WithUserInfo variant.
		return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(),
				path, input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, PraiseBean>>() {
			@Override
			public Pair<PhenixMeta, PraiseBean> call(Pair<PhenixMeta, Object> metaObjectPair) {
				PraiseBean praiseBean = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
						PraiseBean.class);
				try {
					// Copies a top-level code from the meta's string form into the bean when that
					// string parses as JSON and contains one. A parse failure is only printed and
					// leaves the bean's own code, and a null bean is passed on unchanged.
					JSONObject jsonObject = new JSONObject(metaObjectPair.first.toString());
					if (jsonObject.has("code") && praiseBean != null) {
						int code = jsonObject.getInt("code");
						praiseBean.setCode(code);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return new Pair<>(metaObjectPair.first, praiseBean);
			}
		}).flatMap(new Func1<Pair<PhenixMeta, PraiseBean>, Observable<PraiseBean>>() {
			@Override
			public Observable<PraiseBean> call(Pair<PhenixMeta, PraiseBean> metaPraiseBeanPair) {
				return ForumModelUtil.toObservable(metaPraiseBeanPair);
			}
		});
	}

	@Override
	public Observable<List<GetLikeCommentNumOutPut>> getLikeCommentNum(GetLikeCommentNumInput input) {
		return PhenixRxWrapper.addPostJsonRequest(
				getGroupDomin(),
				TrendsConfig.GET_LIKECOMMENT_NUM, input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<GetLikeCommentNumOutPut>>>() {
			@Override
			public Pair<PhenixMeta, List<GetLikeCommentNumOutPut>> call(Pair<PhenixMeta, Object> metaObjectPair) {
				// The body is parsed as a list of count entries rather than a single object.
				List<GetLikeCommentNumOutPut> likeCommentNumOutPutList = JsonConversionUtil.fromJsonList(
						metaObjectPair.second.toString(),GetLikeCommentNumOutPut.class);
				return new Pair<>(metaObjectPair.first, likeCommentNumOutPutList);
			}
		}).flatMap(new Func1<Pair<PhenixMeta, List<GetLikeCommentNumOutPut>>, Observable<List<GetLikeCommentNumOutPut>>>() {
			@Override
			public Observable<List<GetLikeCommentNumOutPut>> call(Pair<PhenixMeta, List<GetLikeCommentNumOutPut>> metaListPair) {
				return ForumModelUtil.toObservable(metaListPair);
			}
		});
	}

	@Override
	public Observable<ShareContentItem> getShareInfo(GetShareInfoInput input) {

		return PhenixRxWrapper.addGetStringRequest(
				getGroupDomin(),
				TrendsConfig.GET_SHAREINFO, input).onErrorReturn(new Func1<Throwable, Pair<PhenixMeta, Object>>() {
			@Override
			public Pair<PhenixMeta, Object> call(Throwable throwable) {
				PhenixMeta meta = new PhenixMeta();
				// An errorCode of 0 is replaced by ERROR_TOON_SERVICE_RX_WRAPPER, so the meta code
				// becomes -10; any other code, say 5, is kept as is. Throwables that are not an
				// RxError leave the meta as PhenixMeta's constructor built it.
				if(throwable != null && (throwable) instanceof RxError){
					RxError error = (RxError)throwable;
					if(error.errorCode == 0){
						meta.setCode(ERROR_TOON_SERVICE_RX_WRAPPER);
					}else{
						meta.setCode(error.errorCode);
					}
					meta.setMessage(error.getMessage());
				}
				// The placeholder body lets the following map and flatMap steps run just as they
				// would for a response.
				return new Pair<PhenixMeta, Object>(meta, new Object());
			}
		}).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ShareContentItem>>() {
			@Override
			public Pair<PhenixMeta, ShareContentItem> call(Pair<PhenixMeta, Object> metaObjectPair) {
				ShareContentItem outPut = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),ShareContentItem.class);
				return new Pair<>(metaObjectPair.first, outPut);
			}
		}).flatMap(new Func1<Pair<PhenixMeta, ShareContentItem>, Observable<ShareContentItem>>() {
			@Override
			public Observable<ShareContentItem> call(Pair<PhenixMeta, ShareContentItem> metaShareContentItemPair) {
				return ForumModelUtil.toObservable(metaShareContentItemPair);
			}
		});
	}

	@Override
	public Observable<String> getShareCompleteInfo(ShareCompleteInput input) {

		return PhenixRxWrapper.addPostJsonRequest(
				getGroupDomin(),
				TrendsConfig.GET_SHARE_COMPLETE_INFO, input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, String>>() {
			@Override
			public Pair<PhenixMeta, String> call(Pair<PhenixMeta, Object> metaObjectPair) {
				// No parsing happens here: the body's string form is itself the result.
				return new Pair<>(metaObjectPair.first, metaObjectPair.second.toString());
			}
		}).flatMap(new Func1<Pair<PhenixMeta, String>, Observable<String>>() {
			@Override
			public Observable<String> call(Pair<PhenixMeta, String> metaStringPair) {
				return ForumModelUtil.toObservable(metaStringPair);
			}
		});
	}

	private String getGroupDomin(){
		return HttpDns.firstIp("group-api.example");
	}
}
