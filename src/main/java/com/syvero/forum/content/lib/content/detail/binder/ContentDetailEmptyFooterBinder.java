/*
 * Sizes an empty footer row so that it fills the screen height left after two caller-supplied
 * amounts: the space that is not available and the height of a bottom UGC view. Each bind first
 * removes the layout listener stored in the block's tag from the parent's tree observer. When the
 * bean is a ContentDetailFooterEmptyBean, the bind then installs a new listener and stores it in
 * that tag. Finally it sets the height straight away. The listener recomputes the height on every
 * global layout and reapplies it only when the value changes.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFooterEmptyBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.ScreenUtils;

public class ContentDetailEmptyFooterBinder extends AContentDetailBinder {

    private           ContentDetailFooterEmptyBean emptyBean;

    /**
     * The default supplier subtracts nothing, so the footer gets the full screen height.
     */
    protected UnavailableSpaceSupplier unavailableSpaceSupplier = new UnavailableSpaceSupplier() {
        @Override
        public int getUnavailableSpace() {
            return 0;
        }

        @Override
        public int getUGCViewHeight() {
            return 0;
        }
    };

    public ContentDetailEmptyFooterBinder(IContentDetailItemBean param) {
        super(param);
        if (param instanceof ContentDetailFooterEmptyBean) {
            this.emptyBean = (ContentDetailFooterEmptyBean)param;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int itemType) {
        // The three-argument bind always uses the field's supplier; callers that need other
        // measurements use the four-argument overload.
        onBindViewHolder(viewHolder,position,itemType,unavailableSpaceSupplier);
    }

    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int itemType,final UnavailableSpaceSupplier unavailableSpaceSupplier){
        if(viewHolder == null){
            return ;
        }
        final View contentDetailFooterBlock = viewHolder.findViewById(R.id.content_detail_empty_footer_block);
        // The block's tag holds the listener of the last bind, so a recycled row can unhook it
        // before adding its own.
        Object previousListener = contentDetailFooterBlock.getTag();
        if (previousListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            ((View)contentDetailFooterBlock.getParent()).getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) previousListener);
            contentDetailFooterBlock.setTag(null);
        }
        if(emptyBean != null){
            //监听父容器尺寸变化
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                // This starts at the screen height, so the default supplier's result, which equals
                // the screen height, is never reapplied because the bind already set it.
                private int originMarginScreenTop = ScreenUtils.heightPixels;

                @Override
                public void onGlobalLayout() {
                    // A listener of an earlier bind removes itself here, since one added while
                    // the row was detached cannot be reached from the bind.
                    if (contentDetailFooterBlock.getTag() != this) {
                        ((View)contentDetailFooterBlock.getParent()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        return;
                    }
                    int footerBinderHeight = getEmptyFooterBinderHeight(unavailableSpaceSupplier);
                    // Setting layout params requests a new layout, which fires this listener
                    // again, so an unchanged height is skipped.
                    if (footerBinderHeight > 0 && originMarginScreenTop != footerBinderHeight){
                        contentDetailFooterBlock.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.widthPixels,footerBinderHeight));
                        originMarginScreenTop = footerBinderHeight;
                    }

                }
            };
            ((View)contentDetailFooterBlock.getParent()).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            contentDetailFooterBlock.setTag(layoutListener);
        }
        int emptyFooterBinderHeight = getEmptyFooterBinderHeight(unavailableSpaceSupplier);
        // This runs whether or not the bean is present, so the row gets a height on every bind.
        contentDetailFooterBlock.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.widthPixels,emptyFooterBinderHeight));
    }

    protected int getEmptyFooterBinderHeight(UnavailableSpaceSupplier unavailableSpaceSupplier){
        int topSpace = unavailableSpaceSupplier.getUnavailableSpace();
        int bottomUGCHeight = unavailableSpaceSupplier.getUGCViewHeight();
        // With a 1920 px screen, 300 unavailable and 200 for the UGC view, the height is 1420; if
        // the subtractions reach zero or below, it is clamped to 1 so the row never gets a
        // non-positive height.
        int emptySpaceHeight = ScreenUtils.heightPixels - topSpace - bottomUGCHeight;
        if(emptySpaceHeight <= 0){
            emptySpaceHeight = 1;
        }
        return emptySpaceHeight;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_empty_footer;
    }

    /**
     * These are the two amounts subtracted from the screen height when sizing the footer.
     */
    public interface UnavailableSpaceSupplier{
        //返回指定不可用空间大小
        int getUnavailableSpace();
        //返回指定底部UGC容器大小
        int getUGCViewHeight();
    }

}
