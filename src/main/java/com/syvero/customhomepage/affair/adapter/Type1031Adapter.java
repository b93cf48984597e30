/*
 * Pages through InnerGroup entries: each page is a two-column grid of one group's apps, capped at
 * six, and each page title is the group's title. Every instantiateItem builds a new page and its
 * own Type1031PagerItemAdapter, adds the page to the container and returns the view itself as the
 * page key. isViewFromObject is therefore an identity check, and destroyItem just removes that
 * view.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.bean.InnerGroup;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class Type1031Adapter extends PagerAdapter {
    private Context mContext;
    private OnItemClickAPP  mOnItemClickAPP;
    private List<InnerGroup> mDatas;

    public Type1031Adapter(Context mContext, OnItemClickAPP onItemClickAPP){
        this.mContext=mContext;
        this.mOnItemClickAPP=onItemClickAPP;
    }

    /**
     * A null list becomes an empty list, so getCount returns 0 and no page is requested.
     */
    public void setDatas(List<InnerGroup> datas){
        if(datas==null){
            this.mDatas=new ArrayList<>();
        }else{
            this.mDatas=datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
       View itemView= LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1031,container,false);
        NoScrollGridView noScrollGridView= (NoScrollGridView) itemView.findViewById(R.id.gridview);
        noScrollGridView.setNumColumns(2);
        Type1031PagerItemAdapter adapter=new Type1031PagerItemAdapter(mContext);
        List<FirstPageInfo> fpiList=mDatas.get(position).getAppInfoList();
            // More than six apps are trimmed: for example, nine apps become a new list holding the
            // first six. The copy keeps the grid adapter off a subList view tied to the group's
            // own list.
            if(fpiList.size()>6){
                List<FirstPageInfo> six_fpiList=new ArrayList<>();
                six_fpiList.addAll(fpiList.subList(0,6));
                fpiList=six_fpiList;
            }
        adapter.setList(fpiList);
        adapter.setOnItemClickApp(mOnItemClickAPP);
        // The group's title and its pkid, as a string, go to the grid adapter so that a click can
        // report which group it came from.
        adapter.setGroupType(mDatas.get(position).getTitle());
        adapter.setGroupId(""+mDatas.get(position).getPkid());
        noScrollGridView.setAdapter(adapter);
        // PagerAdapter requires the page to be added to the container here; destroyItem undoes
        // this with removeView.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).getTitle();
    }
}
