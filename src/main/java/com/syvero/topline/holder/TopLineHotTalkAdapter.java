/*
 * Shows up to five hot-talk topics in a horizontal RecyclerView, followed by one extra "more"
 * cell. The constructor copies at most the first five beans, getItemCount adds one slot, and
 * getItemViewType marks the slot just past the copied topics as the footer, so onCreateViewHolder
 * and onBindViewHolder can tell topic cells from it. Topic cells pass the tapped bean to the
 * registered OnItemClickAPP under the RECOMMEND_TOPIC type.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.topline.util.StatisticsUtils;

import java.util.ArrayList;

public class TopLineHotTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ToonDisplayImageConfig mOptions;
    private Context mContext;
    /**
     * This adapter's own list of topics, so later adds or removals on the caller's list do not
     * show here.
     */
    private ArrayList<HotTalkBean> list = new ArrayList<>();
    private OnItemClickAPP apponclick;
    public TopLineHotTalkAdapter(Context context, ArrayList<HotTalkBean> hotlist) {
        this.mContext = context;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_loading)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.default_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
        list.clear();
        // With seven topics the first five are kept and the adapter reports six items, counting
        // the footer; a null list would throw here, and TopLineHotTalkHolder returns early before
        // that case.
        if (hotlist.size() > 5) {
            for (int i = 0; i < 5; i++) {
                list.add(hotlist.get(i));
            }
        } else {
            list.addAll(hotlist);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickApp(OnItemClickAPP itemClickAPP) {
        this.apponclick = itemClickAPP;

    }

    /**
     * Only the ordinals are used, as int view types: NORMAL is 0 and MORE is 1.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_MORE
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.top_line_hot_talk_item_normal, viewGroup, false);
            return new TopLineHotTalkItemHolder(headerView);
        } else {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.top_line_hot_talk_item_more, viewGroup, false);
            return new TopLineHotTalkMoreHolder(footerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders need no binding, and topic cells always sit at positions below
        // list.size(), so list.get stays in range.
        if (viewHolder instanceof TopLineHotTalkItemHolder) {
            HotTalkBean topicListsBean = list.get(position);
            ToonImageLoader.getInstance().displayImage(
                    !TextUtils.isEmpty(topicListsBean.getImageUrl()) ? topicListsBean.getImageUrl() : "",
                    ((TopLineHotTalkItemHolder) viewHolder).paletteImageView, mOptions);
            ((TopLineHotTalkItemHolder) viewHolder).title.setText(topicListsBean.getTopicName());
            ((TopLineHotTalkItemHolder) viewHolder).talk_num.setText(topicListsBean.getParticipationNumber() + "人正在参与");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With five topics, positions 0 to 4 are normal cells and position 5 is the footer; an
        // empty list gives only the footer.
        if (position == list.size()) {
            return ITEM_TYPE.ITEM_TYPE_MORE.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    private class TopLineHotTalkItemHolder extends RecyclerView.ViewHolder {


        ImageView paletteImageView;
        TextView title;
        TextView talk_num;

        TopLineHotTalkItemHolder(final View itemView) {
            super(itemView);
            //设置条目点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder has no current
                    // adapter position, such as during a data change before layout, and the click
                    // is ignored then.
                    int i = getAdapterPosition();
                    if (i == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HotTalkBean bean = list.get(i);
                    if (apponclick != null && bean != null)
                        apponclick.onitemClick(ToplineHeaderBean.RECOMMEND_TOPIC, bean);
                }
            });

            paletteImageView = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            talk_num = itemView.findViewById(R.id.talk_num);

        }

    }

    private class TopLineHotTalkMoreHolder extends RecyclerView.ViewHolder {

        TopLineHotTalkMoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The statistics call runs each time a footer holder is created, not when it is
            // clicked.
            StatisticsUtils.StatisticsHeadTopicMore();
        }

    }
}
