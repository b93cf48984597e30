/*
 * Renders a preview grid of forum members, each with an avatar, a nickname and a role badge. Views
 * are inflated and styled with skin color and font-scaled sizes only when no recycled view exists.
 * Every call then rebinds the name, badge and avatar. A member whose card id or avatar is "-1" is
 * drawn as an add tile instead of a person. refreshData swaps in a non-null list, and clear
 * releases the list and context.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.view.ShapeImageView;

import java.util.List;

public class ForumMemberPreviewAdapter extends BaseAdapter {
    private List<ParticipantMemberBean> tnpGroupMembers;
    private Context mContext;

    public ForumMemberPreviewAdapter(Context context, List<ParticipantMemberBean> tnpGroupMembers) {
        this.mContext = context;
        this.tnpGroupMembers = tnpGroupMembers;
    }

    @Override
    public int getCount() {
        return tnpGroupMembers != null ? tnpGroupMembers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tnpGroupMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShapeImageView membersAvatar = null;
        ImageView identityIv;
        TextView tv_name = null;
        // Color and font sizing are applied only to newly inflated views; recycled views keep the
        // styling they got on this path.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_member_avatar, null);
            membersAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.siv_item_only_avatar);
            identityIv = (ImageView) ViewHolder.get(convertView, R.id.iv_identity);
            tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            tv_name.setTextColor(SkinColorConfig.getSkinColor("text_main_color2"));
            FontConfigUtils.setTextFontDX1(tv_name,13);
            FontConfigUtils.setImageFontDX3(membersAvatar,40,40);
            FontConfigUtils.setImageFontDX3(identityIv,49,13);
        } else {
            membersAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.siv_item_only_avatar);
            identityIv = (ImageView) ViewHolder.get(convertView, R.id.iv_identity);
            tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        }


        final ParticipantMemberBean markersBean = tnpGroupMembers.get(position);
        if (markersBean != null) {
            String nickName = markersBean.getNickname();
            tv_name.setText(nickName);
            if (identityIv != null) {
                setPerssionIcon(identityIv, markersBean.getPermissionType());
            }
            // Either field equal to "-1" marks the add entry: the avatar's shape type is changed
            // and the add icon is shown instead of a photo.
            if (TextUtils.equals(markersBean.getCardId(), "-1") || TextUtils.equals(markersBean.getAvatar(), "-1")) {
                membersAvatar.changeShapeType(1);
                membersAvatar.setImageResource(R.drawable.contact_right_icon_add);
            } else {
               // A missing avatar URL falls back to the default head image instead of starting a
               // load.
               if (TextUtils.isEmpty(markersBean.getAvatar())) {
                    membersAvatar.setImageResource(R.drawable.default_head_person132);
                } else {
                    ToonImageLoader.getInstance().displayImage(markersBean.getAvatar(), membersAvatar);
                }
            }
        }

        return convertView;
    }


    /**
     * Sets the badge on the given image view: permission "1" shows the moderator badge, "2" shows
     * the manager badge, and any other value, including null, hides it.
     */
    private void setPerssionIcon(ImageView tv_name, String permissionType) {
        if ("1".equals(permissionType)) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_moderator));
        } else if ("2".equals(permissionType)) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_manager));
        } else{
            tv_name.setVisibility(View.GONE);
        }

    }

    /**
     * A null list is ignored, so the old data stays on screen and no refresh happens.
     */
    public void refreshData(List<ParticipantMemberBean> tnpGroupMembers) {
        if (tnpGroupMembers != null) {
            this.tnpGroupMembers = tnpGroupMembers;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list, the same object the caller passed in or last refreshed with, before
     * dropping it along with the context.
     */
    public void clear() {
        if (tnpGroupMembers != null) {
            tnpGroupMembers.clear();
            tnpGroupMembers = null;
        }
        mContext = null;
    }

}
