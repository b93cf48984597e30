/*
 * Binds a card with a title, a more link, and three rounded images with captions taken from the
 * first three entries of the bean's item list. Tapping an image opens that item's detail URL.
 * Tapping the more link posts an EventTabBarChange carrying the card's id on RxBus. When the list
 * has fewer than three items, the images, captions and all four click listeners are cleared, so a
 * recycled holder shows nothing stale.
 */
package com.syvero.interactive.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.tutils.RxBus;
import com.welreren.toon.common.utils.OnClickListenerThrottle;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class RecommendBeautifulHolder extends RecommendBaseHolder {
    private View interactLine;
    private TextView tvTitle;
    private TextView tvMore;
    private RoundImageView imageone, imagetwo, imagethree;
    private TextView toptitleleft, toptitleright, toptitlebotoom;
    public RecommendBeautifulHolder(View view, Context context, boolean isShow) {
        super(view, context);
        interactLine = view.findViewById(R.id.interact_line);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        imageone = (RoundImageView) view.findViewById(R.id.imageone);
        imagetwo = (RoundImageView) view.findViewById(R.id.imagetwo);
        imagethree = (RoundImageView) view.findViewById(R.id.imagethree);
        toptitleleft = (TextView) view.findViewById(R.id.toptitleleft);
        toptitleright = (TextView) view.findViewById(R.id.toptitleright);
        toptitlebotoom = (TextView) view.findViewById(R.id.toptitlebotoom);

        // The divider line is set once, when the holder is created; later binds do not change it.
        if(isShow){
            interactLine.setVisibility(View.VISIBLE);
        }else{
            interactLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindHolder(RecommendOutput recommendOutputBean, int position) {
        super.bindHolder(recommendOutputBean, position);
        // A null bean changes nothing, so the views keep whatever the previous bind left.
        if (recommendOutputBean != null) {
            final List<RecommendItemOutput> dataLists = recommendOutputBean.getInteractList();
            // The title and tag name are set before the size check, so they update even when the
            // images are cleared.
            tvTitle.setText(recommendOutputBean.getTitle());
            tvMore.setText(recommendOutputBean.getTagName());
            final int tabId = recommendOutputBean.getId();
            // Exactly three images are filled. A list of five shows items 0 to 2 and ignores the
            // rest. A null list, or a list of two items, takes the clearing branch.
            if (dataLists != null && dataLists.size() >= 3) {
                ToonImageLoader.getInstance().displayImage(dataLists.get(0).getPhoto(), imageone, mConfig);
                ToonImageLoader.getInstance().displayImage(dataLists.get(1).getPhoto(), imagetwo, mConfig);
                ToonImageLoader.getInstance().displayImage(dataLists.get(2).getPhoto(), imagethree, mConfig);
                toptitleleft.setText(dataLists.get(0).getTitle());
                toptitleright.setText(dataLists.get(1).getTitle());
                toptitlebotoom.setText(dataLists.get(2).getTitle());
                imageone.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The listeners capture dataLists and read the detail URL when tapped. The
                        // cast requires mContext to be an Activity.
                        InteractiveUtil.openUrl(dataLists.get(0).getDetailUrl(), (Activity) mContext, null, false);
                    }
                });
                imagetwo.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        InteractiveUtil.openUrl(dataLists.get(1).getDetailUrl(), (Activity) mContext, null, false);
                    }
                });
                imagethree.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        InteractiveUtil.openUrl(dataLists.get(2).getDetailUrl(), (Activity) mContext, null, false);
                    }
                });
                tvMore.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The event carries the card id read from the bean at bind time, so a
                        // receiver such as InteractiveContract.View.changeSelectTab can act on
                        // that id.
                        EventTabBarChange eventTabBarChange = new EventTabBarChange();
                        eventTabBarChange.setId(tabId);
                        RxBus.getInstance().send(eventTabBarChange);
                    }
                });
            } else {
                imageone.setImageDrawable(null);
                imagetwo.setImageDrawable(null);
                imagethree.setImageDrawable(null);
                toptitleleft.setText(null);
                toptitleright.setText(null);
                toptitlebotoom.setText(null);
                // Clearing the listeners matters when holders are recycled: without it, a tap on a
                // card with too few items would open URLs from an earlier card.
                imageone.setOnClickListener(null);
                imagetwo.setOnClickListener(null);
                imagethree.setOnClickListener(null);
                tvMore.setOnClickListener(null);
            }
        }
    }
}
