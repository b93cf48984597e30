/*
 * Shows FirstPageInfo entries as banner images in a RecyclerView, using the 1046 item layout.
 * getItemViewType returns the position itself, so onCreateViewHolder knows which position it is
 * building a view for. It uses that to give the first item a 16dp left margin and the last item an
 * 8dp right margin. Binding loads the picture through the shared image loader, and clicks go to
 * the OnItemClickAPP set by setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class Type1046Adapter extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1046Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1046, parent, false);
        // viewType equals the position. With 5 items, type 0 gets the left margin and type 4 the
        // right margin. With a single item only the first branch runs, so that item gets just the
        // left margin.
        if (viewType == 0){
            // The cast works because inflating with the parent gives the view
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
        // getList returns the list field, which within this class is never null, and position is
        // below getItemCount.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null){
            ImageLoaderFactory.getInstance().loadNet(beanDao.banner, !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Null or empty input is ignored and the previous list stays bound; a non-null list is kept by
     * reference.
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
        // One view type per position means a holder is only ever reused at its own position, which
        // keeps the per-position margins correct.
        return position;
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, and a missing listener means the click does
            // nothing.
            if (fpi != null && apponclick != null){
                apponclick.onitemClick(fpi);
            }
        }
    }

    private class BeanDao extends RecyclerView.ViewHolder{
        private ImageView banner;

        public BeanDao(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
