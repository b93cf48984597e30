/*
 * Fills a getView-based list or grid with app icons and names from FirstPageInfo entries. It has
 * two modes chosen by mStatus. In normal mode up to seven entries are shown, followed by an extra
 * final "all" cell. In org mode up to eight entries are shown and there is no extra cell.
 * getCount, getView and the click handler all apply the same last-position test. A click on the
 * "all" cell calls onItemClickAll with isOrg and orgAppCategory; any other click calls onitemClick
 * with the entry.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1111Adapter extends ArrayListAdapter<FirstPageInfo> {
    protected OnItemClickAPP apponclick;
    protected ILoader.Options mOptions;
    protected int isOrg;
    protected String orgAppCategory;
    /**
     * Defaults to 0, which equals NORMAL_STATUS, so the "all" cell appears until
     * setStatus(ORG_STATUS) is called.
     */
    protected int mStatus;
    public static final int NORMAL_STATUS = 0;
    public static final int ORG_STATUS = 1;

    /**
     * isOrg and orgAppCategory are stored only to be passed back through onItemClickAll.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick, int isOrg,
                                  String orgAppCategory) {
        this.apponclick = apponclick;
        this.isOrg = isOrg;
        this.orgAppCategory = orgAppCategory;
    }

    public Type1111Adapter(Context context) {
        super(context);
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as is; only a missing one is inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1001, null);
        }
        TextView tv = ViewHolder.get(convertView, R.id.appName);
        ImageView appicon = ViewHolder.get(convertView, R.id.appicon);
        // outside org mode the last cell is the "all apps" entry
        if (mStatus != ORG_STATUS && position == getCount() - 1) {
            // With ten entries in normal mode the count is 8, so position 7 is the "all" cell and
            // positions 0 to 6 show entries.
            appicon.setImageResource(R.drawable.hp_allapp_icon);
            tv.setText(mContext.getResources().getString(R.string.hp_all));
        } else {
            FirstPageInfo fpi = (FirstPageInfo) getItem(position);
            if (fpi != null) {
                if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                    tv.setText(fpi.getAppTitle());
                } else {
                    tv.setText("");
                }
                String appIcon = "";
                if (!TextUtils.isEmpty(fpi.getAppIcon())) {
                    appIcon = fpi.getAppIcon();
                }
                ImageLoaderFactory.getInstance().loadNet(appicon, appIcon, mOptions);
            }
        }
        // The listener keeps only the position and re-reads the mode and count when clicked.
        convertView.setOnClickListener(new ItemClick(position));
        return convertView;
    }

    private class ItemClick implements View.OnClickListener {
        private int position;

        public ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (null != apponclick) {
                // This repeats getView's test using the current mStatus and count, so a click
                // matches what getView would draw now.
                if (mStatus != ORG_STATUS && position == getCount() - 1) {
                    apponclick.onItemClickAll(isOrg, orgAppCategory);
                } else {
                    // In normal mode position is below count - 1, which is at most 7 and at most
                    // the list size, so the index is in range.
                    FirstPageInfo fpi = getList().get(position);
                    if (fpi != null) {
                        apponclick.onitemClick(fpi);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mStatus == ORG_STATUS) {
            if (mList != null) {
                // In org mode there is no extra cell: twelve entries give 8, and three give 3.
                count = mList.size() > 8 ? 8 : mList.size();
            }
            return count;
        } else {
            if (mList != null) {
                count = mList.size() > 7 ? 7 : mList.size();
            }
            // The +1 adds the "all" cell even when mList is null or empty, giving a count of 1
            // that shows only that cell.
            return count + 1;
        }
    }

    /**
     * The view is not refreshed here; callers must notify the adapter for the new mode to redraw.
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }
}
