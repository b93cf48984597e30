/*
 * Picks the media part for one content list item from its show type and media list. Missing data,
 * or a branch that produces nothing, becomes an EmptyMediaPart, so createMediaPart never hands
 * back null. Show type 7 goes down the share-content branch and every other type goes to the
 * normal branch. The normal branch first finds the item's first non-text media entry with
 * getFirstNotText.
 */
package com.welreren.content.business.list.impl.mediapart;

import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.mediapart.EmptyMediaPart;
import com.welreren.content.business.list.base.mediapart.IMediaPart;
import com.welreren.content.business.list.base.mediapart.IMediaPartFactory;
import com.welreren.content.business.list.bean.ContentListItemBean;
import com.welreren.content.business.list.bean.ContentMediaBean;
import com.welreren.content.business.router.share.bean.ShareContentBean;

import java.util.List;

public class NormalMediaFactory implements IMediaPartFactory<ContentListItemBean> {

    /**
     * Kept from the constructor; no method shown here reads it.
     */
    private final IOutSupplier mOutSupplier;

    public NormalMediaFactory(IOutSupplier outSupplier) {
        mOutSupplier = outSupplier;
    }

    @Override
    public IMediaPart createMediaPart(ContentListItemBean dataBean) {

        Integer showType = null;
        List<ContentMediaBean> mediaList = null;
        if (dataBean != null) {
            showType = dataBean.getShowType();
            mediaList = dataBean.getMediaList();
        }
        // A null item, a null show type or a null media list each yield EmptyMediaPart, so later
        // steps can use dataBean and showType freely.
        if (showType == null || mediaList == null) {
            return new EmptyMediaPart();
        }

        IMediaPart mediaPart;
        //分享类型的
        if (showType == 7) {
            ShareContentBean shareContent = dataBean.getShareContent();
            mediaPart = getShareMediaPart(shareContent);
        } else {
            mediaPart = getNormalMediaPart(showType, mediaList);
        }
        // Both helpers may return null, so a null result is swapped for an empty part here.
        return mediaPart == null ? new EmptyMediaPart() : mediaPart;
    }

    private IMediaPart getNormalMediaPart(Integer showType, List<ContentMediaBean> mediaBeenList) {
        ContentMediaBean mediaBean = getFirstNotText(mediaBeenList);
        Integer mediaType = null;
        if (mediaBean != null) {
            mediaType = mediaBean.getType();
        }
        // No non-text entry, or one with no type, means no part; the caller then supplies the
        // empty part.
        if (showType == null || mediaType == null) {
            return null;
        }
        switch (showType) {
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                break;
            }
            default:
                break;
        }

        return null;
    }

    private IMediaPart getShareMediaPart(ShareContentBean shareContent) {
        if (shareContent == null) {
            return null;
        }
        return null;
    }

    /**
     * Walks the list in order, skipping null entries and entries with a null type, and returns the
     * first whose type differs from SOCIAL_TYPE_TEXT. For example, [null, text, picture] returns
     * the picture. An all-text or empty list returns null.
     */
    private ContentMediaBean getFirstNotText(List<ContentMediaBean> mediaBeanList) {
        if (mediaBeanList == null) {
            return null;
        }
        for (ContentMediaBean mediaBean : mediaBeanList) {
            Integer mediaType = null;
            if (mediaBean != null) {
                mediaType = mediaBean.getType();
            }
            if (mediaType == null) {
                continue;
            }
            if (mediaType != ContentConfig.SOCIAL_TYPE_TEXT) {
                return mediaBean;
            }
        }
        return null;
    }

}
