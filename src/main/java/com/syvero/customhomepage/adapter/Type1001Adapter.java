/*
 * Fills a grid with up to eight FirstPageInfo app tiles, each with a title, an icon and an
 * optional corner badge whose background depends on the badge text length. Icons come from the
 * network loader unless skinning applies. Skinning needs isNeedChangedSkin set, the skin switch on
 * when the adapter was built, and a skin bean; then an image from the skin's "style1001" set,
 * matched to the tile position, is used when one exists. An entry whose app id is 1 is the "all
 * apps" tile: it gets a built-in label, and a built-in icon outside skinning, when its own are
 * missing, and outside ORG_STATUS its tap goes to onItemClickAll.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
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
import com.syvero.skin.bean.SkinResBean;
import com.syvero.skin.bean.SkinResDetailBean;
import com.syvero.skin.utils.SkinUtils;

import java.util.List;

public class Type1001Adapter extends ArrayListAdapter<FirstPageInfo> {

    protected ILoader.Options mOptions;
    protected OnItemClickAPP apponclick;
    protected SkinResBean skinResBean;
    /**
     * Set by the caller; the skinned icon path needs this as well as mSkinStatus.
     */
    protected boolean isNeedChangedSkin = false;
    protected boolean mSkinStatus = false;
    protected SkinResDetailBean skinResDetailBean;
    public static final int ITEM_ALL_APPID = 1;
    public static final int NORMAL_STATUS = 0;
    /**
     * In ORG_STATUS the all-apps tile is reported through onitemClick like any other entry.
     */
    protected int mStatus;
    public static final int ORG_STATUS = 1;
    private String groupId;
    private String groupName;

    public Type1001Adapter(Context context) {
        super(context);
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
        // Read once here, so a skin switch made after construction does not reach this instance.
        mSkinStatus = SkinUtils.getInstance().isChangeSkin();
        if (mSkinStatus) {
            skinResBean = SkinUtils.getInstance().getSkinDataBean();
        }
    }

    public void setOnItemClickApp(OnItemClickAPP itemClickAPP) {
        this.apponclick = itemClickAPP;
    }

    public boolean isNeedChangedSkin() {
        return isNeedChangedSkin;
    }

    public void setNeedChangedSkin(boolean needChangedSkin) {
        isNeedChangedSkin = needChangedSkin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1001, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.appName);
        ImageView icon = ViewHolder.get(convertView, R.id.appicon);
        TextView appCorner = ViewHolder.get(convertView, R.id.app_corner);
        if (mList != null && mList.size() > 0) {
            FirstPageInfo mModel = (FirstPageInfo) getItem(position);
            if (mModel != null) {
                if (!TextUtils.isEmpty(mModel.getAppTitle())) {
                    name.setText(mModel.getAppTitle());
                } else if (mModel.getAppId() != null && mModel.getAppId() == ITEM_ALL_APPID) {//全部应用
                    name.setText("全部");
                } else {
                    name.setText("");
                }
                // A null status leaves the badge as the recycled view last had it; 0 hides the
                // badge and 1 shows it.
                if (mModel.getAuxiliaryStatus() != null) {
                    if (mModel.getAuxiliaryStatus() == 0) {
                        appCorner.setVisibility(View.GONE);
                    } else if (mModel.getAuxiliaryStatus() == 1) {
                        appCorner.setVisibility(View.VISIBLE);

                        // A badge text must be present when the status is 1. Texts of other
                        // lengths than 1 to 3 keep the background the recycled view already had.
                        if (mModel.getAuxiliaryText().length() == 1) {
                            appCorner.setBackgroundResource(R.drawable.hp_corner_one);
                        } else if (mModel.getAuxiliaryText().length() == 2) {
                            appCorner.setBackgroundResource(R.drawable.hp_corner_two);
                        } else if (mModel.getAuxiliaryText().length() == 3) {
                            appCorner.setBackgroundResource(R.drawable.hp_corner_three);
                        }
                        appCorner.setText(mModel.getAuxiliaryText());
                    }
                }
                if (isNeedChangedSkin && mSkinStatus && skinResBean != null) {
                    // If no skin entry has this tile's position, no icon is set in this pass, so
                    // the recycled image stays.
                    skinResDetailBean = getSkinDean(skinResBean, position);
                    if (skinResDetailBean != null) {
                        // The drawable is looked up by the skin entry's image name; if it is
                        // missing, the network icon is loaded instead.
                        Drawable drawable = SkinUtils.getInstance().getDrawable("style1001", skinResDetailBean.getImg());
                        if (drawable != null) {
                            icon.setImageDrawable(drawable);
                        } else {
                            ImageLoaderFactory.getInstance().loadNet(icon, TextUtils.isEmpty(mModel.getAppIcon()) ? "" : mModel.getAppIcon(), mOptions);
                        }
                    }

                } else {

                    if (mModel.getAppId() != null && mModel.getAppId() == ITEM_ALL_APPID) {//全部应用
                        // Only a null URL selects the bundled icon and hides the badge; an empty
                        // but non-null URL still goes to the loader.
                        if (mModel.getAppIcon() == null) {
                            appCorner.setVisibility(View.GONE);
                            icon.setImageResource(R.drawable.hp_allapp_icon);
                        } else {
                            ImageLoaderFactory.getInstance().loadNet(icon, TextUtils.isEmpty(mModel.getAppIcon()) ? "" : mModel.getAppIcon(), mOptions);

                        }

                    } else {
                        ImageLoaderFactory.getInstance().loadNet(icon, TextUtils.isEmpty(mModel.getAppIcon()) ? "" : mModel.getAppIcon(), mOptions);

                    }
                }
            }

        }
        // A new listener is attached on each bind, capturing this tile's position.
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }

    @Override
    public int getCount() {
        if (mStatus == ORG_STATUS) {
            // Both branches cap the count at eight, so the status does not change it; with 11
            // entries, 8 tiles are shown.
            return (mList != null) ? ((mList.size() > 8) ? 8 : mList.size()) : 0;
        } else {
            return (mList != null) ? ((mList.size() > 8) ? 8 : mList.size()) : 0;
        }
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    private class itemClick implements View.OnClickListener {

        private int position;

        public itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (apponclick != null) {
                // The bean is read from the current list at tap time, using the position captured
                // at bind.
                FirstPageInfo bean = getList().get((position));
                Log.i("tag", "onClick: " + mStatus + "===" + bean.getAppId());
                if (mStatus != ORG_STATUS && (bean.getAppId() != null && bean.getAppId() == ITEM_ALL_APPID)) {
                    apponclick.onItemClickAll();
                } else {
                    if (bean != null) {
                        apponclick.onitemClick(getList().get((position)));
                    }

                }

            }

        }
    }

    /**
     * Scans the whole style1001 list and keeps the last entry whose index equals the tile
     * position. With indexes 0, 2, 2, position 2 gets the second 2 and position 1 gets null.
     */
    private SkinResDetailBean getSkinDean(SkinResBean skinResBean, int arrIndex) {
        SkinResDetailBean skinResDetailBean = null;
        List<SkinResDetailBean> list = skinResBean.getStyle1001();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIndex() == arrIndex) {
                    skinResDetailBean = list.get(i);
                }
            }
        }
        return skinResDetailBean;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
