/*
 * Binds forum group entries into recycler rows. Each row shows the group's logo, its name with any
 * matching search text highlighted, its member count, a role badge and a divider. The search text
 * is kept in a field set by setSearchContent and is read again each time a row is bound. Replacing
 * the data goes through replaceList in the base adapter, and that method supplies the list behind
 * getItem and getItemCount.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.utils.SearchResultUtil;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class MyForumAdapter extends BaseRecyclerAdapter<MyForumBean> {
    /**
     * Text used for highlighting during the next bind. Setting it does not redraw any rows by
     * itself.
     */
    protected String mSearchContent;
    //ImageLoad展示图片的配置
    private ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.default_head_person132)
            .showImageForEmptyUri(R.drawable.default_head_person132)
            .showImageOnFail(R.drawable.default_head_person132).build();

    public MyForumAdapter(Context mContext, List<MyForumBean> listGroup) {
        super(mContext, listGroup);
    }

    public void setSearchContent(String searchContent) {
        this.mSearchContent = searchContent;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_forum;
    }

    public void setDataList(List<MyForumBean> list) {
        replaceList(list);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Every view is looked up through the holder on each bind. A recycled row is then fully
        // reset by the branches below.
        ShapeImageView imgAvatar = holder.get(R.id.iv_item_feed_forum_avatar);
        TextView tvName = holder.get(R.id.tv_item_feed_forum_title);
        tvName.setTextColor(mContext.getResources().getColor(R.color.c12));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        TextView tvDesc = holder.get(R.id.tv_item_feed_forum_member);
        ImageView imRole = holder.get(R.id.iv_item_feed_forum_position);
        View mLine = holder.get(R.id.v_item_feed_forum_divider_short);
        MyForumBean group = getItem(position);
        if (group != null) {
            // The avatar is given shape type 5 before any image is loaded, so the image is drawn
            // with that shape.
            imgAvatar.changeShapeType(5);
            if (!TextUtils.isEmpty(group.getGroupLogo())) {
                ToonImageLoader.getInstance().displayImage(group.getGroupLogo(), imgAvatar, option);
            } else {
                // With no logo URL, the default head is set as both background and image, so a
                // recycled row does not keep another group's logo.
                imgAvatar.setBackgroundResource(R.drawable.default_head_person132);
                imgAvatar.setImageResource(R.drawable.default_head_person132);
            }
            // The highlight helper reports whether it wrote the text itself. Only when it did not,
            // for example when the search text is null or does not match, is the plain group name
            // written.
            if (!SearchResultUtil.hightLightKeyWordsWithPinyin(tvName, group.getGroupName(), mSearchContent, null, 12)) {
                TextActionUtil.showText(tvName, group.getGroupName());
            }
            // The member text is the converted count plus the localized suffix, so a count of 1200
            // shows the convertNumber form of 1200 followed by the member word.
            TextActionUtil.showText(tvDesc, StrUtils.convertNumber(mContext, group.getGroupMemberCount()) + mContext.getString(R.string.forum_member));
            // The permission type is compared as text after appending an empty string. A value of
            // 1 shows the moderator badge, 2 shows the manager badge, and any other value hides
            // the badge with GONE, so it takes no space.
            if (TextUtils.equals("1", group.getPermissionType() + "")) {
                imRole.setVisibility(View.VISIBLE);
                imRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_moderator));
            } else if (TextUtils.equals("2", group.getPermissionType() + "")) {
                imRole.setVisibility(View.VISIBLE);
                imRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_manager));
            } else {
                imRole.setVisibility(View.GONE);
            }
            if (mLine != null) {
                // Only the last row hides its divider. With 4 items, position 3 hides it and
                // positions 0 to 2 show it.
                if (position == getItemCount() - 1) {
                    mLine.setVisibility(View.GONE);
                } else {
                    mLine.setVisibility(View.VISIBLE);
                }
            }
            if (holder.getConvertView() != null) {
                holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
        }
    }
}
