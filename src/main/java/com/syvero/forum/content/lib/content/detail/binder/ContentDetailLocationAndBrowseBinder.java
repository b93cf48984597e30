/*
 * Shows a row with a post's location and view count in the content detail, and hides the whole row
 * when neither value is present. The constructor keeps the bean only when it is a
 * ContentDetailLocationAndBrowseItemBean. Each bind stores the row's views in fields, applies skin
 * colors, scales the fonts once per row, then fills and shows whichever of the address and count
 * exist. Tapping the address opens the map module at the bean's coordinates. When a count is
 * shown, its measured text width is taken from the available width to cap the address width, so
 * both fit side by side.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ScreenUtils;

public class ContentDetailLocationAndBrowseBinder extends AContentDetailBinder {

    private ContentDetailLocationAndBrowseItemBean mContentDetailLocationAndBrowseItemBean;
    private LinearLayout mLocationAndBrowseRlt;
    private TextView mLocationText;
    private TextView mBrowseNumber;
    private int mPadding = ScreenUtils.dp2px(30);//两侧的padding
    /**
     * Computed once when the binder is created. For example, on a 1080 px screen where dp2px(30)
     * returns 90, the row may use 990 px.
     */
    private int mParentWidth = ScreenUtils.widthPixels - mPadding;

    public ContentDetailLocationAndBrowseBinder(IContentDetailItemBean bean) {
        super(bean);
        // A bean of any other type leaves the field null, and onBindViewHolder then hides the row.
        if (bean instanceof ContentDetailLocationAndBrowseItemBean) {
            this.mContentDetailLocationAndBrowseItemBean = (ContentDetailLocationAndBrowseItemBean) bean;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_location;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        if (holder == null) {
            return;
        }
        mLocationAndBrowseRlt = (LinearLayout) holder.findViewById(R.id.content_new_detail_location_rlt);
        mLocationText = (TextView) holder.findViewById(R.id.content_new_detail_location_txt);
        mBrowseNumber = (TextView) holder.findViewById(R.id.content_new_detail_browse_txt);

        // Skin colors are applied before the null-bean check, so they are set even on a row that
        // is about to be hidden. setSkin reads the fields assigned just above.
        setSkin();

        // The tag sits on the container, so both text sizes are scaled once per inflated row. On a
        // recycled row the tag is already set, and the sizes are not scaled a second time.
        if (mLocationAndBrowseRlt.getTag(R.id.font_size_tag) == null) {
            setFontSizeLocationAddress(mLocationText);
            setFontSize(mBrowseNumber);
            mLocationAndBrowseRlt.setTag(R.id.font_size_tag, 1);
        }

        if (mContentDetailLocationAndBrowseItemBean == null) {
            mLocationAndBrowseRlt.setVisibility(View.GONE);
            return;
        }

        Integer browseNumber = mContentDetailLocationAndBrowseItemBean.getBrowseNumber();
        String address = mContentDetailLocationAndBrowseItemBean.getAddress();

        // A zero or negative count is treated the same as a null one and is not shown.
        boolean isValid = browseNumber != null && browseNumber > 0;
        boolean isLocationAdd = !TextUtils.isEmpty(address);

        if(!isValid && !isLocationAdd){
            mLocationAndBrowseRlt.setVisibility(View.GONE);
            return;
        }
        mLocationAndBrowseRlt.setVisibility(View.VISIBLE);

        // The text is set even when the address is empty; the view is then hidden on the next
        // line.
        mLocationText.setText(address);
        mLocationText.setVisibility(isLocationAdd ? View.VISIBLE : View.GONE);
        String strBrowseNumber = "";
        if (isValid) {
            // The count is followed directly by the content_detail_browse_txt string, with nothing
            // placed between them.
            strBrowseNumber = browseNumber.toString() + AppContextUtils.getAppContext().getResources().getString(R.string.content_detail_browse_txt);
            mBrowseNumber.setText(strBrowseNumber);
        }
        mBrowseNumber.setVisibility(isValid ? View.VISIBLE : View.GONE);

        // The Activity is looked up when the tap happens, not at bind time, and the tap is dropped
        // if there is none.
        mLocationText.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                Activity activity = AppContextUtils.getCurrentActivity();
                if (activity == null) {
                    return;
                }
                new MapModuleRouter().location(activity, activity.getString(R.string.content_start_act_title_map)
                        , mContentDetailLocationAndBrowseItemBean.getLatitude(), mContentDetailLocationAndBrowseItemBean.getLongitude());
            }
        });

        // The address width is capped only when a count is shown; otherwise its max width is left
        // as it was.
        if (!TextUtils.isEmpty(strBrowseNumber)) {
            setReadNumberAddressWidth(strBrowseNumber);
        }
    }

    /**
     * Starts from the view's current pixel size, so running it twice would scale twice; the
     * container tag in onBindViewHolder keeps it to one call per row.
     */
    private void setFontSize(TextView mBrowseNumber) {
        if (mBrowseNumber != null) {
            mBrowseNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", mBrowseNumber.getTextSize())));
        }
    }

    private void setSkin() {
        if (mLocationAndBrowseRlt != null) {
            mLocationAndBrowseRlt.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        if (mLocationText != null) {
            mLocationText.setTextColor(SkinColorConfig.getSkinColor("text_group_color"));
            // The location icon is tinted with the same skin key as the address text. The
            // intrinsic-bounds setter gives it bounds that setFontSizeLocationAddress later reads.
            Drawable drawable = ContentSkinUtil.getDrawableWithColor(AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.content_list_location_icon), "text_group_color");
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // This padding value is in pixels, unlike the dp-based padding computed in
            // setFontSizeLocationAddress.
            mLocationText.setCompoundDrawablePadding(5);
        }
        if (mBrowseNumber != null) {
            mBrowseNumber.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    private void setFontSizeLocationAddress(TextView textView) {
        if (textView == null) {
            return;
        }
        // Unlike the count, the address starts from a fixed 12 dp rather than its current size.
        // That value is converted to pixels, scaled with "DX2" and converted back to dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", ScreenUtils.dp2px(12))));
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        // Index 0 is the left drawable, the icon set in setSkin. Without it only the text size
        // changes.
        Drawable drawable = compoundDrawables != null ? compoundDrawables[0] : null;
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            // The icon's width and height and the 5 dp gap are all scaled with the same "DX2" key,
            // so they keep their proportion to the text.
            int width = FontConvertUtil.getRealIntValue("DX2", (bounds.width()));
            int height = FontConvertUtil.getRealIntValue("DX2", (bounds.height()));
            int paddingDefault = ScreenUtils.dp2px(5);
            int padding = FontConvertUtil.getRealIntValue("DX2", (paddingDefault));
            drawable.setBounds(0, 0, width, height);//必须设置图片大小，否则不显示
            textView.setCompoundDrawablePadding(padding);
            // setCompoundDrawables keeps the bounds just set, whereas the intrinsic-bounds variant
            // would reset them.
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void setReadNumberAddressWidth(String content) {
        // Stays 0 when the count view or the text is missing, which leaves the whole row width to
        // the address.
        int contentWidth = 0;
        if (mBrowseNumber != null && content != null) {
            contentWidth = (int) Math.ceil(mBrowseNumber.getPaint().measureText(content)); //Math.ceil 向上取整
        }
        if (mLocationText != null) {
            // Example: with mParentWidth 990 and a count measuring 120.3 px, ceil gives 121 and
            // the address is capped at 869 px.
            mLocationText.setMaxWidth(mParentWidth - contentWidth);
        }
    }
}
