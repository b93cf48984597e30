/*
 * Inflates one comment row into this frame, looks up its child views, and fills them from a
 * TopLineComment when initContentData is called. The display methods each null-check their view,
 * because findView leaves a field null when the layout has no view with that id. initEvent routes
 * row, like, reply and image clicks to a ClickCallBack. The image click handler reads the comment
 * stored by initContentData, so that call must come before the image can be clicked. displayLike
 * writes the like count and status back into the same stored comment, so a later rebind of that
 * object shows what was last displayed.
 */
package com.syvero.content.topline.comment.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import java.util.ArrayList;
import java.util.List;

public class TopCommentBinderView extends FrameLayout {
    protected TopLineComment topLineComment;//当前展示的评论实体

    protected ShapeImageView iv_top_comment_binder_avatar;
    protected TextView tv_top_comment_binder_title;
    protected CheckBox cb_top_comment_binder_like;
    protected View top_comment_btn;
    protected TextView tv_top_comment_binder_date;
    protected TextView tv_top_comment_binder_text;
    protected ImageView iv_top_comment_binder_image;
    protected View top_comment_like_com_block;
    protected TextView tv_top_comment_binder_reply;
    protected View top_comment_bottom_line;

    //回复内容
    protected View rl_top_comment_reply;
    protected ImageView iv_top_comment_binder_reply_avatar;
    protected TextView tv_top_comment_binder_reply_title;
    protected TextView tv_top_comment_binder_reply_text;

    protected View top_comment_temp;

    /**
     * Shared by every image load in this row: the avatar, the comment picture and the reply
     * avatar. It shows the same loading drawable for an empty URL, while loading and on failure,
     * and caches in memory and on disk.
     */
    protected ToonDisplayImageConfig mOptions;

    /**
     * Implemented by the owner of the row. clickItem gets the whole row, clickCommentReply gets
     * the reply button, and onLikeCheckout gets the checkbox state as it stands after the click.
     */
    public interface ClickCallBack {

        void clickItem(View v);

        void clickCommentReply(View view);

        void onLikeCheckout(boolean isChecked);

    }

    public TopCommentBinderView(@NonNull Context context) {
        this(context, null);
    }

    public TopCommentBinderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCommentBinderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化通用图片设置
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_loading)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.default_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Runs during construction, so every view field is already set (or left null) before any
        // display or event method is called.
        init(context);
    }

    private void init(Context context) {
        // Passing true attaches the inflated layout under this frame, which is why findView can
        // look the children up from this view.
        LayoutInflater.from(context).inflate(R.layout.top_comment_binder_view, this, true);
        findView();
    }

    /**
     * Protected so subclasses can look up extra views. This runs inside the base constructor, so
     * an override runs before the subclass constructor body does.
     */
    protected void findView() {
        top_comment_temp = this.findViewById(R.id.top_comment_temp);
        iv_top_comment_binder_avatar = (ShapeImageView) this.findViewById(R.id.iv_top_comment_binder_avatar);
        tv_top_comment_binder_title = (TextView) this.findViewById(R.id.tv_top_comment_binder_title);
        cb_top_comment_binder_like = (CheckBox) this.findViewById(R.id.cb_top_comment_binder_like);
        top_comment_btn = this.findViewById(R.id.top_comment_btn);
        tv_top_comment_binder_date = (TextView) this.findViewById(R.id.tv_top_comment_binder_date);
        tv_top_comment_binder_text = (TextView) this.findViewById(R.id.tv_top_comment_binder_text);
        iv_top_comment_binder_image = (ImageView) this.findViewById(R.id.iv_top_comment_binder_image);
        top_comment_like_com_block = this.findViewById(R.id.top_comment_like_com_block);
        tv_top_comment_binder_reply = (TextView) this.findViewById(R.id.tv_top_comment_binder_reply);
        top_comment_bottom_line = this.findViewById(R.id.top_comment_bottom_line);


        rl_top_comment_reply = this.findViewById(R.id.rl_top_comment_reply);
        iv_top_comment_binder_reply_avatar = (ImageView) this.findViewById(R.id.iv_top_comment_binder_reply_avatar);
        tv_top_comment_binder_reply_title = (TextView) this.findViewById(R.id.tv_top_comment_binder_reply_title);
        tv_top_comment_binder_reply_text = (TextView) this.findViewById(R.id.tv_top_comment_binder_reply_text);
    }

    /**
     * When false, initContentData lifts the line cap on the comment text; when true, no max-lines
     * call is made and the text view keeps its current cap.
     */
    protected boolean limitLines = true;
    /**
     * A null comment returns without touching any view, so the row keeps whatever it showed
     * before. A null author skips the author area in the same way.
     */
    public void initContentData(TopLineComment _topLineComment, boolean limitLines) {
        this.topLineComment = _topLineComment;
        this.limitLines = limitLines;

        if (this.topLineComment != null) {

            if(this.topLineComment.getAuthor() != null){
                displayAuthor(this.topLineComment.getAuthor());
            }

            //点赞、评论、时间
            displayLike(this.topLineComment.getLikeCount(), this.topLineComment.isLike());
            displayCommentCount(this.topLineComment.getCommentCount());
            displayTime(this.topLineComment.getCreateTimeText());

            //文本、图片
            displayContentText(this.topLineComment.getToAuthor() == null ? "" : this.topLineComment.getToAuthor().getTitle(), this.topLineComment.getContent());
            displayContentImg(this.topLineComment.getPictureList());

            //回复对象
            if (this.topLineComment.isHasReply() && this.topLineComment.getReplier() != null) {
                rl_top_comment_reply.setVisibility(VISIBLE);
                displayReply(topLineComment.getReplier().getReplierAvatar(), topLineComment.getReplier().getReplierName(), topLineComment.getReplyContent());
            } else {
                rl_top_comment_reply.setVisibility(GONE);
            }
        }

    }

    /**
     * 展示作者信息
     * @param authBean
     */
    protected void displayAuthor(AuthorBean authBean) {
        if(authBean == null){
            return;
        }
        if (iv_top_comment_binder_avatar != null) {
            ToonImageLoader.getInstance().displayImage(authBean.getAvatar(),iv_top_comment_binder_avatar,mOptions);
        }
        if (tv_top_comment_binder_title != null) {
            tv_top_comment_binder_title.setText(authBean.getTitle());
        }

    }

    /**
     * 展示评论时间
     * @param timeText
     */
    private void displayTime(String timeText) {
        if (tv_top_comment_binder_date != null) {
            tv_top_comment_binder_date.setText(timeText);
        }
    }

    /**
     * 展示点赞信息
     * @param likeNumber
     * @param isLike
     */
    public void displayLike(long likeNumber, boolean isLike) {
        if (cb_top_comment_binder_like != null) {
            String likeLabel;
            if (likeNumber > 0) {
                likeLabel = likeNumber + "";
            } else {
                likeLabel = getResources().getString(R.string.string_like);
            }
            cb_top_comment_binder_like.setText(likeLabel);
            cb_top_comment_binder_like.setChecked(likeNumber > 0 ? isLike : false);
            if(topLineComment != null){
                topLineComment.setLikeCount(likeNumber);
                topLineComment.setLikeStatus(isLike?1:0);
            }
        }
    }

    /**
     * 展示评论回复的数量信息
     * @param sum
     */
    private void displayCommentCount(long sum) {
        if (tv_top_comment_binder_reply != null) {
            String commentLabel;
            if (sum > 0) {
                commentLabel = sum + "";
            } else {
                commentLabel = getResources().getString(R.string.string_comment);
            }
            tv_top_comment_binder_reply.setText(commentLabel);
        }
    }

    /**
     * 展示评论内容
     * @param toTitle
     * @param toText
     */
    private void displayContentText(String toTitle, String toText) {
        if (tv_top_comment_binder_text != null) {
            if(!limitLines){
                tv_top_comment_binder_text.setMaxLines(Integer.MAX_VALUE);
            }
            if(TextUtils.isEmpty(toTitle) && TextUtils.isEmpty(toText)){
                tv_top_comment_binder_text.setVisibility(GONE);
            }else{
                tv_top_comment_binder_text.setVisibility(VISIBLE);
            }
            String toLabel;
            if (TextUtils.isEmpty(toTitle)) {
                toLabel = "";
            } else {
                // The label is the reply string, "@", the title and a colon.
                toLabel = getResources().getString(R.string.string_top_reply) + "@" + toTitle + ":";
            }

            // A null content leaves the label alone as the text.
            String text = "";
            if (toText != null) {
                text = toLabel + toText;
            }else{
                text = ""+ toLabel;
            }
            if (TextUtils.isEmpty(toLabel)) {
                tv_top_comment_binder_text.setText(text);
            } else {
                ForegroundColorSpan fcs = new ForegroundColorSpan(AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color));
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // The colour span starts at index 2 and stops before the trailing colon. If the
                // reply string is two characters long, a title of "Ann" gives a seven-character
                // label, and [2, 6) colours "@Ann".
                ssb.setSpan(fcs, 2, toLabel.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_top_comment_binder_text.setText(ssb);
            }

        }
    }

    /**
     * Only the first picture is shown. The view is hidden when the list is null or empty, or when
     * the first URL is empty, even if later entries have URLs.
     */
    private void displayContentImg(List<ImageBean> pictureList) {
        if(iv_top_comment_binder_image != null){
            boolean bGone = true;
            if(pictureList != null && pictureList.size() > 0){
                String url = pictureList.get(0).getUrl();
                bGone = TextUtils.isEmpty(url);
                if(!bGone) {
                    ToonImageLoader.getInstance().displayImage(url, iv_top_comment_binder_image, mOptions);
                }
            }
            iv_top_comment_binder_image.setVisibility(bGone?GONE:VISIBLE);
        }
    }

    /**
     * The reply avatar is loaded only for a non-empty URL, so with no URL the view keeps its
     * previous image. Null or empty name and content are shown as empty text.
     */
    protected void displayReply(String replyAvatar, String replyName, String replyContent) {
        if (!TextUtils.isEmpty(replyAvatar)) {
            ToonImageLoader.getInstance().displayImage(replyAvatar,iv_top_comment_binder_reply_avatar,mOptions);
        }
        String replyNameTemp = TextUtils.isEmpty(replyName) ? "" : replyName;
        String replyContentTemp = TextUtils.isEmpty(replyContent) ? "" : replyContent;
        tv_top_comment_binder_reply_title.setText(replyNameTemp);
        tv_top_comment_binder_reply_text.setText(replyContentTemp);
    }

    /**
     * 设置“第一条”组件是否显示
     * @param isShow
     */
    public void setTopTempVisibility(boolean isShow){
        if(top_comment_temp == null){
            return;
        }
        top_comment_temp.setVisibility(isShow?VISIBLE:GONE);
        setTopBottomLineVisibility(!isShow);
    }

    /**
     * 设置“尾”线是否显示
     * @param isShow
     */
    protected void setTopBottomLineVisibility(boolean isShow){
        if(top_comment_bottom_line == null){
            return;
        }
        top_comment_bottom_line.setVisibility(isShow?VISIBLE:GONE);
    }

    /**
     * 设置点赞和评论组件是否显示
     * @param bShow
     */
    public void setLikeCommentBlockVisibility(boolean bShow){
        if(top_comment_like_com_block == null){
            return;
        }
        top_comment_like_com_block.setVisibility(bShow?VISIBLE:GONE);
    }

    /**
     * Listeners are replaced on each call. With a null callback the like checkbox still toggles
     * its own check state, but no callback runs.
     */
    public void initEvent(final ClickCallBack clickCallBack) {

        //评论项点击
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    // The row itself is passed, the same view that was clicked.
                    clickCallBack.clickItem(TopCommentBinderView.this);
                }
            }
        });
        //点赞
        if (cb_top_comment_binder_like != null) {
            cb_top_comment_binder_like.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        CheckBox checkBox = (CheckBox) v;
                        // CheckBox flips its checked state before the click listener runs, so this
                        // is the new state. The label and count are not changed here; displayLike
                        // updates them.
                        boolean isChecked = checkBox.isChecked();
                        clickCallBack.onLikeCheckout(isChecked);
                    }
                }
            });
        }
        //评论
        if (top_comment_btn != null) {
            top_comment_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.clickCommentReply(view);
                    }
                }
            });
        }

        //评论图片
        if (iv_top_comment_binder_image != null) {
            iv_top_comment_binder_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser needs an Activity, which is found from the clicked view; with
                    // none the click is ignored.
                    Activity activity = CommonUtil.getActivity(v);
                    if (activity == null) {
                        return;
                    }
                    List<ImageBean> pictureList = topLineComment.getPictureList();
                    if(pictureList != null) {
                        // Unlike the preview, which shows only the first picture, every non-empty
                        // URL is collected. The initial capacity of 1 does not limit the list's
                        // size.
                        List<String> imgList = new ArrayList<String>(1);
                        for (ImageBean imgInfo : pictureList) {
                            String url = imgInfo.getUrl();
                            if(!TextUtils.isEmpty(url)){
                                imgList.add(url);
                            }
                        }
                        // The browser always opens at index 0, the first collected URL.
                        openPicBrowser(activity, imgList);
                    }
                }
            });
        }

    }

    private void openPicBrowser(Activity activity, List<String> imgList) {
        // A list left empty because every URL was empty opens nothing.
        if (activity == null || imgList == null || imgList.size() <= 0) {
            return;
        }
        ExDependAssists.openPicBrowser(activity, imgList, 0);
    }


}
