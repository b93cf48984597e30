/*
 * Binds one comment row of the content detail page. It keeps the comment bean and the page's
 * feedId from construction, and on each bind reapplies skin colors, scales fonts once per root
 * view, then fills avatar, name, comment text with an optional tappable reply target, relative
 * time and at most one picture. Taps on the row and on the text go to the inherited clickItem, and
 * a tap on the picture opens the image browser. The separator view from the latest bind is
 * remembered so bottomLineChange can hide it for the last comment.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.OnTextSpanClickListener;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.util.SpaceUtils;
import com.syvero.forum.content.lib.content.util.TextClickSpanUtil;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.util.ContentPicUtil;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.DateUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.input.utils.ExDependAssists;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>详情主页面，每一条评论的布局。非 Header 部分 </p>
 */
public class ContentDetailCommentBinder extends AContentDetailBinder {
    private static final String LOG_TAG = "ContentDetailCommentBinder";
    /**
     * 144dp converted to pixels once when the class loads; it is passed as the last two arguments
     * of ContentPicUtil.loadPic when loading the comment picture.
     */
    private static int VIEW_SIZE = ScreenUtils.dp2px(144);

    /**
     * Overwritten on every bind, so it points at the separator of the most recently bound row; it
     * is null before the first bind.
     */
    private View mBottomLine;
    /**
     * 评论bean
     */
    private ContentDetailCommentBean mCommentBean;

    /**
     * 首页传入的feedId
     */
    private String mMyFeedId;

    /**
     * <p>构造函数</p>
     *
     * @param item 评论数据
     * @param feedId 首页传入的feedId
     */
    public ContentDetailCommentBinder(@NonNull IContentDetailItemBean item, @NonNull String feedId) {
        super(item);

        // An empty feedId is only logged and mMyFeedId stays null; construction still succeeds.
        if (!TextUtils.isEmpty(feedId)) {
            this.mMyFeedId = feedId;
        } else {
            ContentLog.log_e(LOG_TAG, "param feedId can not be null");
        }

        // A null or non-comment item is logged and leaves mCommentBean null rather than throwing.
        if (item != null) {
            if (item instanceof ContentDetailCommentBean) {
                mCommentBean = (ContentDetailCommentBean) item;
            } else {
                ContentLog.log_e(LOG_TAG, item.getClass().getName() + " cannot be cast to " + ContentDetailCommentBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_comment;
    }

    /**
     * 布局初始化
     *
     * @param holder
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, int realPosition, int type) {
        if (holder == null) {
            return;
        }
        //整个root的底色
        View view = holder.findViewById(R.id.content_comment_parent);
        // Colors are set on every bind instead of in the layout, so a reused row picks up the
        // current skin values.
        view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        //头像容器
        RelativeLayout heroImageContainer = (RelativeLayout) holder.findViewById(R.id.content_detail_comment_head_image_container);
        //头像
        ShapeImageView heroImage = (ShapeImageView) holder.findViewById(R.id.content_detail_comment_head_image);
        //名称
        TextView heroName = (TextView) holder.findViewById(R.id.content_detail_comment_head_name);
        heroName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));

        //发布评论内容
        TextView contentTextView = (TextView) holder.findViewById(R.id.content_detail_comment_content);
        contentTextView.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        //发布评论时间
        TextView timeTextView = (TextView) holder.findViewById(R.id.content_detail_comment_content_time);
        timeTextView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        //评论图片
        ShapeImageView picView = (ShapeImageView) holder.findViewById(R.id.content_detail_comment_picture);
        //底部分割线
        mBottomLine = holder.findViewById(R.id.content_detail_comment_bottom_line);
        mBottomLine.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));

        // The tag marks a root view whose sizes were already adjusted; setFontSize derives text
        // sizes from the views' current sizes, so running it again on a recycled row would scale
        // already-scaled values.
        if (view.getTag(R.id.font_size_tag) == null) {
            //设置字体大小--根据系统字体大小改变
            setFontSize(heroImage, heroName, contentTextView, timeTextView);
            view.setTag(R.id.font_size_tag,1);
        }

        /**
         * 头像的空响应点击
         */
        heroImageContainer.setClickable(true);
        // A clickable container with an empty listener consumes taps, so touching around the
        // avatar does not fire the row listener set below.
        heroImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //赋值
        {
            //头像，名称
            setHeadFeedData(heroImage, heroName);
            //评论内容
            setCommentData(contentTextView);
            // createTime is a string; only a non-empty, all-digit value is parsed, so
            // "1690000000000" becomes that number while "", "-5" or "12a" fall back to 0 before
            // formatting.
            String createTime = mCommentBean.getCreateTime();
            Long longCreateTime = 0l;
            if(!TextUtils.isEmpty(createTime) && TextUtils.isDigitsOnly(createTime)){
                longCreateTime = Long.parseLong(createTime);
            }
            timeTextView.setText(DateUtil.getTimeCircle(longCreateTime));
            //评论图片
            setCommentPictureData(picView);
        }

        //评论点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(mCommentBean);
            }
        });

    }

    /**
     * 设置字体大小--根据系统字体变化
     * @param image
     * @param headName
     * @param contentView
     * @param timeView
     */
    private void setFontSize(ImageView image, TextView headName, TextView contentView, TextView timeView){

        Context context = AppContextUtils.getAppContext();


        if (image != null){
            // The avatar's base edge comes from the dimen_32 resource converted with the DX3 key;
            // width and height use the same value, so the avatar stays square.
            int dx3Width = (int) ResourcesUtils.getDimen(context, R.dimen.dimen_32);;

            int heightFong = FontConvertUtil.getRealIntValue("DX3", dx3Width);
            int widthFong = FontConvertUtil.getRealIntValue("DX3", dx3Width);

            // The cast requires the avatar to sit directly in a RelativeLayout; any other parent
            // type would throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            layoutParams.height = heightFong;
            layoutParams.width = widthFong;
            image.setLayoutParams(layoutParams);
        }

        if (headName != null){
            // getTextSize returns pixels, so the DX1-converted pixel size is turned back into dp
            // and applied with COMPLEX_UNIT_DIP.
            float textFong = FontConvertUtil.getRealFloatValue("DX1", headName.getTextSize());
            headName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textFong));
        }

        if (contentView != null){
            float textFong = FontConvertUtil.getRealFloatValue("DX1", contentView.getTextSize());
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textFong));
        }

        if (timeView != null){
            //时间改为dx1系数
            FontConfigUtils.setTextFontDX1(timeView, 12);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }

    /**
     * 赋值头像
     *
     * @param heroImage 动态的Hero块头像
     * @param heroName 动态的hero块名称（title）
     */
    private void setHeadFeedData(@NonNull ShapeImageView heroImage, @NonNull TextView heroName) {
        // Name and avatar come from the comment author; with no bean, no author or an empty avatar
        // URL, the default avatar is shown instead of loading a URL.
        if (mCommentBean != null && mCommentBean.getAuthor() != null) {
            heroName.setText(mCommentBean.getAuthor().getTitle());
            String avatar = mCommentBean.getAuthor().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ToonImageLoader.getInstance().displayImage(avatar, heroImage);
            } else {
                showDefaultAvatar(heroImage);
            }
        } else {
            showDefaultAvatar(heroImage);
        }

        if (heroName != null) {
            // Giving the name a listener makes it consume taps, so they do not reach the row
            // listener.
            heroName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                }
            });
        }
        if (heroImage != null) {
            heroImage.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }
    }

    /**
     * 赋值默认头像
     *
     * @param heroImage 动态的hero块头像
     */
    private void showDefaultAvatar(@NonNull ShapeImageView heroImage) {
        if (null != heroImage) {
            // Used whenever no avatar URL can be loaded; switches the view's shape type first,
            // then sets the bundled default head drawable.
            heroImage.changeShapeType(1);
            heroImage.setImageResource(R.drawable.default_head_person132);
        }
    }

    /**
     * 赋值评论文字信息
     */
    private void setCommentData(@NonNull TextView contentView) {
        if (contentView != null && mCommentBean !=null) {
            // A reply target alone is enough to show the text, so a reply with empty content still
            // shows the prefix and the name.
            boolean hasToAuthor = mCommentBean.getToAuthor() != null;
            //有回复对象或有文字内容时展示，否则隐藏文字区域
            if (hasToAuthor) {
                contentView.setVisibility(View.VISIBLE);
               bindCommentContentData(contentView);
            } else {
                if (!TextUtils.isEmpty(mCommentBean.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    bindCommentContentData(contentView);
                } else {
                    contentView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 绑定评论内容
     */
    private void bindCommentContentData(@NonNull TextView textView){
        if(textView !=null && mCommentBean != null){
            // The movement method lets the clickable span inside the text receive taps; once it is
            // set, the TextView handles its own touches, which is why it gets its own listener
            // below that forwards plain taps to clickItem.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString;
            String contentStr = mCommentBean.getContent();
            contentStr = SpaceUtils.checkString(contentStr);//去除前后空格
            String noReplyStr = AppContextUtils.getAppContext().getString(R.string.content_details_reply_text);//回复前缀，用于定位回复对象的位置
            AuthorBean toAuthor = mCommentBean.getToAuthor();
            if(toAuthor != null){//有回复对象
                String defStr = AppContextUtils.getAppContext().getString(R.string.content_feed_anonymity);//var（回复对象）为空时显示： 匿名
                TextClickSpanUtil spanUtil = new TextClickSpanUtil();
                spanUtil.setOnTextSpanClickListener(new OnTextSpanClickListener() {
                    @Override
                    public void clickTextSpan() {
                        toReplayPersonalFrame();
                    }
                });
                String replyToStr = toAuthor.getTitle();//回复对象
                boolean empty = TextUtils.isEmpty(replyToStr);
                // An empty reply title is replaced by the anonymous label, and the replaced string
                // is also the one whose length the span below uses.
                if (empty) {
                    replyToStr = defStr;
                }
                String tempStr = String.format(AppContextUtils.getAppContext().getString(R.string.content_details_format_replyto),replyToStr,contentStr);
                spannableString = getEmojiText(tempStr, textView.getLineHeight() + 1);//拼接显示 回复 xx： 评论内容
                // The span starts right after the reply prefix and runs for the name's length, so
                // it relies on the formatted text beginning with the prefix directly followed by
                // the name; for a 3-character prefix and a 4-character name it covers indexes 3 to
                // 7.
                spannableString.setSpan(spanUtil,noReplyStr.length(),noReplyStr.length()+replyToStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
                spannableString = getEmojiText(contentStr, textView.getLineHeight() + 1);//直接显示评论内容
            }
            textView.setText(spannableString);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(mCommentBean);

                }
            });
        }
    }

    /**
     * 点击评论人头像，当前不做跳转
     */
    private void toPersonalFrame() {
        if (mCommentBean != null) {
            TextUtils.isEmpty(mCommentBean.getFeedId());
        }
    }

    /**
     * 点击回复对象，当前不做跳转
     */
    private void toReplayPersonalFrame() {
        if (mCommentBean != null && !TextUtils.isEmpty(mMyFeedId) && mCommentBean.getToAuthor() != null) {
            return;
        }
    }

    /**
     * 赋值评论图片
     *
     * @param shapeImageView 图片
     */
    private void setCommentPictureData(@NonNull ShapeImageView shapeImageView) {
        if (shapeImageView != null) {
            // Only the first picture is displayed, and only when the list is non-empty and that
            // picture has a URL; in every other case the view is hidden.
            if (mCommentBean != null && mCommentBean.getPictureList() != null && mCommentBean.getPictureList().size() > 0 &&
                    !TextUtils.isEmpty(mCommentBean.getPictureList().get(0).getUrl())) {
                shapeImageView.setVisibility(View.VISIBLE);
                //赋值图片
                showPictures(shapeImageView, mCommentBean.getPictureList().get(0));
            } else {
                shapeImageView.setVisibility(View.GONE);
            }
        }
    }

    private void showPictures(@NonNull ShapeImageView shapeImageView, @NonNull ImageItem imageItem) {
        if (shapeImageView != null && imageItem != null) {
            if (!TextUtils.isEmpty(imageItem.getUrl())) {
                shapeImageView.setVisibility(View.VISIBLE);
                // A missing width or height becomes 0, since the boxed values are unboxed into
                // ints.
                int width = imageItem.getWidth() == null ? 0 : imageItem.getWidth();
                int height = imageItem.getHeight() == null ? 0 : imageItem.getHeight();
                ContentPicUtil.loadPic(UrlUtils.getHttpUrl(imageItem.getUrl()), width, height, shapeImageView,
                        VIEW_SIZE, VIEW_SIZE);
                shapeImageView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The browser receives at most one URL, that of the first picture, and
                        // opens at index 0.
                        List<String> pictureContainer = new ArrayList<>();
                        if (mCommentBean.getPictureList() != null && mCommentBean.getPictureList().size() > 0) {
                            pictureContainer.add(mCommentBean.getPictureList().get(0).getUrl());
                        }
                        openPicBrowser(AppContextUtils.getCurrentActivity(), pictureContainer);
                    }
                });
            } else {
                shapeImageView.setVisibility(View.GONE);
            }
        }
    }

    private void openPicBrowser(Activity activity, List<String> urls) {
        // Nothing opens when there is no current activity or the URL list is empty.
        if (activity != null && urls != null && urls.size() > 0) {
            //查看大图
            ExDependAssists.openPicBrowser(activity, urls, 0);
        }
    }

    /**
     * 是否为最后一条评论， 若为最后一条评论则隐藏底部分割线
     */
    public void bottomLineChange(boolean isLastData) {
        // Returns quietly before the first bind; afterwards it changes only the separator from the
        // most recent onBindViewHolder, so it must be called right after binding the row it refers
        // to.
        if (mBottomLine == null) return;
        if (isLastData) {
            mBottomLine.setVisibility(View.GONE);
        }else {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

}
