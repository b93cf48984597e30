/*
 * Shows up to five hot topics in a RecyclerView, followed by one trailing "more" item that opens
 * HotTalkListActivity. Normal rows load the topic image, name and participation count, and a click
 * opens the topic detail and records a click event. The item count is always the topic count plus
 * one, and the view type is chosen by position alone.
 */
package com.syvero.content.topline.topline.hottalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.topline.bean.ToplineHotTalkItemBean;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TopLineHotTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds at most five topics; the list is filled only by the constructor.
     */
    private ArrayList<ToplineHotTalkItemBean> list = new ArrayList<>();

    private Context mContext;

    /**
     * The default_loading drawable stands in for an empty URI, while loading and on failure, and
     * images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mOptions =
            new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.default_loading).showImageOnLoading(R.drawable
                    .default_loading).showImageOnFail(R.drawable.default_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams
                    (true).build();

    /**
     * datas must not be null, because its size is read directly.
     */
    public TopLineHotTalkAdapter(Context context, List<ToplineHotTalkItemBean> datas) {
        this.mContext = context;
        list.clear();
        // Only the first five topics are kept, e.g. 8 topics give positions 0 to 4, while 3 topics
        // are all kept.
        if (datas.size() > 5) {
            for (int i = 0; i < 5; i++) {
                this.list.add(datas.get(i));
            }
        } else {
            this.list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            final View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_main_hot_talk_normal, parent, false);
            return new TopLineHotTalkItemHolder(rootView);

        } else {

            final View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_main_hot_talk_more, parent, false);
            return new TopLineHotTalkMoreHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only normal rows need binding; the "more" row has fixed content and just a click
        // listener.
        if (holder instanceof TopLineHotTalkItemHolder) {
            ToplineHotTalkItemBean bean = list.get(position);
            // A missing URL is passed as "", so the loader shows its empty-URI placeholder.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(bean.getImageUrl()) ? "" : bean.getImageUrl(), ((TopLineHotTalkItemHolder) holder).paletteImageView, mOptions);
            ((TopLineHotTalkItemHolder) holder).title.setText(bean.getTopicName());
            ((TopLineHotTalkItemHolder) holder).talk_num.setVisibility(View.VISIBLE);
            ((TopLineHotTalkItemHolder) holder).talk_num.setText(bean.getParticipationNumber() + mContext.getString(R.string.topline_hot_talknum));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The position just past the last topic is the "more" item, e.g. with 5 topics, positions
        // 0 to 4 are normal and 5 is more.
        if (position == list.size()) {
            return ITEM_TYPE.ITEM_TYPE_MORE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    private enum ITEM_TYPE {ITEM_TYPE_NORMAL, ITEM_TYPE_MORE}

    @Override
    public int getItemCount() {
        // The extra slot is the "more" item, so even an empty list shows one row.
        return list.size() + 1;
    }

    private class TopLineHotTalkItemHolder extends RecyclerView.ViewHolder {

        ImageView paletteImageView;//小图
        TextView title;//标题
        TextView talk_num;

        TopLineHotTalkItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // A click that arrives while the row has no adapter position, such as during a
                    // layout change, is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only normal rows use this holder, so the position is always below the list
                    // size.
                    ToplineHotTalkItemBean bean = list.get(adapterPosition);
                    Activity activity = CommonUtil.getActivity(view);
                    if (bean != null && activity != null) {
                        TopLineDetailRouter.openTopicDetail(activity, bean.getSubjectsId());
                        ToplineBuriedPointUtil.onHotTalkClick(bean.getSubjectsId(), bean.getTopicName(), "");
                    }
                }
            });
            paletteImageView = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            talk_num = (TextView) itemView.findViewById(R.id.talk_num);
        }
    }

    private class TopLineHotTalkMoreHolder extends RecyclerView.ViewHolder {

        TopLineHotTalkMoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is started from the adapter's Context.
                    Intent intent = new Intent(mContext, HotTalkListActivity.class);
                    mContext.startActivity(intent);

                }
            });
        }

    }
}
