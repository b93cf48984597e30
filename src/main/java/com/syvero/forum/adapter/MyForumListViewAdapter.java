/*
 * Builds list rows for forum groups, using colors taken from the current skin and sizes scaled by
 * the font settings. Each row shows the logo, the name, the member count, an optional moderator or
 * manager badge, and a divider that is hidden on the last row. Rows are reused through
 * convertView, so each bind sets every changing property again. When the badge is visible, a task
 * queued on the badge view caps the name's width to the measured container width, so the name does
 * not run into the badge.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.view.ShapeImageView;

public class MyForumListViewAdapter extends ArrayListBaseAdapter<MyForumBean> {
    //ImageLoad展示图片的配置
    private ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.icon_forum_head)
            .showImageForEmptyUri(R.drawable.icon_forum_head)
            .showImageOnFail(R.drawable.icon_forum_head).build();

    public MyForumListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feed_forum, null);
        }
        ShapeImageView imgAvatar = ViewHolder.get(convertView, R.id.iv_item_feed_forum_avatar);
        final TextView tvName = ViewHolder.get(convertView, R.id.tv_item_feed_forum_title);
        TextView tvDesc = ViewHolder.get(convertView, R.id.tv_item_feed_forum_member);
        // Skin colors are applied on every bind, so reused rows pick up a skin change.
        tvName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        tvDesc.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        final ImageView ivRole = ViewHolder.get(convertView, R.id.iv_item_feed_forum_position);
        View mLine = ViewHolder.get(convertView, R.id.v_item_feed_forum_divider_short);
        mLine.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        // getItem is cast because the base adapter's getItem return type is not MyForumBean.
        MyForumBean group = (MyForumBean) getItem(position);
        if (group != null) {
            imgAvatar.changeShapeType(5);
            if (!TextUtils.isEmpty(group.getGroupLogo())) {
                ToonImageLoader.getInstance().displayImage(group.getGroupLogo(), imgAvatar, option);
            } else {
                // The old drawable is cleared before the fallback background is set. Otherwise a
                // reused row would keep the previous group's logo on top of the default head.
                imgAvatar.setImageDrawable(null);
                imgAvatar.setBackgroundResource(R.drawable.icon_forum_head);
            }
            TextActionUtil.showText(tvName, group.getGroupName());
            TextActionUtil.showText(tvDesc, StrUtils.convertNumber(mContext, group.getGroupMemberCount()) + mContext.getString(R.string.forum_member));
            // The permission type is compared as a number. 1 shows the moderator badge, 2 shows
            // the manager badge, and anything else hides the badge with GONE.
            if (group.getPermissionType() == Integer.parseInt("1")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_moderator));
            } else if (group.getPermissionType() == Integer.parseInt("2")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_manager));
            } else {
                ivRole.setVisibility(View.GONE);
            }
            if (mLine != null) {
                // With 5 items, only position 4 hides its divider.
                if (position == getCount() - 1) {
                    mLine.setVisibility(View.GONE);
                } else {
                    mLine.setVisibility(View.VISIBLE);
                }
            }
            convertView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        // Font scaling runs after the content is set, for null groups too. The avatar scales from
        // a 54 by 54 base, the name from 17 and the description from 14.
        FontConfigUtils.setImageFontDX3(imgAvatar, 54, 54);
        FontConfigUtils.setTextFontDX1(tvName, 17);
        FontConfigUtils.setTextFontDX1(tvDesc, 14);
        // The width cap is needed only when the badge takes up room beside the name.
        if (ivRole.getVisibility() == View.VISIBLE) {
            final LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_item_feed_forum);
            // This is posted rather than run at once, because the container's measured width is
            // still zero or out of date until the row has been laid out.
            ivRole.post(new Runnable() {
                @Override
                public void run() {
                    Drawable mDrawable = ivRole.getDrawable();
                    // A missing drawable counts as zero width, so the name then only loses the 7
                    // dp gap.
                    int dres = mDrawable == null ? 0 : mDrawable.getIntrinsicWidth();
                    // Example: a container of 300 px, a badge 40 px wide and 7 dp as 21 px on a
                    // density-3 screen give a maximum name width of 300 - 40 - 21 = 239 px.
                    tvName.setMaxWidth(ll.getMeasuredWidth() - dres - ScreenUtil.dp2px(7));
                }
            });
        }
        return convertView;
    }
}
