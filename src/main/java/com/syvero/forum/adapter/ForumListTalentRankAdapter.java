/*
 * Binds a ranked list of forum members. Each row shows a rank, an avatar, a name, a contribution
 * or sign-in line and a friend control. The first three positions get a medal image and a fixed
 * name color. Later rows show the numeric rank and restore the name's original colors, which are
 * cached on the view so recycled rows can get them back. The mode passed to setType picks which
 * figure the second line shows. Tapping a row's friend area hands that row's bean to the
 * presenter, which either opens the friend or adds them.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class ForumListTalentRankAdapter extends BaseRecyclerAdapter<ForumTalentListBean> {


    /**
     * Zero-based adapter positions of the three podium rows; any position above THIRD is drawn as
     * a plain numbered row.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;


    private ForumFeedModuleRouter feedModuleRouter;
    private ForumListTalentContract.Presenter mPresenter;
    private Context context;
    private int type;//0贡献榜，1签到榜

    public ForumListTalentRankAdapter(Context context, List<ForumTalentListBean> list, ForumListTalentContract.Presenter presenter) {
        super(context, list);
        this.context = context;
        this.mPresenter = presenter;
        this.feedModuleRouter = new ForumFeedModuleRouter();
    }

    /**
     * onBindViewHolder reads this for every row, so set it before binding; any value other than 0
     * or 1 writes no second line.
     */
    public void setType(int typeId) {
        this.type = typeId;
    }


    @Override
    public int onCreateViewLayoutID(int i) {

        return R.layout.adapter_forum_ranklist_talent;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ForumTalentListBean bean = getItem(position);
        if (bean == null) return;
        TextView iv_ranking = (TextView) holder.get(R.id.position_text);
        ShapeImageView ivAvatar = (ShapeImageView) holder.get(R.id.avatar_image);
        TextView tvTitle = (TextView) holder.get(R.id.name_text);
        TextView tvIntro = (TextView) holder.get(R.id.member_text);
        ImageView iv_ranking_bg = (ImageView) holder.get(R.id.top_three_image);
        TextView iv_add_friend = (TextView) holder.get(R.id.iv_add_friend);
        ImageView iv_is_friend = (ImageView) holder.get(R.id.iv_is_friend);
        View join_friend_view = holder.get(R.id.join_friend_view);
        View line_view = holder.get(R.id.line_view);
        // The name's original color list is stored once as a tag, keyed by the view id, before any
        // podium color overwrites it. Rows recycled from a top-three slot can then go back to the
        // default colors.
        if (tvTitle.getTag(R.id.name_text) == null) {
            tvTitle.setTag(R.id.name_text, tvTitle.getTextColors());
        }
        // Positions are zero-based, so position 3 shows as rank "4"; positions 0 to 2 hide the
        // number and show the medal image instead.
        if (position > THIRD) {
            iv_ranking.setText(position + 1 + "");
            tvTitle.setTextColor((ColorStateList) tvTitle.getTag(R.id.name_text));
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking_bg.setVisibility(View.GONE);
        } else {
            if (position == FIRST) {
                iv_ranking_bg.setImageResource(R.drawable.forum_first_icon);
                tvTitle.setTextColor(context.getResources().getColor(R.color.forum_color1));
            }
            if (position == SECOND) {
                iv_ranking_bg.setImageResource(R.drawable.forum_second_icon);
                tvTitle.setTextColor(context.getResources().getColor(R.color.forum_color2));
            }
            if (position == THIRD) {
                iv_ranking_bg.setImageResource(R.drawable.forum_third_icon);
                tvTitle.setTextColor(context.getResources().getColor(R.color.forum_color3));
            }
            iv_ranking_bg.setVisibility(View.VISIBLE);
            iv_ranking.setVisibility(View.GONE);
        }
        // The card type is looked up from the feed id and handed to the router along with the URL
        // so it can choose how to draw this avatar.
        String cardType = feedModuleRouter.getCardType(bean.getFeedId(), null);
        feedModuleRouter.showAvatar(bean.getFeedId(), cardType, bean.getUrl(), ivAvatar);
        TextActionUtil.showText(tvTitle, bean.getName());
        if(type == 0) {
            TextActionUtil.showText(tvIntro, mContext.getString(R.string.forum_contribution) + bean.getContributionValue());
        }else if(type ==1){
            tvIntro.setText(mContext.getString(R.string.forum_signin_days,bean.getSignInDays()));
        }
        // Exactly one of three states applies: your own entry shows no friend control, an existing
        // friend shows the friend icon, and anyone else shows the add button in color c1.
        if (bean.isMySelf()) {
            iv_add_friend.setVisibility(View.GONE);
            iv_is_friend.setVisibility(View.GONE);
        } else if (bean.isFriend()) {
            iv_add_friend.setVisibility(View.GONE);
            iv_is_friend.setVisibility(View.VISIBLE);
        } else {
            iv_add_friend.setVisibility(View.VISIBLE);
            iv_add_friend.setTextColor(mContext.getResources().getColor(R.color.c1));
            iv_is_friend.setVisibility(View.GONE);
        }
        // Only the last row has its divider margins zeroed, so its line runs the full width.
        if(position== (getItemCount()-1)){
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) line_view.getLayoutParams();
            params1.setMargins(0,0,0,0);
            line_view.setLayoutParams(params1);
        }
        // A new listener is built on every bind, capturing this row's position and bean, so a
        // click acts on the data bound here.
        join_friend_view.setOnClickListener(new BtnOnClick(position, bean));
    }


    /**
     * Handles the friend area tap and does nothing without a bean or presenter. A friend is opened
     * through the presenter by feed id, which casts the context to an Activity. Anyone else is
     * passed to addFriend along with the row position.
     */
    private class BtnOnClick implements View.OnClickListener {

        private int position;
        private ForumTalentListBean bean;

        public BtnOnClick(int position, ForumTalentListBean bean) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (bean != null && mPresenter != null) {
                if (bean.isFriend()) {
                    mPresenter.openFrame((Activity) context, bean.getFeedId());
                } else {
                    mPresenter.addFriend(position, bean);
                }
            }
        }
    }
}
