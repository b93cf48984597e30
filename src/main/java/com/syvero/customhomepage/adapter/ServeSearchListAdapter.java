/*
 * Backs a ListView of search-screen rows drawn in one of three layouts, chosen by each
 * FirstPageInfo's view type: a result row with icon and title, a history block holding a flow of
 * keyword tags, or an empty-state row. getItemViewType maps type 0 to results, 2 to history and
 * every other value to the empty layout, and getView dispatches on that value. Tag taps pass the
 * keyword, and the delete button passes a request, through OnListener; the adapter itself does not
 * change its list for either.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.KeyWordBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.tutils.ThemeConfigUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ServeSearchListAdapter extends BaseAdapter {

    /**
     * Has to cover every value getItemViewType returns (0, 1 and 2), because the ListView recycles
     * views separately for each type.
     */
    protected final int VIEW_TYPE_COUNT = 3;
    protected final int VIEW_TYPE_DATA = 0;
    protected final int VIEW_TYPE_HISTORY = 2;
    public static final int DATA_TYPE_SEARCH = 3;
    protected List<FirstPageInfo> roundData;
    protected Context context;
    protected ILoader.Options mOptions;//图片默认加载
    private OnListener listener;
    public void setOnListener(OnListener listener){
        this.listener = listener;
    }

    public interface OnListener{
         void onDeleteHistory();
         void onClickFlow(String keyWord);


    }

    public ServeSearchListAdapter(Context context, List<FirstPageInfo> datas){
        this.context = context;
        // The list is kept by reference; clearList empties this same list, which the caller may
        // also hold.
        this.roundData = datas;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

    }


    public void setList(List<FirstPageInfo> roundList){
        this.roundData = roundList;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList(){
        return roundData;
    }

    public void clearList(){
        // Notifies only when there was something to remove.
        if (roundData != null && roundData.size() > 0){
            roundData.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The position must be in range, since getItem returns null outside it. Any type other
        // than 0 or 2 becomes 1; for example, a type of 5 renders with the empty layout.
        FirstPageInfo bean = getItem(position);
        int type = bean.getViewType();
        return (type == VIEW_TYPE_DATA || type == VIEW_TYPE_HISTORY) ? type : 1;
    }

    @Override
    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public FirstPageInfo getItem(int position) {
        return (roundData != null && position >= 0 && position < roundData.size()) ? roundData.get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemType = getItemViewType(position);
        return itemType == VIEW_TYPE_DATA ? getViewData(position, convertView) :
                itemType == VIEW_TYPE_HISTORY ? getViewHistory(position, convertView) :
                        getViewEmpty(position, convertView);
    }

    // 无网络或无搜索结果时的空视图
    private View getViewEmpty(int position, View convertView) {
        // Inflates a new view on every call and does not reuse convertView. The name "openNet" or
        // "emptyData" picks the image, and the address field supplies the message text.
        View view = LayoutInflater.from(context).inflate(R.layout.hp_item_custom_homepageround_empty, null);
        final FirstPageInfo bean = getItem(position);
        TextView tv_context = ViewHolder.get(view, R.id.tv_empty);
        ImageView image_context = ViewHolder.get(view, R.id.img_empty);
        if (!TextUtils.isEmpty(bean.getName()) && bean.getName().equals("openNet")) {
            image_context.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(context.getResources().getDrawable(R.drawable.hp_no_connect),
                    "mainColor"));
        }
        if (!TextUtils.isEmpty(bean.getName()) && bean.getName().equals("emptyData")) {
            image_context.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(context.getResources().getDrawable(R.drawable.hp_not_data),
                    "mainColor"));
        }
        if (bean != null && !TextUtils.isEmpty(bean.getAddress())){
            tv_context.setText(bean.getAddress());
        }
        return view;
    }

    public View getViewData(final int position, View convertView) {
        // A recycled convertView always comes from the same view type, so it already has the name
        // and icon children.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hp_item_custom_data, null);
        }
        TextView name = ViewHolder.get(view, R.id.name);
        ImageView icon = ViewHolder.get(view, R.id.icon);
        FirstPageInfo bean = getItem(position);
        name.setText(bean.getAppTitle());
        ImageLoaderFactory.getInstance().loadNet(icon, bean.getAppIcon(), mOptions);
        return view;
    }

    public View getViewHistory(final int position, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hp_item_history_data, null);
        }
        ImageButton ib_delete_history = ViewHolder.get(view, R.id.ib_delete_history);
        final TagFlowLayout mFlowLayout = ViewHolder.get(view, R.id.id_flowlayout);
        TextView title = ViewHolder.get(view, R.id.tv_title);
        FirstPageInfo bean = getItem(position);
        title.setText(bean.getName());
        // The delete button appears only on the block whose name equals the search_history_title
        // string.
        if (TextUtils.equals(bean.getName(), context.getString(R.string.search_history_title))){
            ib_delete_history.setVisibility(View.VISIBLE);
        }else {
            ib_delete_history.setVisibility(View.GONE);
        }
        final List<KeyWordBean> docsBeanList = bean.getList();
        // The tag adapter is rebuilt on every bind because the view may be recycled from another
        // history block.
        mFlowLayout.setAdapter(new TagAdapter<KeyWordBean>(docsBeanList)
        {
            @Override
            public View getView(FlowLayout parent, int position, KeyWordBean bean) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_layout,mFlowLayout, false);
                // Keywords longer than five characters are cut to five plus an ellipsis;
                // "keyboard" shows as "keybo...".
                if (!TextUtils.isEmpty(bean.getKeyWord()) && (bean.getKeyWord().length() > 5)){
                    tv.setText(bean.getKeyWord().substring(0,5)+"...");
                }else {
                    tv.setText(bean.getKeyWord());
                }
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The keyword is read from the list captured in this bind, so it matches the tags
                // shown; returning true marks the tap as handled.
                if (listener != null){
                    listener.onClickFlow(docsBeanList.get(position).getKeyWord());
                }
                return true;
            }
        });

        // Replaced on each bind, so a recycled view never keeps an older block's handler.
        ib_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDeleteHistory();
                }
            }
        });
        return view;
    }




}
