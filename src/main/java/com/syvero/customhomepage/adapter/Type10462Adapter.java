/*
 * Pages through FirstPageInfo entries with a PagerAdapter, one banner image per page, inflated
 * from the 1046 item layout. setDatas replaces the list and notifies the pager. instantiateItem
 * builds a page, loads its picture with gray drawable options and adds the page to the container;
 * destroyItem removes it again. The page view itself serves as the key object, and
 * isViewFromObject compares it by identity.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class Type10462Adapter extends PagerAdapter {
    private Context mContext;
    private OnItemClickAPP mOnItemClickAPP;
    private List<FirstPageInfo> mDatas;
    protected ILoader.Options mOptions;
    public Type10462Adapter(Context context, OnItemClickAPP onItemClickAPP){
        mContext = context;
        mOnItemClickAPP = onItemClickAPP;
        // The same gray drawable is passed in both option slots.
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    /**
     * Unlike the RecyclerView adapters here, null is not ignored: it installs an empty list and so
     * clears the pager.
     */
    public void setDatas(List<FirstPageInfo> datas){
        if (datas == null){
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mDatas stays null until setDatas is first called, so before that the pager reports zero
        // pages.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, so the item layout's root layout params are not applied; the
        // view is attached to the container by hand below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1046, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);
        final FirstPageInfo fpi = mDatas.get(position);
        if (fpi != null){
            ImageLoaderFactory.getInstance().loadNet(imageView, !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener from the constructor is called without a null check, so the
                    // constructor needs a non-null listener for clicks to work.
                    mOnItemClickAPP.onitemClick(fpi);
                }
            });
        }
        // The returned view is the key later passed to isViewFromObject and destroyItem, so it
        // must be this same added view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, which is why it can be cast and
        // removed directly.
        container.removeView((View)object);
    }
}
