/*
 * Holds the fields of one forum post's detail, such as counters, status flags, author, category,
 * location and the body as a JSON string, and turns the body into an ordered list of display item
 * beans in convertBean. convertBean parses detailContent into ContentDetailMediaOutput entries and
 * first collects every picture into one preview list. It then sends each entry by its type code to
 * a create* method and appends one location-and-browse item at the end. The result depends on
 * rssId, location, browseNumber and the category, group and flag fields, which createTitleBean
 * reads. So all setters should run before convertBean is called.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailImageBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailMapBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailSquareImageBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTextBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVideoBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailOutput implements IContentDetailOutput {
    private String diffusionCount;//扩散次数
    private String likeCount;
    private String commentCount;
    private String readReceiptStatus;
    private String status;//帖子状态
    private String readReceiptCount;
    /**
     * JSON array of media entries that convertBean parses; when it is null or empty, convertBean
     * returns an empty list.
     */
    private String detailContent;
    private String createTime;
    private String infos;
    /**
     * JSON object that createLocationAndBrowseBean parses into a
     * ContentDetailLocationAndBrowseItemBean, not a plain address text.
     */
    private String location;
    private String editMode;
    private String feedId;
    private String groupName;
    private AuthorBean author;
    private String likeStatus;
    private String contentId;//帖子id

    /**
     * Boxed so that null can mean unknown; only a value above zero makes the browse count appear
     * in the location item.
     */
    private Integer browseNumber;//浏览量

    /**
     * Read as a flag where only the value 1 means true; null means absent and is left out of the
     * title bean.
     */
    private Integer isEssential;//是否是精品

    private Integer isHot;//是否热帖

    private String groupFeedId;

    private Long classifyId;//所属分类id

    private String classifyName;//所属分类

    private String isCollected;

    /**
     * Its prefix picks how pictures are laid out in convertBean, by way of getEditMode.
     */
    private String rssId;
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Integer getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(Integer browseNumber) {
        this.browseNumber = browseNumber;
    }

    public Integer getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(Integer isEssential) {
        this.isEssential = isEssential;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public boolean isEssentialStatus() {
        // The null check is needed because comparing the Integer with 1 unboxes it and would throw
        // NullPointerException on null; only exactly 1 gives true, so 0 or 2 give false.
        if (getIsEssential() == null) {
            return false;
        }
        return getIsEssential() == 1;
    }

    public boolean isHotStatus() {
        // Same rule as isEssentialStatus: null gives false, and only the value 1 counts as hot.
        if (getIsHot() == null) {
            return false;
        }
        return getIsHot() == 1;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getDiffusionCount() {
        return diffusionCount;
    }

    public void setDiffusionCount(String diffusionCount) {
        this.diffusionCount = diffusionCount;
    }

    public String getEditMode() {
        return editMode;
    }

    public void setEditMode(String editMode) {
        this.editMode = editMode;
    }

    @Deprecated
    public String getFeedId() {
        // Returns the author's identity id, just like getIdentityId, and null when no author is
        // set.
        return author != null ? author.getIdentityId() : null;
    }

    public String getIdentityId() {
        return author != null ? author.getIdentityId() : null;
    }

    public void setIdentityId(String identityId) {
        // When no author has been set, the value is dropped without error, so setAuthor must come
        // first.
        if (author != null) {
            author.setIdentityId(identityId);
        }
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReadReceiptCount() {
        return readReceiptCount;
    }

    public void setReadReceiptCount(String readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
    }

    public String getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(String readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static final int TYPE_FEED = -1;//FEED展示

    public static final int TYPE_COMMENT_EMPTY = -2;//最近评论空

    public static final int TYPE_LIKE_EMPTY = -3;//点赞空

    /**
     * Type codes from 0 to 5 match the type field of parsed media entries; convertBean handles
     * only TEXT, PICTURE, MAP, VIDEO, VOICE and TITLE, and it skips an entry with any other code.
     */
    public static final int TYPE_TEXT = 0;//文字

    public static final int TYPE_PICTURE = 1;//图片

    public static final int TYPE_MAP = 2;//地图

    public static final int TYPE_VIDEO = 3;//视频

    public static final int TYPE_VOICE = 4;//语音

    public static final int TYPE_TITLE = 5;//标题

    public static final int TYPE_SHARE = 6;//推荐和分享

    public static final int TYPE_LOCATION = 7;//位置

    /**
     * Codes of 100 and above, and the negative ones, are not compared against media types in this
     * class.
     */
    public static final int TYPE_SQUARE_PICTURE = 100;//九宫格图片

    public static final int TYPE_COMMENT = 101;//评论

    public static final int TYPE_LIKE = 102;//点赞

    public static final int TYPE_COMMENT_LIKE_TAB = 103;

    public static final int TYPE_COMMENT_LIKE_EMPTY_FOOTER = 104;

    public static final int TYPE_DIVISION = 105;//分隔线

    public static final int TYPE_BROWSE = 106; //浏览量

    public static final Integer NET_BEAN_TYPE_LINK = 2;//链接

    @Override
    public List<IContentDetailItemBean> convertBean() {
        // Returned as an empty list rather than null, so callers can iterate it at once.
        List<IContentDetailItemBean> result = new ArrayList<>();
        //为空直接返回
        if (TextUtils.isEmpty(detailContent)) return result;
        // A parse result of null is replaced by an empty list, so the location-and-browse item can
        // still be added for a post whose body did not parse.
        List<ContentDetailMediaOutput> contentDetailMediaOutputs = JsonConversionUtil.fromJsonList(detailContent, ContentDetailMediaOutput.class);
        if (contentDetailMediaOutputs == null) {
            contentDetailMediaOutputs = new ArrayList<ContentDetailMediaOutput>();
        }

        // Built once from every picture entry in body order, and the same instance goes to every
        // image bean created in mode 10; for example, three pictures give one list of three URLs
        // shared by three beans.
        ImageUrlListBean previewImageParamList = getPreviewImageParamList(contentDetailMediaOutputs);//查找所有的图片列表用于预览
        // Created lazily on the first picture in mode 9 and filled across the whole loop, so it
        // stays null for a post that has no pictures.
        ContentDetailSquareImageBean contentDetailSquareImageBean = null;//用于九宫格图片聚合
        for (ContentDetailMediaOutput media : contentDetailMediaOutputs) {
            // Null entries are skipped here, as they are when the preview list above is built.
            if (media == null) continue;
            if (media.getType() == TYPE_TITLE) {//标题
                ContentDetailTitleBean titleBean = createTitleBean(media);
                if (titleBean != null) {
                    result.add(titleBean);
                }
            } else if (media.getType() == TYPE_TEXT) {//文本
                ContentDetailTextBean textBean = createTextBean(media);
                if (textBean != null) {
                    result.add(textBean);
                }
            } else if (media.getType() == TYPE_PICTURE) {//图片
                // getEditMode returns only 9 or 10, so each picture goes into exactly one of these
                // two branches. For example, rssId "n_5" with title, picture, text, picture gives
                // title, text, then one square item of two images, because the square item goes
                // after all other items and not where the pictures were.
                if (getEditMode(rssId) == 9) {
                    if (contentDetailSquareImageBean == null) {
                        contentDetailSquareImageBean = new ContentDetailSquareImageBean();
                    }
                    List<ContentDetailImageBean> imageBeans = contentDetailSquareImageBean.getImageBeans();
                    // The image list of a new square bean may start unset, so it is created and
                    // attached before the first add; later pictures append to that same list.
                    if (imageBeans == null) {
                        imageBeans = new ArrayList<>();
                        contentDetailSquareImageBean.setImageBeans(imageBeans);
                    }
                    // Images in the square grid get no preview list, unlike those from
                    // createImageBeanWrite.
                    ContentDetailImageBean imageBean = createImageBeanCommon(media);
                    if (imageBean != null) {
                        imageBeans.add(imageBean);
                    }
                } else if (getEditMode(rssId) == 10) {
                    ContentDetailImageBean imageBean = createImageBeanWrite(media, previewImageParamList);
                    if (imageBean != null) {
                        result.add(imageBean);
                    }
                }
            } else if (media.getType() == TYPE_VIDEO) {//视频
                ContentDetailVideoBean videoBean = createVideoBean(media);
                if (videoBean != null) {
                    result.add(videoBean);
                }
            } else if (media.getType() == TYPE_VOICE) {//语音
                ContentDetailVoiceBean voiceBean = createVoiceBean(media);
                if (voiceBean != null) {
                    result.add(voiceBean);
                }
            } else if (media.getType() == TYPE_MAP) {//地图
                ContentDetailMapBean mapBean = createMapBean(media);
                if (mapBean != null) {
                    result.add(mapBean);
                }
            }
        }
        //九宫格图片
        if (!result.contains(contentDetailSquareImageBean) && contentDetailSquareImageBean != null) {
            result.add(contentDetailSquareImageBean);
        }
        // Added last so that location and browse count always follow the body items.
        ContentDetailLocationAndBrowseItemBean locationBean = createLocationAndBrowseBean();
        if (locationBean != null) {
            result.add(locationBean);
        }
        return result;
    }

    /**
     * Copies type, size and URL only, and a null entry gives null, which the caller skips.
     */
    protected ContentDetailImageBean createImageBeanCommon(ContentDetailMediaOutput media) {
        if (media == null) return null;
        ContentDetailImageBean imageBean = new ContentDetailImageBean();
        imageBean.setType(media.getType());
        imageBean.setImageHeight(media.getImageHeight());
        imageBean.setImageWidth(media.getImageWidth());
        imageBean.setImageUrl(media.getImageUrl());
        return imageBean;
    }

    //创建图片Bean
    protected ContentDetailImageBean createImageBeanWrite(ContentDetailMediaOutput media,
                                                          ImageUrlListBean previewImageParamList) {
        // Like createImageBeanCommon but also attaches the shared preview list, so each image bean
        // carries all pictures of the post.
        if (media == null) return null;
        ContentDetailImageBean imageBean = new ContentDetailImageBean();
        imageBean.setType(media.getType());
        imageBean.setImageHeight(media.getImageHeight());
        imageBean.setImageWidth(media.getImageWidth());
        imageBean.setImageUrl(media.getImageUrl());
        imageBean.setUrlListBean(previewImageParamList);
        return imageBean;
    }

    //创建地理位置Bean 和浏览量构成一条
    protected ContentDetailLocationAndBrowseItemBean createLocationAndBrowseBean() {
        //地理位置
        ContentDetailLocationAndBrowseItemBean locationBean = null;
        // An empty location string skips parsing, and the bean stays null unless the browse count
        // creates it below.
        if (!TextUtils.isEmpty(location)) {
            locationBean = JsonConversionUtil.fromJson(location, ContentDetailLocationAndBrowseItemBean.class);
        }
        //浏览量
        if (browseNumber != null && browseNumber > 0) {
            if (locationBean == null) {
                locationBean = new ContentDetailLocationAndBrowseItemBean();
            }
            locationBean.setBrowseNumber(browseNumber);
        }
        //判断是否应该显示这些东西
        boolean shouldAddSomething = locationBean != null && (!TextUtils.isEmpty(locationBean.getAddress()) || (locationBean.getBrowseNumber() != null && locationBean.getBrowseNumber() > 0));
        return shouldAddSomething ? locationBean : null;
    }

    //创建地图Bean
    protected ContentDetailMapBean createMapBean(ContentDetailMediaOutput media) {
        if (media == null) return null;
        // Copies the static map image size and URL together with the coordinates and the location
        // text of that entry, not the post-level location field.
        ContentDetailMapBean locationBean = new ContentDetailMapBean();
        locationBean.setImageHeight(media.getImageHeight());
        locationBean.setImageWidth(media.getImageWidth());
        locationBean.setImageUrl(media.getImageUrl());
        locationBean.setLatitude(media.getLatitude());
        locationBean.setLongitude(media.getLongitude());
        //地理位置
        locationBean.setLocation(media.getLocation());
        return locationBean;
    }

    //创建语音Bean
    protected ContentDetailVoiceBean createVoiceBean(ContentDetailMediaOutput media) {
        if (media == null) return null;
        // A voice item carries only its duration and resource URL, with no image fields.
        ContentDetailVoiceBean voiceBean = new ContentDetailVoiceBean();
        voiceBean.setDuration(media.getDuration());
        voiceBean.setResUrl(media.getResUrl());
        return voiceBean;
    }

    //创建视频Bean
    protected ContentDetailVideoBean createVideoBean(ContentDetailMediaOutput media) {
        if (media == null) return null;
        // A video item takes both its cover image fields and its playable resource URL from the
        // same media entry.
        ContentDetailVideoBean videoBean = new ContentDetailVideoBean();
        videoBean.setDuration(media.getDuration());
        videoBean.setImageHeight(media.getImageHeight());
        videoBean.setImageWidth(media.getImageWidth());
        videoBean.setImageUrl(media.getImageUrl());
        videoBean.setResUrl(media.getResUrl());
        return videoBean;
    }

    //创建文字Bean
    protected ContentDetailTextBean createTextBean(ContentDetailMediaOutput media) {
        if (media == null) return null;
        // Only the text is copied, so a text entry whose text is null still yields a bean.
        ContentDetailTextBean textBean = new ContentDetailTextBean();
        textBean.setText(media.getText());
        return textBean;
    }

    //创建标题Bean
    protected ContentDetailTitleBean createTitleBean(ContentDetailMediaOutput media) {
        if (media == null) return null;
        ContentDetailTitleBean titleBean = new ContentDetailTitleBean();
        titleBean.setText(media.getText());
        // The infos value is copied even when it is null, while each field below is copied only
        // when non-empty or non-null, so the title bean keeps its own defaults otherwise.
        titleBean.setInfos(getInfos());
        if (!TextUtils.isEmpty(this.classifyName)) {
            titleBean.setClassifyName(this.classifyName);
        }
        if (!TextUtils.isEmpty(this.groupName)) {
            titleBean.setGroupName(this.groupName);
        }
        if (this.classifyId != null) {
            titleBean.setClassifyId(this.classifyId);
        }
        if (!TextUtils.isEmpty(this.groupFeedId)) {
            // The post's groupFeedId is stored in the title bean as its forum id.
            titleBean.setForumId(this.groupFeedId);
        }
        if (this.isHot != null) {
            titleBean.setIsHot(this.isHot);
        }
        if (this.isEssential != null) {
            titleBean.setIsEssential(this.isEssential);
        }
        if (!TextUtils.isEmpty(this.contentId)) {
            titleBean.setContentId(this.contentId);
        }
        return titleBean;
    }


    //rssId 以 "n_" 开头时图片聚合为九宫格(9)，其余均为 10
    private int getEditMode(String rssId) {
        // This is called once per picture, but it reads only its argument, so every picture of one
        // post gets the same mode.
        if (!TextUtils.isEmpty(rssId)) {
            if (rssId.startsWith("n_")) {
                return 9;
            } else if (rssId.startsWith("e_")) {
                return 10;
            } else {
                return 10;
            }
        } else {
            return 10;
        }
    }

    private ImageUrlListBean getPreviewImageParamList(@NonNull List<ContentDetailMediaOutput> contentDetailMediaOutputList) {
        // The list is attached to the bean before it is filled, so the entries added below are
        // visible through the returned bean.
        ImageUrlListBean imageList = new ImageUrlListBean();
        List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
        imageList.setImageUrlBeans(imageUrlBeans);
        // Even with the NonNull annotation, a null argument returns an empty but non-null list
        // bean.
        if (contentDetailMediaOutputList == null) {
            return imageList;
        }
        for (ContentDetailMediaOutput input : contentDetailMediaOutputList) {
            // Null entries and non-picture entries are skipped, so the preview order follows the
            // order of pictures in the body.
            if (input != null && input.getType() == ContentDetailOutput.TYPE_PICTURE) {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                imageUrlBean.setHttpUrl(input.getImageUrl());
                imageUrlBean.setHeight(input.getImageHeight());
                imageUrlBean.setWidth(input.getImageWidth());
                imageUrlBeans.add(imageUrlBean);
            }
        }
        return imageList;
    }
}
