/*
 * A ListView adapter that shows forum rows from its own copy of the list. The copy is filled by
 * the constructor or setList, and getView builds each row from it: name, member count, level, logo
 * and a join button. The join button reports the clicked bean to the listener. Once a join
 * succeeds, updateItemData repaints the member count and the joined state straight on the row that
 * is on screen, using the ListView passed to setListView. onDestory drops the data and every held
 * reference, after which the adapter reports no rows.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.forum.view.CardLevelView;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumDiscoveryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter: the constructor and setList copy into it rather than keep the caller's
     * list, but getList hands out this same instance.
     */
    private List<MyForumBean> forumData = new ArrayList<MyForumBean>();
    private ListView listView;
    private OnItemBtnClickListener mBtnClickListener;

    public ForumDiscoveryListAdapter(Context context, List<MyForumBean> forumData, OnItemBtnClickListener clickListener) {
        this.context = context;

        // A null or empty argument leaves the adapter with an empty list.
        if (null != forumData && forumData.size() > 0) {
            this.forumData.clear();
            this.forumData.addAll(forumData);
        }
        mBtnClickListener = clickListener;
    }

    /**
     * Must be called before updateItemData, which reads this ListView to find the on-screen row.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter, and no refresh is sent in
     * that case.
     */
    public void setList(List<MyForumBean> forumData) {
        if (null != forumData && forumData.size() > 0) {
            this.forumData.clear();
            this.forumData.addAll(forumData);
            notifyDataSetChanged();
        }
    }

    public List<MyForumBean> getList() {
        return forumData;
    }

    @Override
    public int getCount() {
        // forumData is null only after onDestory, which then shows zero rows.
        return forumData == null ? 0 : forumData.size();
    }

    @Override
    public MyForumBean getItem(int position) {
        // Out-of-range positions, or a destroyed adapter, give null instead of throwing.
        if (forumData == null || position < 0 || position >= forumData.size()) {
            return null;
        }
        return forumData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getViewData(position, convertView);
    }

    private View getViewData(final int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_discovery_list, null);
        }
        TextView forumnameText = ViewHolder.get(convertView, R.id.forumnametext);
        CardLevelView leveltext = ViewHolder.get(convertView, R.id.leveltext);
        TextView memberText = ViewHolder.get(convertView, R.id.membertext);
        TextView joinforumtext = ViewHolder.get(convertView, R.id.joinforumtext);
        ShapeImageView iconImage = ViewHolder.get(convertView, R.id.avatar_image);
        // With no bean the inflated or recycled row is returned as it is, with no listener or text
        // set.
        MyForumBean itemData = getItem(position);

        if (itemData == null) {
            return convertView;
        }

        joinforumtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up at click time using the position bound when the row was
                // built.
                mBtnClickListener.onClick(forumData.get(position));
            }
        });
        // A joined forum shows the joined label in grey on a transparent background and does not
        // accept clicks.
        if (itemData.isJoin()) {
            joinforumtext.setText(R.string.have_join);
            joinforumtext.setTextColor(context.getResources().getColor(
                    R.color.c8));
            joinforumtext
                    .setBackgroundResource(R.color.transparent);
            joinforumtext.setClickable(false);
        } else {
            joinforumtext.setText(R.string.join);
            joinforumtext.setTextColor(context.getResources().getColor(
                    R.color.color_DF3031));
            joinforumtext.setClickable(true);
        }
        TextActionUtil.showText(forumnameText, itemData.getGroupName());
        TextActionUtil.showText(memberText, StrUtils.convertNumber(context, itemData.getGroupMemberCount()) + context.getString(R.string.forum_member));
        // An empty level is shown as level 1.
        if (!TextUtils.isEmpty(itemData.getLevel())) {
            leveltext.setLevelText(itemData.getLevel());
        } else {
            leveltext.setLevelText("1");
        }
        ToonImageLoader.getInstance().displayImage(itemData.getGroupLogo(), iconImage);
        convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
        return convertView;
    }

    /**
     * Repaints one visible row after a join without rebinding the list. It acts only when the bean
     * at position still has the given groupFeedId, and it always paints the joined state while
     * reading the member count from the stored bean.
     */
    public void updateItemData(String groupFeedId, int position) {
        if (getList().get(position).getGroupFeedId().equals(groupFeedId)) {
            // Converts the adapter position to a child index among visible views. For example,
            // position 5 with one header and first visible position 3 gives child 3.
            View view = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
            // getChildAt gives null when the row is scrolled off screen, and then nothing is
            // repainted.
            if (view != null) {
                TextView joinforumtext = ViewHolder.get(view, R.id.joinforumtext);
                TextView memberText = ViewHolder.get(view, R.id.membertext);
                MyForumBean itemData = getList().get(position);
                TextActionUtil.showText(memberText, StrUtils.convertNumber(context, itemData.getGroupMemberCount()) + context.getString(R.string.forum_member));
                if (joinforumtext != null) {
                    joinforumtext.setText(R.string.have_join);
                    joinforumtext.setTextColor(context.getResources().getColor(R.color.c8));
                    joinforumtext.setBackgroundResource(R.color.transparent);
                    joinforumtext.setClickable(false);
                }
            }
        }
    }

    /**
     * After this call getCount returns 0 and getItem returns null.
     */
    public void onDestory() {
        if (null != forumData) {
            forumData.clear();
            forumData = null;
        }
        context = null;
        listView = null;
        mBtnClickListener = null;
    }
}
