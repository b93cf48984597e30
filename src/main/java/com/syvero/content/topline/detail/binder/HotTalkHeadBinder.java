/*
 * Binds a HotTalkDetailSubjectBean to the topic header layout. It hands the bean's banner list,
 * title and introduction to the TopicDetailView found in the row, then switches that view to
 * shown. The base binder's binding runs first.
 */
package com.syvero.content.topline.detail.binder;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.detail.hottalk.TopicDetailView;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.holder.ContentViewHolder;

public class HotTalkHeadBinder extends BaseBinder<HotTalkDetailSubjectBean> {

    public HotTalkHeadBinder(HotTalkDetailSubjectBean item) {
        super(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.binder_topline_hottalk_header;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        super.onBindViewHolder(holder, position, payload);
        TopicDetailView bannerView = holder.findViewById(R.id.topline_hottalk_header_view);
        bannerView.setData(getItemBean().getBannerList(), getItemBean().getTitle(), getItemBean().getIntroduce());
        // setShow(true) runs after setData, so the view is switched on only once it holds this
        // bean's data.
        bannerView.setShow(true);
    }

}
