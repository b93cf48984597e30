/*
 * Base RecyclerView holder for one homepage app group. The constructor finds the header, content
 * and divider views. bindData inflates the subclass layouts into them once per holder and then
 * calls the bind hooks on every call. Subclasses must supply getContentResId, inflateContentView
 * and bindContentView, and may override the header hooks. A resource id of 0, the header's
 * default, disables both inflating and binding for that part. The group and the org-group list are
 * stored in protected fields before the hooks run, so the hooks read them from there.
 */
package com.syvero.customhomepage.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/**
 * 首页一个应用分组的条目：头部(getHeaderResId)与内容(getContentResId)在第一次绑定时加载到条目的
 * fl_header、fl_content中，之后每次绑定调用bindHeaderView、bindContentView
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected AppGroupsBean mAppGroupsBean;
    /**
     * 组织应用分组(首页数据的specialGroups)
     */
    protected List<AppGroupsBean> orgList;
    protected OnItemClickAPP mApponclick;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected ILoader.Options mOptions;
    protected FrameLayout flHeader;
    protected FrameLayout flContent;
    protected View lineView;
    /**
     * Set on the first bindData so layouts are inflated only once; a recycled holder keeps and
     * reuses its inflated views.
     */
    private boolean mInflated;

    public BaseViewHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView);
        mContext = itemView.getContext();
        mApponclick = apponclick;
        mPtrFrame = ptrFrame;
        // Default image-loading options, with the same gray placeholder drawable passed as both
        // arguments.
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
        flHeader = (FrameLayout) itemView.findViewById(R.id.fl_header);
        flContent = (FrameLayout) itemView.findViewById(R.id.fl_content);
        lineView = itemView.findViewById(R.id.line_view);
    }

    public void bindData(AppGroupsBean appGroupsBean, List<AppGroupsBean> orgGroups) {
        mAppGroupsBean = appGroupsBean;
        orgList = orgGroups;
        // inflate with attachToRoot true adds the layout to the container, so repeating it would
        // stack another copy. Each inflate hook runs right after its inflate, so subclasses can
        // look up child views once.
        if (!mInflated) {
            mInflated = true;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (getHeaderResId() != 0) {
                inflater.inflate(getHeaderResId(), flHeader, true);
                inflateHeaderView();
            }
            if (getContentResId() != 0) {
                inflater.inflate(getContentResId(), flContent, true);
                inflateContentView();
            }
        }
        // Divider visibility is applied before the null check, so it updates even when no group is
        // bound.
        lineView.setVisibility(isShowLineview() ? View.VISIBLE : View.GONE);
        // With a null group the bind hooks are skipped, and the inflated views keep whatever the
        // previous binding set.
        if (mAppGroupsBean == null) {
            return;
        }
        if (getHeaderResId() != 0) {
            bindHeaderView();
        }
        if (getContentResId() != 0) {
            bindContentView();
        }
    }

    protected int getHeaderResId() {
        return 0;
    }

    protected void inflateHeaderView() {
    }

    protected void bindHeaderView() {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int getViewType() {
        return 0;
    }

    protected boolean isShowTitle() {
        return true;
    }

    protected boolean isShowLineview() {
        return false;
    }

    /**
     * Unchecked cast to the type the caller assigns to; a mismatched type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return mContext;
    }
}
