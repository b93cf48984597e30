/*
 * Builds the section header of a homepage card in one of two variants, a server header with a
 * background image and title placement, or an affair header with an icon. getViewType picks the
 * variant, and getHeaderResId uses it to choose the layout. inflateHeaderView then looks up only
 * the views that layout contains, and bindHeaderView fills them from the holder's mAppGroupsBean.
 * Both variants hide the title row when the bean's title is empty, and they show a "more" link
 * only when its text is present. Taps on that link go to the shared OnItemClickAPP listener.
 */
package com.syvero.customhomepage.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tdatacollection.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHeaderViewHolder extends BaseViewHolder {
    /**
     * View type codes compared with getViewType. They select both the header layout and which
     * header views are looked up and bound.
     */
    protected static final int AFFAIR = 2;
    protected static final int SERVER = 1;
    /**
     * ivBg and selectTv are found only for SERVER, and mIvBgIcon only for AFFAIR, so the other
     * type's fields stay null.
     */
    protected ImageView ivBg;
    protected ImageView mIvBgIcon;
    protected RelativeLayout rlTitle;
    protected View selectTv;
    protected TextView serviceMore;
    protected TextView serviceType;
    protected LinearLayout tabTitle;

    public BaseHeaderViewHolder(View view, OnItemClickAPP app, HomepageCusPtrClassicFrameLayout layout) {
        super(view, app, layout);
    }

    @Override
    protected void inflateHeaderView() {
        // These three views are looked up for every type.
        tabTitle = (LinearLayout) findViewById(R.id.tab_title);
        serviceType = (TextView) findViewById(R.id.serviceType);
        serviceMore = (TextView) findViewById(R.id.more);
        if (getViewType() == SERVER) {
            ivBg = (ImageView) findViewById(R.id.item_head_bg);
            selectTv = findViewById(R.id.tv_select);
        } else if (getViewType() == AFFAIR) {
            mIvBgIcon = (ImageView) findViewById(R.id.item_head_icon);
        }
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }


    @Override
    protected int getHeaderResId() {
        // Any value other than SERVER or AFFAIR falls back to the server layout.
        switch (getViewType()) {
            case SERVER:
                return R.layout.hp_adapter_item_view_type_header;
            case AFFAIR:
                return R.layout.hp_adapter_item_view_type_header_affair;
        }
        return R.layout.hp_adapter_item_view_type_header;
    }

    @Override
    protected void bindHeaderView() {
        // When isShowTitle is false, neither variant binds and only the title row is hidden; a
        // type that is neither SERVER nor AFFAIR leaves the row as it was.
        if (isShowTitle()) {
            if (getViewType() == SERVER) {
                setHeaderView(mAppGroupsBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
            } else if (getViewType() == AFFAIR) {
                setAffairHeaderView(mAppGroupsBean, tabTitle, serviceType, serviceMore, mIvBgIcon);
            }
        } else {
            tabTitle.setVisibility(View.GONE);
        }
    }

    //AFFAIR工作台
    private void setAffairHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle,
                                     TextView serviceType, TextView serviceMore, final ImageView mIvBgIcon) {
        // A null bean leaves the views showing whatever was bound before.
        if (appBean == null) {
            return;
        }
        int iconIndent = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_16);
        // An empty or null title hides the whole row, so the icon and the "more" link are left
        // untouched in that case.
        if (TextUtils.isEmpty(appBean.getTitle())) {
            tabTitle.setVisibility(View.GONE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
            serviceType.setText(appBean.getTitle());

            if (mIvBgIcon != null && !TextUtils.isEmpty(appBean.getImg())) {
                mIvBgIcon.setVisibility(View.VISIBLE);
                // The load is posted to the view's message queue, so it runs later on the UI
                // thread rather than during binding.
                mIvBgIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderFactory.getInstance().loadNet(mIvBgIcon, appBean.getImg(), mOptions);

                    }

                });
            } else {
                mIvBgIcon.setVisibility(View.GONE);
                // Clearing the image means a picture from an earlier bind does not remain.
                mIvBgIcon.setImageResource(0);
            }

            // Here the "more" link needs only a non-empty remark; a click when the link URL is
            // empty does nothing at all.
            if (!TextUtils.isEmpty(appBean.getRemark())) {
                serviceMore.setVisibility(View.VISIBLE);
                serviceMore.setText(appBean.getRemark());
                serviceMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(appBean.getLinkUrl())) {
                            mApponclick.onItemMore(appBean.getTitle(), appBean.getLinkUrl());
                            // The type is read again at click time, and the tracking event is sent
                            // only for AFFAIR, after the listener has been called.
                            if (getViewType() == AFFAIR) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("group_id", appBean.getAppGroupId());
                                    // A null title becomes "" so the event always carries a
                                    // group_name; a JSON error skips only the tracking, not the
                                    // navigation.
                                    String groupName = "";
                                    if (appBean.getTitle() != null) {
                                        groupName += appBean.getTitle();
                                    }
                                    jsonObject.put("group_name", groupName);
                                    SensorsDataUtils.track("WorkGroupMore", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                });
            } else {
                serviceMore.setVisibility(View.GONE);
            }
        }
    }

    //SERVER服务
    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle,
                                 TextView serviceType,
                                 TextView serviceMore, final ImageView ivBg, View selectTv) {
        if (appBean == null) {
            return;
        }
        // Left margins for the title: dimen_50 is used for position 1 and dimen_15 for position 2.
        int utilsIndent = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_50);
        int iconIndent = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        if (TextUtils.isEmpty(appBean.getTitle())) {
            tabTitle.setVisibility(View.GONE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
            serviceType.setText(appBean.getTitle());
            serviceType.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            // Without an image URL the background is cleared instead of loaded.
            if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())) {
                ivBg.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderFactory.getInstance().loadNet(ivBg, appBean.getImg(), mOptions);
                    }

                });
            } else {
                ivBg.setImageResource(0);
            }
            RelativeLayout.LayoutParams layoutParams = null;
            // Position 0 builds params but never applies them, so the title keeps its current
            // layout. Position 1 places it right of selectTv, vertically centred, with the
            // dimen_50 margin. Position 2 centres it in the parent, also right of selectTv, with
            // the dimen_15 margin. Any other value changes nothing.
            switch (appBean.getPosition()) {
                case 0:
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case 1:
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    layoutParams.setMargins(utilsIndent, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams);
                    break;
                case 2:
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);// 居中
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams.setMargins(iconIndent, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams);
                    break;
            }

            // Unlike the affair header, the link shows only when both remark and link URL are
            // non-null; empty strings still count as present.
            if (appBean.getRemark() != null && appBean.getLinkUrl() != null) {
                serviceMore.setVisibility(View.VISIBLE);
                serviceMore.setText(appBean.getRemark());
                serviceMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id;
                        try {
                            // The link URL is read as a numeric id. Text that does not parse, e.g.
                            // "abc" or "", becomes 0, and that 0 is still passed to onItemMore.
                            id = Integer.parseInt(appBean.getLinkUrl());
                        } catch (Exception e) {
                            id = 0;
                        }
                        mApponclick.onItemMore(id, appBean.getIsOrg());
                    }

                });
            } else {
                serviceMore.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The default is no bottom line, and setBottomLine does nothing at this level.
     */
    public boolean isShowBottomLine() {
        return false;
    }

    public void setBottomLine(int visibility) {

    }

    /**
     * Default type; a subclass returns SERVER here to get the server layout and binding.
     */
    protected int getViewType() {
        return AFFAIR;
    }

    public void setHeaderVisibility(int visibility) {
        flHeader.setVisibility(visibility);
    }
}
