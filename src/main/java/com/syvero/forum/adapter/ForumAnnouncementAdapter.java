/*
 * Shows announcements as rows of title, update date and content, with skin colors from
 * SkinColorConfig applied on every bind. setData swaps in the new list but ignores null, and
 * refreshes in both cases.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForumAnnouncementAdapter extends BaseAdapter {
    private Context mContext;
    private List<ForumAnnouncementBean> list;
    /**
     * One formatter made in the constructor is reused by every bind instead of building one per
     * row.
     */
    private SimpleDateFormat sdf;

    public ForumAnnouncementAdapter(Context context, List<ForumAnnouncementBean> list) {
        mContext = context;
        this.list = list;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setData(List<ForumAnnouncementBean> data){
        if(data != null){
            this.list = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Both a null list and a null entry give null; a position past the end still throws from
        // list.get.
        return list != null && list.get(position) != null ?
                list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        TextView tv_title, tv_time, tv_content;
        View view_item;
        // Font sizes are applied only when a row is inflated, since a recycled view keeps them;
        // colors are reapplied on both paths below.
        if (convertView == null) {
            v = View.inflate(mContext, R.layout.item_forum_announcement_list, null);
            view_item = ViewHolder.get(v, R.id.view_item_announce);
            tv_title = ViewHolder.get(v, R.id.tv_announcement_name);
            tv_time = ViewHolder.get(v, R.id.tv_announcement_time);
            tv_content = ViewHolder.get(v, R.id.tv_announcement_content);
            // Title gets size 18 and content 15 through FontConfigUtils; the time keeps its layout
            // size.
            FontConfigUtils.setTextFontDX1(tv_title, 18.0F);
            FontConfigUtils.setTextFontDX1(tv_content, 15.0F);
        }else {
            v = convertView;
            v.invalidate();
            view_item = ViewHolder.get(v, R.id.view_item_announce);
            tv_title = ViewHolder.get(v, R.id.tv_announcement_name);
            tv_time = ViewHolder.get(v, R.id.tv_announcement_time);
            tv_content = ViewHolder.get(v, R.id.tv_announcement_content);
        }
        //设置颜色
        view_item.setBackgroundColor(SkinColorConfig.getSkinColor("list_background_color"));
        tv_title.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        tv_time.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        tv_content.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));

        // Reads the list directly rather than through getItem; getCount is 0 for a null list, so
        // the adapter view does not call getView then.
        ForumAnnouncementBean item = list.get(position);

        if (item != null) {
            tv_title.setText(item.getTitle());
            // Clearing first matters for recycled rows: without it an item with no update time
            // would show the previous item's date.
            tv_time.setText("");
            if (item.getUpdateTime() != null) {
                // A failure here is printed and leaves tv_time empty, and the content below is
                // still set.
                try {
                    Date date = new Date(item.getUpdateTime());
                    tv_time.setText(sdf.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tv_content.setText(item.getContent());
        }
        return v;
    }

    private SpannableString getClickableSpan(final String postId, String text, String linkTile) {
        //高亮链接文字
        if(TextUtils.isEmpty(linkTile)) {
            return new SpannableString(text);
        }
        int start = text.length();
        int end = text.length() + linkTile.length();

        //设置内容
        final SpannableString string = new SpannableString(text + linkTile);

        //去掉下划线
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ForumContentModuleRouter router = new ForumContentModuleRouter();
                router.openForumContentDetailActivity((Activity) mContext,postId, "", "",0,0);
            }
        };

        //去掉下划线
        string.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c2)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

}
