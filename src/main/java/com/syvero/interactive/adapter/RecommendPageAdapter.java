/*
 * Feeds a RecyclerView of recommendation items of mixed kinds, and picks a holder and layout for
 * each item from its show type and news style type. getItemViewType gives each distinct pair of
 * those values a small index and keeps the first item seen with that pair in mTypeItems.
 * onCreateViewHolder reads that stored item back to choose which holder to build, so it depends on
 * the view type having come from getItemViewType. Binding is handed to
 * RecommendBaseHolder.bindHolder with the item at that position, and update replaces the list
 * contents and refreshes the whole list.
 */
package com.syvero.interactive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.holder.RecommendAppealHolder;
import com.syvero.interactive.holder.RecommendBannerHolder;
import com.syvero.interactive.holder.RecommendBaseHolder;
import com.syvero.interactive.holder.RecommendBeautifulHolder;
import com.syvero.interactive.holder.RecommendNewsLessPicHolder;
import com.syvero.interactive.holder.RecommendNewsMorePicHolder;
import com.syvero.interactive.holder.RecommendNewsVideoHolder;
import com.syvero.interactive.holder.RecommendOneTwoHolder;
import com.syvero.topline.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RecommendPageAdapter";
    protected List<RecommendOutput> mList;
    protected Context mContext;
    /**
     * Holds the first item seen for each show/style pair, indexed by view type; it only grows, so
     * view types stay stable across update calls.
     */
    private final List<RecommendOutput> mTypeItems = new ArrayList<>();

    public RecommendPageAdapter(Context context, List<RecommendOutput> list) {
        mContext = context;
        // Copies the caller's items into the adapter's own list, so later changes to the caller's
        // list are not seen until update is called; a null list leaves it empty.
        if (mList == null) mList = new ArrayList<>();
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
        notifyItemInserted(getItemCount());
    }

    public void update(List<RecommendOutput> list) {
        if (mList == null) mList = new ArrayList<>();
        // A null list keeps the current items, but the views are still refreshed.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
        notifyItemInserted(getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType indexes an item with the same show and style type (see getItemViewType), so
        // this reads the kind of item the holder is being created for.
        switch (mTypeItems.get(viewType).getShowType()) {   //展示类型，10 新闻；11 视频；17 诉求；20 轮播；21 红包；22 卡券；23 一拖二；
            case 17:
                return new RecommendAppealHolder(getHolderView(R.layout.topline_showtype_news_appeal, parent), mContext);
            case 10:
                // Styles 0 and 1 share the fewer-picture layout; any style other than 0, 1, 3 or 7
                // falls back to the more-picture layout below.
                switch (mTypeItems.get(viewType).getNewsStyleType()) { //资讯风格类型，0单图 1两图拖一图 3三图大图 7小视频
                    case 0:
                    case 1:
                        return new RecommendNewsLessPicHolder(getHolderView(R.layout.topline_showtype_news_lesspic, parent), mContext);
                    case 3:
                        return new RecommendNewsMorePicHolder(getHolderView(R.layout.topline_showtype_news_morepic, parent), mContext);
                    case 7:
                        return new RecommendNewsVideoHolder(getHolderView(R.layout.topline_showtype_news_recommend_video, parent), mContext);
                }
                return new RecommendNewsMorePicHolder(getHolderView(R.layout.topline_showtype_news_morepic, parent), mContext);
            case 11:
                return new RecommendNewsMorePicHolder(getHolderView(R.layout.topline_showtype_news_morepic, parent), mContext);
            case 20:
                return new RecommendBannerHolder(getHolderView(R.layout.recommend_showtype_banner, parent), mContext);
            case 21:
                return new RecommendBeautifulHolder(getHolderView(R.layout.recommend_showtype_beautiful, parent), mContext, false);
            // Show types 21 and 22 share one layout and holder, and are told apart by the boolean
            // flag.
            case 22:
                return new RecommendBeautifulHolder(getHolderView(R.layout.recommend_showtype_beautiful, parent), mContext, true);
            case 23:
                return new RecommendOneTwoHolder(getHolderView(R.layout.recommend_showtype_onetwo, parent), mContext);
        }
        // a show type without a layout gets an empty row, which onBindViewHolder leaves unbound
        return new RecyclerView.ViewHolder(new View(mContext)) {};
    }

    protected View getHolderView(int resId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || !(holder instanceof RecommendBaseHolder)) return;
        RecommendBaseHolder baseHolder = (RecommendBaseHolder) holder;
        baseHolder.bindHolder(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    // Each distinct show and style type gets its own view type so onCreateViewHolder can look up the item
    @Override
    public int getItemViewType(int position) {
        // Items share a type only when their show and style types match, so a recycled holder
        // always fits the item it is bound to.
        RecommendOutput item = mList.get(position);
        String key = typeKey(item);
        // Worked example: items with pairs 10:0, 10:3, 10:0, 20:0 get types 0, 1, 0, 2, and
        // mTypeItems holds the first 10:0 item, the 10:3 item and the 20:0 item. The search is
        // linear in the number of distinct pairs.
        for (int i = 0; i < mTypeItems.size(); i++) {
            if (typeKey(mTypeItems.get(i)).equals(key)) return i;
        }
        mTypeItems.add(item);
        return mTypeItems.size() - 1;
    }

    private static String typeKey(RecommendOutput item) {
        // Joining with a colon keeps show 1 with style 23 apart from show 12 with style 3, which
        // would both read 123 without it.
        return item.getShowType() + ":" + item.getNewsStyleType();
    }
}
