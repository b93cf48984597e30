/*
 * A RecyclerView adapter over the base class's list that shows forum rows with skin colors, a
 * circular-style logo and a join button. onBindViewHolder first applies the skin colors, then
 * fills in the bean's data and styles the join button for the joined or not-joined state, and
 * applies font sizes last. Clicks on the join button pass the bean to the listener. updateItemData
 * writes a new join state and member count into the stored bean and repaints the matching
 * on-screen row through the RecyclerView given to setListView. onDestory drops the held references
 * but keeps the list.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.forum.view.CardLevelView;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class ForumDiscoveryNewAdapter extends BaseRecyclerAdapter<MyForumBean> {
    private Context context;
    private OnItemBtnClickListener mBtnClickListener;
    private RecyclerView listView;
    /**
     * Logo display options: memory and disk caching, RGB_565 bitmaps, and the default head image
     * while loading, for an empty URL and on failure.
     */
    private ToonDisplayImageConfig option;


    public ForumDiscoveryNewAdapter(Context context, List<MyForumBean> list, OnItemBtnClickListener clickListener) {
        super(context, list);
        this.context = context;
        mBtnClickListener = clickListener;
        option = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .build();
    }

    /**
     * Must be set before updateItemData, which asks this view's layout manager for the row.
     */
    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    /**
     * A null or empty list is ignored. Otherwise the base class's replaceList swaps the contents.
     */
    public void setList(List<MyForumBean> forumData) {
        if (null != forumData && forumData.size() > 0) {
            replaceList(forumData);
        }
    }

    @Override
    public List<MyForumBean> getList() {
        return mList;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_discovery_list;
    }

    /**
     * Skin colors are applied on every bind, before any data, so recycled holders also take the
     * current skin.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        View contentview = holder.get(R.id.contentview);
        final TextView forumnameText = (TextView) holder.get(R.id.forumnametext);
        CardLevelView leveltext = (CardLevelView) holder.get(R.id.leveltext);
        TextView memberText = (TextView) holder.get(R.id.membertext);
        final TextView joinforumtext = (TextView) holder.get(R.id.joinforumtext);
        ShapeImageView iconImage = (ShapeImageView) holder.get(R.id.avatar_image);
        View viewline = holder.get(R.id.lineview);
        // The separator line is optional in the layout, so it is colored only when present.
        if (viewline != null) {
            viewline.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        }
        contentview.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        forumnameText.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        memberText.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        MyForumBean itemData = getItem(position);

        if (itemData != null) {
            joinforumtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read from mList at click time using the position captured at
                    // bind.
                    mBtnClickListener.onClick(mList.get(position));
                }
            });
            // Joined: grey joined label on a transparent background, not clickable.
            if (itemData.isJoin()) {
                joinforumtext.setText(R.string.have_join);
                joinforumtext.setTextColor(context.getResources().getColor(
                        R.color.c8));
                joinforumtext
                        .setBackgroundResource(R.color.transparent);
                joinforumtext.setClickable(false);
            } else {
                // Not joined: a shape background is set, so getBackground returns a
                // GradientDrawable whose stroke can be recolored.
                joinforumtext.setText(R.string.join);
                joinforumtext
                        .setBackgroundResource(R.drawable.shape_joinforum_rect_bg_red);
                //动态设置边框颜色
                GradientDrawable drawable = (GradientDrawable) joinforumtext.getBackground();
                // A skin color of 0 skips the recolor, leaving the shape's own stroke and the text
                // view's current color.
                if (SkinColorConfig.getSkinColor("choose_icon_color") != 0) {
                    drawable.setStroke(1, SkinColorConfig.getSkinColor("choose_icon_color"));
                    joinforumtext.setTextColor(SkinColorConfig.getSkinColor("choose_icon_color"));
                }
                joinforumtext.setClickable(true);
            }
            TextActionUtil.showText(forumnameText, itemData.getGroupName());
            TextActionUtil.showText(memberText, StrUtils.convertNumber(context, itemData.getGroupMemberCount()) + context.getString(R.string.forum_member));
            if (!TextUtils.isEmpty(itemData.getLevel())) {
                leveltext.setLevelText(itemData.getLevel());
            } else {
                leveltext.setLevelText("1");
            }
            // The level text is set but the view is then hidden.
            leveltext.setVisibility(View.GONE);
            iconImage.changeShapeType(5);
            // With no logo URL, the default head is shown as the image and set as the background.
            if(!TextUtils.isEmpty(itemData.getGroupLogo()))//判断图片地址是否存在
                ToonImageLoader.getInstance().displayImage(itemData.getGroupLogo(), iconImage, option);
            else {
                ToonImageLoader.getInstance().displayImage(itemData.getGroupLogo(), iconImage, option);
                iconImage.setBackgroundResource(R.drawable.default_head_person132);
            }
        }
        // Font scaling runs on every bind, even when there is no bean: a 54 by 54 image and text
        // sizes 17 and 14.
        FontConfigUtils.setImageFontDX3(iconImage,54,54);
        FontConfigUtils.setTextFontDX1(forumnameText,17);
        FontConfigUtils.setTextFontDX1(memberText,14);

    }

    /**
     * Updates one row after a join or leave. It needs a non-null bean whose groupFeedId matches
     * the stored bean at position. The join flag and member count are copied into the stored bean
     * first, so a later rebind shows the same state.
     */
    public void updateItemData(MyForumBean forumBean, int position) {
        if (forumBean == null) {
            return;
        }
        MyForumBean bean = getList().get(position);
        if (bean == null) {
            return;
        }
        if (bean.getGroupFeedId().equals(forumBean.getGroupFeedId())) {
            bean.setJoin(forumBean.isJoin());
            bean.setGroupMemberCount(forumBean.getGroupMemberCount());
            // findViewByPosition gives null for a row that is not laid out. The stored bean is
            // already updated, so that row is correct when it is next bound.
            View view = listView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                TextView joinforumtext = (TextView) view.findViewById(R.id.joinforumtext);
                TextView memberText = (TextView) view.findViewById(R.id.membertext);
                TextActionUtil.showText(memberText, StrUtils.convertNumber(context, forumBean.getGroupMemberCount()) + context.getString(R.string.forum_member));
                if (joinforumtext != null) {
                    // Mirrors the join button styling in onBindViewHolder, including the unjoined
                    // case.
                    if (forumBean.isJoin()) {
                        joinforumtext.setText(R.string.have_join);
                        joinforumtext.setTextColor(context.getResources().getColor(R.color.c8));
                        joinforumtext.setBackgroundResource(R.color.transparent);
                        joinforumtext.setClickable(false);
                    } else {
                        joinforumtext.setText(R.string.join);
                        joinforumtext
                                .setBackgroundResource(R.drawable.shape_joinforum_rect_bg_red);
                        //动态设置边框颜色
                        GradientDrawable drawable = (GradientDrawable) joinforumtext.getBackground();
                        if (SkinColorConfig.getSkinColor("choose_icon_color") != 0) {
                            drawable.setStroke(1, SkinColorConfig.getSkinColor("choose_icon_color"));
                            joinforumtext.setTextColor(SkinColorConfig.getSkinColor("choose_icon_color"));
                        }
                        joinforumtext.setClickable(true);
                    }
                }

            }
        }
    }

    /**
     * Only references are cleared. The list stays in the base class.
     */
    public void onDestory() {
        context = null;
        listView = null;
        mBtnClickListener = null;
    }
}
