/*
 * Shows FirstPageInfo entries as cards with an icon, a title and a subtitle in a RecyclerView,
 * using the 1047 item layout. getItemViewType returns the position, so onCreateViewHolder can give
 * the first card a 16dp left margin and the last card an 8dp right margin. onBindViewHolder fills
 * in the texts and loads the picture through the shared image loader. It also sets a click
 * listener that hands the entry to the OnItemClickAPP set by setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class Type1047Adapter extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1047Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1047, parent, false);
        // viewType is the position. With three items, type 0 gets the left margin, type 2 the
        // right margin and type 1 neither.
        if (viewType == 0){
            // This cast relies on inflating with the parent, which yields
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.leftMargin = ScreenUtil.dp2px(16);
        } else if (viewType == list.size() -1){
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.rightMargin = ScreenUtil.dp2px(8);
        }
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao beanDao = (BeanDao)holder;
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null){
            // A null or empty title or subtitle is set to the empty string, so a rebound card does
            // not keep earlier text.
            beanDao.title.setText(!TextUtils.isEmpty(fpi.getAppTitle()) ? fpi.getAppTitle() : "");
            beanDao.subTitle.setText(!TextUtils.isEmpty(fpi.getAppSubTitle()) ? fpi.getAppSubTitle() : "");
            // The entry's picture URL goes into the icon view, with an empty string in place of
            // null.
            ImageLoaderFactory.getInstance().loadNet(beanDao.icon, !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);
            // Each bind installs a new listener that captures this entry.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A null or empty list leaves the current items in place, so the adapter cannot be cleared
     * through this method.
     */
    public void setList(List<FirstPageInfo> infos) {
        if (infos == null) {
            return;
        }
        if (infos.size() == 0){
            return;
        }
        list = infos;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every position its own holder type, so a holder is never
        // rebound to a different position.
        return position;
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            // Without a listener set, the click is dropped.
            if (fpi != null && apponclick != null){
                apponclick.onitemClick(fpi);
            }
        }
    }

    private class BeanDao extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView title;
        private TextView subTitle;
        private LinearLayout llBackgrond;
        public BeanDao(View itemView) {
            super(itemView);
            llBackgrond = (LinearLayout)itemView.findViewById(R.id.ll_background);
            icon = (ImageView)itemView.findViewById(R.id.iv_icon);
            title = (TextView)itemView.findViewById(R.id.tv_title);
            subTitle = (TextView)itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
